package com.valbetor.openmodule.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The "JFNewClient" object that the account-opening pages call. Each call is handed, on the UI
 * thread, to the hosting screen (JsWebBridge). A page may register an action type that is called
 * back as "javascript:TYPE()" when the screen comes to the front again (uploadScoreAction), and
 * a page that shields back and close hears about those buttons through closeOrBackPage.
 */
public class JFNewClient {
    private final Activity activity;
    private final WebView webView;
    private final JsWebBridge jsBridge;
    private String actionType;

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
     * The action type the page asked to hear about when it is shown again, or null.
     */
    public String getActionType() {
        return actionType;
    }

    @JavascriptInterface
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Calls the page's function for the action once and forgets it. Runs on the UI thread.
     */
    public void uploadScoreAction(String actionType) {
        this.actionType = null;
        if (webView != null && !TextUtils.isEmpty(actionType)) {
            webView.loadUrl("javascript:" + actionType + "()");
        }
    }

    /**
     * Tells a page that shields back and close which button was pressed: "0" back, "1" close.
     * Runs on the UI thread.
     */
    public void closeOrBackPage(String type) {
        if (webView != null) {
            webView.loadUrl("javascript:closeOrBackPage('" + type + "')");
        }
    }

    @JavascriptInterface
    public void closeWebView(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.closeWebViewBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void updateNav(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.updateNav(param);
            }
        });
    }

    @JavascriptInterface
    public void onShareAppBtn(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onShareAppBtn(param);
            }
        });
    }

    @JavascriptInterface
    public void generateLongImgInfo(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.generateLongImgInfo(param);
            }
        });
    }

    @JavascriptInterface
    public void jumpUrl(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.jumpUrl2(param);
            }
        });
    }

    @JavascriptInterface
    public void shieldCloseAndBack(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.shieldCloseAndBack(param);
            }
        });
    }

    @JavascriptInterface
    public void onShareAppAction(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onShareAppAction(param);
            }
        });
    }

    @JavascriptInterface
    public void onShareAppWithImageData(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onShareAppWithImageData(param);
            }
        });
    }

    @JavascriptInterface
    public void openTrade(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.openTradeBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void getSTIDCardModule(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTIDCardModuleBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void getSTBankCardModule(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTBankCardModuleBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void getSTLivenessModule(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.getSTLivenessModuleBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void showCS(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.showCS(param);
            }
        });
    }

    @JavascriptInterface
    public void onAddressBookPeopleList(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onAddressBookPeopleList(param);
            }
        });
    }

    @JavascriptInterface
    public void userTakePhotos(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.userTakePhotosBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void openAlbum(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.openAlbumBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void contentCS(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.contentCS(param);
            }
        });
    }

    @JavascriptInterface
    public void useSysCamera(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.useSysCamera2(param);
            }
        });
    }

    @JavascriptInterface
    public void isShareEnable(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.isShareEnableBridge(param);
            }
        });
    }

    @JavascriptInterface
    public void backWebView(final String param) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.backWebView(param);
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
    public void functionTradingEvent() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.functionTradingEvent();
            }
        });
    }

    @JavascriptInterface
    public void applyDepositEvent() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.applyDepositEvent();
            }
        });
    }

    @JavascriptInterface
    public void applyAccountEvent() {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.applyAccountEvent();
            }
        });
    }

    @JavascriptInterface
    public void onReceivedShareInfo(final String shareThumbnailUrl, final String shareTitleStr, final String shareContentStr,
                                    final String shareWeChatMomentTitleStr, final String shareWeChatFriendsTitleStr) {
        post(new BridgeCall() {
            @Override
            public void call(JsWebBridge bridge) {
                bridge.onReceivedShareInfoBridge(shareThumbnailUrl, shareTitleStr, shareContentStr,
                        shareWeChatMomentTitleStr, shareWeChatFriendsTitleStr);
            }
        });
    }
}
