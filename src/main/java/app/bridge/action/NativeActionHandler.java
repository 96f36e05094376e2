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
import app.web.jsbridge.JsCallback;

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

    public JsCallback pendingCallback;

    public BaseDialog dialog;

    public NativeActionHandler(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {

        registerHandler(GET_APP_HOST, new AppHostHandler(this));

        registerHandler(LOAD_URL_IN_BROWSER, new LoadUrlHandler(this));

        registerHandler(SET_CLIPBOARD, new ClipboardHandler2(this));

        registerHandler(GET_CLIPBOARD, new ClipboardHandler(this));

        registerHandler(MAKE_PHONE_CALL, new PhoneCallHandler(this));

        registerHandler(DOWNLOAD_PDF, new EmptyHandler(this));

        registerHandler(ANTI_FRAUD_TICKET, new GsonHandler(this));

        registerHandler(GET_OFFLINE_CONFIG, new ConfigHandler(this));

        registerHandler(GET_CONTAINER_PARAMS, new LogHandler(this));

        registerHandler(REQUEST, new LogOnlyHandler(this));

        registerHandler(DOWNLOAD_FILE, new OpenBrowserHandler2(this));

        registerHandler(GET_PHONE_CONTACTS, new LocationHandler(this));

        registerHandler(CHOOSE_CONTACT, new LocationCallbackHandler(this));

        registerHandler(ADD_REGISTER_HANDLER, new UnfinishedActionHandler(this));
    }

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
                    if (uri != null) {
                        cursor = PrivacyProxyResolver.Proxy.query(cr, uri,
                                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.DATA1},
                                null, null, null);
                    }
                    while (cursor.moveToNext()) {
                        name = cursor
                                .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        phoneNum = cursor
                                .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    }
                    cursor.close();
                    if (phoneNum != null) {
                        phoneNum = phoneNum.replaceAll("-", " ");
                        phoneNum = phoneNum.replaceAll(" ", "");
                    }
                    PairBean pairBean = new PairBean();
                    pairBean.first = name;
                    pairBean.second = phoneNum;
                    BridgeLog.logAction(CHOOSE_CONTACT, JsonUtils.toSuccessJson(pairBean));
                    CallbackRegistry.callbacks.get(CHOOSE_CONTACT).onResult(JsonUtils.toSuccessJson(pairBean));
                } else {
                    ToastHelper.with(context).show("用户未选择联系人");
                }
            } catch (Exception ex) {
                ToastHelper.with(context).show("获取联系人失败");
            }
        }
    }

    public final void downloadFile(OpenBrowserReq openBrowserReq, JsCallback jsCallback) {
        //校验权限
        if (!checkPermission(activity, jsCallback)) {
            return;
        }
        String mDownloadUrl = openBrowserReq.url;
        String mFileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1);
        File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);

        String logMessage = "download-mFileName: " + mFileName;

        FileUtils.saveToFile(mDownloadUrl, targetFile, new EmptyCallbackHandler(this));

    }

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

    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public final void writeClipboard(String copy) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        PrivacyProxyCall.Proxy.setText(clipboardManager, copy);
    }

    @Override
    public boolean requestPermission(Activity activity, JsCallback jsCallback) {
        return PermissionHelper.requestPermission(this, activity, jsCallback);
    }

    @Override
    public boolean checkPermission(Activity activity, JsCallback jsCallback) {
        return PermissionHelper.checkPermission(this, activity, jsCallback);
    }

    @Override
    public void showDeniedDialog(JsCallback jsCallback, String permissionMsg, boolean shouldThrow) {
        PermissionHelper.showPermissionDenied(this, jsCallback, permissionMsg, shouldThrow);
    }
}
