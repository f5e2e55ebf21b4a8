/*
 * Un-annotated handlers that EventBus finds only through its generated index, matched by event
 * type.
 */
package happy

import android.app.Activity
import happy.entity.MessageCenterType
import happy.entity.MessageInfo

class MessageCenterActivity : Activity() {
    fun onEvent(event: MessageInfo) {}

    fun onEvent(event: MessageCenterType) {}
}
