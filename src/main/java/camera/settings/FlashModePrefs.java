/*
 * Saves and reads the camera flash mode string under one key in a private SharedPreferences file,
 * with auto as the default.
 */
package camera.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import androidx.annotation.NonNull;

/**
 * 通过SharedPreferences存储闪光灯的工作模式
 *
 */
public abstract class FlashModePrefs {

    //SharedPreferences中的常量
    private static final String PREF_FLASH_MODE = "jf_flash_mode";

    public static void saveFlashMode(@NonNull Context context, @NonNull String flashMode) {
        SharedPreferences sp = getPrefs(context);
        // When getPrefs gives null, the save is skipped without any error.
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PREF_FLASH_MODE, flashMode);
            // apply writes to disk asynchronously. A read made right after this sees the new
            // in-memory value while the disk write may still be pending.
            editor.apply();
        }
    }

    /**
     * 可能的选项:
     * {@link Camera.Parameters#FLASH_MODE_OFF}
     * {@link Camera.Parameters#FLASH_MODE_RED_EYE}
     * {@link Camera.Parameters#FLASH_MODE_ON}
     * {@link Camera.Parameters#FLASH_MODE_AUTO}
     * {@link Camera.Parameters#FLASH_MODE_TORCH}
     */
    @NonNull
    public static String getFlashMode(@NonNull Context context) {
        // Auto is returned both when no preferences are available and when no mode has been saved
        // yet.
        String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        SharedPreferences sp = getPrefs(context);
        if (sp != null) {
            flashMode = sp.getString(PREF_FLASH_MODE, Camera.Parameters.FLASH_MODE_AUTO);
        }
        return flashMode;
    }

    public static SharedPreferences getPrefs(@NonNull Context context) {
        // Saving and reading both use this file name, so changing it loses modes that were saved
        // before.
        return context.getSharedPreferences("com.valbetor.android.valbetor",
                Context.MODE_PRIVATE);
    }

}
