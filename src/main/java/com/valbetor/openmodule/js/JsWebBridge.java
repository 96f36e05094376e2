/*
 * Callback contract that a WebView host implements so JavaScript bridge objects can ask it to act.
 * Examples are closing or navigating the page, changing the title bar, sharing, starting camera,
 * album or ID-card capture steps, and contacting support. Implementations receive the raw strings
 * sent by the page.
 */
package com.valbetor.openmodule.js;

import android.content.Context;

public interface JsWebBridge {
    /**
     * js关闭webview
     */
    void closeWebViewBridge(String param);


    /**
     * 更新头部标题 设置右侧按钮
     */
    void updateNav(String param);

    void onShareAppBtn(String param);

    void hideLeftBtn2();

    void showLeftBtn2();

    void generateLongImgInfo(String param);

    /**
     * 跳转到指定的网页
     */
    void jumpUrl2(String param);

    /**
     * JFClient calls only the "2" variant of this method, not this one.
     */
    void onReceivedShareInfoBridge(String shareThumbnailUrl, String shareTitleStr, String shareContentStr, String shareWeChatMomentTitleStr, String shareWeChatFriendsTitleStr);

    /**
     * JFClient.onReceivedShareInfo calls this with title, desContent, url, imgUrl and gwconfig,
     * matched by position to these five parameters. The call comes on the WebView's JavaScript
     * thread, not the UI thread.
     */
    void onReceivedShareInfoBridge2(String shareThumbnailUrl, String shareTitleStr, String shareContentStr, String shareWeChatMomentTitleStr, String shareWeChatFriendsTitleStr);

    /**
     * 分享到微信朋友圈
     */
    void shareByWeChat();

    /**
     * 分享到微信好友
     */
    void shareByFriend();

    void shareByQQ();

    /**
     * JS控制移动设备关闭WebView的动作桥接方法
     */
    void shieldCloseAndBack(String param);


    void onShareAppAction(String param);

    void onShareAppWithImageData(String json);

    /**
     * 开通交易的事件方法
     */
    void openTradeBridge(String param);

    void functionTradingEvent();

    void applyDepositEvent();

    void applyAccountEvent();

    /**
     * Gives bridge code a Context belonging to the host.
     */
    Context getContext();

    void getSTIDCardModuleBridge(String json);

    void getSTBankCardModuleBridge(String json);

    void getSTLivenessModuleBridge(String json);

    void showCS(String url);

    void onAddressBookPeopleList(String list);

    /**
     * 拍照
     */
    void userTakePhotosBridge(String json);

    /**
     * 打开相册
     */
    void openAlbumBridge(String json);

    /**
     * 联系客服
     */
    void contentCS(String channel);

    /**
     * 使用系统的相机
     */
    void useSysCamera2(String json);

    /**
     * 是否显示分享按钮
     */
    void isShareEnableBridge(String flag);

    /**
     * The message string is passed through from the page unchanged.
     */
    void backWebView(String msg);
}
