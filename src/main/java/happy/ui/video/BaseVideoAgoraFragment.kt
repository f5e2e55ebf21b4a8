/*
 * Runs a fixed lifecycle for engine video fragments. onCreateView inflates getLayoutRes,
 * onViewCreated calls initView and then initEngine, and onDestroyView leaves the channel through
 * close. Pushing depends on joining: start keeps the url, and startPush sends it to the engine.
 * isJoined links the join callback to that decision.
 */
package happy.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.BaseFragment
import happy.video.VideoEventHandler
import happy.video.VideoManager
import io.agora.rtc.video.VideoCanvas

/** A fragment that shows video through the engine: view, engine, channel and push. */
abstract class BaseVideoAgoraFragment : BaseFragment(), VideoEventHandler.Listener {
    /**
     * Null until a subclass sets it. Every call through it here is null-safe, so close and
     * startPush do nothing while it is unset.
     */
    var videoManager: VideoManager? = null
    var videoRenderer: VideoRenderer? = null
    /**
     * Hidden mode fills the view and crops whatever does not fit.
     */
    var videoMode = VideoCanvas.RENDER_MODE_HIDDEN
    var url: String? = null
    /**
     * Set by the join callback and cleared by close; start reads it to decide whether to push at
     * once.
     */
    var isJoined = false

    abstract fun getLayoutRes(): Int

    abstract fun initView(view: View)

    abstract fun initEngine()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so engine setup can use the views found there.
        initView(view!!)
        initEngine()
    }

    override fun onDestroyView() {
        // Runs before the view is torn down, so subclass overrides of close still see their views.
        close()
        super.onDestroyView()
    }

    /** Leaves the channel. */
    open fun close() {
        videoManager?.getWorker()?.leaveChannel()
        isJoined = false
    }

    /** Stores the push url, and pushes to it at once when joined. */
    open fun start(url: String?) {
        this.url = url
        // Before the join the url is only stored, and a later startPush call sends it.
        if (isJoined) {
            startPush()
        }
    }

    fun startPush() {
        // The true flag asks the engine to transcode, mixing users by their TranscodingUser
        // places. A null url is passed through unchanged.
        videoManager?.getRtcEngine()?.addPublishStreamUrl(url, true)
    }

    fun runOnUiThread(runnable: Runnable) {
        // Does nothing once the fragment is detached, because activity is then null.
        activity?.runOnUiThread(runnable)
    }

    override fun onJoinChannelSuccess(channelName: String?, uid: Int, elapsed: Int) {
        // The other listener callbacks keep the interface's empty defaults.
        isJoined = true
    }
}
