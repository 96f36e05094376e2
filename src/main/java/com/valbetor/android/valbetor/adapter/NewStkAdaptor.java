package com.valbetor.android.valbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.common.vo.NewStkVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

/**
 * A RecyclerView adapter that shows a list of new stock entries. Each row shows the name, the
 * asset code, the minimum entry amount, a floor-to-ceiling price range and a tag image for the
 * market. The three colors are resolved once from ThemeManager in the constructor and reused on
 * every bind. setData replaces the list and redraws all rows.
 */
public class NewStkAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewStkVo.NewStk> datas;
    /**
     * These colors are fixed when the adapter is built; later binds do not read the theme again.
     */
    private int txtColor;
    private int subTxtColor;
    private int lineColor;
    private ThemeManager themeManager;

    public NewStkAdaptor(Context context, List<NewStkVo.NewStk> datas) {
        this.context = context;
        this.datas = datas;

        themeManager = ThemeManager.getInstance();
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2,UIUtils.getTheme(themeManager));
        txtColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTxtColor = themeManager.getThemeColor(context, R.attr.com_title_sub_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if(datas != null)
            return datas.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyHolder){
            // This guard also keeps a null list from being read, because getItemCount reports zero
            // in that case.
            if(datas != null && datas.size() > 0){
                MyHolder mHolder = (MyHolder) holder;

                mHolder.stockNameText.setText(datas.get(position).getStkName());
                mHolder.stockNameText.setTextColor(txtColor);
                // Shows the code that MarketUtils derives from the asset id rather than the raw
                // id.
                mHolder.stockAssetIdText.setText(MarketUtils.getCode(datas.get(position).getAssetId()));
                mHolder.stockAssetIdText.setTextColor(subTxtColor);
                mHolder.stockInPriceText.setText(datas.get(position).getEntranceMin());
                mHolder.stockInPriceText.setTextColor(txtColor);
                mHolder.lineView.setBackgroundColor(lineColor);

                String floorPrice = datas.get(position).getPriceFloor();
                String ceilingPrice = datas.get(position).getPriceCeiling();

                // For example, a floor of "10.5" and a ceiling of "12.0" display as "10.5~12.0". A
                // null side shows as "null", because Java string concatenation turns null into
                // that text.
                mHolder.stockPriceText.setText(floorPrice + "~" + ceilingPrice);
                mHolder.stockPriceText.setTextColor(txtColor);

                // The market string is compared with each EMarketType name to pick a tag image.
                String market = MarketUtils.getMarket(datas.get(position).getAssetId());

                if(EMarketType.HK.toString().equals(market)){
                    mHolder.marketImage.setImageResource(R.drawable.ic_tag_hk);
                }else if(EMarketType.SH.toString().equals(market)){
                    mHolder.marketImage.setImageResource(R.drawable.ic_tag_sh);
                }else if(EMarketType.SZ.toString().equals(market)){
                    mHolder.marketImage.setImageResource(R.drawable.ic_tag_sz);
                }else if(EMarketType.US.toString().equals(market)){
                    mHolder.marketImage.setImageResource(R.drawable.ic_tag_us);
                }else{
                    // Holders are recycled, so an unknown market must clear the image, or the tag
                    // from a previous row would stay visible.
                    mHolder.marketImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_new_stk, parent, false));
    }

    /**
     * Looks up the row's views once, so binding can set them without calling findViewById again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView stockNameText;
        TextView stockAssetIdText;
        TextView stockInPriceText;
        TextView stockPriceText;
        ImageView marketImage;
        View lineView;

        public MyHolder(View itemView) {
            super(itemView);
            stockNameText = (TextView) itemView.findViewById(R.id.stock_name);
            stockAssetIdText = (TextView) itemView.findViewById(R.id.stock_assetid);
            stockInPriceText = (TextView) itemView.findViewById(R.id.stock_inprice);
            stockPriceText = (TextView) itemView.findViewById(R.id.stock_price);
            lineView = itemView.findViewById(R.id.line);
            marketImage = (ImageView) itemView.findViewById(R.id.ivMarket);

        }
    }

    public void setData(List<NewStkVo.NewStk> datas){
        // The given list is stored as-is, not copied. notifyDataSetChanged rebinds every visible
        // row, because no finer change information is passed.
        this.datas = datas;
        notifyDataSetChanged();
    }
}
