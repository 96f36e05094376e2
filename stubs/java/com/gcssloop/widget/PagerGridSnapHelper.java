/*
 * Stand-in for PagerGridLayoutManager's PagerGridSnapHelper (com.gcssloop.widget), which no
 * registry serves. Written from how this project calls it: after a drag or fling, settles the
 * list of a PagerGridLayoutManager on a whole page.
 */
package com.gcssloop.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[2];
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getOnePageSize();
        int[] start = manager.getPageStart(page);
        int[] offsets = manager.getOffsets();
        return new int[]{start[0] - offsets[0], start[1] - offsets[1]};
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findPageStartView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPageIndexByOffset();
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        if (velocity > 0) {
            page++;
        } else if (velocity < 0) {
            page--;
        }
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return page * manager.getOnePageSize();
    }
}
