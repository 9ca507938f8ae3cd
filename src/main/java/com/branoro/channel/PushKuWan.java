/*
 * Receives push messages as app broadcasts while started, and forwards the ones meant for this
 * device to LxPushWrapper as ACTION_RET_RECEIVEMESSAGE results. startPush registers a receiver on
 * the context given at construction and closePush removes it; mReceiver being non-null is the only
 * started flag. The alias and the tag set filter each message in onMessage. They can be changed at
 * any time, even while stopped, and take effect on the next message.
 */
package com.branoro.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.branoro.framework.LxInterfacePush;
import com.branoro.framework.LxPushWrapper;
import com.branoro.util.LxLogger;

import java.util.HashSet;

/**
 * Push plugin for the kuwan channel. While started, a broadcast to the app with the action
 * ACTION_MESSAGE carries the text in EXTRA_MESSAGE and optionally an alias (EXTRA_ALIAS) or a tag
 * (EXTRA_TAG). A message naming an alias or tag is handed on only when it matches the alias or one
 * of the tags kept here; a message naming neither goes to everyone. BranoRoPush calls each method
 * with getDeclaredMethod, so all of them are declared here.
 */
public class PushKuWan implements LxInterfacePush {
    private static final String TAG = "PushKuWan";

    public static final String ACTION_MESSAGE = "com.branoro.channel.PUSH_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TAG = "tag";

    private Context mContext = null;
    /**
     * At most one alias; null when none is set.
     */
    private String mAlias = null;
    private HashSet<String> mTags = new HashSet<String>();
    // Non-null while started.
    private BroadcastReceiver mReceiver = null;

    public PushKuWan(Context context) {
        mContext = context;
    }

    @Override
    public void setAlias(String alias) {
        LxLogger.d(TAG, "setAlias(" + alias + ")");
        mAlias = alias;
    }

    @Override
    public void setTags(HashSet<String> tags) {
        LxLogger.d(TAG, "setTags(" + tags + ")");
        // Adds to the set without replacing it, so setTags({b}) after setTags({a}) leaves {a, b}.
        mTags.addAll(tags);
    }

    /**
     * Removes the alias only if it is the one kept.
     */
    @Override
    public void delAlias(String alias) {
        LxLogger.d(TAG, "delAlias(" + alias + ")");
        if (mAlias != null && mAlias.equals(alias)) {
            mAlias = null;
        }
    }

    @Override
    public void delTags(HashSet<String> tags) {
        LxLogger.d(TAG, "delTags(" + tags + ")");
        // Tags that are not held are ignored.
        mTags.removeAll(tags);
    }

    /**
     * Registers the receiver for ACTION_MESSAGE; a second call while started does nothing.
     */
    @Override
    public void startPush() {
        LxLogger.d(TAG, "startPush");
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onMessage(intent);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
        // From Android 13 (TIRAMISU) a receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED takes only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void closePush() {
        LxLogger.d(TAG, "closePush");
        if (mReceiver == null) {
            return;
        }
        // Clearing mReceiver after unregistering lets a later startPush register again.
        mContext.unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    private void onMessage(Intent intent) {
        String text = intent.getStringExtra(EXTRA_MESSAGE);
        String alias = intent.getStringExtra(EXTRA_ALIAS);
        String tag = intent.getStringExtra(EXTRA_TAG);
        LxLogger.d(TAG, "message(" + text + ", alias " + alias + ", tag " + tag + ")");
        // alias.equals(null) is false, so any message naming an alias is dropped while no alias is
        // set; a message with alias "u1" passes only when setAlias("u1") was called.
        if (alias != null && !alias.equals(mAlias)) {
            return;
        }
        // A message naming both an alias and a tag must match both.
        if (tag != null && !mTags.contains(tag)) {
            return;
        }
        LxPushWrapper.onActionResult(this, LxPushWrapper.ACTION_RET_RECEIVEMESSAGE, text);
    }
}
