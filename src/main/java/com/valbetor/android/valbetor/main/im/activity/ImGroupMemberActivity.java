/*
 * Shows the members of the group whose id comes in the intent extra "group_id". It loads the group
 * record from the local database and asks ImManager for the member list. That list comes back as
 * an ImEvent in onEventMainThread, which sorts it and hands it to the adapter. The group owner
 * gets a title-bar menu that can switch between alphabetical, expiry (charged groups only) and
 * last-speech order, or enter a delete mode. In the timed orders, the asc/desc tabs hold the
 * direction, and the comparators read it while sorting. In delete mode, confirming sends a delete
 * request, and its result event removes the selected members and leaves the mode.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.adapter.ImGroupMemberAdapter;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImGroupMemberActivity extends BaseTitleBarActivity {

    private static final String TAG = ImGroupMemberActivity.class.getSimpleName();
    private String groupId;
    private ImGroup group;

    private IndexView indexView;
    private ListView listView;
    private ImGroupMemberAdapter adapter;
    private EditText searchEdit;

    private TextView sortDescView;
    private TextView sortAscView;
    private View sortContainer;
    /**
     * True only when the current user's id equals the group's owner id. It gates the edit icon,
     * the right-button actions and which profiles can be opened.
     */
    private boolean isOwner;
    /**
     * Index of the last chosen menu item. It only ever holds 0, 1 or 2, because the delete and
     * cancel entries never assign it. 0 is alphabetical; 1 and 2 mean expiry or speech, depending
     * on whether the group is charged.
     */
    private int sortType;
    private View searchBar;
    /**
     * While true, the back key and the title-bar back leave delete mode instead of closing the
     * screen.
     */
    private boolean isDeleteMode;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_group_member;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.group_member);
        rootView = findViewById(R.id.root_im_group_member);
        indexView = (IndexView) findViewById(R.id.im_group_member_list);
        listView = indexView.getListView();
        // A zero divider height plus a fully transparent drawable removes the row separators, so
        // the rows sit flush.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0));

        // 选中的字母去句子头部
        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {

            @Override
            public void onSectionSelected(int section) {
                if (adapter != null) {
                    // The position can fall outside the list, for example when a section has no
                    // rows, so it is range-checked before scrolling.
                    int position = adapter.getPositionForSection(section);
                    if (position >= 0 && position < adapter.getCount()) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        sortContainer = findViewById(R.id.im_group_member_sort_container);
        sortDescView = (TextView)findViewById(R.id.im_group_member_sort_desc);
        sortAscView = (TextView)findViewById(R.id.im_group_member_sort_asc);

        sortDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the direction really changes. The tab's selected state is what
                // isDescending returns, so it must be switched before showLoading re-sorts, or the
                // old direction would be used.
                if (!isDescending()) {
                    selectDescTab();
                    showLoading();
                }
            }
        });
        sortAscView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDescending()) {
                    selectAscTab();
                    showLoading();
                }
            }
        });

        searchBar = findViewById(R.id.im_group_member_search_bar);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.search);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including the setText("") calls made when switching sort mode
                // or after deleting, re-runs the adapter's filter.
                if (adapter != null && adapter.getMemberFilter() != null){
                    adapter.getMemberFilter().filter(s);
                }
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        // Without a group id, or a stored group for it, there is nothing to show, so the screen
        // closes before any listener or adapter is set up.
        groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "Empty groupId");
            finish();
            return;
        }

        group = PrivateDBHelper.getInstance(this).getImGroupDao().load(groupId);
        if (group == null) {
            Logger.e(TAG, "Cannot find group");
            finish();
            return;
        }
        // Long.equals is false when the owner id is null, so in that case the user is treated as
        // not the owner.
        isOwner = Long.valueOf(mApplication.getMyInfo().getUserId()).equals(group.getOwnerUserId());
        if (isOwner) {
            titleBar.setRightBtnIcon(R.drawable.ic_group_member_edit);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImGroupMemberListVo.ImGroupMember member = adapter.getMember(position);
                if (member != null) {
                    // In selection mode a tap toggles the row's checkbox. The owner row
                    // (affiliation "O", case-insensitive) can never be toggled, so the owner can't
                    // be picked for deletion.
                    if (adapter.isSelectionMode() && view.getTag() instanceof ImGroupMemberAdapter.ViewHolder) {
                        ImGroupMemberAdapter.ViewHolder vh = (ImGroupMemberAdapter.ViewHolder)view.getTag();
                        if (!"O".equalsIgnoreCase(member.getAffiliation()))
                            vh.checkBox.toggle();
                    }
                    else {
                        JFUserInfoVo userInfoVo = new JFUserInfoVo();
                        userInfoVo.setNickname(member.getNickName());
                        userInfoVo.setUserIcon(member.getIcon());
                        userInfoVo.setUserId(member.getUserId());
                        if(isOwner){
                            // The owner can open any profile. Their own profile is opened with the
                            // locally built user info object, while other members are opened by id
                            // only.
                            if (JFApplication.getApplication().getMyInfo().getUserId() == member.getUserId()){// 本人
                                Intent personalIntent = new Intent(ImGroupMemberActivity.this, UserInfoActivity.class);
                                personalIntent.putExtra("user_info",userInfoVo);
                                startActivity(personalIntent);
                            }else{
                                UserInfoActivity.start(mActivity,member.getUserId());
                            }
                        }else {
                            // A non-owner may open only the owner's profile or their own. Any
                            // other member shows a toast instead.
                            boolean clickTargetIsOwner = Long.valueOf(member.getUserId()).equals(group.getOwnerUserId());
                            long myId = mApplication.getMyInfo().getUserId();
                            boolean clickTargetIsMe = member.getUserId() == myId;

                            if (clickTargetIsOwner || clickTargetIsMe) {
                                Intent personalIntent = new Intent(ImGroupMemberActivity.this, UserInfoActivity.class);
                                personalIntent.putExtra("user_info",userInfoVo);
                                startActivity(personalIntent);
                            }else {
                                CommonUtils.showToast(mApplication, R.string.group_owner_clickable_only);
                            }
                        }
                    }
                }
            }
        });

        // The adapter starts empty. The wait dialog stays up until the member list event with this
        // group id arrives, which also fills the list.
        adapter = new ImGroupMemberAdapter();
        listView.setAdapter(adapter);
        showWaitDialog();
        ImManager.getInstance(this).fetchGroupMembers(groupId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed while deleting, so the first press only leaves delete mode.
        if (keyCode == KeyEvent.KEYCODE_BACK  && isDeleteMode){
            exitDeleteMode();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onBack() {
        if (isDeleteMode){
            exitDeleteMode();
        }else{
            super.onBack();
        }
    }

    @Override
    protected void onRightButtonClick() {
        if (isOwner) {
            // The right button acts as the delete confirmation. With at least one selected id it
            // sends the delete request, whose result comes back as event type 5; with none
            // selected it just leaves delete mode.
            Collection<String> ids = adapter.getSelectedIds();
            int size = ids != null ? ids.size() : 0;
            if (size > 0) {
                showWaitDialog();
                String[] idArray = ids.toArray(new String[size]);
                ImManager.getInstance(this).deleteGroupMembers(groupId, idArray);
            } else
                exitDeleteMode();
        }
    }

    @Override
    protected void onRightTextClick() {
        if (isOwner) {
            // Charged groups ("Y") get an extra expiry entry at index 1. Every later entry
            // therefore shifts by one: speech is 2 vs 1, delete 3 vs 2, and cancel 4 vs 3.
            final boolean isCharge = "Y".equals(group.getIsCharge());
            CharSequence[] items = isCharge ? new CharSequence[]{ getString(R.string.group_sort_default),
                    getString(R.string.group_sort_expire),
                    getString(R.string.group_sort_speech),
                    getString(R.string.group_delete_member),
                    getString(R.string.btn_cancel) } :
                    new CharSequence[]{ getString(R.string.group_sort_default),
                            getString(R.string.group_sort_speech),
                            getString(R.string.group_delete_member),
                            getString(R.string.btn_cancel) };
            new AlertDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing the mode that is already active only closes the dialog.
                            // Cancel never equals sortType, so it matches no branch below and also
                            // only dismisses.
                            if (sortType == which) {
                                dialog.dismiss();
                                return;
                            }
                            // Alphabetical mode brings back the search bar and section side bar
                            // and hides the direction tabs.
                            if (which == 0) { // 默认排序
                                sortType = which;
                                searchBar.setVisibility(View.VISIBLE);
                                sortContainer.setVisibility(View.GONE);
                                indexView.getSideBar().setVisibility(View.VISIBLE);
                                showLoading();
                            }
                            else if (isCharge && which == 1) {  // 按发言过期
                                searchBar.setVisibility(View.GONE);
                                sortContainer.setVisibility(View.VISIBLE);
                                indexView.getSideBar().setVisibility(View.GONE);
                                // Clearing the search text resets the adapter filter, because the
                                // timed modes have no search bar to clear it later.
                                searchEdit.setText("");
                                sortType = which;

                                String sortAsc = getString(R.string.group_sort_expire_asc);
                                // The "-" only reserves one character for the arrow icon. For a
                                // 4-character label the text is 5 characters long, and the
                                // ImageSpan covers index 4 to 5.
                                SpannableString spannable = new SpannableString(sortAsc + "-");
                                spannable.setSpan(new ImageSpan(ImGroupMemberActivity.this, R.drawable.sort_up),
                                        sortAsc.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sortAscView.setText(spannable);

                                String sortDesc = getString(R.string.group_sort_expire_desc);
                                spannable = new SpannableString(sortDesc + "-");
                                spannable.setSpan(new ImageSpan(ImGroupMemberActivity.this, R.drawable.sort_down),
                                        sortDesc.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sortDescView.setText(spannable);

                                // Each timed mode starts in descending order. The tab must be
                                // selected before showLoading, because the comparator reads the
                                // direction while sorting.
                                selectDescTab();
                                showLoading();
                            }
                            else if (isCharge && which == 2 || !isCharge && which == 1) {  // 按最后发言
                                searchBar.setVisibility(View.GONE);
                                sortContainer.setVisibility(View.VISIBLE);
                                indexView.getSideBar().setVisibility(View.GONE);
                                searchEdit.setText("");
                                sortType = which;

                                String sortAsc = getString(R.string.group_sort_speech_asc);
                                SpannableString spannable = new SpannableString(sortAsc + "-");
                                spannable.setSpan(new ImageSpan(ImGroupMemberActivity.this, R.drawable.sort_up),
                                        sortAsc.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sortAscView.setText(spannable);

                                String sortDesc = getString(R.string.group_sort_speech_desc);
                                spannable = new SpannableString(sortDesc + "-");
                                spannable.setSpan(new ImageSpan(ImGroupMemberActivity.this, R.drawable.sort_down),
                                        sortDesc.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sortDescView.setText(spannable);

                                selectDescTab();
                                showLoading();
                            }
                            else if (isCharge && which == 3 || !isCharge && which == 2) { // 删除成员
                                // Entering delete mode does not change sortType, so leaving it can
                                // restore the tabs for a timed mode. Any earlier selection is
                                // cleared before checkboxes appear.
                                isDeleteMode = true;
                                sortContainer.setVisibility(View.GONE);
                                titleBar.setTitleTxt(R.string.title_delete_group_member);
                                titleBar.setRightBtnIconVisibility(View.GONE);
                                titleBar.setRightButtonText(R.string.btn_ok);
                                adapter.setSelectedIds(null);
                                adapter.setSelectionMode(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public void onEventMainThread(final ImEvent event) {
        // Events are matched to this screen by the group id carried in event.status. An
        // eventSubType of 0 means success; anything else goes to JFUtils.handleError.
        switch (event.eventType) {
            // Type 3 carries the fetched member list in extraOne. The wait dialog is dismissed
            // only for this group's event.
            case 3:
                if (TextUtils.equals(groupId, event.status)) {
                    dismissWaitDialog();
                    if (event.eventSubType == 0) {
                        if (event.extraOne != null) {
                            ImGroupMemberListVo data = (ImGroupMemberListVo)event.extraOne;
                            refreshMembers(data);
                        }
                    }
                    else {
                        JFUtils.handleError(this, event.eventSubType, event.text);
                    }
                }
                break;

            // Type 5 is the delete result. The wait dialog is dismissed before the group check, so
            // an event for any group closes it.
            case 5:
                dismissWaitDialog();
                if (TextUtils.equals(groupId, event.status)) {
                    if (event.eventSubType == 0) {
                        setResult(RESULT_OK);
                        // The selected ids must be read and removed before exitDeleteMode, because
                        // exitDeleteMode clears the selection.
                        Collection<String> ids = adapter.getSelectedIds();
                        adapter.removeMembers(ids);
                        searchEdit.setText("");
                        exitDeleteMode();
                    }
                    else {
                        JFUtils.handleError(this, event.eventSubType, event.text);
                    }
                }

        }
    }

    /**
     * Fresh data is always sorted alphabetically and shown with the first flag set. A null list or
     * null data empties the adapter.
     */
    private void refreshMembers(ImGroupMemberListVo data) {
        if (data != null && data.getData() != null) {
            final String strOwner = getString(R.string.group_owner);
            for (ImGroupMemberListVo.ImGroupMember member : data.getData()) {
                // The owner's first letter is replaced with the "group owner" label. This lets
                // defaultComparator put the owner first and gives them their own section.
                if ("O".equalsIgnoreCase(member.getAffiliation())) {
                    member.setFirstLetter(strOwner);
                }
            }
            Collections.sort(data.getData(), defaultComparator);
            adapter.setMembersWithFlags(data.getData(), true, false, false);
        }
        else {
            adapter.setMembers(null);
        }
    }

    /** 首字母排序 */
    private Comparator<ImGroupMemberListVo.ImGroupMember> defaultComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            return compareByFirstLetter(lhs, rhs);
        }

        // Order is owner label first, then "#", then the rest by String.compareTo. For example,
        // owner vs "A" gives -1, "#" vs "B" gives -1, and "B" vs "A" gives a positive value. Two
        // equal letters, including two nulls, give 0.
        public int compareByFirstLetter(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int result = -1;
            String strOwner = getString(R.string.group_owner);
            if (TextUtils.equals(lhs.getFirstLetter(), rhs.getFirstLetter())) {
                result = 0;
            }
            else if (TextUtils.equals(lhs.getFirstLetter(), strOwner)) {  // 群主永远在前面
                result = -1;
            }
            else if (TextUtils.equals(rhs.getFirstLetter(), strOwner)) {
                result = 1;
            }
            else if (TextUtils.equals(lhs.getFirstLetter(), "#")) {
                result = -1;
            }
            else if (TextUtils.equals(rhs.getFirstLetter(), "#")) {
                result = 1;
            }
            else {
                // A null letter is compared as "", so it sorts before any non-empty letter that
                // reaches this branch.
                String a = lhs.getFirstLetter() != null ? lhs.getFirstLetter() : "";
                String b = rhs.getFirstLetter() != null ? rhs.getFirstLetter() : "";
                result = a.compareTo(b);
            }
            return result;
        }
    };

    /** 过期日期排序 */
    private Comparator<ImGroupMemberListVo.ImGroupMember> expireComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            return compareByExpire(lhs, rhs);
        }

        // Sorts ascending by expireTs, and equal times fall back to the alphabetical order. The
        // whole result, tie-break included, is negated when the desc tab is selected. For example,
        // 100 vs 200 gives -1 ascending and 1 descending.
        public int compareByExpire(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int result;
            long l_lhs = lhs.getExpireTs();
            long l_rhs = rhs.getExpireTs();
            if (l_lhs < l_rhs)
                result = -1;
            else if (l_lhs == l_rhs)
                result = 0;
            else
                result = 1;
            if (result == 0)
                result = defaultComparator.compare(lhs, rhs);
            return isDescending() ? -result : result;
        }
    };

    /** 最后发言排序 */
    private Comparator<ImGroupMemberListVo.ImGroupMember> speechComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            return compareByLastActive(lhs, rhs);
        }

        // Same scheme as the expiry comparator, but on lastActiveTs: equal times use the
        // alphabetical order, and the result is flipped when descending.
        public int compareByLastActive(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int result;
            long l_lhs = lhs.getLastActiveTs();
            long l_rhs = rhs.getLastActiveTs();
            if (l_lhs < l_rhs)
                result = -1;
            else if (l_lhs == l_rhs)
                result = 0;
            else
                result = 1;
            if (result == 0)
                result = defaultComparator.compare(lhs, rhs);
            return isDescending() ? -result : result;
        }
    };

    /**
     * Re-sorts in place the list the adapter already holds, using the comparator for the current
     * sortType. It then passes the list back with one of the three flags set. An empty list is
     * left as is.
     */
    private void showLoading() {
        if (adapter != null) {
            List<ImGroupMemberListVo.ImGroupMember> members = adapter.getMembers();
            if (!JFUtils.isEmpty(members)) {
                boolean isCharge = "Y".equals(group.getIsCharge());
                if (sortType == 0) {
                    Collections.sort(members, defaultComparator);
                    adapter.setMembersWithFlags(members, true, false, false);
                }
                else if (isCharge && sortType == 1) { // 过期
                    Collections.sort(members, expireComparator);
                    adapter.setMembersWithFlags(members, false, true, false);
                }
                else if (isCharge && sortType == 2 || !isCharge && sortType == 1) {    // 发言
                    Collections.sort(members, speechComparator);
                    adapter.setMembersWithFlags(members, false, false, true);
                }
            }
        }
    }

    /**
     * The selected state drives isDescending, and the bottom tab_flag drawable marks the active
     * tab; both are set together in each of these two methods.
     */
    private void selectDescTab() {
        sortDescView.setSelected(true);
        sortDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_flag);
        sortAscView.setSelected(false);
        sortAscView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void selectAscTab() {
        sortDescView.setSelected(false);
        sortDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sortAscView.setSelected(true);
        sortAscView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_flag);
    }

    private boolean isDescending() {
        return sortDescView.isSelected();
    }

    /**
     * The tabs come back only in a timed mode, since alphabetical mode never shows them. Turning
     * selection mode off also drops any checked ids.
     */
    private void exitDeleteMode() {
        isDeleteMode = false;
        if (sortType != 0) {
            sortContainer.setVisibility(View.VISIBLE);
        }
        titleBar.setTitleTxt(R.string.group_member);
        titleBar.setRightBtnIcon(R.drawable.ic_group_member_edit);
        titleBar.setRightButtonTextVisibility(View.GONE);
        adapter.setSelectedIds(null);
        adapter.setSelectionMode(false);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The search bar and root view share the page background colour, and the search field
        // takes its theme background, text colour and hint colour.
        int defaultBg = themeManager.getThemeColor(this,ThemeItems.COMMON_PAGE_BG);
        searchBar.setBackgroundColor(defaultBg);
        rootView.setBackgroundColor(defaultBg);
        //搜索输入框背景
        int searchInputBoxBg = themeManager.getThemeResId(getApplicationContext(),R.attr.search_friends_input_box_bg);
        searchEdit.setBackgroundResource(searchInputBoxBg);
        //搜索输入文字颜色
        int searchInputTextColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_TITLE_COLOR);
        searchEdit.setTextColor(searchInputTextColor);
        //搜索输入hint文字颜色
        int searchInputHintTextColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.SEARCH_FRIENDS_INPUT_BOX_HINT_COLOR);
        searchEdit.setHintTextColor(searchInputHintTextColor);
    }
}
