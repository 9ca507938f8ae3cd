/*
 * Shows the plugin splash image on a white background and keeps the screen on while it fades. When
 * the animation ends it starts BranoRoActivity and closes itself. The layout's views are looked up
 * by id, with a freshly inflated copy of the layout as the fallback when either is missing.
 */
package com.branoro.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lx.liblxplugin.R;
import com.branoro.activity.BranoRoActivity;

/**
 * Launch screen: fades the splash image and then hands off to BranoRoActivity.
 */
public class LxSplashActivity extends Activity {
    private void startGameActivity() {
        startActivity(new Intent(this, BranoRoActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lx_activity_splash);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setRepeatCount(1);
        // With one repeat the image fades in from 0.3 to 1.0 over 3 s and back out over 3 s, so
        // the handoff comes after about 6 s.
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setDuration(3000L);
        // With fill after and a reversed final pass, the image stays at the end alpha of 0.3.
        alphaAnimation.setFillAfter(true);
        ImageView imageView = (ImageView) findViewById(R.id.splash_img);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.id_splash_layout);
        if (imageView == null) {
            // The fallback uses the first child of the inflated copy, which must be an ImageView
            // for the cast to hold.
            RelativeLayout inflatedLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lx_activity_splash, null);
            imageView = (ImageView) inflatedLayout.getChildAt(0);
        }
        if (relativeLayout == null) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lx_activity_splash, null);
        }
        relativeLayout.setBackgroundColor(Color.WHITE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.lx_plugin_splash));
        // setAnimation does not start the animation at once; an AlphaAnimation with the default
        // start time begins when the view is next drawn.
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once, after both the fade-in and the reversed fade-out.
                LxSplashActivity.this.startGameActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
