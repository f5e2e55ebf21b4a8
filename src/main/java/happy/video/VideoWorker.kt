/*
 * Wraps the engine calls the video screens make. configEngine sets the live-broadcast profile,
 * picks broadcaster or audience, and turns video on. The other methods join, leave and bind remote
 * views.
 */
package happy.video

import android.view.View
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/** The engine calls that the video screens make. */
class VideoWorker(private val engine: RtcEngine) {

    fun configEngine(isBroadcaster: Boolean) {
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        engine.setClientRole(if (isBroadcaster) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
        engine.enableVideo()
    }

    fun joinChannel(channel: String, uid: Int) {
        // Joins with a null token and null info. uid 0 lets the engine assign an id.
        engine.joinChannel(null, channel, null, uid)
    }

    fun leaveChannel() {
        engine.leaveChannel()
    }

    fun setupRemoteVideo(view: View, uid: Int) {
        // Remote views always use hidden mode, whereas the local view's mode is set through
        // VideoRenderer.
        engine.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }
}
