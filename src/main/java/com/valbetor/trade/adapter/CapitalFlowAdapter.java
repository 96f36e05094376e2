/*
 * Shows a list of fund journal records (FundJourRecord), one row per record, with the business
 * date, the amount that occurred, the balance after it, a currency label and the business name.
 * getView reuses a recycled row through the holder kept in its tag and fills the text inside a try
 * block. It then applies the current theme colours to the row whether or not binding succeeded.
 * setmList swaps in a new record list and redraws, and updateTheme only redraws, so getView reads
 * the theme colours again.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.FundJourRecord;

import app.quote.ui.TradeHelper;
import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;

import java.util.List;

public class CapitalFlowAdapter extends BaseAdapter {
    /**
     * May be null: getCount then reports zero rows, but getItem and getView index it directly and
     * need a non-null list.
     */
    private List<FundJourRecord> mList;
    private LayoutInflater mInflater;


    private Context context;
    //资金账号
    private String assetAccount;

    public CapitalFlowAdapter(List<FundJourRecord> list, Context context,String assetAccount) {
        mList = list;
        // The inflater is taken from the constructor's context once and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.assetAccount = assetAccount;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when the list is
        // replaced.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup par) {
        CapitalFlowHolder holder;
        View view = convertView;
        if (view == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // a new holder is built only for a freshly inflated row.
            view = mInflater.inflate(R.layout.tra_capital_flow_item, null);
            holder = new CapitalFlowHolder();

            holder.timeView = (AutoScaleTextView) view.findViewById(R.id.time);
            holder.occurBalance = (TextView) view.findViewById(R.id.occur_balance);
            holder.occurBalanceCurrency = (TextView) view.findViewById(R.id.occur_balance_currency);
            holder.postBalance = (TextView) view.findViewById(R.id.post_balance);
            holder.postBalanceCurrency = (TextView) view.findViewById(R.id.post_balance_currency);
            holder.businessType = (TextView) view.findViewById(R.id.business_type);
            holder.line = view.findViewById(R.id.line);
            // The holder rides in the view tag so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (CapitalFlowHolder) view.getTag();
        }

        // If one record fails to bind, the error is logged and the row's text is cleared. The theme
        // colours below are still applied.
        try {
            FundJourRecord fundJourRecord = mList.get(position);
            // Turns an eight-digit yyyyMMdd business date into yyyy/MM/dd form for display.
            String time = DateUtils.reformatDate(fundJourRecord.getBusinessDate(),"yyyyMMdd","yyyy/MM/dd");
            holder.timeView.setText(time);
            // The occurred amount is shown as received, while the balance after it is formatted to
            // two decimals.
            holder.occurBalance.setText(fundJourRecord.getOccurBalance());
            String postBalance = NumberFormats.formatDecimalString(fundJourRecord.getPostBalance(),2,true);
            holder.postBalance.setText(postBalance);

            // One currency label is looked up per record and shared by both currency views.
            String currency = TradeHelper.getCurrencyLabel(context,fundJourRecord.getMoneyType());

            holder.occurBalanceCurrency.setText(currency);
            holder.postBalanceCurrency.setText(currency);

            // Text size is set on every bind, so a recycled row always starts at 12sp for the
            // business name.
            holder.businessType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            holder.businessType.setText(fundJourRecord.getBusinessName());
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeView.setText("");
            holder.occurBalance.setText("");
            holder.occurBalanceCurrency.setText("");
            holder.postBalance.setText("");
            holder.postBalanceCurrency.setText("");
            holder.businessType.setText("");
        }
        // Colours are fetched on every bind rather than cached, which is what lets updateTheme
        // recolour rows by just redrawing.
        int common_text_ff66_color = ThemeManager.getInstance().getColor(context,R.attr.text_color_main, UiUtils.getThemeResId());

        holder.timeView.setTextColor(common_text_ff66_color);
        holder.businessType.setTextColor(common_text_ff66_color);
        holder.occurBalance.setTextColor(common_text_ff66_color);
        holder.postBalance.setTextColor(common_text_ff66_color);

        int text_color_title = ThemeManager.getInstance().getColor(context,R.attr.text_color_title,UiUtils.getThemeResId());
        holder.postBalanceCurrency.setTextColor(text_color_title);
        holder.occurBalanceCurrency.setTextColor(text_color_title);

        int com_divider_color_2 = ThemeManager.getInstance().getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResId());
         holder.line.setBackgroundColor(com_divider_color_2);

         int common_title_area_color= ThemeManager.getInstance().getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResId());
        // Row background comes from the theme as well, so it follows theme switches too.
        view.setBackgroundColor(common_title_area_color);

        return view;
    }

    /**
     * Holds one row's views so they are looked up only when the row is first inflated.
     */
    public final class CapitalFlowHolder {
        public AutoScaleTextView timeView;//时间
        public TextView occurBalance;//发生金额
        public TextView occurBalanceCurrency;//币种
        public TextView postBalance;//发生后金额
        public TextView postBalanceCurrency;//币种
        public TextView businessType;//摘要
        public View   line;


    }

    /**
     * The previous list is emptied in place before the swap, so the new list must be a different
     * object; passing the current list would clear it and show zero rows.
     */
    public void setmList(List<FundJourRecord> mList) {
        if (this.mList != null)
            this.mList.clear();
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    /**
     * Redraws all rows so getView picks up colours for the active theme.
     */
    public void updateTheme() {
        this.notifyDataSetChanged();
    }
}
