/*
 * Row view for one portfolio ranking entry: a title with a top icon, a description and a value.
 * The constructors inflate the row layout into the view itself and bind the three text views.
 * setInfo then fills them from a PtfRank, and setChecked switches between the highlighted and
 * normal colours.
 */
package com.valbetor.android.valbetor.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.PtfRank;
import com.valbetor.android.valbetor.utils.UIUtils;

public class PtfRankInfoView extends LinearLayout {

    @InjectView(R.id.ptf_rank_title)
    TextView mPtfRankTitle;

    @InjectView(R.id.ptf_rank_desc)
    TextView mPtfRankDesc;

    @InjectView(R.id.ptf_rank_value)
    TextView mPtfRankValue;

    public PtfRankInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public PtfRankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View content = mInflater.inflate(R.layout.widget_ptf_rank_info, this);
        // The layout is attached to this view, so the binding looks up views inside this
        // LinearLayout; it must run before setInfo or setChecked use the fields.
        ButterKnife.inject(this, content);
        // White is also the background that setChecked(false) restores.
        setBackgroundResource(R.color.white);
    }

    public void setInfo(PtfRank rank) {
        mPtfRankTitle.setText(rank.title);
        mPtfRankDesc.setText(rank.desc);
        mPtfRankValue.setText(rank.value);
        // Only the types J, I, H and G set a top icon; any other type leaves the title's compound
        // drawables unchanged.
        switch (rank.type) {
            case "J":
                mPtfRankTitle.setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(R.drawable.ic_most_outbreak_selector), null, null);
                break;
            case "I":
                mPtfRankTitle.setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(R.drawable.ic_most_win_selector), null, null);
                break;
            case "H":
                mPtfRankTitle.setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(R.drawable.ic_most_steady_selector), null, null);
                break;
            case "G":
                mPtfRankTitle.setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(R.drawable.ic_most_money_selector), null, null);
                break;
        }
    }

    /**
     * The title's selected state drives the selector icons set in setInfo, so the icon changes
     * together with the colours below.
     */
    public void setChecked(boolean isChecked) {
        mPtfRankTitle.setSelected(isChecked);
        if (isChecked) {
            setBackgroundResource(R.color.activity_background);
            mPtfRankTitle.setTextColor(UIUtils.getColor(R.color.btn_orange));
            mPtfRankDesc.setTextColor(UIUtils.getColor(R.color.btn_orange));
            mPtfRankValue.setTextColor(UIUtils.getColor(R.color.btn_orange));
        } else {
            setBackgroundResource(R.color.white);
            mPtfRankTitle.setTextColor(UIUtils.getColor(R.color.title_black));
            mPtfRankDesc.setTextColor(UIUtils.getColor(R.color.tiny_gray));
            mPtfRankValue.setTextColor(UIUtils.getColor(R.color.tiny_gray));
        }
    }

}
