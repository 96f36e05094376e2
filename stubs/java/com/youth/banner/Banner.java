/*
 * Stand-in for banner 1.x (com.youth.banner), which no registry serves. Written from how this
 * project calls it: a ViewPager of images from an ImageLoader that loops and turns by itself,
 * with dot / number / title indicators. The project also calls some members by the short
 * names its shrinker gave them (r, v, u, w, y, C), kept here as declared.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final LinearLayout mBottomBar;

    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mGravity = BannerConfig.CENTER;
    private int mDelayTime = BannerConfig.TIME;
    private boolean mAutoPlay = BannerConfig.IS_AUTO_PLAY;

    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCount;
    private int mCurrentItem;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mAutoPlay) {
                mCurrentItem = mCurrentItem % (mCount + 1) + 1;
                mViewPager.setCurrentItem(mCurrentItem, mCurrentItem != 1);
                mHandler.postDelayed(mTurn, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        mBottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        mBottomBar.setBackgroundColor(0xCC000000); // the white title and number read over any picture
        LayoutParams barLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barLp.gravity = Gravity.BOTTOM;
        addView(mBottomBar, barLp);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine();
        mTitleView.setVisibility(GONE);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        mBottomBar.addView(mIndicatorLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mNumView.setVisibility(GONE);
        mBottomBar.addView(mNumView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // ---- configuration ---------------------------------------------------------------------

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) mImageUrls.addAll(imageUrls);
        mCount = mImageUrls.size();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) mTitles.addAll(titles);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** Builds the pages and starts turning them. */
    public Banner start() {
        build();
        return this;
    }

    public void update(List<?> imageUrls) {
        update(imageUrls, null);
    }

    public void update(List<?> imageUrls, List<String> titles) {
        setImages(imageUrls);
        setBannerTitles(titles);
        build();
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mTurn);
        if (mAutoPlay && mCount > 1) {
            mHandler.postDelayed(mTurn, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTurn);
    }

    public void releaseBanner() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Maps a pager position (with the two loop pages) to the item index. */
    public int toRealPosition(int position) {
        if (mCount == 0) return 0;
        int real = (position - 1) % mCount;
        if (real < 0) real += mCount;
        return real;
    }

    // ---- short names -----------------------------------------------------------------------

    /** setBannerStyle */
    public Banner r(int bannerStyle) {
        return setBannerStyle(bannerStyle);
    }

    /** setImageLoader */
    public Banner u(ImageLoaderInterface imageLoader) {
        return setImageLoader(imageLoader);
    }

    /** setIndicatorGravity */
    public Banner v(int gravity) {
        return setIndicatorGravity(gravity);
    }

    /** setOnBannerListener */
    public Banner w(OnBannerListener listener) {
        return setOnBannerListener(listener);
    }

    /** start */
    public Banner y() {
        return start();
    }

    /** update(list) */
    public void C(List<?> imageUrls) {
        update(imageUrls);
    }

    // ---- pages -----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private void build() {
        stopAutoPlay();
        mImageViews.clear();
        if (mCount > 0 && mImageLoader != null) {
            for (int i = 0; i <= mCount + 1; i++) {
                Object url = mImageUrls.get(toRealPosition(i));
                View view = mImageLoader.createImageView(getContext());
                if (view == null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view = imageView;
                }
                mImageLoader.displayImage(getContext(), url, view);
                final int real = toRealPosition(i);
                view.setOnClickListener(v -> {
                    if (mListener != null) mListener.OnBannerClick(real);
                });
                mImageViews.add(view);
            }
        }
        buildIndicator();
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new BannerPagerAdapter());
        mCurrentItem = mCount > 1 ? 1 : 0;
        mViewPager.setCurrentItem(mCurrentItem, false);
        showSelected(0);
        startAutoPlay();
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        boolean dots = mBannerStyle == BannerConfig.CIRCLE_INDICATOR
                || mBannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE
                || mBannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean title = mBannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE
                || mBannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE
                || mBannerStyle == BannerConfig.NUM_INDICATOR_TITLE;
        boolean number = mBannerStyle == BannerConfig.NUM_INDICATOR
                || mBannerStyle == BannerConfig.NUM_INDICATOR_TITLE;
        mTitleView.setVisibility(title && !mTitles.isEmpty() ? VISIBLE : GONE);
        mNumView.setVisibility(number && mCount > 0 ? VISIBLE : GONE);
        mIndicatorLayout.setVisibility(dots && mCount > 1 ? VISIBLE : GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
        if (title && !mTitles.isEmpty()) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        switch (mGravity) {
            case BannerConfig.LEFT:
                mIndicatorLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case BannerConfig.RIGHT:
                mIndicatorLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                mIndicatorLayout.setGravity(Gravity.CENTER);
                break;
        }
        mIndicatorLayout.setLayoutParams(lp);
        if (!dots || mCount <= 1) return;
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
            dotLp.leftMargin = margin;
            dotLp.rightMargin = margin;
            mIndicatorLayout.addView(dot, dotLp);
        }
    }

    private void showSelected(int real) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackground(d);
        }
        if (mCount > 0) {
            mNumView.setText((real + 1) + "/" + mCount);
        }
        if (real < mTitles.size()) {
            mTitleView.setText(mTitles.get(real));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
        int real = mCount > 1 ? toRealPosition(position) : 0;
        showSelected(real);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(real);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (mCount <= 1) return;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mCurrentItem == 0) {
                mCurrentItem = mCount;
                mViewPager.setCurrentItem(mCurrentItem, false);
            } else if (mCurrentItem == mCount + 1) {
                mCurrentItem = 1;
                mViewPager.setCurrentItem(mCurrentItem, false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (mAutoPlay) {
            int action = ev.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == android.view.MotionEvent.ACTION_UP
                    || action == android.view.MotionEvent.ACTION_CANCEL
                    || action == android.view.MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mImageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
