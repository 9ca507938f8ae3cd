/*
 * Signs in, submits a role whose id has twelve characters, and opens the share dialog. It checks
 * an invite count of 12 and five milestone rows, the first two marked complete. It then taps like,
 * share, the Facebook and Kakao shares and invite, and reads the server lines in TestApp.output to
 * check each POST's type and receiptId. A refused sign-in then leaves user 0, whose share info
 * request must open no second dialog.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoro.java.BranoRoUser;
import com.cw.sdk.CWSDK;
import com.cw.sdk.R;
import com.cw.sdk.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ShareFlowTest {
    // The stand-in server counts one invite per character of the role id: 12, so the 5 and 10 rows are reached.
    private static final String ROLE = "hero00000012";

    @Test
    public void shareDialogShowsMilestonesAndPostsEachShare() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        BranoRoUser.getInstance().callFunctionMap("submitLoginGameRole",
                "roleId=" + ROLE + "&roleName=Hero&roleLevel=12&zoneId=s1&zoneName=Zone1&vipLevel=3");
        host.run(500);
        BranoRoUser.getInstance().callFunction("getShare");
        host.run(1500);
        // The count covers every dialog shown in the test, so the end check below can compare
        // against the same number.
        assertEquals(1, shareDialogs());
        assertEquals("12", ((TextView) host.find("tvInviteCount")).getText().toString());
        RecyclerView rows = (RecyclerView) host.find("rycInvite");
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // One view holder is reused for every position, so visibility left over from an earlier
        // bind would show up as a failure.
        assertEquals(5, adapter.getItemCount());
        // One row bound to each milestone in turn, as a recycled row is.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        for (int i = 0; i < 5; i++) {
            adapter.bindViewHolder(row, i);
            // The message names the row; only positions 0 and 1 may show inviteComplet.
            assertEquals("row " + i, i < 2, row.itemView.findViewById(R.id.inviteComplet).getVisibility() == View.VISIBLE);
        }

        host.tap("btnDianZan");
        host.tap("btnShare");
        // After share, the like button is gone and the Facebook share button shows. Invite then
        // swaps the share buttons back out for the milestone rows.
        assertEquals(View.GONE, host.find("btnDianZan").getVisibility());
        assertEquals(View.VISIBLE, host.find("btnFbFenXiang").getVisibility());
        host.tap("btnFbFenXiang");
        host.tap("btnKkFenXiang");
        host.tap("btnInvite");
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, host.find("btnFbFenXiang").getVisibility());
        host.tap("btnYaoQing");
        host.run(1000);
        // posts sorts its lines, so the two share posts compare in a fixed order whatever order
        // they were sent in.
        assertEquals(Arrays.asList("1 " + ROLE), posts("like"));
        assertEquals(Arrays.asList("2 " + ROLE, "2 kakao" + ROLE), posts("share"));
        // The invite receipt is "invite_" plus the hex hashCode of the invite text containing the
        // role id.
        assertEquals(Arrays.asList("3 invite_" + Integer.toHexString(("Play with me! Role " + ROLE).hashCode())),
                posts("invite"));

        // A sign-in the server refuses leaves user 0, whose share answer has state 0: nothing opens.
        host.tap("btnClose");
        CWSDK.getInstance().onLoginResult("{}");
        host.run(500);
        BranoRoUser.getInstance().callFunction("getShare");
        host.run(1000);
        // (?s) lets .* cross lines, while [^\n]* keeps userID=0 on the share/info line itself, and
        // [,}] stops it matching an id such as 01.
        assertTrue(TestApp.output().matches("(?s).*share/info \\{[^\\n]*userID=0[,}].*"));
        // Still 1: the user 0 answer opened no second ShareDialog.
        assertEquals(1, shareDialogs());
    }

    /**
     * Counts ShareDialog instances among all dialogs shown since the test began.
     */
    private static int shareDialogs() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            n += dialog instanceof ShareDialog ? 1 : 0;
        }
        return n;
    }

    /** "type receiptId" of each POST to /share/<path>, sorted. */
    private static List<String> posts(String path) {
        List<String> found = new ArrayList<>();
        for (String line : TestApp.output().split("\n")) {
            if (line.startsWith("server: POST http://sdk.game.example/share/" + path + " {")) {
                // The form body is wrapped in ", " and "," so the first and last fields sit
                // between the same delimiters as the rest.
                String form = ", " + line.substring(line.indexOf('{') + 1, line.lastIndexOf('}')) + ",";
                found.add(field(form, "type") + " " + field(form, "receiptId"));
            }
        }
        Collections.sort(found);
        return found;
    }

    private static String field(String form, String key) {
        // The value starts after ", key=", which is the key's length plus 3 characters. For ",
        // type=2," the value begins 7 characters after the match and runs to the next comma.
        int start = form.indexOf(", " + key + "=") + key.length() + 3;
        return form.substring(start, form.indexOf(',', start));
    }
}
