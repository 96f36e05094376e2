package app.h5.local;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.bridge.bean.H5Config;
import app.common.util.BridgeLog;
import app.common.util.ConfigManager;
import app.common.util.UrlUtils;

import java.io.File;

/**
 * Helper methods for accessing H5 local config and file system queries.
 * Provides config access, file system listing, name normalization,
 * and recursive directory clearing.
 */
public abstract class H5ConfigStore {

    /** Recursively delete the contents of a directory */
    public static void clearDirectory(File dir) {
        // Only the contents are removed, never dir itself. listFiles returns null for a plain file
        // or a read failure, and then nothing happens.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    clearDirectory(child);
                    try {
                        // File.delete reports failure by returning false, not by throwing. A
                        // directory whose children could not all be removed stays.
                        child.delete();
                    } catch (Exception ignored) {
                    }
                } else if (child.exists()) {
                    // For a plain file this recursive call lists null and returns at once. The
                    // delete below does the work.
                    clearDirectory(child);
                    try {
                        child.delete();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    // MARK: - Config Access

    /** Get the local H5 config from persistent storage */
    public static H5Config getLocalConfig() {
        String h5LocalConfig = ConfigManager.getInstance().getString("h5LocalConfig");
        BridgeLog.log("getLocalConfig===", "===" + ConfigManager.getInstance().getString("h5LocalConfig"));

        // A null or empty stored value means no local config.
        if(TextUtils.isEmpty(h5LocalConfig)){
            return null;
        } else {
            // Malformed stored JSON makes Gson throw JsonSyntaxException to the caller.
            return new Gson().fromJson(h5LocalConfig,H5Config.class);
        }
    }

    /** Get the new H5 config */
    public static H5Config getNewConfig() {
        String h5NewConfig = ConfigManager.getInstance().getString("h5NewConfig");
        BridgeLog.log("getNewConfig===", "===" + ConfigManager.getInstance().getString("h5NewConfig"));

        if(TextUtils.isEmpty(h5NewConfig)){
            return null;
        } else {
            return new Gson().fromJson(h5NewConfig,H5Config.class);
        }

    }

    /** List files in the native directory */
    public static String[] listFiles(Context context) {
        return listNativeFiles(context);
    }

    /** List files in the H5 native directory */
    public static String[] listNativeFiles(Context context) {
        // list() returns null when the directory cannot be read. hasFile treats that as no files.
        return H5Paths.getNativeDir(context).list();
    }

    /** Check if a specific file exists in the native directory */
    public static boolean hasFile(Context context, String fileName) {
        String[] files = listFiles(context);
        if(files != null){
            for (int i = 0; i < files.length; i++) {
                String name = files[i];
                // Exact, case-sensitive match against top-level entry names in "h5Native".
                if (name.equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // MARK: - String Helpers

    /** Convert an underscore-separated dapp name to a directory path */
    public static String toDirPath(String dappName) {
        // Every underscore is replaced, unlike Router.toRoute, which replaces only the first:
        // "a_b_c" gives "a/b/c".
        return dappName.replace("_", "/");
    }

    /** Get the page name from a URL: the first three path segments joined by underscores */
    public static String getPageName(String url) {
        String path = UrlUtils.extractPathFromUrl(url);
        if (path.contains("/")) {
            // "/a/b/c/index.html" splits into ["", "a", "b", "c", "index.html"] and gives "a_b_c".
            // The leading empty part means three segments are needed. Fewer give "".
            String[] parts = path.split("/");
            if (parts.length > 3) {
                return parts[1] + "_" + parts[2] +  "_" + parts[3];
            }
        }
        return "";
    }
}
