/*
 * Bridges general native services to the page: reading and writing the clipboard, opening URLs in
 * an external viewer, saving a file to the Downloads directory and returning a contact picked in
 * another activity. registerHandlers binds each action name to a listener, and the static
 * forwarders let those listeners reach this handler's fields and helpers. The contact pick
 * finishes in onActivityResult, which reads the chosen row through a privacy-proxied query and
 * answers the callback stored under CHOOSE_CONTACT. downloadFile runs checkPermission before any
 * download.
 */
package app.bridge.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.OpenBrowserReq;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;
import com.yl.lib.privacy_proxy.PrivacyProxyResolver;

import app.bridge.bean.PairBean;
import app.dialog.BaseDialog;
import app.image.FileUtils;
import app.permission.PermissionHandler;
import app.permission.PermissionHelper;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.util.log.ToastHelper;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;

import static app.web.bridge2.JsActionNames.*;

/**
 * Js通用调函Java
 * GET_APP_HOST
 * LOAD_URL_IN_BROWSER
 * SET_CLIPBOARD
 * GET_CLIPBOARD
 * MAKE_PHONE_CALL
 * DOWNLOAD_PDF
 * ANTI_FRAUD_TICKET
 * GET_OFFLINE_CONFIG
 * GET_CONTAINER_PARAMS
 * REQUEST
 * DOWNLOAD_FILE
 * GET_PHONE_CONTACTS
 * CHOOSE_CONTACT
 * ADD_REGISTER_HANDLER
 */
public class NativeActionHandler extends BaseWebHandler implements PermissionHandler {

    /**
     * Callback stored by prepareLocation for the latest location or contact request; each call
     * overwrites the previous one.
     */
    public CallBackFunction pendingCallback;

    /**
     * Dialog slot that the listeners read and write through getDialog and setDialog.
     */
    public BaseDialog dialog;

