/*
 * Shows fund journal records in a list, one row per record, inflated from asset_log_item. Each row
 * shows the business date, serial number, the account name given to the constructor, the
 * occurrence amount, a currency name looked up from the money type, and the business name. Each
 * row's child views are cached in a ViewHolder stored as the row's tag, so the lookups run only
 * when a new row is inflated. setRecords swaps in a new list and tells the list view to redraw.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class AssetLogAdapter extends BaseAdapter {

    /**
     * Backing list. It may be null, and then getCount reports zero rows.
     */
    private List<FundJourRecord> records;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Shown unchanged in every row's account field. It is not read from the records.
     */
    private String accountName;

    public AssetLogAdapter(List<FundJourRecord> records, Context context, String accountName) {
        this.records = records;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.accountName = accountName;
    }

    /**
     * Clears the previous list object before replacing it. notifyDataSetChanged then makes the
     * list view rebind its visible rows from the new list.
     */
    public void setRecords(List<FundJourRecord> records) {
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
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids follow list order rather than the records
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.verbose(getClass().getSimpleName(), "getView " + position + " " + convertView);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a new holder. Otherwise the holder is read back from the recycled
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.asset_log_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.assetOrder = (TextView) convertView.findViewById(R.id.asset_order);
            holder.assetAccount = (TextView) convertView.findViewById(R.id.asset_account);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.currency = (TextView) convertView.findViewById(R.id.currency);
            holder.businessType = (TextView) convertView.findViewById(R.id.business_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FundJourRecord record = records.get(position);
        holder.time.setText(record.getBusinessDate());
        holder.assetOrder.setText(record.getSerialNo());
        holder.assetAccount.setText(accountName);
        holder.money.setText(record.getOccurBalance());// 明细发生金额
        // The currency name comes from TradeUtils and depends on the context and the record's
        // money type code.
        String currencyName = TradeUtils.getCurrencyName(context, record.getMoneyType());
        holder.currency.setText(currencyName);
        // 业务类型
        holder.businessType.setText(record.getBusinessName());
        return convertView;
    }

    /**
     * Holds the six text views of one row, so a recycled row skips the lookups.
     */
    public final class ViewHolder {

        public TextView time;

        public TextView assetOrder;

        public TextView assetAccount;

        public TextView money;

        public TextView currency;

        public TextView businessType;

    }
}
