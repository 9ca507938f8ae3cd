/*
 * Provides a per-device key of 32 lower-case hex digits; CWLoginContext uses it as the guest
 * openId and inside the ids of the other types.
 */
package com.cw.sdk.ui;

import android.content.Context;
import android.provider.Settings;

import com.cw.sdk.utils.EncryptUtils;

public class DeviceUtil {

    /**
     * MD5 of the device's ANDROID_ID. Some devices and emulators have none; it is then taken as "".
     */
    public static String getMD5UniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Substituting "" keeps md5 from receiving null, so every device gets a key.
        return EncryptUtils.md5(androidId == null ? "" : androidId);
    }
}
