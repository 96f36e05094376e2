/*
 * Shows a list of stocks that each have an A leg and an H leg, one row per AHStockVo, for an
 * AbsListView. getView reuses rows through an ItemHolder kept as the row's tag and fills in the
 * name, code, market text, both legs' price and change, and the yiJia value. It tags four
 * clickable areas with the row model and uses the adapter itself as their click listener. onClick
 * reads that tag and passes the A leg's or the H leg's asset id, name and type to the
 * OnAHItemClickListener. Theme colors are read again on every bind, so updateTheme only needs to
 * trigger a rebind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.AHStockVo;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.LanguageHelper;
import app.ui.UiUtils;
import app.quote.support.WebViewHelper;
import app.user.UserSession;
import app.util.StockTypeKt;

import java.util.ArrayList;
import java.util.List;

public class AHStkAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * May be null. onClick checks it before use, so taps do nothing until setOnAHItemClickListener
     * is called.
     */
    private OnAHItemClickListener onAHItemClickListener;
    /**
     * Starts as an empty list that is never null, so getCount works before any data arrives.
     * setData may replace it with the caller's own list, and addData then appends into that list.
     */
    private List<AHStockVo> ahStockVos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set in the constructor and read for every color and resource lookup in getView. updateTheme
     * fetches it again only if it is null.
     */
    private ThemeManager themeManager;

    public AHStkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
    }

    private void setYiJiaView(ItemHolder holder, AHStockVo model) {
        double yiJia = AppUtils.toDouble(model.getYi_jia());
        MarketUtils.setPercentTextPlain(holder.yiJiaView, yiJia);
    }

    /**
     * The price is formatted with the H leg's type as an int. Its color comes from the changePct
     * argument, which getView passes as the H leg's change.
     */
    private void setPriceHKView(ItemHolder holder, AHStockVo model, double changePct) {
        holder.hkPriceView.setText(MarketUtils.formatPriceString(model.getPrice_h(),
                AppUtils.toInt(model.getType_h())));

        int colorId = MarketUtils.getChangeColor(context, changePct);
        holder.hkPriceView.setTextColor(colorId);
    }

    /**
     * Same as the H version, but uses the A leg's price and type. getView passes the A leg's
     * change, so each price is colored by its own leg's move.
     */
    private void setPriceAView(ItemHolder holder, AHStockVo model, double changePct) {

        holder.aPriceView.setText(MarketUtils.formatPriceString(model.getPrice_a(),
                AppUtils.toInt(model.getType_a())));

        int colorId = MarketUtils.getChangeColor(context, changePct);

        holder.aPriceView.setTextColor(colorId);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either result from AppUtils.getStockCode shows
     * "--" instead.
     */
    private void setStockCode(String assetId, TextView procodeView) {
        String stkCode = AppUtils.getStockCode(assetId);
        if (TextUtils.isEmpty(stkCode)) {
            procodeView.setText("--");
        } else {
            procodeView.setText(stkCode);
        }
    }

    /**
     * Appends to the rows. Null or empty input returns without a refresh.
     */
    public void addData(List<AHStockVo> aStks) {
        if (null == aStks || aStks.size() < 1) {
            return;
        }
        ahStockVos.addAll(aStks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ahStockVos.size();
    }

    @Override
    public AHStockVo getItem(int i) {
        return ahStockVos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable when rows are replaced or appended.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Views are looked up only when a row is first inflated. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.quo_ah_list_item, null);
            holder.aPriceView = convertView.findViewById(R.id.a_stk_price);
            holder.hkPriceView = convertView.findViewById(R.id.h_stk_price);
            holder.aChangePctView = convertView.findViewById(R.id.a_stk_change_pct);
            holder.hkChangePctView = convertView.findViewById(R.id.h_stk_change_pct);
            holder.yiJiaView = convertView.findViewById(R.id.yi_jia);
            holder.stockNameView = convertView.findViewById(R.id.stock_name);
            holder.stockCodeView = convertView.findViewById(R.id.stock_code);
            holder.stockMarketView = convertView.findViewById(R.id.stock_market);
            holder.nameArea = convertView.findViewById(R.id.stk_name_area);
            holder.hkArea = convertView.findViewById(R.id.stk_hk_area);
            holder.aArea = convertView.findViewById(R.id.stk_a_area);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            holder.stkLabView = convertView.findViewById(R.id.stk_lab);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind, because a recycled row still shows the last row's
        // values.
        AHStockVo model = getItem(i);
        holder.stockNameView.setText(LanguageHelper.getInstance(context).translate(model.getStkName_h()));

        setStockCode(model.getAssetId_h(), holder.stockCodeView);
        // The market text is taken from the last two characters of the H leg's asset id.
        StockTypeKt.setStockText(holder.stockMarketView, MarketUtils.getLastTwoChars(model.getAssetId_h()));

        double changePctA = AppUtils.toDouble(model.getChangePct_a());
        MarketUtils.setPercentTextPlain(holder.aChangePctView, changePctA);

        double changePctH = AppUtils.toDouble(model.getChangePct_h());
        MarketUtils.setPercentTextPlain(holder.hkChangePctView, changePctH);

        setPriceAView(holder, model, changePctA);
        setPriceHKView(holder, model, changePctH);
        setYiJiaView(holder, model);

        // The row model is stored on each clickable view so the shared onClick can tell which row
        // was tapped. It must be set again on every bind because the views are recycled.
        holder.aArea.setTag(model);
        holder.hkArea.setTag(model);
        holder.nameArea.setTag(model);
        holder.yiJiaView.setTag(model);

        holder.aArea.setOnClickListener(this);
        holder.hkArea.setOnClickListener(this);
        holder.nameArea.setOnClickListener(this);
        holder.yiJiaView.setOnClickListener(this);

        try {
            // The label shows only when the H type is in code group F and refreshHkLive returns
            // false. Integer.valueOf throws on a null or non-numeric type_h, and the catch keeps
            // that from breaking the row and hides the label.
            if (MarketUtils.isCodeGroupF(Integer.valueOf(model.getType_h())) && !UserSession.refreshHkLive(context)) {
                holder.stkLabView.setVisibility(View.VISIBLE);
            } else {
                holder.stkLabView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.stkLabView.setVisibility(View.GONE);
        }
        // Colors are read from the current theme on each bind. This is why notifyDataSetChanged
        // from updateTheme is enough to show a new theme.
        int proNameColor = themeManager.getColor(context, R.attr.quo_b_w_txt_color,
                WebViewHelper.getThemeStyle(themeManager));
        holder.stockNameView.setTextColor(proNameColor);
        int proCodeColor = themeManager.getColor(context, com.valbetor.common.R.attr.com_text_color,
                UiUtils.getThemeResIdFor(themeManager));
        holder.stockCodeView.setTextColor(proCodeColor);

        holder.dividerLine.setBackgroundColor(
                themeManager.getColor(context, com.valbetor.common.R.attr.com_divider_color,
                        UiUtils.getThemeResIdFor(themeManager)));
        convertView.setBackgroundResource(
                themeManager.getResourceId(context, com.valbetor.common.R.attr.com_item_selector,
                        UiUtils.getThemeResIdFor(themeManager)));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The A area sends the A leg's data, while the name area, H
        // area and yiJia view all send the H leg's data.
        int id = v.getId();
        if (id == R.id.stk_a_area) {
            if (null != onAHItemClickListener) {
                // The tag was set in getView for this row, so it holds the model shown there.
                AHStockVo item = (AHStockVo) v.getTag();
                // The type passed on is the int that AppUtils.toInt gives for the A leg type.
                int secType = AppUtils.toInt(item.getType_a());
                onAHItemClickListener.onItemClick(item.getAssetId_a(),
                        item.getStkName_a(), secType);
            }
        } else if (id == R.id.stk_name_area || id == R.id.stk_hk_area || id == R.id.yi_jia) {
            if (null != onAHItemClickListener) {
                AHStockVo item = (AHStockVo) v.getTag();
                int secType = AppUtils.toInt(item.getType_h());
                // Fall back to type 64 when no type could be derived
                if (secType == 0) {
                    secType = 64;
                }
                onAHItemClickListener.onItemClick(item.getAssetId_h(),
                        item.getStkName_h(), secType);
            }
        }
    }

    /**
     * Replaces the rows. Null or empty input is ignored, so the rows already shown stay. From here
     * on, the adapter holds the caller's list instance, not a copy.
     */
    public void setData(List<AHStockVo> dterStockVos) {
        if (null == dterStockVos || dterStockVos.size() < 1) {
            return;
        }
        this.ahStockVos = dterStockVos;

        notifyDataSetChanged();
    }

    /**
     * Passing null turns later taps into no-ops.
     */
    public void setOnAHItemClickListener(OnAHItemClickListener onItemClickListener) {
        this.onAHItemClickListener = onItemClickListener;
    }

    /**
     * Stores no colors itself. It only forces getView to run again, and getView reads the colors
     * afresh.
     */
    public void updateTheme() {
        if (themeManager == null) {
            themeManager = ThemeManager.getInstance();
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the asset id, name and type of whichever leg was tapped. onClick calls it on the
     * view's click thread.
     */
    public interface OnAHItemClickListener {
        void onItemClick(String aCode, String stkName, int type);
    }

    /**
     * Caches the row's view lookups. It is stored with setTag on the row view.
     */
    public class ItemHolder {
        public TextView aPriceView;
        public TextView hkPriceView;
        public TextView aChangePctView;
        public TextView hkChangePctView;
        public TextView yiJiaView;
        public TextView stockNameView;
        public TextView stockCodeView;
        public TextView stockMarketView;
        public View nameArea, hkArea, aArea;
        public View dividerLine;
        public TextView stkLabView;
    }
}
