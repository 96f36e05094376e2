/*
 * Singleton that starts one of two witness-video activities by class name, chosen from the
 * caller's parameter map. Each call keeps the map and the callback on the shared instance. The
 * started activity can then read them back through getParams and getVideoCallback.
 */
package com.jalvirex.fxc.open.base.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 直接打开见证界面，根据参数来决定具体调用哪个界面
 *
 */
public class JalvirexVideoPlugin {
    private static final JalvirexVideoPlugin plugin = new JalvirexVideoPlugin();
    private HashMap<String, String> params;
    private IVideoCallback videoCallback;

    private JalvirexVideoPlugin() {
    }

    /**
     * 获取实例
     *
     * @return Thinkive视频插件
     */
    public static JalvirexVideoPlugin getInstance() {
        return plugin;
    }

    /**
     * 启动界面
     *
     * @param mContext 上下文
     * @param videoParam 参数
     * @param videoCallback 回调
     */
    public void call(Context mContext, HashMap<String, String> videoParam, IVideoCallback videoCallback) {

        // The callback is stored before the parameters are checked, so it is replaced even when
        // the call returns early.
        this.videoCallback = videoCallback;

        // A null or empty map shows a tip and starts nothing, and params keeps its previous value.
        if (videoParam == null || videoParam.size() == 0 || videoParam.isEmpty()) {
            Common.tips(mContext, "启动视频组件参数不能为空！");
            return;
        }
        this.params = videoParam;
        String className = "com.jalvirex.fxc.anychat.activities.AnyChatApplyWitnessActivity";
        String fVideoType = params.get("videotype");
        String videoType = params.get("videoType");

        // Each key is compared case-sensitively. videoType equal to "tChat" or "0", or videotype
        // equal to "tchat", selects the queue activity, and any other value keeps the default; for
        // example, videoType "tchat" stays on the default.
        if (!TextUtils.isEmpty(videoType) && videoType.equals("tChat")) {
            className = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
        }

        if (!TextUtils.isEmpty(fVideoType) && fVideoType.equals("tchat")) {
            className = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
        }

        if (!TextUtils.isEmpty(videoType) && videoType.equals("0")) {
            className = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
        }

        Intent intent = new Intent();
        // The class is resolved by name at runtime against the context's package, so neither
        // activity is referenced at compile time.
        intent.setClassName(mContext, className);
        mContext.startActivity(intent);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public IVideoCallback getVideoCallback() {
        return videoCallback;
    }
}
