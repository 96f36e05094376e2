package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.List;

/**
 * The main app's name for the shared web view (com.valbetor.find.widget.webview.CWebView): it
 * adds the main app's page callbacks (CWebViewClient), its open-type constants and the
 * file-chooser result calls its screens make.
 */
public class CWebView extends com.valbetor.find.widget.webview.CWebView {
    /**
     * Pages open in a new in-app web screen.
     */
    public static final int PAGE_OPEN_TYPE_DEFAULT = 0;
    /**
     * The page decides itself how links open.
     */
    public static final int PAGE_OPEN_TYPE_MANUALLY = 1;

    public CWebView(Context context) {
        super(context);
    }

    public CWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands a picked image (gallery result) to the page's file input.
     */
    public void imageChoosed(Intent data) {
        handleFileChooserResult(data);
    }

    /**
     * Hands a taken photo (camera result) to the page's file input.
     */
    public void photoChoosed(Intent data) {
        handleImageResult(data);
    }

    /**
     * Tells the page's file input that nothing was picked.
     */
    public void imageUnChoose() {
        cancelFileChooser();
    }

    /**
     * Opens the stock or portfolio a local link points at; returns false for other links.
     */
    public boolean handleStockOrPtfIfNeed(String url) {
        return handleLocalUrl(url);
    }

    /**
     * Page callbacks in the main app's form; each notify* method is reached from the matching
     * PageListener event.
     */
    public abstract static class CWebViewClient extends PageListener {

        protected void notifyProgress(WebView view, int newProgress) {
        }

        protected void notifyTitle(WebView view, String title) {
        }

        protected void notifyAction(String action, String param) {
        }

        protected void notifyReceivedShareInfo(String title, String desc, String content,
                                               String imageUrl, List<String> imageUrls) {
        }

        protected void notifyShare(String title, String url, String image, String content,
                                   List<String> selectedChannelNames) {
        }

        protected void notifyBindAccount() {
        }

        @Override
        public void onShareToChat(String title, String desc, String content, String imageUrl, List<String> imgUrls) {
            notifyShare(title, content, imageUrl, desc, imgUrls);
        }

        @Override
        public void onShareWithImages(String title, String desc, String content, String imageUrl, List<String> imgUrls) {
            notifyReceivedShareInfo(title, desc, content, imageUrl, imgUrls);
        }

        @Override
        public void onNavigationReset() {
            notifyBindAccount();
        }

        @Override
        public void onUrlAction(String action, String url) {
            notifyAction(action, url);
        }

        @Override
        public void onProgressChanged2(WebView view, int newProgress) {
            notifyProgress(view, newProgress);
        }

        @Override
        public void onReceivedTitle2(WebView view, String title) {
            notifyTitle(view, title);
        }
    }

    /**
     * Calls a page's JS bridge makes into its screen.
     */
    public interface JsInterfaceListener {
        void startVerifyEid(String eidCode, String name);

        void onIntegralTask(int type);

        void verifySuccess();

        void showImage(String url);

        void receiveShareInfo(String title, String content, String roundIcon, String url, String from);

        void openStock(String stockCode);

        void onBindAccount();

        void shareInfo(String title, String content, String roundIcon, String url, String channel);
    }
}
