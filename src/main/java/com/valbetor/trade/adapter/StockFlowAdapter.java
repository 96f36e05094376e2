/*
 * Binds a list of stock movement records to list rows, one row per record, showing date, business
 * name, occurred amount, remaining amount as a whole number, asset id and stock name. Rows are
 * recycled through a holder kept in each row's tag. Each bind re-reads the theme colours, so a
 * call to notifyDataSetChanged, as made by setData and updateTheme, both refreshes the data and
 * re-applies the current theme.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockJourRecord;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.UiUtils;

import java.util.List;

public class StockFlowAdapter extends BaseAdapter {

    /**
     * Held by reference; setData clears the previously held list when a different one is passed,
     * which also empties it for anyone else holding that list.
     */
    private List<StockJourRecord> mList;
    private LayoutInflater mInflater;
    private Context context;
    private String assetAccount;

    public StockFlowAdapter(List<StockJourRecord> list, Context context, String assetAccount) {
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.assetAccount = assetAccount;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a record across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; the holder is built once per inflated
        // row and stored as its tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tra_stock_flow_item, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.stockNameView = (TextView) convertView.findViewById(R.id.stock_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.stockCodeView = (TextView) convertView.findViewById(R.id.stock_code);
            holder.postAmountView = (TextView) convertView.findViewById(R.id.post_amount);
            holder.businessTypeView = (TextView) convertView.findViewById(R.id.business_type);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception in this block stops the remaining fields from being filled and is ignored.
        // The row's texts are cleared first so a failed bind leaves it blank, and the theme
        // colours below are still applied to the row.
        holder.timeView.setText("");
        holder.businessTypeView.setText("");
        holder.amountView.setText("");
        holder.postAmountView.setText("");
        holder.stockCodeView.setText("");
        holder.stockNameView.setText("");
        try {
            StockJourRecord sjr = mList.get(position);
            // The business date arrives as yyyyMMdd and is shown as yyyy/MM/dd.
            holder.timeView.setText(DateUtils.reformatDate(sjr.getBusinessDate(), "yyyyMMdd", "yyyy/MM/dd"));
            holder.businessTypeView.setText(sjr.getBusinessName());

            holder.amountView.setText(sjr.getOccurAmount());

            // The remaining amount is cut to a whole number: if the parsed value is 1500.75 the
            // row shows 1500, the fraction dropped rather than rounded.
            double postAmount = (int)AppUtils.parseDouble(sjr.getPostAmount());
            holder.postAmountView.setText(String.valueOf((int) postAmount));

            holder.stockCodeView.setText(sjr.getAssetId());
            holder.stockNameView.setText(sjr.getStockName());
        } catch (Exception e) {
        }

        // update theme
        ThemeManager tm = ThemeManager.getInstance();
        // Colours are fetched on every bind, so a theme change only needs the rows to be redrawn.
        int mainColor = tm.getColor(context, R.attr.text_color_main, UiUtils.getThemeResId());
        holder.businessTypeView.setTextColor(mainColor);
        holder.postAmountView.setTextColor(mainColor);
        holder.amountView.setTextColor(mainColor);
        holder.stockNameView.setTextColor(mainColor);

        int grayColor = tm.getColor(context, R.attr.text_color_title, UiUtils.getThemeResId());
        holder.timeView.setTextColor(grayColor);
        holder.stockCodeView.setTextColor(grayColor);

        int lintColor = tm.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResId());
        holder.lineView.setBackgroundColor(lintColor);

        int bgColor = tm.getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResId());
        convertView.setBackgroundColor(bgColor);
        return convertView;
    }

    /**
     * The old list is cleared before the new one is swapped in, unless it is the list this adapter
     * already holds.
     */
    public void setData(List<StockJourRecord> list) {
        // Clearing the same list would empty the data about to be shown, hence the identity check.
        if (mList != null && mList != list)
            mList.clear();

        mList = list;
        notifyDataSetChanged();
    }

    /**
     * There is no state to change: getView reads the theme colours on each bind, so redrawing is
     * enough.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of child views, attached to the row with setTag.
     */
    public final class ViewHolder {

        public TextView timeView;
        public TextView stockCodeView;
        public TextView stockNameView;
        public TextView amountView;
        public TextView businessTypeView;
        public View lineView;
        public TextView postAmountView;
    }

}
