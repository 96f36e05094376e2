/*
 * Feeds the watch-list rows of stocks. Each row shows name, code, market tag, price, a colored
 * change block, a high-risk icon and, for US stocks, an after-hours line. The block shows change
 * percent, change value or market value, according to a mode shared by all rows. nextMode cycles
 * that mode and redraws, and a block click reports the mode to the listener. When highlighting is
 * on, each bind compares the new change with the snapshot stored in the row's tag by its previous
 * bind and flashes an up or down gradient, then stores a fresh snapshot. setStocks only replaces
 * the data, while sortStocks and refresh redraw.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StockOptionalListAdapter extends BaseAdapter {


    /**
     * Owned list. setStocks copies into it, and sortStocks reorders it in place.
     */
    private List<OptionalStockBean> stocks = new ArrayList<OptionalStockBean>();
    //设置为1 涨跌幅模式
    //设置为2 涨跌值模式
    //设置为3 市值模式
    private int mode = 1;

    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * Off by default. While it is off, every bind clears the row background instead of flashing
     * changes.
     */
    private boolean highlightChanges;
    private com.valbetor.android.valbetor.theme.ThemeManager themeManager;


    public StockOptionalListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        themeManager = ThemeManager.getInstance();
    }

    public void setHighlightChanges(boolean highlightChanges) {
        this.highlightChanges = highlightChanges;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int i) {
        // Indexes directly, so positions outside the list throw.
        return stocks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates and looks up child views only for new rows. Recycled rows reuse the holder kept
        // in their tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.main_optional_stocklist_item, viewGroup, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.stockitem_name);
            holder.codeView = (TextView) view.findViewById(R.id.stockitem_subname);
            holder.statusFlagView = (TextView) view.findViewById(R.id.stockitem_subnameflag);
            holder.priceView = (TextView) view.findViewById(R.id.stockitem_price);
            holder.changeView = (TextView) view.findViewById(R.id.stockitem_block);
            holder.marketTagView = (ImageView) view.findViewById(R.id.tag_market);
            // rowView is the inner item view. Its tag holds the OldStockVO snapshot and it carries
            // the flash background, separate from the root view whose tag holds this holder.
            holder.dividerView = view.findViewById(R.id.divider_line);
            holder.rowView = view.findViewById(R.id.item);
            holder.afterHoursPriceView = (TextView) view.findViewById(R.id.after_hours_stockitem_price);
            holder.afterHoursChangeView = (TextView) view.findViewById(R.id.after_hours_change);
            holder.afterHoursFlagView = (TextView) view.findViewById(R.id.after_hours_flag);
            holder.riskLabelView = (ImageView) view.findViewById(R.id.high_risk_lab);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Theme colors and the root background are reapplied on every bind, so recycled rows
        // follow the current theme.
        holder.nameView.setTextColor(themeManager
                .getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        holder.priceView.setTextColor(themeManager
                .getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
        holder.dividerView.setBackgroundColor(themeManager
                .getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        view.setBackground(themeManager
                .getThemeDrawable(context, R.attr.common_item_bg_drawable));

        bindRow(holder, i);

        // A new listener is attached on each bind. It reads mode when clicked, so the callback
        // gets the mode current at the tap.
        holder.changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (blockClickListener != null) {
                    blockClickListener.onBlockClick(mode, (TextView) v);
                }
            }
        });

        return view;
    }

    /**
     * Binds one stock in a fixed order: name, tag, code, price, block text and color, risk icon,
     * after-hours line, highlight, then a new snapshot. A null item leaves the recycled row as it
     * was.
     */
    private void bindRow(ViewHolder holder, int i) {
        OptionalStockBean stock = (OptionalStockBean) getItem(i);
        if (stock != null) {
            holder.nameView.setText(stock.getStockName());


            // An unknown market clears the image, so a recycled row does not keep its previous
            // tag.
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

            holder.codeView.setText(stock.getStockCode());
            holder.priceView.setText(NumberUtils.formatPrice(stock.getPrice(), stock.getStockType()));


            // Suspended, delisted and not-yet-listed stocks show that status in the block instead
            // of a number. Other codes fall through to the mode values below. A null status makes
            // this switch throw.
            switch (stock.getStockStatus()) {
                case "3":
                    holder.changeView.setText("停牌");
                    break;
                case "4":
                    holder.changeView.setText("退市");
                    break;
                case "5":
                    holder.changeView.setText("未上市");
                    break;
            }
            // 3 停牌 4 退市 5 未上市
            int changeType = 0;
            // Rows with one of these statuses always get the neutral block background, whatever
            // the mode.
            if (("3".equals(stock.getStockStatus())) || ("4".equals(stock.getStockStatus())) || ("5".equals(stock.getStockStatus()))) {
                changeType = 0;
            } else {
                switch (mode) {
                    case 1:
                        double percent = JFUtils.parseDouble(stock.getChangePercent());
                        String percentStr = JFDataManager.formatPercent(percent, true);
                        // Text longer than 7 characters shrinks to 12sp. Shorter text gets 14sp
                        // back, which undoes the shrink on a recycled row.
                        holder.changeView.setText(percentStr);
                        if (!TextUtils.isEmpty(percentStr) && percentStr.length() > 7) {
                            holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        } else {
                            holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }
                        if (percent > 0) {
                            changeType = 1;
                        } else if (percent < 0) {
                            changeType = -1;
                        } else if (percent == 0) {
                            changeType = 0;
                        }
                        break;
                    case 2:
                        double change = 0.0;
                        try {
                            change = Double.parseDouble(stock.getChange());
                        } catch (NumberFormatException e) {
                        }
                        String changeStr = "";
                        // Uses the same sign and size rules as mode 1, so 1.5 becomes "+" followed
                        // by formatPrice(1.5, type).
                        if (change > 0) {
                            changeStr += "+";
                            changeStr = changeStr + NumberUtils.formatPrice(change, stock.getStockType());
                        } else {
                            changeStr = changeStr + NumberUtils.formatPrice(change, stock.getStockType());
                        }
                        holder.changeView.setText(changeStr);
                        if (!TextUtils.isEmpty(changeStr) && changeStr.length() > 7) {
                            holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        } else {
                            holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }
                        if (change > 0) {
                            changeType = 1;
                        } else if (change < 0) {
                            changeType = -1;
                        } else if (change == 0) {
                            changeType = 0;
                        }
                        break;
                    case 3:
                        double marketValue = JFUtils.parseDouble(stock.getMarketValue());

                        // A market value of exactly zero shows "--" with the neutral block.
                        if (marketValue == 0D) {
                            holder.changeView.setText("--");
                            changeType = 0;
                        } else {
                            // The text shows the market value, but the block color still follows
                            // the sign of the price change.
                            String marketValueStr = NumberUtils.formatLargeNumber(marketValue, 2, true);
                            holder.changeView.setText(marketValueStr);
                            if (!TextUtils.isEmpty(marketValueStr) && marketValueStr.length() > 7) {
                                holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            } else {
                                holder.changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            }
                            // Reuses the change variable declared under case 2, which is in scope
                            // across the whole switch block.
                            change = 0.0;
                            try {
                                change = Double.parseDouble(stock.getChange());
                            } catch (NumberFormatException e) {
                            }
                            if (change > 0) {
                                changeType = 1;
                            } else if (change < 0) {
                                changeType = -1;
                            } else if (change == 0) {
                                changeType = 0;
                            }
                        }
                        break;
                }
            }
            // The risk icon shows only for the exact code "1".
            if ("1".equals(stock.getRiskStks())) {
                holder.riskLabelView.setVisibility(View.VISIBLE);
            } else {
                holder.riskLabelView.setVisibility(View.GONE);
            }
            // bindHighlight must run before the tag is replaced below, because it compares against
            // the snapshot left by this row's previous bind.
            bindChangeBackground(holder, changeType);
            bindAfterHours(holder, stock);
            bindHighlight(holder, stock);
            // The snapshot keeps only the asset id and change text. That is enough for the next
            // bind of this view to tell whether the same stock moved.
            OldStockVO vo = new OldStockVO();
            vo.setAssetId(stock.getAssetId());
            vo.setChange(stock.getChange());
            holder.rowView.setTag(vo);
        }
    }

    /**
     * With highlighting on and a snapshot present, a different asset id means the row now shows
     * another stock, so the background is cleared. For the same stock, an old change of 0.10 and a
     * new one of 0.12 give the up gradient, and the reverse gives the down gradient. Each flash
     * resets to transparent 650 ms later. Equal values leave the background untouched, and
     * highlighting off or a missing snapshot clears it.
     */
    private void bindHighlight(final ViewHolder holder, OptionalStockBean stock) {
        Object tag = holder.rowView.getTag();
        if (highlightChanges && tag != null) {
            OldStockVO vo = (OldStockVO) tag;
            if (!TextUtils.equals(vo.getAssetId(), stock.getAssetId())) {
                holder.rowView.setBackgroundResource(R.color.transparent);

            } else {
                double oldChange = JFUtils.parseDouble(vo.getChange());
                double newChange = JFUtils.parseDouble(stock.getChange());
                if (newChange > oldChange) {
                    holder.rowView.setBackgroundResource(R.drawable.shape_optional_item_up_gradient_bg);

                    holder.rowView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.rowView.setBackgroundResource(R.color.transparent);
                        }
                    }, 650);
                } else if (newChange < oldChange) {
                    holder.rowView.setBackgroundResource(R.drawable.shape_optional_item_down_gradient_bg);

                    holder.rowView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.rowView.setBackgroundResource(R.color.transparent);
                        }
                    }, 650);
                }
            }
        } else {
            holder.rowView.setBackgroundResource(R.color.transparent);

        }

    }


    /**
     * The line shows only for US stocks whose after-hours value is neither empty nor "0", and is
     * hidden otherwise. The value is split on "|". Field 0 is the flag text, field 1 the price,
     * and field 3 a change ratio.
     */
    private void bindAfterHours(ViewHolder holder, OptionalStockBean stock) {
        String afterHoursStr = stock.getAfterHours();
        if (JFUtils.isEmpty(afterHoursStr) || "0".equals(afterHoursStr) || !TextUtils.equals(EMarketType.US.toString(), stock.getStockMarket())) {
            holder.afterHoursPriceView.setVisibility(View.GONE);
            holder.afterHoursChangeView.setVisibility(View.GONE);
            holder.afterHoursFlagView.setVisibility(View.GONE);
        } else {
            try {
                // With fewer than 2 fields, indexing throws and the exception is caught. The views
                // are then hidden.
                String[] afterHours = afterHoursStr.split("\\|");

                holder.afterHoursFlagView.setText(afterHours[0]);
                // With 3 or fewer fields, the change view text is cleared.
                if (afterHours.length > 3) {
                    // The ratio is scaled to percent, so 0.015 becomes 1.5 before formatting, and
                    // a positive value gets a leading plus.
                    double change = JFUtils.parseDouble(afterHours[3]);
                    String changeStr = "";
                    if (change > 0) {
                        changeStr += "+";
                        changeStr = changeStr + NumberUtils.formatNumber(change * 100, 2, true) + "%";
                    } else {
                        changeStr = changeStr + NumberUtils.formatNumber(change * 100, 2, true) + "%";
                    }
                    holder.afterHoursChangeView.setText(changeStr);
                } else {
                    holder.afterHoursChangeView.setText("");
                }
                String price = NumberUtils.formatPriceText(afterHours[1], -1);
                holder.afterHoursPriceView.setText(price);

                // The views become visible only after every field was set. A throw partway through
                // leaves them hidden by the catch.
                holder.afterHoursPriceView.setVisibility(View.VISIBLE);
                holder.afterHoursChangeView.setVisibility(View.VISIBLE);
                holder.afterHoursFlagView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.afterHoursPriceView.setVisibility(View.GONE);
                holder.afterHoursChangeView.setVisibility(View.GONE);
                holder.afterHoursFlagView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A stored setting of 1 swaps the rise and fall drawables, so rises use the down shape and
     * falls the up shape. Any other value keeps the default pairing, and flat always uses the
     * other shape. The setting and drawables are read on every row bind.
     */
    private void bindChangeBackground(ViewHolder holder, int type) {
        //颜色设置
        int stockColorSetting = PreferencesUtils.getInt2(context, "sp_data", "stock_color_setting", 0);
        Drawable approvedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_stock_up_bg);
        Drawable declinedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_stock_down_bg);
        Drawable otherDrawable = ContextCompat.getDrawable(context, R.drawable.shape_stock_other_bg);
        if (stockColorSetting == 1) {
            approvedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_stock_down_bg);
            declinedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_stock_up_bg);
        }
        switch (type) {
            case -1:
                holder.changeView.setBackground(declinedDrawable);
                break;
            case 0:
                holder.changeView.setBackground(otherDrawable);
                break;
            case 1:
                holder.changeView.setBackground(approvedDrawable);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Cycles 1 → 2 → 3 → 1 and redraws at once, so every block switches to the new value.
     */
    public void nextMode() {
        ++mode;
        if (mode > 3) {
            mode = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views. It is built once per inflated row and found again through the
     * root view's tag.
     */
    private class ViewHolder {

        private ImageView marketTagView;
        private View dividerView;
        private View rowView;
        private TextView afterHoursPriceView;
        private TextView afterHoursChangeView;
        private TextView afterHoursFlagView;


        private TextView nameView = null;
        private TextView statusFlagView = null;
        private TextView codeView = null;
        private TextView priceView = null;
        private TextView changeView = null;
        private ImageView riskLabelView;

    }

    /**
     * Holds a snapshot of the last stock bound to a row, kept in rowView's tag. Both fields are
     * empty strings until set.
     */
    class OldStockVO {
        private String change = "";

        private String assetId = "";

        public void setChange(String change) {
            this.change = change;
        }

        public String getChange() {
            return change;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getAssetId() {
            return assetId;
        }
    }

    /**
     * Copies the collection without notifying, so call refresh or sortStocks afterwards to redraw.
     * A null collection makes addAll throw.
     */
    public void setStocks(Collection<OptionalStockBean> stocks) {
        this.stocks.clear();
        this.stocks.addAll(stocks);
    }

    /**
     * Sorts the owned list in place with the given order, then redraws.
     */
    public void sortStocks(Comparator<OptionalStockBean> comparator) {
        Collections.sort(stocks, comparator);
        notifyDataSetChanged();
    }

    /**
     * pos receives the current display mode from the block listener, not a row position.
     */
    public interface OnBlockClickListener {
        public void onBlockClick(int pos, TextView textView);
    }

    private OnBlockClickListener blockClickListener = null;

    public void setBlockClickListener(OnBlockClickListener blockClickListener) {
        this.blockClickListener = blockClickListener;
    }

    /**
     * Redraws with the current data, for example after setStocks.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