    public NativeActionHandler(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    /**
     * These static forwarders let the handlers reach the presenter's dialog, clipboard, browser
     * and download work.
     */
    public static BaseDialog getDialog(NativeActionHandler handler) {
        return handler.dialog;
    }

    public static void setDialog(NativeActionHandler handler, BaseDialog dialog) {
        handler.dialog = dialog;
    }

    public static void copyToClipboard(NativeActionHandler handler, String copy) {
        handler.writeClipboard(copy);
    }

    public static String getClipboardText(NativeActionHandler handler) {
        return handler.readClipboard();
    }

    public static void loadUrlInBrowser(NativeActionHandler handler, String url) {
        handler.openUrl(url);
    }

    /**
     * Forwards to downloadFile, so the request's url is saved to the Downloads directory, not
     * opened in a browser.
     */
    public static void openBrowser(NativeActionHandler handler, OpenBrowserReq req, CallBackFunction jsCallback) {
        handler.downloadFile(req, jsCallback);
    }

    /**
     * Keeps the callback of the latest contact or location request.
     */
    public static void prepareLocation(NativeActionHandler handler, CallBackFunction jsCallback) {
        handler.pendingCallback = jsCallback;
    }

    /**
     * Binds each action name to a new listener object that holds this handler.
     */
    @Override
    public void registerHandlers() {

        registerFunction(GET_APP_HOST, new AppHostHandler(this));

        registerFunction(LOAD_URL_IN_BROWSER, new LoadUrlHandler(this));

        registerFunction(SET_CLIPBOARD, new ClipboardHandler2(this));

        registerFunction(GET_CLIPBOARD, new ClipboardHandler(this));

        registerFunction(MAKE_PHONE_CALL, new PhoneCallHandler(this));

        registerFunction(DOWNLOAD_PDF, new EmptyHandler(this));

        registerFunction(ANTI_FRAUD_TICKET, new GsonHandler(this));

        registerFunction(GET_OFFLINE_CONFIG, new ConfigHandler(this));

        registerFunction(GET_CONTAINER_PARAMS, new LogHandler(this));

        registerFunction(REQUEST, new LogOnlyHandler(this));

        registerFunction(DOWNLOAD_FILE, new OpenBrowserHandler2(this));

        registerFunction(GET_PHONE_CONTACTS, new LocationHandler(this));

        registerFunction(CHOOSE_CONTACT, new LocationCallbackHandler(this));

        registerFunction(ADD_REGISTER_HANDLER, new UnfinishedActionHandler(this));
    }

    /**
     * The super call runs first so BaseWebHandler's own result handling still happens; after it,
     * only request code 249 is handled as a contact pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 249) {
            try {
                if (data != null) {
                    Uri uri = data.getData();
                    ContentResolver cr = context.getContentResolver();
                    Cursor cursor = null;
                    String name = null;
                    String phoneNum = null;
                    // The query asks for just two columns, the display name and DATA1.
                    if (uri != null) {
                        cursor = PrivacyProxyResolver.Proxy.query(cr, uri,
                                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.DATA1},
                                null, null, null);
                    }
                    // When the cursor has several rows, each one overwrites name and phoneNum, so
                    // the last row wins.
                    while (cursor.moveToNext()) {
                        name = cursor
                                .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        phoneNum = cursor
                                .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    }
                    cursor.close();
                    // Dashes become spaces and then all spaces are dropped, so "12-34 56" becomes
                    // "123456".
                    if (phoneNum != null) {
                        phoneNum = phoneNum.replaceAll("-", " ");
                        phoneNum = phoneNum.replaceAll(" ", "");
                    }
                    // The contact goes back as a PairBean with first set to the name and second to
                    // the number, through the callback that ActivityResultWebHandler keeps under
                    // CHOOSE_CONTACT, not through pendingCallback.
                    PairBean pairBean = new PairBean();
                    pairBean.first = name;
                    pairBean.second = phoneNum;
                    BridgeLog.logAction(CHOOSE_CONTACT, JsonUtils.toSuccessJson(pairBean));
                    ActivityResultWebHandler.callbackMap.get(CHOOSE_CONTACT).onCallBack(JsonUtils.toSuccessJson(pairBean));
                } else {
                    ToastHelper.with(context).show("用户未选择联系人");
                    answerEmptyContact();
                }
            } catch (Exception ex) {
                ToastHelper.with(context).show("获取联系人失败");
                answerEmptyContact();
            }
        }
    }

    /**
     * Answers the stored CHOOSE_CONTACT callback with an empty PairBean, and does nothing when no
     * callback is stored.
     */
    private void answerEmptyContact() {
        CallBackFunction callback = ActivityResultWebHandler.callbackMap.get(CHOOSE_CONTACT);
        if (callback != null) {
            callback.onCallBack(JsonUtils.toSuccessJson(new PairBean()));
        }
    }

    /**
     * When checkPermission returns false the method returns at once; any reply to the page is then
     * left to PermissionHelper, which received jsCallback.
     */
    public final void downloadFile(OpenBrowserReq openBrowserReq, CallBackFunction jsCallback) {
        //校验权限
        if (!checkPermission(activity, jsCallback)) {
            return;
        }
        String mDownloadUrl = openBrowserReq.url;
        // The file name is the URL text after the last slash, so ".../docs/a.pdf" gives "a.pdf"; a
        // URL with no slash uses the whole string, because lastIndexOf returns -1.
        String mFileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1);
        // Files from different URLs that share the same last segment map to the same path in the
        // public Downloads directory.
        File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);

        String logMessage = "download-mFileName: " + mFileName;

        // The save runs through FileUtils with an EmptyCallbackHandler bound to this handler;
        // jsCallback is not answered here.
        FileUtils.saveToFile(mDownloadUrl, targetFile, new EmptyCallbackHandler(this));

    }

    /**
     * Returns the text of the first item of the primary clip, read through PrivacyProxyCall. Any
     * exception while extracting it, including a null item text, yields "" instead.
     */
    public final String readClipboard() {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = PrivacyProxyCall.Proxy.getPrimaryClip(mClipboardManager);
        String text;
        try {
            // an empty clipboard has no clip or no item
            text = clipData.getItemAt(0).getText().toString();
        } catch (Exception ex) {
            text = "";
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * Hands the URL to an activity that handles ACTION_VIEW for it; if none exists, startActivity
     * throws ActivityNotFoundException, which is not caught here.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Writes plain text to the clipboard through the privacy proxy's setText wrapper.
     */
    public final void writeClipboard(String copy) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        PrivacyProxyCall.Proxy.setText(clipboardManager, copy);
    }

    @Override
    public boolean requestPermission(Activity activity, CallBackFunction jsCallback) {
        return PermissionHelper.requestPermission(this, activity, jsCallback);
    }

    @Override
    public boolean checkPermission(Activity activity, CallBackFunction jsCallback) {
        return PermissionHelper.checkPermission(this, activity, jsCallback);
    }

    @Override
    public void showDeniedDialog(CallBackFunction jsCallback, String permissionMsg, boolean shouldThrow) {
        PermissionHelper.showPermissionDenied(this, jsCallback, permissionMsg, shouldThrow);
    }
}
