/*
 * Shows chat room members as list rows, each with an avatar loaded by Universal Image Loader and
 * the member's nickname. getCount and getView both read the current member list, which the
 * constructor or setMembers supplies. Each row view is inflated once and then reused through a
 * ViewHolder kept in the view's tag.
 */
package com.valbetor.android.valbetor.main.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class ChatroomMemberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ImGroupMemberListVo.ImGroupMember> members = new ArrayList<ImGroupMemberListVo.ImGroupMember>();
	private ThemeManager themeManager;
	
	/**
	 * Caches avatars in memory and on disk and shows default_head while loading, on failure and
	 * for an empty URI. It clears the view before each load so a reused row never shows the
	 * previous member's avatar, and RGB_565 uses half the memory of ARGB_8888.
	 */
	private DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.resetViewBeforeLoading(true)
			.showImageOnLoading(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565);
	private DisplayImageOptions imageOptions = imageOptionsBuilder.build();

	public ChatroomMemberAdapter(List<ImGroupMemberListVo.ImGroupMember>  persons, Context context) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list
		// appear on the next redraw.
		this.members = persons;
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		themeManager = ThemeManager.getInstance();
	}

	public int getCount() {
		// A null list shows as an empty list instead of throwing.
		return members != null ? members.size() : 0;
	}
	
	public void setMembers(List<ImGroupMemberListVo.ImGroupMember>  persons) {
		this.members = persons;
		// Replacing the list redraws the rows at once.
		this.notifyDataSetChanged();
	}
	
	public Object getItem(int position) {

		return members.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the child views only for new rows. Reused rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_user_result_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_item);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImGroupMemberListVo.ImGroupMember person = members.get(position);

		ImageLoader.getInstance().displayImage(person.getIcon(), holder.image, imageOptions);
		holder.title.setText(person.getNickName());
		
		return convertView;
	}


	public final class ViewHolder {
		public ImageView image;
		public TextView title;
		public View line;
	}

}
