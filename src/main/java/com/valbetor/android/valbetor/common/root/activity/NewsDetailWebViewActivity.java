/*
 * Hosts one web page in a JFWebView and lets that page control how it is shared. The page's
 * JavaScript reaches the activity through two bridge objects. JFClient stores the share URL,
 * title, description, image and channel list in fields, and can show or hide the share button.
 * NewsDetailShare starts a direct share through one of three targets. Each share path calls
 * buildShareInfo, which fills any value the page did not send from the WebView's current title and
 * URL, string resources, or a bundled bitmap. Back handling walks the WebView history before
 * finishing.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 显示web页的Activity
 */
public class NewsDetailWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only looked up and given a click listener when the intent flag key_is_help is true;
     * otherwise it stays null and isShareEnable leaves the button alone.
     */
    private View shareArea;

    /**
     * Read from the intent once in initViews; it decides whether the share button is wired and
     * which fallback thumbnail buildShareInfo uses.
     */
    private boolean helpPage;

    private TextView titleView;

    private JFWebView webView;

    /**
     * The five share fields hold whatever the page last sent through JFClient.onReceivedShareInfo;
     * they stay null until then, and the resolve methods fall back when they are empty.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    /**
     * Null when the page sent no channel JSON or the JSON failed to parse; showShareDialog then
     * uses ShareUtils.defaultChannels.
     */
    private List<String> shareChannels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_webview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets a second destroy pass harmlessly, because the field is cleared after
        // the first one.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        webView = (JFWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Both bridges are registered before the first loadUrl, so they are there for scripts on
        // the first page.
        webView.addJavascriptInterface(new NewsDetailShare(), "NewsDetailShare");
        webView.addJavascriptInterface(new JFClient(), "JFClient");
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title the WebView reports replaces the header text, so the header
                // follows navigation inside the WebView.
                titleView.setText(title);
            }
        };
        // When the view is a WebView, the chrome client is registered through
        // VdsAgent.setWebChromeClient; otherwise it is set on the view directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate check fails.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the load has already been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load is replaced by a page bundled in the app's assets, so the user
                // sees that page and not the WebView's own error screen.
                webView.loadUrl("file:///android_asset/errorPage.html");
            }
        });
        findViewById(R.id.close_area).setOnClickListener(this);
        findViewById(R.id.btn_back_area).setOnClickListener(this);
        helpPage = getIntent().getBooleanExtra("key_is_help", false);
        if (helpPage) {
            shareArea = findViewById(R.id.share_area);
            shareArea.setOnClickListener(this);
        }
        // The start URL comes only from the web_url extra, with no empty check.
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and only leaves the activity once no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Returns a single space when the page sent no description, so the share content is never null
     * or empty.
     */
    public String getShareDesc() {
        String desc = shareDesc;
        if (TextUtils.isEmpty(desc)) {
            desc = " ";
        }
        return desc;
    }

    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo(0);
        shareInfo.setTitle(resolveShareTitle());
        shareInfo.setContent(getShareDesc());
        shareInfo.setUrl(resolveShareUrl());
        // A page-supplied image URL wins; without one, a bundled bitmap is used, picked by
        // helpPage, and the image URL on the ShareInfo is left unset.
        if (TextUtils.isEmpty(shareImageUrl)) {
            if (helpPage) {
                shareInfo.setThumbBitmap(JFUtils.getHelpShareBitmap((Context) this));
            } else {
                shareInfo.setThumbBitmap(JFUtils.getDefaultShareBitmap((Context) this));
            }
        } else {
            shareInfo.setImageUrl(shareImageUrl);
        }
        return shareInfo;
    }

    private void showShareDialog() {
        ShareInfo shareInfo = buildShareInfo();
        if (shareChannels != null && shareChannels.size() != 0) {
            ShareUtils.share(this, shareInfo, shareChannels, null);
        } else {
            ShareUtils.share(this, shareInfo, ShareUtils.defaultChannels, null);
        }
    }

    private void shareToWechat() {
        final ShareInfo shareInfo = buildShareInfo();
        // The image is decoded at a 60 dp square, converted to pixels for this screen, then scaled
        // to 100 by 100 before it is handed to the share call.
        int thumbSize = UIUtil.dpToPx(60.0F);
        ImageLoader.getInstance().loadImage(shareInfo.getImageUrl(), new ImageSize(thumbSize, thumbSize), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareUtils.shareWechat(NewsDetailWebViewActivity.this, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(),
                        ImageUtils.scaleBitmap(loadedImage, 100.0, 100.0));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ShareUtils.shareWechat(NewsDetailWebViewActivity.this, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(),
                        JFUtils.getDefaultShareBitmap((Context) NewsDetailWebViewActivity.this));
            }
        });
    }

    private void shareToQQ() {
        ShareInfo shareInfo = buildShareInfo();
        ShareUtils.shareQQ(this, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(), shareInfo.getImageUrl());
    }

    private void shareToWechatFriends() {
        final ShareInfo shareInfo = buildShareInfo();
        int thumbSize = UIUtil.dpToPx(60.0F);
        ImageLoader.getInstance().loadImage(shareInfo.getImageUrl(), new ImageSize(thumbSize, thumbSize), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareUtils.shareWechatMoments(NewsDetailWebViewActivity.this, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(),
                        ImageUtils.scaleBitmap(loadedImage, 100.0, 100.0));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ShareUtils.shareWechatMoments(NewsDetailWebViewActivity.this, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(),
                        JFUtils.getDefaultShareBitmap((Context) NewsDetailWebViewActivity.this));
            }
        });
    }

    private String resolveShareTitle() {
        String title = shareTitle;
        // Fallback order is the page-sent title, then the WebView's current title, then the
        // web_share_title string. For example, an empty shareTitle on a page titled "Q3 report"
        // gives "Q3 report".
        if (TextUtils.isEmpty(shareTitle)) {
            title = webView.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.web_share_title);
        }
        return title;
    }

    private String resolveShareUrl() {
        String url = shareUrl;
        if (TextUtils.isEmpty(shareUrl)) {
            // With no page-sent URL, the share link is whatever page the WebView is showing at the
            // moment of sharing.
            url = webView.getUrl();
        }
        return url;
    }

    /**
     * Turns a JSON array of channel names into a list and drops empty entries, so ["a","","b"]
     * becomes [a, b]. It returns null on empty input or any parse error, which makes callers use
     * the default channels.
     */
    private List<String> parseChannels(String channelsJson) {
        if (!TextUtils.isEmpty(channelsJson)) {
            try {
                JSONArray jsonArray = new JSONArray(channelsJson);
                List<String> resultList = new ArrayList<String>(jsonArray.length());
                for (int index = 0; index < jsonArray.length(); index++) {
                    if (!TextUtils.isEmpty(jsonArray.optString(index))) {
                        resultList.add(jsonArray.optString(index));
                    }
                }
                return resultList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the view id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.share_area:
                showShareDialog();
                break;
            case R.id.close_area:
                finish();
                break;
            case R.id.btn_back_area:
                // The header back button follows the same history-first rule as the system back
                // key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Exposed to page scripts as NewsDetailShare; each method only posts its share to the UI
     * thread, because bridge calls arrive off the main thread.
     */
    class NewsDetailShare {

        @JavascriptInterface
        public void getWechatURL() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToWechat();
                }
            });
        }

        @JavascriptInterface
        public void getWcFriendURL() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToWechatFriends();
                }
            });
        }

        @JavascriptInterface
        public void getQQURL() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToQQ();
                }
            });
        }
    }

    /**
     * Exposed to page scripts as JFClient.
     */
    class JFClient {

        @JavascriptInterface
        public void onReceivedShareInfo(final String shareUrl, final String shareTitle,
                                        final String shareDesc, final String shareImageUrl, final String channelJson) {
            // These writes run directly on the bridge thread, not through runOnUiThread, and they
            // replace all five share values at once. A value omitted by the page becomes null and
            // is resolved again at share time.
            NewsDetailWebViewActivity.this.shareUrl = shareUrl;
            NewsDetailWebViewActivity.this.shareTitle = shareTitle;
            NewsDetailWebViewActivity.this.shareDesc = shareDesc;
            NewsDetailWebViewActivity.this.shareImageUrl = shareImageUrl;
            NewsDetailWebViewActivity.this.shareChannels = parseChannels(channelJson);
        }

        @JavascriptInterface
        public void onStockClick(final String stockCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Looks the code up through OptionalUtils and opens the stock detail screen
                    // with the returned id, name and type.
                    StocksInfo stocksInfo = OptionalUtils.getStocksInfo(NewsDetailWebViewActivity.this, stockCode);
                    StockDetailFragmentActivity.startWithAsset(NewsDetailWebViewActivity.this,
                            stocksInfo.getId(), stocksInfo.getZh(), stocksInfo.getT().intValue());
                }
            });
        }

        @JavascriptInterface
        public void isShareEnable(final String isEnable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != shareArea) {
                        // Only the string "1" shows the button; any other value hides it with
                        // INVISIBLE, which keeps its layout space.
                        if ("1".equals(isEnable)) {
                            shareArea.setVisibility(View.VISIBLE);
                        } else {
                            shareArea.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }
}
