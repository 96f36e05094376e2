/*
 * Shows a user's friends in a list split into alphabetic sections, with optional multi-select
 * checkboxes and text filtering. The filter matches remarks or nicknames in allFriends, then
 * applyFilter swaps in the result, rebuilds the two section maps and refreshes. getView reads
 * those maps to show a letter header on each section's first row and a divider on first and middle
 * rows. It also highlights the matched text and syncs each checkbox with the shared set of
 * selected ids. Disabled and preselected ids are merged into that set, so their rows appear
 * checked.
 */
package com.valbetor.android.valbetor.circle.root.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class UserFriendAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;

    /**
     * Unfiltered source that the filter searches; held by reference.
     */
    private List<UserFriends> allFriends;

    /**
     * Ids whose checkbox is disabled; setDisabledUserIds also adds them to the selection.
     */
    private Set<Long> disabledUserIds = new HashSet();

    private DisplayImageOptions imageOptions;

    private boolean multiSelectMode = false;

    public OnMultiSelectListener multiSelectListener;

    /**
     * Text of the last applied filter, used in getView to highlight the matching part of each
     * name.
     */
    private CharSequence filterText;

    private Filter filter;

    /**
     * Rows actually shown; getCount, getFriend and both section maps all index into this list.
     */
    private List<UserFriends> filteredFriends;

    private Set<Long> preselectedUserIds = new HashSet();

    /**
     * Index 0 is "#" and indexes 1 to 26 are A to Z, the same numbers rebuildSectionIndex assigns
     * to sections.
     */
    private String sectionLetters;

    /**
     * Section number to the position of its first row; missing sections read as -1.
     */
    private SparseIntArray positionBySection;

    /**
     * Row position to section number; missing positions read as 0.
     */
    private SparseIntArray sectionByPosition = new SparseIntArray();

    /**
     * Live selection: checkbox changes in getView write to it directly.
     */
    private Set<Long> selectedUserIds = new HashSet();

    private ThemeManager themeManager;

    public interface OnMultiSelectListener {
        void onFriendChecked(UserFriends userFriends);

        void onFriendUnchecked(UserFriends userFriends);
    }

    private class ViewHolder {
        View container;
        TextView sectionTitle;
        View dividerLine;
        RoundedImageView avatarView;
        TextView nameView;
        CheckBox checkBox;

        private ViewHolder(View view) {
            this.sectionTitle = (TextView) view.findViewById(R.id.catalog);
            this.dividerLine = view.findViewById(R.id.middle_divide_line);
            this.avatarView = (RoundedImageView) view.findViewById(R.id.item_friend_icon);
            this.nameView = (TextView) view.findViewById(R.id.item_friend_name);
            this.checkBox = (CheckBox) view.findViewById(R.id.item_friend_check);
            this.container = view.findViewById(R.id.container);
        }
    }

    /**
     * The section maps start empty here, so until applyFilter or getSections runs every row reads
     * as section 0, whose header position is -1, and no headers are shown.
     */
    public UserFriendAdapter(Context context, List<UserFriends> allFriends) {
        this.context = context;
        this.allFriends = allFriends;
        this.sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        this.sectionByPosition = new SparseIntArray();
        this.positionBySection = new SparseIntArray();
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).build();
        this.themeManager = ThemeManager.getInstance();
        // The shown list starts as the full list itself, not a copy.
        this.filteredFriends = allFriends;
        ensureFriendLists();
    }

    /**
     * Called from publishResults; order matters: the list is swapped and null-guarded first, then
     * the section maps are rebuilt from it, and only then are rows redrawn.
     */
    public void applyFilter(CharSequence text, List<UserFriends> filteringFriends) {
        this.filterText = text;
        this.filteredFriends = filteringFriends;
        ensureFriendLists();
        rebuildSectionIndex();
        notifyDataSetChanged();
    }

    private void ensureFriendLists() {
        if (this.filteredFriends == null) {
            this.filteredFriends = new ArrayList();
        }
        if (this.allFriends == null) {
            this.allFriends = new ArrayList();
        }
    }

    public void setMultiSelectListener(OnMultiSelectListener listener) {
        this.multiSelectListener = listener;
    }

    /**
     * Ids are only added and a null collection is ignored; no refresh happens here, the setters
     * that call it refresh themselves.
     */
    public void addSelectedUserIds(Collection<Long> c) {
        if (c != null) {
            this.selectedUserIds.addAll(c);
        }
    }

    /**
     * A null set becomes empty. Disabled ids join the selection so their rows show checked but
     * cannot be changed, and passing a new set later does not unselect the old ids.
     */
    public void setDisabledUserIds(Set<Long> disabledUserIds) {
        this.disabledUserIds = disabledUserIds;
        if (this.disabledUserIds == null) {
            this.disabledUserIds = new HashSet();
        }
        addSelectedUserIds(this.disabledUserIds);
        notifyDataSetChanged();
    }

    /**
     * Preselected ids join the selection the same way, but their checkboxes stay enabled.
     */
    public void setPreselectedUserIds(Set<Long> preselectedUserIds) {
        this.preselectedUserIds = preselectedUserIds;
        if (this.preselectedUserIds == null) {
            this.preselectedUserIds = new HashSet();
        }
        addSelectedUserIds(this.preselectedUserIds);
        notifyDataSetChanged();
    }

    public void setUserSelected(long userId, boolean selected) {
        if (selected) {
            this.selectedUserIds.add(Long.valueOf(userId));
        } else {
            this.selectedUserIds.remove(Long.valueOf(userId));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, not a copy, so it reflects later checks and unchecks.
     */
    public Collection<Long> getSelectedUserIds() {
        return this.selectedUserIds;
    }

    /**
     * Refreshes only when the mode actually changes.
     */
    public void setMultiSelectMode(boolean multiSelect) {
        if (this.multiSelectMode != multiSelect) {
            this.multiSelectMode = multiSelect;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.filteredFriends != null ? this.filteredFriends.size() : 0;
    }

    public UserFriends getFriend(int position) {
        return this.filteredFriends.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView is inflated; any other view is assumed to carry a ViewHolder tag
        // from this layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.user_friends_item_normal, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        final UserFriends friend = getFriend(position);
        if (friend != null) {
            // The divider is hidden first because the switch below only shows it: first and middle
            // rows get one, last and only rows do not.
            holder.dividerLine.setVisibility(View.GONE);
            // A row shows a header when it is the recorded first row of its section, e.g. in rows
            // "#, A, A, B" rows 0, 1 and 3 get headers.
            if (position == getPositionForSection(section)) {
                holder.sectionTitle.setVisibility(View.VISIBLE);
                holder.sectionTitle.setText(getSectionLetter(friend));
            } else {
                holder.sectionTitle.setVisibility(View.GONE);
            }
            switch (getDividerType(position)) {
                case 0:
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    break;
            }
            ImageLoader.getInstance().displayImage(friend.getUserIcon(), holder.avatarView, this.imageOptions);
            // The remark is used when not empty; otherwise the nickname.
            String nameText = !TextUtils.isEmpty(friend.getCmnt()) ? friend.getCmnt() : friend.getNickname();
            // Only the first occurrence is coloured, e.g. name "Anna" with filter "nn" gives start
            // 1 and end 1 + 2 = 3.
            if (TextUtils.isEmpty(this.filterText) || nameText == null || !nameText.contains(this.filterText)) {
                holder.nameView.setText(nameText);
            } else {
                int start = nameText.indexOf(this.filterText.toString());
                int end = this.filterText.length() + start;
                SpannableString style = new SpannableString(nameText);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.main_color)), start, end, 33);
                holder.nameView.setText(style);
            }
            if (this.multiSelectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Visibility and enabled state are set on every bind because rows are recycled.
            if (this.disabledUserIds.contains(friend.getUserId())) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
            // The old listener is detached before setChecked so restoring a recycled row's state
            // does not fire it, which would change the selection and notify the host about another
            // friend.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (this.selectedUserIds.contains(friend.getUserId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Passes the event to the instrumentation agent before handling it.
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // No refresh here: the checkbox already shows its new state, and only the set
                    // and the host are updated.
                    if (isChecked) {
                        UserFriendAdapter.this.selectedUserIds.add(friend.getUserId());
                        if (UserFriendAdapter.this.multiSelectListener != null) {
                            UserFriendAdapter.this.multiSelectListener.onFriendChecked(friend);
                        }
                    } else {
                        UserFriendAdapter.this.selectedUserIds.remove(friend.getUserId());
                        if (UserFriendAdapter.this.multiSelectListener != null) {
                            UserFriendAdapter.this.multiSelectListener.onFriendUnchecked(friend);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    public int getSectionForPosition(int position) {
        return this.sectionByPosition.get(position, 0);
    }

    public int getPositionForSection(int section) {
        // -1 for a section that has no rows, which no position equals.
        return this.positionBySection.get(section, -1);
    }

    /**
     * Position of the row inside its section: 0 first of several, 1 middle,
     * 2 last, 3 the only row of its section.
     */
    public int getDividerType(int position) {
        // With rows "#, A, A, B": row 0 starts a section and row 1 starts the next, so 3; row 1
        // starts a section followed by another A, so 0; row 2 sits just before B's first row at 3,
        // so 2; row 3 is the last row and starts a section, so 3.
        int sectionHeaderPosition = getPositionForSection(getSectionForPosition(position));
        if (position == sectionHeaderPosition) {
            if (position >= getCount() - 1 || position == getPositionForSection(getSectionForPosition(position + 1)) - 1) {
                return 3;
            }
            return 0;
        } else if (position >= getCount() - 1) {
            return 2;
        } else {
            if (position == getPositionForSection(getSectionForPosition(position + 1)) - 1) {
                return 2;
            }
            return 1;
        }
    }

    public Object[] getSections() {
        String[] sections = new String[this.sectionLetters.length()];
        for (int i = 0; i < this.sectionLetters.length(); i++) {
            sections[i] = String.valueOf(this.sectionLetters.charAt(i));
        }
        // Besides returning the fixed 27 letters, each call rebuilds the section maps from the
        // current rows.
        rebuildSectionIndex();
        return sections;
    }

    /**
     * Gives each row a section and records the first row of each run of equal sections; this
     * yields one header per section only if the list is sorted by letter, otherwise a later run
     * overwrites the recorded position.
     */
    private void rebuildSectionIndex() {
        this.sectionByPosition.clear();
        this.positionBySection.clear();
        int currentSection = -1;
        for (int i = 0; i < getCount(); i++) {
            int section;
            String catStr = getSectionLetter(getFriend(i));
            // 'A'..'Z' map to sections 1..26, everything else to section 0 ("#")
            if (TextUtils.isEmpty(catStr)) {
                section = 0;
            } else {
                // E.g. "B" gives 66 - 64 = 2, and "#" gives 35 - 64 = -29, which the check below
                // raises to 0.
                section = catStr.charAt(0) - 64;
            }
            if (section < 0) {
                section = 0;
            }
            // A new run starts whenever a row's section differs from the previous row's.
            if (section != currentSection) {
                this.positionBySection.put(section, i);
                currentSection = section;
            }
            this.sectionByPosition.put(i, section);
        }
    }

    /**
     * Only the first character is checked, so a value starting with a capital A to Z is returned
     * whole, while an empty value or any other first character, a lowercase letter included, gives
     * "#".
     */
    private String getSectionLetter(UserFriends friend) {
        String catStr = friend.getFirstLetter();
        if (TextUtils.isEmpty(catStr)) {
            return "#";
        }
        char chr = catStr.charAt(0);
        if (chr < 'A' || chr > 'Z') {
            return "#";
        }
        return catStr;
    }

    /**
     * The filter is created once and reused; as an Android Filter it runs performFiltering off the
     * main thread and publishResults back on it, which hands the list to applyFilter.
     */
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new Filter() {
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<UserFriends> fil;
                    // An empty constraint shows the full list itself, or a new empty list if there
                    // is none.
                    if (TextUtils.isEmpty(constraint)) {
                        fil = UserFriendAdapter.this.allFriends != null ? UserFriendAdapter.this.allFriends : new ArrayList();
                        filterResults.values = fil;
                        filterResults.count = fil.size();
                    } else {
                        fil = new LinkedList();
                        if (UserFriendAdapter.this.allFriends != null) {
                            for (UserFriends friend : UserFriendAdapter.this.allFriends) {
                                boolean met = false;
                                // Case-sensitive substring match, tried on the remark when it is
                                // not empty and then on the nickname.
                                if (!TextUtils.isEmpty(friend.getCmnt())) {
                                    met = friend.getCmnt().contains(constraint);
                                }
                                if (!met) {
                                    met = friend.getNickname().contains(constraint);
                                }
                                if (met) {
                                    fil.add(friend);
                                }
                            }
                        }
                        // The matches are copied into an ArrayList because getView and the section
                        // maps read rows by index.
                        fil = new ArrayList(fil);
                        filterResults.values = fil;
                        filterResults.count = fil.size();
                    }
                    return filterResults;
                }

                protected void publishResults(CharSequence constraint, FilterResults results) {
                    List<UserFriends> filteringFriends = (List) results.values;
                    UserFriendAdapter.this.applyFilter(constraint, filteringFriends);
                }
            };
        }
        return this.filter;
    }

    public Object getItem(int position) {
        return getFriend(position);
    }
}
