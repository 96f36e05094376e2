/*
 * Shows a list of either news or notice rows, chosen by the InfoType given at construction. The
 * type parameter T is unconstrained: each bind casts the item to NewsBean or NoticeBean, and a
 * failed cast or a null field is caught and leaves the row blank. getView recycles rows through a
 * ViewHolder and then applies the theme background, the title color and the divider color on every
 * call.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情加载更多相关资讯Adapter
 */
public class StockLoadMoreInfoAdapter<T> extends BaseAdapter {

	/**
	 * setItems replaces this reference, and getItems returns the same list object, not a copy.
	 */
	private List<T> items = new ArrayList<T>();
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * Must not be null: getView switches on it and would throw.
	 */
	private InfoType infoType = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat();
	private ThemeManager themeManager;

	/**
	 * StockLoadMoreInfoAdapter Constructor
	 * @param infoType 
	 */
	public StockLoadMoreInfoAdapter(Context context, InfoType infoType) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.infoType = infoType;
		themeManager = ThemeManager.getInstance();
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ViewHolder vh = null;
		if(itemView == null){
			itemView = inflater.inflate(R.layout.stock_detial_load_more_info_item, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) itemView.findViewById(R.id.stock_detial_load_more_info_item_title);
			vh.media = (TextView) itemView.findViewById(R.id.stock_detial_load_more_info_item_media);
			vh.time  = (TextView) itemView.findViewById(R.id.stock_detial_load_more_info_item_time);
			vh.itemLine = itemView.findViewById(R.id.item_line);
			itemView.setTag(vh);
		} else {
			vh = (ViewHolder) itemView.getTag();
		}

		// FINTECH_NEWS and NEWS share the news binding. Any other value leaves the recycled row's
		// texts as they were.
		switch (infoType) {
		case FINTECH_NEWS:
		case NEWS:
			bindNews(position, vh);
			break;

		case NOTICE:
			bindNotice(position, vh);
			break;
		}
		// Applied after binding on every call, so recycled rows follow the current theme.
		itemView.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
		int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
		vh.title.setTextColor(textColor);
		textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
		// The divider view takes the theme's line color as its background.
		vh.itemLine.setBackgroundColor(textColor);
		return itemView;
	}


	/**
	 * 绑定新闻的数据
	 * @param position
	 * @param vh
	 */
	private void bindNews(int position, ViewHolder vh) {
		// Any failure, such as a non-NewsBean item or a null title, is caught and printed. The row
		// text is then cleared.
		try {
			NewsBean news = (NewsBean) getItem(position);
			// "&nbsp;" is removed before the bare "&nbsp". In the reverse order each entity would
			// leave a stray ";".
			String title = news.getTitle().replaceAll("&nbsp;", "").replaceAll("&nbsp", "");
			vh.title.setText(Html.fromHtml(title));
			// Media and time are set as plain text; only the title is parsed as HTML.
			vh.media.setText(news.getMedia());
			vh.time .setText(news.getDateF());
		} catch (Exception e) {
			e.printStackTrace();
			vh.title.setText("");
			vh.media.setText("");
			vh.time .setText("");
		}
	}


	/**
	 * 绑定公告的数据
	 * @param position
	 * @param vh
	 */
	private void bindNotice(int position, ViewHolder vh) {
		try {
			NoticeBean notice = (NoticeBean) getItem(position);
			// Uses the same removal order as bindNews, so "&nbsp;" goes before the bare "&nbsp".
			String title = notice.getTitle().replaceAll("&nbsp;", "").replaceAll("&nbsp", "");
			vh.title.setText(Html.fromHtml(title));
			// Notice rows never show media, so the field is always blanked.
			vh.media.setText("");
			vh.time .setText(notice.getDateF());
		} catch (Exception e) {
			e.printStackTrace();
			vh.title.setText("");
			vh.media.setText("");
			vh.time .setText("");
		}
	}


	/**
	 * ViewHolder
	 */
	private class ViewHolder {
		private TextView title = null;
		private TextView time  = null;
		private TextView media = null;
		/**
		 * The divider under each row, colored in getView.
		 */
		private View itemLine;
	}


	/**
	 * @param items the items to set
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}
	public List<T> getItems(){
		return this.items;
	}
}
