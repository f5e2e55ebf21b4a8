/*
 * Frames one user's video and keeps that user's TranscodingUser. init places the user in the
 * side-by-side mix through LayoutHelper.
 */
package happy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import happy.ui.activityRoom.LayoutHelper
import io.agora.rtc.live.LiveTranscoding

/** One user's video window, with that user's place in the mixed stream. */
class ActivityVideoLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var transcodingUser = LiveTranscoding.TranscodingUser()

    fun init(view: View, isHost: Boolean, uid: Int) {
        // A host lands at x=0 and a player at x=360, both 360x640.
        transcodingUser = LayoutHelper.resetTranscodingUser(transcodingUser, uid, isHost)
    }
}
