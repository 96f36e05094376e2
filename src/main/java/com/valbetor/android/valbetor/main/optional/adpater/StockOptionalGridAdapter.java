/*
 * Feeds a grid of watched stocks. Each tile shows name, code, price, absolute change, change
 * percent, a market tag and a trading status, and its background is tinted by the sign of the
 * change. The adapter keeps its own list, replaced as a whole by setStocks. getView recycles tiles
 * through a ViewHolder stored as the view tag. Each bind rewrites every text, visibility and color
 * the tile uses, so nothing from a stock previously shown in a recycled tile survives. Most text
 * colors come from the shared ThemeManager, while the price color and the background come from
 * QuotationUtils.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;

import java.util.ArrayList;
import java.util.List;

public class StockOptionalGridAdapter extends BaseAdapter {
    /**
     * Owned by the adapter. setStocks copies into it, while getStocks hands out this same list.
     */
    private List<OptionalStockBean> stocks = new ArrayList<OptionalStockBean>();

    private Context context = null;
    private LayoutInflater inflater = null;
    private com.valbetor.android.valbetor.theme.ThemeManager themeManager;


    public StockOptionalGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        themeManager = ThemeManager.getInstance();
    }

    public List<OptionalStockBean> getStocks() {
        return stocks;
    }

    /**
     * A null or empty argument is ignored, so the grid keeps showing its previous stocks rather
     * than becoming empty. Otherwise the contents are copied in and the grid redraws.
     */
    public void setStocks(List<OptionalStockBean> stocks) {
        if (stocks == null || stocks.size() < 1) {
            return;
        }
        this.stocks.clear();
        this.stocks.addAll(stocks);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return getStock(i);
    }

    @Override
    public int getCount() {
        // The null check never triggers, because stocks is assigned only at its declaration.
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a tile only when no view is offered for reuse. Its child views are looked up once
     * and kept in the tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = this.inflater.inflate(R.layout.main_optional_stockgrid_item, viewGroup, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.stock_name);
            holder.codeView = (TextView) view.findViewById(R.id.stock_code);
            holder.statusView = (TextView) view.findViewById(R.id.stock_status);
            holder.priceView = (TextView) view.findViewById(R.id.stock_price);
            holder.marketTagView = (ImageView) view.findViewById(R.id.tag_market);
            holder.percentView = (TextView) view.findViewById(R.id.stock_percent);
            holder.changeView = (TextView) view.findViewById(R.id.stock_change);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The binds run in this order. The price text color is set inside bindBackground. The
        // other four text colors are reapplied from the theme on every bind, so a theme change
        // shows on the next redraw.
        OptionalStockBean stock = getStock(i);
        bindBasicInfo(holder, stock);
        bindMarketTag(holder, stock);
        bindStatus(holder, stock);
        bindBackground(holder, view, stock);
        holder.nameView.setTextColor(themeManager
				.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
		holder.codeView.setTextColor(themeManager
				.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
		holder.percentView.setTextColor(themeManager
				.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
		holder.changeView.setTextColor(themeManager
				.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));

        return view;
    }

    /**
     * Indexes the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    public OptionalStockBean getStock(int i) {
        return stocks.get(i);
    }

    private void bindBasicInfo(ViewHolder holder, OptionalStockBean stock) {
        holder.nameView.setText(stock.getStockName());
        holder.codeView.setText(stock.getStockCode());
        // Formatting depends on the stock type, as it does for the change value below.
        holder.priceView.setText(NumberUtils.formatPrice(stock.getPrice(), stock.getStockType()));

        bindChange(holder, stock);
        bindChangePercent(holder, stock);

    }

    /**
     * A null or unparsable change shows as zero. A positive value gets a plus: 0.35 becomes "+"
     * followed by formatPrice(0.35, type). Zero and negative values rely on formatPrice alone.
     */
    private void bindChange(ViewHolder holder, OptionalStockBean stock) {
        double change = 0D;
        try {
            change = Double.parseDouble(stock.getChange());
        } catch (NumberFormatException | NullPointerException e) {

        }
        String changeStr = "";
        if (change > 0) {
            changeStr += "+";
            changeStr = changeStr + NumberUtils.formatPrice(change, stock.getStockType());
        } else {
            changeStr = changeStr + NumberUtils.formatPrice(change, stock.getStockType());
        }
        holder.changeView.setText(changeStr);
    }

    /**
     * Text that is not a number leaves percent at 0, which formatPercent then shows.
     */
    private void bindChangePercent(ViewHolder holder, OptionalStockBean stock) {
        double percent = 0D;
        try {
            percent = Double.parseDouble(stock.getChangePercent());
        } catch (NumberFormatException e) {

        }
        String percentStr = JFDataManager.formatPercent(percent, true);
        holder.percentView.setText(percentStr);
    }

    /**
     * Type codes passed to QuotationUtils: 0 up, 1 down, 2 flat. If the change is null or not a
     * number, the tile gets the flat colors.
     */
    private void bindBackground(ViewHolder holder, View root, OptionalStockBean stock) {
        try {
            // Double.valueOf throws NullPointerException for a null change and
            // NumberFormatException for bad text. Both land in the catch, which applies the flat
            // colors.
            double v = Double.valueOf(stock.getChange());
            // Every branch below reassigns type, so the initial 0 is never used as is.
            int type = 0;
            if (v > 0) {
                type = 0;
            } else if (v < 0) {
                type = 1;
            } else {
                type = 2;
            }
            // Price text and tile background come from the same type. For example, a change of
            // -0.2 gives type 1 for both.
            int color = QuotationUtils.getPriceTextColor(type, context);
            holder.priceView.setTextColor(color);
            int backgroundColor = QuotationUtils.getPriceColor(type, context);
            root.setBackgroundColor(backgroundColor);
        } catch (Exception e) {
            holder.priceView.setTextColor(QuotationUtils.getPriceTextColor(2, context));
            root.setBackgroundColor(QuotationUtils.getPriceColor(2, context));
        }
    }

    /**
     * An unknown market clears the image, so a recycled tile does not keep its previous tag.
     */
    private void bindMarketTag(ViewHolder holder, OptionalStockBean stock) {
        String market = stock.getStockMarket();
        if (EMarketType.HK.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            holder.marketTagView.setImageResource(R.drawable.ic_tag_us);
        } else {
            holder.marketTagView.setImageDrawable(null);
        }
    }

    /**
     * Codes 3, 4 and 5 show the labels for suspended, delisted and not yet listed. Any other code
     * clears the text and hides the view. The status string is switched on directly, so it must
     * not be null.
     */
    private void bindStatus(ViewHolder holder, OptionalStockBean stock) {
        // Made visible first so that a recycled tile hidden by an earlier default case can show a
        // label again.
        holder.statusView.setVisibility(View.VISIBLE);
        int status = -1;
        switch (stock.getStockStatus()) {
            case "3":
                status = 0;
                break;
            case "4":
                status = 1;
                break;
            case "5":
                status = 2;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
                holder.statusView.setText("停牌");
                break;
            case 1:
                holder.statusView.setText("退市");
                break;
            case 2:
                holder.statusView.setText("未上市");
                break;

            default:
                holder.statusView.setText("");
                holder.statusView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches one tile's child views. It is created once per inflated tile and found again through
     * the view tag.
     */
    private class ViewHolder {
        public TextView nameView = null;
        public TextView statusView = null;
        public TextView codeView = null;
        public TextView priceView = null;
        public TextView changeView = null;
        public TextView percentView = null;
        public ImageView marketTagView;



    }

    /**
     * Redraws the current list without changing it, for example after fields of the beans were
     * updated in place.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
