/*
 * Launches LiveShowActivity and drives its UI fragment. It checks which head shows the logged-in
 * user while living and how danceJoin and danceLeave fill and clear the player head and toggle the
 * placeholder. It also checks where changeUIMode puts the heads and placeholder in each mode.
 * AVConfig and DataCenter are process-wide, so each test first resets them to not hosting, side by
 * side, and user 7.
 */
package happy.ui.activityRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennelin.live.R;

import happy.AppTest;
import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.ActivityRoomInfo;
import happy.entity.DataCenter;

import org.junit.Before;
import org.junit.Test;

public class ActivityRoomUiFragmentTest extends AppTest {
    private LiveShowActivity activity;
    private ActivityRoomUiFragment fragment;

    @Before
    public void notHosting() {
        // Java reaches the Kotlin object through INSTANCE, and isHostAnchor's setter is
        // setHostAnchor.
        AVConfig.INSTANCE.setHostAnchor(false);
        AVConfig.INSTANCE.setShowType(0);
        // The living test expects this id, 7, as the tag of the head for the user's role.
        DataCenter.getInstance().getCurLoginUser().setUserid(7);
        DataCenter.getInstance().getCurLoginUser().setHeadImg("http://127.0.0.1:8080/head/7.png");
    }

    private void start(boolean isLiving) {
        // An empty room, so only the living flag and AVConfig decide what the heads show.
        activity = launch(new ActivityRoomInfo(), isLiving).get();
        // Index 1 is the UI fragment, added after the video fragment.
        fragment = (ActivityRoomUiFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** The uri that a head shows: Fresco's controller names its request. */
    private String image(int headId) {
        // The head's first child is the Fresco view that ActivityRoomHead adds in its constructor.
        return String.valueOf(((SimpleDraweeView) ((ViewGroup) view(headId)).getChildAt(0)).getController());
    }

    @Test
    public void livingShowsOwnHeadOnTheHeadOfOwnRole() {
        // Set before the launch; the second half relaunches to see the other role.
        AVConfig.INSTANCE.setHostAnchor(true);
        start(true);
        // The tag holds the user id boxed as an Integer, so it equals 7.
        assertEquals(7, view(R.id.activity_host_head).getTag());
        assertTrue(image(R.id.activity_host_head).contains("http://127.0.0.1:8080/head/7.png"));
        assertNull(view(R.id.activity_play_head).getTag());
        // While living, the placeholder is hidden.
        assertEquals(View.GONE, view(R.id.activity_room_no_dance).getVisibility());

        AVConfig.INSTANCE.setHostAnchor(false);
        // A fresh launch, because the role is taken when the activity starts.
        start(true);
        assertEquals(7, view(R.id.activity_play_head).getTag());
        assertNull(view(R.id.activity_host_head).getTag());
    }

    @Test
    public void danceJoinShowsBothHeadsAndDanceLeaveClearsThePlayer() {
        start(false);
        assertEquals(View.VISIBLE, view(R.id.activity_room_no_dance).getVisibility());
        // Channel ui, host 1 and invited show 2; the two ids become the host and player head tags.
        ActivityRoomInfo room = room("ui", 1, 2);
        room.setHosthead("http://127.0.0.1:8080/head/1.png");
        room.setInvatehead("http://127.0.0.1:8080/head/2.png");
        fragment.danceJoin(room);
        assertEquals(1, view(R.id.activity_host_head).getTag());
        assertEquals(2, view(R.id.activity_play_head).getTag());
        assertTrue(image(R.id.activity_host_head).contains("head/1.png"));
        assertTrue(image(R.id.activity_play_head).contains("head/2.png"));
        assertEquals(View.GONE, view(R.id.activity_room_no_dance).getVisibility());

        // Clears only the player, leaving the host head and its tag in place.
        fragment.danceLeave();
        assertNull(view(R.id.activity_play_head).getTag());
        assertFalse(image(R.id.activity_play_head).contains("head/2.png"));
        assertEquals(1, view(R.id.activity_host_head).getTag());
        assertEquals(View.VISIBLE, view(R.id.activity_room_no_dance).getVisibility());
    }

    @Test
    public void bigModesPutTheHeadsAndThePlaceholderInTheirCorners() {
        start(false);
        View host = view(R.id.activity_host_head);
        View play = view(R.id.activity_play_head);
        View noDance = view(R.id.activity_room_no_dance);
        // Heads are placed within their parent, whose width is the right edge checked below.
        int width = ((View) host.getParent()).getWidth();
        int screenWidth = AppStatus.screenWidth;
        fragment.changeUIMode(2);
        // Idles the main looper so the layout pass that changeUIMode requested runs before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 2 puts the larger host at the left edge and the player at the right.
        assertEquals(0, host.getLeft());
        assertEquals(width, play.getRight());
        assertTrue(host.getWidth() > play.getWidth());
        // On a 1080 px screen the placeholder is 216 wide, about 384 high, 120 from the top, and
        // 15 from the parent's right edge.
        assertEquals(screenWidth / 5, noDance.getWidth());
        // A delta of 1 allows for rounding when the height comes from the width.
        assertEquals(screenWidth / 5 * 16 / 9, noDance.getHeight(), 1);
        assertEquals(screenWidth * 80 / 720, noDance.getTop());
        assertEquals(width - screenWidth * 10 / 720, noDance.getRight());
        assertEquals(View.VISIBLE, noDance.getVisibility());

        AVConfig.INSTANCE.setShowType(3);
        fragment.changeUIMode(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 3 swaps the sides, putting the player on the left, and hides the placeholder.
        assertEquals(0, play.getLeft());
        assertEquals(width, host.getRight());
        assertEquals(View.GONE, noDance.getVisibility());

        AVConfig.INSTANCE.setShowType(0);
        fragment.changeUIMode(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.getLeft());
        // Back in side by side mode, the placeholder spans half the parent's width.
        assertEquals(width / 2, noDance.getWidth());
    }
}
