/*
 * Builds the activity room on first creation. It reads the room and the living flag from its
 * intent and adds the video fragment, then the UI fragment, into the content view.
 */
package happy

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import happy.entity.ActivityRoomInfo
import happy.entity.MessageCenterType
import happy.entity.MessageInfo
import happy.event.MessageEvent
import happy.ui.activityRoom.ActivityRoomUiFragment
import happy.ui.activityRoom.ActivityVideoFragment

/** The activity room: its video under its heads, for the room and isLiving in the intent. */
class LiveShowActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores both fragments, so adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty room, so the video fragment never gets null.
            val roomInfo = intent.getSerializableExtra("roomInfo") as ActivityRoomInfo? ?: ActivityRoomInfo()
            val isLiving = intent.getBooleanExtra("isLiving", false)
            // The add order puts the video fragment first. Tests read it as fragment 0 and the UI
            // fragment as 1.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ActivityVideoFragment.newInstance(roomInfo))
                .add(android.R.id.content, ActivityRoomUiFragment.newInstance(isLiving))
                .commit()
        }
    }

    fun onEvent(event: MessageEvent) {}

    fun onEvent(event: MessageInfo) {}

    fun onEvent(event: MessageCenterType) {}

    fun getListN(event: MessageEvent) {}

    fun onEventState(event: MessageEvent) {}
}
