package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EFEF01110149VO;

import app.quote.ui.TradeHelper;

/**
 * The filled orders of the order history (TradOrderListFragment) and of one stock's
 * buy/sell history (BSHisTradeFragment): stock, direction, date, quantity and average price.
 * The account type (2 HK, 1 US, else none; set through either setter) names the price's currency.
 * On one stock's page (oneStock) the stock name is left out of the rows.
 */
public class AdapterOrderList extends BaseQuickAdapter<EFEF01110149VO, BaseViewHolder> {

    public Context context;
    public boolean oneStock;
    public int accountType;

    public AdapterOrderList(Context context) {
        this(context, false);
    }

    public AdapterOrderList(Context context, boolean oneStock) {
        super(R.layout.item_order_list);
        this.context = context;
        this.oneStock = oneStock;
    }

    public void setFundAccountType(int fundAccountType) {
        this.accountType = fundAccountType;
    }

    public void setCurrencyType(int currencyType) {
        this.accountType = currencyType;
    }

    @Override
    public void convert(BaseViewHolder holder, EFEF01110149VO item) {
        holder.setText(R.id.order_list_name, item.getStockName());
        holder.setGone(R.id.order_list_name, !oneStock);
        holder.setText(R.id.order_list_code, item.getAssetId());
        TradeHelper.setDirectionText(context, item.getEntrustBs(), (TextView) holder.getView(R.id.order_list_direction));
        holder.setText(R.id.order_list_date, item.getTradeDate());
        holder.setText(R.id.order_list_amount, item.getTotalAmount());
        String currency = accountType == 2 ? "HKD" : accountType == 1 ? "USD" : "";
        holder.setText(R.id.order_list_price, currency.length() > 0 ? item.getAveragePrice() + " " + currency : item.getAveragePrice());
    }
}
