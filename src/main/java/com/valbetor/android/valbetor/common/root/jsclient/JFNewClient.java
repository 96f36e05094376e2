package com.valbetor.android.valbetor.common.root.jsclient;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.JFUtils;

import org.json.JSONObject;

/**
 * The "JFNewClient" object that app pages call. Each call is handed, on the UI thread, to the
 * hosting screen (JsWebBridge); screens without a bridge get only the calls that answer from
 * here (session, user, device). A page may register an action name that is called back as
 * "javascript:NAME()" when its screen comes to the front again.
 */
public class JFNewClient {
    private final Activity activity;
    private final WebView webView;
    private final JsWebBridge jsBridge;
    private String actionName;

    public JFNewClient(Activity activity, WebView webView, JsWebBridge jsBridge) {
        this.activity = activity;
        this.webView = webView;
        this.jsBridge = jsBridge;
    }

    private interface BridgeCall {
        void call(JsWebBridge bridge);
    }

    private void post(final BridgeCall call) {
        if (jsBridge == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    call.call(jsBridge);
                }
            }
        });
    }

    /**
     * The action the page asked to hear about when it is shown again, or null.
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * Calls the page's action function once and forgets it.
     */
    public void sendJumpPageAction(String action) {
        actionName = null;
        if (webView != null && !TextUtils.isEmpty(action)) {
            webView.loadUrl("javascript:" + action + "()");
        }
    }

    @JavascriptInterface
    public void setJumpPageAction(String action) {
        this.actionName = action;
    }

    @JavascriptInterface
    public String getSessionId() {
        return JFApplication.getApplication().getSessionId();
    }

    @JavascriptInterface
    public String getUserId() {
        JFApplication app = JFApplication.getApplication();
        return app.getMyInfo() != null ? String.valueOf(app.getMyInfo().getUserId()) : "";
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        JSONObject info = JFUtils.getDeviceInfo(activity);
        return info != null ? info.toString() : "";
    }

    @JavascriptInterface
    public void openTrade(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.openTradeBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void openAlbum(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.openAlbumBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void useSysCamera(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.useSysCamera2(params);
            }
        });
    }

    @JavascriptInterface
    public void closeWebView(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.closeWebViewBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void onShareAppBtn(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onShareAppBtn(params);
            }
        });
    }

    @JavascriptInterface
    public void onShareAppAction(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onShareAppAction(params);
            }
        });
    }

    @JavascriptInterface
    public void onReceivedShareInfo(final String title, final String content, final String link,
                                    final String imgUrl, final String type) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onReceivedShareInfoBridge(title, content, link, imgUrl, type);
            }
        });
    }

    @JavascriptInterface
    public void getSTIDCardModule(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTIDCardModuleBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void getSTBankCardModule(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTBankCardModuleBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void getSTLivenessModule(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTLivenessModuleBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void userTakePhotos(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.userTakePhotosBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void shareByWeChat() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.shareByWeChat();
            }
        });
    }

    @JavascriptInterface
    public void shareByFriend() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.shareByFriend();
            }
        });
    }

    @JavascriptInterface
    public void shareByQQ() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.shareByQQ();
            }
        });
    }

    @JavascriptInterface
    public void isShareEnable(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.isShareEnableBridge(params);
            }
        });
    }

    @JavascriptInterface
    public void jumpUrl(final String params) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.jumpUrl2(params);
            }
        });
    }

    @JavascriptInterface
    public void showLeftBtn() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.showLeftBtn2();
            }
        });
    }

    @JavascriptInterface
    public void hideLeftBtn() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.hideLeftBtn2();
            }
        });
    }
}
