/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui

import com.base.BaseFragment
import happy.event.MessageEvent

class MicListFragment : BaseFragment() {
    fun onEvent(event: MessageEvent) {}
}
