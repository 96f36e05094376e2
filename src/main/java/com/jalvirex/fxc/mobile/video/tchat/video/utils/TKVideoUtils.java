/*
 * Static helpers for the video screens. They add a fragment to a container, check for nulls, read
 * user state from the TChatSdk singleton, detect a connected network, split user id lists and
 * switch call audio between speaker and earpiece. None of them keep state of their own.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvirex.tchat.TChatSdk;

public class TKVideoUtils {

    /**
     * Add a fragment to an activity.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        // A null manager or fragment fails here with NullPointerException before any transaction
        // begins.
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static int getUserId() {
        return TChatSdk.getInstance().GetUserStateInt(-1, 1);
    }
    public static String getUserName(final int userId) {
        return TChatSdk.getInstance().GetUserStateString(userId, 4);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                // Returns true at the first network reported as CONNECTED; a missing service, a
                // null list or an empty list gives false.
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String[] parseUserIds(String content) {
        // Keeps the text before the first | and splits it on &. For example, 12&34|x gives [12,
        // 34], and content with no & gives a one-element array. Null content throws
        // NullPointerException.
        String userId = content.split("\\|")[0];
        String[] userIds = userId.split("&");
        return userIds;
    }
    public static void setSpeakerphoneOn(Activity activity, boolean on) {
        AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        if (on) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            // Turning the speaker off also routes audio to the earpiece, makes the volume keys
            // control the voice-call stream and sets in-call mode; turning it on changes only the
            // speakerphone flag.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE,
                    AudioManager.ROUTE_ALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

    }
}
