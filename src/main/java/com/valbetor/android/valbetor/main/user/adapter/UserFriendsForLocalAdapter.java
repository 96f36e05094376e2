/*
 * Feeds phone contacts to a list view and picks each row's layout from the contact's status
 * string: registered users get an add button, unregistered ones an SMS invite button and pending
 * ones a waiting label. Section titles appear only at the positions stored as beginIndex on the
 * LocalUserType constants. notifyDataSetChanged recomputes those positions before refreshing, so
 * titles are right only after that call. Because the indexes live on enum constants, every
 * instance of this adapter shares them. Rows are recycled through an ItemHolder kept in the view
 * tag, so each state binder sets every button's visibility.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFFriendsForLocalRstVo;
import com.valbetor.android.valbetor.utils.DialogManager;

import java.util.List;

public class UserFriendsForLocalAdapter extends BaseAdapter{
	/**
	 * Package-visible so UserFriendInfoClickListener can start activities from it.
	 */
	Context context = null;
	private ImageLoader imageLoader = null;
	private List<JFFriendsForLocalRstVo> friends = null;
	
	/**
	 * Scans in list order and returns the first friend whose string id equals the decimal text of
	 * userId, e.g. 42 matches "42" but not "042". Returns null when none matches.
	 */
	public JFFriendsForLocalRstVo findFriendByUserId(long userId){
		for(JFFriendsForLocalRstVo friend: friends){
			if(friend.getUserId().equals("" + userId)){
				return friend;
			}
		}
		return null;
	}
	
	/**
	 * Each constant pairs the status code matched against a friend's status with the title text of
	 * its group. beginIndex is mutable and holds the group's first list position, or -1 when the
	 * group is absent.
	 */
	public enum LocalUserType {
		IS_JF_USER("1", "可添加", -1), IS_UNJF_USER("2", "可邀请", -1), @Deprecated IS_JF_FRIEND("3", "已添加", -1), IS_WAIT_VERIFY("0", "验证中", -1);
		
		private String value = "";
		private String desc = "";
		private int beginIndex = -1;
		
		private LocalUserType(String value, String desc, int beginIndex){
			this.value = value;
			this.desc = desc;
			this.beginIndex = beginIndex;
		}

		public String getValue() {
			return value;
		}
		public String getDesc() {
			return desc;
		}
		
		public void setBeginIndex(int beginIndex) {
			this.beginIndex = beginIndex;
		}

		public int getBeginIndex() {
			return beginIndex;
		}
	}

	/**
	 * The caller's list is kept by reference, so its later changes reach the rows once
	 * notifyDataSetChanged runs.
	 */
	public UserFriendsForLocalAdapter(Context context, List friends) {
		super();
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		this.friends = friends;
	}
	
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return  friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JFFriendsForLocalRstVo friend =  friends.get(position);
		
		ItemHolder holder = null;
		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.user_friends_for_local_item, null);
			holder = new ItemHolder();
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.user_friends_for_local_title_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.user_friends_for_local_title_text);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.user_friends_for_local_item_name);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.user_friends_for_local_item_nickname);
			
			holder.headImage = (MarkCircleImageView) convertView.findViewById(R.id.user_friends_for_local_item_roundimage);
			
			holder.addButton = (TextView)convertView.findViewById(R.id.user_friends_for_local_item_addbtn);
			holder.inviteButton = (TextView)convertView.findViewById(R.id.user_friends_for_local_item_invitebtn);
			holder.alreadyAddedText = (TextView)convertView.findViewById(R.id.user_friends_for_local_item_allreadyadd);
			holder.waitButton = (TextView)convertView.findViewById(R.id.user_friends_for_local_item_waitbtn);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}		
		
		bindTitle(holder, friend, position);
		
		// A status matching none of the three codes runs no binder, so a recycled row keeps the
		// buttons and listeners it showed before.
		if(friend.getStatus().equals(LocalUserType.IS_JF_USER.getValue())){
			bindJfUserState(holder, friend);
		    holder.headImage.setVisibility(View.VISIBLE);
		}else if(friend.getStatus().equals(LocalUserType.IS_UNJF_USER.getValue())){
			bindUnjfUserState(holder, friend);
			holder.headImage.setVisibility(View.GONE);
		}else if(friend.getStatus().equals(LocalUserType.IS_WAIT_VERIFY.getValue())){
			bindWaitVerifyState(holder, friend);
			holder.headImage.setVisibility(View.VISIBLE);
		}
		
		holder.nameText.setText(friend.getRelaName());
		holder.nicknameText.setText("昵称: " + friend.getNickname());

		// The default image is set explicitly so a recycled row never keeps an earlier contact's
		// picture.
		if(!TextUtils.isEmpty(friend.getUserIcon())) {
			imageLoader.displayImage(friend.getUserIcon(), holder.headImage);
		} else {
			holder.headImage.setImageResource(R.drawable.default_head);
		}
		// The mark shows only when uType is 2 and is cleared otherwise, which also resets recycled
		// rows.
		holder.headImage.setShowMark(friend.getuType() == 2);

		return convertView;
	}

	/**
	 * Shows the section title on the first item of each group.
	 */
	private void bindTitle(ItemHolder holder, JFFriendsForLocalRstVo friend, int position) {
		// Pending rows share the registered group's index, so one title covers both groups. An
		// absent group keeps -1, which never equals a position. Example: statuses "0","1","2","2"
		// give indexes 0 and 2, so row 0 shows the IS_JF_USER title and row 2 the IS_UNJF_USER
		// title.
		if(position == LocalUserType.IS_JF_USER.getBeginIndex()){
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleText.setText(LocalUserType.IS_JF_USER.getDesc());
		}else if(position == LocalUserType.IS_UNJF_USER.getBeginIndex()){
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleText.setText(LocalUserType.IS_UNJF_USER.getDesc());
		}else{
			holder.titleLayout.setVisibility(View.GONE);
		}
	}

	private void bindJfUserState(ItemHolder holder, final JFFriendsForLocalRstVo friend) {
		holder.inviteButton.setVisibility(View.GONE);
		holder.alreadyAddedText.setVisibility(View.GONE);
		holder.waitButton.setVisibility(View.GONE);
		
		holder.nicknameText.setVisibility(View.VISIBLE);
		// Every binder sets gravity and left margin, because a recycled row may come from an
		// invite row with centered text and a 10dp margin.
		holder.nameText.setGravity(Gravity.BOTTOM);
		
		((LinearLayout.LayoutParams)holder.nameText.getLayoutParams()).leftMargin = 0;
		
		holder.addButton.setVisibility(View.VISIBLE);
		holder.addButton.setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				DialogManager.showAddFriendDialog(context, Long.parseLong(friend.getUserId()), 0L, DialogManager.AddFriendWay.SEARCH_FRIEND_WAY.getValue());
			}});
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UserInfoActivity.start(context, Long.parseLong(friend.getUserId()));
			}
		});
	}
	
	private void bindUnjfUserState(final ItemHolder holder, final JFFriendsForLocalRstVo friend) {
		holder.addButton.setVisibility(View.GONE);
		holder.alreadyAddedText.setVisibility(View.GONE);
		
		holder.nicknameText.setVisibility(View.GONE);
		holder.waitButton.setVisibility(View.GONE);
		holder.nameText.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams leftMarginParams = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
		// Converts 10dp to pixels with the screen density, e.g. 20px at density 2.0.
		leftMarginParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		
		holder.inviteButton.setVisibility(View.VISIBLE);
		holder.inviteButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                // Opens the SMS app addressed to the contact's phone, with the invite text built
                // from the sms_msg string resource as the message body.
                Uri smsToUri = Uri.parse("smsto:" + friend.getPhone());    
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);    
                intent.putExtra("sms_body", (context.getString(R.string.sms_msg, "http://invite.example/app")));    
                context.startActivity(intent); 
			}});
		
		// Clears any profile listener left by a recycled registered or pending row; the avatar is
		// hidden in this state anyway.
		holder.headImage.setOnClickListener(null);
		

	}
	
	private void bindWaitVerifyState(ItemHolder holder, final JFFriendsForLocalRstVo friend) {
		holder.waitButton.setVisibility(View.VISIBLE);
		
		holder.inviteButton.setVisibility(View.GONE);
		holder.alreadyAddedText.setVisibility(View.GONE);
		
		holder.nicknameText.setVisibility(View.VISIBLE);
		holder.nameText.setGravity(Gravity.BOTTOM);
		
		((LinearLayout.LayoutParams)holder.nameText.getLayoutParams()).leftMargin = 0;
		
		holder.addButton.setVisibility(View.GONE);
		
		// A pending contact has no action button but can still open the profile by tapping the
		// avatar.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UserInfoActivity.start(context, Long.parseLong(friend.getUserId()));
			}
		});
	}
	
	private class ItemHolder {
		RelativeLayout titleLayout = null;
		TextView titleText = null;
		
		TextView nameText = null;
		TextView nicknameText = null;
		MarkCircleImageView headImage = null;
		TextView addButton = null;
		TextView inviteButton = null;
		TextView alreadyAddedText = null;
		TextView waitButton = null;
	}
	
	/**
	 * Recomputes the first index of each group before refreshing, so the section titles can be shown.
	 */
	@Override
	public void notifyDataSetChanged(){
		// Slot 0 records that the registered-or-pending group has been seen, slot 1 the
		// unregistered group.
		boolean[] isExis = new boolean[2];
		
		// Reset first so that a group which has left the list loses its title.
		LocalUserType.IS_JF_USER.setBeginIndex(-1);
		LocalUserType.IS_WAIT_VERIFY.setBeginIndex(-1);
		LocalUserType.IS_UNJF_USER.setBeginIndex(-1);
		for(int i = 0; i < friends.size(); i++){
			JFFriendsForLocalRstVo friend = friends.get(i);
			// Registered and pending contacts form one group, so the first of either sets both
			// constants to the same index.
			if(friend.getStatus().equals(LocalUserType.IS_JF_USER.getValue()) 
					|| friend.getStatus().equals(LocalUserType.IS_WAIT_VERIFY.getValue())){
				if(isExis[0]){
					continue;
				}
				isExis[0] = true;
				LocalUserType.IS_JF_USER.setBeginIndex(i);
				LocalUserType.IS_WAIT_VERIFY.setBeginIndex(i);
			}else if(friend.getStatus().equals(LocalUserType.IS_UNJF_USER.getValue())){
				if(isExis[1]){
					continue;
				}
				isExis[1] = true;
				
				LocalUserType.IS_UNJF_USER.setBeginIndex(i);
			}
			
			// Stops once both groups have a start, since only the first row of each matters.
			if(isExis[0] && isExis[1]){
				break;
			}
		}
		
		// The base refresh runs last so the rows it rebinds see the new indexes.
		super.notifyDataSetChanged();
	}


}
