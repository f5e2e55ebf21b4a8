/*
 * Shows two video panes for a live room, one for the host and one for the invited performer. It
 * joins an Agora channel and switches between a side-by-side layout and a layout with one large
 * and one small picture. Each layout change is mirrored into a shared LiveTranscoding, so the
 * pushed stream matches the screen. Room info comes in through the arguments. initView sets the
 * user ids and snapshots the layout, initEngine joins the channel, and join success applies
 * AVConfig.showType and starts the push. Remote join and leave callbacks attach or clear each
 * pane's renderer and transcoding user.
 */
package happy.ui.activityRoom

import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.zennelin.live.R
import happy.application.AppStatus
import happy.entity.AVConfig
import happy.entity.ActivityRoomInfo
import happy.entity.DataCenter
import happy.event.MessageEvent
import happy.ui.video.BaseVideoAgoraFragment
import happy.ui.video.VideoRenderer
import happy.util.LogUtil
import happy.util.ObjectUtil
import happy.video.VideoManager
import happy.view.ActivityVideoLayout
import io.agora.rtc.RtcEngine
import io.agora.rtc.live.LiveTranscoding
import kotlinx.android.synthetic.main.fragment_activity_video.*
import org.greenrobot.eventbus.EventBus

class ActivityVideoFragment : BaseVideoAgoraFragment(), ActivityRoomViewIterface {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutRes() = R.layout.fragment_activity_video

