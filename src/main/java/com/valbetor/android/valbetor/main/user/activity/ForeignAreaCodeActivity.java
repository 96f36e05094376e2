/*
 * Lists area codes in a sticky-header list whose sections collapse and expand when their header is
 * tapped. The adapter is built from the intent's "subscriberId", which defaults to 257. The list
 * delegates section animation to AnimationExecutor, which grows or shrinks a view's height over
 * 200 ms. Full heights are cached per view in heightCache, which is shared by every animation.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.adapter.AreaCodeAdapter;

import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ForeignAreaCodeActivity extends BaseTitleBarActivity {
    private ExpandableStickyListHeadersListView areaCodeList;
    private AreaCodeAdapter adapter;
    private int subscriberId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foreign_area_code;
    }

    @Override
    protected void initViews() {
        subscriberId = getIntent().getIntExtra("subscriberId", 257);

        areaCodeList = (ExpandableStickyListHeadersListView) findViewById(R.id.list_areacode);
        areaCodeList.setAnimExecutor(new AnimationExecutor());
        adapter = new AreaCodeAdapter(this, subscriberId);
        areaCodeList.setAdapter(adapter);
        areaCodeList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId, boolean currentlySticky) {
                // Each tap toggles the section under that header between collapsed and expanded.
                if (areaCodeList.isHeaderCollapsed(headerId)) {
                    areaCodeList.expand(headerId);
                } else {
                    areaCodeList.collapse(headerId);
                }
            }
        });

        titleBar.setTitleTxt(R.string.beglong_to_area_code);
    }


    /**
     * Keys are held weakly, so views the list discards can still be collected; each view's full
     * height is measured once and reused for every later animation.
     */
    WeakHashMap<View, Integer> heightCache = new WeakHashMap<View, Integer>();

    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {

        // state 0 展开，1 收起
        @Override
        public void executeAnim(final View view, final int state) {

            // A request that matches the current state, expanding a visible view or collapsing a
            // hidden one, is ignored.
            if ((state == 0 && view.getVisibility() == View.VISIBLE)
                    || (1 == state && view.getVisibility() != View.VISIBLE)) {
                return;
            }
            if (heightCache.get(view) == null) {
                int measured = view.getHeight();
                // A view that has not been laid out, such as a GONE one, reports height 0, so it
                // is measured at the list's exact width with unbounded height to get its natural
                // height.
                if (measured == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(areaCodeList.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    measured = view.getMeasuredHeight();
                }
                heightCache.put(view, measured);

            }

            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            final int height = heightCache.get(view);
            // Expanding runs 0 to the cached height and collapsing runs the reverse; e.g. a cached
            // 120 px collapses from 120 down to 0.
            float start = state == 0 ? 0 : height;
            float end = state == 0 ? height : 0;

            ValueAnimator animator = ValueAnimator.ofFloat(start, end);

            animator.setDuration(200);
            // Made visible before starting, so both the growing and the shrinking frames are
            // drawn.
            view.setVisibility(View.VISIBLE);

            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (state == 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }

                    // The full height is restored after the animation; a collapsed view is already
                    // GONE and takes no space, and the next animation starts from the cached value
                    // anyway.
                    view.getLayoutParams().height = height;

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // Each frame truncates the animated float to an int height and applies it to
                    // the view.
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    view.setLayoutParams(lp);
                    view.requestLayout();
                }
            });

            animator.start();

        }
    }

}
