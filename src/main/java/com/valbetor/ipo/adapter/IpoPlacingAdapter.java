/*
 * Fills each row of an IPO placing table from an IpoPlacingVo.PlacingBean.DetailBean: a type
 * badge, the quantity applied for, the number of applicants, the allotted quantity, the allotment
 * rate and a remark. The constructor resolves the theme and resource colours once, and convert
 * applies them and the texts to each row. Each row's HorizontalScrollView is passed to the
 * IpoPlacingFragment listener through addScrollView.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.fragment.IpoPlacingFragment;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.NumberFormats;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoPlacingAdapter extends BaseQuickAdapter<IpoPlacingVo.PlacingBean.DetailBean, IpoPlacingAdapter.ViewHolder> {

    public int titleColor, titleTextColor;
    public int pieColor, placingColor1, placingColor2;
    /**
     * May be null, in which case convert skips registering the scroll view.
     */
    public IpoPlacingFragment.SyncListViewListener listener;

    public IpoPlacingAdapter(Context context, IpoPlacingFragment.SyncListViewListener listener) {
        super(R.layout.ipo_sync_placing_item);
        this.listener = listener;
        ThemeManager manager = ThemeManager.getInstance();
        titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));
        titleTextColor = manager.getColor(context, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(manager));
        // pieColor is used only for the allotment rate text.
        pieColor = context.getResources().getColor(R.color.ipo_pie_color_1);
        placingColor1 = context.getResources().getColor(R.color.ipo_palcing_1);
        placingColor2 = context.getResources().getColor(R.color.ipo_palcing_2);
    }

    @Override
    public void convert(ViewHolder helper, IpoPlacingVo.PlacingBean.DetailBean item) {

        // A type of "1" picks placingColor2 here and the IPO181 label below. Any other value,
        // including null, picks placingColor1 and IPO182, because TextUtils.equals accepts null.
        ViewHolder.getNumberTypeCard(helper)
                .setCardBackgroundColor(TextUtils.equals("1", item.getType()) ? placingColor2 : placingColor1);
        ViewHolder.getApplyNumber(helper).setTextColor(titleColor);
        ViewHolder.getPeople(helper).setTextColor(titleColor);
        ViewHolder.getWinNumber(helper).setTextColor(titleColor);
        ViewHolder.getWinRatioTitle(helper).setTextColor(pieColor);
        ViewHolder.getRemark(helper).setTextColor(titleTextColor);

        ViewHolder.getApplyNumber(helper).setText(item.getApplyQuantity());
        ViewHolder.getPeople(helper).setText(item.getApplyNum());
        // Uses mContext, the context held by BaseQuickAdapter. The context passed to the
        // constructor is read there and not kept.
        ViewHolder.getWinNumber(helper).setText(mContext.getString(R.string.IPO180, item.getQuantityAllotted()));
        // The rate is formatted from its string form as a percentage with 2 decimals.
        ViewHolder.getWinRatioTitle(helper).setText(NumberFormats.formatPercentString(item.getRateAllotted(), 2, true));
        ViewHolder.getRemark(helper).setText(item.getRemark());
        ViewHolder.getNumberType(helper).setText(TextUtils.equals("1", item.getType()) ? R.string.IPO181 : R.string.IPO182);

        // Runs on every bind, so a recycled row passes the same scroll view to the listener again
        // each time it is reused.
        if (listener != null) listener.addScrollView(ViewHolder.getScrollView(helper));
    }

    public static class ViewHolder extends BaseViewHolder {

        public static CardView getNumberTypeCard(ViewHolder helper) {
            return helper.numberTypeCard;
        }

        public static TextView getApplyNumber(ViewHolder helper) {
            return helper.applyNumber;
        }

        public static TextView getPeople(ViewHolder helper) {
            return helper.people;
        }

        public static TextView getWinNumber(ViewHolder helper) {
            return helper.winNumber;
        }

        public static TextView getWinRatioTitle(ViewHolder helper) {
            return helper.winRatioTitle;
        }

        public static TextView getRemark(ViewHolder helper) {
            return helper.remark;
        }

        public static TextView getNumberType(ViewHolder helper) {
            return helper.numberType;
        }

        public static HorizontalScrollView getScrollView(ViewHolder helper) {
            return helper.scrollView;
        }

        public CardView numberTypeCard;

        public TextView numberType;
        public TextView applyNumber;
        public TextView people;
        public TextView winNumber;
        public TextView winRatioTitle;
        public TextView remark;
        public HorizontalScrollView scrollView;

        /**
         * Each view is looked up once by id. A missing id leaves that field null, and the matching
         * setter call in convert would fail.
         */
        public ViewHolder(View view) {
            super(view);
            numberTypeCard = view.findViewById(R.id.card_number_type);

            numberType = view.findViewById(R.id.tv_number_type);
            applyNumber = view.findViewById(R.id.tv_apply_number);
            people = view.findViewById(R.id.ipo_placing_people);
            winRatioTitle = view.findViewById(R.id.ipo_placing_title_win_ratio);
            winNumber = view.findViewById(R.id.ipo_placing_win_number);
            remark = view.findViewById(R.id.ipo_placing_remark);
            scrollView = view.findViewById(R.id.scroll_view);
        }
    }
}
