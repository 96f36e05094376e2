/*
 * Hosts one news page in a scrolling web view wrapped in a swipe-to-refresh layout, and the page
 * itself decides when refresh and sideways paging are allowed. newInstance stores the page URL in
 * the arguments, initData reads it back and loads it, and pull-to-refresh reloads the current
 * page. Refresh starts disabled, and the page's JavaScript calls JFNewClient to turn it on or off.
 * The page can also post a WebPageScrollEvent that a parent pager uses to lock or unlock swiping.
 * Links to the page's own host stay in the web view, and other links go to an external viewer.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.JFScrollWebView;
import com.valbetor.android.valbetor.common.root.widget.JFSwipeRefreshLayout;
import com.valbetor.android.valbetor.main.user.event.WebPageScrollEvent;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment2 extends BaseFragment {
    private JFScrollWebView webView;
    private JFSwipeRefreshLayout refreshLayout;
    private String url;
    /**
     * Keeping the URL in the arguments under key_url lets it survive when the framework recreates
     * the fragment.
     */
    public static NewsFragment2 newInstance(String url) {
        NewsFragment2 fragment = new NewsFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.news_list_webview2;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (JFSwipeRefreshLayout) rootView.findViewById(R.id.refresh_view);
        // The pull distance that starts a refresh is 70dp, converted to pixels for this device.
        refreshLayout.setDistanceToTriggerSync(UIUtils.dip2px(70.0F));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this pull is stopped again in onPageFinished or
                // onReceivedError below.
                webView.reload();
            }
        });
        webView = (JFScrollWebView) UIUtil.findViewById(rootView, R.id.webview);
        webView.setWebViewClient(new JFWebWebViewClient());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setAppCacheEnabled(true);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setDefaultTextEncodingName("utf-8");
        s.setDatabaseEnabled(true);
        String dir = getActivity().getDir("database", getActivity().MODE_PRIVATE).getPath();
        s.setGeolocationEnabled(true);
        s.setGeolocationDatabasePath(dir);
        s.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url) {
                // A link on the page's own host opens in this web view; any other in the browser
                String host = Uri.parse(url).getHost();
                // Hosts are compared ignoring case, so "a" and "A" match. A URL with no host, such
                // as a mailto link, goes to the external branch.
                if (host != null && host.equalsIgnoreCase(Uri.parse(NewsFragment2.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // When no app can view the URL, this throws ActivityNotFoundException,
                        // which is caught and printed so the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches tells the web view not to navigate on its own,
                // since the link was already loaded or handed off.
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                refreshLayout.setRefreshing(false);
                webView.loadUrl("file:///android_asset/errorPage.html");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.setRefreshing(false);
            }
        });
        webView.requestFocus();
        // Pull-to-refresh stays off until the page enables it through
        // JFNewClient.setRefreshEnabled.
        refreshLayout.setEnabled(false);
        webView.addJavascriptInterface(new OpenNewsDetails(),"OpenNewsDetails");
        webView.addJavascriptInterface(new JFNewClient(),"JFNewClient");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Missing arguments and a missing key_url both give an empty URL.
        this.url = bundle == null ? "" : bundle.getString("key_url", "");
        if(TextUtils.isEmpty(url)){
            CommonUtils.showToast(getActivity(),"参数错误");
        }
        webView.loadUrl(this.url);
    }

    class JFWebWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class OpenNewsDetails {
        @JavascriptInterface
        public void openDetails(final String url) {
            // Bridge calls come from a WebView background thread, so the article screen is opened
            // on the UI thread.
            NewsFragment2.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFNewWebViewActivity.newsStart(getActivity(),url,false);
                }
            });
        }
    }

    /**
     * Exposed to page scripts as JFNewClient, and both methods hand the raw string to a handler
     * that runs on the UI thread.
     */
    private class JFNewClient{
        @JavascriptInterface
        public void setRefreshEnabled(final String data){
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRefreshEnabled(data);
                }
            });

        }

        @JavascriptInterface
        public void setSwitchEnabled(final String data){
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSwitchEnabled(data);
                }
            });
        }
    }


    /**
     * Expects JSON such as {"upDown":1}. Any nonzero upDown enables pull-to-refresh, while 0 or a
     * missing key disables it. An empty string is ignored, and malformed JSON is printed and
     * ignored.
     */
    private void updateRefreshEnabled(String data){
        if(TextUtils.isEmpty(data)){
            return;
        }

        try{
            JSONObject object = new JSONObject(data);
            int sign = object.optInt("upDown",0);
            boolean isUpEnabled = sign==0?false:true;
            refreshLayout.setEnabled(isUpEnabled);
        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * Expects JSON such as {"leftRight":0}, and the value, or 0 when the key is missing, is posted
     * unchanged as the event subtype.
     */
    private void updateSwitchEnabled(String data){
        if(TextUtils.isEmpty(data)){
            return;
        }

        try{
            JSONObject object = new JSONObject(data);
            int sign = object.optInt("leftRight",0);
            // type 2: enable or disable paging of the parent view pager
            WebPageScrollEvent event = new WebPageScrollEvent(2,sign);
            // Subscribers of the default EventBus receive this event. NewsMainFragment's handler
            // turns subtype 0 into pager swiping off and any other value into swiping on.
            EventBus.getDefault().post(event);

        }catch (JSONException e){
            e.printStackTrace();
        }



    }
}
