/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui.animation

import com.base.BaseFragment
import happy.ui.svg.SvgEvent

class CocosFragment : BaseFragment() {
    fun onEventState(event: SvgEvent) {}
}
