/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.ui.guard

import android.support.v4.app.DialogFragment
import happy.event.MessageEvent

class PkGuardBottomDialogFragment : DialogFragment() {
    fun onEventMessage(event: MessageEvent) {}
}
