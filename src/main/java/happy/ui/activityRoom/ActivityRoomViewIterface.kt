/*
 * Declares what a room video screen must do. layoutHelper defaults to the single LayoutHelper
 * object, so every implementer shares its roomInfo and sizes.
 */
package happy.ui.activityRoom

import happy.entity.ActivityRoomInfo

/** What the activity room asks of its video screen. */
interface ActivityRoomViewIterface {
    val layoutHelper: LayoutHelper
        get() = LayoutHelper

    fun changeVideoMode(modeType: Int)

    fun danceJoin(roomInfo: ActivityRoomInfo)

    fun danceLeave(removeUserId: Int)
}
