/*
 * Lists fund journal records as rows inflated from capital_flow_item. Each row shows the business
 * date rewritten from yyyyMMdd to yyyy-MM-dd, the occurrence amount, the post balance formatted by
 * NumberUtils, the currency name next to both amounts, and the business name. Row views are cached
 * in a ViewHolder set as the row's tag. After the text is bound, each row's text, divider line and
 * background are recolored from the current ThemeManager theme, so refresh repaints the visible
 * rows in the active theme. setRecords replaces the data list and notifies the list view.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

public class CapitalFlowAdapter extends BaseAdapter {

    /**
     * May be null. getCount then returns 0, so no row is requested.
     */
    private List<FundJourRecord> records;

    private LayoutInflater inflater;

    private Context context;

    private String accountName;

    public CapitalFlowAdapter(List<FundJourRecord> records, Context context, String accountName) {
        this.records = records;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.accountName = accountName;
    }

    /**
     * Empties the old list instance before adopting the new one. notifyDataSetChanged then rebinds
     * the visible rows.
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
        ViewHolder holder = null;
        // A null convertView means a new row must be inflated and its views cached. Otherwise the
        // holder stored on the recycled view is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.capital_flow_item, null);
            holder = new ViewHolder();
            holder.timeView = (AutoScaleTextView) convertView.findViewById(R.id.time);
            holder.occurBalanceView = (TextView) convertView.findViewById(R.id.occur_balance);
            holder.occurBalanceCurrencyView = (TextView) convertView.findViewById(R.id.occur_balance_currency);
            holder.postBalanceView = (TextView) convertView.findViewById(R.id.post_balance);
            holder.postBalanceCurrencyView = (TextView) convertView.findViewById(R.id.post_balance_currency);
            holder.businessTypeView = (TextView) convertView.findViewById(R.id.business_type);
            // The divider is a plain View, and only its background color is ever set.
            holder.lineView = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // If binding one record fails, the error is logged and that row's text is cleared. The
        // theme colors below are still applied.
        try {
            FundJourRecord record = records.get(position);
            // Reformats the stored yyyyMMdd business date into yyyy-MM-dd for display.
            String occurDate = DateTimeUtils.convertDateFormat(record.getBusinessDate(), "yyyyMMdd", "yyyy-MM-dd");
            holder.timeView.setText(occurDate);// 明细 发生日期
            holder.occurBalanceView.setText(record.getOccurBalance());// 明细 发生金额
            // The post balance is formatted through NumberUtils.formatFixedString before display.
            // The occurrence amount above is shown as received.
            String postBalanceStr = NumberUtils.formatFixedString(record.getPostBalance(), 2, true);
            holder.postBalanceView.setText(postBalanceStr);// 明细 后资金

            // One currency name, looked up from the record's money type, labels both the
            // occurrence amount and the post balance.
            String currencyName = TradeUtils.getCurrencyName(context, record.getMoneyType());
            holder.occurBalanceCurrencyView.setText(currencyName);// 明细 发生金额币种
            holder.postBalanceCurrencyView.setText(currencyName);
            // 业务类型
            holder.businessTypeView.setText(record.getBusinessName());
        } catch (Exception e) {
            e.printStackTrace();
            // Every field is blanked because the row may be a recycled view that still holds
            // another record's text.
            holder.timeView.setText("");
            holder.occurBalanceView.setText("");
            holder.occurBalanceCurrencyView.setText("");
            holder.postBalanceView.setText("");
            holder.postBalanceCurrencyView.setText("");
            holder.businessTypeView.setText("");
        }

        // Colors are read from ThemeManager on every bind rather than cached, so each row uses the
        // theme active when it is bound.
        int color = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TEXT_ff66_COLOR);
        holder.timeView.setTextColor(color);
        holder.businessTypeView.setTextColor(color);
        holder.occurBalanceView.setTextColor(color);
        holder.occurBalanceCurrencyView.setTextColor(color);
        holder.postBalanceView.setTextColor(color);
        holder.postBalanceCurrencyView.setTextColor(color);

        int lineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        holder.lineView.setBackgroundColor(lineColor);

        // The background is also reset on every bind, because a recycled row keeps whatever color
        // it last had.
        convertView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        return convertView;
    }

    /**
     * Leaves the data untouched and only rebinds the visible rows, which picks up the current
     * theme colors.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches one row's text views and its divider.
     */
    public final class ViewHolder {

        public AutoScaleTextView timeView;

        public TextView businessTypeView;

        public TextView occurBalanceView;

        public TextView occurBalanceCurrencyView;

        public TextView postBalanceView;

        public TextView postBalanceCurrencyView;

        public View lineView;
    }
}
