/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui.live

import happy.event.RoomEvent

class LiveRoomViewModel {
    fun onEvent(event: RoomEvent) {}
}
