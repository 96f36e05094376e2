/*
 * Gives each RecyclerView item a left and bottom gap of spacing pixels, then removes the left gap
 * from any item whose layout position is a multiple of the span, so the first item of each row
 * sits flush left.
 */
package com.valbetor.find.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;

    /**
     * With one argument the span defaults to 3, as in a three-column grid.
     */
    public SpaceItemDecoration(int spacing) {
        this(spacing, 3);
    }

    public SpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spacing;
        outRect.bottom = spacing;

        int span = spanCount;
        // With exactly 2 or 4 items, rows are treated as two wide: for 4 items, positions 0 and 2
        // lose their left gap while 1 and 3 keep it.
        if(parent.getAdapter() != null && (parent.getAdapter().getItemCount() == 2 || parent.getAdapter().getItemCount() == 4)){
            // This uses 2 for this call only; the field keeps its value for later item counts.
            span = 2;
        }
        //加了这句代码之后 每行第一个的左边的空距离就没有了
        if (parent.getChildLayoutPosition(view) % span == 0)
            outRect.left = 0;
    }
}
