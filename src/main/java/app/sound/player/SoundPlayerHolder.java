/*
 * Holds the single SoundPlayer, created eagerly when this class is initialized and returned by
 * SoundPlayer.getInstance.
 */
package app.sound.player;

public abstract class SoundPlayerHolder {
    public static final SoundPlayer INSTANCE = new SoundPlayer();

    public static SoundPlayer getInstance(){
        return INSTANCE;
    }
}
