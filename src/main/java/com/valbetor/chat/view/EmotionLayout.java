/*
 * Builds a collapsible emotion picker: a ViewPager of square-cell grids, seven columns by three
 * rows, then a circle page indicator and a one-pixel divider. init sizes everything from the
 * screen width and display density. The per-page count it derives is shared by two adapters: the
 * pager adapter splits the current tab's emotions into pages, and the grid adapter fills one page
 * and ends it with a delete cell. show expands this view's layout height from zero, animated or at
 * once, and hide collapses it back to zero. A tapped cell's resource id and its text go to the
 * registered OnEmotionClickListener.
 */
package com.valbetor.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.util.EmotionHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.RatioImageView;
import com.valbetor.common.widget.page_indicator.CirclePageIndicator;
import com.valbetor.find.R;

public class EmotionLayout extends LinearLayout implements View.OnClickListener{
    private int mColumnCount = 7;
    private int mRowCount = 3;

    /**
     * Display density truncated to a whole number, so a density of 2.75 gives 2. Every dp size
     * below is multiplied by it.
     */
    private int mDpScala;
    /**
     * Cells per page that hold emotions; the last cell of each page is kept for the delete key.
     */
    private int mItemPerPage;
    private int mEmotionGridHeight;
    private int mClassificationHeight;
    private int mCircleIndicatorHeight;
    private ViewPager pager;
    private OnEmotionClickListener mOnEmotionClickListener;
    private EmotionPagerAdapter emotionPagerAdapter;
    /**
     * Kept so that hide can cancel a running expand, and so that show can ignore calls while an
     * expand is pending or running.
     */
    private ValueAnimator mShowValueAnimator;
    private View line1,line2,line3;
    /**
     * Read from the find_is_theme attribute, default true; chooses whether the divider color comes
     * from the theme or from a fixed color.
     */
    private boolean isTheme;
    public EmotionLayout(Context context) {
        super(context);
        mContext = context;
        init(context,null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context,attrs);
    }

    /**
     * Assigned in both constructors before init runs, because the themed divider color lookup in
     * init reads it.
     */
    private Context mContext;
    private void init(Context context, AttributeSet attrs) {
        // In the one-argument constructor attrs is null, so the attribute default applies.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.find_EmotionLayout);
        isTheme = array.getBoolean(R.styleable.find_EmotionLayout_find_is_theme, true);
        array.recycle();
        int screenWidth;
        // The layout preview uses fixed values: scale 2 and width 800.
        if(isInEditMode()) {
            mDpScala = 2;
            screenWidth = 800;
        }else {
            mDpScala = (int) getResources().getDisplayMetrics().density;
            screenWidth = JFUtils.getScreenWidth(getContext());
        }

        // 3 × 7 − 1 = 20 emotions per page.
        mItemPerPage = mRowCount*mColumnCount-1;

        // Must be set before the grid height is computed, which subtracts this padding from the
        // screen width.
        setPadding(10*mDpScala, 0, 10*mDpScala, 0);
        // The cells are square, so the grid is three column-widths tall. With width 800 and the
        // padding of 20 each side: 760/7 = 108, and 108×3 = 324.
        mEmotionGridHeight = (screenWidth-getPaddingLeft()-getPaddingRight())/mColumnCount*mRowCount;
        mCircleIndicatorHeight = 20*mDpScala;
        mClassificationHeight = 50*mDpScala;// 分类选项的高度

        setOrientation(LinearLayout.VERTICAL);
        // Reports that it can always scroll sideways in both directions, even on the first or last
        // page. An enclosing view that checks this before taking a horizontal drag leaves the
        // swipe to this pager.
        pager = new ViewPager(getContext()){
            @Override
            public boolean canScrollHorizontally(int direction) {
                return true;
            }
        };
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The pager is exactly one grid tall, matching the three square rows.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mEmotionGridHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        emotionPagerAdapter = new EmotionPagerAdapter();
        // The adapter is attached before the indicator is bound to the pager further down.
        pager.setAdapter(emotionPagerAdapter);
        addView(pager, lp);

        CirclePageIndicator indicator = new CirclePageIndicator(getContext());

        LinearLayout.LayoutParams llp_vp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mCircleIndicatorHeight);
        indicator.setFillColor(getResources().getColor(R.color.title_gray));
        indicator.setPageColor(getResources().getColor(R.color.tiny_gray));
        llp_vp.gravity = Gravity.CENTER;
        indicator.setViewPager(pager);
        addView(indicator, llp_vp);

