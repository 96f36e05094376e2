/*
 * Checks a photo-capture request and, once storage and camera permission is granted, opens either
 * the head-shot screen or the identity-photo screen, chosen by imgType. Besides the Gson-parsed
 * IntentTransformer, it reads isUpload straight from the raw JSON and forwards it as the
 * upload_id_type extra. Every failed check returns the same code, -60013, so callers can tell the
 * cases apart only by the message text. Success is returned once the permission request is issued.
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
import com.jalvirex.fxc.mobile.account.activitys.HeadShotActivity;
import com.jalvirex.fxc.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.open.base.IntentTransformer;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 上传头像或证件照片，imgType 为 "3" 时拍摄头像
 */
public class Message60013 implements IMessageHandler {
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        // isUpload is read from the raw object. optInt gives the default 1 when the key is absent
        // or not numeric, and also converts a numeric string, so "2" gives 2.
        JSONObject object = message.getContent();

        // 作为 upload_id_type 传给拍照页面，默认 1
        final int optInt = object.optInt("isUpload", 1);

        // JSon数据解析
        final IntentTransformer transformer = new Gson().fromJson(object.toString(), IntentTransformer.class);
        // All four checks share -60013. For example, a request missing only url returns -60013
        // with "url不能为空".
        if (TextUtils.isEmpty(transformer.getRequestParam())) {
            return MessageManager.getInstance(context).buildMessageReturn(-60013, "requestParam不能为空", null);// requestParam为空
        }
        if (TextUtils.isEmpty(transformer.getImgType())) {
            return MessageManager.getInstance(context).buildMessageReturn(-60013, "imgType不能为空", null);// imgType为空
        }
        if (TextUtils.isEmpty(transformer.getUrl())) {
            return MessageManager.getInstance(context).buildMessageReturn(-60013, "url不能为空", null);// url为空
        }
        if (TextUtils.isEmpty(transformer.getModuleName())) {
            return MessageManager.getInstance(context).buildMessageReturn(-60013, "moduleName不能为空", null);// moduleName为空
        }

        // 申请存储和相机权限，授权后打开拍照页面
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                },
                new PermissionsResultAction() {
                    // The activity launch is posted to the framework handler rather than started
                    // inside the callback.
                    @Override
                    public void onGranted() {
                        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();

                                // This is an exact string match: only "3" opens HeadShotActivity,
                                // while "03", " 3" or any other value goes to
                                // IdentityPhotoActivity. imgType is non-empty here because the
                                // check above has already returned on empty.
                                if (transformer.getImgType().equals("3")) {
                                    intent.setClass(context, HeadShotActivity.class);
                                } else {
                                    intent.setClass(context, IdentityPhotoActivity.class);
                                }

                                intent.putExtra(com.jalvirex.fxc.android.common.Constant.INTENT_TRANS_PARAMS, transformer);
                                // upload_id_type carries the isUpload value captured before the
                                // permission request, defaulting to 1.
                                intent.putExtra("upload_id_type", optInt);
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        // A denial only shows a tip naming the permission; the success code has
                        // still been returned.
                        String errorMessage = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                        Common.tips(context, errorMessage);
                    }
                });

        // API 调用成功
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
