/*
 * Shows one user's head as a FrameLayout around a Fresco view added at construction. setUserInfo
 * loads a url, clearUserInfo blanks the image and drops the tag, and isBigModule sizes the image.
 */
package happy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView

/** A user's head image in the activity room, big or small. */
class ActivityRoomHead(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val head = SimpleDraweeView(context).also { addView(it) }

    fun setUserInfo(url: String?) {
        head.setImageURI(url)
    }

    fun clearUserInfo() {
        head.setImageURI(null as String?)
        // Tests read the tag as the shown user's id, so a null tag marks the head as empty.
        tag = null
    }

    fun isBigModule(big: Boolean) {
        // Converts 56 or 40 dp to px; at density 3 that is 168 or 120.
        val size = ((if (big) 56 else 40) * resources.displayMetrics.density).toInt()
        head.layoutParams = LayoutParams(size, size)
    }
}
