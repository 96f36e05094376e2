/*
 * Renders past IPO records: the stock name, the code with ".HK" appended, the listing date in
 * slash form, the grey-market change and the first-day change. Three theme colors are resolved
 * once in the constructor and applied to every row in convert. Both change values arrive as
 * strings. They are converted to fractions for MarketUtils.setChangeText, then replaced with "--"
 * when the source string is empty or already "--".
 */
package com.valbetor.ipo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;

import java.util.List;

public class IpoSubRecHisAdapter extends BaseQuickAdapter<IpoRecHisVo.ResultBean, IpoSubRecHisAdapter.IpoSubHisItemView> {

    public int titleColor;
    public int mainTextColor;
    public int dividerColor;

    public Context context;

    /**
     * The data list may be null. The title, main text and divider colors are read from the theme
     * at this point, so rows built later use these values.
     */
    public IpoSubRecHisAdapter(@Nullable List<IpoRecHisVo.ResultBean> data, Context context) {
        super(R.layout.ipo_sub_his_dialog_item, data);
        this.context = context;
        ThemeManager manager = ThemeManager.getInstance();
        this.titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));
        this.mainTextColor = manager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(manager));
        this.dividerColor = manager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(manager));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(IpoSubHisItemView helper, IpoRecHisVo.ResultBean item) {
        // Every bind reapplies all the colors, including the divider line's background, because
        // holders are recycled.
        helper.getStkNameView().setTextColor(titleColor);
        helper.getStkCodeView().setTextColor(mainTextColor);
        helper.getListingDateView().setTextColor(titleColor);
        helper.getDarkChangePctView().setTextColor(titleColor);
        helper.getChangePctView().setTextColor(titleColor);
        helper.getLineView().setBackgroundColor(dividerColor);

        // The change values are percent numbers, so each is divided by 100 before display; "15.2"
        // is passed as 0.152.
        MarketUtils.setChangeText(context, helper.getDarkChangePctView(), AppUtils.toDouble(item.getGrayPriceChg()) / 100.0);
        MarketUtils.setChangeText(context, helper.getChangePctView(), AppUtils.toDouble(item.getFirstDayChg()) / 100.0);
        // These checks must run after setChangeText. A missing value still goes through the
        // numeric conversion above, and only this later overwrite makes the row show "--" in its
        // place.
        if (AppUtils.isEmpty(item.getGrayPriceChg()) || TextUtils.equals("--", item.getGrayPriceChg())) {
            helper.getDarkChangePctView().setText("--");
        }
        if (AppUtils.isEmpty(item.getFirstDayChg()) || TextUtils.equals("--", item.getFirstDayChg())) {
            helper.getChangePctView().setText("--");
        }

        helper.getStkNameView().setText(item.getStkName());
        // The ".HK" suffix is always appended to the code, whatever it contains.
        helper.getStkCodeView().setText(item.getStkCode() + ".HK");
        // The listing date must match the pattern "yyyy-MM-dd HH:mm:ss", and it is converted to a
        // slash-form date for display.
        helper.getListingDateView().setText(DateUtils.toSlashDate(item.getListedDate(), "yyyy-MM-dd HH:mm:ss"));

    }

    public static class IpoSubHisItemView extends BaseViewHolder {

        public TextView stkNameView;
        public TextView stkCodeView;
        public TextView darkChangePctView;
        public TextView changePctView;
        public TextView listingDateView;
        public View lineView;

        public IpoSubHisItemView(View view) {
            super(view);
            stkNameView = view.findViewById(R.id.stk_name);
            stkCodeView = view.findViewById(R.id.stk_code);
            darkChangePctView = view.findViewById(R.id.stk_dark_changpt);
            changePctView = view.findViewById(R.id.stk_changpt);
            listingDateView = view.findViewById(R.id.stk_listing_date);
            lineView = view.findViewById(R.id.line_1_1);
        }

        TextView getStkNameView() {
            return stkNameView;
        }

        TextView getStkCodeView() {
            return stkCodeView;
        }

        TextView getListingDateView() {
            return listingDateView;
        }

        TextView getDarkChangePctView() {
            return darkChangePctView;
        }

        TextView getChangePctView() {
            return changePctView;
        }

        View getLineView() {
            return lineView;
        }

    }

}
