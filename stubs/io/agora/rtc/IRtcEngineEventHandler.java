package io.agora.rtc;

/**
 * Stand-in for Agora RTC 3.x's event handler (no registry here serves the SDK): the callbacks
 * that the app overrides.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
