/*
 * Fans out the engine's callbacks. Each VideoManager gives the engine one handler, and each
 * overridden callback passes its arguments unchanged to every added listener in the order they
 * were added.
 */
package happy.video

import io.agora.rtc.IRtcEngineEventHandler

/** Hands the engine's callbacks on to every listener. */
class VideoEventHandler : IRtcEngineEventHandler() {

    interface Listener {
        /**
         * Empty default bodies let a listener override only the callbacks it needs.
         */
        fun onJoinChannelSuccess(channelName: String?, uid: Int, elapsed: Int) {}
        fun onUserJoined(uid: Int, elapsed: Int) {}
        fun onUserOffline(uid: Int, reason: Int) {}
    }

    /**
     * Nothing here removes a listener. Adding the same listener twice makes each callback reach it
     * twice.
     */
    private val listeners = ArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        listeners.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        listeners.forEach { it.onUserJoined(uid, elapsed) }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        listeners.forEach { it.onUserOffline(uid, reason) }
    }
}
