/*
 * Supplies the rows of an Android list from a list of NewsBean items, showing each item's title,
 * time and media text. getView inflates a row only when no recycled view is passed in. It caches
 * the row's three TextViews in a ViewHolder kept as the view's tag, then binds the item at that
 * position and reapplies the theme. setNewsList only swaps the list reference and does not call
 * notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Starts empty, so getCount returns 0 until setNewsList runs; after setNewsList(null),
	 * getCount would throw.
	 */
	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	private LayoutInflater inflater = null;
	private ThemeManager themeManager;

	public NewsListAdapter(Context context) {
		super();
		this.context = context;
		themeManager = ThemeManager.getInstance();
		inflater = LayoutInflater.from(this.context);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return newsList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ViewHolder vh = null;

		// A null itemView means the list has no row to recycle. A new row is inflated against
		// parent without attaching it, and its views are looked up once.
		if(itemView == null){
			itemView = inflater.inflate(R.layout.stock_detial_a_info_news_item, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) itemView.findViewById(R.id.stock_detial_a_info_news_item_title);
			vh.time = (TextView) itemView.findViewById(R.id.stock_detial_a_info_news_item_time);
			vh.media = (TextView) itemView.findViewById(R.id.stock_detial_a_info_news_item_media);
			itemView.setTag(vh);
		} else {
			// A recycled row carries the ViewHolder set as its tag on first inflation, so no
			// findViewById calls are repeated.
			vh = (ViewHolder) itemView.getTag();
		}

		NewsBean newsBean = (NewsBean) getItem(position);
		// A non-empty title is trimmed, has every "&nbsp;" removed and is rendered as HTML. An
		// empty title clears the text, so a recycled row never keeps an earlier title.
		if (!TextUtils.isEmpty(newsBean.getTitle())) {
			String htmlTitle = newsBean.getTitle().trim().replaceAll("&nbsp;", "");
			vh.title.setText(Html.fromHtml(htmlTitle));
		} else {
			vh.title.setText("");
		}
		vh.time.setText(newsBean.getDateF());
		// Media has no empty check, so getMedia must not return null. The literal "&nbsp;" is
		// removed first, then trimmed, then parsed as HTML.
		String htmlMedia = newsBean.getMedia().replace("&nbsp;", "");
		vh.media.setText(Html.fromHtml(htmlMedia.trim()));
		// The theme is applied on every bind, so a recycled row picks up a theme change made since
		// it was created.
		applyTheme(vh, itemView);
		return itemView;
	}

	public void setNewsList(List<NewsBean> newsList) {
		this.newsList = newsList;
	}

	/**
	 * The color and drawable are fetched from ThemeManager on each call. Only the title gets the
	 * theme text color; time and media keep the colors from the layout.
	 */
	private void applyTheme(ViewHolder vh, View itemView) {
		int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
		vh.title.setTextColor(textColor);
		Drawable itemDrawable = themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable);
		itemView.setBackground(itemDrawable);
	}

	/**
	 * viewholder class
	 */
	private class ViewHolder {
		private TextView title = null;
		private TextView time = null;
		private TextView media = null;
	}

}
