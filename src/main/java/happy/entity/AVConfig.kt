/*
 * Holds process-wide room settings shared by the room's fragments. resetActivityRoomInfo returns
 * both to not hosting and side by side.
 */
package happy.entity

/** The activity room's audio and video settings for this device. */
object AVConfig {
    /** Whether this device is the room's host anchor. */
    var isHostAnchor = false
    /** The video mode: 0 and 1 side by side, 2 host big, 3 player big. */
    var showType = 0

    fun resetActivityRoomInfo() {
        isHostAnchor = false
        showType = 0
    }
}
