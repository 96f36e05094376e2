/*
 * Supplies the rows of an Android list from a list of NoticeBean items, with title, time and media
 * text in each row. Rows are recycled through a ViewHolder kept in the view tag. Each bind fills
 * the texts from the item at that position and reapplies the theme's title color and row
 * background. setNoticeList replaces the list reference without calling notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticesListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Empty until setNoticeList is called, so the list shows no rows at first.
	 */
	private List<NoticeBean> noticeList = new ArrayList<NoticeBean>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	private LayoutInflater inflater = null;
	private ThemeManager themeManager;

	public NoticesListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		themeManager = ThemeManager.getInstance();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return noticeList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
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

		// Inflates and caches the row views only when there is no recycled view to reuse.
		if(itemView == null){
			itemView = inflater.inflate(R.layout.stock_detial_a_info_notice_item, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) itemView.findViewById(R.id.stock_detial_a_info_notice_item_title);
			vh.time = (TextView) itemView.findViewById(R.id.stock_detial_a_info_notice_item_time);
			vh.media = (TextView) itemView.findViewById(R.id.stock_detial_a_info_notice_item_media);
			itemView.setTag(vh);
		} else {
			vh = (ViewHolder) itemView.getTag();
		}

		NoticeBean noticeBean = (NoticeBean) getItem(position);
		// Unlike the news adapter there is no empty check here: a null title throws. The literal
		// "&nbsp;" is removed, the rest is trimmed and then parsed as HTML.
		String title = noticeBean.getTitle().replace("&nbsp;", "");
		vh.title.setText(Html.fromHtml(title.trim()));
		vh.time.setText(noticeBean.getDateF());
		// Media is set as plain text, so any markup in it is shown as written rather than parsed.
		vh.media.setText(noticeBean.getMedia());
		applyTheme(vh, itemView);
		return itemView;
	}

	public void setNoticeList(List<NoticeBean> noticeList) {
		this.noticeList = noticeList;
	}

	/**
	 * Reads the theme color and background on every call; only the title's color is changed.
	 */
	private void applyTheme(ViewHolder vh, View itemView) {
		int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
		vh.title.setTextColor(textColor);
		Drawable itemDrawable = themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable);
		itemView.setBackground(itemDrawable);
	}

	/**
	 * viewholder
	 */
	private class ViewHolder {
		private TextView title = null;
		private TextView time = null;
		private TextView media = null;
	}

}
