/*
 * Lets EventBus deliver to this un-annotated handler only through its generated index.
 */
package happy

import android.app.Activity
import happy.event.MessageEvent

class LivingTransitActivity : Activity() {
    fun onEvent(event: MessageEvent) {}
}
