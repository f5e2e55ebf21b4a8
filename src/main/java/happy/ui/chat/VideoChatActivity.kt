/*
 * Un-annotated handlers that EventBus finds only through its generated index, one per event type.
 */
package happy.ui.chat

import android.app.Activity
import happy.core.VideoChatEvent
import happy.event.CallEvent

class VideoChatActivity : Activity() {
    fun onEvent(event: VideoChatEvent) {}

    fun onEvent(event: CallEvent) {}
}
