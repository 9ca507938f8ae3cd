// Stand-in for Kakao's Logger: logs an exception with android.util.Log.
package com.kakao.util.helper.log;

public class Logger {

    public static void e(Exception e) {
        android.util.Log.e("Kakao", String.valueOf(e), e);
    }
}
