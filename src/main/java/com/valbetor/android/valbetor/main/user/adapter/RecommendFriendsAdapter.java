/*
 * Lists recommended friends, each row showing an avatar, a nickname, an optional adviser type and
 * an add-friend button. getView binds one RecommandFriendsVo per row through a ViewHolder kept as
 * the row's tag. Tapping the avatar opens that user's profile, and tapping the add button opens
 * the add-friend dialog and remembers the row's position. Calling markLastAddedWaitVerify
 * afterwards flags that friend as waiting for verification and redraws the list, so its button
 * reads as verifying.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.RecommandFriendsVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DialogManager;

import java.util.List;

public class RecommendFriendsAdapter extends BaseAdapter{
	private List<RecommandFriendsVo> friends;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Position of the row whose add button was tapped most recently. It stays at its default of 0
	 * until the first tap, and markLastAddedWaitVerify reads it.
	 */
	private int lastAddedPosition;
	private ThemeManager themeManager;


	public RecommendFriendsAdapter(List<RecommandFriendsVo> friends, Context context) {
		super();
		this.friends = friends;
		inflater = LayoutInflater.from(context);
		this.context = context;
		themeManager = ThemeManager.getInstance();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return friends != null ? friends.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row gets its holder
		// back from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.add_friends_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_item);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.titleHint = (TextView) convertView.findViewById(R.id.title_hint);
			holder.addButton = (TextView) convertView.findViewById(R.id.add_friend);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final RecommandFriendsVo friend = friends.get(position);
		DisplayImageOptions options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head).build();
		
		ImageLoader.getInstance().displayImage(friend.userIcon, holder.icon, options);
		holder.title.setText(friend.nickName);
		// Both branches set the text, so a recycled row never keeps the previous friend's hint or
		// button label.
		if (!TextUtils.isEmpty(friend.adviserType)) {
			holder.titleHint.setText(friend.adviserType);
		} else {
			holder.titleHint.setText("");
		}
		if(friend.isWaitVerify){
			holder.addButton.setText(R.string.verifying);
		}else{
			holder.addButton.setText(R.string.qa_detail_action_add);
		}
		
		// Listeners are replaced on every bind, so the captured friend and position match the
		// row's current data and not whatever the recycled view showed before.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UserInfoActivity.start(context, friend.userId);
				
			}
			
		});
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				DialogManager.showAddFriendDialog(context, friend.userId, 0L, DialogManager.AddFriendWay.SEARCH_FRIEND_WAY.getValue());
				lastAddedPosition = position;
			}
		});
		return convertView;
	}
	
	public final class ViewHolder{
		public View line;
		public ImageView icon;
		public TextView title;
		public TextView titleHint;
		public TextView addButton;
	}

	/**
	 * Sets the flag on the entry in the shared list, so the next getView pass for that row shows
	 * the verifying label. The stored index must still be valid in the current list.
	 */
	public void markLastAddedWaitVerify() {
		friends.get(lastAddedPosition).isWaitVerify = true;
		notifyDataSetChanged();
	}
}
