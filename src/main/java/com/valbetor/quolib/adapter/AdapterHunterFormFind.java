/*
 * Shows hunter forms as themed cards that also preview the first stock of each form, using the
 * item_linehunter_form_find layout. BaseQuickAdapter builds a ViewHoder per row, whose constructor
 * binds the fields, and convert fills them for each item. Theme colours come from the fragment
 * plus a black-theme check on every bind, so updateTheme only redraws the rows. The stock block is
 * shown only when the item's sub list has at least one entry. Clicks on the attention view and on
 * the rl_stk_1 area go to the adapter's item-child click listener.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.LinehunterFromVo;

public class AdapterHunterFormFind extends BaseQuickAdapter<LinehunterFromVo.ResultBean.AllEventTypeListBean, AdapterHunterFormFind.ViewHoder> {

    /**
     * Source of the text, secondary, foreground and line colours, read again on each bind.
     */
    private BaseFragment fragment;
    private ThemeManager themeManager;
    private Context context;
    /**
     * When true, cards are stretched to the screen width minus 30 dp. It is fixed at construction.
     */
    private boolean isFull;

    /**
     * Builds an adapter with normal-width cards.
     */
    public AdapterHunterFormFind(BaseFragment fragment, Context context) {
        this(fragment, context, false);
    }

    public AdapterHunterFormFind(BaseFragment fragment, Context context, boolean isFull) {
        super(com.valbetor.quolib.R.layout.item_linehunter_form_find);
        this.fragment = fragment;
        themeManager = ThemeManager.getInstance();
        this.context = context;
        this.isFull = isFull;
    }

    /**
     * Called for every bind, including reused holders, so each view that varies between items is
     * set on every call. Otherwise a reused row could keep the previous form's stock or colours.
     */
    @Override
    protected void convert(ViewHoder helper, LinehunterFromVo.ResultBean.AllEventTypeListBean item) {
        helper.tvFormName.setTextColor(fragment.getTextColor());
        helper.tvInCountTitle.setTextColor(fragment.getSubColor());
        helper.tvInCount.setTextColor(fragment.getTextColor());
        helper.tvSuccessTitle.setTextColor(fragment.getSubColor());
        helper.tvSuccess.setTextColor(fragment.getTextColor());
        helper.tvAvgMarginTitle.setTextColor(fragment.getSubColor());
        helper.tvAvgMargin.setTextColor(fragment.getTextColor());

        helper.tvStkName.setTextColor(fragment.getTextColor());
        helper.tvStkDateTitle.setTextColor(fragment.getSubColor());
        helper.tvStkDate.setTextColor(fragment.getTextColor());
        helper.tvStkChangeTitle.setTextColor(fragment.getSubColor());
        // This colour is the fallback. When a stock is present, the change colour below overwrites
        // it, so that step must stay after this line.
        helper.tvStkChange.setTextColor(fragment.getTextColor());
        helper.rootView.setCardBackgroundColor(fragment.getForegroundColor());
        // The separator takes the fragment's line colour, so it also changes when the theme
        // changes.
        helper.line_111.setBackgroundColor(fragment.getLineColor());

        // The black theme replaces the card colour set above and loads getSmallExtPicPath2. Other
        // themes keep the fragment colour and load getSmallExtPicPath.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            helper.shadowlayout.setmShadowColor(Color.parseColor("#65000000"));
            helper.rootView.setCardBackgroundColor(context.getResources().getColor(com.valbetor.quolib.R.color.quo_trad_min_bg_b));
            GlideUtil.loadImageWithCache(context, helper.ivFormPic, item.getSmallExtPicPath2());
        } else {
            helper.shadowlayout.setmShadowColor(Color.parseColor("#158386A3"));
            GlideUtil.loadImageWithCache(context, helper.ivFormPic, item.getSmallExtPicPath());
        }
        // The cast needs rlCardLayout's parent to be a FrameLayout, or it throws
        // ClassCastException. Example: a 1080 px screen where dip2px(30) returns 90 gives 990 px.
        if (isFull) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (helper.rlCardLayout.getLayoutParams());
            layoutParams.width = UIUtils.getScreenWidth(context) - UIUtils.dip2px(30);
            helper.rlCardLayout.setLayoutParams(layoutParams);
        }

        // Show the first stock of the sub list, if any
        if (item.getSubList() != null && item.getSubList().size() > 0) {
            // Visibility must be set in both branches, because a reused holder may still show the
            // block from a previous item.
            helper.stkInfo.setVisibility(View.VISIBLE);
            // Only the first entry is shown, and any further stocks are ignored.
            LinehunterFromVo.ResultBean.AllEventTypeListBean.SubListBean subListBean = item.getSubList().get(0);

            // The change colour is taken from MarketUtils for this stock's change percentage,
            // replacing the plain text colour set earlier.
            int color = MarketUtils.getChangeColor(context, subListBean.getChangePct());
            helper.tvStkChange.setTextColor(color);
            helper.tvStkChange.setText(NumberUtils.formatPercent(subListBean.getChangePct(), 2, true));
            helper.tvStkName.setText(subListBean.getStockName());

            // Only the value is set here. tvStkDateTitle is only recoloured, so its text comes
            // from the layout.
            helper.tvStkDate.setText(subListBean.getStartDate());


        } else {
            // A null or empty sub list hides the whole stock block with GONE, so the card takes no
            // space for it.
            helper.stkInfo.setVisibility(View.GONE);
        }


        helper.tvFormName.setText(item.getEventTypeName());
        // Converting the count to a String keeps setText from treating a number as a string
        // resource id.
        helper.tvInCount.setText(String.valueOf(item.getSelectedCount()));
        helper.tvSuccess.setText(NumberUtils.formatPercent(item.getHistorySuccessRate(), 2, true));
        helper.tvAvgMargin.setText(NumberUtils.formatPercent(item.getAvgChangePct(), 2, true));
        // isFollow equal to 1 picks the "_1" label, and any other value picks the "_0" label. The
        // theme branch below picks the matching background and text colour by the same test.
        helper.tvAttention.setText(item.getIsFollow() == 1 ? com.valbetor.quolib.R.string.line_hunter_from_attention_1 : com.valbetor.quolib.R.string.line_hunter_from_attention_0);

        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            helper.tvAttention.setBackground(context.getResources().getDrawable(item.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor(context.getResources().getColor(item.getIsFollow() == 1 ? com.valbetor.quolib.R.color.ipo_pur_btm_text_b : com.valbetor.quolib.R.color.white));
        } else {
            helper.tvAttention.setBackground(context.getResources().getDrawable(item.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g_w : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor(context.getResources().getColor(item.getIsFollow() == 1 ? com.valbetor.quolib.R.color.com_no_data_w_color : com.valbetor.quolib.R.color.white));
        }

        // GONE rather than INVISIBLE, so a row that is not hot reserves no space for the tag.
        helper.ivHotTag.setVisibility(item.getIsHot() == 1 ? View.VISIBLE : View.GONE);
        // Both ids report clicks through the item-child listener with the row position. rl_stk_1
        // has no bound field and is used here only by its id.
        helper.addOnClickListener(com.valbetor.quolib.R.id.tv_attention, com.valbetor.quolib.R.id.rl_stk_1);
    }

    /**
     * Empties the backing list and redraws the rows. The adapter remains usable for new data.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The row holder. Every annotated id must exist in item_linehunter_form_find, or building the
     * holder fails.
     */
    class ViewHoder extends BaseViewHolder {

        @BindView(R2.id.tv_form_name)
        TextView tvFormName;
        @BindView(R2.id.tv_in_count_title)
        TextView tvInCountTitle;
        @BindView(R2.id.tv_in_count)
        TextView tvInCount;
        @BindView(R2.id.tv_success_title)
        TextView tvSuccessTitle;
        @BindView(R2.id.tv_success)
        TextView tvSuccess;
        @BindView(R2.id.tv_avg_margin_title)
        TextView tvAvgMarginTitle;
        @BindView(R2.id.tv_avg_margin)
        TextView tvAvgMargin;
        @BindView(R2.id.iv_form_pic)
        ImageView ivFormPic;
        @BindView(R2.id.tv_attention)
        TextView tvAttention;
        @BindView(R2.id.iv_hot_tag)
        ImageView ivHotTag;

        @BindView(R2.id.root_view)
        CardView rootView;
        @BindView(R2.id.shadowlayout)
        ShadowLayout shadowlayout;
        @BindView(R2.id.rl_card_layout)
        RelativeLayout rlCardLayout;

        @BindView(R2.id.tv_stk_1_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_1_in_date_title)
        TextView tvStkDateTitle;
        @BindView(R2.id.tv_stk_1_in_date)
        TextView tvStkDate;
        @BindView(R2.id.tv_stk_1_change_title)
        TextView tvStkChangeTitle;
        @BindView(R2.id.tv_stk_1_change)
        TextView tvStkChange;
        /**
         * The separator is typed as a plain View, because only its background colour is changed.
         */
        @BindView(R2.id.line)
        View line_111;
        @BindView(R2.id.ll_stk_info)
        LinearLayout stkInfo;

        /**
         * ButterKnife.bind fills the fields right away, so convert can use them on the first bind.
         */
        public ViewHoder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Re-runs convert for the rows, reapplying the colours, drawables and picture paths that
     * depend on the theme.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }
}
