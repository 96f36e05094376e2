/*
 * Checks a video-recording request and, once camera and microphone permission is granted, opens
 * SingleWayVideoActivity with the parsed request. The message content is turned by Gson into an
 * IntentTransformer, checked field by field, and that same object is handed to the activity as an
 * intent extra. The result string is built before any permission answer arrives. So code 1 means
 * the request passed every check and permission was asked for, not that recording started.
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
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 发起视频认证
 */
public class Message60006 implements IMessageHandler {
    /**
     * Once every check passes, context must be an Activity, because it is cast for the permission
     * request; any other context throws ClassCastException at that cast.
     */
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        JSONObject object = message.getContent();
        // JSon数据解析
        final IntentTransformer transformer = new Gson().fromJson(object.toString(), IntentTransformer.class);

        //    userName      资金账户  视频录制的前置文字
        //    shortestTime  视频录制的最短时间  秒
        //    userId        操作员号 工号
        //    longestTime   视频录制的最长时间  秒
//        resultCode = 1, "API 调用成功"
//        resultCode = - 6000601, "userName不能为空"
//        resultCode = - 6000602, "shortestTime不能为空"
//        resultCode = - 6000603, "userId不能为空"
//        resultCode = - 6000604, "longestTime不能为空"
//        resultCode = - 6000605, "url不能为空"
//        resultCode = - 6000606, "moduleName不能为空"
        if (TextUtils.isEmpty(transformer.getUserName())) {
            // Checks run in a fixed order and the first empty field decides the code. For example,
            // a request missing both userName and url returns -6000601 only. TextUtils.isEmpty
            // treats a null value the same as an empty string.
            return MessageManager.getInstance(context).buildMessageReturn(-6000601, "userName不能为空", null);// 用户名为空
        }

        if (TextUtils.isEmpty(transformer.getShortestTime())) {
            return MessageManager.getInstance(context).buildMessageReturn(-6000602, "shortestTime不能为空", null);// 视频录制的最短时间为空
        }

        if (TextUtils.isEmpty(transformer.getUserId())) {
            return MessageManager.getInstance(context).buildMessageReturn(-6000603, "userId不能为空", null);// 操作员号 工号
        }
        
        if (TextUtils.isEmpty(transformer.getLongestTime())) {
            return MessageManager.getInstance(context).buildMessageReturn(-6000604, "longestTime不能为空", null);// 视频录制的最长时间
        }

        if (TextUtils.isEmpty(transformer.getUrl())) {
            return MessageManager.getInstance(context).buildMessageReturn(-6000605, "url不能为空", null);// url为空
        }

        if (TextUtils.isEmpty(transformer.getModuleName())) {
            return MessageManager.getInstance(context).buildMessageReturn(-6000606, "moduleName不能为空", null);// moduleName为空
        }
        // 申请相机和录音权限，授权后打开视频录制页面
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The launch is posted through the framework's handler, so startActivity
                        // runs later as a separate message rather than inside the permission
                        // callback itself.
                        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, SingleWayVideoActivity.class);
                                // The whole transformer travels as the INTENT_TRANS_PARAMS extra,
                                // including fields not checked here. Its type must keep matching a
                                // putExtra overload (Serializable or Parcelable).
                                intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        // A denial only shows a tip naming the refused permission; the caller gets
                        // no separate error code for it.
                        String errorMessage = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                        Common.tips(context, errorMessage);
                    }
                });
        // Reached for every request that passed the checks, whatever the permission outcome turns
        // out to be.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
    }
}
