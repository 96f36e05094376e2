/*
 * Shows one H5 page in a WebView and serves as the native end of its JavaScript bridge. initView
 * takes launch options from ARouter injection or, when is_intent is set, from intent extras, then
 * builds the WebView, adds four bridge objects and loads the URL. Bridge calls store share data in
 * fields, change header buttons, or start the camera, gallery, card scanners and liveness check.
 * Those results return through onActivityResult or an EventBus photo event and reach the page as
 * JSON via uploadData. flag_permission ties each bridge request to its permission check and to the
 * denial handler, so it is set before initPermissionDialog runs.
 */
package com.valbetor.openmodule.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.data.WindSubscribeEvent;
import com.braritor.litecommonlib.widget.TextSeekBar;
import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.share.SharePicListDialogFragment;
import com.valbetor.common.widget.JFFrameLayout;
import com.valbetor.common.widget.LineProgress;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.camera.CameraFragment;
import com.valbetor.openmodule.camera.CameraFragment2;
import com.valbetor.openmodule.camera.JFCameraActivity;
import com.valbetor.openmodule.js.JFClient;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.js.JSJP;
import com.valbetor.openmodule.js.JsWebBridge;
import com.valbetor.openmodule.js.NewsDetailShare;
import com.valbetor.openmodule.js.RecommendShareJSInterface;
import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.openmodule.sense.sensetime.bankcard.BankCardActivity;
import com.valbetor.openmodule.sense.sensetime.idcard.IdCardActivity;
import com.valbetor.userlib.event.DualVerify;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.BitmapUtils;
import app.ui.HtmlUtils;
import app.ui.ImageFileUtils;
import app.ui.ImageLoader2;
import app.ui.LogUtil;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.stats.StatsFacade;
import app.dialog2.BottomSelectDialog;
import app.dialog2.PermissionDialog;
import app.dialog2.SelectDialog;
import app.thread.ThreadPoolManager;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.sound.player.DataCache;
import camera.settings.FlashModeHolder;
import app.popup.timer.TimedPopupWindow;
import server.url.ServerUrls;
import app.url2.UrlParamUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.OnCompressListener;

@Route(path = "/oa/JFWebViewActivity")
@RuntimePermissions
public class JFWebViewActivity extends BaseActivity implements View.OnClickListener, JsWebBridge {

    /**
     * Business-type codes stored in flag_permission. getPermission uses them to pick the
     * permission-checked method, and checkCameraPermissionDenied uses them to decide how to report
     * a denial. flag_permission is -1 when no request is pending, so these values only have to
     * differ from each other and from -1.
     */
    private static final int FLAG_PERMISSION_CAMERA_CUSTOMER = 5;
    private static final int FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD = 2;
    private static final int FLAG_PERMISSION_CAMERA_SENSE_ID_CARD = 1;
    private static final int FLAG_PERMISSION_CAMERA_SENSE_LIVE = 3;
    private static final int FLAG_PERMISSION_CAMERA_SYSTEM = 6;
    private static final int FLAG_PERMISSION_CAMERA_TAKE_PHOTOS = 4;
    private static final int FLAG_PERMISSION_PICTURE = 7;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct. REQUEST_CODE_H5_IMAGE is shared by the image and video content choosers
     * because both answer the WebView file chooser the same way.
     */
    private static final int REQUEST_CAMERA = 10000;
    private static final int REQUEST_CODE_H5_IMAGE = 20002;
    private static final int REQUEST_CODE_IMAGE_PHOTO = 20001;
    private static final int REQUEST_CODE_PICK_IMAGE = 20000;
    private static final int REQUEST_CODE_SENSE_SCAN_BANK_CARD = 3002;
    private static final int REQUEST_CODE_SENSE_SCAN_ID_CARD = 30001;
    private static final int REQUEST_CODE_SENSE_SCAN_LIVE = 30003;
    private static final int VIDEO_REQUEST = 20003;
    /**
     * Read only by getShareUrl: when it equals "NewsFragment" the share URL is passed on unchanged
     * instead of receiving the invUserId parameter.
     */
    private static String startFlag;

    /**
     * web view
     */
    public JFWebView webView;
    /**
     * Parent of the WebView; onDestroy detaches the WebView from it before calling destroy().
     */
    private JFFrameLayout container;

    private View title_area;
    private View btn_back_area;
    private View close_area;
    private TextView title;
    private TextView tv_appoint_title;
    /**
     * H5分享时，是否为纯图片格式 , true:纯图片格式
     */
    private boolean isShareImage;
    /**
     * Load indicator: made visible in onPageStarted, hidden on a load error and fed by
     * onProgressChanged. Its animator is cancelled in onDestroy before the base teardown.
     */
    private LineProgress progressBar;
    /**
     * 进度条
     */
    public TextSeekBar profitProgressBar;
    /**
     * 分享标题
     */
    private String mShareTitle;
    /**
     * 分享content
     */
    private String mShareContent;
    /**
     * 分享链接
     */
    private String mShareUrl;
    //分享渠道
    private List<String> mShareChannels;
    //分享图片
    private String mShareImage;
    //资讯分享内容
    private String newsContent;
    private String newsMedia;
    private String newsTime;
    //分享长图用的二维码
    private Bitmap qrCodeBitmap;
    //打新风口专用 是否开启风口订阅
    public boolean isWindSubscribe = false;
    /**
     * Subscribe toggle for the topic parsed from the URL fragment. Only isWindSubscribe makes it
     * visible, and its background switches between the checked and add images to match
     * hasSubscribe after parsing and after each successful server call.
     */
    private ImageView ivWindSubscribe;
    //打新风口订阅需要传参
    public String tuyereId = "";
    public String tuyereName = "";
    //打新风口订阅是否开启推送
    private boolean hasSubscribe;
    /**
     * 全屏模式，隐藏返回和关闭按钮
     */
    @Autowired(name = "isFullScreen")
    public boolean isFullScreen;
    /**
     * Like isFullScreen above, these fields are filled by ARouter.inject in initView for route
     * launches such as openWebView. For launches through the start helpers, initView then
     * overwrites them from the extras.
     */
    @Autowired(name = "isNeedHeader")
    public boolean isNeedHeader = true;
    @Autowired(name = "isCloseBtn")
    public boolean isCloseBtn = true;
    @Autowired(name = "backHeader")
    public boolean backHeader = true;
    @Autowired(name = "hideShare")
    public boolean hideShare = false;
    //页面标题
    @Autowired(name = "title")
    public String webTitle;
    //页面链接
    @Autowired(name = "webUrl")
    public String webUrl;
    //返回是否回到上一页
    @Autowired(name = "isGoback")
    public boolean isGoback = true;
    //进入后是否不需要后台
    @Autowired(name = "notBackground")
    public boolean notBackground = false;
    /**
     * One header button with two roles: share, or the customer-service menu when isShowCSIcon is
     * true. onClick, onShareAppBtn, showCS(String) and updateTheme all branch on that flag to keep
     * its action and icon consistent.
     */
    private ImageView imgShare;
    /**
     * Set only by showCS(String). It starts false, so the header button stays hidden after
     * initView until the page enables sharing or customer service.
     */
    private boolean isShowCSIcon = false;
    private boolean isCallHK = false;
    /**
     * Callback from the latest onShowFileChooser. chooseAbove and cancelFilePathCallback each pass
     * a result or null and then clear it, so it is answered at most once per request.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Extra keys that the start helpers write and initView reads when is_intent is true.
     * KEY_ERROR_MSG is also the key for the failure text that uploadScanIdCardData and
     * uploadScanBankCardData read from result intents.
     */
    public static final String KEY_IS_GOBACK = "key_is_goback";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_NOT_BACKGROUND = "key_not_background";
    public static final String KEY_IS_NEED_HEADER = "key_is_need_header";
    public static final String KEY_IS_HELP = "key_is_help";
    public static final String KEY_IS_GO_MAIN_PAGE = "key_is_go_main_page";
    public boolean isHelp;
    /**
     * When true, the back and close paths first open the main route and then finish. Only
     * startGoMainPage sets it, through KEY_IS_GO_MAIN_PAGE.
     */
    private boolean isGoMainPage = false;
    //1：屏蔽返回和关闭，交由H5处理
    private String isShieldBackAndClose = "0";
    /**
     * Checked by closeWebViewBridge, which opens the main route before finishing when it is true.
     */
    private boolean isFromSplashPage = false;

    private ImageView iv_common_btn;

    /**
     * Output URI given to the system camera in startSystemCamera; photoSelected falls back to it
     * when the result intent is null or carries no data URI.
     */
    private Uri cameraPhotoUri;
    /**
     * Last intent launched for an image result. Its function_name extra becomes the msg prefix
     * that photoSelected sends to the page, and onActivityResult checks it for "openAlbum" to
     * report a cancelled gallery pick.
     */
    private Intent mSourceIntent;
    //当前申请权限的业务类型
    private int flag_permission = -1;

