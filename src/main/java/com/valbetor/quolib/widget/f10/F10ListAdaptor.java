/*
 * Recycler adapter that shows three date columns per row for a list of F10ListVo items. Each row
 * inflates quo_item_rebuy_list. Binding reads getData1, getData2 and getData3 with the context and
 * formats each through DateUtils.toSlashDate with the pattern yyyy-MM-dd. All three cells get one
 * text colour resolved from the theme when the adapter is built.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;

import com.valbetor.common.R;
import com.valbetor.quolib.vo.F10ListVo;

import java.util.List;

/**
 * @desc F10股票变动/股票回购的具体列表
 */
public class F10ListAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * May be null, in which case getItemCount returns 0 and no rows are bound.
	 */
	public List<? extends F10ListVo> items;
	public Context context;
	/**
	 * Resolved once in the constructor, so a later theme change is not picked up by this adapter.
	 */
	public int textColor;

	public F10ListAdaptor(Context context, List<? extends F10ListVo> items) {
		this.context = context;
		this.items = items;
		ThemeManager skinHelper = ThemeManager.getInstance();
		textColor = skinHelper.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinHelper));
	}


	/**
	 * Stores the given list reference as is, and notifyDataSetChanged rebinds every visible row.
	 */
	public void setItems(List<? extends F10ListVo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The size check keeps a null list from being read. Positions come from getItemCount, so
		// they stay within the list.
		if (holder instanceof ItemViewHolder) {
			if (items != null && items.size() > 0) {
				ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
				itemViewHolder.data1View.setText(DateUtils.toSlashDate(items.get(position).getData1(context), "yyyy-MM-dd"));
				itemViewHolder.data2View.setText(DateUtils.toSlashDate(items.get(position).getData2(context), "yyyy-MM-dd"));
				itemViewHolder.data3View.setText(DateUtils.toSlashDate(items.get(position).getData3(context), "yyyy-MM-dd"));

				itemViewHolder.data1View.setTextColor(textColor);
				itemViewHolder.data2View.setTextColor(textColor);
				itemViewHolder.data3View.setTextColor(textColor);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the parent but without attaching, which lets RecyclerView add the row and
		// still apply the parent's layout params.
		View view = LayoutInflater.from(context).inflate(com.valbetor.quolib.R.layout.quo_item_rebuy_list, parent, false);
		return new ItemViewHolder(view);
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView data1View;
		public TextView data2View;
		public TextView data3View;

		public ItemViewHolder(View itemView) {
			super(itemView);
			data1View = (TextView) itemView.findViewById(com.valbetor.quolib.R.id.list_data1);
			data2View = (TextView) itemView.findViewById(com.valbetor.quolib.R.id.list_data2);
			data3View = (TextView) itemView.findViewById(com.valbetor.quolib.R.id.list_data3);
		}
	}

}
