package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Agora RTC 3.x's engine and its server (no registry here serves the SDK). Engines
 * in one process that join the same channel see each other join and leave; what the app sets up
 * is kept in public fields. No media flows.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    public String channel;
    public int uid;
    public int channelProfile;
    public int clientRole;
    public boolean videoEnabled;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public LiveTranscoding liveTranscoding;
    public final List<String> publishUrls = new ArrayList<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        liveTranscoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        return 0;
    }

    /**
     * Calls back synchronously before returning, whatever the client role; the SDK instead joins
     * asynchronously, calls back on its own thread and, in live broadcasting, reports only
     * broadcasters. A uid of 0 is kept here, where the SDK assigns one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> members = CHANNELS.get(channelName);
        if (members == null) {
            members = new ArrayList<>();
            CHANNELS.put(channelName, members);
        }
        channel = channelName;
        uid = optionalUid;
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : members) {
            other.handler.onUserJoined(uid, 0);
            handler.onUserJoined(other.uid, 0);
        }
        members.add(this);
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> members = CHANNELS.get(channel);
        if (members != null && members.remove(this)) {
            for (RtcEngine other : members) {
                other.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
            }
        }
        channel = null;
        return 0;
    }
}
