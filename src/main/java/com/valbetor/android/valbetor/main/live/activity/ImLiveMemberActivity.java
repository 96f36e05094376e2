/*
 * Lists a live group's members and lets the group owner re-sort them or remove members.
 * onContentReady reads the group id from the intent and fetches the group's info over HTTP, and
 * only then creates the adapter and asks ImManager to load members. Loaded and deleted results
 * come back as ImEvent objects handled on the main thread, matched to this screen by group id.
 * sortMode, the selected state of the descending tab and isSelectMode are shared by the owner
 * menu, the sort tabs, the comparators and the back handling. Together they decide what is shown
 * and what a tap does.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.main.im.adapter.ImGroupMemberAdapter;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播群成员列表
 */
public class ImLiveMemberActivity extends BaseNaviBarActivity {
    private static final String TAG = ImLiveMemberActivity.class.getSimpleName();

    private IndexView indexView;
    private ListView listView;
    /**
     * Created only after the group info request succeeds, so the handlers that can fire earlier
     * check it for null.
     */
    private ImGroupMemberAdapter adapter;

    /**
     * Comes from the group_id extra and is also the key ImEvent results are matched against
     * through event.status.
     */
    private String groupId;
    /**
     * Set from the fetch_imgroup_info response and read for the owner id and the charge flag; "Y"
     * marks a charge group, which changes the menu items and the comparator chosen for each
     * sortMode.
     */
    private ImGroupInfo groupInfo;
    private View sortContainer;
    private TextView sortDescView;
    private TextView sortAscView;

    private View searchBar;
    private EditText searchEdit;
    /**
     * 0:default order
     * 1:expire time order for charge groups, otherwise last active time order
     * 2:last active time order for charge groups
     */
    private int sortMode;

