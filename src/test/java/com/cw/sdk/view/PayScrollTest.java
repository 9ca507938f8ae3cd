/*
 * Checks that PayScrollView and PayScrollBar stay in step inside a PayDialog holding four pay
 * ways. The dialog is shown and the main looper idled so layout gives both views real sizes, then
 * the bar is drawn once onto a bitmap of its own size. Setting the view to 100 percent must scroll
 * it fully down and move the thumb down. The bar reporting progress 100 to its listener must bring
 * the view back to the top, with the thumb at 4.
 */
package com.cw.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.cw.sdk.PayParams;
import com.cw.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PayScrollTest {
    @Test
    public void barAndViewFollowEachOtherWithFourPayWays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayWayItem[] items = new PayWayItem[4];
        for (int i = 0; i < 4; i++) {
            // getInstance receives i + 3, so the four items come from codes 3 to 6.
            items[i] = PayWayItem.getInstance(i + 3, activity);
        }
        PayDialog dialog = PayDialog.create(activity, items, new PayParams());
        dialog.show();
        // This runs pending main-thread work so layout finishes. Without it the views would report
        // zero sizes, and Bitmap.createBitmap rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        PayScrollView view = dialog.findViewById(R.id.scrollView_Pay);
        PayScrollBar bar = dialog.findViewById(R.id.pay_scrollbar);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));

        view.setPercent(100);
        // The range is the child's height minus the viewport's. It must be positive, or the four
        // items would fit without scrolling and nothing below would be tested.
        int range = view.getChildAt(0).getHeight() - view.getHeight();
        assertTrue(range > 0);
        assertEquals(range, view.getScrollY());
        // The expected thumb top is 4 + height - height * 119 / 465, in integer arithmetic. For a
        // bar 465 high that is 4 + 465 - 119 = 350.
        assertEquals(4 + bar.getHeight() - bar.getHeight() * 119 / 465, get(bar, "m_nThumbTop"));

        ((PayScrollBar.OnVerticalSeekBarChangeListener) get(bar, "mListener")).onProgressChanged(bar, 100);
        // Progress 100 from the bar maps to scrollY 0, so the bar's progress runs opposite to the
        // view's percent.
        assertEquals(0, view.getScrollY());
        assertEquals(4, get(bar, "m_nThumbTop"));
    }

    /**
     * getDeclaredField does not search superclasses, so each name must be declared on the owner's
     * exact class.
     */
    private static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