        View line3 = new View(getContext());
        // Theme divider color when isTheme is set, otherwise the fixed line color.
        line3.setBackgroundColor(isTheme ? ThemeManager.getInstance().getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme()) : ContextCompat.getColor(context, R.color.line_color));
        LinearLayout.LayoutParams pl_line3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        addView(line3, pl_line3);
    }

    public void hide() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the view has no parent layout yet, so there is no height to
        // change.
        if(params == null) {
            return;
        }
        // Cancelled first so that a pending or running expand cannot write a nonzero height after
        // the collapse.
        if(mShowValueAnimator != null) {
            mShowValueAnimator.cancel();
            mShowValueAnimator = null;
        }
        // Skips the relayout when the panel is already collapsed.
        if(params.height != 0) {
            params.height = 0;
            setLayoutParams(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public void setOnEmotionClickListener(OnEmotionClickListener onEmotionClickListener) {
        mOnEmotionClickListener = onEmotionClickListener;
    }

    /**
     * Same as show(true): animated expand.
     */
    public void show() {
        show(true);
    }

    /**
     * Acts only when the panel is collapsed (height 0) and always reopens at the first page. The
     * full height is grid + indicator + tab strip. With the preview values that is 324 + 40 + 100
     * = 464.
     */
    public void show(boolean showAnimation) {

        final ViewGroup.LayoutParams params = getLayoutParams();
        if(params == null) {
            return;
        }

        // A started animator also covers the 100 ms start delay, so a second call during the delay
        // or the run is ignored.
        if(params.height == 0 && (mShowValueAnimator == null || !mShowValueAnimator.isStarted())) {
            // Jumps to the first page without a scroll animation.
            pager.setCurrentItem(0, false);
            if(showAnimation) {
                mShowValueAnimator = ValueAnimator.ofInt(0, mEmotionGridHeight + mCircleIndicatorHeight+mClassificationHeight);
                mShowValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated height into the shared params and
                        // reapplies them, which relayouts the panel.
                        params.height = (int) animation.getAnimatedValue();
                        setLayoutParams(params);
                    }
                });
                mShowValueAnimator.setDuration(120);
                mShowValueAnimator.setInterpolator(new DecelerateInterpolator());
                // The expand waits 100 ms, then runs for 120 ms and slows down toward the end.
                mShowValueAnimator.setStartDelay(100);
                mShowValueAnimator.start();
            }else {
                params.height = mEmotionGridHeight + mCircleIndicatorHeight+mClassificationHeight;
                setLayoutParams(params);
            }

        }

    }

    /**
     * Receives the emotion text and drawable resource id of a tapped cell; the delete cell reports
     * id −1.
     */
    public static interface OnEmotionClickListener {
        public void onEmotionClicked(String emotionText, int emotionResId);
    }

    /**
     * Supplies one GridView page per 20 emotions of the selected tab, mTab, which starts at 1.
     */
    private class EmotionPagerAdapter extends PagerAdapter{

        /**
         * How many of the next getItemPosition calls must answer POSITION_NONE, so that every live
         * page is discarded and rebuilt after a data change.
         */
        private int mChildCount = 0;
        private int mTab = 1;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Ceiling division by 20. For example, 45 emotions give 2 full pages plus 1 for the
            // remaining 5, so 3 pages; 40 give exactly 2; 0 give none.
            return EmotionHelper.getEmotionCount(mTab) / mItemPerPage + (EmotionHelper.getEmotionCount(mTab) %mItemPerPage ==0?0:1);
        }

        @Override
        public int getItemPosition(Object object) {
            // Counts down once per page, so after a change each existing page gets POSITION_NONE
            // and is recreated; later calls fall back to the default answer.
            if(mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(container.getContext());
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            gridView.setNumColumns(mColumnCount);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // Each page starts at position × 20 in the tab's emotion list; page 2 starts at
            // emotion 40.
            gridView.setAdapter(new EmotionGridAdapter(position*mItemPerPage,mTab));
            container.addView(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                    // The id comes from EmotionGridAdapter.getItemId: the emotion's resource id,
                    // or −1 for the delete cell.
                    int val = (int) id;
                    // Uses the pager adapter's tab as it is at click time, not the tab the grid
                    // was built with.
                    String text = EmotionHelper.getEmotionTextByResId(val, mTab);
                    if(mOnEmotionClickListener != null) {
                        mOnEmotionClickListener.onEmotionClicked(text, val);
                    }

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            return gridView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before the superclass call, because ViewPager asks getItemPosition about each
            // live page while it handles the change.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * Switches the emotion set and rebuilds all pages through notifyDataSetChanged.
         */
        public void setTab(int tab) {
            mTab = tab;
            notifyDataSetChanged();
        }
    }

    /**
     * Fills one page: the emotions from offset onward, at most 20, followed by one delete cell.
     * The tab is fixed when the grid is built.
     */
    private class EmotionGridAdapter extends BaseAdapter {

        private int offset;
        private int mTab;
        private EmotionGridAdapter(int offset, int tab) {
            this.offset = offset;
            mTab = tab;
        }

        @Override
        public int getCount() {
            // The remaining emotions, capped at 20, plus the delete cell. With 45 emotions and
            // offset 40, 5 remain, so there are 6 cells and the delete cell is at index 5. The
            // pager only builds pages whose offset is below the total, so at least one emotion
            // remains.
            int count = EmotionHelper.getEmotionCount(mTab) - offset;
            if(count > mItemPerPage) {
                count = mItemPerPage;
            }
            return count+1;
        }

        @Override
        public Object getItem(int i) {
            // Cells are identified through getItemId instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The last cell is the delete key and gets id −1.
            if(i == getCount() - 1) {
                return -1;
            }else {
                // Position i on this page maps to emotion i + offset of the tab.
                return EmotionHelper.getEmotionResId(i+offset, mTab);
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RatioImageView imageView;
            // Reuses a recycled cell when the grid passes one in; all of its properties are set
            // again below.
            if(view == null) {
                imageView = new RatioImageView(viewGroup.getContext());
            }else {
                imageView = (RatioImageView) view;
            }
            imageView.setBackgroundResource(R.drawable.find_to_gray_selector);

            // Ratio 1 keeps the cells square, which the grid height computed in init assumes.
            imageView.setRatio(1f);
            if(i!=getCount()-1){
                imageView.setImageResource(EmotionHelper.getEmotionResId(i+offset, mTab));
            }else {
                imageView.setImageResource(R.drawable.emotion_del);
            }

            // CENTER draws the icon at its own size in the middle of the cell, without scaling it.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }
    }
}
