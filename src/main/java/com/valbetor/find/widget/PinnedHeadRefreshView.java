/*
 * Builds a pull-to-refresh list whose tab bar first scrolls as a list header and then pins to the
 * top of this layout once the list has scrolled past its first row. initViews puts a ListView
 * inside a RefreshAndLoadView and adds two headers: a top header view and a fixed-height container
 * holding the inflated tab head. It also wires the tab, scroll and gesture listeners. On scroll,
 * the list listener calls setHeadAttached, which moves headView between that container and this
 * RelativeLayout in a posted runnable. No pinning happens until a one-time layout pass makes
 * pinnedThreshold positive, and the position saved when scrolling goes idle is restored by
 * setAdapter.
 */
package com.valbetor.find.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbetor.common.widget.ExtendedTabSwitcher;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.find.R;

import app.ui.UiUtils;

public class PinnedHeadRefreshView extends RelativeLayout {
    public RefreshAndLoadView refreshView;
    public ListView listView;
    public LinearLayout pinnedContainer;
    public View headView, topHeader;
    public ExtendedTabSwitcher tabSwitcher ;
    public PinnedHeadListener pinnedHeadListener;

    // 手势判定
    public GestureDetector gestureDetector;
    /**
     * Set true on every down and false on a single tap up by GestureListener; setDisableItemClick
     * also writes it.
     */
    public boolean itemClickDisabled = true;       // 点击事件禁用标志
    /**
     * The first onScroll or onFling that finds this true clears it, so only that first event of a
     * gesture decides horizontalFling; nothing in this class sets it back to true.
     */
    public boolean gestureEnabled = true;          // 手势判定标志
    public boolean horizontalFling = false;        // 横向滑动判定标志
    /**
     * A copy obtained from the down event, so it stays readable after the framework recycles the
     * event it was passed.
     */
    public MotionEvent lastDownEvent;

    // 位置保存
    public int firstPosition;
    /**
     * firstPosition and firstOffset are written only when scrolling goes idle; setAdapter uses
     * them to put the list back at the same row and pixel offset.
     */
    public int firstOffset;

    // 吸顶
    public boolean headPinned = false;             // 是否已吸顶
    /**
     * Stays 0 until the tab container's first global layout; while it is 0 both scroll callbacks
     * skip pinning, and its value is only ever tested for being positive.
     */
    public float pinnedThreshold = 0;              // 吸顶阈值
    public int[] contentLocation = new int[2];     // 内容区域定位

    /**
     * When false, setHeadAttached(true) leaves the head in the list; moving it back into the list
     * is not gated by this flag.
     */
    public boolean headAttachable = true;          // 是否可以将tab布局从列表中脱下来固定在顶部

    /**
     * The given view becomes the first list header, above the tab container; it is stored before
     * initViews, which would otherwise create an empty placeholder.
     */
    public PinnedHeadRefreshView(Context context, View headerView) {
        super(context);
        this.topHeader = headerView;
        initViews(context);
    }

    /**
     * Inflation path, which has no top header, so initViews supplies an empty View in its place.
     */
    public PinnedHeadRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Context context;

    public int getCurCheckedIndex() {
        return tabSwitcher.getCurCheckedIndex();
    }

    public RefreshAndLoadView getRefreshAndLoadView() {
        return refreshView;
    }

    public ExtendedTabSwitcher getTabSwitcher() {
        return tabSwitcher;
    }

