/*
 * Binds line-model results to list rows. Each row shows an event-type name, the average change
 * percentage, the historical success rate, an up/down trend badge, a case image and two related
 * stock cells. convert reads its colours from fragment and its theme from themeManager, and it
 * uses context for change colours, resource colours and image loading. All three public fields
 * must therefore be set before any row is bound. Taps on the two stock cells are registered as
 * child clicks, so the adapter's child-click listener receives them.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.LineModelNewVo;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.ImageLoader2;
import app.ui.NumberFormats;
import app.ui.UiUtils;

public class AdapterNewLimoel extends BaseQuickAdapter<LineModelNewVo.ResultBean, AdapterNewLimoel.ViewHolder> {
    /**
     * Used for market change colours, the trend colours from resources, and image loading in
     * convert.
     */
    public Context context;
    /**
     * Supplies the foreground, divider, main text and secondary text colours applied on every
     * bind.
     */
    public BaseFragment fragment;
    /**
     * Decides whether the black-theme image path and the dark cell backgrounds are used.
     */
    public ThemeManager themeManager;

    @Override
    public void convert(ViewHolder helper, LineModelNewVo.ResultBean item) {
        helper.rootView.setBackgroundColor(fragment.getForegroundColor());
        helper.line.setBackgroundColor(fragment.getLineColor());
        helper.tvStk2Name.setTextColor(fragment.getTextColor());
        helper.tvStk1Name.setTextColor(fragment.getTextColor());
        helper.successPctTitle.setTextColor(fragment.getSubColor());
        helper.changePctTitle.setTextColor(fragment.getSubColor());
        helper.changePct.setTextColor(fragment.getTextColor());
        helper.successPct.setTextColor(fragment.getTextColor());
        helper.tvName.setTextColor(fragment.getTextColor());
        helper.tvName.setText(item.getEventTypeName());
        // A plus sign is added only when the value parses above zero. For example, "1.5" gets a
        // "+" before the two-decimal percent text, while "0" or a negative value gets no added
        // sign.
        helper.changePct.setText((AppUtils.parseDoubleSafe(item.getAvgChangePct()) > 0d ? ("+"):("")) +NumberFormats.formatPercentString(item.getAvgChangePct(),2,false));
        // The success rate is shown with two decimals and never gets a leading plus.
        helper.successPct.setText(NumberFormats.formatPercentString(item.getHistorySuccessRate(),2,false));
        // Stock rows are written only when the sub-list has exactly two entries. Any other size
        // clears their texts. getSubList() must not be null.
        if(item.getSubList().size()==2){
            helper.tvStk1Name.setText(item.getSubList().get(0).getStockName());
            helper.tvStk2Name.setText(item.getSubList().get(1).getStockName());
            // Each stock's change colour comes from its parsed change percentage through
            // MarketUtils.
            int stk1UpDownColor = MarketUtils.getChangeColor(context, AppUtils.parseDoubleSafe(item.getSubList().get(0).getChangePct()));
            int stk2UpDownColor = MarketUtils.getChangeColor(context, AppUtils.parseDoubleSafe(item.getSubList().get(1).getChangePct()));
            helper.tvStk1Change.setText(((AppUtils.parseDoubleSafe(item.getSubList().get(0).getChangePct()) > 0d ? ("+"):(""))) +NumberFormats.formatPercentString(item.getSubList().get(0).getChangePct(),2,false));
            helper.tvStk2Change.setText(((AppUtils.parseDoubleSafe(item.getSubList().get(1).getChangePct()) > 0d ? ("+"):(""))) +NumberFormats.formatPercentString(item.getSubList().get(1).getChangePct(),2,false));
            helper.tvStk1Change.setTextColor(stk1UpDownColor);
            helper.tvStk2Change.setTextColor(stk2UpDownColor);
       }else {
            helper.tvStk1Name.setText("");
            helper.tvStk2Name.setText("");
            helper.tvStk1Change.setText("");
            helper.tvStk2Change.setText("");
       }
       // Only a trend of exactly 1 shows the up label in red with the up shape. Any other value,
       // such as 0 or -1, shows the down label in green.
       if(item.getTrend()==1){
           helper.tvTrend.setText(R.string.linemocel_type_5);
           helper.tvTrend.setTextColor(context.getResources().getColor(R.color.quo_ratio_red));
           helper.tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_up);
       }else {
           helper.tvTrend.setText(R.string.linemocel_type_4);
           helper.tvTrend.setTextColor(context.getResources().getColor(R.color.quo_ratio_greed));
           helper.tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_down);
       }
        // The black theme loads getCasePicPath2 with the _b cell backgrounds. Every other theme
        // loads getCasePicPath with the _w backgrounds.
        if (UiUtils.getThemeResIdFor(themeManager)== com.valbetor.common.R.style.Com_Black_Theme){
            ImageLoader2.loadDefaultImage(context,helper.ivImg,item.getCasePicPath2());
            helper.rlStk1.setBackgroundResource(R.drawable.shape_linemodel_bg_b);
            helper.rlStk2.setBackgroundResource(R.drawable.shape_linemodel_bg_b);
        }else {
            ImageLoader2.loadDefaultImage(context,helper.ivImg,item.getCasePicPath());
            helper.rlStk1.setBackgroundResource(R.drawable.shape_linemodel_bg_w);
            helper.rlStk2.setBackgroundResource(R.drawable.shape_linemodel_bg_w);
        }
        // This runs on every bind. BaseQuickAdapter then forwards taps on these two ids to its
        // item-child click listener.
        helper.addOnClickListener(R.id.rl_stk_1,R.id.rl_stk_2);

    }



    /**
     * Re-binds all rows through notifyDataSetChanged, so each row picks up the current fragment
     * colours and theme again.
     */
    public void refresh() {
      notifyDataSetChanged();
    }

    /**
     * Passes 0 as the layout id to the base adapter. The public fields are assigned after
     * construction.
     */
    protected AdapterNewLimoel() {
        super(0);
    }

    /**
     * An inner class tied to an adapter instance. Its view fields are filled through the generated
     * ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.change_pct_title)
        public TextView changePctTitle;
        @BindView(R.id.change_pct)
        public TextView changePct;
        @BindView(R.id.success_pct_title)
        public TextView successPctTitle;
        @BindView(R.id.success_pct)
        public TextView successPct;
        @BindView(R.id.iv_img)
        public ImageView ivImg;
        @BindView(R.id.tv_stk_1_name)
        public TextView tvStk1Name;
        @BindView(R.id.tv_stk_1_change)
        public TextView tvStk1Change;
        @BindView(R.id.tv_stk_2_name)
        public TextView tvStk2Name;
        @BindView(R.id.tv_stk_2_change)
        public TextView tvStk2Change;
        @BindView(R.id.root_view)
        public RelativeLayout rootView;
        @BindView(R.id.line)
        public View line;
        @BindView(R.id.tv_trend)
        public TextView tvTrend;
        @BindView(R.id.rl_stk_1)
        public LinearLayout rlStk1;
        @BindView(R.id.rl_stk_2)
        public LinearLayout rlStk2;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs during construction, so every field is set before convert first uses
            // the holder. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
