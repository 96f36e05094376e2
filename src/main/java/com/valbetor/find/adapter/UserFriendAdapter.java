/*
 * Shows a friend list as letter-grouped ListView rows, with optional multi-select checkboxes and
 * keyword filtering. Two lists are kept: mOriginalData holds the full set and mData holds the
 * subset currently shown. The Filter builds the subset from the full set on a worker thread, and
 * setFilteredData installs it together with the keyword that getView highlights. Every change to
 * mData is followed by updateIndex, which rebuilds the position/section maps used by getView,
 * SectionIndexer callers and getSectionRelPosForPosition. Checked state is kept in mCheckList by
 * user id, so it survives filtering and row recycling.
 */
package com.valbetor.find.adapter;

import android.content.Context;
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.find.R;

import app.theme.ThemeManager;
import app.ui.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class UserFriendAdapter extends BaseAdapter implements SectionIndexer {

    private List<UserFriends> mData;
    private List<UserFriends> mOriginalData;
    private CharSequence mFilterKeyword;

    /**
     * User ids currently checked. Keying by id rather than by position keeps the selection intact
     * when the list is filtered or replaced.
     */
    private Set<Long> mCheckList = new HashSet<>();

    /**
     * Ids shown checked with a disabled checkbox. setCheckedDefault also copies them into
     * mCheckList.
     */
    private Set<Long> mCheckedDefault = new HashSet<>();
    private Set<Long> mCheckedDefaultCancelable = new HashSet<>();

    private boolean mShowCheck = false;

    /**
     * Where a row sits within its letter group. getSectionRelPosForPosition returns one of these
     * values, and getView uses it to decide whether the row's divider is visible.
     */
    private static final int SECTION_POS_TOP = 0;
    private static final int SECTION_POS_MIDDLE = 1;
    private static final int SECTION_POS_BOTTOM = 2;
    private static final int SECTION_POS_TOP_BOTTOM = 3;


    /**
     * Both maps are built by updateIndex. The first maps position to section number; the second
     * maps section number to the first position of that section.
     */
    private SparseIntArray mPositionToSection = new SparseIntArray();
    private SparseIntArray mSectionToPosition = new SparseIntArray();

    /**
     * Index 0 is '#' and index n is the nth letter. This matches the section numbers that
     * updateIndex assigns: 'A' is 1, 'Z' is 26, and anything else is 0.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private Context mContext;

    private ThemeManager themeManager;

    private Filter mFilter;

    public OnMultiSelectListener mMultiSelectListener;

    public UserFriendAdapter(Context context, List<UserFriends> data) {
        themeManager = ThemeManager.getInstance();
        mContext = context;
        mOriginalData = data;
        mData = data;
        // Runs before updateIndex so that getCount and getItem work on a non-null list, even when
        // null data was passed in.
        ensureDataNotNull();
        updateIndex();
    }

    private void ensureDataNotNull() {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (mOriginalData == null) {
            mOriginalData = new ArrayList<>();
        }
    }

    /**
     * Returns "#" when the letter is empty or its first character is outside 'A' to 'Z', which
     * includes lowercase. Otherwise it returns the stored string unchanged, and getView displays
     * that string as the section header.
     */
    private String getFirstLetter(UserFriends friend) {
        String firstLetter = friend.getFirstLetter();

        if (TextUtils.isEmpty(firstLetter)) {
            return "#";
        } else {
            char ch = firstLetter.charAt(0);
            if (ch < 'A' || ch > 'Z') {
                return "#";
            }
        }

        return firstLetter;
    }

    private void updateIndex() {

        mPositionToSection.clear();
        mSectionToPosition.clear();

        int lastSection = -1;

        // Gives each row a section number and records where each run of equal sections begins. If
        // a section reappears after a different one, the later start overwrites the earlier one in
        // mSectionToPosition.
        for (int i = 0; i < getCount(); i++) {
            int section = 0;
            String firstLetter = getFirstLetter(getItem(i));
            if (!TextUtils.isEmpty(firstLetter)) {
                char sectionChar = firstLetter.charAt(0);
                // 'A' gives 1 and 'Z' gives 26. "#" gives '#' - 'A' + 1 = -29, which is clamped to
                // 0 below.
                section = sectionChar - 'A' + 1;
            }

            if (section < 0) {
                section = 0;
            }

            if (section != lastSection) {
                mSectionToPosition.put(section, i);
                lastSection = section;
            }
            mPositionToSection.put(i, section);
        }
    }

    public void addChecked(Collection<Long> checkedList) {
        // Only adds ids and does not refresh the list. Callers that need the change on screen must
        // trigger notifyDataSetChanged themselves.
        if (checkedList != null) {
            mCheckList.addAll(checkedList);
        }
    }

    public Collection<Long> getChecked() {
        // Returns the live set, not a copy, so changes made by the caller affect what getView
        // shows.
        return mCheckList;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public UserFriends getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data changes.
        return position;
    }

    public Filter getFilter() {
        if (mFilter == null) {
            // The filter is created once, on first request, and then reused.
            mFilter = new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // A non-empty keyword keeps every friend whose remark or nickname contains it,
                    // case-sensitively. For example, "li" keeps a friend nicknamed "Alice".
                    if (!TextUtils.isEmpty(constraint)) {
                        List<UserFriends> values = new LinkedList<>();
                        if (mOriginalData != null) {
                            for (UserFriends item : mOriginalData) {
                                boolean checked = false;
                                if (!TextUtils.isEmpty(item.getCmnt())) {
                                    checked = item.getCmnt().contains(constraint);
                                }
                                // The nickname is checked only when the remark is empty or did not
                                // match.
                                if (!checked) {
                                    checked = item.getNickname().contains(constraint);
                                }

                                if (checked) {
                                    values.add(item);
                                }
                            }
                        }
                        // Matches are collected in a LinkedList and then copied into an ArrayList,
                        // because getItem reads by index.
                        List<UserFriends> resultList = new ArrayList<>(values);
                        results.values = resultList;
                        results.count = resultList.size();
                    } else {
                        // An empty keyword returns the full list itself, which restores the
                        // unfiltered view.
                        List<UserFriends> list = mOriginalData != null ? mOriginalData : new ArrayList<UserFriends>();
                        results.values = list;
                        results.count = list.size();
                    }

                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread and passes the keyword along too, so getView can
                    // highlight it.
                    setFilteredData(constraint, (List<UserFriends>) results.values);
                }
            };
        }
        return mFilter;
    }

    @Override
    public int getPositionForSection(int section) {
        // -1 means no row starts that section.
        return mSectionToPosition.get(section, -1);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions that are not indexed fall back to section 0, the "#" group.
        return mPositionToSection.get(position, 0);
    }

    public int getSectionRelPosForPosition(int position) {
        // Example with sections [1, 1, 2]. Position 0 starts section 1, and the next row is not a
        // section start, so it is TOP. Position 1 does not start a section, and 1 == 2 - 1 because
        // section 2 starts at 2, so it is BOTTOM. Position 2 starts its section and is the last
        // row, so it is TOP_BOTTOM.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            if (position < getCount() - 1) {
                // True when the next row is the first of a new section, meaning this row ends its
                // group.
                if (position == getPositionForSection(getSectionForPosition(position + 1)) - 1) {
                    return SECTION_POS_TOP_BOTTOM;
                } else {
                    return SECTION_POS_TOP;
                }
            } else {
                return SECTION_POS_TOP_BOTTOM;
            }
        } else {
            if (position < getCount() - 1) {
                if (position == getPositionForSection(getSectionForPosition(position + 1)) - 1) {
                    return SECTION_POS_BOTTOM;
                } else {
                    return SECTION_POS_MIDDLE;
                }
            } else {
                return SECTION_POS_BOTTOM;
            }
        }
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        // Rebuilds the index every time sections are requested, so a fast-scroll index reflects
        // the current mData.
        updateIndex();
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserFriendViewHolder holder;
        // Only new views are inflated; a recycled view supplies its holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.find_user_friends_item_normal, parent, false);
            holder = new UserFriendViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (UserFriendViewHolder) convertView.getTag();

        //首字母索引
        int section = getSectionForPosition(position);

        final UserFriends friend = getItem(position);
        if (friend != null) {

            // Reset first, because a recycled row may still show the divider from its previous
            // use.
            holder.dividerView.setVisibility(View.GONE);

            // Only the first row of a section shows the letter header.
            if (position == getPositionForSection(section)) {
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(getFirstLetter(friend));

            } else {
                holder.catalogText.setVisibility(View.GONE);
            }

            int sectionPos = getSectionRelPosForPosition(position);
            // The divider is shown on TOP and MIDDLE rows, which have another row of their group
            // after them. It stays hidden on BOTTOM and TOP_BOTTOM rows, which end their group.
            switch (sectionPos) {
                case SECTION_POS_BOTTOM:
                    break;
                case SECTION_POS_TOP_BOTTOM:
                    break;
                case SECTION_POS_TOP:
                    holder.dividerView.setVisibility(View.VISIBLE);
                    break;
                case SECTION_POS_MIDDLE:
                    holder.dividerView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }
            ImageLoader2.loadImageWithOptions(mContext, holder.avatarView, friend.getUserIcon(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

            String nickName;
            // A non-empty remark is shown in place of the nickname.
            if (!TextUtils.isEmpty(friend.getCmnt())) {
                nickName = friend.getCmnt();
            } else {
                nickName = friend.getNickname();
            }

            // Only the first occurrence of the keyword is colored; for "Alice" with "li", indexes
            // 1 to 3 are highlighted. A friend who matched by nickname but is shown by remark gets
            // no highlight when the remark lacks the keyword.
            if (!TextUtils.isEmpty(mFilterKeyword) && nickName != null && nickName.contains(mFilterKeyword)) {
                int keywordStartIndex = nickName.indexOf(mFilterKeyword.toString());
                int keywordEndIndex = keywordStartIndex + mFilterKeyword.length();

                SpannableString spannableString = new SpannableString(nickName);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.com_main_b_color)),
                        keywordStartIndex, keywordEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameText.setText(spannableString);
            } else {
                holder.nameText.setText(nickName);
            }

            if (mShowCheck) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Default-checked ids get a disabled box. They are also in mCheckList, so the box
            // shows as checked.
            if (mCheckedDefault.contains(friend.getUserId())) { //置灰
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }


            // The old listener is removed before setChecked. Otherwise, restoring this row's state
            // would fire a listener captured for a different friend and change mCheckList.
            holder.checkBox.setOnCheckedChangeListener(null);

            if ((mCheckList.contains(friend.getUserId()))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // User taps update mCheckList by id and notify the multi-select listener, if one is
            // set.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mCheckList.add(friend.getUserId());
                        if (mMultiSelectListener != null) {
                            mMultiSelectListener.onItemChecked(friend);
                        }
                    } else {
                        mCheckList.remove(friend.getUserId());
                        if (mMultiSelectListener != null) {
                            mMultiSelectListener.onItemUnchecked(friend);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public void setChecked(Collection<Long> checkedList) {
        // Replaces the whole selection. Like addChecked, it does not refresh the list.
        mCheckList.clear();
        if (checkedList != null) {
            mCheckList.addAll(checkedList);
        }
    }

    public void setCheckedDefault(Set<Long> checkedDefault) {
        // A null set becomes an empty one. The ids are merged into mCheckList, and default ids
        // from earlier calls stay checked there.
        mCheckedDefault = checkedDefault;

        if (mCheckedDefault == null) {
            mCheckedDefault = new HashSet<>();
        }
        addChecked(mCheckedDefault);
        notifyDataSetChanged();
    }

    public void setCheckedDefaultCancelable(Set<Long> checkedDefaultCancelable) {
        // These ids start checked but keep an enabled box, because getView disables only ids in
        // mCheckedDefault.
        mCheckedDefaultCancelable = checkedDefaultCancelable;
        if (mCheckedDefaultCancelable == null) {
            mCheckedDefaultCancelable = new HashSet<>();
        }
        addChecked(mCheckedDefaultCancelable);

        notifyDataSetChanged();
    }

    /**
     * 取消或选中checkbox
     */
    public void setChecked(long userId, boolean checked) {
        // Refreshes immediately, unlike setChecked(Collection) and addChecked.
        if (checked) {
            mCheckList.add(userId);
        } else {
            mCheckList.remove(userId);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置 data
     */
    public void setData(List<UserFriends> data) {
        // Replaces both lists and clears the keyword, so any active filter is dropped.
        mOriginalData = data;
        mFilterKeyword = null;
        mData = data;
        ensureDataNotNull();
        updateIndex();
        notifyDataSetChanged();
    }

    /**
     * 设置 filtered data
     */
    public void setFilteredData(CharSequence keyword, List<UserFriends> list) {
        // Leaves mOriginalData alone, so a later filter still searches the full set.
        mFilterKeyword = keyword;
        mData = list;
        ensureDataNotNull();
        updateIndex();
        notifyDataSetChanged();
    }

    public void setMultiSelectListener(OnMultiSelectListener multiSelectListener) {
        mMultiSelectListener = multiSelectListener;
    }

    /**
     * 是否展示checkbox
     */
    public void showCheck(boolean showCheck) {
        // Refreshes only when the value actually changes.
        if (mShowCheck != showCheck) {
            mShowCheck = showCheck;
            notifyDataSetChanged();
        }
    }

    public class UserFriendViewHolder {
        public TextView catalogText;
        public View dividerView;
        public RoundedImageView avatarView;
        public TextView nameText;
        public CheckBox checkBox;
        public View containerView;

        public UserFriendViewHolder(View v) {
            catalogText = (TextView) v.findViewById(R.id.catalog);
            dividerView = v.findViewById(R.id.middle_divide_line);
            avatarView = (RoundedImageView) v.findViewById(R.id.item_friend_icon);
            nameText = (TextView) v.findViewById(R.id.item_friend_name);
            checkBox = (CheckBox) v.findViewById(R.id.item_friend_check);
            containerView = v.findViewById(R.id.container);
        }
    }

    public interface OnMultiSelectListener {
        /**
         * Item 勾选
         */
        public void onItemChecked(UserFriends item);

        /**
         * Item 取消勾选
         */
        public void onItemUnchecked(UserFriends item);
    }
}
