/*
 * Base activity for screens launched with an IntentTransformer extra. onCreate sets the layout
 * from getLayoutId, then calls findViews, initData, initViews, setListeners and initReceiver in
 * that order; the base initData is what reads the transformer from the Intent. The class also owns
 * a full-screen loading overlay: showProgress inflates it once and later shows it again,
 * dismissProgress hides it, and setLockTips relabels it. On each onStart, WebView cookies are
 * synced for the transformer's url or a stored server url. The logout dialog reports a result to a
 * module through the framework's MessageManager before finishing.
 */
package com.jalvirex.fxc.open.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.SystemUtil;
import com.jalvirex.fxc.open.base.tools.WebViewCompat;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.open.base.widget.Titanic;
import com.jalvirex.fxc.open.base.widget.TitanicTextView;
import com.jalvirex.fxc.open.base.widget.circularprogressbar.CircularProgressBar;
import com.jalvirex.fxc.open.base.widget.circularprogressbar.CircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OpenAcBaseActivity extends TKActivity {
    protected static final int MSG_SELECT_SUCCESS = 0;
    protected static final int MSG_SELECT_FAILED = 1;

    /**
     * Overlay root, created lazily by the first showProgress and kept afterwards; while it is
     * null, dismissProgress does nothing and isLocked returns false.
     */
    protected FrameLayout mProgress;
    private CircularProgressBar circularProgressBar;
    private Titanic titanic;
    protected TitanicTextView lockTips;

    private int mStrokeWidth = 4;
    private float mSpeed = 1.0f;

    /**
     * Null when the launching Intent has no extra under that key, or when a subclass overrides
     * initData without calling super.
     */
    protected IntentTransformer transformer;

    /**
     * Kept by setLockTips so that text set before the overlay exists is applied when showProgress
     * inflates it.
     */
    protected String tipsString;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // On API 26 and later, a translucent or floating activity gets fixOrientation before
        // super.onCreate, and setRequestedOrientation below drops requests under the same
        // condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SystemUtil.isTranslucentOrFloating(this)) {
            SystemUtil.fixOrientation(this);
            MyLogger.d("api 26 全屏横竖屏切换 crash");
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Order matters: transformer is only set in initData, so findViews cannot read it, while
        // initViews, setListeners and initReceiver can.
        findViews();
        initData();
        initViews();
        setListeners();
        initReceiver();
    }

    @Override
    protected boolean enableStatusBarColor() {
        return false;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        syncMyCookies();
    }

    protected abstract int getLayoutId();

    protected void initReceiver() {
        /* Nothing to do */
    }

    @Override
    protected void findViews() {
        /* Nothing to do */
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the key is absent; a value of another type would
        // fail this cast with ClassCastException.
        transformer = (IntentTransformer) intent.getSerializableExtra(BaseConstant.INTENT_TRANS_PARAMS);
    }

    @Override
    protected void initViews() {
        /* Nothing to do */
    }

    @Override
    protected void setListeners() {
        /* Nothing to do */
    }

    /**
     * show progress lock
     */
    public void showProgress() {
        // Checked on the calling thread before posting, so a call made while the overlay is
        // visible does nothing.
        if (!isLocked()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reuse path: the overlay already exists, so only the animations restart and
                    // the overlay becomes visible again.
                    if (mProgress != null && circularProgressBar != null && lockTips != null) {
                        ((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).start();
                        titanic.start(lockTips);
                        mProgress.setVisibility(View.VISIBLE);
                    } else {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent, then attached by addContentView with
                        // MATCH_PARENT params so it covers the whole content area.
                        mProgress = (FrameLayout) layoutInflater.inflate(R.layout.fxc_kh_frame_lock, null);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        circularProgressBar = (CircularProgressBar) mProgress.findViewById(
                                R.id.progressbar_circular);
                        // Must come after the findViewById above, because updateValues
                        // dereferences circularProgressBar.
                        updateValues();

                        lockTips = (TitanicTextView) mProgress.findViewById(R.id.fxc_kh_lock_tips);
                        if (!TextUtils.isEmpty(tipsString)){
                            lockTips.setText(tipsString);
                        }
                        addContentView(mProgress, layoutParams);

                        ((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).start();

                        titanic = new Titanic();
                        titanic.start(lockTips);

                        mProgress.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * dismiss progress lock
     */
    public void dismissProgress() {
        if (mProgress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (titanic != null) {
                        titanic.cancel();
                    }
                    if (circularProgressBar != null) {
                        ((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).progressiveStop();
                    }
                    // Hidden with GONE rather than removed, so the next showProgress reuses the
                    // same view.
                    mProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setLockTips(String tips){
        if (lockTips != null){
            lockTips.setText(tips);
        }
        tipsString = tips;
    }

    /**
     * is locked
     *
     * @return lock status
     */
    public boolean isLocked() {
        try {
            if (null != mProgress) {
                // isShown is true only when the overlay and all its ancestors are visible and
                // attached to a window, so a GONE overlay reads as unlocked.
                return mProgress.isShown();
            }
        } catch (Exception e) {
            Log.e("asos", "get lock status error: " + e.getMessage());
        }
        return false;
    }

    protected String getCookieUrl() {
        String mCookieUrl = null;
        if (transformer != null && !TextUtils.isEmpty(transformer.getUrl())) {
            mCookieUrl = transformer.getUrl();
        } else {
            // Fallback when there is no transformer or its url is empty; the result may still be
            // null, in which case syncMyCookies skips the sync.
            mCookieUrl = new MemoryStorage().loadData("serverUrl");
        }
        return mCookieUrl;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SystemUtil.isTranslucentOrFloating(this)) {
            MyLogger.d("api 26 全屏横竖屏切换 crash");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public int dpToPx(final int dp) {
        // The cast truncates: 4 dp at density 2.625 gives 10.5, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected void updateValues() {
        // Builds a new drawable on each call from the gplus_colors array, with mSpeed used for
        // both sweep and rotation speed and mStrokeWidth converted to pixels.
        CircularProgressDrawable.Builder builer = new CircularProgressDrawable.Builder(this).colors(
                getResources().getIntArray(R.array.gplus_colors)).sweepSpeed(mSpeed).rotationSpeed(mSpeed).strokeWidth(
                dpToPx(mStrokeWidth)).style(1);
        builer.sweepInterpolator(new FastOutSlowInInterpolator());
        circularProgressBar.setIndeterminateDrawable(builer.build());
    }

    private void postWitnessResultToH5(final int videoFlag , final String rejectReason) {
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject parameter = new JSONObject();
                // 60051: video witness result message
                AppMessage message = new AppMessage(transformer.getModuleName(), 60051, parameter);
                try {
                    // Parameters are put after the AppMessage is built around the same JSONObject;
                    // if a put throws, the message is not sent.
                    parameter.put("videoFlag", videoFlag);
                    parameter.put("rejectReason", rejectReason);
                    MessageManager.getInstance(OpenAcBaseActivity.this).sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void showLogoutNoticeDialog(final int videoFlag , final String rejectReason){

        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialogInterface, int buttonId) {
                // 24: confirm button
                if (buttonId == 24) {
                    // The report is only posted here and runs later on the handler, while finish
                    // is called right away.
                    postWitnessResultToH5(videoFlag, rejectReason);
                    finish();
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, "因为客户端长时间没有操作，您需要重新登陆!", "确定", null);
    }

    private void syncMyCookies() {
        String cookieUrl = getCookieUrl();
        // A null url skips the sync; any non-null stored server url is passed on unchanged.
        if (cookieUrl != null) {
            WebViewCompat.syncCookie(this, cookieUrl);
        }
    }
}
