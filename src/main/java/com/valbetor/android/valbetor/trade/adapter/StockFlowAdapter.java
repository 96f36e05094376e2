/*
 * Lists stock journal records as recycled rows held through a ViewHolder tag. Each bind clears the
 * six texts, then fills the date, business name, amount, post-amount, asset id and stock name.
 * Theme colours and the row background are applied after the try, so they are always set.
 * setRecords and refresh both redraw the list from the held records.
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
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

public class StockFlowAdapter extends BaseAdapter {

    /**
     * Backing rows. They may be null, in which case getCount returns zero.
     */
    private List<StockJourRecord> records;
    private LayoutInflater inflater;
    private Context context;
    private String stockCode;

    public StockFlowAdapter(List<StockJourRecord> records, Context context, String stockCode) {
        this.records = records;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.stockCode = stockCode;
    }

    /**
     * Empties the old list in place before adopting the new one, so a list the caller still holds
     * is emptied too. Passing the list already held leaves zero rows.
     */
    public void setRecords(List<StockJourRecord> records) {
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
        // The id is the position, so it does not stay with a record across setRecords.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.stock_flow_item, null);

            holder = new ViewHolder();
            holder.timeText = (TextView)convertView.findViewById(R.id.time);
            holder.stockNameText = (TextView)convertView.findViewById(R.id.stock_name);
            holder.amountText = (TextView)convertView.findViewById(R.id.amount);
            holder.stockCodeText = (TextView)convertView.findViewById(R.id.stock_code);
            holder.postAmountText = (TextView)convertView.findViewById(R.id.post_amount);
            holder.businessTypeText = (TextView)convertView.findViewById(R.id.business_type);
            holder.dividerLine = convertView.findViewById(R.id.line);
            // The holder is kept in the tag so recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Any failure is silently swallowed. The row's texts are cleared first so a failed bind
        // leaves it blank, and the theming below still runs.
        holder.timeText.setText("");
        holder.businessTypeText.setText("");
        holder.amountText.setText("");
        holder.postAmountText.setText("");
        holder.stockCodeText.setText("");
        holder.stockNameText.setText("");
        try {
            StockJourRecord record = records.get(position);
            // An eight-digit yyyyMMdd business date is shown in the dashed yyyy-MM-dd form.
            holder.timeText.setText(DateTimeUtils.convertDateFormat(record.getBusinessDate(), "yyyyMMdd", "yyyy-MM-dd"));
            holder.businessTypeText.setText(record.getBusinessName());
            // The occurred amount and the post-amount go into separate columns.
            holder.amountText.setText(record.getOccurAmount());
            holder.postAmountText.setText(record.getPostAmount());
            holder.stockCodeText.setText(record.getAssetId());
            holder.stockNameText.setText(record.getStockName());
        } catch (Exception e) {
        	
        }

        // Five texts get the theme text colour. The stock name keeps the colour set in the layout.
        int textColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TEXT_ff66_COLOR);
        holder.timeText.setTextColor(textColor);
        holder.businessTypeText.setTextColor(textColor);
        holder.stockCodeText.setTextColor(textColor);
        holder.postAmountText.setTextColor(textColor);
        holder.amountText.setTextColor(textColor);

        // The divider uses the common line colour from the current theme.
        int lineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        holder.dividerLine.setBackgroundColor(lineColor);

        // The whole row is painted with the theme background on every bind, so recycled rows
        // follow theme changes.
        convertView.setBackgroundColor(ThemeManager.getInstance()
                .getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        return convertView;
    }

    /**
     * Redraws the rows from the current list, for example after a theme change.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches one row's six texts and divider, and is stored as that row view's tag.
     */
    public final class ViewHolder {
        public TextView timeText;
        public TextView stockNameText;
        public TextView stockCodeText;
        public TextView amountText;
        public TextView postAmountText;
        public TextView businessTypeText;
        public View dividerLine;
    }
}