    public final void initViews(Context context) {
        this.context = context;

        // The placeholder keeps the header count at two, so the tab container is always at list
        // position 1.
        if (this.topHeader == null) {
            this.topHeader = new View(getContext());
        }

        refreshView = new RefreshAndLoadView(getContext());
        refreshView.setIsEnableLoading(true);
        refreshView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Added first, so a headView added later to this RelativeLayout draws on top of the list.
        addView(refreshView);

        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        // Inflated with no parent, so its layout params are set by hand below and again whenever
        // it returns to the container.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.find_include_common_pinned_head, null);

        //==============tab切换布局================
        pinnedContainer = new LinearLayout(getContext());
        // measure(0, 0) passes UNSPECIFIED in both axes, giving the head's natural height; the
        // container is fixed to that height so its list row keeps its size after headView is moved
        // out, and rows below do not shift.
        headView.measure(0, 0);
        pinnedContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headView.getMeasuredHeight()));

        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pinnedContainer.addView(headView);

        // Runs once: reads the screen position of the window's content area and sets the threshold
        // 48 dp below its top; for example, a content top of 75 px and 48 dp converting to 96 px
        // gives 171. The listener then removes itself.
        pinnedContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((Activity) getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLocationOnScreen(contentLocation);
                pinnedThreshold = contentLocation[1] + UiUtils.dpToPx(context, 48);
                pinnedContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        listView = new ListView(getContext());
        refreshView.addView(listView);
        // A cache color hint of 0 is transparent.
        listView.setCacheColorHint(0);

        // 取消上下回弹效果
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listView.setDivider(UiUtils.getDrawableCompat(context, R.drawable.find_divide_shape_rectangle2)); //添加分割线
        // Both headers are added as not selectable with no data object, and header dividers are
        // turned off so the divider drawable appears only between adapter rows.
        listView.addHeaderView(topHeader, null, false);
        listView.addHeaderView(pinnedContainer, null, false);
        listView.setHeaderDividersEnabled(false);
        // The tab switcher lives inside headView, so it travels with the head whether it is pinned
        // or in the list.
        tabSwitcher = headView.findViewById(R.id.tab_switcher);
        // Each tab callback is forwarded to pinnedHeadListener when one is set; with none set, tab
        // changes are ignored here.
        tabSwitcher.setListener(new ExtendedTabSwitcher.OnTabSwitchListener() {
            @Override
            public void onRightTabSelected() {
                if (pinnedHeadListener != null) {
                    pinnedHeadListener.onLeftTabSelected();
                }
            }

            @Override
            public void onLeftTabSelected() {
                if (pinnedHeadListener != null) {
                    pinnedHeadListener.onRightTabSelected();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 保存当前listview的位置
                    firstPosition = listView.getFirstVisiblePosition();
                    View firstChild = listView.getChildAt(0);
                    // With no child laid out, firstOffset keeps its previous value while
                    // firstPosition is still updated.
                    if(firstChild != null) {
                        firstOffset = firstChild.getTop();
                    }

                    // isListScrolled is true once the top header has left the screen, for example
                    // first visible position 1 (the tab container) pins the head, and position 0
                    // puts it back in the list.
                    if (pinnedThreshold > 0) {
                        setHeadAttached(isListScrolled());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll step, so a runnable is posted each time; the parent checks
                // in setHeadAttached turn repeats into no-ops.
                if (pinnedThreshold > 0) {
                    setHeadAttached(isListScrolled());
                }
            }
        });
    }

    /**
     * Positions count headers: 0 is topHeader, 1 is pinnedContainer and adapter rows start at 2.
     */
    public final boolean isListScrolled() {
        return listView.getFirstVisiblePosition() > 0;
    }

    //===============公有方法==============

    /**
     * 设置adapter数据
     * @param adapter
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        // Restores the last idle position; before any scroll has gone idle both values are 0, so
        // the list starts at the top.
        listView.setSelectionFromTop(firstPosition, firstOffset);
    }
    /**
     * 设置点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setDisableItemClick(boolean disableItemClick) {
        itemClickDisabled = disableItemClick;
    }
    public void setRefreshEnabled(boolean enabled) {
        refreshView.setEnabled(enabled);
    }

    /**
     * 上边tab切换布局监听事件
     * @param pinnedHeadListener
     */
    public void setOnPinnedHeadListener(PinnedHeadListener pinnedHeadListener) {
        this.pinnedHeadListener = pinnedHeadListener;
    }
    /**
     * 设置左侧tab文字
     * @param leftText
     */
    public void setLeftTabText(String leftText) {
        tabSwitcher.setLeftTabText(leftText);
    }
    public void setRightTabText(String rightText) {
        tabSwitcher.setRightTabText(rightText);
    }

    //===============手势判定==============
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            itemClickDisabled = true;

            lastDownEvent = MotionEvent.obtain(event);
            return false;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 横向判定标志
            if (gestureEnabled) {
                gestureEnabled = false;

                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalFling = true;
                }
            }
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            itemClickDisabled = false;
            return false;
        }

        /**
         * 手势判定
         * 滚动位置判定
         * @param e1 The first down motion event that started the scrolling.
         * @param e2 The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last
         *              call to onScroll. This is NOT the distance between {@code e1}
         *              and {@code e2}.
         * @param distanceY The distance along the Y axis that has been scrolled since the last
         *              call to onScroll. This is NOT the distance between {@code e1}
         *              and {@code e2}.
         * @return
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 横向判定标志
            if (gestureEnabled) {
                gestureEnabled = false;

                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalFling = true;
                }
            }
            return false;
        }
    }

    /**
     * 设置head吸附
     * @param attached
     */
    public final void setHeadAttached(final boolean attached) {
        // Posting defers the view move to a later pass of the UI thread's queue, outside the
        // scroll callback that asked for it.
        this.post(new Runnable() {
            @Override
            public void run() {
                if(attached) {
                    // The parent check keeps repeated attach requests from re-adding a head that
                    // is already pinned.
                    if (headView.getParent() != PinnedHeadRefreshView.this && headAttachable) {
                        pinnedContainer.removeView(headView);
                        // Index -1 appends the head as the last child, so it draws above
                        // refreshView; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height,
                        // and with no rules it sits at the top-left.
                        addView(headView, -1, -2);
                    }
                } else {
                    if (headView.getParent() == PinnedHeadRefreshView.this) {
                        PinnedHeadRefreshView.this.removeView(headView);
                        // Replaces the RelativeLayout params that addView gave the head before it
                        // goes back into the LinearLayout container.
                        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        pinnedContainer.addView(headView);
                    }
                }
            }
        });
    }

    /**
     * 设置列表中tab切换布局容器是否可见
     * @param visible
     */
    public void setPinnedVisible(boolean visible) {
        if(visible) {
            pinnedContainer.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the container's fixed height in the list, so rows
            // do not move when it is hidden.
            pinnedContainer.setVisibility(INVISIBLE);
        }
    }

    //===============接口==============
    public interface PinnedHeadListener {
        void onRightTabSelected();
        void onLeftTabSelected();
    }
}
