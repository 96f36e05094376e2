/*
 * Sends the stored string to the callback's onShareAppBtn. With no callback, it creates a
 * WebShareHelper from the bridge's activity, web view and the string.
 */
package app.h5.bridge;

public class ShareButtonTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public ShareButtonTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).onShareAppBtn(data);
        } else {
            new WebShareHelper(H5Bridge.getActivity(owner), H5Bridge.getWebView(owner), data);
        }
    }
}
