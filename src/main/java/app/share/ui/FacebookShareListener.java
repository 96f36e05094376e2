/*
 * Logs the outcome of a ShareSDK Facebook share. Each callback writes one log line tagged by its
 * outcome, with the platform name followed directly by the action code.
 */
package app.share.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import app.ui.LogUtil;

import java.util.HashMap;

public class FacebookShareListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.printLongAtLevel5("shareFacebook-onComplete", platform.getName() + i);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is not logged; only the platform name and the action code are.
        LogUtil.printLongAtLevel5("shareFacebook-onError", platform.getName() + i);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.printLongAtLevel5("shareFacebook-onCancel", platform.getName() + i);
    }
}
