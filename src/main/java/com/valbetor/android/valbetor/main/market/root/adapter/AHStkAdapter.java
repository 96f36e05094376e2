/*
 * Backs a list of AH stock pairs. Each row shows the name, code and market icon from the H side,
 * the price and change percentage of both the A and H sides, and a yi_jia percentage. getView
 * reuses rows through a ViewHolder and binds text and colors. It also tags four clickable areas
 * with the row's AHStockVo so that onClick can report either the H asset or the A asset to
 * OnAHItemClickListener. Theme colors are read on every bind, so refreshTheme only has to trigger
 * a rebind. setData replaces the list and appendData extends it, and both ignore null or empty
 * input.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

public class AHStkAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts as an empty list so getCount and getView work before any data arrives. setData later
     * swaps in the caller's own list object.
     */
    private List<AHStockVo> stocks = new ArrayList<AHStockVo>();
    private Context context;
    private LayoutInflater inflater;
    private OnAHItemClickListener itemClickListener;
    private ThemeManager themeManager;

    public AHStkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
    }

    public void setOnAHItemClickListener(OnAHItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<AHStockVo> data) {
        // Null or empty input returns early, so an empty result can never clear rows already
        // shown.
        if (data == null || data.size() < 1) return;
        this.stocks = data;
        notifyDataSetChanged();
    }

    public void appendData(List<AHStockVo> data) {
        if (data == null || data.size() < 1) return;
        // Adds into whichever list setData last stored, which is the caller's list once setData
        // has run.
        this.stocks.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int index) {
        return getStock(index);
    }

    public AHStockVo getStock(int index) {
        // No bounds check; an out-of-range index throws from List.get.
        return stocks.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids are not stable when data changes.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Child views are looked up once, when a row is inflated, and kept on the row's tag.
        // Recycled rows take the else branch and reuse them.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ah_list_item, null);
            holder.priceA = (TextView) convertView.findViewById(R.id.a_stk_price);
            holder.priceH = (TextView) convertView.findViewById(R.id.h_stk_price);
            holder.changePctA = (TextView) convertView.findViewById(R.id.a_stk_change_pct);
            holder.changePctH = (TextView) convertView.findViewById(R.id.h_stk_change_pct);
            holder.yiJiaText = (TextView) convertView.findViewById(R.id.yi_jia);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
            holder.marketIcon = (ImageView) convertView.findViewById(R.id.stock_market);
            holder.stockNameArea = convertView.findViewById(R.id.stk_name_area);
            holder.hkArea = convertView.findViewById(R.id.stk_hk_area);
            holder.aArea = convertView.findViewById(R.id.stk_a_area);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AHStockVo stockVo = getStock(position);
        // The name, code and market icon are all drawn from the H-side fields; the A-side name is
        // used only when the A area is clicked.
        holder.stockName.setText(stockVo.getStkName_h());
        bindAssetCode(stockVo.getAssetId_h(), holder.stockCode);
        bindMarketIcon(stockVo.getAssetId_h(), holder.marketIcon);

        // Each change percentage is parsed once and used for both the colored rate text and the
        // matching price color.
        double changePctA = JFUtils.toDouble(stockVo.getChangePct_a());
        JFDataManager.setColoredRate(holder.changePctA, changePctA);

        double changePctH = JFUtils.toDouble(stockVo.getChangePct_h());
        JFDataManager.setColoredRate(holder.changePctH, changePctH);

        bindAPrice(holder, stockVo, changePctA);
        bindHPrice(holder, stockVo, changePctH);
        bindYiJia(holder, stockVo);

        // Tags and listeners are reset on every bind because a recycled row still carries the
        // previous row's stock.
        holder.aArea.setTag(stockVo);
        holder.hkArea.setTag(stockVo);
        holder.stockNameArea.setTag(stockVo);
        holder.yiJiaText.setTag(stockVo);
        holder.aArea.setOnClickListener(this);
        holder.hkArea.setOnClickListener(this);
        holder.stockNameArea.setOnClickListener(this);
        holder.yiJiaText.setOnClickListener(this);


        holder.stockName.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        holder.dividerLine.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        convertView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        return convertView;
    }

    private void bindHPrice(ViewHolder holder, AHStockVo stockVo, double changePct) {
        // The H price is formatted with type_h parsed as an int, and is colored by the sign of the
        // H change percentage passed in.
        holder.priceH.setText(NumberUtils.formatStringByType(stockVo.getPrice_h(), JFUtils.toInt(stockVo.getType_h())));
        // 0 = up, 1 = down, 2 = unchanged
        int color = 0;
        // The sign picks a color code that QuotationUtils maps to a real color. For example, a
        // change of -0.5 gives code 1 and 0.0 gives code 2.
        if (changePct > 0) {
            color = 0;
        } else if (changePct < 0) {
            color = 1;
        } else {
            color = 2;
        }
        color = QuotationUtils.getPriceTextColor(color, context);
        holder.priceH.setTextColor(color);
    }

    private void bindAPrice(ViewHolder holder, AHStockVo stockVo, double changePct) {
        // Mirrors bindHPrice but uses price_a, type_a and the A-side change percentage.
        holder.priceA.setText(NumberUtils.formatStringByType(stockVo.getPrice_a(), JFUtils.toInt(stockVo.getType_a())));
        // 0 = up, 1 = down, 2 = unchanged
        int color = 0;
        if (changePct > 0) {
            color = 0;
        } else if (changePct < 0) {
            color = 1;
        } else {
            color = 2;
        }
        color = QuotationUtils.getPriceTextColor(color, context);
        holder.priceA.setTextColor(color);
    }

    private void bindYiJia(ViewHolder holder, AHStockVo stockVo) {
        // The value is scaled by 100 before formatting to two decimals; for example, 0.1234 is
        // passed to formatFixed as 12.34. Only positive values get an explicit "+", and zero shows
        // "0" with no percent sign.
        double yiJia = JFUtils.toDouble(stockVo.getYi_jia());
        int color = 0;
        if (yiJia > 0) {
            color = 0;
            holder.yiJiaText.setText("+"+NumberUtils.formatFixed(yiJia * 100, 2, true) + "%");
        } else if (yiJia < 0) {
            color = 1;
            holder.yiJiaText.setText(NumberUtils.formatFixed(yiJia * 100, 2, true) + "%");
        } else {
            color = 2;
            holder.yiJiaText.setText("0");
        }
        color = QuotationUtils.getPriceTextColor(color, context);
        holder.yiJiaText.setTextColor(color);
    }


    private void bindAssetCode(String assetId, TextView codeText) {
        // A blank code from JFUtils shows "--" instead of empty text.
        String code = JFUtils.getStockCode(assetId);
        if (TextUtils.isEmpty(code)) {
            codeText.setText("--");
        } else {
            codeText.setText(code);
        }
    }

    private void bindMarketIcon(String assetId, ImageView marketIcon) {
        String marketName = JFUtils.getMarket(assetId);
        // Only HK, SH, SZ and US set an icon. An empty or unmatched market leaves the ImageView as
        // it was.
        if (!TextUtils.isEmpty(marketName)) {
            if(EMarketType.HK.toString().equals(marketName)) {
                marketIcon.setImageResource(R.drawable.ic_tag_hk);
            } else if(EMarketType.SH.toString().equals(marketName)) {
                marketIcon.setImageResource(R.drawable.ic_tag_sh);
            } else if(EMarketType.SZ.toString().equals(marketName)) {
                marketIcon.setImageResource(R.drawable.ic_tag_sz);
            } else if(EMarketType.US.toString().equals(marketName)) {
                marketIcon.setImageResource(R.drawable.ic_tag_us);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO VdsAgent before it is dispatched.
        VdsAgent.onClick(this, v);
        // The yi_jia, name and H areas all open the H-side stock, and only the A area opens the
        // A-side stock.
        switch (v.getId()) {
            case R.id.yi_jia:
            case R.id.stk_name_area:
            case R.id.stk_hk_area:
                // With no listener set, clicks are swallowed after the VdsAgent call.
                if(itemClickListener != null) {
                    AHStockVo stockVo = (AHStockVo) v.getTag();
                    // The H side passes the number parsed from its type, or 64 when that
                    // parses to 0. The A side below passes its parsed value unchanged, 0 included.
                    int type = JFUtils.toInt(stockVo.getType_h());
                    if (type == 0) {
                        type = 64;
                    }
                    itemClickListener.onItemClick(stockVo.getAssetId_h(), stockVo.getStkName_h(), type);
                }
                break;
            case R.id.stk_a_area:
                if(itemClickListener != null) {
                    AHStockVo stockVo = (AHStockVo) v.getTag();
                    int type = JFUtils.toInt(stockVo.getType_a());
                    itemClickListener.onItemClick(stockVo.getAssetId_a(), stockVo.getStkName_a(), type);
                }
                break;
            default:
                break;
        }
    }
    
    public void refreshTheme() {
        // The manager is re-fetched only if it is missing. notifyDataSetChanged then reruns
        // getView, which reads fresh theme colors for the name, divider and background.
        if (themeManager == null) {
            themeManager = ThemeManager.getInstance();
        }
        notifyDataSetChanged();
    }

    class ViewHolder{
        public TextView priceA;
        public TextView priceH;
        public TextView changePctA;
        public TextView changePctH;
        public TextView yiJiaText;
        public TextView stockName;
        public TextView stockCode;
        public ImageView marketIcon;
        public View stockNameArea;
        public View hkArea;
        public View aArea;
        public View dividerLine;
    }

    public interface OnAHItemClickListener {
        /**
         * type is the parsed type of the side that was clicked, and for the H side 0 is replaced
         * by 64.
         */
        void onItemClick(String assetId, String stockName, int type);
    }

}
