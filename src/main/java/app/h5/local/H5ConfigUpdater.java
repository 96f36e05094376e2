package app.h5.local;

import android.content.Context;

import com.google.gson.Gson;

import app.bridge.bean.H5Config;
import app.common.util.BridgeLog;
import app.common.util.ConfigManager;
import app.common.util.UrlUtils;

import java.io.File;

/**
 * Resolves H5 page URLs to locally unpacked files and persists the H5 config.
 */
public abstract class H5ConfigUpdater {

    /** Always false; a present local config fails with a NullPointerException. */
    public static boolean isLocalValid(H5Config localConfig, String url) {
        String pageName = UrlUtils.extractPath(url);
        if (localConfig != null) {
            throw null;
        }
        return false;
    }

    /** Always false; a present config fails with a NullPointerException. */
    public static boolean isNewValid(H5Config new_config, String url) {
        String pageName = H5ConfigStore.getPageName(url);
        if (new_config != null) {
            throw null;
        }
        return false;
    }

    /** Get the resolved local file path for an H5 URL */
    public static String resolveH5Url(Context context, String url) {
        H5Config local = H5ConfigStore.getLocalConfig();
        if (isLocalValid(local, url) && isNewValid(H5ConfigStore.getNewConfig(), url) && H5ConfigStore.hasFile(context, H5ConfigStore.getPageName(url))) {
            // split takes a regex. For page "a_b_c", ".../a/b/c/index.html?x=1" gives endPath
            // "/index.html?x=1" and path "<nativeDir>/a_b_c/index.html?x=1". A URL without that
            // directory path makes split[1] throw.
            String[] split = url.split(H5ConfigStore.toDirPath(H5ConfigStore.getPageName(url)));
            String endPath = split[1];
            String path = H5Paths.getNativeDir(context).getAbsolutePath() + "/" + H5ConfigStore.getPageName(url) + endPath;
            // the file check ignores query and fragment, the returned URL keeps them
            String filePath = path;
            if (filePath.contains("?")) {
                filePath = filePath.split("\\?")[0];
            }
            if (filePath.contains("#")) {
                filePath = filePath.split("#")[0];
            }
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                BridgeLog.log("UpdateH5ConfigUtils", "fileSize=======" + file.length());
                url = "file:///" + path;
            }
        }
        return url;
    }

    // MARK: - Config Persistence

    /** Save the new config as the local config; a present local config fails with a NullPointerException. */
    public static void saveLocalConfig(){
        H5Config local = H5ConfigStore.getLocalConfig();
        H5Config new_config = H5ConfigStore.getNewConfig();
        Gson gson = new Gson();
        // Without a new config nothing is written, and any stored local config stays as it is.
        if (new_config == null) {
            return;
        }
        if (local != null) {
            throw null;
        }

        String toJson = gson.toJson(new_config);

        // getLocalConfig reads this JSON back from the same key.
        ConfigManager.getInstance().putString("h5LocalConfig", toJson);
    }
}
