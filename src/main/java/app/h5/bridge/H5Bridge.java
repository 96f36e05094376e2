package app.h5.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valbetor.common.base.BaseActivity;

import app.account.ui.FingerprintLockHelper;
import app.dialog3.TokenCheckDialog;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.trade.callback.BindResultCallback;
import app.ui.BitmapUtils;

import java.util.List;

/**
 * The "JFNewClient" object of the account and lite pages. Each page call is run on the UI thread
 * by one of the tasks beside this class; calls that the hosting screen answers go to its
 * {@link WebViewBridgeView} (none for a plain page). Answers to the page go back as
 * "javascript:NAME(args)" calls.
 */
public class H5Bridge {
    public final Activity activity;
    public final WebView webView;
    public final WebViewBridgeView callback;
    /** Message 101 shares the image fetched for the pending share. */
    public final Handler uiHandler;

    public ShareContent wxShareHelper;
    public List<String> fileList;
    public Bitmap shareBitmap;
    public TradeLock shareDialog;

    public H5Bridge(Activity activity, WebView webView, WebViewBridgeView callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
        this.uiHandler = new BridgeMessageHandler(this);
    }

    /**
     * The trade unlock of the page: the device check (request) and the trade-lock check of an
     * error code (report).
     */
    public static class TradeLock {
        public final Activity activity;
        public final FingerprintLockHelper helper;

        public TradeLock(Activity activity) {
            this.activity = activity;
            this.helper = new FingerprintLockHelper(activity);
            if (activity instanceof BaseActivity) {
                helper.activity = (BaseActivity) activity;
            }
        }

        public void request(Activity activity, BindResultCallback callback) {
            helper.checkFingerprintLock(activity, callback);
        }

        public void report(String errorId) {
            helper.checkTradeLock(activity, errorId);
        }
    }

    // ---- forwarders used by the tasks ----------------------------------------------------------

    public static Activity getActivity(H5Bridge bridge) {
        return bridge.activity;
    }

    public static WebView getWebView(H5Bridge bridge) {
        return bridge.webView;
    }

    public static WebViewBridgeView getCallback(H5Bridge bridge) {
        return bridge.callback;
    }

    public static ShareContent getWxShareHelper(H5Bridge bridge) {
        return bridge.wxShareHelper;
    }

    public static void setWxShareHelper(H5Bridge bridge, ShareContent content) {
        bridge.wxShareHelper = content;
    }

    public static List<String> getFileList(H5Bridge bridge) {
        return bridge.fileList;
    }

    public static void setFileList(H5Bridge bridge, List<String> channels) {
        bridge.fileList = channels;
    }

    public static Bitmap getShareBitmap(H5Bridge bridge) {
        return bridge.shareBitmap;
    }

    public static void setShareBitmap(H5Bridge bridge, Bitmap bitmap) {
        bridge.shareBitmap = bitmap;
    }

    public static TradeLock getShareDialog(H5Bridge bridge) {
        if (bridge.shareDialog == null) {
            bridge.shareDialog = new TradeLock(bridge.activity);
        }
        return bridge.shareDialog;
    }

    /** Fetches the share image off the UI thread; ApplyDataTask then sends message 101. */
    public static void fetchInBackgroundFor(H5Bridge bridge, String imgUrl) {
        new Thread(new ApplyDataTask(bridge, imgUrl)).start();
    }

    public static void shareToWechat(H5Bridge bridge, String title, String text, String url,
                                     String imagePath, Bitmap thumbnail) {
        ShareContent content = new ShareContent(0);
        content.setTitle(title);
        content.setText(text);
        content.setUrl(url);
        content.setImagePath(imagePath);
        content.setThumbnail(thumbnail);
        ShareHelper.shareContentForResult(bridge.activity, content, null, null, 0);
    }

    public static void dialPhoneFor(H5Bridge bridge, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        bridge.activity.startActivity(intent);
    }

    public static void openPdfFor(H5Bridge bridge, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            bridge.activity.startActivity(intent);
        } catch (Exception e) {
            intent.setDataAndType(Uri.parse(url), null);
            try {
                bridge.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /** Loads the address the page gives into this web view. */
    public static void callProbeUrl(H5Bridge bridge, String url) {
        if (!TextUtils.isEmpty(url) && bridge.webView != null) {
            bridge.webView.loadUrl(url);
        }
    }

    public static void refreshMobileInfo(H5Bridge bridge) {
        if (bridge.webView != null) {
            bridge.webView.reload();
        }
    }

    /** Saves a base64 image to the gallery. */
    public static void saveImageFor(H5Bridge bridge, String base64) {
        Bitmap bitmap = BitmapUtils.base64ToBitmap(base64);
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(bridge.activity.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), "");
        }
    }

