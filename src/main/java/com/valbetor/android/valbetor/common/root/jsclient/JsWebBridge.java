/*
 * Callback contract that the JavaScript interface classes forward to; the hosting screen
 * implements it to act on page requests. Within these classes, only isShareEnableBridge,
 * onReceivedShareInfoBridge2 and the three shareBy methods are called.
 */
package com.valbetor.android.valbetor.common.root.jsclient;

public interface JsWebBridge {

    void openTradeBridge(String url);

    void openAlbumBridge(String url);

    void  useSysCamera2 (String url);

    void closeWebViewBridge(String url);

    void onShareAppBtn(String url);

    void onShareAppAction(String url);

    void onReceivedShareInfoBridge(String title, String content, String link, String imgUrl, String type);

    void getSTIDCardModuleBridge(String url);

    void getSTBankCardModuleBridge(String url);

    void getSTLivenessModuleBridge(String url);

    void userTakePhotosBridge(String url);

    /**
     * NewsDetailShare calls these with no arguments, already on the UI thread.
     */
    void shareByWeChat();
    void shareByFriend();
    void shareByQQ();

    void isShareEnableBridge(String url);

    void jumpUrl2(String url);

    /**
     * JFClient passes the page's five strings through unchanged.
     */
    void onReceivedShareInfoBridge2(String title, String content, String link, String imgUrl, String type);

    void showLeftBtn2();

    void hideLeftBtn2();
}
