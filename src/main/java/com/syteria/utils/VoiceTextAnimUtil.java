package com.syteria.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes a voice message's bubble blink while its recording plays, and stops it.
 */
public class VoiceTextAnimUtil {

    private static VoiceTextAnimUtil instance;

    public static synchronized VoiceTextAnimUtil getInstance() {
        if (instance == null) {
            instance = new VoiceTextAnimUtil();
        }
        return instance;
    }

    public void startFlick(View view) {
        if (view == null) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public void stopFlick(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
