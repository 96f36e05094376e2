/*
 * Builds a paged emoji picker: a ViewPager of 7x3 grids, a dot indicator and a 1px divider, sized
 * from the screen width at construction. Each page shows up to 20 emojis of the current category
 * with a delete cell last. A tap passes the emoji name and its resource id (-1 for delete) to the
 * OnEmotionClickListener. The panel opens and closes by changing its own layout height: showPanel
 * grows it from 0, optionally animated, and hidePanel cancels any animation and collapses it to 0.
 * Clicks routed to onClick switch the category and make the pager rebuild its pages.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Description ：表情布局
 */
public class EmotionLayout extends LinearLayout implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * emotionsPerPage and pageHeight are derived from these once in initViews, so changing them
     * afterwards would not reshape the pages.
     */
    private int columnCount = 7;
    private int rowCount = 3;
    private int emotionsPerPage;
    private EmotionPagerAdapter pagerAdapter;
    private int pageHeight;
    private int indicatorHeight;
    private int paddingPx;
    private ValueAnimator heightAnimator;
    private int density;
    private OnEmotionClickListener emotionClickListener;
    private Context context;
    private boolean useThemeColors;

    public interface OnEmotionClickListener {
        void onEmotionClick(String emotionName, int resIds);
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        emotionClickListener = listener;
    }

    public EmotionLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmotionLayout);
        // Index 0 is the first EmotionLayout styleable attribute; when it is absent, theme colors
        // are used.
        useThemeColors = typedArray.getBoolean(0, true);
        typedArray.recycle();
        int width;
        if (isInEditMode()) {
            density = 2;
            width = 800;
        } else {
            // The cast truncates to whole pixels per dp: a density of 2.75 becomes 2, so the side
            // padding set below is 20px.
            density = (int) getResources().getDisplayMetrics().density;
            width = JFUtils.getScreenWidth(getContext());
        }
        // 7 x 3 = 21 cells with one kept for delete, which gives 20 emojis per page.
        emotionsPerPage = rowCount * columnCount - 1;//one space for delete button
        setPadding(density * 10, 0, density * 10, 0);
        // Cells are square, so the page is one column width times the rows, e.g. at density 3,
        // (1080 - 60) / 7 = 145, times 3 = 435.
        pageHeight = (width - getPaddingLeft() - getPaddingRight()) / columnCount * rowCount;
        indicatorHeight = density * 20;
        paddingPx = density * 50;

        setOrientation(LinearLayout.VERTICAL);

        viewPager = new ViewPager(getContext()) {
            // Always reports that it can scroll either way, so ancestors that check
            // canScrollHorizontally leave horizontal drags to this pager, even on its first and
            // last page.
            @Override
            public boolean canScrollHorizontally(int direction) {
                return true;
            }
        };
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        pagerAdapter = new EmotionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager, layoutParams);

        CirclePageIndicator indicator = new CirclePageIndicator(getContext());
        LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        indicator.setFillColor(getResources().getColor(R.color.title_gray));
        indicator.setPageColor(getResources().getColor(R.color.tiny_gray));
        indicatorLayoutParams.gravity = Gravity.CENTER;
        indicator.setViewPager(viewPager);
        addView(indicator, indicatorLayoutParams);


        View view = new View(getContext());
        // A 1px line under the indicator, colored from the theme unless the styleable attribute
        // turned theme colors off.
        view.setBackgroundColor(useThemeColors?ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.COMMON_DIVIDER_LINE_COLOR):ContextCompat.getColor(context,R.color.line_color));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

    }

    private void updateThemeColors(int category) {
        int bgRsc = useThemeColors ? ThemeManager.getInstance().getThemeColor(getContext(),ThemeItems.EMOTION_NORMAL) : ContextCompat.getColor(context,R.color.transparent);
        int bgrSelectedRsc = useThemeColors ? ThemeManager.getInstance().getThemeColor(getContext(),ThemeItems.ENTRUST_ITEM_SELECT) : ContextCompat.getColor(context,R.color.jf_gap_color);
        switch (category) {

        }
    }

    private class EmotionPagerAdapter extends PagerAdapter {
        private int category = 1;
        private int pendingRefreshCount = 0;

        /**
         * Marks every page as stale, counting pages after any category change, so that
         * getItemPosition makes the pager rebuild them instead of keeping grids of the old
         * category.
         */
        @Override
        public void notifyDataSetChanged() {
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Answers POSITION_NONE for the next pendingRefreshCount calls, then falls back to the
            // default answer.
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * The category is set first because notifyDataSetChanged counts the pages of the new
         * category.
         */
        public void setCategory(int category) {
            this.category = category;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Ceiling division: 45 emojis at 20 per page gives 2 full pages plus 1 page for the
            // other 5, so 3 in all; no emojis gives 0 pages.
            int count = EmotionHelper.getEmotionCount(category) / emotionsPerPage;
            if (EmotionHelper.getEmotionCount(category) % emotionsPerPage != 0) {
                count++;
            }
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView view = new GridView(container.getContext());
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setNumColumns(columnCount);
            view.setSelector(new ColorDrawable(0));
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // Page n starts at emoji n*20, e.g. page 2 at index 40. The grid adapter keeps its own
            // copy of the category.
            view.setAdapter(new EmotionGridAdapter(emotionsPerPage * position, category));
            container.addView(view);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    VdsAgent.onItemClick(this, adapterView, view, position, id);
                    // The item id is the emoji's resource id, or -1 for the delete cell. The
                    // category here is read from the pager adapter at tap time.
                    int resIds = (int) id;
                    String emotionName = EmotionHelper.getEmotionName(resIds, category);
                    if (emotionClickListener != null) {
                        emotionClickListener.onEmotionClick(emotionName, resIds);
                    }

                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class EmotionGridAdapter extends BaseAdapter {
        private int startIndex;
        private int category;

        private EmotionGridAdapter(int startIndex, int category) {
            this.startIndex = startIndex;
            this.category = category;
        }

        @Override
        public int getCount() {
            // Cells are the remaining emojis capped at 20, plus the delete cell: with 45 emojis,
            // page 0 has 21 cells and page 2 has 5 + 1 = 6.
            int nCount = EmotionHelper.getEmotionCount(category) - startIndex;
            if (nCount > emotionsPerPage) {
                nCount = emotionsPerPage + 1;
            } else {
                nCount += 1;
            }
            return nCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The last cell is the delete cell and gets id -1, which the click handler passes on
            // as resIds.
            if (position == getCount() - 1) {
                return -1;
            }
            return EmotionHelper.getEmotionResId(startIndex + position, category);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RatioImageView imageView;
            // Reuses a recycled cell when the grid offers one; it can be cast because this adapter
            // creates only RatioImageView cells.
            if (convertView == null) {
                imageView = new RatioImageView(parent.getContext());
            } else {
                imageView = (RatioImageView) convertView;
            }

            //修改默认背景色
            imageView.setBackgroundResource(R.drawable.transparent_to_gray_selector);

            imageView.setRatio(1F);
            // Every cell except the last shows emoji startIndex + position; the last shows the
            // delete icon.
            if (position != getCount() - 1) {
                imageView.setImageResource(EmotionHelper.getEmotionResId(startIndex + position, category));
            } else {
                imageView.setImageResource(R.drawable.emotion_del);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Category 0 for yy_emotion and 1 for normal_emotion; other ids are ignored.
        switch (v.getId()) {
            case R.id.yy_emotion:
                updateThemeColors(0);
                pagerAdapter.setCategory(0);
                break;
            case R.id.normal_emotion:
                updateThemeColors(1);
                pagerAdapter.setCategory(1);
                break;
            default:
                break;
        }
    }

    public void showPanel() {
        showPanel(true);
    }

    public void showPanel(boolean animate) {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Opens only from a height of 0 and not while an animation has started, so repeated calls
        // do nothing. The height must first be 0, either from the layout or from hidePanel. Each
        // open starts on the first page.
        if (layoutParams != null && layoutParams.height == 0
                && (heightAnimator == null || !heightAnimator.isStarted())) {
            viewPager.setCurrentItem(0, false);
            if (animate) {
                // The full height is page + indicator + padding, e.g. at density 3: 435 + 60 + 150
                // = 645. It grows over 120ms after a 100ms delay.
                heightAnimator = ValueAnimator.ofInt(0, pageHeight + indicatorHeight + paddingPx);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each frame writes the animated height into the same params and reapplies
                        // them, which triggers a new layout.
                        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                        setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.setDuration(120);
                heightAnimator.setInterpolator(new DecelerateInterpolator());
                heightAnimator.setStartDelay(100);
                heightAnimator.start();
            } else {
                layoutParams.height = pageHeight + indicatorHeight + paddingPx;
                setLayoutParams(layoutParams);
            }
        }
    }

    public void hidePanel() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // A running or delayed animation is cancelled first, so it cannot keep growing the
            // panel after the collapse.
            if (heightAnimator != null) {
                heightAnimator.cancel();
                heightAnimator = null;
            }
            if (layoutParams.height != 0) {
                layoutParams.height = 0;
                setLayoutParams(layoutParams);
            }
        }
    }
}
