/*
 * Displays a list of NewStkVo.NewStk entries in item_new_stk rows. Each row shows a name, a code,
 * an entrance minimum, a floor~ceiling price range and a market icon. Theme colors are read once
 * in the constructor and reused by every bind. Two static helpers split the asset id on its last
 * dot: the part before the dot is the code shown, and the part after it picks the market icon.
 */
package com.valbetor.common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.R;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.vo.NewStkVo;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

/**
 * 新股申购列表Adaptor
 */

public class NewStkAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class NewStkAdaptorViewHolder extends RecyclerView.ViewHolder {

        public NewStkAdaptorViewHolder(View view) {

            super(view);

            nameView = view.findViewById(R.id.stock_name);
            assetIdView = view.findViewById(R.id.stock_assetid);
            inPriceView = view.findViewById(R.id.stock_inprice);
            priceView = view.findViewById(R.id.stock_price);
            lineView = view.findViewById(R.id.line);
            marketView=view.findViewById(R.id.ivMarket);
        }

        public ImageView marketView;
        public TextView nameView;
        public TextView assetIdView;
        public TextView inPriceView;
        public TextView priceView;
        public View lineView;

    }

    public Context context;
    public ThemeManager themeHelper;

    public int dividerColor;
    public int textColor;
    public int subTextColor;

    /**
     * Held by reference, not copied, so changes to the caller's list appear once the adapter is
     * notified. It may be null, which getItemCount treats as an empty list.
     */
    public List<NewStkVo.NewStk> stocks;

    public NewStkAdaptor(Context c, List<NewStkVo.NewStk> list) {
        this.context = c;
        this.stocks = list;

        themeHelper = ThemeManager.getInstance();
        dividerColor = themeHelper.getColor(context, R.attr.com_divider_color_2,
                UiUtils.getThemeResIdFor(themeHelper));
        textColor = themeHelper.getColor(context, R.attr.com_b_w_txt_color,
                UiUtils.getThemeResIdFor(themeHelper));

        subTextColor = themeHelper.getColor(context, R.attr.com_title_sub_color,
                UiUtils.getThemeResIdFor(themeHelper));
    }

    @Override
    public int getItemCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds NewStkAdaptorViewHolder, so this check passes for every
        // holder the adapter creates.
        if (holder instanceof NewStkAdaptorViewHolder) {
            NewStkAdaptorViewHolder h = (NewStkAdaptorViewHolder) holder;
            // Returns early for a null or empty list and leaves the holder's views as they were.
            if (stocks == null || stocks.size() <= 0) return;

            TextView nameView = h.nameView;
            nameView.setText(stocks.get(position).getStkName());
            nameView.setTextColor(textColor);

            TextView assetIdView = h.assetIdView;
            assetIdView.setText(getStockCode(stocks.get(position).getAssetId()));
            assetIdView.setTextColor(subTextColor);

            TextView inPriceView = h.inPriceView;
            inPriceView.setText(stocks.get(position).getEntranceMin());
            inPriceView.setTextColor(textColor);

            h.lineView.setBackgroundColor(dividerColor);

            String floor = stocks.get(position).getPriceFloor();
            String celing = stocks.get(position).getPriceCeiling();

            TextView priceView = h.priceView;
            // For floor "10" and ceiling "12" the range reads "10~12".
            priceView.setText(floor + "~" + celing);
            priceView.setTextColor(textColor);

            String tagas = getMarketCode(stocks.get(position).getAssetId());

            //市场图标显示
            if (EMarketType.HK.toString().equals(tagas)) {
                h.marketView.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(tagas)) {
                h.marketView.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(tagas)) {
                h.marketView.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(tagas)) {
                h.marketView.setImageResource(R.drawable.ic_tag_us);
            } else {
                // Clearing the icon matters for recycled holders: a row with an unknown market
                // would otherwise keep the previous row's tag.
                h.marketView.setImageDrawable(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the view gets its layout params, but the view is not attached;
        // RecyclerView adds it itself.
        return new NewStkAdaptorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_stk, parent, false));
    }

    /**
     * Returns the text after the last dot, so "ABC.HK" gives "HK". With no dot, lastIndexOf
     * returns -1 and the whole id is returned. A null id throws inside the try, which yields an
     * empty string.
     */
    public static String getMarketCode(String assetId) {
        String marketCode = "";
        try {
            int indx = assetId.lastIndexOf(".");
            marketCode = assetId.substring(indx + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return marketCode;
    }

    /**
     * Returns the text before the last dot, so "ABC.HK" gives "ABC". With no dot, substring(0, -1)
     * throws and the exception is caught, so the code is empty. A null id also yields an empty
     * string.
     */
    public static String getStockCode(String assetId) {
        String marketCode = "";
        try {
            int indx = assetId.lastIndexOf(".");
            marketCode = assetId.substring(0, indx);
        }catch (Exception e){
            e.printStackTrace();
        }
        return marketCode;
    }
}
