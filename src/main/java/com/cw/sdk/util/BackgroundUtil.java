/*
 * Loads a drawable resource through ContextCompat for the given context and sets it as the view's
 * background.
 */
package com.cw.sdk.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class BackgroundUtil {

    public static void setBackground(Context context, View view, int resId) {
        view.setBackground(ContextCompat.getDrawable(context, resId));
    }
}
