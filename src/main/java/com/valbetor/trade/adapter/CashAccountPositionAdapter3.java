/*
 * Lists stock holdings as fixed rows, with no expansion or action buttons, and chooses between two
 * displays. When MarketUtils.isCode120To140 holds for an investor user, market value, price and
 * profit show dashes. Otherwise real values appear, with signed, coloured profit figures. Hidden
 * funds swap amounts for the cipher string, and theme colours are applied after every bind. Unlike
 * CashAccountPositionAdapter, setData adopts the passed list object instead of copying into the
 * current one.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.vo.StockHoldingVO;

import app.quote.ui.PriceTextFormatter;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;
import app.user.UserSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CashAccountPositionAdapter3 extends BaseAdapter {
    private List<StockHoldingVO> mList;
    private LayoutInflater mInflater;

    private Context context;
    /**
     * 金额是否可见
     */
    private boolean isFundVisible = true;

    /**
     * Cached theme singleton, queried on every bind.
     */
    private ThemeManager themeManager;

    public CashAccountPositionAdapter3(Context context, List<StockHoldingVO> list) {
        mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getCount() {
        // A null list means no rows; getItem and getView still index the list directly.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup par) {
        PositionHolder3 holder;
        View view = convertView;
        if (view == null) {
            // Uses its own row layout; a holder is built only when a row is first inflated.
            view = mInflater.inflate(R.layout.tra_cash_account_position_item3, null);
            holder = new PositionHolder3();

            // The name is a plain TextView here, unlike the auto-scaling views used for the other
            // fields.
            holder.stockName = (TextView) view.findViewById(R.id.cash_stk_name);
            holder.holdAmount = (AutoScaleTextView) view.findViewById(R.id.hold_amount);
            holder.marketValue = (AutoScaleTextView) view.findViewById(R.id.market_value);
            holder.profitLoss = (AutoScaleTextView) view.findViewById(R.id.profit_loss);
            holder.assetId = (AutoScaleTextView) view.findViewById(R.id.asset_id);

            holder.costPrice = (AutoScaleTextView) view.findViewById(R.id.cost_price);
            holder.nowPrice = (AutoScaleTextView) view.findViewById(R.id.now_price);
            holder.profitLossRatio = (AutoScaleTextView) view.findViewById(R.id.profit_loass_prc);

            holder.line = view.findViewById(R.id.line);

            holder.nameArea = view.findViewById(R.id.name_area);
            holder.costPriceArea = view.findViewById(R.id.cost_price_area);
            holder.marketValueArea = view.findViewById(R.id.market_value_area);
            holder.profitLossArea = view.findViewById(R.id.profit_loss_area);
            holder.itemRootView = view.findViewById(R.id.item_root_view);
            view.setTag(holder);
        } else {
            holder = (PositionHolder3) view.getTag();
        }

        // Exceptions are only printed, so a failed row keeps text from its previous binding.
        try {
            StockHoldingVO obj = mList.get(position);
            holder.stockName.setTextSize(14);
            holder.stockName.setText(obj.getStockName());

            holder.assetId.setText(obj.getAssetId());

            holder.holdAmount.setText(isFundVisible ? obj.getCurrentAmount() : context.getString(R.string.tra_fund_cipher_text));

            // The cost price is shown as received, with no two-decimal formatting for any subtype.
            holder.costPrice.setText(isFundVisible ? obj.getCostPrice() : context.getString(R.string.tra_fund_cipher_text));

            // Both conditions must hold; every other holding, whatever its subtype, takes the
            // real-value display.
            if (MarketUtils.isCode120To140(obj.getSecSType()) && UserSession.getUserInfo(context).isInvestor()) {
                holder.marketValue.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
                holder.nowPrice.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
                holder.profitLossRatio.setText("--");
                holder.profitLoss.setText("--");
            } else {
                // Market value and price respect the visibility switch; the profit fields below
                // are never replaced by cipher text in this adapter.
                holder.marketValue.setText(isFundVisible ? obj.getMarketValue() : context.getString(R.string.tra_fund_cipher_text));
                holder.nowPrice.setText(isFundVisible ? obj.getLastPrice()
                        : context.getString(R.string.tra_fund_cipher_text));

                // Non-numeric ratio text is shown unchanged in fixed grey instead of going through
                // signed formatting.
                if (AppUtils.isNumeric(obj.getIncomeRatio())) {
                    double ratio = AppUtils.parseDouble(obj.getIncomeRatio());
                    PriceTextFormatter.setSignedText(context, holder.profitLossRatio, ratio, true);
                } else {
                    holder.profitLossRatio.setText(obj.getIncomeRatio());
                    holder.profitLossRatio.setTextColor(Color.parseColor("#999999"));
                }

                //盈亏额
                double balance = AppUtils.parseDouble(obj.getIncomeBalance());
                // The amount is parsed without a numeric check and shown with sign-based
                // formatting.
                PriceTextFormatter.setSignedText(context, holder.profitLoss, balance, false);
            }
            // The holding is stored in each area's tag so a click handler can recover it from the
            // view.
            holder.nameArea.setTag(obj);
            holder.costPriceArea.setTag(obj);
            holder.marketValueArea.setTag(obj);
            holder.profitLossArea.setTag(obj);

            // Hook called on every bind; empty here and meant for overriding.
            setOnItemClickListener(holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied after the try block, so colours are set even when binding failed.
        int common_text_ff66_color = themeManager.getColor(context, R.attr.common_text_ff66_color, UiUtils.getThemeResIdFor(themeManager));
        holder.stockName.setTextColor(common_text_ff66_color);
        holder.holdAmount.setTextColor(common_text_ff66_color);
        holder.marketValue.setTextColor(common_text_ff66_color);

        int com_divider_color_2 = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        holder.line.setBackgroundColor(com_divider_color_2);

        holder.itemRootView.setBackground(themeManager.getDrawable3(context, R.attr.common_item_bg_drawable, UiUtils.getThemeResIdFor(themeManager)));

        int text_color_title = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        holder.costPrice.setTextColor(text_color_title);
        holder.nowPrice.setTextColor(text_color_title);
        holder.assetId.setTextColor(text_color_title);
        return view;
    }

    /**
     * Empty by default; an override receives the holder but not the position.
     */
    public void setOnItemClickListener(PositionHolder3 holder) {
    }

    public final class PositionHolder3 {
        public TextView stockName;//股票名称
        public AutoScaleTextView holdAmount;//持有数量
        public AutoScaleTextView marketValue;//市值
        public AutoScaleTextView profitLoss;//浮动盈亏金额
        public AutoScaleTextView profitLossRatio;//浮动盈亏比例
        public AutoScaleTextView assetId;//市场代码
        public AutoScaleTextView costPrice;//成本价格
        public AutoScaleTextView nowPrice;//当前价格
        public View line;

        public View nameArea;
        public View costPriceArea;
        public View marketValueArea;
        public View profitLossArea;

        public View itemRootView;
    }

    /**
     * Empties the previous list in place and then keeps the passed object, so the caller's list
     * becomes the one sorted and shown; passing the current list only redraws.
     */
    public void setData(List<StockHoldingVO> list) {
        if (this.mList != null && this.mList != list)
            this.mList.clear();
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置金额是否可见
     *
     * @param isFundVisible
     */
    public void setFundVisible(boolean isFundVisible) {
        // Takes effect only after the next redraw; this setter does not notify.
        this.isFundVisible = isFundVisible;
    }

    public void sort(Comparator<StockHoldingVO> comparator) {
        // Reorders the caller's list in place, since the adapter holds that same object.
        Collections.sort(mList, comparator);
        notifyDataSetChanged();

    }

}
