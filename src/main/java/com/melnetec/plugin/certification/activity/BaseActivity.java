/*
 * Base for the plugin's screens: it locks portrait orientation, finishes the activity when a local
 * broadcast with action com.melnetec.plugin.EXIT arrives, and wraps RequestManager calls in a
 * progress dialog that can't be cancelled. request shows the dialog before sending and hides it
 * again itself only when sendRequest returns false. Otherwise the dialog stays up until something
 * calls dismissProgressDialog, as the subclass callbacks do, or posts dismissMessageCode to the
 * handler. onCreate registers the broadcast receiver and onDestroy unregisters it and drops any
 * dialog still open.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.http.RequestManager;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.CircleProgressDialog;

/**
 * activity基类
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {
    /**
     * Created lazily by showProgressDialog and reset to null on each dismissal, so the next show
     * builds a fresh dialog.
     */
    public CircleProgressDialog progressDialog;

    protected BroadcastReceiver receiver;
    protected LocalBroadcastManager broadcastManager;
    /**
     * Message code that makes the handler dismiss the progress dialog; messages with any other
     * what value do nothing here.
     */
    protected final int dismissMessageCode = 100;

    /**
     * Intent extra keys shared by subclasses; keyReceiver is the key under which a screen's
     * ResultReceiver is passed on.
     */
    protected final String keyUserId = "userId";
    protected final String keyMerchantId = "merchantId";
    protected final String keyMobileNo = "key_mobile_no";
    protected final String keyBankCardNo = "bankCardNo";
    protected final String keyMerchantBankCardNo = "merchantBankCardNo";
    protected final String keyOutOrderId = "outOrderId";
    protected final String keyAmount = "amount";
    protected final String keySign = "sign";
    protected final String keyReceiver = "key_receiver";
    protected final String keyIsCardNum = "key_is_cardnum";

    /**
     * Only setEnabled writes this; request sets it back to true when sending fails.
     */
    protected boolean enabled = true;

    /**
     * The no-argument Handler binds to the thread that creates the activity, so other threads can
     * close the dialog by sending dismissMessageCode.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMessageCode:
                    dismissProgressDialog();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * 耗时请求，创建进度对话框。
     *
     * @param url      请求url
     * @param callback 回调
     * @param clazz    要转换的实体类对象
     */
    protected <T> void request(String url, boolean isPost, ResponseCallback callback, Class<T> clazz) {
        // The dialog goes up before sending; on a false return it is dismissed here and enabled is
        // reset.
        showProgressDialog();
        boolean isSuccess = RequestManager.getInstance().sendRequest(this, url, isPost, callback, clazz, false, false);
        if (!isSuccess) {
            setEnabled(true);
            dismissProgressDialog();
        }
    }


    /**
     * Same as the other overload but forwards needSave to sendRequest, where the other always
     * passes false.
     */
    protected <T> void request(String url, boolean isPost, ResponseCallback callback, Class<T> clazz,
                               boolean needSave) {
        showProgressDialog();
        boolean isSuccess = RequestManager.getInstance().sendRequest(this, url, isPost, callback, clazz, false, needSave);
        if (!isSuccess) {
            setEnabled(true);
            dismissProgressDialog();
        }
    }


    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    public void showProgressDialog() {
        // Shows only when there is no dialog or it is hidden, so repeated calls never stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                // The style is looked up by resource name at runtime.
                progressDialog = new CircleProgressDialog(this,
                        ResourceHelper.getStyleId(this, "vp_loading_dialog"));
            }

            // Not cancelable, so the back key can't close the dialog while a request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * No dialog, and the success flag from sendRequest is ignored.
     */
    protected <T> void requestSilently(String url, boolean isPost, ResponseCallback callback, Class<T> clazz) {
        RequestManager.getInstance().sendRequest(this, url, isPost, callback, clazz, false, false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes later calls no-ops and lets showProgressDialog create a new
            // instance.
            progressDialog = null;
        }
    }

    /**
     * 取消请求
     */
    protected void cancelRequests() {
        // Cancels everything in the shared RequestManager instance, not only requests from this
        // activity.
        RequestManager.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressBarIndeterminateVisibility(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //注册广播接收器
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any matching broadcast finishes the activity; the intent's contents are ignored.
                finish();
            }
        };
        broadcastManager = LocalBroadcastManager.getInstance(this);
        if (broadcastManager != null) {
            // Registered with LocalBroadcastManager, so only broadcasts sent through it in this
            // process arrive.
            broadcastManager.registerReceiver(receiver, new IntentFilter("com.melnetec.plugin.EXIT"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the receiver does not outlive the activity.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
