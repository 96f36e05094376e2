/*
 * Binds already-listed IPO records to rows of the ipo_sync_list_item layout in a list. The base
 * adapter calls convert once per shown row with a ResultBean, and convert fills the row's views
 * through the ViewHolder, which looks each view up once when the row is created. Missing values
 * show as "--". Each bound row's horizontal scroll view is handed to the listener supplied by the
 * fragment, and clicks on turbo_base are registered as child clicks.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.fragment.IpoAlreadyListedFragment;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.user.UserSession;
import app.util.StockTypeKt;

public class IpoAlreadyListedAdapter extends BaseQuickAdapter<IpoAlreadyVo.ResultBean, IpoAlreadyListedAdapter.ViewHolder> {

    /**
     * May be null; convert checks it before registering a scroll view.
     */
    public IpoAlreadyListedFragment.SyncListViewListener listener;
    public Context context;

    public IpoAlreadyListedAdapter(Context context, IpoAlreadyListedFragment.SyncListViewListener listener) {
        // The base adapter inflates this layout for every row, so each view id looked up in
        // ViewHolder must exist in it.
        super(R.layout.ipo_sync_list_item);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, IpoAlreadyVo.ResultBean item) {
        ViewHolder.getStkName(holder).setText(item.getStkName());
        ViewHolder.getStkCode(holder).setText(AppUtils.formatStockCode(item.getAssetId()));

        // The listing date is parsed with the "yyyy-MM-dd" pattern and rewritten by
        // DateUtils.toSlashDate.
        ViewHolder.getListingDate(holder).setText(DateUtils.toSlashDate(item.getListingDate(), "yyyy-MM-dd"));
        // Issue price and latest price use three decimals. Hand luck below uses two decimals plus
        // a percent sign, so a rate of 12.5 reads 12.50%.
        ViewHolder.getIssuePrice(holder).setText(AppUtils.isEmptyValue(item.getIssuePrice())
                ? "--" : NumberFormats.formatDecimalString(item.getIssuePrice(), 3, false));
        ViewHolder.getNewPrice(holder).setText(AppUtils.isEmptyValue(item.getPrice())
                ? "--" : NumberFormats.formatDecimalString(item.getPrice(), 3, false));
        ViewHolder.getHandLuck(holder).setText(AppUtils.isEmptyValue(item.getCodesRate())
                ? "--" : NumberFormats.formatDecimalString(item.getCodesRate(), 2, false) + "%");

        // Scale the raised capital by its unit (ten thousand or hundred million)
        double raiseCapital = AppUtils.parseDoubleOrZero(item.getRaiseCapital());
        // Units are compared in both simplified and traditional forms. For example, a raise
        // capital of "1.5" with the hundred-million unit becomes 150000000 before formatting. A
        // null or any other unit leaves the parsed value unscaled.
        if (TextUtils.equals(item.getUnit(), "万")
                || TextUtils.equals(item.getUnit(), "萬")) {
            raiseCapital = AppUtils.parseDoubleOrZero(item.getRaiseCapital()) * 10000;
        } else if (TextUtils.equals(item.getUnit(), "亿")
                || TextUtils.equals(item.getUnit(), "億")) {
            raiseCapital = AppUtils.parseDoubleOrZero(item.getRaiseCapital()) * 100000000;
        }

        // The test for emptiness is made on the raw string, not on the scaled number, so a present
        // value of zero still goes to formatChineseAmount.
        ViewHolder.getFunds(holder).setText(AppUtils.isEmptyValue(item.getRaiseCapital())
                ? "--"
                : NumberFormats.formatChineseAmount(context, raiseCapital, 2, false));

        // The colour of the latest price follows the sign of the day's change. With no change
        // value, the colour given for zero is used.
        if (!TextUtils.isEmpty(item.getChangePct())) {
            ViewHolder.getNewPrice(holder).setTextColor(MarketUtils.getChangeColor(context, AppUtils.parseDoubleOrZero(item.getChangePct())));
        } else {
            ViewHolder.getNewPrice(holder).setTextColor(MarketUtils.getChangeColor(context, 0));
        }
        // With no change value, both the colour and the "--" text are set explicitly, because the
        // recycled view may still hold the last item's styling.
        if (!TextUtils.isEmpty(item.getChangePct())){
            MarketUtils.setChangeText(context, ViewHolder.getChangePct(holder), AppUtils.parseDoubleOrZero(item.getChangePct()));
        }else {
            ViewHolder.getChangePct(holder).setTextColor(MarketUtils.getChangeColor(context, 0));
            ViewHolder.getChangePct(holder).setText("--");
        }

        // The first-day, total and dark change fields follow the same pattern. Each is formatted
        // by setChangeText when present, or shows "--" when empty.
        if (!TextUtils.isEmpty(item.getFirstChangePct())){
            MarketUtils.setChangeText(context, ViewHolder.getFirstChangePct(holder), AppUtils.parseDoubleOrZero(item.getFirstChangePct()));
        }else {
            ViewHolder.getFirstChangePct(holder).setText("--");
        }

        if (!TextUtils.isEmpty(item.getTotalChangePct())){
            MarketUtils.setChangeText(context, ViewHolder.getTotalChangePct(holder), AppUtils.parseDoubleOrZero(item.getTotalChangePct()));
        }else {
            ViewHolder.getTotalChangePct(holder).setText("--");
        }

        if (!TextUtils.isEmpty(item.getConfidentialChange())){
            MarketUtils.setChangeText(context, ViewHolder.getDarkChangePct(holder), AppUtils.parseDoubleOrZero(item.getConfidentialChange()));
        }else {
            ViewHolder.getDarkChangePct(holder).setText("--");
        }

        // A local copy of the field is read once, so the null check and the call use the same
        // reference.
        IpoAlreadyListedFragment.SyncListViewListener listener = this.listener;
        if (listener != null) {
            // This runs on every bind, so a recycled holder passes its same scroll view to the
            // listener again each time it is reused.
            listener.addScrollView(ViewHolder.getScrollView(holder));
        }

        // The label is shown only when the security type belongs to code group F and
        // UserSession.refreshHkLive returns false. Both branches set visibility because the holder
        // is reused.
        if (MarketUtils.isCodeGroupF(item.getSecType()) && !UserSession.refreshHkLive(mContext)) {
            ViewHolder.getStkLab(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getStkLab(holder).setVisibility(View.GONE);
        }
        // Registers turbo_base so that taps on it reach the adapter's item child click listener
        // rather than only the row click.
        holder.addOnClickListener(R.id.turbo_base);

        // The market subtype is derived from the asset id alone, then rendered into the subtype
        // view by setStockText.
        String marketSubType = AppUtils.getMarketSubType(item.getAssetId());
        StockTypeKt.setStockText(holder.mktSubTypeView, marketSubType);
    }

    /**
     * Caches the row's views so that binding does no repeated findViewById lookups.
     */
    public static class ViewHolder extends BaseViewHolder {
        public AppCompatTextView stkName;
        public AppCompatTextView stkCode;
        public AppCompatTextView listingDate;
        public AppCompatTextView issuePrice;
        public AppCompatTextView newPrice;
        public AppCompatTextView handLuck;
        public AppCompatTextView funds;
        public AppCompatTextView changePct;
        public AppCompatTextView firstChangePct;
        public AppCompatTextView totalChangePct;
        public AppCompatTextView darkChangePct;
        public HorizontalScrollView scrollView;
        public AppCompatTextView stkLab;
        public TextView mktSubTypeView;

        /**
         * Every id is looked up once here. A view missing from the layout would leave its field
         * null for convert.
         */
        public ViewHolder(View view) {
            super(view);
            stkName = view.findViewById(R.id.ipo_stk_name);
            stkCode = view.findViewById(R.id.ipo_stk_code);
            listingDate = view.findViewById(R.id.ipo_listing_date);
            issuePrice = view.findViewById(R.id.ipo_issue_price);
            newPrice = view.findViewById(R.id.ipo_new_price);
            changePct = view.findViewById(R.id.ipo_change_pct);
            firstChangePct = view.findViewById(R.id.ipo_change_pct_first);
            totalChangePct = view.findViewById(R.id.ipo_change_pct_total);
            darkChangePct = view.findViewById(R.id.ipo_change_pct_dark);
            scrollView = view.findViewById(R.id.scroll_view);
            stkLab = view.findViewById(R.id.stk_lab);
            handLuck = view.findViewById(R.id.ipo_hand_luck);
            funds = view.findViewById(R.id.ipo_get_funds);
            mktSubTypeView = view.findViewById(R.id.stockMktSubType);
        }

        /**
         * These static getters return the cached fields unchanged. convert reads every view
         * through them.
         */
        public static AppCompatTextView getStkName(ViewHolder holder) {
            return holder.stkName;
        }

        public static AppCompatTextView getStkCode(ViewHolder holder) {
            return holder.stkCode;
        }

        public static AppCompatTextView getDarkChangePct(ViewHolder holder) {
            return holder.darkChangePct;
        }

        public static HorizontalScrollView getScrollView(ViewHolder holder) {
            return holder.scrollView;
        }

        public static AppCompatTextView getStkLab(ViewHolder holder) {
            return holder.stkLab;
        }

        public static AppCompatTextView getListingDate(ViewHolder holder) {
            return holder.listingDate;
        }

        public static AppCompatTextView getIssuePrice(ViewHolder holder) {
            return holder.issuePrice;
        }

        public static AppCompatTextView getNewPrice(ViewHolder holder) {
            return holder.newPrice;
        }

        public static AppCompatTextView getHandLuck(ViewHolder holder) {
            return holder.handLuck;
        }

        public static AppCompatTextView getFunds(ViewHolder holder) {
            return holder.funds;
        }

        public static AppCompatTextView getChangePct(ViewHolder holder) {
            return holder.changePct;
        }

        public static AppCompatTextView getFirstChangePct(ViewHolder holder) {
            return holder.firstChangePct;
        }

        public static AppCompatTextView getTotalChangePct(ViewHolder holder) {
            return holder.totalChangePct;
        }
    }
}
