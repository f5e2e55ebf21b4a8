/*
 * Un-annotated handler that EventBus finds only through its generated index.
 */
package happy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import happy.event.PopupEvent

class EventView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun onEvent(event: PopupEvent) {}
}
