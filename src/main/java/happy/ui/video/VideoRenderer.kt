/*
 * Creates one engine renderer view for the activity and adds it to the layout at construction.
 * setVideoMode then binds the local camera to that view with the given render mode.
 */
package happy.ui.video

import android.app.Activity
import android.view.ViewGroup
import happy.video.VideoManager
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/** Shows the local camera in its layout. */
class VideoRenderer(activity: Activity, private val manager: VideoManager?, layout: ViewGroup) {
    private val localView = RtcEngine.CreateRendererView(activity)

    init {
        layout.addView(localView)
    }

    /** mode: a VideoCanvas render mode. */
    fun setVideoMode(mode: Int) {
        // uid 0 stands for the local user. With no manager this call does nothing, and the view
        // stays blank.
        manager?.getRtcEngine()?.setupLocalVideo(VideoCanvas(localView, mode, 0))
    }
}
