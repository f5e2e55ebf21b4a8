/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui.hometab

import com.base.BaseFragment
import happy.event.MessageEvent

class MainFragment : BaseFragment() {
    fun onEvent(event: MessageEvent) {}
}
