package com.valbetor.userserver.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.userserver.adaptor.AreaCodeAdapter;

import java.util.WeakHashMap;

import app.model3.StatusCode;
import app.ui.animation.LiteAreaCodeAnimatorListener;
import app.ui.animation.LiteAreaCodeHeightUpdater;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The lite log-in's area code list. A tap posts the chosen code as a StatusCode carrying the
 * caller's "event_id" and closes the list.
 */
@Route(path = "/lite/user/AreaCodeActivity")
public class LiteAreaCodeActivity extends BaseActivity {
    /** The caller's id, sent back with the chosen code so only that caller takes it. */
    private int eventId;
    private ExpandableStickyListHeadersListView areaCodeList;
    private AreaCodeAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_foreign_area_code;
    }

    @Override
    protected void initView() {
        eventId = getIntent().getIntExtra("event_id", 0);
        areaCodeList = (ExpandableStickyListHeadersListView) findViewById(R.id.list_areacode);
        areaCodeList.setAnimExecutor(new LiteAreaCodeUi());
        adapter = new AreaCodeAdapter(this);
        adapter.setOnItemClickListener(new AreaCodeAdapter.AreaCodeClickListener() {
            @Override
            public void onItemClick(String code) {
                EventBusUtil.post(new StatusCode(eventId, code));
                finish();
            }
        });
        areaCodeList.setAdapter(adapter);
        areaCodeList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
                                      long headerId, boolean currentlySticky) {
                if (areaCodeList.isHeaderCollapsed(headerId)) {
                    areaCodeList.expand(headerId);
                } else {
                    areaCodeList.collapse(headerId);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Expands or collapses a section's item by animating its height between 0 and the height it
     * had when first seen.
     */
    public class LiteAreaCodeUi implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        private final WeakHashMap<View, Integer> heightCache = new WeakHashMap<View, Integer>();

        @Override
        public void executeAnim(View view, int animType) {
            boolean expand = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND;
            if ((expand && view.getVisibility() == View.VISIBLE)
                    || (!expand && view.getVisibility() != View.VISIBLE)) {
                return;
            }
            if (heightCache.get(view) == null) {
                int measured = view.getHeight();
                if (measured == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(areaCodeList.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    measured = view.getMeasuredHeight();
                }
                heightCache.put(view, measured);
            }
            int height = heightCache.get(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(expand ? 0 : height, expand ? height : 0);
            animator.setDuration(200);
            view.setVisibility(View.VISIBLE);
            animator.addListener(new LiteAreaCodeAnimatorListener(this,
                    expand ? View.VISIBLE : View.GONE, view, height));
            animator.addUpdateListener(new LiteAreaCodeHeightUpdater(this, lp, view));
            animator.start();
        }
    }
}
