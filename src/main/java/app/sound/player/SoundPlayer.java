/*
 * Plays raw sound resources on one MediaPlayer while holding audio focus. Each play abandons the
 * earlier focus request before requesting focus with a new listener and creating a new player.
 * playNotice maps codes 0 to 3 to four notice sounds, and release abandons focus and frees the
 * player. The shared instance comes from SoundPlayerHolder.
 */
package app.sound.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valbetor.openmodule.R;

/**
 * 语音播放
 * <p>
 * 重新播放时会停止之前的播放，播放时循环
 * <p>
 */
public final class SoundPlayer {
    public SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return SoundPlayerHolder.getInstance();
    }

    public MediaPlayer mediaPlayer = null;

    private AudioManager focusAudio = null;
    private AudioManager.OnAudioFocusChangeListener focusListener = null;

    /**
     * Both fields are cleared even when abandoning is skipped, so a later call does nothing.
     */
    private void abandonFocus() {
        if (focusAudio != null && focusListener != null) {
            focusAudio.abandonAudioFocus(focusListener);
        }
        focusAudio = null;
        focusListener = null;
    }

    public final void play(Context context, int resId) {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The AudioManager is obtained from the application context, while MediaPlayer.create
        // below uses the given context.
        Context appContext = context.getApplicationContext();
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        abandonFocus();
        AudioFocusListener listener = new AudioFocusListener(this);
        focusAudio = audio;
        focusListener = listener;
        // Requests AUDIOFOCUS_GAIN on the music stream. The listener is stored so that
        // abandonFocus can later release this request.
        audio.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // MediaPlayer.create returns an already prepared player, so start can follow directly. It
        // returns null on failure.
        mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playNotice(Context context, int type) {
        // Codes other than 0 to 3 play nothing and leave any current sound playing.
        switch (type) {
            case 0:
                // 眨眼
                play(context, R.raw.sense_notice_blink);
                break;
            case 1:
                // 张嘴
                play(context, R.raw.sense_notice_mouth);
                break;
            case 2:
                // 摇头
                play(context, R.raw.sense_notice_yaw);
                break;
            case 3:
                // 点头
                play(context, R.raw.sense_notice_nod);
                break;
            default:

                break;
        }
    }

    /**
     * Focus is abandoned first, even when no player exists. The player is then stopped, reset,
     * released and cleared, so a following play or release starts fresh.
     */
    public void release() {
        abandonFocus();
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
