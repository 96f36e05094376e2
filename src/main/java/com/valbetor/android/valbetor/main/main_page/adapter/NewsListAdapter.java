/*
 * Backs a news ListView whose rows are mostly NewsInfoVo articles, plus one hot-topic row drawn by
 * NewsHotTopicView. The item list holds plain Objects, and getItemViewType picks the topic layout
 * only at position 3 when that entry is not a NewsInfoVo; getView then expects that entry to be a
 * List of keywords. Each row keeps a ViewHolder or TopicViewHolder in its tag, and nightMode
 * decides whether theme colours are applied while binding.
 */
package com.valbetor.android.valbetor.main.main_page.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.view.NewsHotTopicView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<Object> items = new ArrayList<Object>();
	private LayoutInflater inflater;
	private boolean nightMode = false;
	private ThemeManager themeManager;
	private DisplayImageOptions imageOptions;
	private final int itemTypeNews = 0;
	private final int itemTypeTopic = 1;
	public NewsListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.themeManager = ThemeManager.getInstance();
		// One options object is shared by all rows: icon_default covers loading, failure and empty
		// URLs, with memory and disk caching on.
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default)
				.showImageOnLoading(R.drawable.icon_default).build();
	}

	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	/**
	 * Keeps the caller's list itself, so later calls to replaceItems and appendItems clear and
	 * grow that same list; no refresh is requested here.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
	}

	/**
	 * Empties the current list in place before copying, so newItems must not be null, and passing
	 * the same list as the one held would leave it empty.
	 */
	public void replaceItems(List<Object> newItems) {
		this.items.clear();
		this.items.addAll(newItems);
		this.notifyDataSetChanged();
	}

	/**
	 * A null batch is skipped, but the list is still refreshed.
	 */
	public void appendItems(List<Object> newItems) {
		if (newItems != null) {
			this.items.addAll(newItems);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions are clamped to the last item: with 5 items, position 9 returns
		// item 4. With no items the clamp gives -1, so null is returned.
		int count = getCount();
		if (position > count - 1) {
			position = count - 1;
		}
		if (position < 0) {
			return null;
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder vh = null;
		TopicViewHolder thvh = null;
		int mItemViewType = getItemViewType(position);
		if (convertView == null) {
			if(mItemViewType == itemTypeNews){
				view = this.inflater.inflate(R.layout.main_page_news_item, null);
				vh = createNewsHolder(view);
				view.setTag(vh);
			}else{
				view = this.inflater.inflate(R.layout.news_topic_item_layout, null);
				thvh = createTopicHolder(view);
				// New topic rows start with their theme flag set to true and fixed
				// NEWS_TOPIC_LINE_2 colours on both divider lines; the same setup is repeated
				// below when a recycled view has to be replaced.
				thvh.topicView.setTheme(true);
				thvh.topicView.setFromNews(true);
				thvh.line1.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
				thvh.line2.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
				view.setTag(thvh);	
			}
		} else {
			view = convertView;
			// A recycled view may carry either holder type, so its tag is checked and a fresh
			// layout is inflated whenever the tag does not match this position's type.
			Object viewHolder = convertView.getTag();
			if(mItemViewType == itemTypeNews){
				if (viewHolder instanceof ViewHolder) {
					vh = (ViewHolder) view.getTag();
				} else {
					view = this.inflater.inflate(R.layout.main_page_news_item, null);
					vh = createNewsHolder(view);
					view.setTag(vh);
				}
			}
			if(mItemViewType == itemTypeTopic){
				if(viewHolder instanceof TopicViewHolder){
					thvh = (TopicViewHolder) view.getTag();
				}else{
					view = this.inflater.inflate(R.layout.news_topic_item_layout, null);
					thvh = createTopicHolder(view);
					thvh.topicView.setTheme(true);
					thvh.topicView.setFromNews(true);
					thvh.line1.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
					thvh.line2.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
					view.setTag(thvh);
				}
			}

		}
		if(mItemViewType == itemTypeNews){
			if (items.get(position) instanceof NewsInfoVo) {
				NewsInfoVo newsInfoVo = (NewsInfoVo) items.get(position);
				vh.newsTitle.setText(newsInfoVo.getTitle());
				if (!TextUtils.isEmpty(newsInfoVo.getTitle())) {
					// "&nbsp;" entities are stripped before the HTML is parsed.
					String title = newsInfoVo.getTitle().trim().replaceAll("&nbsp;", "");
					vh.newsTitle.setText(Html.fromHtml(title));
				} else {
					vh.newsTitle.setText("");
				}
				vh.newsDate.setText(newsInfoVo.getDate());
				// getMedia() is used without a null check, so every NewsInfoVo bound here needs a
				// media string.
				String media = newsInfoVo.getMedia().replace("&nbsp;", "");
				vh.newsSource.setText(Html.fromHtml(media.trim()));
				ImageLoader.getInstance().displayImage(newsInfoVo.getImgUrl(),vh.newsIcon, imageOptions);
				// Only night mode overrides the text colours; otherwise the layout's own colours
				// apply.
				if(nightMode){
					vh.newsTitle.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
					vh.newsDate.setTextColor(context.getResources().getColor(R.color.main_gray_color));
					vh.newsSource.setTextColor(context.getResources().getColor(R.color.main_gray_color));
				}
			}
		}else{
			// The topic entry is expected to be a List of hot keywords; anything else leaves the
			// topic view's data as it was.
			if(items.get(position) instanceof List){
				List hotKeywordList = (List) items.get(position);
				thvh.topicView.setData(hotKeywordList);
			}
			// In night mode the topic view gets the current flag and the dividers are recoloured
			// on every bind, not only when the row is created.
			if(nightMode){
				thvh.topicView.setTheme(nightMode);
				thvh.line1.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
				thvh.line2.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_TOPIC_LINE_2));
			}
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// Only index 3 can be a topic row, and only when that entry is not a NewsInfoVo: a List at
		// index 3 gives itemTypeTopic, while a List at index 2 is treated as news.
		if(position==3 && !(items.get(position) instanceof NewsInfoVo)){
			return itemTypeTopic;
		}
		return itemTypeNews;
	}
	
	/**
	 * Looks up the four article views once, so rebinding a recycled row skips findViewById.
	 */
	private ViewHolder createNewsHolder(View view){
		ViewHolder vh = new ViewHolder();
		vh.newsIcon = (ImageView) view.findViewById(R.id.icon);
		vh.newsTitle = (TextView) view.findViewById(R.id.title);
		vh.newsDate = (TextView) view.findViewById(R.id.date);
		vh.newsSource = (TextView) view.findViewById(R.id.newsSource);
		return vh;
	}
	private TopicViewHolder createTopicHolder(View view){
		TopicViewHolder thvh = new TopicViewHolder();
		thvh.topicView = (NewsHotTopicView) view.findViewById(R.id.news_topic_item_content);
		thvh.line1 = view.findViewById(R.id.news_topic_item_line1);
		thvh.line2 = view.findViewById(R.id.news_topic_item_line2);
		return thvh;
	}

	class ViewHolder {
		public ImageView newsIcon;
		public TextView newsTitle;
		public TextView newsDate;
		public TextView newsSource;
	}
	
	class TopicViewHolder{
		public NewsHotTopicView topicView;
		public View line1;
		public View line2;
	}
}
