/*
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner), which no registry serves. Written from
 * how this project calls it: a ViewPager of item views inflated from one layout, filled by the
 * Adapter and reported to the Delegate on click, with dot indicators and optional auto play.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final List<View> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private boolean mAutoPlayAble;
    private boolean mIndicatorVisible = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mViews.size();
            if (count > 1 && mAutoPlayAble) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPointContainer.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        mPointContainer.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mPointContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** One item view per model, each inflated from layoutResId and filled by the adapter. */
    @SuppressWarnings("unchecked")
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips == null ? new ArrayList<String>() : tips;
        mViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mModels.size(); i++) {
            final View view = inflater.inflate(layoutResId, mViewPager, false);
            final int position = i;
            view.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onBannerItemClick(BGABanner.this, view, mModels.get(position), position);
                }
            });
            mViews.add(view);
        }
        mViewPager.setAdapter(new ItemAdapter());
        buildPoints();
        showPoint(0);
        restartAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        if (item >= 0 && item < mViews.size()) {
            mViewPager.setCurrentItem(item, false);
        }
    }

    public void setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
        mPointContainer.setVisibility(visible && mViews.size() > 1 ? VISIBLE : GONE);
    }

    public int getItemCount() {
        return mViews.size();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mAutoPlayAble && mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private void restartAutoPlay() {
        if (mAutoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    private void buildPoints() {
        mPointContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < mViews.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mPointContainer.addView(point, lp);
        }
        mPointContainer.setVisibility(mIndicatorVisible && mViews.size() > 1 ? VISIBLE : GONE);
    }

    private void showPoint(int selected) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            mPointContainer.getChildAt(i).setBackground(d);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoPlayAble) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private final class ItemAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, view, mModels.get(position), position);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
