/*
 * Hosts a CWebView page in a fragment, with a progress bar, optional pull-to-refresh and sharing.
 * initViews wires the page callbacks: progress drives the bar and ends refreshing, titles are
 * posted on EventBus as WebViewTitleEvent, share data sent by the page is cached in fields, and
 * each page start toggles the host WebViewActivity's share button from the url's share parameter.
 * initData uses webView, so it depends on initViews having run first. Public methods forward image
 * picks, back presses and calls into the page's JavaScript.
 */
package com.valbetor.android.valbetor.common.root.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.CWebView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WebViewFragment extends BaseFragment {

    private CWebView webView;

    private String actionId;
    private String actionResult = "success";

    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private int progress = 0;
    /**
     * When true, the next completed load (progress 100) reports the action to the page once
     * through notifyActionDone and clears the flag.
     */
    private boolean pendingAction = false;

    /**
     * Records that this fragment showed the host's share button, so it hides the button only after
     * showing it.
     */
    private boolean shareVisible = false;

    /**
     * Share data sent by the page; getShareTitle and getShareLink fall back to the web view's own
     * title and url when these are empty.
     */
    private String shareLink;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private List<String> shareImageUrls;

    /**
     * When true, back presses run the page's goBack script instead of WebView history navigation.
     * It is read from an is_js argument and defaults to false.
     */
    private boolean isJs = false;

    /**
     * initData reads only web_url and refreshable from the arguments packed here.
     */
    public static WebViewFragment newInstance(String url, boolean showBottomBar, boolean showShareOptionsMenu,
                                              boolean refreshable, boolean canShare) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putBoolean("show_bottom_bar", showBottomBar);
        bundle.putBoolean("refreshable", refreshable);
        bundle.putBoolean("can_share", canShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.inject(this, contentView);
        refreshLayout = (SwipeRefreshLayout) UIUtil.findViewById(contentView, R.id.webview_refresh_layout);
        // Pull-to-refresh stays off until initData applies the refreshable argument.
        refreshLayout.setEnabled(false);
        webView = (CWebView) UIUtil.findViewById(contentView, R.id.webview);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = (ProgressBar) UIUtil.findViewById(contentView, R.id.progress_bar);
        webView.setClient(new CWebView.CWebViewClient() {

            @Override
            protected void notifyProgress(WebView view, int newProgress) {
                super.notifyProgress(view, newProgress);
                progress = newProgress;
                progressBar.setProgress(newProgress);

                // Progress 100 marks a finished load: the bar hides, a pending action is reported,
                // and a running pull-to-refresh stops. Any lower value shows the bar again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    if (pendingAction) {
                        pendingAction = false;
                        notifyActionDone();
                    }
                    if (null != refreshLayout && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void notifyAction(String url, String action) {
                super.notifyAction(url, action);
            }

            @Override
            protected void notifyTitle(WebView view, String title) {
                super.notifyTitle(view, title);
                // Titles are shortened with a limit of 22 and the cut at the end before posting to
                // EventBus subscribers.
                EventBus.getDefault().post(
                        new WebViewTitleEvent(StringUtils.ellipsize(title, 22, StringUtils.OmitPos.END)));
            }

            @Override
            protected void notifyReceivedShareInfo(String shareLink, String shareTitle, String shareDesc,
                                                   String shareImage, List<String> shareImageUrls) {
                // Only stored here; share() and the share getters read these later.
                WebViewFragment.this.shareLink = shareLink;
                WebViewFragment.this.shareTitle = shareTitle;
                WebViewFragment.this.shareDesc = shareDesc;
                WebViewFragment.this.shareImage = shareImage;
                WebViewFragment.this.shareImageUrls = shareImageUrls;
            }

            @Override
            protected void notifyShare(String title, String url, String image, String content,
                                       List<String> selectedChannelNames) {
                // A share started by the page goes out straight away, using the page's own title,
                // url, image, text and chosen channels.
                ShareInfo shareInfo = new ShareInfo(0);
                shareInfo.setUrl(url);
                shareInfo.setImagePath(image);
                shareInfo.setText(title);
                shareInfo.setSummary(content);
                ShareUtils.share(baseActivity, shareInfo, selectedChannelNames, null);
            }

            // Requires the host activity to be a WebViewActivity, since it is cast without a
            // check.
            @Override
            protected void notifyBindAccount() {
                ((WebViewActivity) baseActivity).openBindTradeAccount();
            }
        });
        webView.setWebWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start re-checks the url. share=1 shows the host's share button; any
                // other value hides it, but only if this fragment had shown it. Hosts other than
                // WebViewActivity are left alone.
                if (baseActivity instanceof WebViewActivity) {
                    if ("1".equals(JFUtils.getUrlParam(url, "share"))) {
                        ((WebViewActivity) baseActivity).showShareButton();
                        shareVisible = true;
                    } else {
                        if (shareVisible) {
                            ((WebViewActivity) baseActivity).hideShareButton();
                            shareVisible = false;
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // A pull reloads the current page; notifyProgress turns the refresh indicator off when the
        // reload reaches 100.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
    }

    /**
     * These three forward the result of an image or photo pick, or its cancellation, to the web
     * view.
     */
    public void onImageChosen(Intent intent) {
        webView.imageChoosed(intent);
    }

    public void onPhotoChosen(Intent intent) {
        webView.photoChoosed(intent);
    }

    public void onImageUnchoose() {
        webView.imageUnChoose();
    }

    public void removeMask() {
        // Runs the page's removeMaskForApp function through a javascript: url.
        webView.loadUrl("javascript:removeMaskForApp()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);

        // After this, webView is null, so the public methods that use it must not be called
        // anymore.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // url stays empty when there are no arguments, and the empty url is still loaded.
        String url = "";
        if (arguments != null) {
            url = arguments.getString("web_url");
            boolean canRefresh = arguments.getBoolean("refreshable", false);
            isJs = arguments.getBoolean("is_js", false);
            setRefreshEnabled(canRefresh);
        }
        Logger.i("WebViewFragment", "url:" + url);
        webView.loadUrl(url);
    }

    public void setRefreshEnabled(boolean enabled) {
        // Ignored while refreshLayout has not been set up by initViews.
        if (null != refreshLayout) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Opens a download url by starting an ACTION_VIEW intent from mFragment.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        WebViewFragment mFragment;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mFragment.startActivity(intent);
        }
    }

    /**
     * 处理webview返回
     */
    public boolean handleBackPress() {
        boolean handled = false;
        // Back is consumed only while the web view has history, and isJs lets the page's goBack
        // script handle it. Otherwise false is returned and the host handles back itself.
        if (webView.canGoBack()) {
            if (isJs)
                webView.loadUrl("javascript:goBack()");
            else
                webView.goBack();
            handled = true;
        }
        return handled;
    }

    private void notifyActionDone() {
        pendingAction = false;

        // Both values are inserted as quoted strings, so id 7 with "success" gives
        // onActionDone('7', 'success').
        String url = String.format("javascript:onActionDone('%1$s', '%2$s')", actionId, actionResult);
        Logger.d("WebViewFragment", url);
        webView.loadUrl(url);
    }

    public void callRealNameCheck(String result) {
        // result is inserted without quotes, so the caller must pass a valid JavaScript
        // expression, such as a JSON object or a quoted string.
        webView.loadUrl("javascript:eIDRealNameCheck(" + result + ")");
    }

    public void share() {
        // Uses the getters' fallbacks, and the app icon as the image when the page sent none. A
        // non-empty shareImageUrls is passed where ShareUtils expects the channel list; otherwise
        // ShareUtils.defaultChannels is used.
        ShareInfo shareInfo = new ShareInfo(0);
        shareInfo.setUrl(getShareLink());
        shareInfo.setImagePath(getShareDesc());
        shareInfo.setTitle(getShareTitle());
        if (TextUtils.isEmpty(shareImage)) {
            shareInfo.setImage(JFUtils.getAppIcon((Context) baseActivity));
        } else {
            shareInfo.setSummary(shareImage);
        }
        if (shareImageUrls == null || shareImageUrls.size() == 0) {
            ShareUtils.share(baseActivity, shareInfo, ShareUtils.defaultChannels, null);
        } else {
            ShareUtils.share(baseActivity, shareInfo, shareImageUrls, null);
        }
    }

    public static class WebViewTitleEvent {
        /**
         * Already shortened by notifyTitle before posting.
         */
        public String title;

        public WebViewTitleEvent(String title) {
            this.title = title;
        }
    }

    public String getShareTitle() {
        // Falls back from the page's share title to the web view's title, then to the
        // web_share_title string.
        String title = shareTitle;
        if (TextUtils.isEmpty(shareTitle)) {
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.web_share_title);
        }
        return title;
    }

    public String getShareDesc() {
        String desc = shareDesc;
        if (TextUtils.isEmpty(desc)) {
            // An empty description becomes a single space rather than staying empty.
            desc = " ";
        }
        return desc;
    }

    public String getShareLink() {
        // Falls back to the web view's current url when the page sent no share link.
        String desc = shareLink;
        if (TextUtils.isEmpty(shareLink)) {
            desc = webView.getUrl();
        }
        return desc;
    }

}
