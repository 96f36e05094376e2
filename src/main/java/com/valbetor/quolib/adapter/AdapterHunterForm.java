/*
 * Shows hunter forms as themed cards in a RecyclerView, one AllEventTypeListBean per row, inflated
 * from item_linehunter_form. BaseQuickAdapter inflates the layout and builds a ViewHoder, whose
 * constructor binds its view fields, and then convert fills those fields for the item at that
 * position. Colours come from the fragment and from a black-theme check on every bind, so
 * updateTheme only has to redraw the rows after a theme switch. Taps on tvAttention are passed to
 * the adapter's item-child click listener rather than handled here.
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
import com.valbetor.quolib.vo.LinehunterFromVo;

public class AdapterHunterForm extends BaseQuickAdapter<LinehunterFromVo.ResultBean.AllEventTypeListBean, AdapterHunterForm.ViewHoder> {

    /**
     * Its text, secondary and foreground colour getters are read again on each bind, so rows
     * follow whatever theme is current.
     */
    private BaseFragment fragment;
    private ThemeManager themeManager;
    private Context context;
    /**
     * When true, every card is widened to the screen width minus 30 dp. It is fixed at
     * construction.
     */
    private boolean isFull;

    /**
     * Builds an adapter with normal-width cards.
     */
    public AdapterHunterForm(BaseFragment fragment, Context context) {
        this(fragment, context, false);
    }

    public AdapterHunterForm(BaseFragment fragment, Context context, boolean isFull) {
        super(com.valbetor.quolib.R.layout.item_linehunter_form);
        this.fragment = fragment;
        themeManager = ThemeManager.getInstance();
        this.context = context;
        this.isFull = isFull;
    }

    /**
     * Runs for each row as it is bound, including reused holders, so every property that can
     * differ between items or themes is set on every call. Skipping one would leave the previous
     * item's value in that holder.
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
        helper.rootView.setCardBackgroundColor(fragment.getForegroundColor());

        // In the black theme the card colour set just above from the fragment is overwritten, so
        // this check must come after it. The black theme loads getSmallExtPicPath2, and any other
        // theme loads getSmallExtPicPath.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            helper.shadowlayout.setmShadowColor(Color.parseColor("#65000000"));
            helper.rootView.setCardBackgroundColor(context.getResources().getColor(com.valbetor.quolib.R.color.quo_trad_min_bg_b));
            GlideUtil.loadImageWithCache(context, helper.ivFormPic, item.getSmallExtPicPath2());
        } else {
            helper.shadowlayout.setmShadowColor(Color.parseColor("#158386A3"));
            GlideUtil.loadImageWithCache(context, helper.ivFormPic, item.getSmallExtPicPath());
        }
        // The cast needs rlCardLayout's parent to be a FrameLayout, or it throws
        // ClassCastException. Example: on a 1080 px screen where dip2px(30) returns 90, the card
        // becomes 990 px wide.
        if (isFull) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (helper.rlCardLayout.getLayoutParams());
            layoutParams.width = UIUtils.getScreenWidth(context) - UIUtils.dip2px(30);
            helper.rlCardLayout.setLayoutParams(layoutParams);
        }

        helper.tvFormName.setText(item.getEventTypeName());
        // Converting the count to a String keeps setText from treating a number as a string
        // resource id.
        helper.tvInCount.setText(String.valueOf(item.getSelectedCount()));
        helper.tvSuccess.setText(NumberUtils.formatPercent(item.getHistorySuccessRate(), 2, true));
        helper.tvAvgMargin.setText(NumberUtils.formatPercent(item.getAvgChangePct(), 2, true));
        // isFollow equal to 1 picks the "_1" label, and 0 or any other value picks the "_0" label.
        // The theme branch below picks the matching background and text colour by the same test.
        helper.tvAttention.setText(item.getIsFollow() == 1 ? com.valbetor.quolib.R.string.line_hunter_from_attention_1 : com.valbetor.quolib.R.string.line_hunter_from_attention_0);

        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            helper.tvAttention.setBackground(context.getResources().getDrawable(item.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor(context.getResources().getColor(item.getIsFollow() == 1 ? com.valbetor.quolib.R.color.ipo_pur_btm_text_b : com.valbetor.quolib.R.color.white));
        } else {
            helper.tvAttention.setBackground(context.getResources().getDrawable(item.getIsFollow() == 1 ? com.valbetor.quolib.R.drawable.linehunter_attention_btn_g_w : com.valbetor.quolib.R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor(context.getResources().getColor(item.getIsFollow() == 1 ? com.valbetor.quolib.R.color.com_no_data_w_color : com.valbetor.quolib.R.color.white));
        }

        // GONE rather than INVISIBLE, so a row that is not hot reserves no space for the tag.
        // Registering tv_attention lets its clicks reach the item-child click listener together
        // with the row position.
        helper.ivHotTag.setVisibility(item.getIsHot() == 1 ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(com.valbetor.quolib.R.id.tv_attention);
    }

    /**
     * Empties the backing list and redraws every row. The adapter stays usable and can take new
     * data afterwards.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The row holder. Every field must exist in the layout, or binding fails as soon as the holder
     * is built.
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
        /**
         * ButterKnife.bind fills the annotated fields immediately, so convert can use them on the
         * holder's first bind.
         */
        public ViewHoder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Re-runs convert for the rows, so theme-dependent colours, drawables and picture paths are
     * applied again.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }
}
