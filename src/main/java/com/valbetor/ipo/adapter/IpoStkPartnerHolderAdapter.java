/*
 * Shows shareholder rows with a name and a percentage. Both texts use one title color, resolved
 * from the current theme when the adapter is built.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoStkPartnerHolderAdapter extends BaseQuickAdapter<IpoStkPartnerVo.StockHolderBean, IpoStkPartnerHolderAdapter.IpoHolderViewHolder> {

    public int titleColor;

    /**
     * Only the layout is passed to the base adapter, so rows come from data set on the adapter
     * afterwards. The theme color is resolved once here, so a theme change needs a new adapter
     * before it shows.
     */
    public IpoStkPartnerHolderAdapter(Context context) {
        super(R.layout.ipo_stkdetail_partner_holder_item);
        ThemeManager manager = ThemeManager.getInstance();
        this.titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));
    }

    @Override
    public void convert(IpoHolderViewHolder helper, IpoStkPartnerVo.StockHolderBean item) {
        // The color is applied on every bind so that a recycled row always carries it.
        helper.getHolderNameView().setTextColor(titleColor);
        helper.getHolderRatioView().setTextColor(titleColor);
        helper.getHolderNameView().setText(item.getHolderName());
        // The percentage is shown exactly as the item holds it, with no formatting.
        helper.getHolderRatioView().setText(item.getPercentage());
    }

    public static class IpoHolderViewHolder extends BaseViewHolder {

        public TextView holderNameView;
        public TextView holderRatioView;

        public IpoHolderViewHolder(View view) {
            super(view);
            holderNameView = view.findViewById(R.id.holder_name);
            holderRatioView = view.findViewById(R.id.holder_ratio);
        }

        TextView getHolderNameView() {
            return holderNameView;
        }

        TextView getHolderRatioView() {
            return holderRatioView;
        }
    }

}
