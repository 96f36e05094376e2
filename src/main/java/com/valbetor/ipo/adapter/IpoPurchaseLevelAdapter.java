/*
 * Renders the purchase level rows, each showing a share quantity, how many lots it makes, a
 * formatted amount and a unit text, with a check mark on the row at selectedPosition. The short
 * constructor works out lotSize from the first level and hands off to the full constructor.
 * convert shows the IPO090 note on levels that can't be bought in the current mode: in financing
 * mode a level without cash enabled, in the other mode a level with neither cash nor financing
 * enabled. selectedPosition is a public field read at each bind, so changing it shows only after
 * the rows are rebound.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.quolib.R;

import app.ui.NumberFormats;

import java.util.List;

public class IpoPurchaseLevelAdapter extends BaseQuickAdapter<IpoLevelVo, IpoPurchaseLevelAdapter.ViewHolder> {

    public Context context;
    public boolean financingMode;
    public int selectedPosition;
    public String unitText = "";
    public int lotSize = 1;

    /**
     * Without a unit text; one lot is the quantity of the first (smallest) level, as the level
     * lists are built.
     */
    public IpoPurchaseLevelAdapter(Context context, @Nullable List<IpoLevelVo> data, int selectedPosition, boolean financingMode) {
        // When the list is null or empty, or the first quantity is zero or negative, lotSize falls
        // back to 1, which keeps the division in convert from dividing by zero; with a first
        // quantity of 500, a 2000 level shows 4 lots.
        this(context, data, selectedPosition, financingMode, "",
                data != null && !data.isEmpty() && data.get(0).getQuantity() > 0 ? data.get(0).getQuantity() : 1);
    }

    /**
     * lotSize must not be zero, because convert divides each quantity by it.
     */
    public IpoPurchaseLevelAdapter(Context context, @Nullable List<IpoLevelVo> data, int selectedPosition, boolean financingMode, String unitText, int lotSize) {
        super(R.layout.ipo_purchase_level_item, data);
        this.context = context;
        this.financingMode = financingMode;
        this.selectedPosition = selectedPosition;
        this.unitText = unitText;
        this.lotSize = lotSize;
    }

    @Override
    public void convert(IpoPurchaseLevelAdapter.ViewHolder helper, IpoLevelVo item) {
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }
        // The lot count uses integer division and so truncates: 1500 shares with a lotSize of 1000
        // shows 1 lot.
        helper.getTextView().setText(context.getString(R.string.lite_ipo_puchase_number_check_text_holder,
                String.valueOf(item.getQuantity()), String.valueOf(item.getQuantity() / lotSize), NumberFormats.formatMoney2(item.getAmount()), unitText));

        // For a blocked level, the text stays in the main color when that row is selected and
        // turns to the sub color otherwise.
        if (financingMode && !item.isCashEnable()) {
            helper.getDocView().setText(R.string.IPO090);
            helper.getDocView().setVisibility(View.VISIBLE);
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_main_txt));
            } else {
                helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_sub_txt));
            }
        }
        else if (!financingMode && !item.isCashEnable() && !item.isFinancingEnable()) {
            helper.getDocView().setText(R.string.IPO090);
            helper.getDocView().setVisibility(View.VISIBLE);
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_main_txt));
            } else {
                helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_sub_txt));
            }
        } else {
            // This branch resets the color and hides the note, because a recycled row may still
            // show the note from an earlier bind.
            helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_main_txt));
            helper.getDocView().setVisibility(View.GONE);
        }


    }

    /**
     * Looks up the text and note views once per inflated row, so convert doesn't search the layout
     * on every bind.
     */
    public static class ViewHolder extends BaseViewHolder {

        public TextView textView;
        public TextView docView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
            docView = view.findViewById(R.id.tv_doc);
        }

        TextView getTextView() {
            return textView;
        }

        TextView getDocView() {
            return docView;
        }

    }

}
