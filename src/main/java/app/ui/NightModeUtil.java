/*
 * Decides whether the app is dark from three stored flags and pushes that choice to
 * AppCompatDelegate. KEY_MODE_SYSTEM, true by default, means follow the system. Otherwise
 * KEY_MODE_NIGHT is used once UI_MODE_SYSTEM_INIT shows a manual choice was saved, and the current
 * configuration's night bit is the fallback. The save methods only write preferences;
 * applyNightMode and restartApp are what make a change visible.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class NightModeUtil {

    public static boolean isNightMode(Context context) {
        if (isFollowSystemMode(context)) {
            // Masks uiMode down to its night bits and checks for UI_MODE_NIGHT_YES.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }

        // UI_MODE_SYSTEM_INIT is set only by saveNightMode. Until then, even with follow-system
        // off, the configuration decides.
        if (SpHelper.getBoolOrDefault(context, "sp_data", "UI_MODE_SYSTEM_INIT", false)) {
            return SpHelper.getBoolOrDefault(context, "sp_data", "KEY_MODE_NIGHT", false);
        }

        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isFollowSystemMode(Context context) {
        return SpHelper.getBoolOrDefault(context, "sp_data", "KEY_MODE_SYSTEM", true);
    }


    public static void applyNightMode(Context context) {
        setNightModeDefault(isFollowSystemMode(context), isNightMode(context));
    }

    public static void setNightModeDefault(boolean followSystem, boolean isNightMode) {
        // Following the system takes priority, so isNightMode is ignored when followSystem is
        // true.
        if (followSystem) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static void restartApp(Activity context) {
        // Finishes every tracked activity before relaunching through the package's launch intent.
        // If no launch intent exists, the intent is null and addFlags throws.
        ActivityStack.getInstance().finishAll();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        //清空任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void saveNightMode(Context context, boolean nightMode) {
        SpHelper.putBool(context, "sp_data", "KEY_MODE_NIGHT", nightMode);
        // Marks that a manual choice exists, so isNightMode trusts KEY_MODE_NIGHT from now on.
        SpHelper.putBool(context, "sp_data", "UI_MODE_SYSTEM_INIT", true);
    }

    public static void saveFollowSystemMode(Context context, boolean followSystem) {
        // Only stores the flag. applyNightMode must be called for AppCompat to pick it up.
        SpHelper.putBool(context, "sp_data", "KEY_MODE_SYSTEM", followSystem);
    }
}