    companion object {
        @JvmStatic
        fun newInstance(roomInfo: ActivityRoomInfo): ActivityVideoFragment {
            // The "roomInfo" key must match the one read in getExtraData.
            return ActivityVideoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("roomInfo", roomInfo)
                }
            }
        }
    }

    /**
     * Zero means not set; initView fills whichever side belongs to the current user.
     */
    var hostUserId= 0 // 主播id
    var playUserId= 0 // 视频id
    var myUserId= 0  // 自己的id
    var channel:String? = null
    var roomInfo:ActivityRoomInfo?=null
    /**
     * Set in initView; initEngine uses it to choose which pane shows the local preview.
     */
    private var isHostLive = true // 是否是主播的视频
    /**
     * A snapshot of the inflated layout that changeToCommon restores, while constraintSet is the
     * working copy that changeUIToMain edits and that keeps its edits between calls.
     */
    private var commonConstraintSet = ConstraintSet()//普通
    private var constraintSet = ConstraintSet()

    /**
     * Restores the inflated layout, pushes both surfaces down and lets layoutHelper rebuild each
     * pane's transcoding user (true for the host, false for the performer), then republishes a
     * 720-wide canvas.
     */
    private fun changeToCommon(){
        commonConstraintSet.applyTo(constraint)

        changeZorderToTop(activity_video_host,false)
        changeZorderToTop(activity_video_play,false)

        activity_video_host.setBackgroundResource(R.drawable.layer_play_bg)
        activity_video_play.setBackgroundResource(R.drawable.layer_play_bg)

        activity_video_host.transcodingUser = layoutHelper.resetTranscodingUser(
            activity_video_host.transcodingUser,
            hostUserId,
            true
        )
        activity_video_play.transcodingUser = layoutHelper.resetTranscodingUser(
            activity_video_play.transcodingUser,
            playUserId,
            false
        )

        liveTranscoding.width = 720
        setLiveTransCoding()
    }

    /**
     * The main user fills a 720x640 canvas from the origin at zOrder 1. The second user is drawn
     * over it at zOrder 2: x 566 plus width 144 is 710, leaving 10 px on the right, and 144x256
     * keeps the 9:16 shape used on screen.
     */
    private fun changeToMain(mainVideoLayout: ActivityVideoLayout, secondVideoLayout: ActivityVideoLayout) {
        changeUIToMain(mainVideoLayout, secondVideoLayout)

        val mMainVideoUser = mainVideoLayout.transcodingUser
        mMainVideoUser.x=0
        mMainVideoUser.y=0
        mMainVideoUser.width=720
        mMainVideoUser.height=640
        mMainVideoUser.zOrder=1

        val mSecondVideoUser = secondVideoLayout.transcodingUser
        mSecondVideoUser.x = 566
        mSecondVideoUser.y = 80
        mSecondVideoUser.width = 144
        mSecondVideoUser.height = 256
        mSecondVideoUser.zOrder = 2

        liveTranscoding.width = 720
        setLiveTransCoding()
    }

    /**
     * Mirrors changeToMain on screen: the main pane is pinned across the guideline, and the small
     * pane hangs from its top-right corner.
     */
    private fun changeUIToMain(mainVideoLayout: ActivityVideoLayout, secondViewGroup: ActivityVideoLayout) {
        constraintSet.clear(mainVideoLayout.id)
        constraintSet.connect(mainVideoLayout.id, ConstraintSet.LEFT, R.id.guideline, ConstraintSet.LEFT)
        constraintSet.connect(mainVideoLayout.id, ConstraintSet.TOP, R.id.guideline, ConstraintSet.TOP)
        constraintSet.connect(mainVideoLayout.id, ConstraintSet.RIGHT, R.id.guideline, ConstraintSet.RIGHT)
        // Height is half of AppStatus.screenWidth stretched to 16:9; for example, 1080 gives
        // 540 * 16 / 9 = 960.
        constraintSet.constrainHeight(
            mainVideoLayout.id,
            (AppStatus.screenWidth / 2 * 16f/9).toInt()
        )
        mainVideoLayout.setBackgroundResource(R.drawable.layer_play_bg)

        // With only RIGHT connected, the small pane hugs the right edge instead of being centered
        // between two anchors.
        constraintSet.clear(secondViewGroup.id, ConstraintSet.LEFT)
        constraintSet.connect(secondViewGroup.id, ConstraintSet.RIGHT, R.id.guideline, ConstraintSet.RIGHT)
        constraintSet.connect(secondViewGroup.id, ConstraintSet.TOP, R.id.guideline, ConstraintSet.TOP)
        constraintSet.constrainWidth(secondViewGroup.id, layoutHelper.smallVideoWidth())
        // A MATCH_CONSTRAINT height with the 9:16 ratio makes the height follow the given width.
        constraintSet.constrainHeight(secondViewGroup.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.setDimensionRatio(secondViewGroup.id, "9:16")
        constraintSet.setMargin(secondViewGroup.id, ConstraintSet.TOP, layoutHelper.smallVideoTopMargin())
        constraintSet.setMargin(secondViewGroup.id, ConstraintSet.RIGHT, layoutHelper.smallVideoRightMargin())

        secondViewGroup.setBackgroundResource(R.drawable.activity_room_no_play)

        // SurfaceViews ignore normal view order, so the small pane's surface must be put on top
        // explicitly.
        changeZorderToTop(mainVideoLayout,false)
        changeZorderToTop(secondViewGroup,true)

        constraintSet.applyTo(constraint)
    }

    /**
     * Only the first child is checked, because setRemoteView leaves the renderer as the only
     * child; an empty pane or a non-SurfaceView child is left alone.
     */
    private fun changeZorderToTop(videoLayout: ActivityVideoLayout, isTop: Boolean) {
        if (videoLayout.childCount > 0) {
            val child = videoLayout.getChildAt(0)
            if (child is SurfaceView) {
                child.setZOrderOnTop(isTop)
            }
        }
    }

    override fun close(){
        super.close()
        sendRemoveDance()
        AVConfig.resetActivityRoomInfo()
        layoutHelper.saveRoomInfo(null)
    }

    /**
     * Posts event 131106 with the performer id only when this user is the host anchor and a
     * performer is set; clearing playUserId stops a second post.
     */
    private fun sendRemoveDance() {
        if (playUserId!= 0&&AVConfig.isHostAnchor) {
            EventBus.getDefault().post(MessageEvent(131106, playUserId))
            playUserId = 0
        }
    }

    /**
     * Does nothing until the channel is joined or while there is no view. 0 and 1 give side by
     * side, 2 makes the host pane large, 3 makes the performer pane large, and other values change
     * nothing.
     */
    override fun changeVideoMode(modeType:Int) {
        if (!isJoined) {
            return
        }
        if (view != null) {
            when (modeType) {
                0, 1 -> changeToCommon()
                2 -> {
                    // bringToFront keeps the small pane above the large one in the view hierarchy
                    // as well.
                    activity_video_play.bringToFront()//房东的在下面
                    changeToMain(activity_video_host, activity_video_play)
                }
                3 -> {
                    activity_video_host.bringToFront()
                    changeToMain(activity_video_play, activity_video_host)
                }

            }
        }
    }

    /**
     * Without a view only the ids are stored. A non-anchor also rebuilds the panes and the engine
     * before starting, so the new ids are bound.
     */
    override fun danceJoin(roomInfo: ActivityRoomInfo) {
        this.roomInfo = roomInfo
        playUserId = roomInfo.invateShowID
        hostUserId = roomInfo.hostIdx
        view?.let {
            if(AVConfig.isHostAnchor){ //主播正常开始
                start(roomInfo.sPushUrl)
            }else{
                initView(it)
                initEngine()
                start(roomInfo.sPushUrl)
            }
        }
    }

    /**
     * Only roomInfo is cleared; the ids, panes and transcoding users stay as they are.
     */
    override fun danceLeave(removeUserId: Int) {
        roomInfo = null
    }
/**
 * A null bundle leaves roomInfo unchanged.
 */
override fun getExtraData(bundle: Bundle?){
            bundle?.let {
                roomInfo = it.getSerializable("roomInfo") as ActivityRoomInfo?
            }
        }

    /**
     * Ids from roomInfo come first, then the current user's own side is filled if still 0; a host
     * anchor with hostIdx 0 becomes the host with its own userid.
     */
    override fun initView(view: View) {
        isHostLive = AVConfig.isHostAnchor

        myUserId = DataCenter.getInstance().curLoginUser.userid

        roomInfo?.let {
            channel = it.sChannelNum
            hostUserId = it.hostIdx
            playUserId = it.invateShowID
        }

        if (AVConfig.isHostAnchor) {  //我是主播
            if (hostUserId == 0)
                hostUserId = DataCenter.getInstance().curLoginUser.userid
        } else {
            if (playUserId == 0)
                playUserId = DataCenter.getInstance().curLoginUser.userid
        }

        activity_video_host.init(view, true, hostUserId)
        activity_video_play.init(view, false, playUserId)

        // Cloning here captures the inflated constraints, so this must run before any layout
        // switch.
        commonConstraintSet.clone(constraint)
        constraintSet.clone(constraint)
    }

    /**
     * The VideoManager and renderer are built once, and later calls reuse them, only retrying the
     * join and the video mode.
     */
    override fun initEngine() {
        var localVideoLayout = activity_video_host
        if (!isHostLive) {
            localVideoLayout = activity_video_play
        }

        if (videoManager == null) {
            videoManager = VideoManager(activity)
            videoManager?.getEventHandler()?.addListener(this)
            videoManager?.getWorker()?.configEngine(true)
            videoRenderer = VideoRenderer(activity, videoManager, localVideoLayout)
        }
        joinChannel()


        videoRenderer?.setVideoMode(videoMode)
    }

    fun joinChannel() {
        // Joins only with a manager, while not joined and with a non-empty channel; channel!!
        // relies on that check.
        if (videoManager != null &&!isJoined &&ObjectUtil.isNotEmpty(channel)) {
            videoManager?.getWorker()?.joinChannel(channel!!, myUserId)
        }
    }

    /**
     * The join is retried on every call, but an unchanged url returns before super.start, so the
     * same stream is not restarted.
     */
    override fun start(url:String?) {
        LogUtil.log(tag, "start isjoin{" + isJoined + "}")
        LogUtil.log(tag, "start url{" + url + "}")
        joinChannel() // 加入频道
        if (this.url == url) {
            return
        }
        super.start(url)
    }

    /**
     * Any old renderer is removed first, so the pane holds one view for one uid.
     */
    private fun setRemoteView(group: ViewGroup, uid: Int) {
        if (group.childCount > 0) {
            group.removeAllViews()
        }
        // Each remote user gets a view of its own, since a view can have only one parent.
        //初始化远程窗口
        val remoteView = RtcEngine.CreateRendererView(activity)
        group.addView(remoteView)
        if (videoManager != null&&videoManager?.getWorker()!=null) {
            videoManager?.getWorker()?.setupRemoteVideo(remoteView, uid)
        }
    }

    private fun removeRemoteView(group: ViewGroup) {
        if (group.childCount > 0) {
            group.removeAllViews()
        }
    }

    /**
     * One instance is shared by every layout change, so user positions set earlier carry over.
     */
    private val liveTranscoding: LiveTranscoding by lazy { LiveTranscoding() }

    /**
     * A pane whose uid is 0 has no one in it and is skipped. Without an engine, the settings stay
     * local until the next call.
     */
    private fun setLiveTransCoding() {
        activity_video_host.transcodingUser.let {
            if (it.uid != 0) {
                liveTranscoding.addUser(it)
            }
        }

        activity_video_play.transcodingUser.let {
            if (it.uid != 0) {
                liveTranscoding.addUser(it)
            }
        }

        val engine = videoManager?.getRtcEngine() ?: return
        engine.setLiveTranscoding(liveTranscoding)
    }
override fun onJoinChannelSuccess(channelName: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channelName, uid, elapsed)
        // Both steps touch views, so they run on the UI thread; the push starts only once a url
        // has been given.
        runOnUiThread(Runnable {
            changeVideoMode(AVConfig.showType)
            url?.let {
                startPush()
            }
        })
    }
