/*
 * Computes item offsets in a grid so that every column takes an equal share of the horizontal
 * spacing. The column is the adapter position modulo spanCount, which assumes each item fills one
 * span. With includeEdge, the outer edges also get spacing, every row gets verticalSpacing below
 * it, and the first row also gets it above. Without it, only inner gaps get spacing, rows after
 * the first get verticalSpacing above, and the last item's bottom is set to bottomOffset.
 */
package com.braritor.litecommonlib.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距装饰
 */
public class GridItemDecoration2 extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeEdge;
    /**
     * Not set by the constructor, so it stays 0 unless assigned directly.
     */
    public int bottomOffset;
    public int spanCount;
    public int verticalSpacing;

    public GridItemDecoration2(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;

    }




    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, left/right come out as 30/10, 20/20 and 10/30. Each
            // column totals 40, and every gap between columns totals 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, left/right come out as 0/20, 10/10 and 20/0. The
            // outer edges stay flush, and each inner gap totals 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) outRect.top = verticalSpacing; // item top
            if(parent.getAdapter() != null){
                // Only the final adapter position gets the extra bottom offset.
                if(position == parent.getAdapter().getItemCount() - 1){
                    outRect.bottom = bottomOffset ;
                }
            }
        }
    }

}
