/*
 * Shows stock holdings as list rows. Each getView inflates a fresh row and fills the name, code,
 * quantity, market value, cost price and last price. When amountVisible is false, the four figures
 * are replaced by a masked string. The income ratio and income balance are rendered through
 * JFDataManager.setRateText. The four clickable areas are tagged with the holding, and bindHolder
 * is then called so a subclass can attach listeners. Theme colours and the row background are
 * applied after the binding try, so they are set even when binding throws.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CashAccountPositionAdapter extends BaseAdapter {

    private List<StockHoldingVO> holdings;
    private LayoutInflater inflater;
    private Context context;
    private boolean amountVisible = true; //默认显示交易额
    private ThemeManager themeManager;

    /**
     * The list is held by reference, so sort and setHoldings act on the caller's own list object.
     */
    public CashAccountPositionAdapter(Context context, List<StockHoldingVO> holdings) {
        this.holdings = holdings;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Does not notify the list, so the caller must trigger a redraw (for example via setHoldings
     * or sort) before the masking changes on screen.
     */
    public void setAmountVisible(boolean amountVisible) {
        this.amountVisible = amountVisible;
    }

    public void setHoldings(List<StockHoldingVO> holdings) {
        // As in the other list adapters, the old list is emptied in place first. Passing the list
        // already held therefore leaves zero rows.
        if(this.holdings!=null){
            this.holdings.clear();
        }
        this.holdings = holdings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return holdings == null ? 0 : holdings.size();
    }

    /**
     * Sorts the held list in place and redraws. The list must be non-null here, because getCount's
     * null guard does not apply.
     */
    public void sort(Comparator<StockHoldingVO> comparator) {
        Collections.sort(holdings, comparator);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return holdings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so no tag, listener or
        // colour carries over from a recycled view.
        View result = inflater.inflate(R.layout.cash_account_position_item, null);
        ViewHolder holder = new ViewHolder();
        holder.stockNameText = (AutoScaleTextView)result.findViewById(R.id.cash_stk_name);
        holder.holdAmountText = (AutoScaleTextView)result.findViewById(R.id.hold_amount);
        holder.marketValueText = (AutoScaleTextView)result.findViewById(R.id.market_value);
        holder.profitLossText = (AutoScaleTextView)result.findViewById(R.id.profit_loss);
        holder.assetIdText = (AutoScaleTextView)result.findViewById(R.id.asset_id);
        holder.costPriceText = (AutoScaleTextView)result.findViewById(R.id.cost_price);
        holder.nowPriceText = (AutoScaleTextView)result.findViewById(R.id.now_price);
        holder.profitLossRateText = (AutoScaleTextView)result.findViewById(R.id.profit_loass_prc);
        holder.dividerLine = result.findViewById(R.id.line);
        holder.nameArea = result.findViewById(R.id.name_area);
        holder.costPriceArea = result.findViewById(R.id.cost_price_area);
        holder.marketValueArea = result.findViewById(R.id.market_value_area);
        holder.profitLossArea = result.findViewById(R.id.profit_loss_area);
        holder.itemRootView = result.findViewById(R.id.item_root_view);

        try {
            StockHoldingVO entrust = holdings.get(position);
            holder.stockNameText.setText(entrust.getStockName());
            holder.assetIdText.setText(entrust.getAssetId());
            // Only these four values are masked with fund_cipher_text. Name, code, income ratio
            // and income balance are always shown.
            holder.holdAmountText.setText(amountVisible ? entrust.getCurrentAmount() : context.getString(R.string.fund_cipher_text));
            holder.marketValueText.setText(amountVisible ? entrust.getMarketValue() : context.getString(R.string.fund_cipher_text));
            holder.costPriceText.setText(amountVisible ? entrust.getCostPrice() : context.getString(R.string.fund_cipher_text));
            holder.nowPriceText.setText(amountVisible ? entrust.getLastPrice() : context.getString(R.string.fund_cipher_text));
            // A numeric ratio is parsed and styled by setRateText with the flag true. Non-numeric
            // text such as a placeholder is shown as-is in grey #999999.
            if(JFUtils.isNumber(entrust.getIncomeRatio())){
                double incomeRatio = JFUtils.parseDouble(entrust.getIncomeRatio());
                JFDataManager.setRateText(holder.profitLossRateText, incomeRatio, true);
            }else{
                holder.profitLossRateText.setText(entrust.getIncomeRatio());
                holder.profitLossRateText.setTextColor(Color.parseColor("#999999"));
            }
           
            // The income balance is parsed without a number check and styled by setRateText with
            // the flag false.
            double incomeRatio = JFUtils.parseDouble(entrust.getIncomeBalance());
            JFDataManager.setRateText(holder.profitLossText, incomeRatio, false);

            // Each clickable area carries the holding in its tag, so a click handler can recover
            // the row's data from the clicked view alone.
            holder.nameArea.setTag(entrust);
            holder.costPriceArea.setTag(entrust);
            holder.marketValueArea.setTag(entrust);
            holder.profitLossArea.setTag(entrust);

            // Reached only if every step above succeeded, so a row whose binding threw gets no
            // listeners from the subclass.
            bindHolder(holder);

        } catch (Exception e) {
        	e.printStackTrace();
        }

        // These steps run outside the try, so the colours and background are set even when the
        // data could not be bound.
        int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_ff66_COLOR);
        holder.holdAmountText.setTextColor(textColor);
        holder.marketValueText.setTextColor(textColor);

        int dividerColor = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        holder.dividerLine.setBackgroundColor(dividerColor);

        Drawable bg = themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable);
        holder.itemRootView.setBackground(bg);

        return result;
    }

    /**
     * Hook for subclasses, called once per built row with its populated holder. It does nothing by
     * default.
     */
    protected void bindHolder(ViewHolder holder){}

    /**
     * Listens for a text-size change on an AutoScaleTextView and asks itemView to measure and draw
     * again, so the row can fit the resized text.
     */
    class RefreshItemView implements AutoScaleTextView.OnTextSizeChanged{

        private View itemView;

        @Override
        public void onTextSizeChanged() {
            itemView.requestLayout();
            itemView.invalidate();
        }
    }

    /**
     * Built fresh for every row and never stored as a tag, since rows are not recycled.
     */
    public final class ViewHolder {
        public AutoScaleTextView stockNameText;
        public AutoScaleTextView holdAmountText;
        public AutoScaleTextView marketValueText;
        public AutoScaleTextView profitLossText;
        public AutoScaleTextView assetIdText;
        public AutoScaleTextView costPriceText;
        public AutoScaleTextView nowPriceText;
        public AutoScaleTextView profitLossRateText;
        public View dividerLine;
        public View nameArea;
        public View costPriceArea;
        public View marketValueArea;
        public View profitLossArea;
        public View itemRootView;
    }
}
