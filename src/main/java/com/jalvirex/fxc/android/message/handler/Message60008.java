/*
 * Checks a face-verification request and opens FaceVerifyActivity with the parsed parameters after
 * camera permission is granted. Gson parses the content into an IntentTransformer. Six fields must
 * be non-empty, and each failed check is both logged through MyLogger and returned with its own
 * code from -6000801 to -6000806. The success code is returned as soon as the permission request
 * is issued; the activity opens only later, from the granted callback.
 */
package com.jalvirex.fxc.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.google.gson.Gson;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.android.grand.PermissionsResultAction;
import com.jalvirex.fxc.mobile.account.activitys.FaceVerifyActivity;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 人脸识别
 */
public class Message60008 implements IMessageHandler
{
    @Override
    public String handlerMessage(final Context context, final AppMessage message)
    {
        // The getters of the parsed IntentTransformer supply the six required fields checked
        // below.
        JSONObject object = message.getContent();
        // JSon数据解析
        final IntentTransformer transformer = new Gson().fromJson(object.toString(), IntentTransformer.class);

        // The first empty field wins. For example, a request with both requestParamFace and url
        // empty returns only -6000802. The logged text matches the returned message.
        if (TextUtils.isEmpty(transformer.getRequestParam())) {
            MyLogger.e("Message", "requestParam不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000801, "requestParam不能为空", null);// requestParam为空
        }
        if (TextUtils.isEmpty(transformer.getRequestParamFace())) {
            MyLogger.e("Message", "requestParamFace不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000802, "requestParamFace不能为空", null);// requestParamFace为空
        }
        if (TextUtils.isEmpty(transformer.getRequestParamVideo())) {
            MyLogger.e("Message", "requestParamVideo不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000803, "requestParamVideo不能为空", null);// requestParamVideo为空
        }
        if (TextUtils.isEmpty(transformer.getRequestParamSingle())) {
            MyLogger.e("Message", "requestParamSingle不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000804, "requestParamSingle不能为空", null);// requestParamSingle为空
        }
        if (TextUtils.isEmpty(transformer.getUrl())) {
            MyLogger.e("Message", "url不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000805, "url不能为空", null);// url为空
        }
        if (TextUtils.isEmpty(transformer.getModuleName())) {
            MyLogger.e("Message", "moduleName不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000806, "moduleName不能为空", null);// moduleName为空
        }

        // Only CAMERA is requested here, with no RECORD_AUDIO. Context must be an Activity, or the
        // cast throws ClassCastException.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{
                        Manifest.permission.CAMERA,
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The launch is posted to the framework handler, so it runs after the
                        // permission callback returns.
                        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, FaceVerifyActivity.class);
                                // The full transformer, with all four requestParam fields plus url
                                // and moduleName, goes to FaceVerifyActivity under
                                // INTENT_TRANS_PARAMS.
                                intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial the user sees a tip naming the permission; no activity is
                        // opened and no error code reaches the caller.
                        String errorMessage = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                        Common.tips(context, errorMessage);
                    }
                });

        // Returned without waiting for the permission result, so 1 does not confirm that
        // FaceVerifyActivity opened.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
    }
}
