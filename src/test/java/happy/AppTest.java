/*
 * Runs every subclass test under Robolectric with a fresh application. It clears the default
 * EventBus after each test. Its helpers build a room and launch LiveShowActivity with that room
 * and a living flag carried in the intent, as a real launch would.
 */
package happy;

import android.content.Intent;

import happy.entity.ActivityRoomInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Runs a test under Robolectric with the app as the manifest names it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** AppStatus installs the default EventBus once per process, and Robolectric starts it once per test. */
    @After
    public void forgetDefaultEventBus() {
        // Without this, the next test's AppStatus.onCreate would find a bus already installed, and
        // installDefaultEventBus would throw.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Sets only the channel, host id and invited show id; heads and push url stay null.
     */
    public static ActivityRoomInfo room(String channel, int hostIdx, int invateShowID) {
        ActivityRoomInfo room = new ActivityRoomInfo();
        // The Kotlin property sChannelNum is reached from Java as setSChannelNum.
        room.setSChannelNum(channel);
        room.setHostIdx(hostIdx);
        room.setInvateShowID(invateShowID);
        return room;
    }

    public static ActivityController<LiveShowActivity> launch(ActivityRoomInfo room, boolean isLiving) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class)
            .putExtra("roomInfo", room).putExtra("isLiving", isLiving);
        // setup drives the activity to resumed, which executes the committed fragment transaction.
        // Callers can read both fragments right away.
        return Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
    }
}
