/*
 * Gives RecyclerView grid items offsets so that columns and rows are separated by even gaps, with
 * or without an outer border of the same size. Each item's column is its adapter position modulo
 * spanCount, which holds only if every item spans one column, and spanCount must be non-zero.
 */
package com.braritor.litecommonlib.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int verticalSpacing;
    public int horizontalSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = space;
        this.horizontalSpacing = space;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount,int verticalSpacing, int horizontalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // The left and right shares let every gap and both outer edges equal horizontalSpacing: 3
        // columns at spacing 30 give 30/10, 20/20 and 10/30. Integer division keeps gaps even:
        // spacing 10 gives 10/3, 7/6 and 4/10.
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount; // horizontalSpacing - column * ((1f / spanCount) * horizontalSpacing)
            outRect.right = (column + 1) * horizontalSpacing / spanCount; // (column + 1) * ((1f / spanCount) * horizontalSpacing)

            // Only the first row gets top spacing and every item gets bottom spacing, so rows end
            // up exactly verticalSpacing apart.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Without edges the outer sides get 0: spacing 30 over 3 columns gives 0/20, 10/10 and
            // 20/0, still 30 between columns.
            outRect.left = column * horizontalSpacing / spanCount; // column * ((1f / spanCount) * horizontalSpacing)
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount; // horizontalSpacing - (column + 1) * ((1f /    spanCount) * horizontalSpacing)
            // Rows after the first get top spacing and no item gets bottom spacing, so there is no
            // space above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
