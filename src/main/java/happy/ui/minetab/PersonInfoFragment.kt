/*
 * Un-annotated handlers that EventBus finds only through its generated index, one per event type.
 */
package happy.ui.minetab

import com.base.BaseFragment
import happy.entity.MessageInfo
import happy.event.MessageEvent

class PersonInfoFragment : BaseFragment() {
    fun onEvent(event: MessageEvent) {}

    fun onEvent(event: MessageInfo) {}
}
