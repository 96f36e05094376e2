/*
 * Handler that acts only on message 101: it gives the stored share bitmap to the bridge's share
 * helper and starts sharing with the bridge's file list. It ignores every other message.
 */
package app.h5.bridge;

import android.os.Handler;
import android.os.Message;

import app.share.ui.ShareHelper;

public class BridgeMessageHandler extends Handler {
    public final H5Bridge owner;

    public BridgeMessageHandler(H5Bridge owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // 101: 分享图片已加载完成
        if (message.what == 101) {
            H5Bridge.getWxShareHelper(owner).setImage(H5Bridge.getShareBitmap(owner));
            ShareHelper.shareContentForResult(H5Bridge.getActivity(owner), H5Bridge.getWxShareHelper(owner), H5Bridge.getFileList(owner), null, 0);
        }
    }
}
