/*
 * Holds one process-wide instance, created eagerly with the companion. getInstance always returns
 * it, and its user starts with id 0 and no head.
 */
package happy.entity

class DataCenter {
    /** An empty user until a login sets it. */
    var curLoginUser = LoginUser()

    class LoginUser {
        var userid = 0
        var headImg: String? = null
    }

    companion object {
        private val instance = DataCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