    //二维码生成后分享资讯长图
    public Handler handler = new Handler() {
        // The handler is built on the main thread with the default constructor, so it processes
        // messages on the main looper. loadQrCode's worker sends message 0 here. The checks
        // require both the QR bitmap and newsContent before shareNews draws the long image;
        // otherwise a share-failed toast is shown. onDestroy removes pending messages and sets the
        // field to null.
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            if (qrCodeBitmap == null) {
                ToastHelper.showToastText(JFWebViewActivity.this, getString(R.string.oa_web_share_failed));
                return;
            }
            if (TextUtils.isEmpty(newsContent)) {
                ToastHelper.showToastText(JFWebViewActivity.this, getString(R.string.oa_web_share_failed));
                return;
            }
            shareNews();
        }
    };

    /**
     * Context variant: adds FLAG_ACTIVITY_NEW_TASK because starting an activity from a
     * non-activity context requires it. is_intent tells initView to read these extras instead of
     * relying on the ARouter-injected fields.
     */
    public static void start(Context context, String url, boolean isGoback) {
        Intent intent = new Intent(context, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Kept so that onResume, back and close can call into the page bridge; assigned in
     * addJavascriptInterface during initView.
     */
    private JFNewClient jfNewClient;

    /**
     * Activity variant: launches into the caller's task without extra flags and leaves the header
     * and close flags at their defaults.
     */
    public static void start(Activity activity, String url, boolean isGoback) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        activity.startActivity(intent);
    }

    /**
     * Also passes KEY_NOT_BACKGROUND, which initView copies into notBackground; the other variants
     * let it default to false.
     */
    public static void start(Activity activity, String url, boolean isGoback, boolean notBackground) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.putExtra(KEY_NOT_BACKGROUND, notBackground);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 跳转webview
     *
     * @param activity
     * @param url
     * @param isNeedHeader
     * @param isCloseBtn
     * @param backHeader
     */
    public static void start(Activity activity, String url, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isNeedHeader);
        // These two keys are string literals rather than constants, and initView reads them back
        // with the same literals, so both sides must change together.
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", backHeader);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 跳转webview
     *
     * @param activity
     * @param url
     * @param isNeedHeader
     * @param isCloseBtn
     * @param backHeader
     */
    public static void start(Activity activity, String url, boolean isNeedHeader, boolean isCloseBtn,
                             boolean backHeader, String title, boolean hideShare) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isNeedHeader);
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", backHeader);
        // KEY_TITLE seeds the header title, which onReceivedTitle may later replace. KEY_SHARE
        // carries hideShare, which makes onShareAppBtn keep the share button INVISIBLE unless the
        // customer-service role is active.
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SHARE", hideShare);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 去主页
     *
     * @param activity
     * @param url
     */
    public static void startGoMainPage(Activity activity, String url, boolean isGoback) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isGoback);
        // Sets isGoMainPage, so leaving this screen by back or close opens the main route first.
        intent.putExtra(KEY_IS_GO_MAIN_PAGE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.oa_webview_activity;
    }

    @Override
    public void initView() {
        // Injection has to come before the intent block below, which overrides the injected values
        // for helper launches. EventBus registration is what lets Event(TakePhotoEvent) receive
        // the in-app camera result.
        ARouter.getInstance().inject(this);
        registerEventBus();
        title_area = findViewById(R.id.title_area);
        progressBar = findViewById(R.id.webview_progress);
        profitProgressBar = findViewById(R.id.profit_progress);
        btn_back_area = findViewById(R.id.btn_back_area);
        tv_appoint_title = findViewById(R.id.tv_appoint_title);
        btn_back_area.setOnClickListener(this);
        close_area = findViewById(R.id.close_area);
        close_area.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

        imgShare = (ImageView) findViewById(R.id.share_area);
        ivWindSubscribe = (ImageView) findViewById(R.id.iv_wind_subscribe);
        iv_common_btn = findViewById(R.id.iv_common_btn);

        imgShare.setBackgroundResource(getResId(themeManager));
        imgShare.setOnClickListener(this);
        // uType 0 is handled as a visitor: the toggle shows the add image, and a tap opens the
        // user route instead of calling setWindSubscribe.
        if (UserSession.getUserInfo(this).getuType() == 0) {
            //游客模式
            ivWindSubscribe.setBackgroundResource(R.mipmap.icon_round_add);
        }
        ivWindSubscribe.setOnClickListener((v -> {
            if (UserSession.getUserInfo(this).getuType() == 0) {
                //跳转登陆
                ARouter.getInstance().build("/user/UserMainActivity").navigation();
            } else {
                //订阅和取消风口
                setWindSubscribe(!hasSubscribe);
            }
        }));

        Intent intent = getIntent();
        // Only the start helpers put is_intent, so route launches keep their injected values. Each
        // read here uses the same default as the field initializer, so a missing extra behaves
        // like an unset route option.
        if (intent != null && intent.getBooleanExtra("is_intent", false)) {
            isGoback = intent.getBooleanExtra(KEY_IS_GOBACK, true);
            isGoMainPage = intent.getBooleanExtra(KEY_IS_GO_MAIN_PAGE, false);
            notBackground = intent.getBooleanExtra(KEY_NOT_BACKGROUND, false);
            webUrl = intent.getStringExtra("web_url");
            webTitle = intent.getStringExtra("KEY_TITLE");
            hideShare = intent.getBooleanExtra("KEY_SHARE", false);
            isNeedHeader = intent.getBooleanExtra(KEY_IS_NEED_HEADER, true);
            isCloseBtn = intent.getBooleanExtra("KEY_IS_CLOSE_BTN", true);
            backHeader = intent.getBooleanExtra("KEY_IS_BACK_HEADER", true);
        }

        // The WebView and bridges are built before the empty-URL check, so a launch that finishes
        // at once has still created them; onDestroy releases them either way.
        initWebView();
        addJavascriptInterface();
        if (TextUtils.isEmpty(webUrl)) {
            ToastHelper.showToast(this, R.string.web_url_empty);
            finish();
            return;
        }
        title_area.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);
        close_area.setVisibility(isCloseBtn ? View.VISIBLE : View.GONE);
        btn_back_area.setVisibility(backHeader ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(webTitle)) {
            title.setText(webTitle);
        }

        if (!isShowCSIcon) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }

        // Full-screen mode uses INVISIBLE, overriding the flags just applied while keeping the
        // buttons' space in the header; onKeyDown also blocks the back key in this mode.
        if (isFullScreen) {
            btn_back_area.setVisibility(View.INVISIBLE);
            close_area.setVisibility(View.INVISIBLE);
        }

        // Both checks look only at the text after the first '#'. isIpoPages may open a native page
        // and call finish(), but loadUrl below still runs because finish() does not stop this
        // method.
        isIpoPages(webUrl);
        isWindSubscribe(webUrl);

        webView.loadUrl(webUrl);
    }

    /**
     * 判断是否为打新风口外链
     *
     * @param url
     * @return
     */
    private void isWindSubscribe(String url) {
        LogUtil.logInfo("H5 url=" + url);
        // Parses topic parameters from the fragment. Example: for a URL ending in
        // "#/tuyere?id=7&subscribe=true&tuyereName=A", split[1] is
        // "/tuyere?id=7&subscribe=true&tuyereName=A" and paramsStr becomes
        // "id=7&subscribe=true&tuyereName=A". The loop then sets tuyereId "7", hasSubscribe true
        // with the checked icon, and tuyereName "A". Only split[1] is used, so text after a second
        // '#' is ignored.
        String[] split = url.split("#");
        if (split.length > 1) {
            if (split[1].contains("tuyere")) {
                isWindSubscribe = true;
                //开启订阅风口
                ivWindSubscribe.setVisibility(View.VISIBLE);
                // With no '?', indexOf gives -1 and the whole fragment becomes the parameter
                // string.
                String paramsStr = split[1].substring(split[1].indexOf("?") + 1);
                // With a single parameter there is no '&'. Whatever follows the first '=' then
                // becomes tuyereId regardless of the key, and subscribe and tuyereName keep their
                // current values.
                if (paramsStr.contains("&")) {
                    String[] strs = paramsStr.split("&");
                    Map<String, String> paramsMaps = new TreeMap<String, String>();
                    for (String str : strs) {
                        String[] kv = str.split("=");
                        // Pairs with no value, such as "k" or "k=", are skipped. A value
                        // containing '=' is cut at the next '=', so "k=a=b" stores "a". The
                        // TreeMap orders the keys, and a repeated key keeps its last value.
                        if (kv.length > 1) paramsMaps.put(kv[0], kv[1]);
                    }

                    for (Map.Entry<String, String> entry : paramsMaps.entrySet()) {
                        if (TextUtils.equals(entry.getKey(), "id")) {
                            tuyereId = entry.getValue();
                        }
                        if (TextUtils.equals(entry.getKey(), "subscribe")) {
                            //获取是否已经订阅风口
                            try {
                                // parseBoolean does not throw; any value other than "true",
                                // ignoring case, gives false and the add icon.
                                hasSubscribe = Boolean.parseBoolean(entry.getValue());
                                ivWindSubscribe.setBackgroundResource(hasSubscribe ? R.drawable.iv_wind_title_checked : R.mipmap.icon_round_add);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.equals(entry.getKey(), "tuyereName")) {
                            tuyereName = entry.getValue();
                        }
                    }
                } else if (paramsStr.split("=").length > 1) {
                    tuyereId = paramsStr.split("=")[1];
                }
            }
        }
    }

    /**
     * 判断是否为ipo页面
     *
     * @param url
     * @return
     */
    private void isIpoPages(String url) {
        // "ipo/cal" alone already matches the can_apply case, so any calendar fragment opens the
        // native calendar route and finishes this screen.
        String[] split = url.split("#");
        if (split.length > 1) {
            //打新日历 返回按钮需要finish页面
            if (split[1].contains("ipo/cal/can_apply") || split[1].contains("ipo/cal")) {
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
                finish();
            } else if (split[1].contains("ipo/detail")) {
                // For detail pages the parameters come from between '?' and '#' when the '?' comes
                // first, and otherwise from everything after '?'. With no '?', indexOf is -1 and
                // the text from the start up to '#' is parsed. Example:
                // "a.html?assetId=123&stkName=B#/ipo/detail" gives stkCode "123" and stkName "B";
                // absent keys leave them as empty strings.
                int queryStart = url.indexOf("?");
                int hashStart = url.indexOf("#");
                String paramsStr = queryStart < hashStart ? url.substring(queryStart + 1, hashStart) : url.substring(queryStart + 1);
                String[] strs = paramsStr.split("&");
                Map<String, String> paramsMaps = new TreeMap<String, String>();
                for (String str : strs) {
                    String[] kv = str.split("=");
                    if (kv.length > 1) paramsMaps.put(kv[0], kv[1]);
                }
                String stkCode = "", stkName = "";
                for (Map.Entry<String, String> entry : paramsMaps.entrySet()) {
                    if (TextUtils.equals(entry.getKey(), "stkName")) {
                        stkName = entry.getValue();
                    }
                    if (TextUtils.equals(entry.getKey(), "assetId")) {
                        stkCode = entry.getValue();
                    }
                }
                //跳转打新详情
                ARouter.getInstance().build("/ipo/IpoInfoActivity")
                        .withString("PAGE", "stkdetail")
                        .withBoolean("isStkDetail", true)
                        .withString("stkCode", stkCode)
                        .withString("stkName", stkName)
                        .navigation();
                finish();
            }
        }
    }

    /**
     * 设置风口订阅
     *
     * @param isStartPushWind
     */
    public void setWindSubscribe(boolean isStartPushWind) {
        // Sends a one-element tuyereIds array with the requested flag. Local state, the icon, the
        // popup and the EventBus broadcast change only in onSuccess when the body's code is 0. An
        // error or a non-zero code leaves the toggle as it was.
        JSONObject params = new JSONObject();
        JSONArray tuyereIdsJsonArray = new JSONArray();
        tuyereIdsJsonArray.put(tuyereId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(this));
        JsonRequestUtil.putString(params, "userCode", UserSession.getUserInfo(this).getUserCode());
        // devUserCode is read from the sp_data preferences under visitor_usercode and sent
        // alongside the session user code.
        JsonRequestUtil.putString(params, "devUserCode", SpHelper.getString(BaseApplication.getInstance(), "sp_data", "visitor_usercode"));
        JsonRequestUtil.putBoolean(params, "flag", isStartPushWind);
        JsonRequestUtil.putJsonArray(params, "tuyereIds", tuyereIdsJsonArray);

        JSONObject json = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().post(ServerUrls.getApiUrl("/subscribe/modifySub"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Request errors are only logged: the user sees no message and hasSubscribe stays
                // unchanged.
                LogUtil.logInfo("订阅和取消订阅风口 onErrorCode=" + e.getMessage());
            }

            @Override
            public void onSuccess(String jsonString) {
                LogUtil.logInfo("订阅和取消订阅风口 成功=" + jsonString);
                try {
                    JSONObject json = new JSONObject(jsonString);
                    int code = json.optInt("code");
                    // optInt returns 0 when code is absent, so a body without a code field counts
                    // as success; a non-zero code shows the server message as a toast.
                    if (code != 0) {
                        String msg = json.optString("message");
                        ToastHelper.showToastText(JFWebViewActivity.this, msg);
                        return;
                    }
                    hasSubscribe = isStartPushWind;
                    showWindWindow(ivWindSubscribe, isStartPushWind);
                    ivWindSubscribe.setBackgroundResource(isStartPushWind ? R.drawable.iv_wind_title_checked : R.mipmap.icon_round_add);
                    //用于其他页面刷新状态
                    EventBus.getDefault().post(new WindSubscribeEvent(hasSubscribe, tuyereId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 订阅结果弹窗
     */
    @SuppressLint("StringFormatInvalid")
    private void showWindWindow(View anchor, boolean isSubscribed) {
        // Builds a full-width popup 48 dp tall. After subscribing, the right button opens the main
        // route with is_clear_group set. After unsubscribing, it calls setWindSubscribe(true),
        // which on success shows a fresh popup for the new state.
        View popView = LayoutInflater.from(this).inflate(R.layout.oa_popwindow_layout, null);
        PopupWindow popupWindow = new TimedPopupWindow(popView, UiUtils.getScreenWidth(this), UiUtils.dp2px(48.0F));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        TextView tvLeftBtn = (TextView) popView.findViewById(R.id.tv_leftBtn);
        TextView tvRightBtn = (TextView) popView.findViewById(R.id.tv_rightBtn);
        if (isSubscribed) {
            tvLeftBtn.setText(getResources().getString(R.string.wind_subscribe_add, tuyereName));
            tvRightBtn.setText(getResources().getString(R.string.IPO068));
        } else {
            tvLeftBtn.setText(getResources().getString(R.string.wind_subscribe_remove, tuyereName));
            tvRightBtn.setText(getResources().getString(R.string.IPO069));
        }
        tvRightBtn.setOnClickListener(v -> {
            if (isSubscribed) {
                ARouter.getInstance().build("/ethMain/liteMain").withBoolean("is_clear_group", true).navigation();
            } else {
                setWindSubscribe(true);
            }
        });
        // With Gravity.BOTTOM the last argument is an offset from the bottom edge, so the popup
        // sits 34 dp above the bottom of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, UiUtils.dp2px(34.0F));
    }

    /**
     * 获取分享标题
     */
    public String getNewsShareTitle() {
        // Falls back from the page-supplied title to the WebView's document title and then to a
        // string resource, so the result is never empty; getShareTitle repeats the same chain.
        String title = mShareTitle;
        if (TextUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.oa_web_share_title);
        }

        return title;
    }

    /**
     * 获取分享链接
     */
    public String getNewsShareUrl() {
        // Unlike getShareUrl, this returns the stored URL unchanged with no invUserId parameter,
        // and uses the current page URL when none was supplied.
        String url = mShareUrl;
        if (TextUtils.isEmpty(url)) {
            url = webView.getUrl();
        }
        return url;
    }

    /**
     * 初始化webview
     */
    public void initWebView() {
        // The WebView is built in code and added to the container here. setWebViewClient, the
        // download listener and addJavascriptInterface all depend on this field being assigned
        // first.
        webView = new JFWebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        container = (JFFrameLayout) findViewById(R.id.webview_container);
        container.addView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static call turns off remote debugging for every WebView in the app process,
            // not only this one.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so page changes appear at once but
        // nothing loads offline from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");//设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        //开启数据库
        settings.setDatabaseEnabled(true);
        // A private app directory, which getDir creates if absent, is used as the geolocation
        // database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources; the call is
            // skipped below Lollipop, where the setting does not exist.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Single-column layout, wide viewport and overview mode together make pages wider than the
        // screen zoom out to fit its width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProg(newProgress);
            }

            // A title is shown only if it does not appear inside the current URL, which skips
            // titles that are just the address. When both the launch title and the page title
            // pass, the page title wins because it is set last.
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                if (!TextUtils.isEmpty(webTitle)) {
                    if (!view.getUrl().contains(s)) {
                        title.setText(webTitle);
                    }
                }
                if (!TextUtils.isEmpty(s)) {
                    if (!view.getUrl().contains(s)) {
                        title.setText(s);
                    }
                }
            }

            // Stores the callback and picks a source from the first accepted type only.
            // "video-album" and "photo-album" open content choosers, "video" records with the
            // camera, and anything else opens the image chooser. API 33 and up use the variants
            // that ask for READ_MEDIA_IMAGES. Returning true tells WebView the app will answer the
            // callback later.
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // "video-album" must be tested before "video", since contains("video") would also
                // match it and send album requests to the camera.
                if (acceptTypes[0].contains("video-album")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        JFWebViewActivityPermissionsDispatcher.takeVideo33WithPermissionCheck(JFWebViewActivity.this);
                    } else {
                        JFWebViewActivityPermissionsDispatcher.takeVideoWithPermissionCheck(JFWebViewActivity.this);
                    }
                } else if (acceptTypes[0].contains("photo-album")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        JFWebViewActivityPermissionsDispatcher.takePhoto33WithPermissionCheck(JFWebViewActivity.this);
                    } else {
                        JFWebViewActivityPermissionsDispatcher.takePhotoWithPermissionCheck(JFWebViewActivity.this);
                    }
                } else if (acceptTypes[0].contains("video")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        JFWebViewActivityPermissionsDispatcher.openCamera33WithPermissionCheck(JFWebViewActivity.this);
                    } else {
                        JFWebViewActivityPermissionsDispatcher.openCameraWithPermissionCheck(JFWebViewActivity.this);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        JFWebViewActivityPermissionsDispatcher.takePhoto33WithPermissionCheck(JFWebViewActivity.this);
                    } else {
                        JFWebViewActivityPermissionsDispatcher.takePhotoWithPermissionCheck(JFWebViewActivity.this);
                    }
                }
                return true;
            }
        });
        setWebViewClient();
        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again on each new navigation, since onReceivedError hides it.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The bundled error page replaces the failed page; loading it starts a new
                // navigation, so onPageStarted shows the progress bar again.
                progressBar.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/errorPage.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error, so such pages stop instead
                // of loading past the error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs of this payment scheme are handed to an installed app through ACTION_VIEW,
                // and if none can handle it the exception is logged. Returning true in both cases
                // keeps the WebView from trying to load the scheme itself.
                if (url.contains("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // These payment pages stay in the WebView but are reloaded with an added Referer
                // header. Returning true cancels the default load, so the URL is requested once,
                // with the header.
                if (url.contains("wx.tenpay")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // All other URLs load normally inside this WebView.
                return false;
            }
        });
    }

    /**
     * The names given here are the global objects that page scripts call, and each bridge object
     * is handed this activity. initView runs this before loadUrl, so the first page already sees
     * them.
     */
    public void addJavascriptInterface() {
        jfNewClient = new JFNewClient(this, webView, this);
        webView.addJavascriptInterface(jfNewClient, "JFNewClient");
        webView.addJavascriptInterface(new RecommendShareJSInterface(this), "RecommendShareJSInterface");
        webView.addJavascriptInterface(new JFClient(this, this), "JFClient");
        //H5资讯使用的jsbridge
        webView.addJavascriptInterface(new NewsDetailShare(this, this), "NewsDetailShare");
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the bridge holds an action type, it is reported again through uploadScoreAction
        // each time the screen resumes, including after returning from another activity.
        if (jfNewClient != null && !TextUtils.isEmpty(jfNewClient.getActionType())) {
            jfNewClient.uploadScoreAction(jfNewClient.getActionType());
        }
    }

    @Override
    public void onClick(View v) {
        // Back follows the same order as onBackPressed. The marker URL closes at once, a page-side
        // shield defers to the page, isGoback walks history, and otherwise the screen finishes.
        // This button also resets the progress value before going back.
        int i = v.getId();
        if (i == R.id.btn_back_area) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Pages whose URL contains this marker are always closed rather than stepped back,
                // regardless of isGoback or the shield.
                if (url.contains("qiyukf")) {
                    if (isGoMainPage) {
                        ARouter.getInstance().build("/ethMain/liteMain").navigation();
                    }
                    finish();
                    return;
                }
            }
            // isShieldBackAndClose "1" hands control to the page: closeOrBackPage gets "0" for
            // back and "1" for close, and the activity does nothing else.
            if (TextUtils.equals(isShieldBackAndClose, "1")) {
                jfNewClient.closeOrBackPage("0");
                return;
            }
            if (isGoback) {
                progressBar.progress = 0;
                goBack();
            } else {
                if (isGoMainPage) {
                    ARouter.getInstance().build("/ethMain/liteMain").navigation();
                }
                finish();
            }

        } else if (i == R.id.close_area) {
            if (TextUtils.equals(isShieldBackAndClose, "1")) {
                jfNewClient.closeOrBackPage("1");
                return;
            }
            if (isGoMainPage) {
                ARouter.getInstance().build("/ethMain/liteMain").navigation();
            }
            finish();

        } else if (i == R.id.share_area) {
            // The same button opens the customer-service menu or shares, depending on the role
            // showCS gave it.
            if (isShowCSIcon) {
                showCS();
            } else {
                share();
            }

        }
    }

    /**
     * Appends invUserId with the current user's code. getShareUrl uses this for every share except
     * when startFlag is "NewsFragment".
     */
    public String getActionShareUrl(String url) {
        return UrlParamUtils.appendParam(url, "invUserId", UserSession.getUserInfo(this).getUserCode());
    }

    @Override
    public void shareByWeChat() {
    }

    @Override
    public void shareByFriend() {
    }

    @Override
    public void shareByQQ() {
    }

    /**
     * 获取分享内容
     */
    public String getShareContent() {
        // Returns one space instead of an empty string when the page gave no content, so the share
        // payload never carries empty text.
        String content = mShareContent;
        if (TextUtils.isEmpty(content)) {
            content = " ";
        }

        return content;
    }

    @Override
    public void onDestroy() {
        // Cancels the progress animator before the base teardown. It then removes child views,
        // detaches the WebView from its container, destroys it and nulls the field.
        // CameraFragment.capturedImage is static, so clearing it here stops the last photo from
        // being held beyond this screen.
        progressBar.cancelAnimator();
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        isFullScreen = false;
        CameraFragment.capturedImage = null;
        // Removing message 0 and nulling handler stops a pending long-image share from running
        // after destruction; loadQrCode's worker reads the field and skips sending when it is
        // null.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full-screen mode the back key is consumed and only resets the progress value;
        // openTradeBridge clears isFullScreen before finishing.
        if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
            progressBar.progress = 0;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void backWebView(String info) {
        // Page-initiated back takes exactly the same path as the hardware back key.
        onBackPressed();
    }

    @Override
    public void closeWebViewBridge(String type) {
        if (isFromSplashPage) {
            ARouter.getInstance().build("/ethMain/liteMain").navigation();
        }
        finish();
    }

    @Override
    public void shieldCloseAndBack(String info) {
        try {
            JSONObject object = new JSONObject(info);
            // optString gives "" when the key is absent, which turns the shield off because only
            // "1" is checked. Invalid JSON leaves the previous value.
            isShieldBackAndClose = object.optString("isShieldBackAndClose");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; every branch either delegates to the page, steps
        // the WebView back, or finishes explicitly.
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("qiyukf")) {
                if (isGoMainPage) {
                    ARouter.getInstance().build("/ethMain/liteMain").navigation();
                }
                finish();
                return;
            }
        }
        if (TextUtils.equals(isShieldBackAndClose, "1")) {
            jfNewClient.closeOrBackPage("0");
            return;
        }
        if (isGoback) {
            goBack();
        } else {
            if (isGoMainPage) {
                ARouter.getInstance().build("/ethMain/liteMain").navigation();
            }
            finish();
        }

    }

    public void goBack() {
        // Steps back through WebView history first. Only when there is none does it leave the
        // screen, opening the main route first if isGoMainPage is set.
        if (webView.canGoBack()) { // 表示按返回键 时的操作
            webView.goBack(); // H5页面返回
        } else {
            if (isGoMainPage) {
                ARouter.getInstance().build("/ethMain/liteMain").navigation();
            }
            finish();
        }
    }


    @Override
    public void onShareAppBtn(String info) {
        // Receives the page's share setup: visibility, channels from type, and the data fields
        // used by share(). Empty input or a missing data object shows an error toast.
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            boolean isShow = object.optBoolean("share");
            // The button is shown when share is true and hideShare is off, or when share is true
            // and the customer-service role is active. Otherwise it becomes INVISIBLE, even if
            // showCS had just made it visible.
            if (isShow && !hideShare) {
                imgShare.setVisibility(View.VISIBLE);
            } else if (isShowCSIcon && isShow) {
                imgShare.setVisibility(View.VISIBLE);
            } else {
                imgShare.setVisibility(View.INVISIBLE);
            }
            // getJSONArray throws when type is missing. Control then jumps to the catch after
            // visibility has already been set but before any data field is stored.
            JSONArray jsonArray = object.getJSONArray("type");
            mShareChannels = getShareChannels(jsonArray);
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj == null) {
                ToastHelper.showToast(this, R.string.oa_error_label);
                return;
            }
            mShareUrl = dataObj.optString("url", "");
            mShareTitle = dataObj.optString("title", "");
            mShareContent = dataObj.optString("content", "");
            mShareImage = dataObj.optString("imgUrl", "");
            //是否需要分享图片内容
            isShareImage = dataObj.optBoolean("isShareImage", false);
            //分享资讯时的字段: newsTime（H5发布时间）、newsMedia（H5媒体名称）、newsContent（H5分享内容）
            if (dataObj.has("newsContent")) {
                // The has() checks keep news values from an earlier call when a later one omits
                // them, whereas url, title, content and imgUrl are reset to empty on every call.
                newsContent = dataObj.optString("newsContent", "");
            }
            if (dataObj.has("newsMedia")) {
                newsMedia = dataObj.optString("newsMedia", "");
            }
            if (dataObj.has("newsTime")) {
                newsTime = dataObj.optString("newsTime", "");
            }
            // thumbstype "1" starts share() right away with the values just stored.
            if (dataObj.optString("thumbstype", "").equals("1")) {
                share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShareAppWithImageData(String info) {
        // Collects Base64 images from imgList, or from the single imgData when the list is absent
        // or empty, decodes them and opens the picture share dialog. Entries that fail to decode
        // are left out. With no image strings at all, the call returns without a message.
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj == null) {
                ToastHelper.showToast(this, R.string.oa_error_label);
                return;
            }
            // getJSONArray throws when type is missing, so the call ends in the catch without a
            // dialog. Channel names go through getImgShareChannels, which maps them to the image
            // dialog's own names.
            JSONArray jsonArray = object.getJSONArray("type");
            List<String> channels = getImgShareChannels(jsonArray);
            //分享信息
            List<String> sharePictureInfos = new ArrayList<>();
            //分享图片
            if (dataObj.has("imgList")) {
                JSONArray imdJsonArray = dataObj.getJSONArray("imgList");
                for (int i = 0; i < imdJsonArray.length(); i++) {
                    sharePictureInfos.add(imdJsonArray.getString(i));
                }
            }
            if (sharePictureInfos.isEmpty()) {
                //兼容旧单图的方式
                if (dataObj.has("imgData")) {
                    String imgData = dataObj.optString("imgData", "");
                    if (!TextUtils.isEmpty(imgData)) {
                        sharePictureInfos.add(imgData);
                    }
                }
            }
            if (sharePictureInfos.isEmpty()) {
                return;
            }
            List<Bitmap> pictureBitmaps = new ArrayList<>();
            for (String s : sharePictureInfos) {
                Bitmap bitmap = BitmapUtils.fromBase64(s);
                if (bitmap != null) {
                    pictureBitmaps.add(bitmap);
                }
            }

            //分享
            SharePicListDialogFragment.showDialog(this, channels, pictureBitmaps);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShareAppAction(String info) {
        // Same parsing as onShareAppBtn without the visibility and news fields, and it always
        // calls share() at once.
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            JSONArray jsonArray = object.getJSONArray("type");
            mShareChannels = getShareChannels(jsonArray);
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj == null) {
                ToastHelper.showToast(this, R.string.oa_error_label);
                return;
            }
            mShareUrl = dataObj.optString("url", "");
            mShareTitle = dataObj.optString("title", "");
            mShareContent = dataObj.optString("content", "");
            mShareImage = dataObj.optString("imgUrl", "");
            share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析可用的分享渠道
     */
    public List<String> getShareChannels(JSONArray array) {
        // An absent or empty array shows an error toast and returns null, which callers store in
        // mShareChannels as is.
        if (array == null || array.length() == 0) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return null;
        }
        return ShareHelper.parseShareChannels(array);
    }

    /**
     * 图片分享渠道(仅支持图片和基础信息分享，无带文件分享，所以有些渠道拿掉了)
     *
     * @param array
     * @return
     */
    public List<String> getImgShareChannels(JSONArray array) {
        if (array == null || array.length() == 0) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return null;
        }
        // Output order follows the checks below, not the input, and repeated names collapse.
        // Example: ["appClipboard","appSaveImage","appClipboard"] gives ["save_img","clipboard"].
        // Names not listed here are dropped.
        List<String> channels = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                strings.add(array.getString(i));
            }
        } catch (JSONException jsonException) {
            // A bad element stops reading at that index; the names read before it are still
            // mapped.
            jsonException.printStackTrace();
        }
        if (strings.contains("shareWXTimeline")) {
            channels.add("timeline");
        }
        if (strings.contains("appWXMessage")) {
            channels.add("wechat");
        }
        if (strings.contains("appQQMessage")) {
            channels.add("qq");
        }
        if (strings.contains("appFacebook")) {
            channels.add("facebook");
        }
        if (strings.contains("appSinaWB")) {
            channels.add("weibo");
        }
        if (strings.contains("appTwitter")) {
            channels.add("twitter");
        }
        if (strings.contains("appSaveImage")) {
            channels.add("save_img");
        }
        if (strings.contains("appClipboard")) {
            channels.add("clipboard");
        }

        return channels;
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void getSTIDCardModule233(String info) {
        // Entry for API 33 and up, guarded by READ_MEDIA_IMAGES instead of the storage pair. The
        // direct call skips the target's own annotation, since the library checks permissions only
        // through the generated WithPermissionCheck methods.
        getSTIDCardModule2(info);
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void getSTIDCardModule2(String info) {
        // Reads scanner options with defaults and starts IdCardActivity for
        // REQUEST_CODE_SENSE_SCAN_ID_CARD. Input that is not a JSON object, or a non-numeric
        // timeout or scan_type, lands in the catch. The catch only shows a toast and sends nothing
        // to the page.
        if (TextUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            //版本 非必传
            String openVersion = object.optString("version", "");
            //超时时间
            String timeOut = object.optString("timeout", String.valueOf(10L));
            //扫描面
            String scanType = object.optString("scan_type", String.valueOf(0));
            //业务类型
            String businessType = object.optString("businessType", "");
            //步骤类型
            String stepType = object.optString("stepType", "");

            Intent intent = new Intent(this, IdCardActivity.class);
            intent.putExtra("key_open_version", openVersion);
            // timeout is given in seconds and converted to milliseconds, so the default "10"
            // becomes 10000.
            intent.putExtra("key_scan_time_out", Long.valueOf(timeOut) * 1000L);
            intent.putExtra("extra_scan_mode", 1);
            intent.putExtra("extra_scan_side", Integer.valueOf(scanType));
            intent.putExtra("extra_key_businessType", businessType);
            intent.putExtra("extra_key_stepType", stepType);
            intent.putExtra("extra_key_require", 63);
            startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_ID_CARD);

        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
    }


    @Override
    public void getSTIDCardModuleBridge(String info) {
        // The flow is recorded before the dialog so getPermission and checkCameraPermissionDenied
        // choose the ID-card branch; each Bridge entry below follows the same pattern.
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_ID_CARD;
        initPermissionDialog(info, 0, "");
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void getSTBankCardModule233(String info) {
        getSTBankCardModule2(info);
    }



    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void getSTBankCardModule2(String info) {
        // Same pattern as the ID-card scan. orientation, validBankName and validBankCardType all
        // default to "1", and only orientation and timeout must parse as numbers.
        if (TextUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            //版本 非必传
            String openVersion = object.optString("version", "");
            //超时时间
            String timeOut = object.optString("timeout", String.valueOf(10L));
            //照片方向
            String orientation = object.optString("orientation", String.valueOf(1));
            //银行卡具体名称
            String validBankName = object.optString("validBankName", String.valueOf(1));
            //银行卡卡种类型
            String validBankCardType = object.optString("validBankCardType", String.valueOf(1));

            Intent intent = new Intent(this, BankCardActivity.class);
            intent.putExtra("key_open_version", openVersion);
            intent.putExtra("key_scan_time_out", Long.valueOf(timeOut) * 1000L);
            intent.putExtra("extra_card_orientation", Integer.valueOf(orientation));
            intent.putExtra("extra_card_valid_bank_name", validBankName);
            intent.putExtra("extra_card_valid_card_type", validBankCardType);
            startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_BANK_CARD);

        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
    }

    @Override
    public void getSTBankCardModuleBridge(String info) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD;
        initPermissionDialog(info, 0, "");
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void getSTLivenessModule233(String info) {
        getSTLivenessModule2(info);
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void getSTLivenessModule2(String info) {
        // Builds the liveness request from optional fields, each with a default.
        if (TextUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            //版本 非必传
            String openVersion = object.optString("version", "");
            //检测难度 默认为中等(非必传)
            String difficulty = object.optString("difficulty", String.valueOf(2));
            //超时时间(非必传)
            String timeOut = object.optString("timeout", String.valueOf(10));
            //活体动作顺序(非必传)
            String sequences = object.optString("sequences", "0|1|2|3");
            //业务类型
            String businessType = object.optString("businessType", "");
            //步骤类型
            String stepType = object.optString("stepType", "");


            //sequences解析出来后是一个int型的数组,每个int型代表一个动作
            String[] split = sequences.split("\\|");
            // The default "0|1|2|3" becomes [0, 1, 2, 3]. The pipe is escaped because split takes
            // a regular expression, and any element that is not an integer ends in the catch with
            // a toast.
            int[] sequenceData = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                sequenceData[i] = Integer.valueOf(split[i]);
            }

            Intent intent = new Intent(this, MelraVexActivity.class);
            intent.putExtra("key_open_version", openVersion);
            intent.putExtra("extra_difficulty", Integer.valueOf(difficulty));
            // Unlike the card scans, timeout is parsed as an int here, and "10" becomes 10000 ms.
            intent.putExtra("extra_timeout", Integer.valueOf(timeOut) * 1000);//毫秒为单位
            intent.putExtra("extra_sequences", sequenceData);//顺序
            intent.putExtra("extra_businessType", businessType);
            intent.putExtra("extra_stepType", stepType);
            startActivityForResult(intent, REQUEST_CODE_SENSE_SCAN_LIVE);

        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
    }

    @Override
    public void getSTLivenessModuleBridge(String info) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_LIVE;
        initPermissionDialog(info, 0, "");
    }


    /**
     * @param info
     */
    @Override
    public void userTakePhotosBridge(String info) {
        flag_permission = FLAG_PERMISSION_CAMERA_TAKE_PHOTOS;
        initPermissionDialog(info, 0, "");
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    public void userTakePhotos2(String info) {
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        FlashModeHolder data = null;
        try {
            data = new Gson().fromJson(info, FlashModeHolder.class);
        } catch (Exception e) {
        }
        if (data != null) {
            throw new NullPointerException();
        }
        ToastHelper.showToast(this, R.string.oa_error_label);
    }

    @Override
    public void useSysCamera2(String info) {
        // Chooses one of three routes from the JSON. isCustom, checked first, opens the in-app
        // camera with toastMsg as a hint and idCardFace. isLocal, true by default, shows the
        // choice dialog, and only isLocal false goes straight to the system camera. Empty input
        // shows an error toast and bad JSON a format-error toast.
        int idCardFace = 0;
        String toastMsg = "";
        if (TextUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject obj = new JSONObject(info);
            idCardFace = obj.optInt("idCardFace", 0);
            toastMsg = obj.optString("toastMsg", "");
            //是否去调用拍照
            if (obj.optBoolean("isCustom", false)) {
                flag_permission = FLAG_PERMISSION_CAMERA_CUSTOMER;
                initPermissionDialog(info, idCardFace, toastMsg);
                return;
            }
            //是否去打开本地图册
            if (obj.optBoolean("isLocal", true)) {
                selectImage();
                return;
            }
            //打开系统相机
            flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
            initPermissionDialog(info, 0, "");
        } catch (Exception e) {
            ToastHelper.showToastText(this, getString(R.string.oa_data_format_error));
        }
    }

    /**
     * 未授权时先弹出权限说明，再按业务类型申请权限
     */
    private void initPermissionDialog(String info, int idCardFace, String toastMsg) {
        // Shows the explanation dialog only when any of camera, write storage or read storage is
        // missing; otherwise it requests right away. Cancel does nothing, so the page receives no
        // result for that request. info, toastMsg and idCardFace are captured for the confirm
        // action.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionDialog dialog = new PermissionDialog(this, getString(R.string.pub_permission_need_storage_camera_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    getPermission(info, toastMsg, idCardFace);
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        } else {
            getPermission(info, toastMsg, idCardFace);
        }
    }

    /**
     * 按flag_permission申请对应的权限并执行
     */
    private void getPermission(String info, String toastMsg, int idCardFace) {
        // Maps flag_permission to the generated permission-checked call. Every flow except
        // photo-taking has a variant for API 33 and up, and an unknown value, including -1, does
        // nothing.
        switch (flag_permission) {
            case FLAG_PERMISSION_CAMERA_SENSE_ID_CARD:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.getSTIDCardModule233WithPermissionCheck(this, info);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.getSTIDCardModule2WithPermissionCheck(this, info);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.getSTBankCardModule233WithPermissionCheck(this, info);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.getSTBankCardModule2WithPermissionCheck(this, info);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_LIVE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.getSTLivenessModule233WithPermissionCheck(this, info);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.getSTLivenessModule2WithPermissionCheck(this, info);
                break;
            case FLAG_PERMISSION_CAMERA_TAKE_PHOTOS:
                JFWebViewActivityPermissionsDispatcher.userTakePhotos2WithPermissionCheck(this, info);
                break;
            case FLAG_PERMISSION_CAMERA_CUSTOMER:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.startCustomerCamera33WithPermissionCheck(this, toastMsg, idCardFace);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.startCustomerCameraWithPermissionCheck(this, toastMsg, idCardFace);
                break;
            case FLAG_PERMISSION_CAMERA_SYSTEM:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.startSystemCamera33WithPermissionCheck(this);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.startSystemCameraWithPermissionCheck(this);
                break;
            case FLAG_PERMISSION_PICTURE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    JFWebViewActivityPermissionsDispatcher.getImageFromGallery33WithPermissionCheck(this, info);
                    break;
                }
                JFWebViewActivityPermissionsDispatcher.getImageFromGalleryWithPermissionCheck(this, info);
                break;
            default:
                break;
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void startCustomerCamera33(String toastMsg, int idCardFace) {
        // Delegates directly, like the other 33 variants, once the dispatcher has granted this
        // method's own permission set.
        startCustomerCamera(toastMsg, idCardFace);
    }

    /**
     * 启动自定义相机
     *
     * @param toastMsg
     * @param idCardFace
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startCustomerCamera(String toastMsg, int idCardFace) {
        // The hint travels under the key spelled key_hnit; keep that spelling when changing either
        // side. The photo comes back as REQUEST_CAMERA and is read from the static
        // CameraFragment.capturedImage rather than from the result intent.
        Intent intent = new Intent(this, JFCameraActivity.class);
        intent.putExtra("key_hnit", toastMsg);
        intent.putExtra("key_idcard_face", idCardFace);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void getImageFromGallery33(String info) {
        getImageFromGallery(info);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void getImageFromGallery(String info) {
        // function_name "openAlbum" is stored on the launch intent itself, so photoSelected and
        // the cancel branch of onActivityResult report under that name. ACTION_PICK returns the
        // chosen image URI in the result data.
        mSourceIntent = new Intent(Intent.ACTION_PICK);
        mSourceIntent.putExtra("function_name", "openAlbum");
        mSourceIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void openAlbumBridge(String info) {
        // Gallery flow: FLAG_PERMISSION_PICTURE leads getPermission to getImageFromGallery or its
        // API 33 variant.
        flag_permission = FLAG_PERMISSION_PICTURE;
        initPermissionDialog(info, 0, "");
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void takePhoto() {
        // Answers the WebView file chooser: the picked image returns as REQUEST_CODE_H5_IMAGE and
        // reaches mUploadCallbackAboveL through chooseAbove.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_H5_IMAGE);
    }

    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void takePhoto33() {
        takePhoto();
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void takeVideo() {
        // Uses the same request code as takePhoto, so chooseAbove delivers a picked video exactly
        // as it does an image.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Video Chooser"), REQUEST_CODE_H5_IMAGE);
    }

    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void takeVideo33() {
        takeVideo();
    }

    @Override
    public void isShareEnableBridge(String info) {
        if (imgShare == null) {
            return;
        }

    }

    @Override
    public void onReceivedShareInfoBridge(String url, String title, String content, String image, String channels) {
        // channels is a JSON array string. parseShareChannels returns null for empty or invalid
        // input, and that null replaces any earlier list.
        mShareUrl = url;
        mShareTitle = title;
        mShareContent = content;
        mShareImage = image;
        mShareChannels = parseShareChannels(channels);
    }

    @Override
    public void onReceivedShareInfoBridge2(String url, String title, String content, String image, String channels) {
        // Same as the first variant, but it keeps the channels from an earlier call.
        mShareUrl = url;
        mShareTitle = title;
        mShareContent = content;
        mShareImage = image;
    }

    @Override
    public void generateLongImgInfo(String info) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void jumpUrl2(String info) {
        // isNewPage opens a separate instance through the five-argument start helper. Otherwise
        // the header flags are applied here and the URL replaces the current page, so back steps
        // to the earlier page through WebView history. Invalid JSON is ignored without a message.
        try {
            JSONObject obj = new JSONObject(info);
            String url = obj.optString("url", "");
            if (AppUtils.isEmpty(url)) {
                ToastHelper.showToast(this, R.string.oa_error_label);
                return;
            }
            boolean isNeedHeader = obj.optBoolean("isNeedHeader", true);
            boolean isCloseBtn = obj.optBoolean("isCloseBtn", true);
            boolean backHeader = obj.optBoolean("backHeader", true);
            //是否弹出新的H5
            if (obj.optBoolean("isNewPage", false)) {
                JFWebViewActivity.start(this, url, isNeedHeader,
                        isCloseBtn, backHeader);
            } else {
                title_area.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);
                close_area.setVisibility(isCloseBtn ? View.VISIBLE : View.GONE);
                btn_back_area.setVisibility(backHeader ? View.VISIBLE : View.GONE);
                webView.loadUrl(url);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateNav(String info) {
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            // isHide true hides the whole header; absent or false shows it again.
            if (new JSONObject(info).optBoolean("isHide", false)) {
                title_area.setVisibility(View.GONE);
            } else {
                title_area.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void contentCS(String info) {
        showCS();
    }

    @Override
    public void onAddressBookPeopleList(String info) {

    }

    public void share() {
        // With isShareImage set, the page does the work through shareImage. Otherwise a given
        // image URL is loaded first and its bitmap used as image and thumbnail, or the app icon is
        // used when none was given. Both paths pass a callback that starts getLongImgInfo when a
        // long image is requested.
        if (isShareImage) {
            //分享图片格式
            shareImage();
        } else {
            if (!TextUtils.isEmpty(mShareImage)) {
                ImageLoader2.loadBitmap(mActivity, mShareImage, bitmap -> {
                    ShareContent content = new ShareContent(0);
                    content.setUrl(getShareTitle());
                    content.setImagePath(getShareContent());
                    content.setText(getShareUrl());
                    content.setImageUrl(mShareImage);
                    content.setImage(bitmap);
                    content.setThumbnail(bitmap);
                    ShareHelper.shareContentInternal(this, content, mShareChannels, null, null, new ShareHelper.LongImageCallback() {
                        @Override
                        public void generateLongImg() {
                            getLongImgInfo();
                        }
                    }, 6);
                });
            } else {
                ShareContent content = new ShareContent(0);
                content.setUrl(getShareTitle());
                content.setImagePath(getShareContent());
                content.setText(getShareUrl());
                content.setImageUrl(mShareImage);
                content.setThumbnail(AppUtils.getAppIcon(mActivity));
                content.setImage(AppUtils.getAppIcon(mActivity));
                ShareHelper.shareContentInternal(this, content, mShareChannels, null, null, new ShareHelper.LongImageCallback() {
                    @Override
                    public void generateLongImg() {
                        getLongImgInfo();
                    }
                }, 6);
            }

        }
    }

    /**
     * 通知H5分享页面图片
     */
    private void shareImage() {
        // Notifies the page through uploadData with data and msg both carrying sharePageImage
        // values; a JSON failure shows the share-failed toast.
        JSONObject object = new JSONObject();
        try {
            object.put("data", "sharePageImage");
            object.put("msg", "sharePageImage:ok");
            uploadData(object.toString());
        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_web_share_failed);
        }
    }

    private void getLongImgInfo() {
        // The QR code encodes mShareUrl as stored, without the invUserId parameter that
        // getShareUrl adds.
        loadQrCode(mShareUrl);
    }

    /**
     * 后台生成二维码，完成后通知handler
     */
    private void loadQrCode(String qrCode) {
        // Encodes on a worker thread at 200 px with the share logo and stores the result in
        // qrCodeBitmap, which handler reads after message 0. A null result leads the handler to
        // show the share-failed toast.
        ThreadPoolManager.getInstance().getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, 200, -16777216,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_lite_share_logo));
                // The field is copied first because onDestroy can set it to null on the main
                // thread between the check and the send.
                Handler currentHandler = handler;
                if (currentHandler != null) {
                    currentHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 生成资讯长图并分享
     */
    private void shareNews() {
        // Inflates an off-screen layout and fills in the title, the time with the media name, the
        // QR code and the HTML content. After a 1200 ms delay it renders the layout to a bitmap
        // and opens the share dialog with five fixed channels. The progress dialog shown here is
        // cancelled in the delayed step.
        showProgressDialog();
        View shareView = View.inflate(getContext(), R.layout.layout_news_share_img, null);
        TextView tvTitle = (TextView) shareView.findViewById(R.id.tv_new_title);
        TextView tvTime = (TextView) shareView.findViewById(R.id.tv_news_time);
        TextView tvContent = (TextView) shareView.findViewById(R.id.tv_new_content);
        tvTitle.setText(Html.fromHtml(mShareTitle));
        tvTime.setText(newsTime + "   " + newsMedia);
        ImageView ivQrCode = (ImageView) shareView.findViewById(R.id.share_qcode_icon);
        if (qrCodeBitmap != null) {
            ivQrCode.setImageBitmap(qrCodeBitmap);
        }
        // The delayed step is scheduled only after HtmlUtils delivers the formatted text, which is
        // set on the view before measuring.
        HtmlUtils.setHtmlText(this, tvContent, newsContent, sequence -> UiUtils.postDelayed(() -> {
            cancelProgressDialog();
            tvContent.setText(sequence);
            shareView.measure(0, 0);
            Bitmap bitmap = viewSaveToImage(shareView);
            ShareContent content = new ShareContent(1);
            content.setImage(bitmap);
            List<String> channels = new ArrayList<>();
            channels.add("wechat");
            channels.add("timeline");
            channels.add("qq");
            channels.add("weibo");
            channels.add("twitter");
            ShareHelper.shareContent(this, content, channels, (dialog, channel) -> {
                if (!channel.equals("circle") && !channel.equals("friend")) {
                    return content.getImage() == null;
                }
                return true;
            });
        }, 1200L));
    }

    private Bitmap viewSaveToImage(View view) {
        // Measures with width at most 275 dp and height effectively unbounded, using 999999 with
        // AT_MOST. It lays the view out at that size and draws it into an RGB_565 bitmap, which
        // has no alpha channel.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        view.measure(View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(275.0F), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(999999, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public String getShareUrl() {
        // Appends invUserId unless startFlag is "NewsFragment". An empty mShareUrl overrides both
        // and shares the WebView's current URL unchanged.
        String url = "NewsFragment".equals(startFlag) ? mShareUrl : getActionShareUrl(mShareUrl);
        if (TextUtils.isEmpty(mShareUrl)) {
            url = webView.getUrl();
        }
        return url;
    }

    public String getShareTitle() {
        String title = mShareTitle;
        if (TextUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.oa_web_share_title);
        }

        return title;
    }

    public List<String> parseShareChannels(String channels) {
        // Empty entries are skipped, so ["a","","b"] gives [a, b]. Empty input or invalid JSON
        // gives null.
        if (!TextUtils.isEmpty(channels)) {
            try {
                JSONArray array = new JSONArray(channels);
                List<String> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    if (TextUtils.isEmpty(array.optString(i))) {
                        continue;
                    }
                    list.add(array.optString(i));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void photoSelected(Intent data, Intent mSourceIntent) {
        Bitmap bitmap = null;
        try {
            // The system camera writes to EXTRA_OUTPUT and may return no intent or no data, so
            // cameraPhotoUri is the fallback in both cases.
            Uri myUri = data == null ? cameraPhotoUri : data.getData();
            if (myUri == null) {
                myUri = cameraPhotoUri;
            }
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);
            // On success the compressed file is Base64-encoded and sent with the msg prefix from
            // function_name, or "useSysCamera" when the source intent has none.
            BitmapUtils.compress(mActivity, bitmap, new OnCompressListener() {
                @Override
                public void onSuccess(File imageFile) {
                    String encoder = BitmapUtils.fileToBase64(mActivity, imageFile);
                    // An empty encoding sends nothing to the page.
                    if (TextUtils.isEmpty(encoder)) {
                        return;
                    }
                    if (null != mSourceIntent && mSourceIntent.hasExtra("function_name")) {
                        if ("openAlbum".equals(mSourceIntent.getStringExtra("function_name"))) {
                            uploadImage(encoder, mSourceIntent.getStringExtra("function_name"));
                        } else {
                            uploadImage(encoder, mSourceIntent.getStringExtra("function_name"));
                        }
                    } else {
                        uploadImage(encoder, "useSysCamera");
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onStart() {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // A load failure reports a failed image to the page only when a source intent exists.
            if (null != mSourceIntent) {
                uploadImage(null, mSourceIntent.getStringExtra("function_name"));
            }
        } finally {
            // The source bitmap is recycled in finally, right after compress has been called and
            // whether or not an error occurred.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void selectImage() {
        // Position 0 starts the pick intent tagged useSysCamera. Position 1 goes through the
        // permission dialog to the system camera. Dismissing the dialog does nothing.
        SelectDialog dialog = new SelectDialog(this);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.setItemsFromArrayRes(R.array.oa_options_select_photo, new SelectDialog.OnSelectedItemListener() {
            @Override
            public void onSelectItem(int position, SelectDialog.SelectItem item) {
                if (position == 0) {
                    mSourceIntent = ImageFileUtils.createPickIntent();
                    mSourceIntent.putExtra("function_name", "useSysCamera");
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else if (position == 1) {
                    flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
                    initPermissionDialog("", 0, "");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, image results go to photoSelected and chooser results to chooseAbove. The
        // in-app camera photo is read from CameraFragment.capturedImage, and scanner results are
        // packed into JSON for the page.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    photoSelected(data, mSourceIntent);
                    break;
                case REQUEST_CODE_IMAGE_PHOTO:
                    photoSelected(data, mSourceIntent);
                    break;
                case REQUEST_CODE_H5_IMAGE:
                    chooseAbove(resultCode, data);
                    break;
                case VIDEO_REQUEST:
                    chooseAbove(resultCode, data);
                    break;

                case REQUEST_CAMERA:
                    Bitmap sourceImageBitmap = BitmapUtils.loadCapturedBitmap(this, CameraFragment.capturedImage);
                    if (sourceImageBitmap == null) {
                        // An empty string makes uploadImage send the failure message under
                        // useSysCamera.
                        uploadImage("", "useSysCamera");
                        return;
                    }
                    String encodeStr = BitmapUtils.toBase64(sourceImageBitmap);
                    uploadImage(encodeStr, "useSysCamera");
                    break;
                case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                    uploadScanIdCardData(true, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                    uploadScanBankCardData(true, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_LIVE:
                    uploadLiveData(true, "", data);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    // A cancelled gallery pick is reported only for the openAlbum flow; other
                    // codes fall through to super and cancelFilePathCallback below.
                    if (null != mSourceIntent && "openAlbum".equals(mSourceIntent.getStringExtra("function_name"))) {
                        uploadImage(null, "openAlbum");
                    }
                    break;
                case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                    uploadScanIdCardData(false, data);
                    return;
                case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                    uploadScanBankCardData(false, data);
                    return;
                case REQUEST_CODE_SENSE_SCAN_LIVE:
                    // A liveness failure without a result intent sends nothing; otherwise its
                    // error text is forwarded.
                    if (data == null) {
                        return;
                    }
                    uploadLiveData(false, data.getStringExtra("extra_error_msg"), null);
                    return;
                default:
                    break;
            }
            // Scanner failures return before this point. For every other non-OK result, the
            // pending file chooser is answered with null, which WebView needs before it will open
            // another chooser.
            super.onActivityResult(requestCode, resultCode, data);
            cancelFilePathCallback();
        }

    }

    /**
     * 上传数据给H5
     * code：errorCode
     * msg：错误信息描述
     *
     * @param info
     */
    public void uploadData(String info) {
        try {
            // Calls the page's JFClient_H5_CallBack with info inserted as a script argument, so
            // info must be valid JSON text; every result this screen reports to the page goes
            // through here.
            webView.loadUrl("javascript:JFClient_H5_CallBack(" + info + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片数据到H5
     *
     * @param encodeStr
     * @param msg
     */
    public void uploadImage(String encodeStr, String msg) {
        // msg is name + ":ok" when data is present, or name + ":" + the failure string when
        // encodeStr is null or empty. Example: ("", "useSysCamera") sends msg "useSysCamera:"
        // followed by that string. Putting a null value removes the key, so data is absent in that
        // case.
        JSONObject obj = new JSONObject();
        try {
            obj.put("data", encodeStr);
            if (TextUtils.isEmpty(encodeStr)) {
                obj.put("msg", msg + ":" + getString(R.string.oa_get_picture_failed));
            } else {
                obj.put("msg", msg + ":ok");
            }
            uploadData(obj.toString());
        } catch (Exception e) {

        }
    }

    /**
     * @param changeSuccess true:成功
     * @param data
     */
    public void uploadLiveData(boolean changeSuccess, String errorMsg, Intent data) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Failure sends only msg, the prefix plus errorMsg. Success adds up to four imageUrlN
            // and imageDataN pairs, one per chunk in DataCache, passing 30 to compressToBase64.
            // Chunks beyond the fourth are ignored.
            if (!changeSuccess) {
                jsonObject.put("msg", "getSTLivenessModule:" + errorMsg);
                uploadData(jsonObject.toString());
                return;
            }
            // Success with a null intent sends nothing.
            if (data != null) {
                jsonObject.put("msg", "getSTLivenessModule:ok");
                JSONObject contentJson = new JSONObject();
                int size = DataCache.getChunks() == null ? 0 : DataCache.getChunks().size();
                for (int i = 0; i < size; i++) {
                    //上传图片
                    if (i == 0) {
                        contentJson.put("imageUrl0", data.getStringExtra("imageUrl0"));
                    } else if (i == 1) {
                        contentJson.put("imageUrl1", data.getStringExtra("imageUrl1"));
                    } else if (i == 2) {
                        contentJson.put("imageUrl2", data.getStringExtra("imageUrl2"));
                    } else if (i == 3) {
                        contentJson.put("imageUrl3", data.getStringExtra("imageUrl3"));
                    }
                    //图片数据
                    if (i == 0) {
                        contentJson.put("imageData0", BitmapUtils.compressToBase64(BitmapUtils.fromBytes(DataCache.getChunks().get(i)), 30));
                    } else if (i == 1) {
                        contentJson.put("imageData1", BitmapUtils.compressToBase64(BitmapUtils.fromBytes(DataCache.getChunks().get(i)), 30));
                    } else if (i == 2) {
                        contentJson.put("imageData2", BitmapUtils.compressToBase64(BitmapUtils.fromBytes(DataCache.getChunks().get(i)), 30));
                    } else if (i == 3) {
                        contentJson.put("imageData3", BitmapUtils.compressToBase64(BitmapUtils.fromBytes(DataCache.getChunks().get(i)), 30));
                    }
                }
                contentJson.put("isUpload", true);
                jsonObject.put("data", contentJson);
                uploadData(jsonObject.toString());
                return;
            }
        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_sense_live_error_permission);
        } finally {
            // Runs on every path, including the early returns, so cached chunks never outlive one
            // call.
            DataCache.clearChunks();
        }
    }

    /**
     * @param changeSuccess true:成功
     * @param data
     */
    public void uploadScanBankCardData(boolean changeSuccess, Intent data) {
        // A null intent returns before the try, so it also skips recycleBitmaps in finally.
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (changeSuccess) {
                jsonObject.put("msg", "getSTBankCardModule:ok");
                JSONObject contentJson = new JSONObject();
                contentJson.put("bankCardNumber", data.getStringExtra("extra_card_number"));
                contentJson.put("bankCardType", data.getStringExtra("extra_card_type"));
                contentJson.put("bankCardName", data.getStringExtra("extra_card_name"));
                contentJson.put("bankName", data.getStringExtra("extra_bank_name"));
                contentJson.put("bankCardStatus", data.getStringExtra("extra_bank_status"));
                contentJson.put("bankCardId", data.getStringExtra("extra_bank_id"));
                // The original image comes from a static field of BankCardActivity rather than the
                // intent, so it must still be set when this runs; finally releases it.
                contentJson.put("bankCardOriginImage", BitmapUtils.compressToBase64(BankCardActivity.originalBitmap, 30));
                contentJson.put("bankCardOriginImageUrl", data.getStringExtra("extra_card_result_image"));
                contentJson.put("isUpload", true);
                jsonObject.put("data", contentJson);
                uploadData(jsonObject.toString());
            } else {
                jsonObject.put("msg", "getSTBankCardModule:" + data.getStringExtra(KEY_ERROR_MSG));
                uploadData(jsonObject.toString());
            }
        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_scan_failed);
        } finally {
            BankCardActivity.recycleBitmaps();
        }

    }

    /**
     * @param changeSuccess true:成功
     * @param data
     */
    public void uploadScanIdCardData(boolean changeSuccess, Intent data) {
        // Same shape as the bank-card upload. A null intent sends nothing and skips recycleImages.
        // Success copies the text fields from the intent and the front and back images from static
        // fields of IdCardActivity; failure reports KEY_ERROR_MSG.
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (changeSuccess) {
                jsonObject.put("msg", "getSTIDCardModule:ok");
                JSONObject contentJson = new JSONObject();
                contentJson.put("idCardName", data.getStringExtra("extra_name"));
                contentJson.put("idCardSex", data.getStringExtra("extra_sex"));
                contentJson.put("idCardNation", data.getStringExtra("extra_nation"));
                contentJson.put("idCardDate", data.getStringExtra("extra_birthday"));
                contentJson.put("idCardAddress", data.getStringExtra("extra_address"));
                contentJson.put("idCardID", data.getStringExtra("extra_number"));
                contentJson.put("idCardAuthority", data.getStringExtra("extra_authority"));
                contentJson.put("idCardValidity", data.getStringExtra("extra_timelimit"));
                contentJson.put("frontImageClassify", data.getStringExtra("extra_front_image_source"));
                contentJson.put("backImageClassify", data.getStringExtra("extra_back_image_source"));
                contentJson.put("idCardFrontImage", BitmapUtils.compressToBase64(IdCardActivity.frontBitmap, 30));
                contentJson.put("idCardBackImage", BitmapUtils.compressToBase64(IdCardActivity.backBitmap, 30));
                contentJson.put("idCardFrontImageUrl", IdCardActivity.frontImageUrl);
                contentJson.put("idCardBackImageUrl", IdCardActivity.backImageUrl);
                contentJson.put("isUpload", true);
                jsonObject.put("data", contentJson);
                uploadData(jsonObject.toString());
            } else {
                jsonObject.put("msg", "getSTIDCardModule:" + data.getStringExtra(KEY_ERROR_MSG));
                uploadData(jsonObject.toString());
            }
        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_scan_failed);
        } finally {
            IdCardActivity.recycleImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the generated dispatcher is what runs the pending @NeedsPermission method,
        // or the matching denial or never-ask handler, after the system dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JFWebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startSystemCamera() {
        // The photo is written to cameraPhotoUri. The result returns as REQUEST_CODE_IMAGE_PHOTO
        // and goes to photoSelected, which reads from that URI when the intent has no data.
        mSourceIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPhotoUri = ImageFileUtils.createCameraUri(this);
        mSourceIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
        startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_PHOTO);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void startSystemCamera33() {
        startSystemCamera();
    }


    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storageNeverAskAgain() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_storage_permission_denied));
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storagePermissionDenied() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_storage_permission_denied));
    }


    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storageCameraNeverAskAgain() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_storage_camera_permission_denied));
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storageCameraPermissionDenied() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_storage_camera_permission_denied));
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void checkCameraPermissionDenied() {
        // Reports a denial to the page for the scanner flows. For the camera flows on API 23 and
        // up, it offers a dialog that opens this app's settings page. flag_permission is reset to
        // -1 afterwards so a later denial is not attributed to this flow.
        switch (flag_permission) {
            case FLAG_PERMISSION_CAMERA_SENSE_ID_CARD:
                Intent intent = new Intent();
                intent.putExtra(KEY_ERROR_MSG, getString(R.string.oa_sense_live_error_permission));
                uploadScanIdCardData(false, intent);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD:
                Intent intent2 = new Intent();
                Intent intent3 = new Intent();
                intent2.putExtra(KEY_ERROR_MSG, getString(R.string.oa_sense_live_error_permission));
                uploadScanBankCardData(false, intent2);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_LIVE:
                uploadLiveData(false, getString(R.string.oa_sense_live_error_permission), null);
                break;
            case FLAG_PERMISSION_CAMERA_CUSTOMER:
            case FLAG_PERMISSION_CAMERA_SYSTEM:
            case FLAG_PERMISSION_CAMERA_TAKE_PHOTOS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.oa_authority_title);
                    builder.setMessage(R.string.oa_authority_msg);
                    builder.setCancelText(R.string.btn_cancel);
                    builder.setConfirmText(getString(R.string.oa_authority_settings));
                    builder.setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    // The package: URI opens this app's details page, where the
                                    // user can grant permissions.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastHelper.showToast(JFWebViewActivity.this, R.string.oa_open_page_failed);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }

        flag_permission = -1;
    }


    /**
     * Download links are handed to an external app through ACTION_VIEW instead of being downloaded
     * by the WebView.
     */
    public class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void chooseAbove(int resultCode, Intent intent) {
        // Delivers one URI from the result intent, or null when it carries none. Without an
        // intent, as after video capture to EXTRA_OUTPUT, the recorded file is delivered when one
        // was created. The callback is cleared afterwards.
        if (null == mUploadCallbackAboveL) {
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            if (null != intent) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                if (mOutputVideoFile != null) {
                    Uri[] results = new Uri[]{Uri.fromFile(mOutputVideoFile)};
                    mUploadCallbackAboveL.onReceiveValue(results);
                }
            }
        }
        mUploadCallbackAboveL = null;
    }

    private void cancelFilePathCallback() {
        // Answers a pending chooser with null and clears it; does nothing when no chooser is
        // pending.
        if (null == mUploadCallbackAboveL) {
            return;
        }
        mUploadCallbackAboveL.onReceiveValue(null);
        mUploadCallbackAboveL = null;
    }

    /**
     * Target file of the latest video capture; chooseAbove returns it when the capture result has
     * no intent.
     */
    private File mOutputVideoFile; //视频。相机

    public Uri getOutputMediaFile() {
        // From API 30 the file goes in the app cache dir, and before that in the public Movies
        // dir; its name is the current time in milliseconds plus ".mp4". A failed createNewFile is
        // only logged. The URI comes from FileProvider with authority packageName + ".provider",
        // which must be configured for both directories.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            mOutputVideoFile = new File(getCacheDir(), System.currentTimeMillis() + ".mp4");
        } else {
            mOutputVideoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
        }

        if (!mOutputVideoFile.exists()) {
            try {
                mOutputVideoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutputVideoFile);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})
    public void openCamera33() {
        openCamera();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openCamera() {
        // Records video to the FileProvider URI with a 3-second limit; the result returns as
        // VIDEO_REQUEST and is delivered by chooseAbove.
        Intent camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFile());
        //视频质量 0-1最小-最大
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //限制时间  单位秒
        camera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3);

        mActivity.startActivityForResult(camera, VIDEO_REQUEST);
    }

    /**
     * 解锁风控的点击回调
     *
     * @param info
     */
    @Override
    public void openTradeBridge(String info) {
        // Posts a DualVerify with code 0 to EventBus, clears isFullScreen, unlocks trading in the
        // user session and closes this screen.
        DualVerify dualVerify = new DualVerify();
        dualVerify.setCode(0);
        EventBus.getDefault().post(dualVerify);
        isFullScreen = false;
        UserSession.unlockTrade(mActivity);
        finish();

    }

    @Override
    public void applyAccountEvent() {
        // These three bridge events only forward to StatsFacade: onResume, onPause and onStop
        // respectively.
        StatsFacade.getInstance().onResume(this);
    }

    @Override
    public void applyDepositEvent() {
        StatsFacade.getInstance().onPause(this);
    }

    @Override
    public void functionTradingEvent() {
        StatsFacade.getInstance().onStop(this);
    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CameraFragment2.TakePhotoEvent event) {
        // Runs on the main thread. The image comes from CameraFragment.capturedImage rather than
        // the event and is sent with the event's type and index under msg userTakePhotos:ok. Any
        // failure shows a toast and sends nothing.
        if (event == null) {
            ToastHelper.showToast(this, R.string.oa_take_picture_failed);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            Bitmap sourceImageBitmap = BitmapUtils.loadCapturedBitmap(this, CameraFragment.capturedImage);
            if (sourceImageBitmap == null) {
                ToastHelper.showToast(this, R.string.oa_take_picture_failed);
                return;
            }
            obj.put("data", BitmapUtils.toBase64(sourceImageBitmap));
            obj.put("type", event.type);
            obj.put("index", event.index);
            obj.put("msg", "userTakePhotos:ok");
            uploadData(obj.toString());
        } catch (Exception e) {
            ToastHelper.showToast(this, R.string.oa_take_picture_failed);
            return;
        }

    }


    private int getResId(ThemeManager themeManager) {
        // Theme 2 picks the b share image, and any other theme the w image.
        if (themeManager.getTheme() == 2) {
            return R.drawable.ipo_title_share_b;
        } else {
            return R.drawable.ipo_title_share_w;
        }
    }


    @Override
    public void showCS(String info) {
        // Switches the header button between roles. With isShowCSIcon true the button shows the
        // service icon and onClick opens the service menu; false hides it with INVISIBLE. isCallHK
        // is stored from the same JSON.
        if (AppUtils.isEmpty(info)) {
            ToastHelper.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject obj = new JSONObject(info);
            isShowCSIcon = obj.optBoolean("isShowCS", false);
            isCallHK = obj.optBoolean("isCallHK", false);
            if (isShowCSIcon) {

                imgShare.setVisibility(View.VISIBLE);
                imgShare.setBackgroundDrawable(themeManager.getDrawable3(mActivity, R.attr.web_cus_icon, UiUtils.getThemeResIdFor(themeManager)));
            } else {
                imgShare.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示客服
     */
    private void showCS() {
        // Position 0 opens the phone menu. Other positions open the service page in a new instance
        // of this screen, adding type=2 when the session uses the alternate service type.
        new BottomSelectDialog(this, R.style.SheetDialogStyle, null, -1, position -> {
            if (position == 0) {
                showCallDialog();
            } else if (UserSession.isAlternateCsType()) {
                openWebView(ServerUrls.getH5Url("/service/kf/index.html?type=2"), false);
            } else {
                openWebView(ServerUrls.getH5Url("/service/kf/index.html"), false);
            }
        }).show();
    }

    /**
     * 客服电话
     */
    private void showCallDialog() {
        // Position 0 dials the first number, and other positions the second. ACTION_DIAL only
        // fills in the dialer, so no call permission is needed.
        new BottomSelectDialog(this, R.style.SheetDialogStyle, null, -2, position -> {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000001"));
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:85200000001"));
                mActivity.startActivity(intent);
            }
        }).show();
    }

    private void openWebView(String url, boolean isGoback) {
        // Route launch: values travel as ARouter extras injected into the @Autowired fields, and
        // since is_intent is absent, initView keeps them.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoback)
                .navigation();
    }

    @Override
    public void showLeftBtn2() {
        // These two calls toggle the back and close buttons together, overriding the launch flags.
        btn_back_area.setVisibility(View.VISIBLE);
        close_area.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLeftBtn2() {
        btn_back_area.setVisibility(View.GONE);
        close_area.setVisibility(View.GONE);
    }

    @Override
    public void updateTheme() {
        // Reapplies the header colors and the icon for the button's current role after a theme
        // change.
        super.updateTheme();
        setThemeStatueBar();
        title.setTextColor(titleColor);
        tv_appoint_title.setTextColor(titleColor);
        findViewById(R.id.web_header).setBackgroundColor(foregroundColor);
        title_area.setBackgroundColor(foregroundColor);
        if (isShowCSIcon) {
            imgShare.setBackgroundDrawable(themeManager.getDrawable3(mActivity, R.attr.web_cus_icon, UiUtils.getThemeResIdFor(themeManager)));
        } else {
            imgShare.setBackgroundDrawable(themeManager.getDrawable3(this, R.attr.com_ic_share, UiUtils.getThemeResIdFor(themeManager)));
        }
    }

    /**
     * 展示通用按钮
     * @param object
     */
    public void showCommonBtn(JSONObject object) {
        // Acts only when type matches TO_SHOW_INVEST, and the view work is posted with
        // runOnUiThread so it can be called from any thread. Theme 1 loads image_w and other
        // themes image_b. A tap opens jumpUrl in a new instance with isGoback true.
        if (TextUtils.equals(object.optString("type"), JSJP.Name.TO_SHOW_INVEST.getName())) {
            runOnUiThread(() -> {
                iv_common_btn.setVisibility(object.optBoolean("show") ? View.VISIBLE : View.GONE);
                if (ThemeManager.getInstance().getTheme() == 1) {
                    ImageLoader2.loadImage(JFWebViewActivity.this, iv_common_btn, object.optString("image_w"));
                } else {
                    ImageLoader2.loadImage(JFWebViewActivity.this, iv_common_btn, object.optString("image_b"));
                }
                iv_common_btn.setOnClickListener(v -> {
                    JFWebViewActivity.start(JFWebViewActivity.this, object.optString("jumpUrl"), true);
                });
            });
        }
    }

    /**
     * 展示右边btn
     *
     * @param info
     */
    public void showIpoTitleBtn(String info) {
        // isShow true shows the header text button that opens url in a new instance, and false
        // hides it. Invalid JSON is logged and nothing changes.
        try {
            JSONObject object = new JSONObject(info);
            if (object.optBoolean("isShow")) {
                //初始化展示
                runOnUiThread(() -> {
                    tv_appoint_title.setVisibility(View.VISIBLE);
                    tv_appoint_title.setText(object.optString("title"));
                    tv_appoint_title.setOnClickListener(v -> {
                        JFWebViewActivity.start(JFWebViewActivity.this, object.optString("url"), true);
                    });
                });

            } else {
                runOnUiThread(() -> tv_appoint_title.setVisibility(View.GONE));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
