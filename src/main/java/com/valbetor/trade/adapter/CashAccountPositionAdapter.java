/*
 * Lists stock holdings as rows that can expand to show an action strip, with at most one row
 * expanded, tracked by checkIndex. Each bind picks one of three displays from the holding's
 * subtype: when MarketUtils.isCode140 holds, prices and profit show dashes and the name gets a tip
 * icon that opens a message dialog. When isCode120To140 holds for an investor user, market value
 * and price also show dashes. Otherwise the real values appear, with signed, coloured profit
 * figures. While funds are hidden, amounts show the cipher string instead. setOnItemClickListener
 * is an empty hook, called on every bind, that a subclass overrides to wire clicks.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.vo.StockHoldingVO;

import app.dialog.TradeUnlockDialogs;
import app.quote.ui.PriceTextFormatter;
import app.theme.ThemeManager;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.ui.ViewAnimations;
import app.user.UserSession;
import app.util.ResourcesKt;
import app.util.ScreenUtils;
import app.base.lib.core.util.ResourceUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CashAccountPositionAdapter extends BaseAdapter {
    private List<StockHoldingVO> mList;
    private LayoutInflater mInflater;

    private Context context;
    /**
     * 金额是否可见
     */
    private boolean isFundVisible = true;
    /**
     * Holds a position, not a holding, so after sorting the expanded row stays at the same index.
     */
    private int checkIndex = -1;    // -1 的时候全部不选中

    public int mFromWhere = 0;

    /**
     * The theme singleton is cached once and queried on each bind.
     */
    private ThemeManager themeManager;

    public CashAccountPositionAdapter(Context context, List<StockHoldingVO> list) {
        mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getCount() {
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

    /**
     * Toggles: with checkIndex 3, setCheckIndex(3) gives -1 and collapses that row, while
     * setCheckIndex(5) moves the expansion to row 5 and row 3 collapses on the redraw. The index
     * is not range-checked; one past the end simply expands nothing.
     */
    public void setCheckIndex(int index) {
        if (checkIndex == index)
            checkIndex = -1;
        else
            checkIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup par) {
        PositionHolder holder;
        View view = convertView;
        if (view == null) {
            // Views and holder are built only for a new row; recycled rows reuse the tagged
            // holder.
            view = mInflater.inflate(R.layout.tra_cash_account_position_item, null);
            holder = new PositionHolder();

            holder.stockName = (AutoScaleTextView) view.findViewById(R.id.cash_stk_name);
            holder.holdAmount = (AutoScaleTextView) view.findViewById(R.id.hold_amount);
            holder.marketValue = (AutoScaleTextView) view.findViewById(R.id.market_value);
            holder.profitLoss = (AutoScaleTextView) view.findViewById(R.id.profit_loss);
            holder.assetId = (AutoScaleTextView) view.findViewById(R.id.asset_id);

            holder.costPrice = (AutoScaleTextView) view.findViewById(R.id.cost_price);
            holder.nowPrice = (AutoScaleTextView) view.findViewById(R.id.now_price);
            holder.profitLossRatio = (AutoScaleTextView) view.findViewById(R.id.profit_loass_prc);

            holder.holdQuoteView = (TextView) view.findViewById(R.id.tv_hold_quo);
            holder.holdBuyView = (TextView) view.findViewById(R.id.tv_hold_buy);
            holder.holdSellView = (TextView) view.findViewById(R.id.tv_hold_sell);
            holder.holdShareView = (TextView) view.findViewById(R.id.tv_hold_share);
            holder.line = view.findViewById(R.id.line);

            holder.nameArea = view.findViewById(R.id.name_area);
            holder.costPriceArea = view.findViewById(R.id.cost_price_area);
            holder.marketValueArea = view.findViewById(R.id.market_value_area);
            holder.profitLossArea = view.findViewById(R.id.profit_loss_area);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_layout);

            holder.itemRootView = view.findViewById(R.id.item_root_view);
            holder.topLayout = view.findViewById(R.id.top_layout);

            view.setTag(holder);
        } else {
            holder = (PositionHolder) view.getTag();
        }

        // A failure here is only printed; the row keeps whatever text it showed in its previous
        // binding, but the theme colours below are still applied.
        try {
            StockHoldingVO obj = mList.get(position);
            // The expanded state lives on the recycled view. An animation runs only when the
            // current visibility differs from the wanted one, or a collapse is still pending, so
            // rebinding an open row does not replay it. Expanding grows the height from 0 to 63dp.
            if (position == checkIndex) {//需要展开itemLayout
                if (holder.itemLayout.getVisibility() == View.GONE || holder.pendingCollapse) {
                    holder.pendingCollapse = false;
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    ViewAnimations.animateHeight(holder.itemLayout,0,UiUtils.dpToPx(63));
                }
            } else {//item不展开
                if (holder.itemLayout.getVisibility() == View.VISIBLE) {
                    ViewAnimations.collapseHeight(holder.itemLayout);
                    // The collapse animation runs first. The view is set to GONE only after 300 ms
                    // so it stays laid out while it shrinks, unless the row was expanded meanwhile.
                    holder.pendingCollapse = true;
                    // The delayed task captures the holder, not the position, so it acts on this
                    // view even if the view has since been rebound to another row.
                    UiUtils.postDelayed(()->{
                        if (holder.pendingCollapse) {
                            holder.pendingCollapse = false;
                            holder.itemLayout.setVisibility(View.GONE);
                        }
                    },300);
                }
            }
            // Reset on every bind so a recycled row always starts with the same name size.
            holder.stockName.setTextSize(14);
            holder.stockName.setText(obj.getStockName());

            holder.assetId.setText(obj.getAssetId());

            // Hidden funds replace the quantity with the cipher string; the same swap is repeated
            // for each amount below.
            holder.holdAmount.setText(isFundVisible ? obj.getCurrentAmount() : context.getString(R.string.tra_fund_cipher_text));
            Drawable drawable = null;
            // First display: market value still obeys the visibility switch, but price and both
            // profit fields always show dashes.
            if (MarketUtils.isCode140(obj.getSecSType())) {
                holder.nowPrice.setText("--");
                holder.marketValue.setText(isFundVisible ? obj.getMarketValue() : context.getString(R.string.tra_fund_cipher_text));
                holder.profitLossRatio.setText("--");
                holder.profitLoss.setText("--");

                //显示tips
                drawable = ResourcesKt.getDrawable(R.drawable.tip);
                holder.stockName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                holder.stockName.setCompoundDrawablePadding(ScreenUtils.dpToPx(4));

                holder.stockName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeUnlockDialogs.INSTANCE.createMessageDialog(ActivityStack.getInstance().getTopActivity(),
                                ResourceUtils.getString(R.string.tip),
                                ResourceUtils.getString(R.string.pink_stock_tips),
                                ResourceUtils.getString(R.string.acc_know_it),
                                "",null,null);

                    }
                });
            } else if (MarketUtils.isCode120To140(obj.getSecSType()) && UserSession.getUserInfo(context).isInvestor()) {
                // Second display applies only when the subtype check and the investor check both
                // hold; here even visible market value and price become dashes.
                holder.marketValue.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
                holder.nowPrice.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
                holder.profitLossRatio.setText("--");
                holder.profitLoss.setText("--");
                // The icon and listener are cleared because a recycled row may come from the first
                // display; a no-op listener keeps the name clickable but without the dialog.
                holder.stockName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.stockName.setCompoundDrawablePadding(ScreenUtils.dpToPx(0));
                holder.stockName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Same reset as the second display, for rows recycled from the first one.
                holder.stockName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.stockName.setCompoundDrawablePadding(ScreenUtils.dpToPx(0));
                holder.stockName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.marketValue.setText(isFundVisible ? obj.getMarketValue() : context.getString(R.string.tra_fund_cipher_text));
                holder.nowPrice.setText(isFundVisible ? obj.getLastPrice()
                        : context.getString(R.string.tra_fund_cipher_text));
                // For subtypes where MarketUtils.isCodeRangeL holds, the last price is shown with
                // two decimals; other subtypes show the string unchanged.
                holder.nowPrice.setText(isFundVisible ? (MarketUtils.isCodeRangeL(obj.getSecSType()) ? NumberFormats.formatDecimalString(obj.getLastPrice(),2,false) : obj.getLastPrice())
                        : context.getString(R.string.tra_fund_cipher_text));
                if (!isFundVisible) {//不可见时直接设置密文，不要高亮
                    // The colour must be set here because a recycled row may still carry a gain or
                    // loss colour from setSignedText.
                    holder.profitLoss.setText(context.getString(R.string.tra_fund_cipher_text));
                    holder.profitLossRatio.setText(context.getString(R.string.tra_fund_cipher_text));
                    int common_text_ff66_color = themeManager.getColor(context, R.attr.common_text_ff66_color, UiUtils.getThemeResIdFor(themeManager));
                    holder.profitLoss.setTextColor(common_text_ff66_color);
                    holder.profitLossRatio.setTextColor(common_text_ff66_color);
                } else {

                    //盈亏合计处理//
                    if (AppUtils.isNumeric(obj.getIncomeRatio())) {
                        double ratio = AppUtils.parseDouble(obj.getIncomeRatio());
                        PriceTextFormatter.setSignedText(context, holder.profitLossRatio, ratio, true);
                    } else {
                        holder.profitLossRatio.setText(obj.getIncomeRatio());
                        holder.profitLossRatio.setTextColor(Color.parseColor("#999999"));
                    }

                    //盈亏额
                    double balance = AppUtils.parseDouble(obj.getIncomeBalance());
                    // The amount goes to setSignedText without the isNumeric check the ratio gets,
                    // and with false where the ratio call passes true.
                    PriceTextFormatter.setSignedText(context, holder.profitLoss, balance, false);
                }
            }

            // The cost price follows the same two-decimal rule as the current price, in all three
            // displays.
            holder.costPrice.setText(isFundVisible ? (MarketUtils.isCodeRangeL(obj.getSecSType()) ? NumberFormats.formatDecimalString(obj.getCostPrice(),2,false) : obj.getCostPrice())
                    : context.getString(R.string.tra_fund_cipher_text));

            // Each touch area and action view carries the holding in its tag so click handlers can
            // read it back from the view.
            holder.nameArea.setTag(obj);
            holder.costPriceArea.setTag(obj);
            holder.marketValueArea.setTag(obj);
            holder.profitLossArea.setTag(obj);

            //设置点击事件
            holder.holdQuoteView.setTag(obj);
            holder.holdSellView.setTag(obj);
            holder.holdShareView.setTag(obj);
            holder.holdBuyView.setTag(obj);

            // Runs on every bind with the current position; the base class does nothing here.
            setOnItemClickListener(holder, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Theme colours are applied after the try block, so they are set even when binding failed.
        int common_text_ff66_color = themeManager.getColor(context, R.attr.common_text_ff66_color, UiUtils.getThemeResIdFor(themeManager));
        holder.stockName.setTextColor(common_text_ff66_color);
        holder.holdAmount.setTextColor(common_text_ff66_color);
        holder.marketValue.setTextColor(common_text_ff66_color);

        int com_divider_color_2 = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        holder.line.setBackgroundColor(com_divider_color_2);


        // The background drawable comes from the theme, so a redraw after a theme switch updates
        // it.
        holder.itemRootView.setBackground(themeManager.getDrawable3(context, R.attr.common_item_bg_drawable, UiUtils.getThemeResIdFor(themeManager)));

        int text_color_title = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        holder.costPrice.setTextColor(text_color_title);
        holder.nowPrice.setTextColor(text_color_title);
        holder.assetId.setTextColor(text_color_title);
        return view;
    }

    /**
     * Empty hook; CashAccountPositionClickAdapter overrides it to attach listeners.
     */
    public void setOnItemClickListener(PositionHolder holder, int position) {


    }

    public final class PositionHolder {
        public AutoScaleTextView stockName;//股票名称
        public AutoScaleTextView holdAmount;//持有数量
        public AutoScaleTextView marketValue;//市值
        public AutoScaleTextView profitLoss;//浮动盈亏金额
        public AutoScaleTextView profitLossRatio;//浮动盈亏比例
        public AutoScaleTextView assetId;//市场代码
        public AutoScaleTextView costPrice;//成本价格
        public AutoScaleTextView nowPrice;//当前价格
        public TextView holdQuoteView;
        public TextView holdBuyView;
        public TextView holdSellView;
        public TextView holdShareView;
        public LinearLayout itemLayout;
        public LinearLayout topLayout;

        public View line;

        public View nameArea;
        public View costPriceArea;
        public View marketValueArea;
        public View profitLossArea;

        public View itemRootView;

        /**
         * True from the start of a collapse until the delayed hide runs, and cleared early when
         * the row is expanded again.
         */
        boolean pendingCollapse;
    }

    /**
     * Keeps the same list object and replaces its contents, so the list handed to the constructor
     * is the one shown, sorted and refilled. Passing that same list only redraws it.
     */
    public void setData(List<StockHoldingVO> list) {
        if (this.mList != list) {
            if (this.mList != null)
                this.mList.clear();
            // Entries are copied into the current list object, so later changes to the passed list
            // do not reach the adapter.
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置金额是否可见
     *
     * @param isFundVisible
     */
    public void setFundVisible(boolean isFundVisible) {
        // Does not redraw; the caller must trigger notifyDataSetChanged for rows to switch between
        // amounts and cipher text.
        this.isFundVisible = isFundVisible;
    }

    public void sort(Comparator<StockHoldingVO> comparator) {
        // Sorts the shared list in place, so the list handed to the constructor is reordered too.
        Collections.sort(mList, comparator);
        notifyDataSetChanged();

    }

}
