/*
 * Focus-change listener that SoundPlayer registers when requesting audio focus. It holds the
 * player and takes no action on focus changes.
 */
package app.sound.player;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final SoundPlayer player;
    public AudioFocusListener(SoundPlayer player){
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
