/*
 * Puts GroupGiftAdapter on a RecyclerView in a bare activity and checks each row. A row must show
 * the gift's value and load its picture under the configured item root. The first row starts
 * selected and is reported to the listener before any click. A click then moves the single
 * selection to the clicked row and reports that gift.
 */
package happy.adapter.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennelin.live.R;

import happy.AppTest;
import happy.entity.GiftItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GroupGiftAdapterTest extends AppTest {

    /**
     * The picture name is the value plus .png, so each row's expected image follows from its name,
     * for example rose.png.
     */
    private static GiftItems.ItemBean gift(String name) {
        GiftItems.ItemBean gift = new GiftItems.ItemBean();
        gift.setItemvalue(name);
        gift.setMobilepicname(name + ".png");
        return gift;
    }

    @Test
    public void showsGiftsSelectsTheFirstAndThenTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<GiftItems.ItemBean> gifts = Arrays.asList(gift("rose"), gift("star"), gift("ship"));
        List<GiftItems.ItemBean> reported = new ArrayList<>();
        GroupGiftAdapter adapter = new GroupGiftAdapter();
        // The listener is a Kotlin function type returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        adapter.setListener(gift -> {
            reported.add(gift);
            return Unit.INSTANCE;
        });
        // Data is set before attaching, so the first layout pass binds all three rows.
        adapter.setNewData(gifts);
        list.setAdapter(adapter);
        // Runs the pending layout so the rows exist before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 3; i++) {
            // All three rows fit on screen, so child index equals adapter position.
            View row = list.getChildAt(i);
            String name = gifts.get(i).getItemvalue();
            assertEquals(name, ((TextView) row.findViewById(R.id.item_giftname)).getText().toString());
            // Fresco's controller string names its request, so the image url is checked as a
            // substring.
            String image = String.valueOf(((SimpleDraweeView) row.findViewById(R.id.item_giftimg)).getController());
            assertTrue(image, image.contains("http://127.0.0.1:8080/item/" + name + ".png"));
            assertEquals(i == 0, row.isSelected());
        }
        // The first gift is reported with no click, as the initial selection.
        assertSame(gifts.get(0), reported.get(reported.size() - 1));

        list.getChildAt(2).performClick();
        // Lets the rebinding triggered by the click run before selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(2).isSelected());
        // Selection is single, so the earlier row loses it.
        assertFalse(list.getChildAt(0).isSelected());
        assertSame(gifts.get(2), reported.get(reported.size() - 1));
    }
}
