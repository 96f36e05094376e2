/*
 * Lists hot stocks from JFHotStkVo beans, showing name, code, market tag, price and change
 * percent. Price and change are coloured from the change percent; the divider, name colour and row
 * background come from the theme. It also serves PinnedSectionListView: getItemViewType marks
 * section beans as type 1, which isItemViewTypePinned reports as pinned, out of the two types from
 * getViewTypeCount. setData and refreshList are the update paths, and both end in
 * notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.PinnedSectionListView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class HotStkAdapter extends SimpleBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	
	/**
	 * Package-visible and overwritten on every bind, so they hold only the last bound row's views.
	 */
	TextView nameView;
	TextView codeView;
	TextView changePctView;
	TextView priceView;
	View dividerView;
	LinearLayout itemLayout;
	ImageView marketIcon;
	
	private ThemeManager themeManager;

	public HotStkAdapter(Context context, List items) {
		super(context, items);
		themeManager = ThemeManager.getInstance();
	}

	@Override
	public int getLayoutId() {
		return R.layout.main_market_hot_stk_item;
	}

	@Override
	public View bindView(int position, View view, ViewHolder holder) {
		
		priceView = (TextView) holder.findView(R.id.stk_price);
		changePctView = (TextView) holder.findView(R.id.stk_change_pct);
		dividerView = holder.findView(R.id.divider_line);
		
		nameView = (TextView) holder.findView(R.id.stock_name);
		codeView = (TextView) holder.findView(R.id.stock_code);
		marketIcon = (ImageView) holder.findView(R.id.tag_market);
		itemLayout = (LinearLayout) holder.findView(R.id.stock_list_item);
		
		JFHotStkVo result = (JFHotStkVo) items.get(position);
		// A null item leaves the recycled row's old text, but the theme colours below are still
		// applied.
		if(result != null){
			nameView.setText(result.getStkName());
			// The price is formatted by the stock's type and coloured by the sign of its change
			// percent.
			JFDataManager.setColoredText(priceView, result.getStkChgPct(),NumberUtils.formatStringByType(result.getPrice(),result.getStype()));
			JFDataManager.setColoredRate(changePctView, result.getStkChgPct());
			setCodeText(result.getAssetId(),codeView);
			setMarketIcon(result.getAssetId(),marketIcon);
		}
		//分割线
		int lineColor = themeManager.getThemeColor(this.context, ThemeItems.COMMON_LINE_COLOR);
		dividerView.setBackgroundColor(lineColor);
		//item字体颜色
		int stkNameColor = themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR);
		nameView.setTextColor(stkNameColor);
		Drawable drawable = themeManager.getThemeDrawable(this.context, R.attr.common_item_bg_drawable);
		itemLayout.setBackground(drawable);
		
		return view;
	}
	
	private void setCodeText(String code,TextView stockCode){
    	// The code comes from the asset id, and an empty code shows "--"; the market tag follows
    	// the same four-market mapping as setMarketIcon.
    	code = JFUtils.getStkCodeFromAssetId(code);
    	if(TextUtils.isEmpty(code))
    		stockCode.setText("--");
    	else
    		stockCode.setText(code);
    }
	
	private void setMarketIcon(String assetId,ImageView ivMarket){
        String market = JFUtils.getMarketFromAssetId(assetId);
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
	
	/**
	 * Replaces the rows with the given list; null or empty clears the list.
	 */
	public void setData(List<JFHotStkVo> list) {
		// Clears and refills the list in place, so the list given to the constructor must be
		// mutable.
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * For beans changed in place; it only triggers a rebind.
	 */
	public void refreshList(){
		notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		
		// Only type 1, the section rows, stays pinned.
		return 1==viewType;
	}

	@Override
	public int getItemViewType(int position) {
		// Casts every item, so each must be a non-null JFHotStkVo. A section bean gives 1 and any
		// other gives 0.
		return ((JFHotStkVo) items.get(position)).isSection()?1:0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values returned by getItemViewType, 0 and 1.
		return 2;
	}
}
