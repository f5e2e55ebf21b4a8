/*
 * Lets EventBus deliver to this un-annotated handler only through its generated index.
 */
package happy

import android.app.Activity
import happy.entity.MessageInfo

class MessageCenterContentActivity : Activity() {
    fun onEvent(event: MessageInfo) {}
}
