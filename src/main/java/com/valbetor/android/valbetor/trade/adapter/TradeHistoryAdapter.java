/*
 * Shows past trades as recycled list rows. The record is bound inside a try, where a failure
 * prints the exception and blanks the six texts. The divider, text colours and row background are
 * applied afterwards in every case. setRecords replaces the rows and refresh redraws them.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.BusinessRecord;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

public class TradeHistoryAdapter extends BaseAdapter {

    /**
     * Backing rows. They may be null, and getCount then returns zero.
     */
    private List<BusinessRecord> records;
    private LayoutInflater inflater;
    private Context context;
    private ThemeManager themeManager;

    public TradeHistoryAdapter(List<BusinessRecord> records, Context context) {
        this.records = records;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept so the divider colour lookup reuses one ThemeManager reference.
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Empties the old list in place before adopting the new one. Passing the list already held
     * therefore ends with zero rows.
     */
    public void setRecords(List<BusinessRecord> records) {
        if (this.records != null) {
            this.records.clear();
        }
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded. It is only called for positions below getCount.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle. A null parent means the
            // root's layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.trade_history_list_item, null);

            holder = new ViewHolder();
            holder.statusText = (TextView)convertView.findViewById(R.id.status);
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.amountText = (TextView)convertView.findViewById(R.id.amount);
            holder.orderNoText = (TextView)convertView.findViewById(R.id.order_no);
            holder.assetIdText = (TextView)convertView.findViewById(R.id.asset_id);
            holder.entrustPriceText = (TextView)convertView.findViewById(R.id.entrust_price);
            holder.dividerLine = convertView.findViewById(R.id.line);
            // Kept as the tag so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A binding failure is printed and the row's text is cleared; the colours below are still applied.
        try {
            BusinessRecord record = records.get(position);
            // TradeUtils fills the status view from the record's entrust direction field.
            TradeUtils.updateOrderDirectionView(context, record.getEntrustBs(), holder.statusText);
            holder.nameText.setText(record.getStockName());
            holder.assetIdText.setText(record.getAssetId());
            holder.amountText.setText(record.getBusinessAmount());
            // The order-number view shows the record's init date, moved from yyyyMMdd to
            // yyyy-MM-dd.
            holder.orderNoText.setText(DateTimeUtils.convertDateFormat(record.getInitDate(), "yyyyMMdd", "yyyy-MM-dd"));
            holder.entrustPriceText.setText(record.getBusinessPrice());
        } catch (Exception e) {
        	e.printStackTrace();
        	holder.statusText.setText("");
        	holder.nameText.setText("");
        	holder.assetIdText.setText("");
        	holder.amountText.setText("");
        	holder.orderNoText.setText("");
        	holder.entrustPriceText.setText("");
        }

        // The divider uses the common line colour of the current theme.
        int lineColor = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        holder.dividerLine.setBackgroundColor(lineColor);
        
        // Only the status and amount texts get this colour. The other texts keep the layout
        // colours or whatever updateOrderDirectionView set.
        int textColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        holder.statusText.setTextColor(textColor);
        holder.amountText.setTextColor(textColor);

        // The row background is set on every bind, so recycled rows follow the current theme.
        convertView.setBackgroundColor(ThemeManager.getInstance()
                .getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        return convertView;
    }

    /**
     * Redraws the rows from the current list without replacing it.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches one row's texts and divider, and is stored as the row view's tag.
     */
    public final class ViewHolder {
        public TextView statusText;
        public TextView nameText;
        public TextView amountText;
        public TextView orderNoText;
        public TextView assetIdText;
        public TextView entrustPriceText;
        public View dividerLine;
    }
}
