/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves.
 * Written from how this project calls it: stacks the adapter's items as cards, the top one on
 * top and a few more peeking out under it; a drag moves the top card, and on release it flies
 * off (swiped) when dragged past the threshold in an allowed direction, or goes back.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();

    private int topPosition;
    private int dragX;
    private int dragY;
    private boolean dragging;
    private View appearedView;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public View getTopView() {
        return findViewByPosition(topPosition);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) return;
        fill(recycler);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (positionStart < topPosition) {
            topPosition = Math.max(0, topPosition - Math.min(itemCount, topPosition - positionStart));
        }
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (topPosition > count) topPosition = count;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int last = Math.min(count, topPosition + visibleCount) - 1;
        float density = context.getResources().getDisplayMetrics().density;
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            int index = position - topPosition;
            view.setRotation(0);
            if (index == 0) {
                view.setTranslationX(dragX);
                view.setTranslationY(dragY);
                view.setScaleX(1f);
                view.setScaleY(1f);
                if (width > 0) view.setRotation(maxDegree * dragX / width);
                view.bringToFront();
            } else {
                float progress = overlayInterpolator.getInterpolation(Math.min(1f, dragRatio()));
                float scale = (float) Math.pow(scaleInterval, index - progress);
                float shift = (index - progress) * translationInterval * density;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationX(stackShiftX(shift));
                view.setTranslationY(stackShiftY(shift));
            }
        }
        java.util.List<RecyclerView.ViewHolder> scraps = new java.util.ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder scrap : scraps) {
            removeAndRecycleView(scrap.itemView, recycler);
        }
        View top = findViewByPosition(topPosition);
        if (top != null && top != appearedView) {
            appearedView = top;
            if (listener != null) listener.onCardAppeared(top, topPosition);
        }
    }

    private float stackShiftX(float shift) {
        switch (stackFrom) {
            case Left: case TopAndLeft: case BottomAndLeft: return -shift;
            case Right: case TopAndRight: case BottomAndRight: return shift;
            default: return 0;
        }
    }

    private float stackShiftY(float shift) {
        switch (stackFrom) {
            case Top: case TopAndLeft: case TopAndRight: return -shift;
            case Bottom: case BottomAndLeft: case BottomAndRight: return shift;
            default: return 0;
        }
    }

    private float dragRatio() {
        int width = getWidth();
        int height = getHeight();
        float rx = width == 0 ? 0 : Math.abs(dragX) / (width * 1f);
        float ry = height == 0 ? 0 : Math.abs(dragY) / (height * 1f);
        return Math.max(rx, ry);
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod.canSwipeManually() && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod.canSwipeManually() && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragging = true;
        dragX -= dx;
        fill(recycler);
        if (listener != null) listener.onCardDragging(dragDirection(), dragRatio());
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragging = true;
        dragY -= dy;
        fill(recycler);
        if (listener != null) listener.onCardDragging(dragDirection(), dragRatio());
        return dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || !dragging) return;
        dragging = false;
        Direction direction = dragDirection();
        final View top = findViewByPosition(topPosition);
        if (dragRatio() >= swipeThreshold && directions.contains(direction) && top != null) {
            final int swiped = topPosition;
            float flyX = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : top.getTranslationX();
            float flyY = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : top.getTranslationY();
            top.animate().translationX(flyX).translationY(flyY).setDuration(200).start();
            dragX = 0;
            dragY = 0;
            topPosition++;
            if (listener != null) {
                listener.onCardDisappeared(top, swiped);
                listener.onCardSwiped(direction);
            }
            top.postDelayed(this::requestLayout, 200);
        } else {
            dragX = 0;
            dragY = 0;
            if (top != null) {
                top.animate().translationX(0).translationY(0).rotation(0).setDuration(150).start();
            }
            if (listener != null) listener.onCardCanceled();
            requestLayout();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        topPosition = position;
        dragX = 0;
        dragY = 0;
        requestLayout();
    }
}
