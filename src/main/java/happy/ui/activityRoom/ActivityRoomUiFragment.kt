/*
 * Shows a host head and a participant head over a ConstraintLayout, plus a placeholder used when
 * there is no participant. It can switch between the layout as inflated and layouts where one head
 * is enlarged. newInstance stores a living flag in the arguments, and getExtraData reads it back.
 * onViewCreated then fills the heads, snapshots the layout into two constraint sets and applies
 * the current AVConfig.showType. Outside callers drive changeUIMode, danceJoin and danceLeave,
 * which refresh the heads and the placeholder's visibility.
 */
package happy.ui.activityRoom

import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.BaseFragment
import com.zennelin.live.R

import happy.entity.AVConfig
import happy.entity.ActivityRoomInfo
import happy.entity.DataCenter
import happy.view.ActivityRoomHead

import kotlinx.android.synthetic.main.fragment_activity_room_ui.*

class ActivityRoomUiFragment : BaseFragment() {

    // When true, the placeholder is always hidden, and before any room info arrives one head shows
    // the logged-in user.
    private var isLiving: Boolean = false
    // Zero means no participant; danceJoin sets it from invateShowID and danceLeave resets it.
    private var playUserId: Int = 0
    private var roomInfo: ActivityRoomInfo? = null

    // Keeps the layout as inflated, so modes 0 and 1 can restore it.
    private var commonConstraintSet = ConstraintSet()
    // Starts as the same snapshot but is edited in place by changeToBigUI, so its edits carry over
    // between calls.
    private var constraintSet = ConstraintSet()

    override fun getExtraData(bundle: Bundle?) {
        super.getExtraData(bundle)
        if (bundle != null) {
            // The key must match the one written in newInstance; a missing key reads as false.
            isLiving = bundle.getBoolean("isLving")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_activity_room_ui, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The logged-in user goes in the host head if AVConfig.isHostAnchor is set, otherwise in
        // the participant head.
        if (isLiving && roomInfo == null) {
            var headView: ActivityRoomHead = activity_play_head
            if (AVConfig.isHostAnchor) {
                headView = activity_host_head
            }
            headView.setUserInfo(DataCenter.getInstance().curLoginUser.headImg)
            headView.setTag(DataCenter.getInstance().curLoginUser.userid)
        } else {
            setHeadInfo()
        }
        // Both sets are cloned before any mode is applied, so each captures the untouched layout.
        commonConstraintSet.clone(constraint)
        constraintSet.clone(constraint)
        changeUIMode(AVConfig.showType)
    }

    private fun showNoDanceUi() {
        if (isLiving) {
            activity_room_no_dance.visibility = View.GONE
        } else {
            activity_room_no_dance.visibility = when{
                // For example, when not living with playUserId 0, showType 2 shows the placeholder
                // and showType 3 hides it.
                playUserId == 0 && AVConfig.showType != 3 -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    fun changeUIMode(modeType : Int){
        // The synthetic view references go through the fragment's view, so calls made with no view
        // do nothing.
        if (view != null) {
            when(modeType){
                0, 1 -> {
                    // 正常比例模式，恢复默认布局
                    activity_host_head.isBigModule(true)
                    activity_play_head.isBigModule(false)
                    commonConstraintSet.applyTo(constraint)
                }
                2 -> {
                    //主播大头模式
                    changeToBigUI(true)
                }
                3 -> {
                    //参与者大头模式
                    changeToBigUI(false)
                }
                else -> {}
            }
            // Runs after every mode change because the placeholder's visibility depends on
            // showType.
            showNoDanceUi()
        }
    }

    private fun changeToBigUI(isHostBig: Boolean) {
        var bigViewId: Int
        var smallViewId: Int
        if (isHostBig) {
            activity_host_head.isBigModule(true)
            activity_play_head.isBigModule(false)
            bigViewId = activity_host_head.id
            smallViewId = activity_play_head.id
        } else {
            activity_host_head.isBigModule(false)
            activity_play_head.isBigModule(true)
            bigViewId = activity_play_head.id
            smallViewId = activity_host_head.id
        }
        //大头靠左上，小头靠右上
        constraintSet.clear(bigViewId, ConstraintSet.RIGHT)
        constraintSet.connect(bigViewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(bigViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // Clearing the opposite side first leaves one horizontal anchor, so the small head sits at
        // the right edge instead of being centred between both sides.
        constraintSet.clear(smallViewId, ConstraintSet.LEFT)
        constraintSet.connect(smallViewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(smallViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // The placeholder loses all its constraints and is pinned top-right. Its width comes from
        // LayoutHelper and its height follows from the 9:16 ratio, so a width of 180 px gives a
        // height of 320 px.
        constraintSet.clear(activity_room_no_dance.id)
        constraintSet.connect(activity_room_no_dance.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(activity_room_no_dance.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.constrainHeight(activity_room_no_dance.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainWidth(activity_room_no_dance.id, LayoutHelper.noDanceWidth())
        constraintSet.setDimensionRatio(activity_room_no_dance.id, "9:16")
        constraintSet.setMargin(activity_room_no_dance.id, ConstraintSet.TOP, LayoutHelper.noDanceTopMargin())
        constraintSet.setMargin(activity_room_no_dance.id, ConstraintSet.RIGHT, LayoutHelper.noDanceRightMargin())
        constraintSet.applyTo(constraint)
    }

    fun danceLeave() {
        playUserId = 0
        activity_play_head.clearUserInfo()
        showNoDanceUi()
        // Cleared after showNoDanceUi, which depends only on playUserId and showType.
        roomInfo = null
    }

    fun danceJoin(roomInfo: ActivityRoomInfo) {
        // If the view does not exist yet, setHeadInfo does nothing here, and initView later shows
        // the stored roomInfo.
        playUserId = roomInfo.invateShowID
        this.roomInfo = roomInfo
        setHeadInfo()
    }

    fun setHeadInfo() {
        // Both checks are needed: the head views need the view, and the head data comes from
        // roomInfo.
        if (view != null && roomInfo != null) {
            activity_host_head.setUserInfo(roomInfo!!.hosthead)
            activity_host_head.setTag(roomInfo!!.hostIdx)
            activity_play_head.setUserInfo(roomInfo!!.invatehead)
            activity_play_head.setTag(roomInfo!!.invateShowID)
            showNoDanceUi()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The argument is stored under the same key that getExtraData reads.
         */
        fun newInstance(isLving: Boolean): ActivityRoomUiFragment {
            val bundle = Bundle()
            bundle.putBoolean("isLving", isLving)
            val fragment = ActivityRoomUiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
