/*
 * Robolectric tests of ActivityVideoFragment inside LiveShowActivity, run against the in-process
 * RtcEngine stub. Each test sets the user's role with AVConfig and DataCenter, then launches the
 * activity with a room from the inherited launch and room helpers; the assertions treat room's
 * second and third arguments as the host and player uids. It then reaches the fragment's engine
 * and joins extra stub engines to the same channel, so that the stub's join and leave callbacks
 * reach the fragment as remote users. The assertions read the engine's canvases, its mix
 * (LiveTranscoding users) and the on-screen window sizes.
 */
package happy.ui.activityRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zennelin.live.R;

import happy.AppTest;
import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.ActivityRoomInfo;
import happy.entity.DataCenter;
import happy.event.MessageEvent;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ActivityVideoFragmentTest extends AppTest {
    /**
     * Collects every MessageEvent posted while this instance is registered on the default
     * EventBus; only the closing test registers, so elsewhere it stays empty.
     */
    private final List<MessageEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted.add(event);
    }

    /**
     * Runs before every test: the user is host anchor with uid 1 and show type 0; tests that need
     * a viewer, a player or another mode override these before calling launch.
     */
    @Before
    public void hostAnchor() {
        AVConfig.INSTANCE.setHostAnchor(true);
        AVConfig.INSTANCE.setShowType(0);
        DataCenter.getInstance().getCurLoginUser().setUserid(1);
    }

    /**
     * Takes the first fragment of the activity's support fragment manager as the video fragment;
     * the cast throws if another fragment comes first.
     */
    private static ActivityVideoFragment videoOf(ActivityController<LiveShowActivity> controller) {
        return (ActivityVideoFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Uses uid 2, the uid that every room in these tests gives the player seat.
     */
    private static RtcEngine player(String channel) {
        return player(channel, 2);
    }

    /**
     * A second stub engine in the same process: joining makes the stub call onUserJoined on every
     * engine already in the channel, the fragment's included, so this acts as a remote user
     * arriving. Its own handler ignores all callbacks.
     */
    private static RtcEngine player(String channel, int uid) {
        RtcEngine player = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        player.joinChannel(null, channel, null, uid);
        return player;
    }

    /**
     * Scans a copy of the engine's current mix for the uid; null means the uid is not mixed, which
     * is how a removal is asserted.
     */
    private static LiveTranscoding.TranscodingUser mixed(RtcEngine engine, int uid) {
        for (LiveTranscoding.TranscodingUser user : engine.liveTranscoding.getUsers()) {
            if (user.uid == uid) return user;
        }
        return null;
    }

    @Test
    public void joinsAndShowsTheRemotePlayerUntilItLeaves() {
        ActivityController<LiveShowActivity> controller = launch(room("join", 1, 2), false);
        ActivityVideoFragment fragment = videoOf(controller);
        RtcEngine engine = fragment.getVideoManager().getRtcEngine();
        ViewGroup host = controller.get().findViewById(R.id.activity_video_host);
        ViewGroup play = controller.get().findViewById(R.id.activity_video_play);
        assertTrue(fragment.isJoined());
        assertEquals("join", engine.channel);
        assertEquals(1, engine.uid);
        // The host's own local preview must be the first child of the host window.
        assertSame(host.getChildAt(0), engine.localCanvas.view);

        RtcEngine player = player("join");
        // The joining player's remote canvas goes into the play window, and in show type 0 it is
        // mixed side by side: the player at x 360 with width 360, the host at x 0.
        assertSame(play.getChildAt(0), engine.remoteCanvases.get(2).view);
        assertEquals(360, mixed(engine, 2).x);
        assertEquals(360, mixed(engine, 2).width);
        assertEquals(0, mixed(engine, 1).x);

        // Leaving fires onUserOffline on the fragment's engine, which must empty the play window
        // and drop uid 2 from the mix.
        player.leaveChannel();
        assertEquals(0, play.getChildCount());
        assertNull(mixed(engine, 2));

        // A player rejoining after leaving must be mixed again in the same place.
        player("join");
        assertEquals(360, mixed(engine, 2).x);
        controller.destroy();
    }

    @Test
    public void aViewerSeesTheRemoteHostAndPlayerEachInItsWindow() {
        AVConfig.INSTANCE.setHostAnchor(false);
        DataCenter.getInstance().getCurLoginUser().setUserid(3);
        ActivityController<LiveShowActivity> controller = launch(room("watch", 1, 2), false);
        RtcEngine engine = videoOf(controller).getVideoManager().getRtcEngine();
        // As viewer uid 3 the user holds neither seat, so both windows show remote canvases; the
        // player joins before the host to check that windows are chosen by uid, not by order of
        // joining.
        player("watch", 2);
        player("watch", 1);
        ViewGroup host = controller.get().findViewById(R.id.activity_video_host);
        ViewGroup play = controller.get().findViewById(R.id.activity_video_play);
        assertSame(host.getChildAt(0), engine.remoteCanvases.get(1).view);
        assertSame(play.getChildAt(0), engine.remoteCanvases.get(2).view);
        controller.destroy();
    }

    @Test
    public void modesRearrangeTheWindowsAndTheMix() {
        AVConfig.INSTANCE.setShowType(2);
        ActivityController<LiveShowActivity> controller = launch(room("modes", 1, 2), false);
        ActivityVideoFragment fragment = videoOf(controller);
        RtcEngine engine = fragment.getVideoManager().getRtcEngine();
        RtcEngine player = player("modes");
        View host = controller.get().findViewById(R.id.activity_video_host);
        View play = controller.get().findViewById(R.id.activity_video_play);
        // Idling the main looper runs queued layout and posted work, so the sizes read below are
        // final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(720, engine.liveTranscoding.width);
        // Mode 2 uses a 720-wide mix: the host fills 720x640 at z 1, and the player is a 144x256
        // inset at (566, 80) on z 2. Since 566 + 144 = 710, it sits 10 units in from the right
        // edge.
        assertMix(mixed(engine, 1), 0, 0, 720, 640, 1);
        assertMix(mixed(engine, 2), 566, 80, 144, 256, 2);
        int screenWidth = AppStatus.screenWidth;
        assertEquals(screenWidth, host.getWidth());
        // The host window is half the screen width scaled by 16/9: a 720-pixel screen gives 360 *
        // 16 / 9 = 640.
        assertEquals((int) (screenWidth / 2 * 16f / 9), host.getHeight());
        // The play window is the mix inset scaled to the screen: a fifth of the width, its top
        // 80/720 of the width down and its right edge 10/720 of the width in from the right. On
        // 720 pixels that is 144 wide, top 80, right 710.
        assertEquals(screenWidth / 5, play.getWidth());
        assertEquals(screenWidth * 80 / 720, play.getTop());
        assertEquals(screenWidth - screenWidth * 10 / 720, play.getRight());

        // Mode 3 swaps the roles: the player fills the canvas and the screen, and the host becomes
        // the inset, in both the mix and the windows.
        fragment.changeVideoMode(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertMix(mixed(engine, 2), 0, 0, 720, 640, 1);
        assertMix(mixed(engine, 1), 566, 80, 144, 256, 2);
        assertEquals(screenWidth, play.getWidth());
        assertEquals(screenWidth / 5, host.getWidth());

        // Mode 0 splits the view evenly: each user is 360x640 at z 1, the host takes the left half
        // of the screen and the player starts at its middle.
        fragment.changeVideoMode(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertMix(mixed(engine, 1), 0, 0, 360, 640, 1);
        assertMix(mixed(engine, 2), 360, 0, 360, 640, 1);
        assertEquals(screenWidth / 2, host.getWidth());
        assertEquals(screenWidth / 2, play.getLeft());
        player.leaveChannel();
        controller.destroy();
    }

    /**
     * Checks one mixed user's rectangle and z order; for a uid that is not mixed, user is null and
     * the first check throws NullPointerException.
     */
    private static void assertMix(LiveTranscoding.TranscodingUser user, int x, int y, int width, int height, int zOrder) {
        assertEquals(x, user.x);
        assertEquals(y, user.y);
        assertEquals(width, user.width);
        assertEquals(height, user.height);
        assertEquals(zOrder, user.zOrder);
    }

    @Test
    public void aPlayerJoinsAndPushesToTheRoomUrl() {
        AVConfig.INSTANCE.setHostAnchor(false);
        DataCenter.getInstance().getCurLoginUser().setUserid(2);
        // An empty room leaves the fragment unjoined until danceJoin supplies one.
        ActivityController<LiveShowActivity> controller = launch(new ActivityRoomInfo(), false);
        ActivityVideoFragment fragment = videoOf(controller);
        RtcEngine engine = fragment.getVideoManager().getRtcEngine();
        assertFalse(fragment.isJoined());

        ActivityRoomInfo room = room("push", 1, 2);
        room.setSPushUrl("rtmp://127.0.0.1/live/2");
        // As uid 2 without host anchor, danceJoin joins with the user's own uid, publishes to the
        // room's push URL and puts the local preview in the play window rather than the host
        // window.
        fragment.danceJoin(room);
        assertEquals("push", engine.channel);
        assertEquals(2, engine.uid);
        assertEquals("[rtmp://127.0.0.1/live/2]", engine.publishUrls.toString());
        View play = controller.get().findViewById(R.id.activity_video_play);
        assertSame(((ViewGroup) play).getChildAt(0), engine.localCanvas.view);
        controller.destroy();
    }

    @Test
    public void closingTellsOfTheRemovedPlayerOnceAndLeaves() {
        EventBus.getDefault().register(this);
        ActivityController<LiveShowActivity> controller = launch(room("close", 1, 2), false);
        ActivityVideoFragment fragment = videoOf(controller);
        RtcEngine engine = fragment.getVideoManager().getRtcEngine();
        // The fragment is closed after the activity is destroyed, and across both steps exactly
        // one event may be posted.
        controller.destroy();
        fragment.close();
        assertEquals(1, posted.size());
        // That event carries action 131106 with the player's uid 2 as its first parameter;
        // afterwards the engine has left its channel and the host anchor flag is cleared.
        assertEquals(131106, posted.get(0).getAction());
        assertEquals(2, posted.get(0).getParams()[0]);
        assertNull(engine.channel);
        assertFalse(AVConfig.INSTANCE.isHostAnchor());
    }
}
