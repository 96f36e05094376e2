/*
 * Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), which no registry serves.
 * Written from how this project calls it: a RecyclerView that, between showShimmerAdapter and
 * hideShimmerAdapter, shows grey placeholder rows (whose shade pulses) instead of its adapter.
 */
package com.cooltechworks.views.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private static final int DEFAULT_ITEM_COUNT = 10;

    private int mDemoChildCount = DEFAULT_ITEM_COUNT;

    private Adapter mActualAdapter;
    private final ShimmerAdapter mShimmerAdapter = new ShimmerAdapter();
    private boolean mShimmering;

    public ShimmerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mActualAdapter = adapter;
        if (!mShimmering) {
            super.setAdapter(adapter);
        }
    }

    public Adapter getActualAdapter() {
        return mActualAdapter;
    }

    /** How many placeholder rows to show. */
    public void setDemoChildCount(int count) {
        mDemoChildCount = count;
        mShimmerAdapter.notifyDataSetChanged();
    }

    public void showShimmerAdapter() {
        mShimmering = true;
        super.setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (!mShimmering) return;
        mShimmering = false;
        super.setAdapter(mActualAdapter);
    }

    private static final class ShimmerHolder extends ViewHolder {
        final ValueAnimator animator;

        ShimmerHolder(View itemView, ValueAnimator animator) {
            super(itemView);
            this.animator = animator;
        }
    }

    private final class ShimmerAdapter extends Adapter<ShimmerHolder> {
        @NonNull
        @Override
        public ShimmerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final GradientDrawable shade = new GradientDrawable();
            shade.setColor(Color.LTGRAY);
            shade.setCornerRadius(4 * density);
            for (int i = 0; i < 2; i++) {
                View bar = new View(context);
                bar.setBackground(shade);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        i == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (120 * density), (int) (12 * density));
                lp.bottomMargin = (int) (8 * density);
                row.addView(bar, lp);
            }
            ValueAnimator animator = ValueAnimator.ofInt(0xCC, 0x88);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> shade.setAlpha((Integer) a.getAnimatedValue()));
            return new ShimmerHolder(row, animator);
        }

        @Override
        public void onBindViewHolder(@NonNull ShimmerHolder holder, int position) {
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ShimmerHolder holder) {
            holder.animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ShimmerHolder holder) {
            holder.animator.cancel();
        }

        @Override
        public int getItemCount() {
            return mDemoChildCount;
        }
    }
}
