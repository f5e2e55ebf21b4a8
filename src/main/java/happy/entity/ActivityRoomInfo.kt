/*
 * Room data carried as an intent extra, hence Serializable; every field may be unset.
 */
package happy.entity

import java.io.Serializable

class ActivityRoomInfo : Serializable {
    var hosthead: String? = null
    var hostIdx = 0
    var invatehead: String? = null
    var invateShowID = 0
    var sPushUrl: String? = null
    var sChannelNum: String? = null
}
