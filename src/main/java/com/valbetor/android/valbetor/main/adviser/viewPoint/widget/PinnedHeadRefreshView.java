/*
 * Wraps a pull-to-refresh list whose second header row holds a two-tab switcher, and lifts that
 * switcher out of the list to sit fixed at the top of this layout once the list scrolls past its
 * first row. The constructor builds the whole tree: a RefreshAndLoadView holding a ListView, with
 * the caller's header view and a fixed-height container for the tab row added as non-selectable
 * headers. Scroll callbacks check whether the list is scrolled and post a move of the tab row
 * between that container and this layout; nothing is pinned until a first global layout has set a
 * positive top offset. Tab selections are forwarded to an OnPinnedHeadListener, and the position
 * saved at the last idle scroll is reapplied whenever a new adapter is set.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.ExtendedTabSwitcher;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public class PinnedHeadRefreshView extends RelativeLayout {

    /**
     * Top list header from the caller; replaced by an empty View when null, so the tab container
     * is always at header position 1.
     */
    private View customHeaderView;

    private  OnPinnedHeadListener pinnedHeadListener;

    private GestureDetector gestureDetector;

    /**
     * Receives the tab switcher's left and right selections through the listener set in initViews;
     * selections are dropped while no listener is set.
     */
    public interface OnPinnedHeadListener {
        public void onLeftTabSelected();
        public void onRightTabSelected();
    }

    private RefreshAndLoadView refreshAndLoadView;

    private ListView listView;
    private LinearLayout headerContainer;
    private  ExtendedTabSwitcher tabSwitcher;
    /**
     * Written by setDisableItemClick and by the gesture listener, which sets it true on each down
     * and false on a single tap up.
     */
    private boolean itemClickEnabled = true;
    private View pinnedHeadView;
    /**
     * Cleared by the first scroll or fling the gesture listener sees; only that first gesture can
     * set horizontalScrolling.
     */
    private boolean firstScrollPending = true;
    private boolean horizontalScrolling = false;
    private boolean scrollLocked = false;
    private MotionEvent lastTouchEvent;

    /**
     * Adapter position and pixel top of the first visible row, captured whenever scrolling goes
     * idle and reapplied by setAdapter; both start at 0.
     */
    private int firstVisiblePosition;
    private int firstVisibleTop;
    /**
     * Screen y of the window content view plus 48dp, computed once after the first global layout;
     * while it is still 0 the scroll callbacks neither pin nor unpin the tab row.
     */
    private float pinnedTopOffset = 0;

    public PinnedHeadRefreshView(Context context, View customHeaderView) {
        super(context);

        this.customHeaderView = customHeaderView;

        initViews();
    }

    private void initViews() {

        if(customHeaderView == null) {
            customHeaderView = new View(getContext());
        }

        refreshAndLoadView = new RefreshAndLoadView(getContext());
        refreshAndLoadView.setIsEnableLoading(true);
        refreshAndLoadView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(refreshAndLoadView);

        gestureDetector  = new GestureDetector(getContext(), new InnerGestureListener());
        // Inflated with no parent; it starts inside headerContainer and is moved between there and
        // this layout by updatePinnedHead.
        pinnedHeadView = LayoutInflater.from(getContext()).inflate(R.layout.include_common_pinned_head, null);

        headerContainer = new LinearLayout(getContext());


        // measure(0, 0) passes UNSPECIFIED specs, giving the row's natural height; the container
        // is fixed to that height, so the list keeps the same gap whether the row sits inside it
        // or is pinned above.
        pinnedHeadView.measure(0, 0);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pinnedHeadView.getMeasuredHeight()));
        pinnedHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContainer.addView(pinnedHeadView);

        // The content view's screen position is known only after layout, so it is read in the
        // first global layout pass and the listener then removes itself. The context must be an
        // Activity, or the cast throws.
        headerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((Activity)getContext()).getWindow().findViewById(
                        android.R.id.content).getLocationOnScreen(screenLocation);
                pinnedTopOffset = screenLocation[1] + UIUtil.dpToPx(48);
                headerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        listView = new ListView(getContext());
        refreshAndLoadView.addView(listView);

        listView.setCacheColorHint(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(UIUtil.getDrawable(R.drawable.divide_shape_rectangle2));


        // Both headers are non-selectable and added in this order: caller header at position 0,
        // tab container at position 1.
        listView.addHeaderView(customHeaderView, null, false);
        listView.addHeaderView(headerContainer, null, false);
        listView.setHeaderDividersEnabled(false);

        tabSwitcher = (ExtendedTabSwitcher) pinnedHeadView.findViewById(R.id.tab_switcher);
        tabSwitcher.setListener(new ExtendedTabSwitcher.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                if(pinnedHeadListener != null) {
                    pinnedHeadListener.onLeftTabSelected();
                }
            }

            @Override
            public void onRightSelected() {
                if(pinnedHeadListener != null) {
                    pinnedHeadListener.onRightTabSelected();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Saves the position for a later setAdapter; if the list has no children, the
                // previous top value is kept.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    if(v != null) {
                        firstVisibleTop = v.getTop();
                    }
                    if(pinnedTopOffset > 0) {
                        updatePinnedHead(isListScrolled());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll frame, each posting a runnable; the parent checks in
                // updatePinnedHead make repeated posts with the same flag do nothing.
                if(pinnedTopOffset > 0) {
                    updatePinnedHead(isListScrolled());
                }
            }
        });
    }

    /**
     * Posts the move to the UI thread so it runs after the current scroll callback returns.
     * Pinning takes the row out of the container and adds it to this RelativeLayout after the
     * RefreshAndLoadView, so it draws over the top of the list; unpinning reverses that and resets
     * plain layout params before re-adding it to the container.
     */
    private void updatePinnedHead(final boolean pinned) {
        post(new Runnable() {
            @Override
            public void run() {
                if(pinned) {
                    // Pins only while canPin is set and the row is not already a child of this
                    // layout.
                    if(pinnedHeadView.getParent() != PinnedHeadRefreshView.this && canPin) {
                        headerContainer.removeView(pinnedHeadView);
                        PinnedHeadRefreshView.this.addView(pinnedHeadView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    if(pinnedHeadView.getParent() == PinnedHeadRefreshView.this) {
                        PinnedHeadRefreshView.this.removeView(pinnedHeadView);
                        pinnedHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        headerContainer.addView(pinnedHeadView);
                    }
                }
            }
        });
    }

    /**
     * True once the caller header at position 0 has fully left the screen. Example: with the
     * header half visible the first position is 0, giving false; scroll until it is gone and the
     * position becomes 1, giving true.
     */
    private boolean isListScrolled() {
        return listView.getFirstVisiblePosition() > 0;
    }

    public void setOnPinnedHeadListener(OnPinnedHeadListener pinnedHeadListener) {
        this.pinnedHeadListener = pinnedHeadListener;
    }

    /**
     * Stores the argument unchanged in itemClickEnabled.
     */
    public void setDisableItemClick(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    /**
     * A new adapter puts the list back at the top, so the position saved at the last idle scroll
     * is reapplied; if the list has never gone idle, this is position 0 at offset 0.
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
    }

    public void setLeftTabText(String text) {
        tabSwitcher.setLeftTabText(text);
    }

    public void setRightTabText(String text) {
        tabSwitcher.setRightTabText(text);
    }

    public RefreshAndLoadView getRefreshAndLoadView() {
        return refreshAndLoadView;
    }

    public int getCurCheckedIndex() {
        return tabSwitcher.getCurCheckedIndex();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Affects only the in-list container; INVISIBLE keeps its height, so the rows below do not
     * shift. A tab row currently pinned to this layout stays as it is.
     */
    public void setPinnedHeadVisible(boolean visible) {
        if(visible) {
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.INVISIBLE);
        }
    }

    public ExtendedTabSwitcher getTabSwitcher() {
        return tabSwitcher;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshAndLoadView.setEnabled(enabled);
    }

    /**
     * Checked before pinning in updatePinnedHead.
     */
    private boolean canPin = true;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the y coordinate.
     */
    private int[] screenLocation = new int[2];

    /**
     * Records taps and the direction of the first drag in this view's flags; it acts only on
     * events passed to gestureDetector.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            itemClickEnabled = true;
            // MotionEvent.obtain makes a copy, since the framework may reuse the event object it
            // passes in.
            lastTouchEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            itemClickEnabled = false;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(firstScrollPending) {
                firstScrollPending = false;
                // Horizontal wins only when the x movement is strictly larger: distanceX -30 and
                // distanceY 10 give 30 > 10, so horizontal; equal values stay vertical.
                if(Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalScrolling = true;
                }
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if(firstScrollPending) {
                firstScrollPending = false;
                if(Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalScrolling = true;
                }
            }

            // Unlike the other callbacks, this one returns true, marking the fling as consumed.
            return true;
        }
    }

}
