/*
 * Builds a share card for today's holding profit and hands it to the share channels. initViews
 * reads the profit value object from the intent, picks a trend state from the sign of today's
 * income, and setupPages builds a two-page pager whose tab areas slide as pages change. The share
 * button runs a chain of calls: fetchQrCode fetches the user's QR code address, loadQrCodeAndShare
 * downloads the image, composeShareImage draws the current page's view above the QR code, and
 * shareBitmap opens the share sheet. The wait dialog shown at the start of that chain is closed on
 * each outcome of the download and on a failed fetch.
 */
package com.valbetor.android.valbetor.trade.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.trade.adapter.ShareHoldPagerAdapter;
import com.valbetor.android.valbetor.trade.fragment.ShareHoldPctFragment;
import com.valbetor.android.valbetor.trade.fragment.ShareHoldProfitFragment;
import com.valbetor.android.valbetor.trade.vo.HoldProfitInfo;
import com.valbetor.android.valbetor.trade.vo.HoldProfitVO;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 持仓分享
 */

public class ShareHoldActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Measured root of the screen; its width sets the width of the composed share image.
     */
    private View rootView;
    private ViewPager contentViewPager;
    private TextView profitLabelView;
    private TextView pctLabelView;
    private View profitArea;
    private View pctArea;

    //目前显示的是第一页还是第二页,0为第一页 1为第二页
    private int currentPage;

    //当天的盈亏,0为相等 1为盈 -1为亏
    private int trendState;

    //页面tab指示遍滑动的距离
    private float slideDistance;

    /**
     * Serves the fragments list; the pager's positions index that list directly.
     */
    private ShareHoldPagerAdapter pagerAdapter;

    /**
     * Index 0 is the percentage page and index 1 the profit page, matching the values currentPage
     * takes.
     */
    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hold_share_activity);

        // initViews needs the views of the layout set on the line above.
        initViews();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Cancel only closes the screen. Share starts the asynchronous chain that ends in
            // shareBitmap.
            case R.id.cancel_btn:
                finish();
                break;

            case R.id.share_btn:
                fetchQrCode();
                break;
        }
    }

    /**
     * 拉起分享界面,分享bitmap
     */
    private void shareBitmap(Bitmap bitmap) {
        // A null bitmap produces the failure toast instead of opening the share sheet.
        if (bitmap == null) {
            CommonUtils.showToast(this, "分享失败");
        } else {

            ShareInfo shareInfo = new ShareInfo(1);
            shareInfo.setThumbnail(bitmap);

            List<String> channels = new ArrayList<>();
            channels.add("wechat");
            channels.add("timeline");
            // Only these three channels are offered for the composed image.
            channels.add("qq");

            ShareUtils.share(this, shareInfo, channels, null);
        }
    }

    /**
     * 根据二维码图片地址_下载二维码,并且合成分享图片
     *
     * @param qrCodeUrl 二维码图片地址
     */
    private void loadQrCodeAndShare(String qrCodeUrl) {
        // The download is asynchronous; only onLoadingComplete continues to composing and sharing.
        ImageLoader.getInstance().loadImage(qrCodeUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed download closes the dialog and shows the failure toast, while a
                // cancelled one below closes the dialog without a message.
                mActivity.dismissWaitDialog();

                CommonUtils.showToast(mActivity, "分享失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                mActivity.dismissWaitDialog();

                // The image is composed only after the download completes, when the QR bitmap and
                // the page view can both be drawn.
                Bitmap shareBitmap = composeShareImage(bitmap);
                shareBitmap(shareBitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mActivity.dismissWaitDialog();
            }
        });
    }

    /**
     * 获取我的二维码图片_获取二维码
     */
    private void fetchQrCode() {
        // The dialog stays up across both network steps. It is closed either in onFailure here or
        // in a download callback.
        mActivity.showWaitDialog();

        UserManager.getInstance(mActivity).fetchUserQrcode(new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // optString yields an empty string when the field is missing, and that string is
                // passed to the image loader as the address.
                String qrCodeUrl = response.optString("qrCode");
                response.optInt("type", 1);

                loadQrCodeAndShare(qrCodeUrl);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject rawData) {
                mActivity.dismissWaitDialog();

                CommonUtils.showToast(mActivity, "分享失败");
            }
        });
    }

    /**
     * 合成分享图片
     *
     * @param qrCodeBitmap 二维码图片
     */
    private Bitmap composeShareImage(Bitmap qrCodeBitmap) {

        // The image is as wide as the measured root view. Heights add up as the profit view, plus
        // 25dp above it, 25dp below it and 100dp of QR area. For example, at 2 px per dp with a
        // 600px profit view: 600 + 50 + 50 + 200 = 900px.
        int width = rootView.getMeasuredWidth();

        //收益视图上边距
        int qrCodeTopMargin = UIUtil.dpToPx(25);
        //从下往上排列第二个view的底边距
        int qrCodeBottomMargin = UIUtil.dpToPx(25);
        //二维码区域高度
        int qrCodeHeight = UIUtil.dpToPx(100);

        // The QR view is inflated without a parent and never attached. The explicit measure and
        // layout give it a size so that draw can render it off screen.
        View qrCodeView = LayoutInflater.from(mActivity).
                inflate(R.layout.hold_share_qrcode_view, null);
        qrCodeView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(qrCodeHeight, View.MeasureSpec.EXACTLY));
        qrCodeView.layout(0, 0, qrCodeView.getMeasuredWidth(), qrCodeView.getMeasuredHeight());
        ImageView qrImageView = (ImageView) qrCodeView.findViewById(R.id.share_qcode_icon);
        qrImageView.setImageBitmap(qrCodeBitmap);

        // The page currently shown is drawn, so the image reflects whichever tab the user left
        // selected.
        ShareHoldProfitFragment profitFragment = (ShareHoldProfitFragment) fragments.get(currentPage);
        View profitView = profitFragment.getRootView();
        int profitViewHeight = profitView.getMeasuredHeight();

        // RGB_565 has no alpha channel, so the whole canvas is filled with the trend color before
        // anything is drawn.
        Bitmap shareBitmap = Bitmap.createBitmap(width, profitViewHeight + qrCodeTopMargin + qrCodeBottomMargin + qrCodeHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareBitmap);
        //填充背景色
        int color = ContextCompat.getColor(this, R.color.hold_share_up_bg);
        // Only a loss switches to the down background; zero and gains both use the up background,
        // matching the screen background set in initViews.
        if (trendState == (-1)) {
            color = ContextCompat.getColor(this, R.color.hold_share_down_bg);
        }
        canvas.drawColor(color);

        //绘制收益部分
        canvas.save();
        // Centers the page view horizontally. For example, a 1080px-wide image and a 1000px-wide
        // view give trans_x = 40.
        int trans_x = ((width - profitView.getMeasuredWidth()) / 2);

        canvas.translate(trans_x, qrCodeTopMargin);
        profitView.draw(canvas);
        canvas.restore();

        //绘制二维码部分
        canvas.save();
        // The QR area starts below the profit view and both 25dp margins. save and restore keep
        // each translation from shifting the later drawing.
        canvas.translate(0, profitViewHeight + qrCodeTopMargin + +qrCodeBottomMargin);
        qrCodeView.draw(canvas);
        canvas.restore();

        return shareBitmap;
    }

    /**
     * 切换页签
     *
     * @param position 需要切换的位置
     * @param duration 动画持续时间
     */
    private void switchTab(int position, long duration) {
        // Position 0 brings the profit area to its resting offset and slides the percentage area
        // down by slideDistance, and position 1 reverses both. The label colors swap to match.
        if (position == 0) {
            animateProfitArea(slideDistance, 0, duration);
            animatePctArea(0, slideDistance, duration);

            profitLabelView.setTextColor(ContextCompat.getColor(this, R.color.white_99));
            pctLabelView.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            animateProfitArea(0, slideDistance, duration);
            animatePctArea(slideDistance, 0, duration);

            profitLabelView.setTextColor(ContextCompat.getColor(this, R.color.white));
            pctLabelView.setTextColor(ContextCompat.getColor(this, R.color.white_99));
        }
    }

    /**
     * 显示/隐藏盈亏总览区域
     *
     * @param startPos 开始位置
     * @param endPos   结束位置
     * @param duration 动画时间
     */
    private void animateProfitArea(float startPos, float endPos, long duration) {
        // Animates translationY from startPos to endPos; the view's layout position stays where it
        // is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(profitArea, "translationY", startPos, endPos);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 显示/隐藏百分比区域
     *
     * @param startPos 开始位置
     * @param endPos   结束位置
     * @param duration 动画时间
     */
    private void animatePctArea(float startPos, float endPos, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(pctArea, "translationY", startPos, endPos);
        animator.setDuration(duration);
        animator.start();
    }

    private void initViews() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);

        rootView = findViewById(R.id.root_view);
        contentViewPager = (ViewPager) findViewById(R.id.content_area);
        profitArea = findViewById(R.id.profit_area);
        pctArea = findViewById(R.id.pct_area);

        // The intent must carry a HoldProfitVO under this key; initViews and both pages read it.
        HoldProfitVO holdProfitVO = (HoldProfitVO) getIntent().
                getSerializableExtra("key_profit_value");

        HoldProfitInfo profitInfo = holdProfitVO.getTodayIncBalInfoAll();
        // When there is no today-income info, the placeholder "--" is parsed instead, and the sign
        // of the parse result picks the state.
        String value = profitInfo == null ? "--" : profitInfo.getTodayIncomeBalance();

        double doubleValue = JFUtils.parseDouble(value);
        // Positive gives 1, negative gives -1 and anything else 0; the background follows the same
        // split.
        if (doubleValue > 0) {
            trendState = 1;
            rootView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.hold_share_up_bg));
        } else if (doubleValue < 0) {
            trendState = -1;
            rootView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.hold_share_down_bg));
        } else {
            trendState = 0;
            rootView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.hold_share_up_bg));
        }

        profitLabelView = (TextView) findViewById(R.id.profit_label_view);
        pctLabelView = (TextView) findViewById(R.id.pct_label_view);

        setupPages(holdProfitVO);
    }

    private void setupPages(HoldProfitVO holdProfitVO) {
        Bundle bundle = new Bundle();
        // One bundle carries the value object and trend state to both pages, so they show the same
        // data and the same up or down state.
        bundle.putSerializable("key_profit_value", holdProfitVO);
        bundle.putInt("key_state", trendState);

        fragments = new ArrayList<>();
        ShareHoldPctFragment pctFragment = new ShareHoldPctFragment();
        pctFragment.setArguments(bundle);

        fragments.add(pctFragment);
        ShareHoldProfitFragment profitFragment = new ShareHoldProfitFragment();
        profitFragment.setArguments(bundle);

        fragments.add(profitFragment);
        pagerAdapter = new ShareHoldPagerAdapter(getSupportFragmentManager(), fragments);
        contentViewPager.setAdapter(pagerAdapter);
        // The pager starts on page 0, and the label color and area offset set below make the tabs
        // match that page.
        contentViewPager.setCurrentItem(0);

        // The slide offset is the icon size dimension minus 5dp. For example, an icon of 80px at 2
        // px per dp gives 80 - 10 = 70px.
        slideDistance = getResources().getDimension(R.dimen.share_hold_profit_pct_icon_size) - UIUtil.dpToPx(5);
        profitLabelView.setTextColor(ContextCompat.getColor(this, R.color.white_99));
        // A 1ms animation moves the percentage area down almost at once, giving the first page's
        // tab layout before any swipe.
        animatePctArea(0, slideDistance, 1);

        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change records the page for composeShareImage and runs the tab slide
                // over 800ms.
                currentPage = position;
                switchTab(currentPage, 800);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
