/*
 * Robolectric tests of AgreementDialog. open builds a real Activity and shows the dialog with two
 * page URLs and a listener that appends every reported code to a caller's list, which the tests
 * then drive through the dialog's views. One test checks that the confirm button tracks both check
 * boxes and that a click reports 1 and closes the dialog. The other checks that each image loads
 * its own URL, read from the most recently shown dialog.
 */
package com.cw.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.cw.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    /**
     * The returned dialog is already showing, and answers::add makes the caller's list the full,
     * ordered record of what the dialog reported.
     */
    private AgreementDialog open(List<Integer> answers) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementDialog dialog = new AgreementDialog(activity, "Terms", "Privacy");
        dialog.setUrl1("http://sdk.game.example/terms");
        dialog.setUrl2("http://sdk.game.example/privacy");
        dialog.setClickListener(answers::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmOnlyWhileBothBoxesAreChecked() {
        List<Integer> answers = new ArrayList<>();
        AgreementDialog dialog = open(answers);
        CheckBox first = (CheckBox) dialog.findViewById(R.id.checkBox1);
        CheckBox second = (CheckBox) dialog.findViewById(R.id.checkBox2);
        // With neither box checked, confirm starts disabled. One checked box is not enough, and
        // unchecking either box after both were set disables it again.
        assertFalse(dialog.findViewById(R.id.btn_pos).isEnabled());
        first.setChecked(true);
        assertFalse(dialog.findViewById(R.id.btn_pos).isEnabled());
        second.setChecked(true);
        assertTrue(dialog.findViewById(R.id.btn_pos).isEnabled());
        first.setChecked(false);
        assertFalse(dialog.findViewById(R.id.btn_pos).isEnabled());
        // Both boxes are checked again before the click, so exactly one answer, 1, is expected and
        // the dialog must no longer be showing.
        first.setChecked(true);
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(Arrays.asList(1), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachImageOpensItsPage() {
        AgreementDialog dialog = open(new ArrayList<Integer>());
        // lastPage searches whichever dialog was shown last, not the agreement dialog itself, for
        // the web page.
        dialog.findViewById(R.id.agree_first).performClick();
        assertEquals("http://sdk.game.example/terms", lastPage());
        dialog.findViewById(R.id.agree_second).performClick();
        assertEquals("http://sdk.game.example/privacy", lastPage());
    }

    /**
     * Robolectric's WebView shadow records each load instead of fetching it, so the last loaded
     * URL can be compared directly.
     */
    private static String lastPage() {
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_page);
        return shadowOf(page).getLastLoadedUrl();
    }
}
