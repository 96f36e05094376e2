package com.valbetor.android.valbetor.common.sense.util;

import android.content.Context;

import app.sound.player.SoundPlayer;

/**
 * Voice prompts of the liveness motions (0 blink, 1 mouth, 2 yaw, 3 nod), played by the shared
 * SoundPlayer.
 */
public class MediaController {
    private static final MediaController INSTANCE = new MediaController();

    public static MediaController getInstance() {
        return INSTANCE;
    }

    public void play(Context context, int motionType) {
        SoundPlayer.getInstance().playNotice(context, motionType);
    }

    public void stop() {
        SoundPlayer.getInstance().release();
    }
}
