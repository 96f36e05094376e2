/*
 * Hosts a web page in a WebView under a themed header with back, close and share buttons, and
 * answers calls from the page's JavaScript through JsWebBridge and four injected script objects.
 * Static start helpers pack the URL and display flags into the Intent; initView reads them back,
 * builds the WebView and loads the page. Page requests for cameras, the album, card scans and
 * liveness checks go through PermissionsDispatcher and launch other activities. Their results
 * return in onActivityResult or an event-bus callback, are turned into JSON and pushed to the page
 * by uploadData. flag_permission and mSourceIntent carry state from each request to its outcome,
 * and the share fields set by the page are read later by the share methods.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.camera.CameraFragment;
import com.valbetor.android.valbetor.common.camera.CameraFragment2;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.common.camera.JFCameraActivity;
import com.valbetor.android.valbetor.common.camera.JFCameraActivity2;
import com.valbetor.android.valbetor.common.camera.PhotoInfoData;
import com.valbetor.android.valbetor.common.root.jsclient.JFClient;
import com.valbetor.android.valbetor.common.root.jsclient.JFNewClient;
import com.valbetor.android.valbetor.common.root.jsclient.JsWebBridge;
import com.valbetor.android.valbetor.common.root.jsclient.NewsDetailShare;
import com.valbetor.android.valbetor.common.root.jsclient.RecommendShareJSInterface;
import com.valbetor.android.valbetor.common.root.util.ImageUtil;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.android.valbetor.common.sense.sensetime.bankcard.BankCardActivity;
import com.valbetor.openmodule.sense.sensetime.idcard.IdCardActivity;
import app.sound.player.DataCache;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.valbetor.widget.LineProgress;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class JFNewWebViewActivity extends BaseActivity implements View.OnClickListener, JsWebBridge{
    private static final int REQUEST_CAMERA = 10000; // 自定义相机拍照请求ID
    private static final int FLAG_PERMISSION_CAMERA_CUSTOMER = 5; // 自定义相机
    private static final int REQUEST_CODE_SENSE_SCAN_ID_CARD = 30001; // 商汤身份证扫描
    private static final int REQUEST_CODE_SENSE_SCAN_BANK_CARD = 3002; // 商汤银行卡扫描
    private static final int REQUEST_CODE_SENSE_SCAN_LIVE = 30003; // 商汤活体检测
    /**
     * These flag values go into flag_permission just before a permission check, so
     * checkCameraPermissionDenied knows which feature was refused; they are separate from the
     * request codes.
     */
    private static final int FLAG_PERMISSION_CAMERA_SENSE_ID_CARD = 1;
    private static final int FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD = 2;
    private static final int FLAG_PERMISSION_CAMERA_SENSE_LIVE = 3;
    private static final int FLAG_PERMISSION_CAMERA_TAKE_PHOTOS = 4;
    private static final int FLAG_PERMISSION_CAMERA_SYSTEM = 6;
    private static final int REQUEST_CODE_PICK_IMAGE = 20000; // 本地相册请求ID
    private static final int REQUEST_CODE_IMAGE_PHOTO = 20001; // 系统拍照
    private static final int REQUEST_CODE_H5_IMAGE = 20002; // h5选择图片

    /**
     * Intent extra names. The start helpers also use literal keys such as "web_url",
     * "KEY_IS_CLOSE_BTN", "KEY_IS_BACK_HEADER", "KEY_TITLE" and "KEY_SHARE", which initView reads
     * back with exactly the same spelling.
     */
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_IS_GOBACK = "key_is_goback";
    public static final String KEY_IS_GO_MAIN_PAGE = "key_is_go_main_page"; // 关闭时是否打开主页
    public static final String KEY_FROM_SPLASH_PAGE = "key_from_splash_page"; // 是否从splash启动
    public static final String KEY_NOT_BACKGROUND = "key_not_background"; // 是否不设置网页背景色
    public static final String KEY_IS_FULL_SCREEN = "key_is_full_screen";
    public static final String KEY_REMIND_TYPE = "key_is_full_screen";
    public static final String KEY_IS_NEED_HEADER = "key_is_need_header";
    public static final String KEY_IS_HELP = "key_is_help";
    private View title_area;
    protected JFWebView webView;
    private FrameLayout container;
    private LineProgress progressBar;
    private View btn_back_area;
    private TextView title;
    protected View share_area;
    private ImageView imgShare;
    private View close_area;
    private String webTitle;
    /**
     * Share data pushed by the page through the bridge methods. Any of it may be empty, and the
     * getShare helpers then fall back to the page title, the page URL or a resource string.
     */
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImage;
    /**
     * Null means no channel list was supplied or parsing failed; the list is handed to ShareUtils
     * as it is.
     */
    private List<String> mShareChannels;
    private String mRemindType;
    /**
     * Holds one FLAG_PERMISSION value between a bridge call and its permission outcome; -1 means
     * nothing is pending, and checkCameraPermissionDenied restores -1 after every denial.
     */
    private int flag_permission = -1;
    /**
     * When true, back first walks the WebView history; when false, the header's back button closes
     * the page directly.
     */
    private boolean isGoback = true;
    private boolean isGoMainPage = false;
    private boolean isFromSplashPage = false;
    private boolean notBackground = false;

    protected boolean isHelp;
    /**
     * Read from the intent. In full screen the back and close buttons are made invisible, and
     * onKeyDown consumes the back key.
     */
    private boolean isFullScreen = false;
    /**
     * True only when the starter passed KEY_SHARE as false; the share icon then stays hidden even
     * when the page asks for it in onShareAppBtn.
     */
    private boolean hideShare;
    /**
     * Kept so onResume can send the pending jump-page action to the page again.
     */
    private JFNewClient jfNewClient;


    /**
     * This overload adds FLAG_ACTIVITY_NEW_TASK because the caller may not be an Activity, and
     * Android needs a new task to start an activity from a non-activity context.
     */
    public static void start(Context context, String webUrl, boolean isGoback) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets no task flags, so the page opens in the caller's task; isGoback chooses whether back
     * walks the page history first.
     */
    public static void start(Activity context, String webUrl, boolean isGoback) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, plus notBackground, which initWebView reads to skip
     * painting the theme background behind the page.
     */
    public static void start(Activity context, String webUrl, boolean isGoback, boolean notBackground) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.putExtra(KEY_NOT_BACKGROUND, notBackground);
        context.startActivity(intent);
    }

    /**
     * With KEY_IS_GO_MAIN_PAGE set, every back or close path starts MainActivity before finishing.
     * setFlags replaces any flags already on the intent.
     */
    public static void startGoMainPage(Activity context, String webUrl, boolean needHeader) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_NEED_HEADER, needHeader);
        intent.putExtra(KEY_IS_GO_MAIN_PAGE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Also marks the splash origin, which only closeWebViewBridge reads, to open MainActivity when
     * the page asks to close.
     */
    public static void startFromSplashPage(Activity context, String webUrl, boolean needHeader) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_NEED_HEADER, needHeader);
        intent.putExtra(KEY_IS_GO_MAIN_PAGE, true);
        intent.putExtra(KEY_FROM_SPLASH_PAGE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Every other flag keeps its default: the header, close and back buttons are visible, and back
     * walks the page history.
     */
    public static void start(Activity context, String webUrl) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The literal keys must match those read in initView; jumpUrl2 uses this overload when the
     * page asks for a new page.
     */
    public static void start(Activity context, String webUrl, boolean needHeader, boolean isCloseBtn, boolean isBackHeader) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("key_is_need_header", needHeader);
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", isBackHeader);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * KEY_TITLE fixes the header text, so document titles don't replace it; passing isShare as
     * false sets hideShare.
     */
    public static void start(Activity context, String webUrl, boolean needHeader, boolean isCloseBtn, boolean isBackHeader, String title, boolean isShare) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("key_is_need_header", needHeader);
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", isBackHeader);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SHARE", isShare);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Setting "key_start_flag" to "NewsFragment" makes getShareUrl share mShareUrl unchanged, with
     * no invUserId parameter. SINGLE_TOP reuses an instance already at the top of the stack
     * instead of creating another.
     */
    public static void newsStart(Activity context, String webUrl, boolean isHelp) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("key_start_flag", "NewsFragment");
        intent.putExtra("web_url", webUrl);
        intent.putExtra(KEY_IS_HELP, isHelp);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * setContentView must come before initView, which looks up the header views and the WebView
     * container in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isKeepEventBusInBackground = true;
        setContentView(R.layout.jf_new_webview);
        initView();
    }

    /**
     * Each time the activity returns to the front, a stored action name is sent to the page again
     * through JFNewClient; nothing is sent while the name is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (jfNewClient != null && !TextUtils.isEmpty(jfNewClient.getActionName())){
            jfNewClient.sendJumpPageAction(jfNewClient.getActionName());
        }
    }

    /**
     * VdsAgent is notified of every click before it is handled. When isGoMainPage is set, both the
     * back and close buttons start MainActivity before finishing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back_area:
                // A page whose URL contains "qiyukf" is closed at once instead of walking its
                // history.
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("qiyukf")) {
                    if (isGoMainPage){
                        startActivity(new Intent(this,MainActivity.class));
                    }
                    finish();
                    return;
                }
                if (isGoback) {
                    // The bar's progress value is reset to zero before going back; the system back
                    // key in onBackPressed does not reset it.
                    progressBar.progress = 0;
                    goBack();
                } else {
                    if (isGoMainPage){
                        startActivity(new Intent(this,MainActivity.class));
                    }
                    finish();
                }
                break;
                case R.id.close_area:
                    if(isGoMainPage){
                        startActivity(new Intent(this,MainActivity.class));
                    }
                    finish();
                    break;
            case R.id.share_area:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as the back button. When isGoback is false, this path still walks the WebView
     * history before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("qiyukf")) {
            if (isGoMainPage){
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();
            return;
        }
        if (isGoback) {
            goBack();
        } else {
            if(isGoMainPage){
                startActivity(new Intent(this, MainActivity.class));
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * The progress animation is cancelled first. The WebView is then detached from its container,
     * destroyed and set to null. The static CameraFragment.imageData is cleared so the last photo
     * bytes are not kept after the page closes.
     */
    @Override
    protected void onDestroy() {
        progressBar.cancelAnimation();
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        isFullScreen = false;
        CameraFragment.imageData = null;
    }

    /**
     * Results split on resultCode. On RESULT_OK each request code turns its data into a page
     * callback, and super is not called. For any other result, scan requests report failure and
     * return before super. The H5 chooser callback is answered with null, and a cancelled
     * "openAlbum" pick sends a failure message. Those and all other codes then reach
     * super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK :
                switch (requestCode) {
                    case REQUEST_CODE_IMAGE_PHOTO: // 系统拍照
                        photoSelected(data, mSourceIntent);
                        break;
                    case REQUEST_CODE_PICK_IMAGE: // 本地相册
                        photoSelected(data, mSourceIntent);
                        break;
                    case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                        uploadScanIdCardData(true, data);
                        break;
                    case REQUEST_CAMERA:
                        // The photo is read from the static CameraFragment.imageData rather than
                        // from data, then downsampled, base64-encoded and reported under the name
                        // "useSysCamera".
                        uploadImage(ImageUtility.bitmapToBase64(ImageUtility.decodeSampledBitmapFromByte(this, CameraFragment.imageData)), "useSysCamera");
                        break;
                    case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                        uploadScanBankCardData(true, data);
                        break;
                    case REQUEST_CODE_SENSE_SCAN_LIVE:
                        // A successful liveness check passes an empty error; uploadLiveData reads
                        // the image URLs from data and the images from DataCache.
                        uploadLiveData(true, "", data);
                        break;
                    case REQUEST_CODE_H5_IMAGE:
                        chooseAbove(resultCode, data);
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (requestCode) {
                    case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                        uploadScanIdCardData(false, data);
                        return;
                    case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                        uploadScanBankCardData(false, data);
                        return;
                    case REQUEST_CODE_SENSE_SCAN_LIVE:
                        // When there is no result Intent, nothing is sent to the page.
                        if (data != null) {
                            uploadLiveData(false, data.getStringExtra("extra_error_msg"), null);
                        }
                        return;
                    case REQUEST_CODE_H5_IMAGE:
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        break;
                    case REQUEST_CODE_PICK_IMAGE:
                        // mSourceIntent is the intent launched last. Only an album pick from
                        // openAlbumBridge carries "openAlbum", so cancelling it sends
                        // {"msg":"openAlbum:获取图片失败"}, while a cancelled pick from selectImage
                        // sends nothing.
                        if ("openAlbum".equals(mSourceIntent.getStringExtra("function_name"))){
                            uploadImage(null, "openAlbum");
                        }
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Event-bus handler for photos taken in JFCameraActivity2. The image comes from the static
     * CameraFragment2.imageData, while the event supplies type and page, sent as "type" and
     * "index". A null event or any encoding failure shows a toast and sends nothing.
     */
    public void onEventMainThread(CameraFragment2.PhotoData data) {
        if (data == null) {
            CommonUtils.showToast(mActivity, "拍摄失败");
        } else {
            JSONObject json = new JSONObject();
            try {
            json.put("data", ImageUtility.bitmapToBase64(ImageUtility.decodeSampledBitmapFromByte(this, CameraFragment2.imageData)));
            json.put("type", data.type);
            json.put("index", data.page);
            json.put("msg", "userTakePhotos:ok");
            uploadData(json.toString());
            } catch (Exception e) {
                CommonUtils.showToast(mActivity, "拍摄失败");
            }
        }

    }

    /**
     * Walks one step back in the WebView history. Only when no history is left does it finish,
     * starting MainActivity first if isGoMainPage is set.
     */
    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isGoMainPage){
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();
        }
    }

    /**
     * The generated startCustomerCameraWithCheck calls this once CAMERA is granted. The hint text
     * goes to JFCameraActivity, and its result returns under REQUEST_CAMERA.
     */
    @NeedsPermission("android.permission.CAMERA")
    void startCustomerCamera(String toastMsg) {
        Intent intent = new Intent(JFNewWebViewActivity.this, JFCameraActivity.class);
        intent.putExtra("key_hnit", toastMsg);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The take-photo intent is stored in mSourceIntent, so photoSelected can pass it with the
     * result to ImageUtil.getImagePath to find the captured file.
     */
    @NeedsPermission("android.permission.CAMERA")
    void startSystemCamera() {
        mSourceIntent = ImageUtil.getTakePhotoIntent();
        startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_PHOTO);
    }

    /**
     * Resolves the image path from the result and the launching intent, URL-decodes it as UTF-8,
     * loads the bitmap and reports it under the intent's function_name, or "useSysCamera" when
     * there is none. Album picks from openAlbumBridge are encoded with bitmapToBase64_2 and 300,
     * all others with bitmapToBase64. An empty path or a missing file sends nothing; any exception
     * sends a failure message under the same name.
     */
    protected void photoSelected(Intent data, Intent sourceIntent) {
        Bitmap bitmap = null;
        try {
            String imagePath = URLDecoder.decode(ImageUtil.getImagePath(this, sourceIntent, data), "UTF-8");
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    String base64Bitmap = ImageUtility.bitmapToBase64(bitmap);
                    if (sourceIntent != null && sourceIntent.hasExtra("function_name")) {
                        if ("openAlbum".equals(sourceIntent.getStringExtra("function_name"))) { // 打开相册处理
                            String base64Bitmap_2 = ImageUtility.bitmapToBase64_2(bitmap, 300);
                            uploadImage(base64Bitmap_2, sourceIntent.getStringExtra("function_name"));
                        } else {
                            uploadImage(base64Bitmap, sourceIntent.getStringExtra("function_name"));
                        }
                    } else {
                        uploadImage(base64Bitmap, "useSysCamera");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadImage(null, sourceIntent != null && sourceIntent.hasExtra("function_name") ? sourceIntent.getStringExtra("function_name") : "useSysCamera");
        } finally {
            // The bitmap is recycled in finally, after its base64 copy is made, whether or not
            // encoding succeeded.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Wraps the image in {"data", "msg"}. A null or empty image gives msg "<functionName>:获取图片失败",
     * otherwise "<functionName>:ok". org.json drops a key whose value is null, so
     * uploadImage(null, "openAlbum") sends {"msg":"openAlbum:获取图片失败"} with no data key.
     */
    protected void uploadImage(String data, String functionName) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            if (TextUtils.isEmpty(data)) {
                json.put("msg", functionName + ":获取图片失败");
            } else {
                json.put("msg", functionName + ":ok");
            }
            uploadData(json.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Calls the page's JFClient_H5_CallBack function with the JSON text spliced in as an object
     * literal, for example
     * javascript:JFClient_H5_CallBack({"msg":"useSysCamera:ok","data":"..."}). Every native result
     * in this activity reaches the page through here.
     */
    protected void uploadData(String json) {
        try {
            webView.loadUrl("javascript:JFClient_H5_CallBack(" + json + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The picker or camera intent launched last. onActivityResult and photoSelected read its
     * "function_name" extra to label the reply, so it must be set before startActivityForResult.
     */
    private Intent mSourceIntent;

    /**
     * Pending file-chooser callback from onShowFileChooser. It is answered once and then set to
     * null, in chooseAbove or on a non-OK result.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL; // 5.0以上的图片选择回调

    /**
     * Offers the album or the system camera. Option 0 launches the album tagged "useSysCamera", so
     * its result is reported under the same name as a camera shot; option 1 goes through the
     * camera permission check. Cancelling the dialog sends nothing to the page.
     */
    protected void selectImage() {
        SelectDialog dlg = new SelectDialog(this);
        dlg.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dlg.setOptions(R.array.options_select_photo, new SelectDialog.OnSelectedItemListener() {

            @Override
            public void onItemSelected(int position, SelectDialog.ItemVO itemVO) {
                if (position == 0) {
                    mSourceIntent = ImageUtil.getPickImageIntent();
                    mSourceIntent.putExtra("function_name", "useSysCamera");
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else if (position == 1) {
                    flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
                    JFNewWebViewActivityPermissionsDispatcher.startSystemCameraWithCheck(JFNewWebViewActivity.this);
                }
            }
        });
        dlg.show();
    }

    /**
     * The script must parse with Gson into a PhotoInfoData with at least one data entry. Empty
     * text, bad JSON or an empty list shows "参数错误". The photos taken come back through
     * onEventMainThread.
     */
    @NeedsPermission("android.permission.CAMERA")
    void userTakePhotos2(String script) {
        if (JFUtils.isEmpty(script)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            PhotoInfoData data = null;
            try {
                data = new Gson().fromJson(script, PhotoInfoData.class);
            } catch (Exception ignored){
            }
            if (data == null || data.getData() == null || data.getData().size() < 1) {
                CommonUtils.showToast(this, "参数错误");
            } else {
                JFCameraActivity2.start(JFNewWebViewActivity.this, data.getData());
            }
        }
    }

    /**
     * Extras are read before initWebView because it checks notBackground, and the script objects
     * are added after it because they need the WebView. A missing or empty "web_url" shows a toast
     * and finishes, though the WebView has already been created.
     */
    protected void initView() {
        title_area = findViewById(R.id.title_area);
        progressBar = (LineProgress) findViewById(R.id.webview_progress);

        btn_back_area = findViewById(R.id.btn_back_area);
        btn_back_area.setOnClickListener(this);
        close_area = findViewById(R.id.close_area);
        close_area.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        imgShare = (ImageView) findViewById(R.id.share_area);
        imgShare.setOnClickListener(this);
        share_area = imgShare;

        Intent intent = getIntent();
        // Each flag falls back to its default when the activity was started without an Intent.
        isFullScreen = intent == null ? false : intent.getBooleanExtra(KEY_IS_FULL_SCREEN, false);
        isGoback = intent == null ? true : intent.getBooleanExtra(KEY_IS_GOBACK, true);
        isGoMainPage = intent == null ? false : intent.getBooleanExtra(KEY_IS_GO_MAIN_PAGE, false);
        isFromSplashPage = intent == null? false : intent.getBooleanExtra(KEY_FROM_SPLASH_PAGE, false);
        notBackground = intent == null? false : intent.getBooleanExtra(KEY_NOT_BACKGROUND, false);
        String url = intent == null ? "" : intent.getStringExtra("web_url");

        initWebView();
        addJavascriptInterface();
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(this, "参数错误");
            finish();
        } else {
            // The header, close and back buttons default to visible when their extras are absent,
            // as with start(Activity, String).
            boolean needHeader = intent.getBooleanExtra(KEY_IS_NEED_HEADER, true);
            title_area.setVisibility(needHeader ? View.VISIBLE : View.GONE);

            boolean isCloseBtn = intent.getBooleanExtra("KEY_IS_CLOSE_BTN", true);
            close_area.setVisibility(isCloseBtn ? View.VISIBLE : View.GONE);

            boolean isBackHeader = intent.getBooleanExtra("KEY_IS_BACK_HEADER", true);
            btn_back_area.setVisibility(isBackHeader ? View.VISIBLE : View.GONE);

            webTitle = intent.getStringExtra("KEY_TITLE");
            if (!TextUtils.isEmpty(webTitle)) {
                title.setText(webTitle);
            }
            hideShare = !intent.getBooleanExtra("KEY_SHARE", true);
            // The share icon always starts hidden; it appears only when the page calls
            // onShareAppBtn or isShareEnableBridge.
            imgShare.setVisibility(View.GONE);
            // Full screen overrides the visibility just set, using INVISIBLE so the buttons keep
            // their space in the header.
            if (isFullScreen) {
                btn_back_area.setVisibility(View.INVISIBLE);
                close_area.setVisibility(View.INVISIBLE);
            }
            // Theme colours and icons are applied before the first load; updateTheme also resets
            // the share icon's image.
            updateTheme();
            webView.loadUrl(url);
        }

    }

    /**
     * Creates the JFWebView in code and adds it to webview_container. It then configures
     * JavaScript, DOM storage, the database, geolocation, the no-cache mode and UTF-8 default
     * text, and attaches the chrome client, the page client and the download listener.
     */
    protected void initWebView() {
        webView = new JFWebView(mActivity);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        container = (FrameLayout) findViewById(R.id.webview_container);
        container.addView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built with the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (!notBackground) {
            // Skipped when notBackground is set, so the page's own background shows through.
            webView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR)); // 设置背景色
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JS
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        // The geolocation permissions database is kept in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an HTTPS page load some insecure HTTP content, as the
            // WebView decides.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebChromeClient webWrame = new WebChromeClient() {

            // A title given by the starter through KEY_TITLE always takes priority over the
            // document title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(webTitle)) {
                    JFNewWebViewActivity.this.title.setText(webTitle);
                } else {
                    JFNewWebViewActivity.this.title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProg(newProgress);
            }

            // Returning true tells the WebView the app will answer filePathCallback. The callback
            // is kept in mUploadCallbackAboveL and answered in chooseAbove or onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }
        };
        // When the view is a WebView, the call goes through VdsAgent; otherwise the client is set
        // directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(webWrame);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, webWrame);
        }
        setWebViewClient();

        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Returning false from shouldOverrideUrlLoading keeps every link inside this WebView. SSL
     * errors cancel the load.
     */
    protected void setWebViewClient() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/errorPage.html");
            }

            @Override
            public void onReceivedSslError(WebView webView2, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

        });
    }

    /**
     * Exposes four objects to page scripts under the names given. JFNewClient, JFClient and
     * NewsDetailShare receive this activity as their bridge and call back into the methods below.
     * The JFNewClient instance is kept for onResume.
     */
    protected void addJavascriptInterface() {
        jfNewClient = new JFNewClient(mActivity, webView, this);

        webView.addJavascriptInterface(jfNewClient, "JFNewClient");
        webView.addJavascriptInterface(new RecommendShareJSInterface(mActivity), "RecommendShareJSInterface");
        webView.addJavascriptInterface(new JFClient(mActivity, this), "JFClient");
        webView.addJavascriptInterface(new NewsDetailShare(mActivity, this), "NewsDetailShare");
    }

    /**
     * Reads version, difficulty (default 2), timeout in seconds (default 10, sent as 10000 ms) and
     * a pipe-separated action list (default "0|1|2|3", which becomes int[]{0,1,2,3}). Any value
     * that is not an integer throws NumberFormatException, which is caught and shown as "参数错误".
     */
    @NeedsPermission("android.permission.CAMERA")
    void getSTLivenessModule2(String jsonScript) {
        if (TextUtils.isEmpty(jsonScript)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject json = new JSONObject(jsonScript);
                String version = json.optString("version", "");
                String difficulty = json.optString("difficulty", String.valueOf(2));
                String timeout = json.optString("timeout", String.valueOf(10));
                String sequences = json.optString("sequences", "0|1|2|3");
                // split takes a regular expression, so the pipe must be escaped; "2|0" gives
                // {"2","0"}.
                String[] mSequence = sequences.split("\\|");
                int[] sequencesResult = new int[mSequence.length];
                for (int i = 0; i < mSequence.length; i++){
                    sequencesResult[i] = Integer.valueOf(mSequence[i]);
                }

                Intent intent = new Intent(this, MelraVexActivity.class);
                intent.putExtra("key_open_version", version);
                intent.putExtra("extra_difficulty", Integer.valueOf(difficulty));
                intent.putExtra("extra_timeout", Integer.valueOf(timeout) * 1000);
                intent.putExtra("extra_sequences", sequencesResult);
                startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_LIVE);
            } catch (Exception ignored) {
                CommonUtils.showToast(this, "参数错误");
            }
        }
    }

    /**
     * The timeout is in seconds, default 10, and is turned into milliseconds as a long, so "15"
     * gives 15000L. orientation must parse as an integer, while validBankName and
     * validBankCardType are passed through as strings.
     */
    @NeedsPermission("android.permission.CAMERA")
    void getSTBankCardModule2(String jsonScript4) {
        if (TextUtils.isEmpty(jsonScript4)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject json = new JSONObject(jsonScript4);
                String version = json.optString("version", "");
                String timeout = json.optString("timeout", String.valueOf(10L));
                String orientation = json.optString("orientation", String.valueOf(1));
                String validBankName = json.optString("validBankName", String.valueOf(1));
                String validBankCardType = json.optString("validBankCardType", String.valueOf(1));

                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("key_open_version", version);
                intent.putExtra("key_scan_time_out", Long.valueOf(timeout) * 1000L);
                intent.putExtra("extra_card_orientation", Integer.valueOf(orientation));
                intent.putExtra("extra_card_valid_bank_name", validBankName);
                intent.putExtra("extra_card_valid_card_type", validBankCardType);
                startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_BANK_CARD);
            } catch (Exception ignored) {
                CommonUtils.showToast(this, "参数错误");
            }
        }
    }

    /**
     * scan_type becomes the scan side as an integer, default 0. The scan mode and the
     * required-field value are fixed numbers, and the timeout follows the same
     * seconds-to-milliseconds rule as the bank card scan.
     */
    @NeedsPermission("android.permission.CAMERA")
    void getSTIDCardModule2(String jsonScript3) {
        if (TextUtils.isEmpty(jsonScript3)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject json = new JSONObject(jsonScript3);
                String version = json.optString("version", "");
                String timeout = json.optString("timeout", String.valueOf(10L));
                String scanType = json.optString("scan_type", String.valueOf(0));

                Intent intent = new Intent(this, IdCardActivity.class);
                intent.putExtra("key_open_version", version);
                intent.putExtra("key_scan_time_out", Long.valueOf(timeout) * 1000L);
                intent.putExtra("extra_scan_mode", 1);
                intent.putExtra("extra_scan_side", Integer.valueOf(scanType));
                intent.putExtra("extra_key_require", 63);
                startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_ID_CARD);
            } catch (Exception ignored) {
                CommonUtils.showToast(this, "参数错误");
            }
        }
    }

    /**
     * Called by the dispatcher when CAMERA is refused, and flag_permission decides the reply.
     * Scans get a failure callback carrying the permission error text. The camera and photo
     * features show a dialog that leads to the app's settings, on Android 6.0 and later only. The
     * flag is reset to -1 in every case.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void checkCameraPermissionDenied() {
        switch (flag_permission) {
            case FLAG_PERMISSION_CAMERA_SENSE_ID_CARD: { // 身份证
                Intent data = new Intent();
                data.putExtra(KEY_ERROR_MSG, getString(R.string.sense_live_error_permission));
                uploadScanIdCardData(false, data);
            }
            break;
            case FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD: { // 银行卡
                Intent data = new Intent();
                new Intent();
                data.putExtra(KEY_ERROR_MSG, getString(R.string.sense_live_error_permission));
                uploadScanBankCardData(false, data);
            }
            break;
            case FLAG_PERMISSION_CAMERA_SENSE_LIVE: { // 活体
                uploadLiveData(false, getString(R.string.sense_live_error_permission), null);
            }
            break;
            case FLAG_PERMISSION_CAMERA_TAKE_PHOTOS:
            case FLAG_PERMISSION_CAMERA_CUSTOMER:
            case FLAG_PERMISSION_CAMERA_SYSTEM: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
                    builder.setTitle("权限设置");
                    builder.setContent("需要相机权限才能使用");
                    builder.setCancelTextRes(R.string.cancel);
                    builder.setConfirmText("设置");
                    builder.setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    // Opens this app's details screen in system settings, where
                                    // the camera permission can be granted by hand; if it can't be
                                    // opened, only a toast is shown.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    CommonUtils.showToast(mActivity, "跳转失败");
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.buildWithStyle(1);
                    builder.show();
                }
                break;
            }
            default:
                break;
        }
        flag_permission = -1;
    }

    /**
     * Nothing is sent when data is null. On failure, msg is "getSTBankCardModule:" plus
     * KEY_ERROR_MSG. On success, the card fields from the result extras and the static original
     * image, encoded by bitmapToBase64 with 30, go under "data". The static images are released in
     * finally, after encoding, on both paths.
     */
    protected void uploadScanBankCardData(boolean isSucc, Intent data){
        if (data != null) {
            try {
                JSONObject json = new JSONObject();
                if (!isSucc) {
                    json.put("msg", "getSTBankCardModule:" + data.getStringExtra(KEY_ERROR_MSG));
                    uploadData(json.toString());
                } else {
                    json.put("msg", "getSTBankCardModule:ok");
                    JSONObject object = new JSONObject();
                    object.put("bankCardNumber", data.getStringExtra("extra_card_number"));
                    object.put("bankCardType", data.getStringExtra("extra_card_type"));
                    object.put("bankCardName", data.getStringExtra("extra_card_name"));
                    object.put("bankName", data.getStringExtra("extra_bank_name"));
                    object.put("bankCardStatus", data.getStringExtra("extra_bank_status"));
                    object.put("bankCardId", data.getStringExtra("extra_bank_id"));
                    object.put("bankCardOriginImage", ImageUtility.bitmapToBase64(BankCardActivity.originalImage, 30));
                    object.put("bankCardOriginImageUrl", data.getStringExtra("extra_card_result_image"));
                    object.put("isUpload", true);
                    json.put("data", object);
                    uploadData(json.toString());
                }
            } catch (Exception e) {
                CommonUtils.showToast(this, "扫描失败");
            } finally {
                BankCardActivity.recycleImages();
            }
        }
    }

    /**
     * Same shape as the bank card reply: either a failure message from KEY_ERROR_MSG, or
     * "getSTIDCardModule:ok" with text fields from the extras plus both sides' images and URLs
     * from IdCardActivity's static fields. The images are released in finally, so they must be
     * encoded before this method returns.
     */
    protected void uploadScanIdCardData(boolean isSucc, Intent data){
        if (data != null) {
            try {
                JSONObject json = new JSONObject();
                if (!isSucc) {
                    json.put("msg", "getSTIDCardModule:" + data.getStringExtra(KEY_ERROR_MSG));
                    uploadData(json.toString());
                } else {
                    json.put("msg", "getSTIDCardModule:ok");
                    JSONObject object = new JSONObject();
                    object.put("idCardName", data.getStringExtra("extra_name"));
                    object.put("idCardSex", data.getStringExtra("extra_sex"));
                    object.put("idCardNation", data.getStringExtra("extra_nation"));
                    object.put("idCardDate", data.getStringExtra("extra_birthday"));
                    object.put("idCardAddress", data.getStringExtra("extra_address"));
                    object.put("idCardID", data.getStringExtra("extra_number"));
                    object.put("idCardAuthority", data.getStringExtra("extra_authority"));
                    object.put("idCardValidity", data.getStringExtra("extra_timelimit"));
                    object.put("frontImageClassify", data.getStringExtra("extra_front_image_source"));
                    object.put("backImageClassify", data.getStringExtra("extra_back_image_source"));
                    object.put("idCardFrontImage", ImageUtility.bitmapToBase64(IdCardActivity.frontBitmap, 30));
                    object.put("idCardBackImage", ImageUtility.bitmapToBase64(IdCardActivity.backBitmap, 30));
                    object.put("idCardFrontImageUrl", IdCardActivity.frontImageUrl);
                    object.put("idCardBackImageUrl", IdCardActivity.backImageUrl);
                    object.put("isUpload", true);
                    json.put("data", object);
                    uploadData(json.toString());
                }
            } catch (Exception e) {
                CommonUtils.showToast(this, "扫描失败");
            } finally {
                IdCardActivity.recycleImages();
            }
        }
    }
    /**
     * On failure, sends "getSTLivenessModule:" plus the error. On success, it needs the result
     * Intent and pairs each cached chunk with an image URL extra. DataCache is cleared in finally
     * on every path, including the early return when the Intent is null.
     */
    protected void uploadLiveData(boolean isSucc, String error, Intent intent) {
        try{
            JSONObject json = new JSONObject();
            if (!isSucc) {
                json.put("msg", "getSTLivenessModule:" + error);
                uploadData(json.toString());
            } else {
                if (intent == null){
                    return;
                }
                json.put("msg", "getSTLivenessModule:ok");
                JSONObject data = new JSONObject();
                // 上传图片
                int size = DataCache.getChunks() == null? 0 : DataCache.getChunks().size();
                // The chunk count drives the loop, but only indices 0 to 3 add "imageUrl<i>" and
                // "imageData<i>"; with six chunks, indices 4 and 5 add nothing.
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        data.put("imageUrl0", intent.getStringExtra("imageUrl0"));
                    } else if (i == 1) {
                        data.put("imageUrl1", intent.getStringExtra("imageUrl1"));
                    } else if (i == 2) {
                        data.put("imageUrl2", intent.getStringExtra("imageUrl2"));
                    } else if (i == 3) {
                        data.put("imageUrl3", intent.getStringExtra("imageUrl3"));
                    }
                    if (i == 0) {
                        data.put("imageData0", ImageUtility.bitmapToBase64(ImageUtility.Bytes2Bitmap(DataCache.getChunks().get(i)), 30));
                    } else if (i == 1) {
                        data.put("imageData1", ImageUtility.bitmapToBase64(ImageUtility.Bytes2Bitmap(DataCache.getChunks().get(i)), 30));
                    } else if (i == 2) {
                        data.put("imageData2", ImageUtility.bitmapToBase64(ImageUtility.Bytes2Bitmap(DataCache.getChunks().get(i)), 30));
                    } else if (i == 3) {
                        data.put("imageData3", ImageUtility.bitmapToBase64(ImageUtility.Bytes2Bitmap(DataCache.getChunks().get(i)), 30));
                    }
                }
                data.put("isUpload", true);

                json.put("data", data);
                uploadData(json.toString());
            }
        } catch (Exception e) {
            CommonUtils.showToast(this, "检测失败");
        } finally {
            DataCache.clearChunks();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JFNewWebViewActivityPermissionsDispatcher.onRequestPermissionsResult(JFNewWebViewActivity.this, requestCode, grantResults);
    }

    public static final int IMAGE_WIDTH = 600;
    public static final int IMAAGE_HEIGHT = 800;

    /**
     * Builds a WeiboShareInfo with the resolved URL and title and passes it, with mShareChannels,
     * to ShareUtils.shareWithCode. A new WbShareHandler is created for each share.
     */
    protected void share() {
        wbShareHandler = new WbShareHandler(this);
        WeiboShareInfo shareInfo = new WeiboShareInfo(0,wbShareHandler);
        shareInfo.setUrl(getShareUrl());
        shareInfo.setImagePath(getShareContent());
        shareInfo.setTitle(getShareTitle());
        shareInfo.setSummary(mShareImage);
        ShareUtils.shareWithCode(this, shareInfo, mShareChannels, null, 6);
    }

    /**
     * Parses a JSON array string and keeps its non-empty entries, so ["wechat","","qq"] gives
     * [wechat, qq]. Empty input, or text that is not a JSON array, gives null.
     */
    protected List<String> parseShareChannels(String channels) {
        List<String> shareChannels = null;
        if (!TextUtils.isEmpty(channels)) {
            try {
                JSONArray jsonArray = new JSONArray(channels);
                shareChannels = new ArrayList<String>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!TextUtils.isEmpty(jsonArray.optString(i))) {
                        shareChannels.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shareChannels;
    }

    /**
     * Falls back from the page-supplied title to the WebView's document title, then to the
     * web_share_title string.
     */
    protected String getShareTitle() {
        String title = mShareTitle;
        if (TextUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.web_share_title);
        }
        return title;
    }

    /**
     * Pages opened by newsStart share mShareUrl unchanged; all others get invUserId set to the
     * current user code through UrlUtil. When mShareUrl is empty, the current page URL is used
     * without that parameter.
     */
    protected String getShareUrl() {
        String url = "NewsFragment".equals(getIntent().getStringExtra("key_start_flag")) ? mShareUrl : getActionShareUrl(mShareUrl);
        if (TextUtils.isEmpty(mShareUrl)) {
            url = webView.getUrl();
        }
        return url;
    }

    /**
     * Empty content becomes a single space, so the share content is never empty.
     */
    public String getShareContent() {
        return TextUtils.isEmpty(mShareContent) ? " " : mShareContent;
    }

    /**
     * Maps the page's channel names to share keys in a fixed order, whatever the input order, and
     * always ends with "clipboard". ["appQQMessage","shareWXTimeline"] gives [timeline, qq,
     * clipboard], and unknown names are dropped. A null or empty array shows "参数错误" and returns
     * null. If reading an entry fails, names read before it are still mapped.
     */
    protected List<String> getShareChannels(JSONArray jsonArray) {
        List<String> shareChannels = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            shareChannels = new ArrayList<>();
            List<String> list = new ArrayList<String>();
            try {
                for (int i = 0; i < jsonArray.length(); i++){
                    list.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (list.contains("shareWXTimeline")) {
                shareChannels.add("timeline"); // 微信朋友圈
            }
            if (list.contains("appWXMessage")) {
                shareChannels.add("wechat"); // 微信朋友
            }
            if(list.contains("appQQMessage")) {
                shareChannels.add("qq"); // QQ朋友
            }
            if(list.contains("appFacebook")) {
                shareChannels.add("facebook"); // facebook朋友
            }
            if(list.contains("appSinaWB")) {
                shareChannels.add("weibo"); // 新浪微博
            }
            if(list.contains("appTwitter")) {
                shareChannels.add("twitter"); // Twitter
            }
            shareChannels.add("clipboard"); // 复制到剪贴板
        } else {
            CommonUtils.showToast(this, "参数错误");
        }
        return shareChannels;
    }

    /**
     * Adds the signed-in user's code as invUserId; it expects mApplication.getMyInfo() to return
     * user info.
     */
    protected String getActionShareUrl(String urlStr){
        return UrlUtil.addQueryParam(urlStr, "invUserId", this.mApplication.getMyInfo().getUserCode());
    }

    /**
     * Loads the image whose URL is in the share info's summary at a 60dp target size, scales it to
     * 100 by 100 and shares with it. If loading fails, the default share bitmap is used instead,
     * so the share still goes out.
     */
    @Override
    public void shareByWeChat() {
        final ShareInfo shareInfo = createShareInfo();
        int width = UIUtil.dpToPx(60);
        int height = UIUtil.dpToPx(60);

        ImageLoader.getInstance().loadImage(shareInfo.getSummary(), new ImageSize(
                width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap bitMap = ImageUtils.scaleBitmap(loadedImage, 100.0, 100.0);
                ShareUtils.shareToWeChat(JFNewWebViewActivity.this, shareInfo.getText(),
                        shareInfo.getUrl(),
                        shareInfo.getImagePath(), bitMap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ShareUtils.shareToWeChat(JFNewWebViewActivity.this, shareInfo.getText(),
                        shareInfo.getUrl(),
                        shareInfo.getImagePath(), JFUtils.getDefaultShareBitmap(JFNewWebViewActivity.this));
            }
        });

    }

    /**
     * Passes the summary string itself, the image URL set by createShareInfo, instead of a loaded
     * bitmap.
     */
    @Override
    public void shareByQQ() {
        ShareInfo shareInfo = createShareInfo();
        ShareUtils.shareToQqFriends(JFNewWebViewActivity.this, shareInfo.getText(),
                shareInfo.getUrl(),
                shareInfo.getImagePath(), shareInfo.getSummary());
    }

    /**
     * Same load-then-share flow as shareByWeChat, but posts to the WeChat timeline.
     */
    @Override
    public void shareByFriend() {
        final ShareInfo shareInfo = createShareInfo();
        int width = UIUtil.dpToPx(60);
        int height = UIUtil.dpToPx(60);

        ImageLoader.getInstance().loadImage(shareInfo.getSummary(), new ImageSize(
                width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap bitMap = ImageUtils.scaleBitmap(loadedImage, 100.0, 100.0);
                ShareUtils.shareToWeChatTimeline(JFNewWebViewActivity.this, shareInfo.getText(),
                        shareInfo.getUrl(),
                        shareInfo.getImagePath(), bitMap);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ShareUtils.shareToWeChatTimeline(JFNewWebViewActivity.this, shareInfo.getText(),
                        shareInfo.getUrl(),
                        shareInfo.getImagePath(), JFUtils.getDefaultShareBitmap(JFNewWebViewActivity.this));

            }
        });
    }

    /**
     * Same fallback chain as getShareTitle.
     */
    protected String getNewsShareTitle(){
        String title = mShareTitle;
        if (TextUtils.isEmpty(title)){
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)){
            title = getString(R.string.web_share_title);
        }
        return title;
    }

    /**
     * Unlike getShareUrl, this never appends invUserId.
     */
    protected String getNewsShareUrl(){
        String url = mShareUrl;
        if (TextUtils.isEmpty(mShareUrl)){
            url = webView.getUrl();
        }
        return url;
    }

    /**
     * When the page gave no image URL, a bundled bitmap is used: the help image on help pages
     * (isHelp), the default one otherwise. When an image URL is given, it is stored as the summary
     * for the loaders above to fetch.
     */
    protected ShareInfo createShareInfo(){
        ShareInfo shareInfo = new ShareInfo(0);
        shareInfo.setUrl(getNewsShareTitle());
        shareInfo.setImagePath(getShareContent());
        shareInfo.setText(getNewsShareUrl());
        if (TextUtils.isEmpty(mShareImage)) {
            if (isHelp){
                shareInfo.setImage(JFUtils.getHelpShareBitmap(this));
            } else {
                shareInfo.setImage(JFUtils.getDefaultShareBitmap(this));
            }
        } else {
            shareInfo.setSummary(mShareImage);
        }
        return shareInfo;
    }

    /**
     * In full screen the back key resets the progress value and returns true without calling the
     * superclass. Other keys, and every key outside full screen, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = true;
        if (isFullScreen) {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    progressBar.progress = 0;
                    break;
                default:
                    isKeyDown = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    /**
     * Colours the root, the divider line, the header and the title, and sets the back, close and
     * share icons from the current theme. Any failure, such as a missing view, is only logged.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        try {
            findViewById(R.id.root_view).setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
            findViewById(R.id.head_line).setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
            title_area.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
            ((ImageView) findViewById(R.id.back_icon)).setImageResource(themeManager.getThemeResId(mActivity, R.attr.common_left_arrow));
            ((ImageView) findViewById(R.id.close_icon)).setImageResource(themeManager.getThemeResId(mActivity, R.attr.benben_close_icon));
            ((ImageView) findViewById(R.id.share_area)).setImageResource(themeManager.getThemeResId(mActivity, R.attr.benben_share_icon));
            title.setTextColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR));
        } catch (Exception ex) {
            Log.e("webview", "updateTheme: " + ex.toString());
        }
    }

    /**
     * The back and close buttons are always hidden or shown together.
     */
    @Override
    public void hideLeftBtn2() {
        btn_back_area.setVisibility(View.GONE);
        close_area.setVisibility(View.GONE);
    }

    @Override
    public void showLeftBtn2() {
        btn_back_area.setVisibility(View.VISIBLE);
        close_area.setVisibility(View.VISIBLE);
    }

    /**
     * isCustom is checked first and opens the custom camera with toastMsg as its hint. Otherwise
     * isLocal, true by default, opens the album-or-camera dialog, and only isLocal set to false
     * goes straight to the system camera. So {"isCustom":false} ends in selectImage. Bad JSON
     * shows "数据格式错误".
     */
    @Override
    public void useSysCamera2(String jsonScript) {
        if (TextUtils.isEmpty(jsonScript)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject json = new JSONObject(jsonScript);
                String toastMsg = json.optString("toastMsg", "");
                boolean isCustomer = json.optBoolean("isCustom", false);
                if (isCustomer) { // 自定义相机
                    flag_permission = FLAG_PERMISSION_CAMERA_CUSTOMER;
                    JFNewWebViewActivityPermissionsDispatcher.startCustomerCameraWithCheck(this, toastMsg);
                } else if (json.optBoolean("isLocal", true)) { // 本地相册
                    selectImage();
                } else { // 系统相机
                    flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
                    JFNewWebViewActivityPermissionsDispatcher.startSystemCameraWithCheck(this);
                }
            } catch (Exception ignored) {
                CommonUtils.showToast(this, "数据格式错误");
            }
        }
    }

    /**
     * Needs a non-empty url. With isNewPage true it opens another instance of this activity with
     * the header flags. Otherwise it applies the flags to this page's header and loads the URL
     * here. The back button's key is "backHeader". Malformed JSON is ignored without a message.
     */
    @Override
    public void jumpUrl2(String jsonScript) {
        try {
            JSONObject jsonObject = new JSONObject(jsonScript);
            String url = jsonObject.optString("url", "");
            if(JFUtils.isEmpty(url)){
                CommonUtils.showToast(this, "参数错误");
            } else {
                boolean isNeedHeader = jsonObject.optBoolean("isNeedHeader", true);
                boolean isCloseBtn = jsonObject.optBoolean("isCloseBtn", true);
                boolean isBackHeader = jsonObject.optBoolean("backHeader", true);
                boolean isNewPage = jsonObject.optBoolean("isNewPage", false);
                if (isNewPage) {
                    JFNewWebViewActivity.start(this, url,isNeedHeader,isCloseBtn,isBackHeader);
                } else {
                    title_area.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);
                    close_area.setVisibility(isCloseBtn ? View.VISIBLE: View.GONE);
                    btn_back_area.setVisibility(isBackHeader ? View.VISIBLE: View.GONE);
                    webView.loadUrl(url);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each bridge method stores its flag before the check, so a denial is reported to the feature
     * that asked.
     */
    @Override
    public void userTakePhotosBridge(String jsonScript) {
        flag_permission = FLAG_PERMISSION_CAMERA_TAKE_PHOTOS;
        JFNewWebViewActivityPermissionsDispatcher.userTakePhotos2WithCheck(this, jsonScript);
    }

    @Override
    public void getSTLivenessModuleBridge(String jsonScript5) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_LIVE;
        JFNewWebViewActivityPermissionsDispatcher.getSTLivenessModule2WithCheck(this, jsonScript5);
    }

    @Override
    public void getSTBankCardModuleBridge(String jsonScript4) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD;
        JFNewWebViewActivityPermissionsDispatcher.getSTBankCardModule2WithCheck(JFNewWebViewActivity.this, jsonScript4);
    }

    @Override
    public void getSTIDCardModuleBridge(String jsonScript3) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_ID_CARD;
        JFNewWebViewActivityPermissionsDispatcher.getSTIDCardModule2WithCheck(JFNewWebViewActivity.this, jsonScript3);
    }

    /**
     * Replaces all share fields, including the channel list parsed from a JSON array string.
     */
    @Override
    public void onReceivedShareInfoBridge(String mShareUrl, String mShareTitle, String mShareContent, String mShareImage, String channels) {
        this.mShareUrl = mShareUrl;
        this.mShareTitle = mShareTitle;
        this.mShareContent = mShareContent;
        this.mShareImage = mShareImage;
        this.mShareChannels = parseShareChannels(channels);

    }

    /**
     * Shows the share icon only when the page sets share to true and the starter did not hide
     * sharing; otherwise the icon becomes invisible. Channels are set before the data check. A
     * missing "type" array throws before data is read, which leaves the old share fields in place.
     */
    @Override
    public void onShareAppBtn(String jsonScript) {
        if(JFUtils.isEmpty(jsonScript)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonScript);
                if(jsonObject.optBoolean("share") && !hideShare) {
                    imgShare.setVisibility(View.VISIBLE);
                }else {
                    imgShare.setVisibility(View.INVISIBLE);
                }
                mShareChannels = getShareChannels(jsonObject.getJSONArray("type"));
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                if(jsonObjectData == null) {
                    CommonUtils.showToast(this, "参数错误");
                }else {
                    mShareUrl = jsonObjectData.optString("url","");
                    mShareTitle = jsonObjectData.optString("title","");
                    mShareContent = jsonObjectData.optString("content","");
                    mShareImage = jsonObjectData.optString("imgUrl","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing as onShareAppBtn without touching the icon, then shares at once. Nothing is
     * shared when "data" is missing.
     */
    @Override
    public void onShareAppAction(String jsonScript) {
        if (JFUtils.isEmpty(jsonScript)) {
            CommonUtils.showToast(this, "参数错误");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonScript);
                mShareChannels = getShareChannels(jsonObject.getJSONArray("type"));
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                if(jsonObjectData == null) {
                    CommonUtils.showToast(this, "参数错误");
                }else {
                    mShareUrl = jsonObjectData.optString("url","");
                    mShareTitle = jsonObjectData.optString("title","");
                    mShareContent = jsonObjectData.optString("content","");
                    mShareImage = jsonObjectData.optString("imgUrl","");
                    share();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the static verification callback the page is done, then clears it so it can't fire
     * again or outlive this page, and closes the activity. The params are not read.
     */
    @Override
    public void openTradeBridge(String paramsString) {
        if (dualCB != null) {
            dualCB.onVerificationFinished();
        }
        dualCB = null;
        isFullScreen = false;
        finish();
    }

    /**
     * Tags the pick with "openAlbum". photoSelected uses the tag to choose the 300 encoding, and
     * onActivityResult uses it to report a cancelled pick.
     */
    @Override
    public void openAlbumBridge(String param) {
        mSourceIntent = new Intent(Intent.ACTION_PICK);
        mSourceIntent.putExtra("function_name", "openAlbum");
        mSourceIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Unlike onReceivedShareInfoBridge, this ignores channels and leaves mShareChannels unchanged.
     */
    @Override
    public void onReceivedShareInfoBridge2(String mShareUrl, String mShareTitle, String mShareContent, String mShareImage, String channels) {
        this.mShareUrl = mShareUrl;
        this.mShareTitle = mShareTitle;
        this.mShareContent = mShareContent;
        this.mShareImage = mShareImage;
    }

    /**
     * Only the exact string "1" shows the share icon; share_area is the same view as imgShare.
     */
    @Override
    public void isShareEnableBridge(String params) {
        if (share_area != null) {
            if ("1".equals(params)){
                share_area.setVisibility(View.VISIBLE);
            } else {
                share_area.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens MainActivity before closing only when the page was started from the splash screen.
     */
    @Override
    public void closeWebViewBridge(String param) {
        if (isFromSplashPage){
            startActivity(new Intent(JFNewWebViewActivity.this, MainActivity.class));
        }
        finish();
    }


    /**
     * Callback for the trade verification page, held in the static dualCB between
     * tradeDualVerification and openTradeBridge.
     */
    public interface TradeDualVerificationCB {
        void onVerificationFinished();
    }

    public static TradeDualVerificationCB dualCB;

    /**
     * 打开交易双重验证页面
     *
     * @param isFullScreen 是否全屏
     */
    public static void tradeDualVerification(
            final Activity context,
            final String remindType,
            TradeDualVerificationCB cb,
            boolean isFullScreen) {
        // Only one callback is held at a time, so a second call replaces the first. remindType is
        // appended to the URL without encoding.
        dualCB = cb;
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        intent.putExtra("web_url", APIConfig.getWebUrl("/webstatic/attest/attest.html?remindType=") + remindType);
        intent.putExtra(JFNewWebViewActivity.KEY_IS_FULL_SCREEN, isFullScreen);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 下载链接交给外部应用打开
     */
    protected class WebViewDownLoadListener implements DownloadListener {
        /**
         * Downloads don't happen in the WebView; the URL goes to whichever app handles ACTION_VIEW
         * for it.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    // 5.0以上点击图片选择
    private void takePhoto() {
        // Lets the user pick any openable image through a system chooser; the result returns under
        // REQUEST_CODE_H5_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 选取图片
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_H5_IMAGE);
    }

    // 5.0所需，图片选择后回调
    private void chooseAbove(int resultCode, Intent intent) {
        // A single picked Uri is passed as a one-element array, and a result with no Uri as null.
        // The callback is cleared afterwards in every case, so the next chooser request starts
        // fresh.
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri result = intent.getData();
                if (null != result) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        }
        mUploadCallbackAboveL = null;
    }
}
