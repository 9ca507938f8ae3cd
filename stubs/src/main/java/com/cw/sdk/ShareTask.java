// Stand-in for the Facebook and Kakao sharing SDKs: shares nothing over the network. It logs what
// it would share and answers the callback at once: success with one receipt id computed from the
// shared url or content ("fb_", "invite_" or "kk_" and the hex of its hash), or onFailed for an
// empty url or content.
package com.cw.sdk;

import android.text.TextUtils;

import com.cw.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareTask {

    private static final String TAG = "ShareTask";

    public void like(String url) {
        Log.d(TAG, "like " + url);
    }

    public void fbShare(String url, SharedCallback callback) {
        Log.d(TAG, "fbShare " + url);
        answer("fb_", url, callback);
    }

    public void invite(String content, SharedCallback callback) {
        Log.d(TAG, "invite " + content);
        answer("invite_", content, callback);
    }

    public void kkShare(String title, String desc, String img, String link, SharedCallback callback) {
        Log.d(TAG, "kkShare " + title + " | " + desc + " | " + img + " | " + link);
        answer("kk_", link, callback);
    }

    private static void answer(String prefix, String shared, SharedCallback callback) {
        if (TextUtils.isEmpty(shared)) {
            callback.onFailed();
            return;
        }
        List<String> ids = new ArrayList<String>();
        ids.add(prefix + Integer.toHexString(shared.hashCode()));
        callback.onSuccess(ids);
    }
}
