/*
 * Draws one row for each rating agency's margin entry: the agency name, its margin amount, its
 * share of totalMargin as a percentage, and a horizontal bar. The constructor fixes the total, a
 * themed title colour and a palette of eleven colours, and convert reads all of them for every
 * row. Shares are computed against the total passed in, not against the sum of mData. Bar widths,
 * by contrast, are scaled to the largest margin in the whole data list, so each bind rescans
 * mData.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;

import java.util.ArrayList;
import java.util.List;

public class IpoMarginInfoAdapter extends BaseQuickAdapter<IpoStkMarginVo.MarginBean.MargininfoBean, IpoMarginInfoAdapter.ViewHolder> {

    /**
     * Fixed at construction. Each row's share is its margin divided by this value.
     */
    public double totalMargin;

    public Context context;
    public int titleColor;


    /**
     * Eleven colours, chosen by row position in convert. Any position past the last colour falls
     * back to the first.
     */
    public List<Integer> colors;

    public IpoMarginInfoAdapter(Context context, double totalMargin) {
        super(R.layout.ipo_margin_info_item);
        this.context = context;
        this.totalMargin = totalMargin;
        ThemeManager manager = ThemeManager.getInstance();
        // The themed title colour is resolved once here rather than for every row.
        titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));

        colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_1));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_2));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_3));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_4));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_5));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_6));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_7));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_8));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_9));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_10));
        colors.add(ContextCompat.getColor(this.context, R.color.ipo_pie_color_11));
    }

    @Override
    public void convert(ViewHolder helper, IpoStkMarginVo.MarginBean.MargininfoBean item) {

        ViewHolder.getComName(helper).setTextColor(titleColor);
        ViewHolder.getFunds(helper).setTextColor(titleColor);
        ViewHolder.getRatio(helper).setTextColor(titleColor);

        // The margin stays as text for display and is parsed to a double only for the arithmetic.
        double mfunds = AppUtils.toDouble(item.getLatedmargin());
        // The share of the total margin. For example, 30 of 120 gives 0.25. A total of zero, or
        // one that does not parse, gives a ratio of 0.
        double ratio = (totalMargin == 0 || Double.isNaN(totalMargin)) ? 0 : mfunds / totalMargin;

        ViewHolder.getComName(helper).setText(item.getRatingagency());
        ViewHolder.getFunds(helper).setText(item.getLatedmargin());
        ViewHolder.getRatio(helper).setText(NumberFormats.formatPercentValue(ratio, 2, true));

        // The bar's layout params are changed in place and applied again below, so the new width
        // takes effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ViewHolder.getCardColumn(helper).getLayoutParams();

        // Scans every item in mData, not only this row, for the largest parsed margin. Because the
        // maximum starts at 0, a negative margin never becomes the maximum.
        double maxRate = 0;
        for (IpoStkMarginVo.MarginBean.MargininfoBean m : mData) {
            double money = AppUtils.toDouble(m.getLatedmargin());
            maxRate = Math.max(money, maxRate);
        }

        // Bar width is scaled so the largest margin fills 105dp
        double maxRel = maxRate / totalMargin;
        // ratio / maxRel is the same as mfunds / maxRate. For example, with margins of 30 and 60
        // and a total of 120, the 60 row is 105dp wide and the 30 row gets half of that in pixels,
        // cut down to an int.
        int mWidth = (int) (ratio / maxRel * UiUtils.dpToPx(context, 105.0F));

        lp.width = mWidth;

        ViewHolder.getCardColumn(helper).setLayoutParams(lp);
        // Rows from the twelfth onward all take colours.get(0).
        if (helper.getPosition() < colors.size()) {
            ViewHolder.getCardColumn(helper).setCardBackgroundColor(colors.get(helper.getPosition()));
        } else {
            ViewHolder.getCardColumn(helper).setCardBackgroundColor(colors.get(0));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public static TextView getComName(ViewHolder helper) {
            return helper.comName;
        }

        public static TextView getFunds(ViewHolder helper) {
            return helper.funds;
        }

        public static TextView getRatio(ViewHolder helper) {
            return helper.ratio;
        }

        public static CardView getCardColumn(ViewHolder helper) {
            return helper.cardColumn;
        }

        public TextView comName;
        public TextView funds;
        public TextView ratio;
        public CardView cardColumn;

        public ViewHolder(View view) {
            super(view);
            comName = view.findViewById(R.id.tv_com_name);
            funds = view.findViewById(R.id.tv_funds);
            ratio = view.findViewById(R.id.tv_ratio);
            cardColumn = view.findViewById(R.id.card_column);
        }
    }
}
