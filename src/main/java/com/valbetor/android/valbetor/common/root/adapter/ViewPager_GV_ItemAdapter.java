/*
 * Backs one page of a paged grid of channel icons. The constructor takes the full channel list, a
 * page index and a page size, and copies the channels from that page's first index onward. getView
 * shows each copied channel's icon by position. The count is the page size, except on the page
 * whose index equals totalCount / pageSize, which gets the remainder.
 */
package com.valbetor.android.valbetor.common.root.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPager_GV_ItemAdapter extends BaseAdapter
{
	private List<ChannelInfoBean> channels;
	private int pageIndex;
	private int pageSize;
	private int totalCount;
	private Context context;

	public ViewPager_GV_ItemAdapter(Context context, List<?> channels, int pageIndex, int pageSize)
	{
		this.context = context;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.channels = new ArrayList<>();
		
		// totalCount is the size of the whole list, not of this page; getCount uses it to size the
		// last page.
		this.totalCount = channels.size();
		
		for(int i=pageIndex*pageSize;i<channels.size();i++)
		{
			this.channels.add((ChannelInfoBean)channels.get(i));
		}
	}
	
	@Override
	public int getCount()
	{
		// With 10 channels and a page size of 8, page 0 shows 8 items. Page 1 matches 10 / 8 = 1,
		// so it shows 10 - 8 = 2.
		return pageIndex ==  (totalCount/pageSize) ?  totalCount-pageSize * pageIndex :
				pageSize;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is kept only when a view is newly inflated. A recycled view instead gets
		// back the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if(convertView == null)	{
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_gv_item_icon);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.bind(position, null);
	
		return convertView;
	}

	
	class ViewHolder{
		public ImageView iconView;
		
		protected void bind(int position, Object data)
		{
			// position indexes the copied sublist, so 0 is this page's first channel.
			iconView.setImageResource(channels.get(position).getIconRes());
		}
	}
}
