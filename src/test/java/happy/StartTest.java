/*
 * Follows the manifest's launcher intent to whatever activity it names and renders that window to
 * a PNG. It then checks the app setup: AppStatus as the application with its screen width copied,
 * Fresco initialized, and the activity registering through the EventBus index. It also checks that
 * the two room fragments are present in order and that the placeholder and host head are showing.
 */
package happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zennelin.live.R;

import happy.application.AppStatus;
import happy.ui.activityRoom.ActivityRoomUiFragment;
import happy.ui.activityRoom.ActivityVideoFragment;

import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches the app as a phone does, saves target/screen.png and prints the views shown. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheActivityRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test follows whatever class the
        // manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        // The decor size comes from Robolectric's display. A zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw produce real pixels instead of a blank bitmap.
        root.draw(new Canvas(screen));
        // The path is relative to the working directory. The target folder must exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root, "");

        assertTrue(app instanceof AppStatus);
        // AppStatus.onCreate copied this before the activity was built.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, AppStatus.screenWidth);
        assertTrue(Fresco.hasBeenInitialized());
        // register throws when a class has no subscriber methods, so passing proves the index
        // lists this activity.
        EventBus.getDefault().register(activity); // its methods carry no @Subscribe: only the index lists them
        List<?> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // getFragments follows the add order in LiveShowActivity.
        assertTrue(fragments.get(0) instanceof ActivityVideoFragment);
        assertTrue(fragments.get(1) instanceof ActivityRoomUiFragment);
        // The launcher intent carries no living flag, so the fragment starts not living and shows
        // the placeholder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_room_no_dance).getVisibility());
        // isShown requires the view and every ancestor to be visible and attached to the window.
        assertTrue(activity.findViewById(R.id.activity_host_head).isShown());
    }

    private static void print(View view, String indent) {
        // getResourceEntryName throws for NO_ID, so views without an id print no name.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        // Each line gives class, id, left and top, width by height, and hidden when not VISIBLE.
        // Children indent two more spaces.
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getLeft() + "," + view.getTop()
            + " " + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
