/*
 * Loads a bitmap from the stored string and saves it on the bridge as the share image. Only after
 * that does it signal the UI handler, so the image is in place before sharing reads it.
 */
package app.h5.bridge;

import app.ui.ImageLoader2;

public class ApplyDataTask implements Runnable {
    public final H5Bridge owner;
    public final String data;

    public ApplyDataTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        H5Bridge.setShareBitmap(owner, ImageLoader2.loadBitmap(H5Bridge.getActivity(owner), data));
        // 消息101由BridgeMessageHandler处理，发起分享
        owner.uiHandler.sendEmptyMessage(101);
    }
}