    public static void showLoadingDialogFor(H5Bridge bridge) {
        TokenCheckDialog dialog = new TokenCheckDialog(bridge.activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelListener(new DeviceUnbindCancelListener(bridge));
        dialog.show();
    }

    /** 0: not usable, 1: not bound or not enabled, 2: usable. */
    public static void sendCheckTokenStateFor(H5Bridge bridge, int state) {
        bridge.callJs("checkTokenStateCallback(" + state + ")");
    }

    public static void sendTradeUnlockSuccessFor(H5Bridge bridge) {
        bridge.callJs("tradeUnlockCallback(1)");
    }

    public static void sendTradeUnlockFailFor(H5Bridge bridge) {
        bridge.callJs("tradeUnlockCallback(0)");
    }

    public void callJs(final String call) {
        if (webView == null) {
            return;
        }
        webView.post(() -> webView.loadUrl("javascript:" + call));
    }

    private void post(Runnable task) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            activity.runOnUiThread(task);
        }
    }

    // ---- calls from the page ------------------------------------------------------------------

    @JavascriptInterface
    public void openTrade(String data) {
        post(new OpenTradeTask(this, data));
    }

    @JavascriptInterface
    public void openAlbum(String data) {
        post(new OpenAlbumTask(this, data));
    }

    @JavascriptInterface
    public void useSysCamera(String data) {
        post(new SysCameraTask(this, data));
    }

    @JavascriptInterface
    public void userTakePhotos(String data) {
        post(new TakePhotoTask(this, data));
    }

    @JavascriptInterface
    public void closeWebView(String data) {
        post(new CloseWebViewTask(this, data));
    }

    @JavascriptInterface
    public void onShareAppBtn(String data) {
        post(new ShareButtonTask(this, data));
    }

    @JavascriptInterface
    public void onShareAppAction(String data) {
        post(new ShareActionTask(this, data));
    }

    @JavascriptInterface
    public void onShareAppWithImageData(String data) {
        post(new ShareImageTask(this, data));
    }

    @JavascriptInterface
    public void getSTIDCardModule(String data) {
        post(new IdCardTask(this, data));
    }

    @JavascriptInterface
    public void getSTBankCardModule(String data) {
        post(new BankCardTask(this, data));
    }

    @JavascriptInterface
    public void getSTLivenessModule(String data) {
        post(new LivenessTask(this, data));
    }

    @JavascriptInterface
    public void updateNav(String data) {
        post(new UpdateNavTask(this, data));
    }

    @JavascriptInterface
    public void generateLongImgInfo(String data) {
        post(new LongImgInfoTask(this, data));
    }

    @JavascriptInterface
    public void showLeftBtn2() {
        post(new ShowLeftBtn2Task(this));
    }

    @JavascriptInterface
    public void hideLeftBtn2() {
        post(new HideLeftBtn2Task(this));
    }

    @JavascriptInterface
    public void applyDepositEvent() {
        post(new DepositEventTask(this));
    }

    @JavascriptInterface
    public void applyAccountEvent() {
        post(new AccountEventTask(this));
    }

    @JavascriptInterface
    public void functionTradingEvent() {
        post(new FunctionTradingEventTask(this));
    }

    @JavascriptInterface
    public void share(String json) {
        post(new ShareTask(this, json));
    }

    @JavascriptInterface
    public void shareImage(String imagePath, int size, String title, String text, String url,
                           String thumbPath) {
        new Thread(new ShareBitmapTask(this, imagePath, size, title, text, url, thumbPath)).start();
    }

    @JavascriptInterface
    public void giftStkShare(String data) {
        post(new GiftShareTask(this, data));
    }

    @JavascriptInterface
    public void openUrl(String data) {
        post(new OpenUrlTask(this, data));
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        post(new ApplyConfigTask(this, phone));
    }

    @JavascriptInterface
    public void openPdf(String url) {
        post(new ExecuteBridgeTask(this, url));
    }

    @JavascriptInterface
    public void loadUrl(String url) {
        post(new ProcessBackTask(this, url));
    }

    @JavascriptInterface
    public void reload() {
        post(new ReloadTask(this));
    }

    @JavascriptInterface
    public void saveImage(String base64) {
        post(new SetStateTask(this, base64));
    }

    @JavascriptInterface
    public void clearUserData() {
        post(new ClearUserDataTask(this));
    }

    @JavascriptInterface
    public void checkTokenState() {
        post(new BindDeviceCheckTask(this));
    }

    @JavascriptInterface
    public void tradeUnlock() {
        post(() -> getShareDialog(this).helper.startFingerprintLogin(activity, "", new LockVerifyCallback(this)));
    }
}
