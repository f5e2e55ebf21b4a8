/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy

import com.base.BaseFragment
import happy.event.MessageEvent

class RankHallFragmentBak : BaseFragment() {
    fun onEvent(event: MessageEvent) {}
}
