/*
 * Builds a pull-to-refresh list whose tab bar first scrolls as a list header and is then pinned to
 * the top of this layout once the list has scrolled past its first row. initViews wraps a ListView
 * in a RefreshAndLoadView and adds two list headers: an empty top view and a fixed-height
 * container holding the inflated tab head. Scroll callbacks call setHeadAttached, which moves
 * headView between that container and this RelativeLayout in a posted runnable. Pinning waits for
 * a one-time layout pass to set pinnedThreshold, and the position saved when scrolling goes idle
 * is restored by setAdapter.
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

public class PinnedHeadRefreshView2 extends RelativeLayout {
    public RefreshAndLoadView refreshView;
    public ListView listView;
    public LinearLayout pinnedContainer;
    public View headView, topHeader;
    public ExtendedTabSwitcher tabSwitcher ;
    public PinnedHeadListener pinnedHeadListener;

    // 手势判定
    public GestureDetector gestureDetector;
    /**
     * GestureListener sets this true on each down and false on a single tap up;
     * setDisableItemClick writes it too.
     */
    public boolean itemClickDisabled = true;       // 点击事件禁用标志
    /**
     * Cleared by the first onScroll or onFling that sees it true, so only that event classifies
     * the gesture; this class never sets it back.
     */
    public boolean gestureEnabled = true;          // 手势判定标志
    public boolean horizontalFling = false;        // 横向滑动判定标志
    /**
     * Obtained as a copy so it outlives the framework's recycling of the event passed to onDown.
     */
    public MotionEvent lastDownEvent;

    // 位置保存
    public int firstPosition;
    /**
     * firstPosition and firstOffset are set when scrolling goes idle and are used by setAdapter to
     * restore the row and its pixel offset.
     */
    public int firstOffset;

    // 吸顶
    public boolean headPinned = false;             // 是否已吸顶
    /**
     * Zero until the container's first global layout, and while zero no scroll callback pins or
     * unpins the head; only its sign is tested.
     */
    public float pinnedThreshold = 0;              // 吸顶阈值
    public int[] contentLocation = new int[2];     // 内容区域定位

    /**
     * Blocks only pinning; a head already pinned can still be returned to the list.
     */
    public boolean headAttachable = true;          // 是否可以将tab布局从列表中脱下来固定在顶部

    /**
     * topHeader is always null here, so initViews creates an empty View as the first header.
     */
    public PinnedHeadRefreshView2(Context context, AttributeSet attrs) {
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

        if (this.topHeader == null) {
            // The placeholder keeps the tab container at list position 1 in every case.
            this.topHeader = new View(getContext());
        }

        refreshView = new RefreshAndLoadView(getContext());
        refreshView.setIsEnableLoading(true);
        refreshView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // As the first child, the refresh view is drawn beneath any headView later added to this
        // layout.
        addView(refreshView);

        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        // Inflated without a parent, so the code assigns its layout params itself.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.find_include_common_pinned_head, null);

        //==============tab切换布局================
        pinnedContainer = new LinearLayout(getContext());
        // An UNSPECIFIED measure yields the head's natural height, which fixes the container's
        // height so its slot in the list stays the same size while headView is pinned elsewhere.
        headView.measure(0, 0);
        pinnedContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headView.getMeasuredHeight()));

        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pinnedContainer.addView(headView);

        // One-shot: stores the content area's screen top in contentLocation and adds 48 dp, for
        // example 60 px plus 144 px at three pixels per dp gives 204, then unregisters itself.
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
        // Transparent cache color hint.
        listView.setCacheColorHint(0);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listView.setDivider(UiUtils.getDrawableCompat(context, R.drawable.find_divide_shape_rectangle2)); //添加分割线
        // Headers are not selectable and carry no data; header dividers are disabled so dividers
        // show only between adapter rows.
        listView.addHeaderView(topHeader, null, false);
        listView.addHeaderView(pinnedContainer, null, false);
        listView.setHeaderDividersEnabled(false);
        // Found inside headView, so the tabs move along with the head.
        tabSwitcher = headView.findViewById(R.id.tab_switcher);
        // Tab callbacks reach pinnedHeadListener only when one has been set.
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
                // Only the idle state saves the position; if no child is laid out, the old
                // firstOffset is kept.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 保存当前listview的位置
                    firstPosition = listView.getFirstVisiblePosition();
                    View firstChild = listView.getChildAt(0);
                    if(firstChild != null) {
                        firstOffset = firstChild.getTop();
                    }

                    // Attach when the first visible position is above 0, meaning the top header is
                    // off screen; at position 0 the head goes back into the list.
                    if (pinnedThreshold > 0) {
                        setHeadAttached(isListScrolled());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called for each scroll step; repeated posts are harmless because setHeadAttached
                // checks headView's current parent.
                if (pinnedThreshold > 0) {
                    setHeadAttached(isListScrolled());
                }
            }
        });
    }

    /**
     * Position 0 is topHeader and 1 is pinnedContainer; adapter rows start at 2.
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
        // On the first call both saved values are 0, which puts the list at its top.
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
        // The move runs on a later pass of the UI thread's queue instead of inside the scroll
        // callback.
        this.post(new Runnable() {
            @Override
            public void run() {
                if(attached) {
                    // Skipped when the head is already a child of this layout or pinning is turned
                    // off.
                    if (headView.getParent() != PinnedHeadRefreshView2.this && headAttachable) {
                        pinnedContainer.removeView(headView);
                        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT); appended last, so
                        // it draws over the list at the top.
                        addView(headView, -1, -2);
                    }
                } else {
                    if (headView.getParent() == PinnedHeadRefreshView2.this) {
                        PinnedHeadRefreshView2.this.removeView(headView);
                        // Fresh generic params replace the ones this RelativeLayout assigned,
                        // before the head rejoins the container.
                        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        pinnedContainer.addView(headView);
                    }
                }
            }
        });
    }

    //===============接口==============
    public interface PinnedHeadListener {
        void onRightTabSelected();
        void onLeftTabSelected();
    }
}
