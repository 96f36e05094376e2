/*
 * Lists major investors, each with an institution name, a share holding and a percentage. The name
 * is drawn in the link color and registered as a child click target, and the other two fields use
 * the theme's title color. Both colors are resolved once, in the constructor, and reused for every
 * row.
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
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoStkPartnerMajorAdapter extends BaseQuickAdapter<IpoStkPartnerVo.InvestorBean, IpoStkPartnerMajorAdapter.IpoMajorViewHolder> {

    public int titleColor;
    public int linkColor;
    public Context context;

    public IpoStkPartnerMajorAdapter(Context context) {
        super(R.layout.ipo_stkdetail_partner_major_item);
        ThemeManager manager = ThemeManager.getInstance();
        this.titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));
        this.linkColor = context.getResources().getColor(R.color.ipo_link_color);
        this.context = context;
    }

    @Override
    public void convert(IpoMajorViewHolder helper, IpoStkPartnerVo.InvestorBean item) {
        helper.getNameView().setTextColor(linkColor);
        helper.getNumberView().setTextColor(titleColor);
        helper.getRatioView().setTextColor(titleColor);
        helper.getNameView().setText(item.getInstitutionName());
        // An empty holding shows "--". Otherwise commas are stripped before parsing, so
        // "1,234,567" becomes 1234567, which is then formatted as a Chinese-style amount with 2
        // decimals.
        helper.getNumberView().setText(AppUtils.isEmpty(item.getShareHolding()) ? "--" : NumberFormats.formatChineseAmount(context, AppUtils.toDouble(item.getShareHolding().replace(",", "")), 2, true));
        // The percentage is divided by 100 before formatting, so 12.5 becomes 0.125 and is shown
        // to 2 decimals.
        helper.getRatioView().setText(NumberFormats.formatPercentValue(item.getPercentage() / 100.0, 2, true));

        // Registers the name view as a child click target, so the adapter's child click listener
        // gets taps on the name; the link color marks it as tappable.
        helper.addOnClickListener(R.id.name);
    }

    public static class IpoMajorViewHolder extends BaseViewHolder {

        public TextView nameView;
        public TextView numberView;
        public TextView ratioView;

        public IpoMajorViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            numberView = view.findViewById(R.id.number);
            ratioView = view.findViewById(R.id.ratio);
        }

        TextView getNameView() {
            return nameView;
        }

        TextView getNumberView() {
            return numberView;
        }

        TextView getRatioView() {
            return ratioView;
        }
    }

}
