/*
 * Computes the room's on-screen sizes in px from AppStatus.screenWidth, so every size is 0 until
 * the application's onCreate has run. It also fills TranscodingUser places for the side-by-side
 * mix. roomInfo is one shared slot that saveRoomInfo overwrites.
 */
package happy.ui.activityRoom

import happy.application.AppStatus
import happy.entity.ActivityRoomInfo
import io.agora.rtc.live.LiveTranscoding

/**
 * Sizes of the activity room. The mix canvas is 720x640; on screen each size scales by
 * AppStatus.screenWidth / 720. The small window is 144x256 at x=566, y=80, and the no-dance
 * placeholder takes its place.
 */
object LayoutHelper {
    var roomInfo: ActivityRoomInfo? = null

    /**
     * One fifth matches the small window's 144 of 720, so a 1080 px screen gives 216.
     */
    fun smallVideoWidth() = AppStatus.screenWidth / 5

    /**
     * Multiplying before dividing keeps the integer scale: 1080 * 80 / 720 = 120, whereas 80 / 720
     * first would give 0.
     */
    fun smallVideoTopMargin() = AppStatus.screenWidth * 80 / 720

    /**
     * On a 1080 px screen, 1080 * 10 / 720 = 15.
     */
    fun smallVideoRightMargin() = AppStatus.screenWidth * 10 / 720

    /**
     * The placeholder reuses the small window's size and margins, so the two always line up.
     */
    fun noDanceWidth() = smallVideoWidth()

    fun noDanceTopMargin() = smallVideoTopMargin()

    fun noDanceRightMargin() = smallVideoRightMargin()

    /** The side-by-side place in the mix: 360x640, the host at x=0, the player at x=360. */
    fun resetTranscodingUser(user: LiveTranscoding.TranscodingUser, uid: Int, isHost: Boolean): LiveTranscoding.TranscodingUser {
        // Writes into the given object and returns that same object. Callers may reassign it to
        // itself, as ActivityVideoLayout does.
        user.uid = uid
        user.x = if (isHost) 0 else 360
        user.y = 0
        user.width = 360
        user.height = 640
        user.zOrder = 1
        return user
    }

    fun saveRoomInfo(info: ActivityRoomInfo?) {
        roomInfo = info
    }
}
