// Stand-in for Kakao's KakaoSDK: init keeps the adapter and asks it for the application context,
// as the SDK needs it; nothing else is set up.
package com.kakao.auth;

import android.content.Context;

public class KakaoSDK {

    private static KakaoAdapter adapter;
    private static Context applicationContext;

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
        applicationContext = kakaoAdapter.getApplicationConfig().getApplicationContext();
        android.util.Log.d("KakaoSDK", "init " + applicationContext.getPackageName());
    }
}
