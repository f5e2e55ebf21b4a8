/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui.live

import com.base.BaseFragment
import happy.event.ChatMessageEvent

class LiveChatMessageFragment : BaseFragment() {
    fun onMessageEvent(event: ChatMessageEvent) {}
}
