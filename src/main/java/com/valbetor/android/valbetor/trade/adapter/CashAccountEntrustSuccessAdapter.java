/*
 * Binds a list of BusinessRecord rows into list items built from the
 * cash_account_entrustsuccess_item layout. setRecords swaps the backing list and asks the list to
 * redraw, and getCount, getItem and getView all read that same list. getView reuses recycled row
 * views through a ViewHolder kept in the view's tag, fills each text from the record, then applies
 * theme colours. Any exception while binding is printed, and the rest of that row's work is
 * skipped.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class CashAccountEntrustSuccessAdapter extends BaseAdapter {

    /**
     * Backing rows. They may be null, in which case getCount reports zero rows.
     */
    private List<BusinessRecord> records;
    private LayoutInflater inflater;
    private Context context;

    public CashAccountEntrustSuccessAdapter(List<BusinessRecord> records, Context context) {
        this.records = records;
        this.context = context;
        // The inflater is fetched once here and reused for every new row view.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the previously held list in place before adopting the new one, so a list the caller
     * still holds is emptied too. Passing the instance already held clears it first, leaving zero
     * rows.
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
        // Unlike getCount this does not guard against null. Callers only ask for positions below
        // getCount.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record after setRecords or a
        // reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.verbose(getClass().getSimpleName(), "getView " + position + " " + convertView);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means layout_* attributes on the item's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.cash_account_entrustsuccess_item, null);

            holder = new ViewHolder();
            holder.statusText = (TextView)convertView.findViewById(R.id.status);
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.amountText = (TextView)convertView.findViewById(R.id.amount);
            holder.orderNoText = (TextView)convertView.findViewById(R.id.order_no);
            holder.assetIdText = (TextView)convertView.findViewById(R.id.asset_id);
            holder.entrustPriceText = (TextView)convertView.findViewById(R.id.entrust_price);
            holder.dividerLine = convertView.findViewById(R.id.line);
            // Stores the holder on the view so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Binding and theming both sit inside the try. On failure, such as a missing record, a
        // recycled row keeps the texts and colours of whatever record it showed before.
        try {
            BusinessRecord record = records.get(position);
            // TradeUtils fills the status view from the record's entrust direction field.
            TradeUtils.updateOrderDirectionView(context, record.getEntrustBs(), holder.statusText);
            holder.nameText.setText(record.getStockName());
            holder.assetIdText.setText(record.getAssetId());
            holder.amountText.setText(record.getBusinessAmount());
            // The time goes into the order-number view. When the formatted time is empty, that
            // view is cleared.
            String time = TradeUtils.formatTimeString(record.getBusinessTime());
            if(!TextUtils.isEmpty(time)){
                holder.orderNoText.setText(time);
            } else {
                holder.orderNoText.setText("");
            }
            holder.entrustPriceText.setText(record.getBusinessPrice());
            // Colours are read from ThemeManager on every bind, so a theme change shows on rows as
            // they are redrawn.
            int divideColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
            holder.dividerLine.setBackgroundColor(divideColor);

            int textColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR);
            holder.nameText.setTextColor(textColor);
            holder.amountText.setTextColor(textColor);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    

    /**
     * Caches the seven views of one row and is held as that row view's tag.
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