// 远端用户进频道时调用该回调。在直播频道里，若有主播调用 setClientRole(CLIENT_ROLE_BROADCASTER) 切换自己的角色，该回调报告频道内已有的主播信息，方便你进行相关的渲染操作
override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        runOnUiThread(Runnable {
            LogUtil.log(tag, "onUserJoined " + uid)
            // A uid that matches neither pane is ignored; the pane's uid is set so the next
            // transcoding call includes it.
            val layout = getVideoLayoutBy(uid) ?: return@Runnable
            setRemoteView(layout, uid)
            layout.transcodingUser.uid = uid
            setLiveTransCoding()
        })
    }
// 远端用户退出频道回调
override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        runOnUiThread(Runnable {
            val layout = getVideoLayoutBy(uid) ?: return@Runnable
            removeRemoteView(layout)
            // The user leaves the transcoding, and the pane's uid is reset to 0 so later calls
            // skip it.
            liveTranscoding.removeUser(uid)
            layout.transcodingUser.uid = 0
            setLiveTransCoding()
        })
    }

    /**
     * playUserId is compared first. Both branches return null while playUserId is 0, so no pane is
     * chosen until a performer id is set.
     */
    private fun getVideoLayoutBy(uid: Int): ActivityVideoLayout? {
        var layout: ActivityVideoLayout?=null
        if (uid == playUserId) {
            if (playUserId == 0) {
                return null
            }
            layout = activity_video_play
        } else if (uid == hostUserId){
            if (playUserId == 0) {
                return null
            }
            layout = activity_video_host
        }
        return layout
    }

}
