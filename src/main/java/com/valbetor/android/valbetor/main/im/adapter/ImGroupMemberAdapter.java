/*
 * Shows group members in an alphabetical list with section headers, search filtering with the
 * matched text highlighted, an optional selection mode with checkboxes, and an optional subtitle
 * for expiry or last-speech time. members holds the full list and filteredMembers holds the rows
 * shown. The Filter searches members, and its results go through applyFilter, which swaps
 * filteredMembers. Every change to the shown list rebuilds the section maps before
 * notifyDataSetChanged, so getView always reads maps that match the rows.
 */
package com.valbetor.android.valbetor.main.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ImGroupMemberAdapter extends BaseAdapter implements SectionIndexer {

	private List<ImGroupMemberListVo.ImGroupMember> members;
	/**
	 * setMembers points both fields at the same list. applyFilter replaces only this one, so the
	 * full list stays available.
	 */
	private List<ImGroupMemberListVo.ImGroupMember> filteredMembers;
	/**
	 * Holds the current search text. getView highlights it inside each nickname.
	 */
	private CharSequence filterText;
	
	private Filter memberFilter;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .showImageOnLoading(R.drawable.default_head)
        .showImageOnFail(R.drawable.default_head)
        .showImageForEmptyUri(R.drawable.default_head)
        .bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	
	private boolean showCatalog = true;
	private boolean showExpireTime = false;  //显示过期时间
    private boolean showLastSpeechTime = false;
    /**
     * Prints the month and day without leading zeros.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);

	/**
	 * 当前展现的被选择的Id
	 */
	private Set<String> selectedIds = new HashSet<String>();
	private boolean selectionMode = false;

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}
	
	public void setMembers(List<ImGroupMemberListVo.ImGroupMember> members) {
		this.members = members;
		// Resets the search, so the full list shows again and the highlight is cleared.
		filteredMembers = members;
		filterText = null;
		rebuildSections();
		
		notifyDataSetChanged();
	}
	
	public void setMembersWithFlags(List<ImGroupMemberListVo.ImGroupMember> members,
            boolean showCatalog, boolean showExpireTime, boolean showLastSpeechTime) {
		// Sets the flags before setMembers so its single notify redraws with them.
		this.showCatalog = showCatalog;
        this.showLastSpeechTime = showLastSpeechTime;
        this.showExpireTime = showExpireTime;
        setMembers(members);
    }
	
	public void applyFilter(CharSequence text, List<ImGroupMemberListVo.ImGroupMember> members) {
		filterText = text;
		filteredMembers = members;
		rebuildSections();
		
		notifyDataSetChanged();
	}

	public List<ImGroupMemberListVo.ImGroupMember> getMembers() {
		return members;
	}
	
	/**
	 * 移除成员
	 * @param ids
	 */
	public void removeMembers(Collection<String> ids) {
		if (ids != null && members != null) {
			List<ImGroupMemberListVo.ImGroupMember> memebers = new ArrayList<ImGroupMemberListVo.ImGroupMember>(members.size() - ids.size());

			for (ImGroupMemberListVo.ImGroupMember member : members) {
				if (ids.contains(member.getMemberId())) {
					ids.remove(member.getMemberId());
					continue;
				}

				memebers.add(member);
			}
			
			setMembers(memebers);
		}
	}
	
	public void setSelectedIds(Collection<String> selectedIds) {
		// Copies the ids into the adapter's own set. It does not notify, so the checkboxes change
		// only at the next redraw.
		this.selectedIds.clear();

		if (selectedIds != null) {
			this.selectedIds.addAll(selectedIds);
		}
	}
	
	public Collection<String>  getSelectedIds() {
		// Returns the live set that the checkbox listeners update.
		return this.selectedIds;
	}
	
	public void setSelectionMode(boolean selectionMode) {
		// Redraws only when the mode actually changes.
		if (this.selectionMode != selectionMode) {
			this.selectionMode = selectionMode;
			notifyDataSetChanged();
		}
	}
	
	public boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public int getCount() {
		return filteredMembers == null ? 0 : filteredMembers.size();
	}
	
	public ImGroupMemberListVo.ImGroupMember  getMember(int position) {
		// Indexes the filtered list, so positions are valid only up to getCount.
		return filteredMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so the same id can point to a different member after filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final Context context = parent.getContext();

		ViewHolder holder = null;
		
		if (convertView == null) {
			// Passes the parent with attachToRoot false so the row's layout params are read from
			// the XML without attaching the row twice.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_group_member, parent, false);
			
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ImGroupMemberListVo.ImGroupMember member = getMember(position);
		int section = getSectionForPosition(position);
		
		if (member == null) {
			return convertView;
		}
		
		// Owners, with affiliation "O" in either case, never get a checkbox in selection mode.
		boolean isOwner = "O".equalsIgnoreCase(member.getAffiliation());
		
		if (showCatalog) {
			// Only the first row of each section shows the letter header in place of the divider.
			// For keys A, A, B, rows 0 and 2 get headers.
			if (position == getPositionForSection(section)) {
				holder.divider.setVisibility(View.GONE);
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(getSectionKey(member));
			}
			else  {
				holder.divider.setVisibility(View.VISIBLE);
				holder.catalog.setVisibility(View.GONE);
			}
		}
		else {
			holder.catalog.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		ImageLoader.getInstance().displayImage(member.getIcon(), holder.avatar, imageOptions);
		
		String nickName = member.getNickName();
		
		// Highlights only the first occurrence of the filter text. For the nickname "abab" and the
		// filter "ab", only characters 0 to 2 are colored.
		if (!TextUtils.isEmpty(filterText) && nickName != null && nickName.contains(filterText)) {
			int start = nickName.indexOf(filterText.toString());
			int end = start + filterText.length();
			SpannableString spanString = new SpannableString(nickName);
			
			ForegroundColorSpan span = new ForegroundColorSpan(holder.titleView.getResources().getColor(R.color.btn_blue));
			spanString.setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.titleView.setText(spanString);
		}
		else {
			holder.titleView.setText(nickName);
		}
		
		if (selectionMode) {
			if (!isOwner) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			
			holder.subtitleView.setVisibility(View.GONE);
		}
		else {
			holder.checkBox.setVisibility(View.GONE);
			
			// 显示过期时间
			if (showExpireTime) {
			    holder.subtitleView.setVisibility(View.VISIBLE);
			    // Only paid members, with affiliation "P", show an expiry date. Others get empty
			    // text but the subtitle stays visible.
			    if ("P".equals(member.getAffiliation())) {
                    String expireTime = dateFormat.format(member.getExpireTs());
                    String titleStr = holder.subtitleView.getResources().getString(R.string.group_member_subtitle_expire);
                    holder.subtitleView.setText(expireTime + titleStr);
                } else {
				    holder.subtitleView.setText(null);
				}
			}
			// 显示最后发言时间
			else if (showLastSpeechTime) {
			    holder.subtitleView.setVisibility(View.VISIBLE);
			    // A timestamp of zero or less means there is no speech time, so the text is
			    // cleared.
			    if (member.getLastActiveTs() > 0) {
    				String speechTime = dateFormat.format(member.getLastActiveTs());
    				String titleStr = holder.subtitleView.getResources().getString(R.string.group_member_subtitle_speech);
    				holder.subtitleView.setText(speechTime + titleStr);
			    } else {
                    holder.subtitleView.setText(null);
			    }
			}
			else {
				holder.subtitleView.setVisibility(View.GONE);
			}
		}
		
		// 清空先前的check状态
		holder.checkBox.setOnCheckedChangeListener(null);
		
		// 恢复当前的check状态
		if (selectedIds.contains(member.getMemberId())) {
			// The old listener was removed above so that restoring the check state from
			// selectedIds on a reused row does not fire the previous member's listener and change
			// the selection.
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}
		
		// The anonymous listener needs a final reference to this row's holder.
		final ViewHolder finalHolder = holder;
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				if (isChecked) {
					// 付费会员不能删除，提示用户
					if ("P".equals(member.getAffiliation())) {
						// Paid members cannot be selected. The code shows a toast, then unchecks
						// the box with the listener detached so the uncheck does not run this
						// method again, and finally reattaches the listener.
						CommonUtils.showToast(finalHolder.checkBox.getContext(),
								R.string.group_remove_pay_member);
						// 清空先前的check状态
						finalHolder.checkBox.setOnCheckedChangeListener(null);
						// 恢复当前的check状态
						finalHolder.checkBox.setChecked(false);
						finalHolder.checkBox.setOnCheckedChangeListener(this);
					} else {
						selectedIds.add(member.getMemberId());
					}
					
				}
				else {
					// Unchecking removes the member's id from the shared set that getSelectedIds
					// returns.
					selectedIds.remove(member.getMemberId());
				}
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder {
		public View divider;
		public TextView catalog;
		public ImageView avatar;
		public TextView titleView;
		public TextView subtitleView;
		public CheckBox checkBox;
		public LinearLayout layout;

		ViewHolder(View contentView) {
			divider = contentView.findViewById(R.id.item_im_group_member_divider);
			catalog = (TextView) contentView.findViewById(R.id.item_im_group_member_catalog);
			avatar = (ImageView) contentView.findViewById(R.id.item_im_group_member_image);
			titleView = (TextView) contentView.findViewById(R.id.item_im_group_member_title);
			subtitleView = (TextView) contentView.findViewById(R.id.item_im_group_member_subtitle);
			checkBox = (CheckBox) contentView.findViewById(R.id.item_im_group_member_check);
			layout = (LinearLayout) contentView.findViewById(R.id.layout_im_group_member);
		}
	}
	
	/**
	 * Index 0 is "#" and indexes 1 to 26 are A to Z, matching the section numbers that
	 * rebuildSections computes.
	 */
	private String[] sectionLabels = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	@Override
	public Object[] getSections() {
		// Rebuilds the maps on every call so the index matches the rows shown now.
		rebuildSections();
		return sectionLabels;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Returns -1 when no shown row falls in that section.
		return positionForSectionMap.get(section, -1);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Rows missing from the map fall back to section 0, the "#" section.
		return sectionForPositionMap.get(position, 0);
	}
	
	private SparseIntArray sectionForPositionMap = new SparseIntArray();
	private SparseIntArray positionForSectionMap = new SparseIntArray();
	
	/**
	 * Computes each row's section as its first key letter minus 'A' plus 1. For example, "C" gives
	 * 3 and "#" gives 35 - 65 + 1 = -29, which is clamped to 0. The owner key "群主" starts with a
	 * character above 'Z', so its section number is above 26. A section's start position is
	 * recorded each time the section differs from the previous row's. If sections run A, B, A,
	 * section A maps to position 2.
	 */
	public void rebuildSections() {
		sectionForPositionMap.clear();
		positionForSectionMap.clear();
		
		int lastSection = -1;
		
		// getCount reads the filtered list, so sections describe only the rows shown.
		for (int i = 0; i < getCount(); i++) {
			ImGroupMemberListVo.ImGroupMember member = getMember(i);
			String key = getSectionKey(member);
			int section = 0;
			if (!TextUtils.isEmpty(key)) {
				section = key.charAt(0) - 'A' + 1;
			}

			if (section < 0) {
				section = 0;
			}
			
			if (section != lastSection) {
				positionForSectionMap.put(section, i);
				
				lastSection = section;
			}
			
			sectionForPositionMap.put(i, section);
		}
	}
	
	/**
	 * 得到section key
	 * @param member
	 * @return
	 */
	private String getSectionKey(ImGroupMemberListVo.ImGroupMember member) {
		// An empty key and any key starting outside 'A' to 'Z' become "#". The owner key "群主" is
		// kept unchanged. Other keys are returned whole, not cut to one letter.
		String key = member.getFirstLetter();
		if (TextUtils.isEmpty(key)) {
			key = "#";
		}
		else if (!"群主".equals(key)) { // 群主前时不需要进行检查
			char ch = key.charAt(0);
			if (ch < 'A' || ch > 'Z') {
				key = "#";
			}
		}
		
		return key;
	}
	
	public Filter getMemberFilter(){
		// Creates the filter once and reuses it on later calls.
		if(memberFilter == null){
			memberFilter = new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					FilterResults results = new FilterResults();
					
					if(!TextUtils.isEmpty(prefix)){
						
						List<ImGroupMemberListVo.ImGroupMember> _temp = new LinkedList<ImGroupMemberListVo.ImGroupMember>();
						if(members != null){
							for(ImGroupMemberListVo.ImGroupMember info : members){
								if(info.getNickName() != null && info.getNickName().contains(prefix)){
									_temp.add(info);
								}
							} 
						}
						 
						// Copies the matches into an ArrayList so that getMember's position
						// lookups are fast.
						List<ImGroupMemberListVo.ImGroupMember>  list = new  ArrayList<ImGroupMemberListVo.ImGroupMember>(_temp);  // 创建新对象集合
						results.values = list;
						results.count = list.size();
					
					}else{
						
						List<ImGroupMemberListVo.ImGroupMember> temp = members;
						if(members == null) temp = new ArrayList<ImGroupMemberListVo.ImGroupMember>();
						results.values = temp;
						results.count = temp.size();
					}
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					@SuppressWarnings("unchecked")
					List<ImGroupMemberListVo.ImGroupMember> infos = (List<ImGroupMemberListVo.ImGroupMember>) results.values;
					
					// Passes the constraint through as filterText, so the shown rows and the
					// highlight change together.
					applyFilter(constraint, infos);
				}
			};
		}
		
		return memberFilter;
	}
}
