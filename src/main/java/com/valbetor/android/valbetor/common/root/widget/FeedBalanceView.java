/*
 * Lists a feed entry's stock revisions as FeedBalanceItemView rows under a yield description
 * chosen by isTillNow. The first two rows come from the inflated layout and more are created when
 * needed. Unless showAll is set, at most five rows are shown, followed by a more-line that carries
 * the total count. Taps on that line and, when enabled, on rows go to one
 * OnClickBalanceItemListener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.UIUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Feed流中盈亏类控件
 */
public class FeedBalanceView extends LinearLayout {
    // 盈亏描述（至今/十日内）
    private TextView yieldDescText;
    // 盈亏所有项
    private List<FeedBalanceItemView> itemViews;
    // 更多项
    private TextView moreText;
    // 横线
    private View divider;
    // 是否总是显示所有项
    private boolean showAll;
    /**
     * Row handlers and the more-line handler read this field at click time, so setting it after
     * binding still works.
     */
    private OnClickBalanceItemListener listener;
    /**
     * Read when a row is bound, so it must be set before bindRevision for those rows to get click
     * handlers.
     */
    private boolean itemClickable;

    public void setOnClickBalanceItemListener(OnClickBalanceItemListener listener) {
        this.listener = listener;
    }

    public FeedBalanceView(Context context) {
        super(context);
        initView();
    }

    public FeedBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.circle_balance_show_all}, 0, 0);
        showAll = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_item_balance, this);
        setBackgroundResource(R.drawable.bg_circle_balance);
        if (!isInEditMode()) {
            int padding = UIUtil.dpToPx(10);
            setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * The rows and the more-line are looked up here, after XML inflation. The divider is whichever
     * child sits just before the more-line, so the order of the layout's children matters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yieldDescText = (TextView) findViewById(R.id.circle_balance_title_yield_desc);
        itemViews = new LinkedList<>();
        itemViews.add((FeedBalanceItemView) findViewById(R.id.circles_balance_first));
        itemViews.add((FeedBalanceItemView) findViewById(R.id.circles_balance_second));
        moreText = (TextView) findViewById(R.id.circles_balance_more);
        divider = getChildAt(indexOfChild(moreText) - 1);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * true hides the more-line and divider at once; false changes nothing visible until the next
     * bindRevision.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        if (showAll) {
            moreText.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    public void setItemClickable(boolean isCicked) {
        itemClickable = isCicked;
    }

    /**
     * 绑定调仓信息
     */
    /** @see #bindRevision(JFCircleFeedVo.ContentRevision, boolean) */
    public void setRevision(JFCircleFeedVo.ContentRevision revisions, boolean isTillNow) {
        bindRevision(revisions, isTillNow);
    }

    /**
     * A null revisions object or a null stock list hides the whole view. Rows are reused by index,
     * and new ones are created only when there are more entries than rows.
     */
    public void bindRevision(JFCircleFeedVo.ContentRevision revisions, boolean isTillNow) {
        if (revisions == null || revisions.getStks() == null) {
            setVisibility(GONE);
            return;
        }
        final List<JFCircleFeedVo.Revision> revisionList = revisions.getStks();
        setVisibility(VISIBLE);
        yieldDescText.setText(isTillNow ? R.string.circle_yield_till_now : R.string.circle_yield_within_ten_day);
        final int size = revisionList.size();
        int i = 0;
        for (; i < size; ++i) {
            // Without showAll the loop stops at index 5, so i ends at min(size, 5).
            if (!showAll && i >= 5) {
                break;
            }
            final JFCircleFeedVo.Revision revision = revisionList.get(i);
            FeedBalanceItemView revisionView;
            if (i >= itemViews.size()) {
                revisionView = new FeedBalanceItemView(getContext());
                addView(revisionView, i, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemViews.add(revisionView);
            } else {
                revisionView = itemViews.get(i);
            }
            bindItem(revisionView, revision);
        }

        // Trims from the end back to i: rows past the first five are removed from the view and
        // from the list, and the rest are only hidden for reuse. Example: with 7 rows, 3 revisions
        // and no showAll, rows 6 and 5 are removed and rows 4 and 3 are hidden.
        for (int j = itemViews.size() - 1; j >= i; --j) {
            if (j >= 5) {
                removeView(itemViews.get(j));
                itemViews.remove(j);
            } else {
                itemViews.get(j).setVisibility(GONE);
            }
        }

        // Example: 8 revisions without showAll show five rows plus the more-line with 8 filled
        // into view_all_records.
        if (showAll || size <= 5) {
            moreText.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            moreText.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            moreText.setText(getResources().getString(R.string.view_all_records, size));
        }
    }

    /**
     * A null entry hides its row and drops its click handler. Otherwise isBuy picks both the label
     * and its background, the two ratios and the change are formatted as percentages with the 0.00
     * pattern, and the change colour from JFDataManager is parsed by Color.parseColor.
     */
    private void bindItem(FeedBalanceItemView itemView, final JFCircleFeedVo.Revision revision) {
        if (revision == null) {
            itemView.setVisibility(GONE);
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setVisibility(VISIBLE);
        final boolean isBuy = revision.isBuy();
        final Resources resources = getResources();
        itemView.setData(isBuy ? resources.getString(R.string.sin_buy) : resources.getString(R.string.sin_sell),
                isBuy ? R.drawable.bg_shape_buy : R.drawable.bg_shape_sell, revision.getName(), revision.getAssetId(),
                JFDataManager.formatPrice(revision.getCfmPrc()),
                JFDataManager.formatPercent(revision.getSrc(), "0.00", true),
                JFDataManager.formatPercent(revision.getTar(), "0.00", true),
                JFDataManager.formatPercent(revision.getChangePct(), "0.00", true),
                Color.parseColor(JFDataManager.getChangeColor(revision.getChangePct())));
        // Each row's handler captures its own revision and passes it to onItemClick.
        if (itemClickable) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (listener != null) {
                        listener.onItemClick(revision);
                    }
                }
            });
        }

    }

    public interface OnClickBalanceItemListener {
        void onMoreClick();

        void onItemClick(JFCircleFeedVo.Revision revision);
    }
}
