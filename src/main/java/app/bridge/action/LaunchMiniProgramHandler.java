/*
 * Parses the page's JSON into a LaunchMiniProgramH5Req and copies its user name, path and program
 * type into a new MiniProgramParams. The callback is never answered and onFinish does nothing.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.LaunchMiniProgramH5Req;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.miniprogram.MiniProgramParams;
import app.util.json.JsonUtils;
import app.web.callback.WebRequestListener;

public class LaunchMiniProgramHandler implements WebRequestListener {
    public final RouteWebView webView;

    public LaunchMiniProgramHandler(RouteWebView owner) {
        this.webView = owner;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        LaunchMiniProgramH5Req launchMiniProgramH5Req = JsonUtils.fromJson(LaunchMiniProgramH5Req.class, jsonParam);
        // The three fields are copied one to one without checks, so empty or missing values carry
        // through unchanged.
        MiniProgramParams miniProgramParams = new MiniProgramParams();
        miniProgramParams.userName = launchMiniProgramH5Req.userName;
        miniProgramParams.path = launchMiniProgramH5Req.path;
        miniProgramParams.miniProgramType = launchMiniProgramH5Req.miniProgramType;

    }

    @Override
    public void onFinish() {

    }
}
