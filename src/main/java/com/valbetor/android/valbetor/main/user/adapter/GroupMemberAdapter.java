/*
 * Feeds a grid of group members, each cell showing an avatar loaded through Universal Image Loader
 * and the member's nickname. When showAddButton is set, one extra cell after the last member shows
 * an add image and no name. getView decides by position. Positions below the member count bind
 * that member, and the position equal to the count is the add cell.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	private DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.showImageOnLoading(R.drawable.shape_image_selector_default_img)
	.showImageOnFail(R.drawable.shape_image_selector_default_img)
	.showImageForEmptyUri(R.drawable.shape_image_selector_default_img)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565);
	private DisplayImageOptions options = optionsBuilder.considerExifParams(true).build();

	private List<ImGroupMemberListVo.ImGroupMember> members = new ArrayList<ImGroupMemberListVo.ImGroupMember>();
	private Context context;
	private boolean showAddButton = false;

	public GroupMemberAdapter(Context context, List<ImGroupMemberListVo.ImGroupMember> members, boolean showAddButton) {
		this.members = members;
		this.context = context;
		this.showAddButton = showAddButton;
	}

	@Override
	public int getCount() {
		// Example: 4 members with the add button give 5 cells, positions 0 to 3 for members and 4
		// for the add cell.
		return showAddButton ? (members.size() + 1) : members.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The context must be an Activity because the inflater is taken from the cast; any
			// other Context throws ClassCastException.
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.group_member_item, parent, false);
		}

		RoundedImageView imageView = (RoundedImageView)convertView.findViewById(R.id.head_pic);

		if (position != members.size()) {
			ImGroupMemberListVo.ImGroupMember member = members.get(position);

			TextView nameView = (TextView)convertView.findViewById(R.id.member_name);
			// Avatars get their own options so that loading, failed and empty URIs all show the
			// default head image.
			ImageLoader.getInstance().displayImage(member.getIcon(), imageView, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).build());
			nameView.setText(member.getNickName());
			// Set visible again because a recycled add cell may have hidden the name.
			nameView.setVisibility(View.VISIBLE);
		} else {
			// Cancelling keeps a pending avatar load for a recycled cell from later replacing the
			// add image.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.new_note_add_image);
			convertView.findViewById(R.id.member_name).setVisibility(View.GONE);
		}
		return convertView;
	}

}
