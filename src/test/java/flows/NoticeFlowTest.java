/*
 * Shows AnnouncementTask with two page URLs and a callback that records each call. The first page
 * loads; closing it loads the second without any callback; closing the second reports a single
 * close and never a failure.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cw.sdk.AnnouncementTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class NoticeFlowTest {

    @Test
    public void noticesShowEachPageInTurnThenClose() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        final List<String> calls = new ArrayList<>();
        // The callback records "failed" or "close" in order, so the final list shows both which
        // calls came and how many.
        new AnnouncementTask().show(new AnnouncementTask.AnnouncementCallback() {
            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        }, Arrays.asList("http://sdk.game.example/notice/page/a", "http://sdk.game.example/notice/page/b"));
        host.run(300);
        assertEquals("http://sdk.game.example/notice/page/a", page(host));
        host.tap("btn_page_close");
        assertEquals("http://sdk.game.example/notice/page/b", page(host));
        // Moving to the next page is not a close, and no callback has fired yet.
        assertEquals(0, calls.size());
        host.tap("btn_page_close");
        assertEquals(Arrays.asList("close"), calls);
    }

    /**
     * This reads the last URL Robolectric saw loaded into the web_page view that host.find
     * returns.
     */
    private static String page(Host host) {
        return shadowOf((WebView) host.find("web_page")).getLastLoadedUrl();
    }
}
