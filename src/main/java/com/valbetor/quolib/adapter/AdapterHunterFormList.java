/*
 * Fills one card for each LinehunterStkHisFormVo.ResultBean with the form name, the selected
 * count, the success rate, the average change, an image, a follow button and a hot tag. convert
 * runs on every bind. It first applies the fragment's colors, then changes the shadow, card
 * background, image variant and follow-button look when the black theme is active. Card width
 * depends on isFull: setFull changes it and redraws every row, and ViewHoder stores the layout's
 * own width so a recycled card can return to it.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.valbetor.quolib.vo.LinehunterStkHisFormVo;

/**
 * @Description：淘信号在全部信号列表的样式
 */

public class AdapterHunterFormList extends BaseQuickAdapter<LinehunterStkHisFormVo.ResultBean, AdapterHunterFormList.ViewHoder> {

    /**
     * Used for resources, screen width and image loading.
     */
    private Context context;
    /**
     * Supplies the text, sub and foreground colors applied on every bind.
     */
    private BaseFragment fragment;
    private ThemeManager themeManager;
    private boolean isFull = false;

    /**
     * Starts in the non-full card width.
     */
    public AdapterHunterFormList(BaseFragment fragment, Context context) {
        this(fragment, context, false);
    }

    @Override
    protected void convert(ViewHoder holder, LinehunterStkHisFormVo.ResultBean resultBean) {
        // Colors are set again on each bind, so a recycled holder always shows the fragment's
        // current colors.
        holder.tvFormName.setTextColor(fragment.getTextColor());
        holder.tvInCountTitle.setTextColor(fragment.getSubColor());
        holder.tvInCount.setTextColor(fragment.getTextColor());
        holder.tvSuccessTitle.setTextColor(fragment.getSubColor());
        holder.tvSuccess.setTextColor(fragment.getTextColor());
        holder.tvAvgMarginTitle.setTextColor(fragment.getSubColor());
        holder.tvAvgMargin.setTextColor(fragment.getTextColor());
        // Sets the default card color first; in the black theme the next branch replaces it with
        // quo_trad_min_bg_b.
        holder.rootView.setCardBackgroundColor(fragment.getForegroundColor());
        if (UIUtils.getTheme(themeManager)  == R.style.Com_Black_Theme) {
            holder.shadowlayout.setmShadowColor(Color.parseColor("#65000000"));
            holder.rootView.setCardBackgroundColor(context.getResources().getColor(com.valbetor.quolib.R.color.quo_trad_min_bg_b));
            // The black theme loads getSmallExtPicPath2, and any other theme loads
            // getSmallExtPicPath.
            GlideUtil.loadImageWithCache(context, holder.ivFormPic, resultBean.getSmallExtPicPath2());
        }else{
            holder.shadowlayout.setmShadowColor(Color.parseColor("#158386A3"));
            GlideUtil.loadImageWithCache(context, holder.ivFormPic, resultBean.getSmallExtPicPath());
        }
        // The width is the layout default unless full. When full it is the screen width minus 30dp,
        // e.g. a 1080px screen at density 3 gives 1080 - 90 = 990px.
        if (isFull) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.rlCardLayout.getLayoutParams();
            params.width = UIUtils.getScreenWidth(context) - UIUtils.dip2px(30);
            holder.rlCardLayout.setLayoutParams(params);
        } else {
            // Puts back the width stored in ViewHoder, so a holder that was sized for full mode
            // shrinks again. requestLayout is needed because the params object is changed in place
            // and never passed back to the view.
            holder.rlCardLayout.getLayoutParams().width = holder.defaultCardWidth;
            holder.rlCardLayout.requestLayout();
        }

        holder.tvFormName.setText(resultBean.getEventTypeName());
        holder.tvInCount.setText(String.valueOf(resultBean.getSelectedCount()));
        // Both rates go through NumberUtils.formatPercent with 2 decimals and the true flag; the
        // exact text depends on NumberUtils.
        holder.tvSuccess.setText(NumberUtils.formatPercent(resultBean.getHistorySuccessRate(),2,true));
        holder.tvAvgMargin.setText(NumberUtils.formatPercent(resultBean.getAvgChangePct(),2,true));
        // Only isFollow == 1 selects the followed text, background and color; every other value
        // uses the not-followed style.
        holder.tvAttention.setText(resultBean.getIsFollow() == 1 ? com.valbetor.quolib.R.string.line_hunter_from_attention_1 : com.valbetor.quolib.R.string.line_hunter_from_attention_0);
        if (UIUtils.getTheme(themeManager)  == R.style.Com_Black_Theme) {
            holder.tvAttention.setBackground(context.getResources().getDrawable(resultBean.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            holder.tvAttention.setTextColor(context.getResources().getColor(resultBean.getIsFollow() == 1 ? com.valbetor.quolib.R.color.ipo_pur_btm_text_b : com.valbetor.quolib.R.color.white));
        }else{
            holder.tvAttention.setBackground(context.getResources().getDrawable(resultBean.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g_w : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            holder.tvAttention.setTextColor(context.getResources().getColor(resultBean.getIsFollow() == 1 ? com.valbetor.quolib.R.color.com_no_data_w_color : com.valbetor.quolib.R.color.white));
        }
        // GONE, not INVISIBLE, so the tag takes no space when isHot is anything other than 1.
        holder.ivHotTag.setVisibility(resultBean.getIsHot() == 1 ? View.VISIBLE : View.GONE);
        // Registers the follow button as a child click target, so taps reach the adapter's
        // item-child click listener and not the row click.
        holder.addOnClickListener(com.valbetor.quolib.R.id.tv_attention);

    }

    public void clear() {
        // Empties the backing list in place and redraws, leaving no rows.
        mData.clear();
        notifyDataSetChanged();
    }

    public boolean isFull() {
        return isFull;
    }

    /**
     * Redraws every row because each card's width is chosen from this flag in convert.
     */
    public void setFull(boolean full) {
        isFull = full;
        notifyDataSetChanged();
    }

    public AdapterHunterFormList(BaseFragment fragment, Context context, boolean isFull) {
        // Each row uses the item_linehunter_form layout; the theme is read from the ThemeManager
        // singleton.
        super(com.valbetor.quolib.R.layout.item_linehunter_form);
        this.fragment = fragment;
        themeManager = ThemeManager.getInstance();
        this.context = context;
        this.isFull = isFull;
    }

    /**
     * Fields are bound by ButterKnife from R2 IDs when the holder is created.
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
        CardView rootView;        @BindView(R2.id.shadowlayout)
        ShadowLayout shadowlayout;
        @BindView(R2.id.rl_card_layout)
        RelativeLayout rlCardLayout;
        int defaultCardWidth;

        public ViewHoder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read right after binding, before convert changes anything, so it keeps the width set
            // in the layout file.
            defaultCardWidth = rlCardLayout.getLayoutParams().width;
        }
    }

}
