/*
 * Stand-in for PagerGridLayoutManager (com.gcssloop.widget), which no registry serves. Written
 * from how this project calls it: lays items out in pages of rows x columns cells, pages side
 * by side (HORIZONTAL) or stacked (VERTICAL), each page the size of the RecyclerView, and tells
 * a listener the page count and the current page. The project calls some members by the short
 * names its shrinker gave them (a_2, z, C), kept here as declared.
 */
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /** a: the page at pageIndex became current. b: the number of pages changed. */
    public interface a_2 {
        void a(int pageIndex);

        void b(int pageSize);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;
    private int mOffsetX;
    private int mOffsetY;
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;
    private boolean mAllowContinuousScroll = true;
    private a_2 mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = Math.max(rows, 1);
        mColumns = Math.max(columns, 1);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    /** setAllowContinuousScroll: when false a fling moves at most one page. */
    public void z(boolean allow) {
        mAllowContinuousScroll = allow;
    }

    public boolean isAllowContinuousScroll() {
        return mAllowContinuousScroll;
    }

    /** setPageListener */
    public void C(a_2 listener) {
        mPageListener = listener;
        mLastPageCount = -1;
        mLastPageIndex = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getPageCount() {
        int count = getItemCount();
        return count == 0 ? 0 : (count + mOnePageSize - 1) / mOnePageSize;
    }

    private int maxOffset() {
        int pages = getPageCount();
        if (pages <= 1) return 0;
        return mOrientation == HORIZONTAL ? (pages - 1) * usableWidth() : (pages - 1) * usableHeight();
    }

    int getPageIndexByOffset() {
        if (mOrientation == HORIZONTAL) {
            int w = usableWidth();
            return w <= 0 ? 0 : (mOffsetX + w / 2) / w;
        }
        int h = usableHeight();
        return h <= 0 ? 0 : (mOffsetY + h / 2) / h;
    }

    /** The scroll offset of the start of a page. */
    int[] getPageStart(int pageIndex) {
        if (mOrientation == HORIZONTAL) {
            return new int[]{pageIndex * usableWidth(), 0};
        }
        return new int[]{0, pageIndex * usableHeight()};
    }

    int[] getOffsets() {
        return new int[]{mOffsetX, mOffsetY};
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            notifyPages();
            return;
        }
        if (state.isPreLayout()) return;
        mOffsetX = Math.min(mOffsetX, mOrientation == HORIZONTAL ? maxOffset() : 0);
        mOffsetY = Math.min(mOffsetY, mOrientation == VERTICAL ? maxOffset() : 0);
        fill(recycler);
        notifyPages();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int cellW = usableWidth() / mColumns;
        int cellH = usableHeight() / mRows;
        int pageW = usableWidth();
        int pageH = usableHeight();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / mOnePageSize;
            int inPage = i % mOnePageSize;
            int row = inPage / mColumns;
            int col = inPage % mColumns;
            int left = getPaddingLeft() + col * cellW + (mOrientation == HORIZONTAL ? page * pageW : 0) - mOffsetX;
            int top = getPaddingTop() + row * cellH + (mOrientation == VERTICAL ? page * pageH : 0) - mOffsetY;
            if (left + cellW <= 0 || left >= getWidth() || top + cellH <= 0 || top >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, usableWidth() - cellW, usableHeight() - cellH);
            layoutDecoratedWithMargins(view, left, top, left + cellW, top + cellH);
        }
        java.util.List<RecyclerView.ViewHolder> scraps = new java.util.ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder scrap : scraps) {
            removeAndRecycleView(scrap.itemView, recycler);
        }
    }

    private void notifyPages() {
        if (mPageListener == null) return;
        int pages = getPageCount();
        if (pages != mLastPageCount) {
            mLastPageCount = pages;
            mPageListener.b(pages);
        }
        int index = getPageIndexByOffset();
        if (index != mLastPageIndex) {
            mLastPageIndex = index;
            mPageListener.a(index);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), mOffsetX + dx));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), mOffsetY + dy));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int page = Math.max(0, position) / mOnePageSize;
        int[] start = getPageStart(page);
        mOffsetX = start[0];
        mOffsetY = start[1];
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] start = getPageStart(targetPosition / mOnePageSize);
        return new PointF(Integer.signum(start[0] - mOffsetX), Integer.signum(start[1] - mOffsetY));
    }

    /** The first item of each page, for snapping. */
    View findPageStartView() {
        int page = getPageIndexByOffset();
        int first = page * mOnePageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == first) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    int getOnePageSize() {
        return mOnePageSize;
    }
}
