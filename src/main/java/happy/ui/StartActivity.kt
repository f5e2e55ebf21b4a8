/*
 * Un-annotated handlers that EventBus finds only through its generated index.
 */
package happy.ui

import android.app.Activity
import happy.event.MessageEvent
import happy.event.StateEvent

class StartActivity : Activity() {
    fun onEventState(event: MessageEvent) {}

    fun onEvent(event: StateEvent) {}
}
