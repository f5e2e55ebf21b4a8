/*
 * Un-annotated handler. Registering it works only because the EventBus index lists it.
 */
package happy.core

import happy.event.BufferEvent

class BufferSender {
    fun sendBuffer(event: BufferEvent) {}
}
