/*
 * Shows search results as one list of friends followed by groups, with a header row before each
 * section that is not empty. Every position is worked out from the two list sizes: the friend
 * header is at 0, then the friends, then the group header, then the groups. getCount, getItem,
 * getItemViewType and isEnabled all use this same layout. setData stores the lowercased keyword
 * and both lists, then refreshes the list, and getView highlights the first match of the keyword
 * in each row's name.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.find.R;

import java.util.List;

public class SearchContactAdapter extends BaseAdapter {
  private static final int TYPE_NORMAL = 0;
  private static final int TYPE_HEADER = 1;
  private List<UserFriends> mFriends;
  private List<ImGroup> mImGroups;
  private String mKeyword;
  private Context context;

  public SearchContactAdapter(Context context) {
    this.context = context;
  }

  /**
   * Returns -1 when there are no friends, and -1 never equals a real position, so no row counts as
   * the friend header.
   */
  private int getFriendHeaderPosition(){
    if(JFUtils.getListSize(mFriends) > 0){
      return 0;
    }
    return -1;
  }

  /**
   * With three friends and some groups, the friend header is 0, the friends are at 1 to 3, and the
   * group header is at 4. With no friends, the group header moves to 0. With no groups, it is -1.
   */
  private int getGroupHeaderPosition(){
    int friendsSize = JFUtils.getListSize(mFriends);
    int groupSize = JFUtils.getListSize(mImGroups);
    boolean hasFirend = friendsSize > 0;
    boolean hasGroup = groupSize > 0;
    if(!hasGroup) return -1;
    if(hasFirend) { // 有好友,分组头的位置要在好友列表的最后一条下一条
      return friendsSize + 1;
    }else{
      return 0;
    }
  }

  private View getHeaderView(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact_header, parent, false);
  }

  private View getNormalView(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false);
  }

  @Override
  public int getViewTypeCount() {
    // Two types give the ListView separate recycle pools, so a recycled view passed to getView
    // always comes from the same kind of row.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    if(position == getFriendHeaderPosition() || position == getGroupHeaderPosition()){
      return TYPE_HEADER;
    }else{
      return TYPE_NORMAL;
    }
  }

  @Override
  public int getCount() {
    int result = 0;
    int friendsSize = JFUtils.getListSize(mFriends);
    // Each non-empty section adds its rows plus one header, and an empty section adds nothing. For
    // example, three friends and two groups give 4 + 3 = 7 rows.
    if(friendsSize !=0) result += friendsSize + 1;
    int groupSize = JFUtils.getListSize(mImGroups);
    if(groupSize !=0) result += groupSize + 1;
    return result;
  }

  @Override
  public Object getItem(int i) {
    int friendsSize = JFUtils.getListSize(mFriends);
    int groupSize = JFUtils.getListSize(mImGroups);
    boolean hasFirend = friendsSize > 0;
    boolean hasGroup = groupSize > 0;

    // Header positions return null. With three friends and two groups, i = 5 maps to
    // mImGroups.get(5 - 2 - 3), which is the first group.
    if (hasFirend && hasGroup) {
      if(i == 0) return null;
      else if (i > 0 && i <= friendsSize) return mFriends.get(i - 1);
      else if(i == friendsSize + 1) return null;
      else return mImGroups.get(i - 2 - friendsSize);
    } else if (hasFirend) {
      if(i==0) return null;
      return mFriends.get(i-1);
    } else if (hasGroup) {
      if(i==0) return null;
      return mImGroups.get(i-1);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int i) {
    // The id is just the position, so it changes whenever setData changes the lists.
    return i;
  }

  @Override
  public boolean isEnabled(int position) {
    // Header rows can't be clicked or selected. areAllItemsEnabled returning false tells the
    // ListView that this varies from one position to another.
    return position != getFriendHeaderPosition() && position != getGroupHeaderPosition();
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    int itemViewType = getItemViewType(position);
    if(itemViewType == TYPE_HEADER){
      // A recycled header view is reused as it is, because its title is rewritten below for the
      // current position.
      if(view == null){
        view = getHeaderView(viewGroup);
      }
      // 复用的头部视图也要按当前位置刷新标题
      if(position == getFriendHeaderPosition()){
        ((TextView)view.findViewById(R.id.item_search_contact_header_name)).setText(R.string.find_contact_user);
      }else if(position == getGroupHeaderPosition()){
        ((TextView)view.findViewById(R.id.item_search_contact_header_name)).setText(R.string.find_im_group);
      }else{
        ((TextView)view.findViewById(R.id.item_search_contact_header_name)).setText(null);
      }
    }else if(itemViewType == TYPE_NORMAL){
      ContactViewHolder holder = null;
      if(view == null){
        view = getNormalView(viewGroup);
        holder = new ContactViewHolder(view);
      }else{
        // A recycled view is reused only when its tag holds a ContactViewHolder; otherwise a new
        // row is inflated.
        if(view.getTag() instanceof ContactViewHolder){
          holder = (ContactViewHolder)view.getTag();
        }else{
          view = getNormalView(viewGroup);
          holder = new ContactViewHolder(view);
        }
      }
      String name = "", iconPath = "";
      Object item = getItem(position);
      boolean isGroup = false;
      if(item instanceof UserFriends){
        UserFriends friends = (UserFriends)item;
        iconPath = friends.getUserIcon();

        // The remark name is preferred, and the nickname is used only when the remark is null or
        // empty.
        if(!TextUtils.isEmpty(friends.getCmnt()))
          name = friends.getCmnt();
        else
          name = friends.getNickname();
      }else if(item instanceof ImGroup){
        ImGroup im = (ImGroup)item;
        name = im.getGroupName();
        iconPath = im.getIcon();
        isGroup = true;
      }
      // Groups and friends use different default image resources for the avatar.
      if(isGroup){
        GlideUtil.loadImageWithCache(context,holder.avatar, iconPath,
                R.drawable.ic_group_default_head, R.drawable.ic_group_default_head,
                R.drawable.ic_group_default_head);
      }else{
        GlideUtil.loadImageWithCache(context,holder.avatar, iconPath,
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);
      }
      // The keyword was lowercased in setData, so the match ignores case, while the span still
      // keeps the name's own casing. For the name "Alice" and the keyword "li", start is 1 and end
      // is 3. Only the first match is colored.
      if(name != null && mKeyword != null && name.toLowerCase().contains(mKeyword)){
        int start = name.toLowerCase().indexOf(mKeyword);
        int end = start + mKeyword.length();
        SpannableString ss = new SpannableString(name);
        ss.setSpan(new ForegroundColorSpan(viewGroup.getResources().getColor(R.color.com_main_b_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(ss);
      }else{
        holder.name.setText(name);
      }
    }
    return view;
  }

  /**
   * Stores the given list references as they are. A null keyword turns highlighting off, and a
   * non-null one is lowercased once here so getView can compare it directly.
   */
  public void setData(String s, List<UserFriends> friends, List<ImGroup> imgroups){
    mKeyword = s;
    if(mKeyword!=null){
      mKeyword = mKeyword.toLowerCase();
    }
    mFriends = friends;
    mImGroups = imgroups;
    notifyDataSetChanged();
  }

  /**
   * Caches the avatar and name views of an item_recent_contact row, so a reused row skips the
   * lookups.
   */
  class ContactViewHolder {
    ImageView avatar;
    TextView name;
    ContactViewHolder(View itemView) {
      avatar = itemView.findViewById(R.id.item_recent_contact_avatar);
      name = itemView.findViewById(R.id.item_recent_contact_name);
    }
  }
}