    /**
     * True only when the signed-in user's id equals the group's owner id; it gates the owner menu
     * and decides how member taps open profiles.
     */
    private boolean isOwner;
    /**
     * True while members are being checked for removal; the back key and the navi back button
     * leave this mode instead of closing the screen.
     */
    private boolean isSelectMode;
    private View rootLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_live_member;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.live_member);

        indexView = (IndexView) findViewById(R.id.im_group_member_list);
        rootLayout = findViewById(R.id.root_im_live_member);
        listView = indexView.getListView();
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));

        // Maps the tapped side bar section to the adapter's first row for it; positions outside
        // the list, including negative ones, are ignored.
        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int position) {
                if (adapter != null) {
                    int index = adapter.getPositionForSection(position);
                    if (index >= 0 && index < adapter.getCount()) {
                        listView.setSelection(index);
                    }
                }
            }
        });

        sortContainer = findViewById(R.id.im_group_member_sort_container);
        sortDescView = (TextView) findViewById(R.id.im_group_member_sort_desc);
        sortAscView = (TextView) findViewById(R.id.im_group_member_sort_asc);
        // Each tab re-sorts only when it changes the direction. The comparators read the direction
        // from the tabs' selected state at compare time, so the tab must be switched before
        // sortMembers runs.
        sortDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isDescSorted()) {
                    selectDescTab();
                    sortMembers();
                }
            }
        });

        sortAscView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isDescSorted()) {
                    selectAscTab();
                    sortMembers();
                }
            }
        });

        searchBar = findViewById(R.id.im_group_member_search_bar);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.search);
        // Filters the shown members by the typed text through the adapter's filter; typing before
        // the adapter exists does nothing.
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null && adapter.getMemberFilter() != null) {
                    adapter.getMemberFilter().filter(s);
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Set before any request is made, so the setting is already in place when ImManager events
        // for this screen arrive.
        isKeepEventBusInBackground = true;
        groupId = getIntent().getStringExtra("group_id");
        // Without a group id nothing can be fetched, so the screen closes at once.
        if (TextUtils.isEmpty(groupId)) {
            Logger.error(TAG, "Empty groupId");
            finish();
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", mApplication.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Group info must arrive before members are loaded, because ownership and the charge flag
        // decide the menu and click behaviour. A response with no data object leaves the screen
        // empty without closing it, and a failure only shows the error.
        HttpUtils.request(mActivity, APIConfig.buildAccountUrl("/im_api/fetch_imgroup_info"),
                ReqParamUtils.buildRequestWithDefaultId(params), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject jsonData = response.optJSONObject("data");
                        if (jsonData != null) {
                            groupInfo = GsonManager.getGson().fromJson(jsonData.toString(), ImGroupInfo.class);
                            if (groupInfo == null) {
                                Logger.error(TAG, "Cannot find group");
                                finish();
                                return;
                            }

                            // The comparison is done on Long objects, so the viewer counts as
                            // owner only when the owner id holds the same numeric value.
                            isOwner = Long.valueOf(mApplication.getMyInfo().getUserId()).equals(groupInfo.getOwnerUserId());
                            if (isOwner) {
                                headNaviBar.setRightImage(true, R.drawable.ic_group_member_edit);
                            }

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                @Instrumented
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    VdsAgent.onItemClick(this, adapterView, view, position, id);
                                    ImGroupMemberListVo.ImGroupMember member = adapter.getMember(position);
                                    if (member != null) {

                                        // In selection mode a tap toggles the row's check box;
                                        // rows with affiliation "O" (the owner) are never toggled,
                                        // so the owner cannot be picked for removal.
                                        if (adapter.isSelectionMode() && view.getTag() instanceof ImGroupMemberAdapter.ViewHolder) {
                                            ImGroupMemberAdapter.ViewHolder holder =
                                                    (ImGroupMemberAdapter.ViewHolder) view.getTag();
                                            if (!"O".equalsIgnoreCase(member.getAffiliation())) {
                                                //群主不允许删除
                                                holder.checkBox.toggle();
                                            }
                                        } else {
                                            JFUserInfoVo userInfoVo = new JFUserInfoVo();
                                            userInfoVo.setNickname(member.getNickName());
                                            userInfoVo.setUserIcon(member.getIcon());
                                            userInfoVo.setUserId(member.getUserId());

                                            // When the owner opens their own row, a JFUserInfoVo
                                            // built from that row is passed; any other member is
                                            // opened by id.
                                            if (isOwner) {
                                                if (JFApplication.getApplication().getMyInfo().getUserId() == member.getUserId()) {
                                                    Intent intent = new Intent(ImLiveMemberActivity.this, UserInfoActivity.class);
                                                    intent.putExtra("user_info", userInfoVo);
                                                    startActivity(intent);
                                                } else {
                                                    UserInfoActivity.start(mActivity, member.getUserId());
                                                }
                                            } else {
                                                // Viewers who are not the owner may open only the
                                                // owner's profile or their own; any other tap shows
                                                // a toast.
                                                boolean ownerClickable = Long.valueOf(member.getUserId()).equals(groupInfo.getOwnerUserId());
                                                boolean memberClickable = member.getUserId() == mApplication.getMyInfo()
                                                        .getUserId();

                                                if (ownerClickable || memberClickable) {
                                                    Intent intent = new Intent(ImLiveMemberActivity.this, UserInfoActivity.class);
                                                    intent.putExtra("user_info", userInfoVo);
                                                    startActivity(intent);
                                                } else {
                                                    CommonUtils.showToast(mApplication, R.string.live_owner_clickable_only);
                                                }

                                            }
                                        }
                                    }
                                }
                            });

                            // The adapter is attached before members are requested, and the wait
                            // dialog stays up until the matching event of type 3 arrives.
                            adapter = new ImGroupMemberAdapter();
                            listView.setAdapter(adapter);
                            showWaitDialog();
                            ImManager.getInstance(mActivity).fetchGroupMembers(groupId);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String errorMessage, JSONObject joResult) {
                        JFUtils.showError(mActivity, errorType, errorMessage);
                    }
                });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In select mode the back key leaves that mode and consumes the event; otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectMode) {
            exitSelectMode();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onBackClick(View view) {
        // The navi back button follows the same rule as the back key: leave select mode first,
        // close only when not selecting.
        if (isSelectMode) {
            exitSelectMode();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    protected void onCenterClick(View view) {
        // Only the owner gets this menu. isOwner becomes true only after groupInfo and the adapter
        // exist, so the code below can use both.
        if (!isOwner) {
            return;
        }

        if (isSelectMode) {
            // In select mode this button confirms. With at least one id checked it starts the
            // removal and waits for an event of type 5; with none checked it just leaves select
            // mode.
            Collection<String> selectedIds = adapter.getSelectedIds();
            int selectedSize = selectedIds != null ? selectedIds.size() : 0;

            if (selectedSize > 0) {
                showWaitDialog();
                String[] idArray = selectedIds.toArray(new String[selectedSize]);
                ImManager.getInstance(this).deleteGroupMembers(groupId, idArray);
            } else {
                exitSelectMode();
            }
        } else {
            // Item indexes differ by group type. A charge group has 0 default, 1 expire, 2 speech,
            // 3 remove, 4 cancel; other groups have 0 default, 1 speech, 2 remove, 3 cancel.
            // sortMode stores the chosen index, so the same number means a different order
            // depending on isCharge.
            boolean isCharge = "Y".equals(groupInfo.getIsCharge());
            CharSequence[] items = isCharge ? new CharSequence[]{
                    getString(R.string.group_sort_default),
                    getString(R.string.group_sort_expire),
                    getString(R.string.group_sort_speech),
                    getString(R.string.group_delete_member),
                    getString(R.string.btn_cancel)
            } : new CharSequence[]{
                    getString(R.string.group_sort_default),
                    getString(R.string.group_sort_speech),
                    getString(R.string.group_delete_member),
                    getString(R.string.btn_cancel)
            };

            new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Picking the order already in use just closes the menu. The remove and cancel
                    // indexes are never stored in sortMode, so they always pass this check, and
                    // cancel then matches no branch below.
                    if (sortMode == which) {
                        dialog.dismiss();
                        return;
                    }

                    // Default order brings back search and the side bar, since both work on the
                    // letter sections.
                    if (which == 0) {
                        sortMode = which;
                        searchBar.setVisibility(View.VISIBLE);
                        sortContainer.setVisibility(View.GONE);
                        indexView.getSideBar().setVisibility(View.VISIBLE);
                        sortMembers();
                    } else if (isCharge && which == 1) {
                        // Time orders hide search and the side bar and clear the search text so
                        // the filter no longer hides members; the list starts in descending order.
                        searchBar.setVisibility(View.GONE);
                        sortContainer.setVisibility(View.VISIBLE);
                        indexView.getSideBar().setVisibility(View.GONE);
                        searchEdit.setText("");
                        sortMode = which;

                        String upText = getString(R.string.group_sort_expire_asc);
                        // The trailing "-" is only a placeholder character. The ImageSpan over it,
                        // from upText.length() to the end, draws the arrow icon after the label.
                        SpannableString span = new SpannableString(upText + "-");
                        span.setSpan(new ImageSpan(ImLiveMemberActivity.this, R.drawable.sort_up),
                                upText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortAscView.setText(span);

                        String downText = getString(R.string.group_sort_expire_desc);
                        span = new SpannableString(downText + "-");
                        span.setSpan(new ImageSpan(ImLiveMemberActivity.this, R.drawable.sort_down),
                                downText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(span);

                        selectDescTab();
                        sortMembers();
                    } else if ((isCharge && which == 2) || (!isCharge && which == 1)) {
                        searchBar.setVisibility(View.GONE);
                        sortContainer.setVisibility(View.VISIBLE);
                        indexView.getSideBar().setVisibility(View.GONE);
                        searchEdit.setText("");
                        sortMode = which;

                        String upText = getString(R.string.group_sort_speech_asc);
                        SpannableString span = new SpannableString(upText + "-");
                        span.setSpan(new ImageSpan(ImLiveMemberActivity.this, R.drawable.sort_up),
                                upText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortAscView.setText(span);

                        String downText = getString(R.string.group_sort_speech_desc);
                        span = new SpannableString(downText + "-");
                        span.setSpan(new ImageSpan(ImLiveMemberActivity.this, R.drawable.sort_down),
                                downText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(span);

                        selectDescTab();
                        sortMembers();
                    } else if ((isCharge && which == 3) || (!isCharge && which == 2)) {
                        // Entering remove mode clears any earlier check marks, and the navi bar's
                        // right and left texts become confirm and cancel.
                        isSelectMode = true;
                        sortContainer.setVisibility(View.GONE);
                        headNaviBar.setTvCenterText(R.string.title_delete_group_member);
                        headNaviBar.setTvRightText(R.string.btn_ok);
                        headNaviBar.setTvLeftText(R.string.btn_cancel);
                        adapter.setSelectedIds(null);
                        adapter.setSelectionMode(true);
                    }

                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void onEventMainThread(ImEvent event) {
        switch (event.eventType) {
            // group members loaded
            case 3:
                // Events carry the group id in status and a result code in eventSubType, where 0
                // means success; events for other groups are ignored.
                if (TextUtils.equals(groupId, event.status)) {
                    dismissWaitDialog();
                    if (event.eventSubType == 0) {
                        if (event.extraOne != null) {
                            // extraOne holds the loaded member list; a null one leaves the current
                            // list unchanged.
                            ImGroupMemberListVo memberListVo = (ImGroupMemberListVo) event.extraOne;
                            showMembers(memberListVo);
                        }
                    } else {
                        JFUtils.showError(this, event.eventSubType, event.text);
                    }
                }
                break;

            // group members deleted
            case 5:
                // The wait dialog is closed for a removal event of any group, before the group
                // check runs.
                dismissWaitDialog();
                if (TextUtils.equals(groupId, event.status)) {
                    if (event.eventSubType == 0) {
                        // RESULT_OK tells the caller that membership changed. The checked ids are
                        // read before exitSelectMode, which clears them, and clearing the search
                        // text runs the filter again over the shortened list.
                        setResult(RESULT_OK);
                        Collection<String> selectedIds = adapter.getSelectedIds();
                        adapter.removeMembers(selectedIds);
                        searchEdit.setText("");
                        exitSelectMode();
                    } else {
                        JFUtils.showError(this, event.eventSubType, event.text);
                    }
                }
                break;
        }
    }

    private void showMembers(ImGroupMemberListVo memberListVo) {
        // Owner rows get the group_owner label as their first letter, so defaultComparator puts
        // them first; a missing list clears the adapter.
        if (memberListVo != null && memberListVo.getData() != null) {
            String groupOwnerText = getString(R.string.group_owner);
            for (ImGroupMemberListVo.ImGroupMember member : memberListVo.getData()) {
                if ("O".equalsIgnoreCase(member.getAffiliation())) {
                    member.setFirstLetter(groupOwnerText);
                }
            }
            Collections.sort(memberListVo.getData(), defaultComparator);
            adapter.setMembersWithFlags(memberListVo.getData(), true, false, false);
        } else {
            adapter.setMembers(null);
        }
    }

    /**
     * Sorts the adapter's own member list in place with the comparator for sortMode and hands it
     * back with the one flag that matches that order. An empty list is left alone. It reads
     * groupInfo, so it may run only after the group info has loaded.
     */
    private void sortMembers() {
        if (adapter != null) {
            List<ImGroupMemberListVo.ImGroupMember> memberList = adapter.getMembers();

            if (JFUtils.isEmpty(memberList)) {
                return;
            }

            boolean isCharge = "Y".equals(groupInfo.getIsCharge());
            if (sortMode == 0) {
                Collections.sort(memberList, defaultComparator);
                adapter.setMembersWithFlags(memberList, true, false, false);
            } else if ((isCharge && sortMode == 1)) {
                Collections.sort(memberList, expireComparator);
                adapter.setMembersWithFlags(memberList, false, true, false);
            } else if ((isCharge && sortMode == 2) || (!isCharge && sortMode == 1)) {
                Collections.sort(memberList, activeComparator);
                adapter.setMembersWithFlags(memberList, false, false, true);
            }
        }
    }

    /**
     * The descending tab's selected state is the only record of direction: isDescSorted reads it,
     * and both time comparators negate their result while it is set.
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

    private boolean isDescSorted() {
        return sortDescView.isSelected();
    }

    /**
     * Restores the normal title and the edit icon and clears the check marks; the current sort
     * order and search text are kept.
     */
    private void exitSelectMode() {
        isSelectMode = false;
        headNaviBar.setTvCenterText(R.string.group_member);
        headNaviBar.setRightImage(true, R.drawable.ic_group_member_edit);
        adapter.setSelectedIds(null);
        adapter.setSelectionMode(false);
    }

    /**
     * Orders by first letter: the group_owner label first, then "#", then the rest by
     * String.compareTo, with null read as empty. Example: "B", "#", the owner label and "A" sort
     * to owner label, "#", "A", "B". Equal letters give 0, and Collections.sort is stable, so rows
     * keep their earlier order within a section.
     */
    private Comparator<ImGroupMemberListVo.ImGroupMember> defaultComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int rst = -1;
            final String titleOwner = getString(R.string.group_owner);
            if (TextUtils.equals(lhs.getFirstLetter(), rhs.getFirstLetter())) {
                rst = 0;
            } else if (TextUtils.equals(lhs.getFirstLetter(), titleOwner)) {
                rst = -1;
            } else if (TextUtils.equals(rhs.getFirstLetter(), titleOwner)) {
                rst = 1;
            } else if (TextUtils.equals(lhs.getFirstLetter(), "#")) {
                rst = -1;
            } else if (TextUtils.equals(rhs.getFirstLetter(), "#")) {
                rst = 1;
            } else {
                String l = lhs.getFirstLetter() != null ? lhs.getFirstLetter() : "";
                rst = l.compareTo(rhs.getFirstLetter() != null ? rhs.getFirstLetter() : "");
            }
            return rst;
        }
    };

    /**
     * Sorts ascending by expiry time, breaks ties with defaultComparator, and negates the whole
     * result when the descending tab is selected. Example: expiry 100 against 200 gives -1, so
     * with descending selected it returns 1 and the 200 row comes first. The tie-break order is
     * reversed as well.
     */
    private Comparator<ImGroupMemberListVo.ImGroupMember> expireComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int rst = 0;
            long lhsTs = lhs.getExpireTs();
            long rhsTs = rhs.getExpireTs();
            if (lhsTs < rhsTs) {
                rst = -1;
            } else if (lhsTs == rhsTs) {
                rst = 0;
            } else {
                rst = 1;
            }

            if (rst == 0) {
                rst = defaultComparator.compare(lhs, rhs);
            }
            return isDescSorted() ? -rst : rst;
        }
    };

    /**
     * Same scheme as expireComparator, using the last active time instead: ascending, ties by
     * defaultComparator, everything negated while descending is selected.
     */
    private Comparator<ImGroupMemberListVo.ImGroupMember> activeComparator = new Comparator<ImGroupMemberListVo.ImGroupMember>() {
        @Override
        public int compare(ImGroupMemberListVo.ImGroupMember lhs, ImGroupMemberListVo.ImGroupMember rhs) {
            int rst = 0;
            long lhsTs = lhs.getLastActiveTs();
            long rhsTs = rhs.getLastActiveTs();
            if (lhsTs < rhsTs) {
                rst = -1;
            } else if (lhsTs == rhsTs) {
                rst = 0;
            } else {
                rst = 1;
            }

            if (rst == 0) {
                rst = defaultComparator.compare(lhs, rhs);
            }
            return isDescSorted() ? -rst : rst;
        }
    };


    @Override
    public void updateTheme() {
        super.updateTheme();
        int page_bg_color = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        searchBar.setBackgroundColor(page_bg_color);
        rootLayout.setBackgroundColor(page_bg_color);

        int inputBox_bg = themeManager.getThemeResId(getApplicationContext(), R.attr.search_friends_input_box_bg);
        searchEdit.setBackgroundResource(inputBox_bg);


        int text_color = themeManager.getThemeColor(getApplicationContext(),
                ThemeItems.COMMON_TITLE_COLOR);
        searchEdit.setTextColor(text_color);


        int hintText_color = themeManager.getThemeColor(getApplicationContext(),
                ThemeItems.SEARCH_FRIENDS_INPUT_BOX_HINT_COLOR);
        searchEdit.setHintTextColor(hintText_color);

    }
}
