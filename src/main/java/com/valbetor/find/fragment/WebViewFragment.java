package com.valbetor.find.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbetor.find.widget.webview.CWebView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;

/**
 * Hosts one CWebView with a thin progress bar on top. The page title is posted as a TitleEvent
 * for the hosting activity; a page that hands over share data gets the share dialog when sharing
 * is allowed ("can_share"). File-chooser results from the host activity are passed on to the web
 * view.
 */
public class WebViewFragment extends Fragment {

    /**
     * Posted on the default EventBus whenever the page reports its title.
     */
    public static class TitleEvent {
        public final String title;

        public TitleEvent(String title) {
            this.title = title;
        }
    }

    public CWebView webView;
    public ProgressBar progressBar;
    public String url;
    public boolean showBottomBar;
    public boolean isJs;
    public boolean refreshable;
    public boolean canShare;

    public static WebViewFragment newInstance(String url, boolean showBottomBar, boolean isJs,
                                              boolean refreshable, boolean canShare) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putBoolean("show_bottom_bar", showBottomBar);
        bundle.putBoolean("is_js", isJs);
        bundle.putBoolean("refreshable", refreshable);
        bundle.putBoolean("can_share", canShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("web_url");
            showBottomBar = args.getBoolean("show_bottom_bar", true);
            isJs = args.getBoolean("is_js", false);
            refreshable = args.getBoolean("refreshable", false);
            canShare = args.getBoolean("can_share", true);
        }

        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new CWebView(inflater.getContext());
        webView.activity = getActivity();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * inflater.getContext().getResources().getDisplayMetrics().density)));

        webView.setClient(new CWebView.PageListener() {
            @Override
            public void onShareToChat(String title, String desc, String content, String imageUrl, List<String> imgUrls) {
                share(title, desc, imageUrl, imgUrls);
            }

            @Override
            public void onShareWithImages(String title, String desc, String content, String imageUrl, List<String> imgUrls) {
                share(title, desc, imageUrl, imgUrls);
            }

            @Override
            public void onNavigationReset() {
            }

            @Override
            public void onProgressChanged2(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle2(WebView view, String title) {
                EventBus.getDefault().post(new TitleEvent(title));
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * url is the shared link. The first page image, if any, is the share picture.
     */
    public final void share(String title, String desc, String shareUrl, List<String> imgUrls) {
        Activity activity = getActivity();
        if (!canShare || activity == null) {
            return;
        }
        ShareContent content = new ShareContent(0);
        content.setTitle(title);
        content.setText(TextUtils.isEmpty(desc) ? title : desc);
        content.setUrl(shareUrl);
        if (imgUrls != null && !imgUrls.isEmpty()) {
            content.setImageUrl(imgUrls.get(0));
        }
        List<String> channels = new ArrayList<>();
        channels.add("wechat");
        channels.add("timeline");
        channels.add("qq");
        channels.add("weibo");
        channels.add("clipboard");
        ShareHelper.shareContentInternal(activity, content, channels, null, null, null, -1);
    }

    public void onCameraResult(Intent data) {
        if (webView != null) {
            webView.handleImageResult(data);
        }
    }

    public void onChoosePictureResult(Intent data) {
        if (webView != null) {
            webView.handleImageResult(data);
        }
    }

    public void onResultCanceled() {
        if (webView != null) {
            webView.cancelFileChooser();
        }
    }

    /**
     * Steps back in the page history; returns false when there is nothing to go back to, so the
     * host can close.
     */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The title click goes back one page, or closes the host when the page has no history.
     */
    public void onTitleTextClick() {
        if (!handleBack() && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.setClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
