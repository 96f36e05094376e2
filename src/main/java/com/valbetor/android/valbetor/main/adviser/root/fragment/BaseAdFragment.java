/*
 * Base for fragments that show one web-rendered ad slot; subclasses name the web view container
 * and a position code and call requestAd when they want a fresh ad. The ad link arrives later as a
 * UserEvent. The handler keeps it only for this fragment's position code, skips reloading an
 * unchanged ad, and loads the page hidden; the web client reveals it when loading reaches 100.
 * Pages in the ad send close and open actions back through the web client. An adviser verify
 * lookup, started when the view is created, caches its result for the open action's verified
 * branch.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.vo.Advertisement;
import com.valbetor.android.valbetor.common.root.widget.CWebView;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserGuideActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserSuccessActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * @Description: 广告基类
 */
public abstract class BaseAdFragment extends BaseFragment {
    /**
     * An id of zero together with a null adUrl means no ad; requestAd and clearAd both reset to
     * that state.
     */
    protected long adId;
    protected String adUrl;
    protected CWebView webView;
    /**
     * Filled asynchronously by the AdviserEvent reply, so it can still be null when an ad asks to
     * open the success page.
     */
    protected AdviserVerifyInfo verifyInfo;

    protected abstract int getAdContainerId();

    protected abstract int getAdPosCode();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getAdContainerId must name a CWebView in the subclass layout, since the found view is
        // cast to it.
        webView = (CWebView) view.findViewById(getAdContainerId());
        setupWebView();
        recordAdViewed();
    }

    private void recordAdViewed() {
        AdviserManager adviserManager = new AdviserManager(baseActivity);
        // The class simple name tags the request, so the reply handler accepts only the answer
        // addressed to this subclass.
        adviserManager.fetchAdviserVerify(getClass().getSimpleName());
    }

    public void onEventMainThread(AdviserEvent event) {
        // Only event type 4 with subtype 0 and a status equal to this class's simple name is
        // accepted.
        if (event.eventType == 4) {
            if (TextUtils.equals(event.status, getClass().getSimpleName())) {
                if (event.eventSubType == 0) {
                    // instanceof is already false for null, so a missing payload just leaves
                    // verifyInfo unchanged.
                    if (event.extraOne != null && event.extraOne instanceof AdviserVerifyInfo) {
                        verifyInfo = (AdviserVerifyInfo) event.extraOne;
                    }
                }
            }
        }
    }

    private void setupWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setClient(new CWebView.CWebViewClient() {
            @Override
            protected void notifyAction(String action, String param) {
                // A close action reports this ad id as closed through UserManager and then hides
                // the slot locally.
                if (TextUtils.equals(action, "close")) {
                    UserManager.getInstance(baseActivity).closeAd(adId);
                    clearAd();
                } else if ("open".equals(action) && !TextUtils.isEmpty(param)) {
                    // openadvtc 打开投顾认证页面
                    if (TextUtils.equals("openadvtc", param)) {
                        if (!JFUtils.isVerifiedAdviser()) {
                            baseActivity.startActivity(new Intent(baseActivity, AdviserGuideActivity.class));
                        } else {
                            Intent intent = new Intent(baseActivity, AdviserSuccessActivity.class);
                            intent.putExtra("adviser_verify_info", verifyInfo);
                            baseActivity.startActivity(intent);
                        }
                    } else {
                        JFNewWebViewActivity.start(baseActivity, param);
                    }
                }
            }

            @Override
            protected void notifyProgress(WebView webv, int newProgress) {
                // The slot appears only when loading completes and an ad is still set, so an ad
                // cleared mid-load stays hidden.
                if (newProgress == 100) {
                    if (adId != 0 && !TextUtils.isEmpty(adUrl)) {
                        webView.setVisibility(View.VISIBLE);
                        onAdLoaded();
                    }
                }
            }
        });
    }

    /**
     * Empty hook that subclasses may override to react once the ad becomes visible.
     */
    protected void onAdLoaded() {

    }

    /**
     * 请求广告
     */
    protected void requestAd() {
        boolean shouldGetAd = JFApplication.shouldGetAd();
        // When JFApplication reports that no ad is due, the current ad and its state are left as
        // they are.
        if (shouldGetAd) {
            // Clearing the id and url first means the answer always counts as new, even when it
            // repeats the ad already shown.
            resetAdState();
            int posCode = getAdPosCode();
            UserManager.getInstance(baseActivity).findAdLink(new int[]{posCode});
        }
    }

    protected void resetAdState() {
        adId = 0;
        adUrl = null;
    }

    /**
     * 清除广告
     */
    private void clearAd() {
        adId = 0;
        adUrl = null;
        webView.stopLoading();
        webView.setVisibility(View.GONE);
    }

    public void onEventMainThread(UserEvent event) {
        // Event type 309 carries an Advertisement and every ad fragment receives it, so the
        // position code check drops answers meant for other slots.
        if (event.eventType == 309) {
            if (event.extraOne instanceof Advertisement) {
                Advertisement adv = (Advertisement) event.extraOne;
                int posCode = adv.posCode;
                if (posCode == getAdPosCode()) {
                    long tempAdId = adv.adId;
                    String tempAdUrl = adv.url;
                    // 广告未变化时不重新加载
                    if (adId == tempAdId && TextUtils.equals(tempAdUrl, adUrl)) {
                        return;
                    }
                    adId = tempAdId;
                    adUrl = tempAdUrl;
                    if (adId != 0 && !TextUtils.isEmpty(adUrl)) {
                        // Kept hidden while loading; notifyProgress makes it visible at 100.
                        webView.setVisibility(View.GONE);
                        webView.loadUrl(adUrl);
                    } else {
                        // An answer with id 0 or an empty url removes any ad that was showing.
                        clearAd();
                    }
                }
            }
        }
    }
}
