/*
 * Shows stock rows built from HKSZSHTopStockVo beans: name, code, market tag and three amounts,
 * coloured by the current theme. setStocks swaps in the caller's list and refreshes. getView
 * builds a new row on each call and fills it through setCodeText, setMarketIcon and NumberUtils
 * formatting. applyTheme then sets the text, divider and background colours.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

public class HKSHSZStockAdapter extends BaseAdapter {
	
	/**
	 * A holder is made per getView call and is not attached to the row, so it lives only for that
	 * call.
	 */
	class ViewHolder{
		public AutoScaleTextView stockName;
		public TextView stockCode;
		public ImageView marketIcon;
		public TextView buyValue;
		public TextView sellValue;
		public TextView turnoverValue;
		public View divider;
	}
	
	/**
	 * setStocks keeps the caller's list itself, so later changes to it appear at the next refresh.
	 */
	private List<HKSZSHTopStockVo> stocks = new ArrayList<HKSZSHTopStockVo>();
	
	private Context context;
	
	private ThemeManager themeManager;
	
	public HKSHSZStockAdapter(Context context){
		this.context = context;
		this.themeManager = ThemeManager.getInstance();
	}
	
	
	public void setStocks(List<HKSZSHTopStockVo> stocks){
		// Null or empty input is ignored and the previous rows stay, so this method cannot clear
		// the list.
		if(stocks == null || stocks.size() < 1){
			return;
		}
		this.stocks = stocks;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return this.stocks.size();
	}
	

	@Override
	public Object getItem(int position) {
		return getStock(position);
	}

	public HKSZSHTopStockVo getStock(int position) {
		// Null only when the list is empty; any other out-of-range index throws from List.get.
		if(getCount() > 0){
			return this.stocks.get(position);
		}
		return null;
	}
	
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. An amount left empty
		// therefore keeps the layout's default text rather than an earlier row's value.
		convertView = LayoutInflater.from(this.context).inflate(R.layout.hk_sh_sz_list_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.buyValue = (TextView) convertView.findViewById(R.id.buy_value_view);
		holder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon);
		holder.sellValue = (TextView) convertView.findViewById(R.id.sell_value_view);
		holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
		holder.stockName = (AutoScaleTextView) convertView.findViewById(R.id.stock_name);
		holder.turnoverValue = (TextView) convertView.findViewById(R.id.turnover_value_view);
		holder.divider = convertView.findViewById(R.id.list_divider);
		HKSZSHTopStockVo item = getStock(position);
		if(item != null){
			holder.stockName.setText(item.getStockName());
			setCodeText(item.getStockCode(),holder.stockCode);
			setMarketIcon(item.getStockCode(),holder.marketIcon);
			if(!TextUtils.isEmpty(item.getSellValue())){
				// Each non-empty amount goes through NumberUtils.convertUnit with 28, then is
				// formatted to two decimals.
				String sellValue = NumberUtils.formatDecimal(NumberUtils.convertUnit(item.getSellValue(), 28),2 , true);
				holder.sellValue.setText(sellValue);
			}
			if(!TextUtils.isEmpty(item.getBuyValue())){
				String buyValue = NumberUtils.formatDecimal(NumberUtils.convertUnit(item.getBuyValue(), 28), 2, true);
				holder.buyValue.setText(buyValue);
			}
			if(!TextUtils.isEmpty(item.getTurnoverTotal())){
				String turnoverValue = NumberUtils.formatDecimal(NumberUtils.convertUnit(item.getTurnoverTotal(), 28), 2, true);
				holder.turnoverValue.setText(turnoverValue);
			}
		}
		applyTheme(convertView,holder);
		return convertView;
	}
	
	private void setCodeText(String code,TextView stockCode){
	    	// The code part is taken from the asset id; an empty result shows "--".
	    	code = JFUtils.getStkCodeFromAssetId(code);
	    	if(TextUtils.isEmpty(code))
	    		stockCode.setText("--");
	    	else
	    		stockCode.setText(code);
	    }
	
	private void setMarketIcon(String assetId,ImageView ivMarket){
        String market = JFUtils.getMarketFromAssetId(assetId);
        // HK, SH, SZ and US map to their tag icons; an empty or other market leaves the layout's
        // image.
        if(!TextUtils.isEmpty(market)){
            if(EMarketType.HK.toString().equals(market)){
                ivMarket.setImageResource(R.drawable.ic_tag_hk);
            }else if(EMarketType.SH.toString().equals(market)){
                ivMarket.setImageResource(R.drawable.ic_tag_sh);
            }else if(EMarketType.SZ.toString().equals(market)){
                ivMarket.setImageResource(R.drawable.ic_tag_sz);
            }else if(EMarketType.US.toString().equals(market)){
                ivMarket.setImageResource(R.drawable.ic_tag_us);
            }
        }
    }
	

	private void applyTheme(View convertView,ViewHolder holder) {
		//主题色
		int color = themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR);
		holder.stockName.setTextColor(color);
		holder.buyValue.setTextColor(color);
		holder.sellValue.setTextColor(color);
		holder.stockName.setTextColor(color);
		//分割线
		int lineColor = themeManager.getThemeColor(this.context, ThemeItems.COMMON_LINE_COLOR);
		holder.divider.setBackgroundColor(lineColor);
		
		Drawable drawable = themeManager.getThemeDrawable(this.context, R.attr.common_item_bg_drawable);
		convertView.setBackground(drawable);
	}

}
