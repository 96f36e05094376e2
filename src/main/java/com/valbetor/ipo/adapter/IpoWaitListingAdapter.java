/*
 * Binds each IPO record awaiting listing to one row of a list through BaseQuickAdapter. The
 * adapter inflates ipo_waitlisting_item, the nested Viewolder looks up its child views once when
 * it is created, and convert fills them from a ResultBean on every bind. Dates are formatted from
 * yyyy-MM-dd input, and the price range and the dark-market price are formatted to three decimals.
 * convert reads strings and colors from the context given to the constructor, and it registers
 * taps on the dark-market view as child clicks.
 */
package com.valbetor.ipo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.DateUtils;

public class IpoWaitListingAdapter extends BaseQuickAdapter<IpoWaitListingVo.ResultBean, IpoWaitListingAdapter.Viewolder> {

    /**
     * Supplies the string resources and change colors used in convert; it must be non-null before
     * any row is bound.
     */
    public Context context;

    public static final String[] permissions = new String[]{
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR
    };

    public IpoWaitListingAdapter(Context context) {
        // BaseQuickAdapter inflates this layout for every row and builds the holder type named in
        // the class's generic parameters from it, so Viewolder needs its public constructor that
        // takes a View.
        super(R.layout.ipo_waitlisting_item);
        this.context = context;

    }

    /**
     * The price range and the dark-market line are built by joining strings in code, which this
     * suppression permits.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(Viewolder helper, IpoWaitListingVo.ResultBean item) {
        helper.stkName.setText(item.getStkName());
        // The asset id is placed into a formatted string resource rather than shown raw.
        helper.stkCode.setText(context.getString(R.string.ipo_pur_code_format, item.getAssetId()));
        // All three dates are parsed with the same yyyy-MM-dd pattern, so each date field must
        // arrive in that form.
        helper.waitEndDate.setText(DateUtils.toSlashDate(item.getEndDate(), "yyyy-MM-dd"));
        helper.waitDarkDate.setText(DateUtils.toSlashDate(item.getCfDate(), "yyyy-MM-dd"));
        helper.waitListingDate.setText(DateUtils.toSlashDate(item.getListingDate(), "yyyy-MM-dd"));
        // The range shows "--" if either bound is empty; otherwise it shows floor and ceiling,
        // each formatted to 3 decimals and joined by "~".
        helper.waitPriceRange.setText(AppUtils.isEmpty(item.getPriceFloor()) || AppUtils.isEmpty(item.getPriceCeiling()) ? "--" :
                NumberFormats.formatDecimalString(item.getPriceFloor(), 3, false) + "~" + NumberFormats.formatDecimalString(item.getPriceCeiling(), 3, false));
        // Rows are recycled, so both branches set visibility explicitly; without the GONE branch a
        // reused row would keep the previous item's dark-market text. TextUtils.isEmpty treats
        // null and "" alike.
        if (TextUtils.isEmpty(item.getConfidentialChange()) || TextUtils.isEmpty(item.getConfidentialChangePct())) {
            helper.dragChange.setVisibility(View.GONE);
        } else {
            helper.dragChange.setVisibility(View.VISIBLE);
            // The text color follows the parsed change percentage, so rises and falls get
            // different colors from MarketUtils.
            helper.dragChange.setTextColor(MarketUtils.getChangeColor(context, AppUtils.parseNumber(item.getConfidentialChangePct())));
            String value = NumberFormats.formatDecimalString(item.getConfidentialPrice(), 3, false);
            String pctDragChange = MarketUtils.formatChangeRate(AppUtils.parseNumber(item.getConfidentialChangePct()), true);
            // The result reads as the formatted price, two spaces, then the formatted change rate.
            helper.dragChange.setText(value + "  " + pctDragChange);
        }
        // Registers the dark-market view for child clicks, so taps reach the adapter's
        // item-child-click listener instead of the row's item click.
        helper.addOnClickListener(R.id.tv_drak_change);
    }


    public static class Viewolder extends BaseViewHolder {
        public View line1;
        public TextView stkName;
        public TextView stkCode;
        public TextView waitPriceRangeTitle;//新股价格范围栏目
        public TextView waitPriceRange;
        public TextView waitEndDateTitle;//截止日期
        public TextView waitEndDate;
        public TextView waitDarkDateTitle;//暗盘日期
        public TextView waitDarkDate;
        public TextView waitListingDateTitle;//新股上市日期
        public TextView waitListingDate;
        public TextView dragChange;//暗盘价格和涨跌幅
        public View rootView;

        /**
         * Each lookup uses findViewById, which returns null for an id missing from the layout;
         * convert would then fail on fields it writes.
         */
        public Viewolder(View view) {
            super(view);
            this.line1 = view.findViewById(R.id.line_1);
            this.stkName = view.findViewById(R.id.tv_stk_name);
            this.stkCode = view.findViewById(R.id.tv_stk_code);
            this.waitPriceRangeTitle = view.findViewById(R.id.tv_wait_price_range_title);
            this.waitPriceRange = view.findViewById(R.id.tv_wait_price_range);
            this.waitEndDateTitle = view.findViewById(R.id.tv_wait_end_date_title);
            this.waitEndDate = view.findViewById(R.id.tv_wait_end_date);
            this.waitDarkDateTitle = view.findViewById(R.id.tv_wait_dark_date_title);
            this.waitDarkDate = view.findViewById(R.id.tv_wait_dark_date);
            this.waitListingDateTitle = view.findViewById(R.id.tv_wait_listing_date_title);
            this.waitListingDate = view.findViewById(R.id.tv_wait_listing_date);
            this.dragChange = view.findViewById(R.id.tv_drak_change);
            rootView = view.findViewById(R.id.root_view);

        }
    }
}
