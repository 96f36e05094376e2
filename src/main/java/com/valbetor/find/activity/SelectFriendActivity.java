/*
 * Lets the user pick one friend or one chat group and returns the choice to the caller as JSON in
 * the result intent. The intent action decides the starting screen. ACTION_CHAT opens a friend
 * list fragment straight away. Every other action shows recent conversations under a header row
 * that can push the friend list. Typing in the search box either forwards the text to an open
 * friend list fragment or searches local friends and groups into the same list view. Taps go
 * through confirmSelectFriend or confirmSelectGroup, then an optional dialog, then
 * processSelectFriend or processSelectGroup. processSelectFriend may first fetch the friend's
 * profile to fill in a missing IM id, and both paths end in setResultAndFinish, which reads
 * mSelectedFriend and mSelectedGroup.
 */
package com.valbetor.find.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.EMConversation;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.hyphenate.chat.EMMessage;
import com.valbetor.chat.listener.GetConversationsCallback;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.vo.ConversationHolder;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.CircleImageView;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.find.adapter.RecentContactAdapter;
import com.valbetor.find.adapter.SearchContactAdapter;
import com.valbetor.find.fragment.FriendListFragment;
import com.valbetor.find.fragment.ImGroupListFragment;
import com.valbetor.find.manager.FindUserManager;
import com.valbetor.find.presenter.UserInfoPresenter;
import com.valbetor.find.view.IUserInfoView;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under an ARouter path so other modules can open it by path string instead of by
 * class.
 */
@Route(path = "/find/SelectFriendActivity")
public class SelectFriendActivity extends BaseTitleActivity implements IUserInfoView{

    /**
     * Strip of selected avatars; each child's tag is its UserFriends, and the child count drives
     * the confirm button label in addFriend and removeFriend.
     */
    private LinearLayout mSelectedContainer;
    private ImageView mSearchIcon;
    private HorizontalScrollView mSelectedScrollView;
    private EditText mSearchEdit;
    private ListView mContactList;
    private View mSearchContainer;

    /**
     * Inflated only when shouldShouldRecent is true; search detaches and reattaches it using
     * mHeaderViewAdded.
     */
    private View mRecentListHeader;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Tracks whether mRecentListHeader is attached, so switching between search results and recent
     * conversations adds or removes it only once.
     */
    private boolean mHeaderViewAdded = false;
    /**
     * Created on the first non-empty search and reused for later keystrokes.
     */
    private SearchContactAdapter mSearchContactAdapter;
    /**
     * Rebuilt each time conversations arrive in updateRecentList, and put back on the list when
     * the search text is cleared.
     */
    private RecentContactAdapter mRecentContactAdapter;

    /**
     * Both the friend list and the group list fragments are added to this container under these
     * tags, so that search and avatar clicks can find them again with findFragmentByTag.
     */
    private int mFragContainerId = R.id.select_friend_frag_container;
    private String TAG_IM_GROUP = "im_group";
    private String TAG_FRIEND_LIST = "friend_list";
    /**
     * setResultAndFinish checks mSelectedFriend before mSelectedGroup, which is why
     * processSelectGroup clears the friend.
     */
    private UserFriends mSelectedFriend;
    private ImGroup mSelectedGroup;

    /**
     * EXTRA_RESULT holds a Gson JSON string of either a UserFriends or an ImGroup;
     * EXTRA_RESULT_IS_GROUP tells the caller which type to parse.
     */
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_RESULT_IS_GROUP = "result_is_group";

    /**
     * These action strings are compared against getIntent().getAction() throughout. ACTION_CHAT
     * skips both the recent list and the confirm dialog.
     */
    public static final String ACTION_CHAT = "action.chat";
    /** 一般分享消息给好友，单选 */
    public static final String ACTION_SHARE_GENERAL = "action.share.general";
    /**
     * Like the other share actions it shows a confirm dialog; together with ACTION_SHARE_FEED it
     * also limits groups to those the current user owns (shouldFilterGroupOwner).
     */
    public static final String ACTION_SHARE_PTF = "action.share.ptf";
    /** 关注圈分享给好友 */
    public static final String ACTION_SHARE_FEED = "action.share.feed";

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_select_friend;
    }

    @Override
    protected void initData() {
        // The presenter answers through the IUserInfoView callbacks onFetchUserInfoS and
        // onFetchUserInfoF below.
        userInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.setTitleTxt(R.string.title_select_friend);
        mSearchContainer = findViewById(R.id.select_friend_search_container);
        mSelectedScrollView = (HorizontalScrollView) findViewById(R.id.select_friend_selected_scroll_view);
        mSelectedContainer = (LinearLayout) findViewById(R.id.select_friend_selected_container);
        mSearchIcon = (ImageView) findViewById(R.id.select_friend_search_icon);
        mSearchEdit = (EditText) findViewById(R.id.select_friend_search_edit);
        mContactList = (ListView) findViewById(R.id.select_friend_recent_list);
        initSearchView();
        // A transparent drawable with zero height removes the row dividers.
        mContactList.setDivider(new ColorDrawable(0));
        mContactList.setDividerHeight(0);

        // Fires on every push or pop of the friend or group fragment and recomputes which of the
        // activity's own views should show, based on which fragments are present.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Clearing the text runs the search watcher with empty input. After a pop back to
                // the recent list, this reattaches the header if a search had removed it.
                mSearchEdit.setText(null);
                if (getSupportFragmentManager() == null) return;

                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                boolean hasImFragment = false;
                boolean hasFriendFragment = false;
                if (JFUtils.getListSize(fragments) > 0){
                    for (Fragment fragment: fragments){
                        if (fragment instanceof ImGroupListFragment){
                            hasImFragment = true;
                        }else if (fragment instanceof FriendListFragment){
                            hasFriendFragment = true;
                        }
                    }
                }
                // Example: with the friend list pushed over the recent list, search stays visible
                // and the contact list hides. With the group list, both hide and the right button
                // is cleared.
                mSearchContainer.setVisibility(hasImFragment ? View.GONE : View.VISIBLE);
                mContactList.setVisibility(hasImFragment || hasFriendFragment ? View.GONE : View.VISIBLE);
                if (hasImFragment) {
                    titleBar.setRightButtonText(null);
                }else {
                    // shouldMultiSelect returns false, so this branch clears the right button
                    // text.
                    if (shouldMultiSelect()) {
                        titleBar.setRightButtonText(R.string.btn_ok);
                    }else{
                        titleBar.setRightButtonText(null);
                    }
                }
            }
        });
        mContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long v) {
                // getItemAtPosition counts header views, so the raw position maps correctly
                // whether or not the header is attached.
                Object object = mContactList.getItemAtPosition(position);
                // Search results yield UserFriends or ImGroup items; the recent adapter yields
                // EMConversation items.
                if (object instanceof UserFriends){
                    confirmSelectFriend((UserFriends) object);
                }else if (object instanceof ImGroup){
                    confirmSelectGroup((ImGroup) object);
                }else if (object instanceof EMConversation){
                    EMConversation conversation = (EMConversation) object;
                    String id = conversation.conversationId();
                    // A group conversation id is looked up in the local ImGroup table; a group
                    // that is not stored there makes the tap do nothing.
                    if (HXUtil.isGroupChat(SelectFriendActivity.this, conversation)){
                        ImGroup group = DBManager.getInstance(SelectFriendActivity.this).getImGroupDao().load(id);
                        if (group == null) return;
                        confirmSelectGroup(group);
                    }else {
                        // A single chat id is an IM id. If no friend matches it, the user id
                        // stored in the last message's attributes is tried, where -1 means none.
                        // If both fail, the tap is ignored.
                        UserFriends friend = FindUserManager.getUserByImId(SelectFriendActivity.this, id);
                        if (friend == null) {
                            EMMessage emMessage = conversation.getLastMessage();
                            if (emMessage != null) {
                                long uid = HXUtil.getUserIdForMsgFromAttribute(emMessage);
                                if (uid == -1) return;
                                friend = FindUserManager.getUserById(SelectFriendActivity.this, uid);
                            }
                        }
                        if (friend == null) return;
                        confirmSelectFriend(friend);
                    }
                }
            }
        });
        // Every action except ACTION_CHAT takes this branch. ACTION_CHAT adds the friend list as
        // the root fragment, outside the back stack.
        if (shouldShouldRecent()){
            mRecentListHeader = LayoutInflater.from(this)
                    .inflate(R.layout.find_select_friend_header, mContactList, false);
            View header_friend = mRecentListHeader.findViewById(R.id.select_friend_header_friend);
            View header_img = mRecentListHeader.findViewById(R.id.select_friend_header_im_group);
            View line = mRecentListHeader.findViewById(R.id.line);
            // The friend row depends on the action, the group row is always hidden, and the
            // divider line follows shouldShowGotoImGroup.
            header_friend.setVisibility(shouldShowGotoFriend() ? View.VISIBLE : View.GONE);
            header_img.setVisibility(View.GONE);//隐藏群组
            line.setVisibility(shouldShowGotoImGroup() ? View.VISIBLE : View.GONE);
            header_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFriendList(true);
                }
            });

            header_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImGroupList();
                }
            });
            // Added as not selectable, so the list's item click listener does not fire for the
            // header; only its rows' own click listeners respond.
            mContactList.addHeaderView(mRecentListHeader, null, false);
            mHeaderViewAdded = true;

            // If the chat SDK is not logged in, the method returns here, so no adapter is ever set
            // on the list from this path.
            if (!HXSDKHelper.getInstance().isLoggedIn()) return;
            // The isFinishing check drops results that arrive after the activity started closing;
            // updateRecentList moves the work onto the UI thread.
            HXSDKHelper.getInstance().getConversationsWithDraft(this, new GetConversationsCallback() {
                @Override
                public void onGetConversations(List<ConversationHolder> holderList, long time) {
                    if (isFinishing()) return;
                    updateRecentList(holderList);
                }
            }, false);
        }else{
            showFriendList(false);
        }

        if (shouldMultiSelect()) {
            titleBar.setRightButtonText(R.string.btn_ok);
        }
    }

    private boolean shouldMultiSelect(){
        return false;
    }

    /**
     * True for every action other than ACTION_CHAT, including a null action, because equals is
     * called on the constant.
     */
    private boolean shouldShouldRecent(){
        return !ACTION_CHAT.equals(getIntent().getAction());
    }

    /**
     * && binds tighter than ||, so ACTION_SHARE_GENERAL always qualifies, while PTF and feed
     * qualify only when the user's uType equals 2.
     */
    private boolean shouldShowGotoImGroup(){
        JFUserInfoVo _user = UserInfoManager.getUserInfo(this);
        return ACTION_SHARE_GENERAL.equals(getIntent().getAction())
                || ACTION_SHARE_PTF.equals(getIntent().getAction()) && _user.getuType() == 2
                || ACTION_SHARE_FEED.equals(getIntent().getAction()) && _user.getuType() == 2;
    }

    private boolean shouldShowGotoFriend(){
        return ACTION_CHAT.equals(getIntent().getAction())
                || ACTION_SHARE_GENERAL.equals(getIntent().getAction())
                || ACTION_SHARE_PTF.equals(getIntent().getAction())
                || ACTION_SHARE_FEED.equals(getIntent().getAction());
    }

    /**
     * Example: ACTION_SHARE_PTF gives mode 1, filterOwn true, containGroup false, and
     * filterGroupOwner forced from true to false. ACTION_CHAT gives mode 1, containGroup true and
     * filterGroupOwner false.
     */
    private void showFriendList(boolean addToBackStack){
        boolean multiSelect = shouldMultiSelect();
        int mode = multiSelect ? 2 : 1;
        boolean filterGroupOwner = shouldFilterGroupOwner();
        boolean filterOwn = (ACTION_SHARE_GENERAL.equals(getIntent().getAction())
                || ACTION_SHARE_PTF.equals(getIntent().getAction())
                || ACTION_SHARE_FEED.equals(getIntent().getAction()));
        boolean containGroup = !filterOwn;//一般分享，不显示群组
        if (filterOwn) {
            filterGroupOwner = false;
        }
        FriendListFragment friendListFragment = FriendListFragment.newInstance(mode, false, containGroup, filterGroupOwner);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .add(mFragContainerId, friendListFragment, TAG_FRIEND_LIST);
        if (addToBackStack) {
            // Pushed onto the back stack only when opened from the recent header, so back returns
            // to the recent list. As the ACTION_CHAT root, back leaves the activity instead.
            ft.addToBackStack(null);
        }
        // commitAllowingStateLoss avoids an exception if the activity state was already saved. The
        // cost is that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
        // commit only schedules the transaction, so listeners set right after it are in place
        // before the fragment runs.
        friendListFragment.setOnSelectFriendListener(new FriendListFragment.OnSelectFriendListener() {
            @Override
            public void onSelectFriend(@NonNull UserFriends friend) {
                confirmSelectFriend(friend);
            }

            @Override
            public void onSelectImGroup(@NonNull ImGroup imGroup) {
                confirmSelectGroup(imGroup);
            }
        });
        // Keeps the avatar strip in step with check and uncheck events from the fragment.
        friendListFragment.setOnMultiSelectListener(new FriendListFragment.OnMultiSelectListener() {
            @Override
            public void onSelect(UserFriends friend) {
                addFriend(friend);
            }

            @Override
            public void onUnSelect(UserFriends friend) {
                removeFriend(friend);
            }
        });
    }

    private void showImGroupList(){
        // The group list receives owner filtering for PTF and feed shares, the same flag used in
        // search and in the recent list.
        ImGroupListFragment imGroupListFragment = ImGroupListFragment.newInstance(shouldFilterGroupOwner());
        getSupportFragmentManager().beginTransaction()
                .add(mFragContainerId, imGroupListFragment, TAG_IM_GROUP)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        imGroupListFragment.setOnSelectImGroupListener(new ImGroupListFragment.OnSelectImGroupListener() {
            @Override
            public void onSelectImGroup(@NonNull ImGroup imGroup) {
                confirmSelectGroup(imGroup);
            }
        });
    }

    private boolean shouldFilterGroupOwner(){
        return ACTION_SHARE_PTF.equals(getIntent().getAction()) || ACTION_SHARE_FEED.equals(getIntent().getAction());
    }

    /**
     * The dialog names the friend by their remark (getCmnt) when it is non-empty, otherwise by
     * nickname, appended to the confirm prompt.
     */
    private void confirmSelectFriend(final UserFriends friend){
        if (shouldShowConfirmSelect()){
            String remark = friend.getCmnt();
            String showNick = TextUtils.isEmpty(remark) ? friend.getNickname(): remark;
            new CommonDialog.Builder(this)
                    .setMessage(getString(R.string.find_select_friend_confirm_send) + showNick)
                    .setRightButton(R.string.btn_ok)
                    .setLeftButton(R.string.btn_cancel)
                    .setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the positive button proceeds. Cancel just dismisses the dialog,
                            // leaving the activity open for another pick.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                processSelectFriend(friend);
                            }
                        }
                    })
                    .show();
        }else{
            processSelectFriend(friend);
        }
    }

    private void processSelectFriend(UserFriends friend){
        // Stored before any fetch so onFetchUserInfoS can match the response to this friend and
        // attach the IM id.
        mSelectedFriend = friend;
        String action = getIntent().getAction();
        if (ACTION_SHARE_GENERAL.equals(action)
                || ACTION_SHARE_PTF.equals(action)
                || ACTION_CHAT.equals(action)
                || ACTION_SHARE_FEED.equals(action)){
            // A friend without an IM id triggers a profile fetch with a progress dialog, and the
            // result is returned from onFetchUserInfoS. For any other action the friend is
            // returned as it is.
            if (TextUtils.isEmpty(friend.getImId())){
                showProgressDialog();
                userInfoPresenter.fetchUserInfo(this, friend.getUserId(), 0xA000);
            }else{
                setResultAndFinish();
            }
        }else{
            setResultAndFinish();
        }
    }

    /**
     * ACTION_CHAT is not listed, so a chat selection goes straight to processing without a dialog.
     */
    private boolean shouldShowConfirmSelect(){
        return ACTION_SHARE_GENERAL.equals(getIntent().getAction())
                || ACTION_SHARE_PTF.equals(getIntent().getAction())
                || ACTION_SHARE_FEED.equals(getIntent().getAction());
    }

    private void confirmSelectGroup(@NonNull final ImGroup imGroup){
        if (shouldShowConfirmSelect()) {
            new CommonDialog.Builder(this)
                    .setMessage(getString(R.string.find_select_friend_confirm_send) + imGroup.getGroupName())
                    .setRightButton(R.string.btn_ok)
                    .setLeftButton(R.string.btn_cancel)
                    .setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                processSelectGroup(imGroup);
                            }
                        }
                    })
                    .show();
        }else{
            processSelectGroup(imGroup);
        }
    }

    /**
     * Clearing the friend matters because setResultAndFinish prefers it. If a failed fetch left a
     * friend stored, picking a group still returns the group.
     */
    private void processSelectGroup(ImGroup imGroup){
        mSelectedFriend = null;
        mSelectedGroup = imGroup;
        setResultAndFinish();
    }

    /**
     * Each avatar is 30 + 7 + 7 = 44 dp square with a 10 dp right margin, tagged with its friend
     * so removeFriend and its own click handler can identify it.
     */
    private void addFriend(final UserFriends friend){
        if (friend == null) return;

        mSelectedContainer.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.GONE);
        final CircleImageView circleImage = new CircleImageView(this);
        circleImage.setBorderWidth(0);
        int width = UIUtils.dip2px(this, 30 + 7 + 7);
        mSelectedContainer.addView(circleImage, new ViewGroup.MarginLayoutParams(width, width));
        // LinearLayout converts the given params into its own LayoutParams type, which extends
        // MarginLayoutParams, so the margin is set on the params read back from the view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) circleImage.getLayoutParams();
        params.rightMargin = UIUtils.dip2px(this, 10);
        GlideUtil.loadImageWithCache(this, circleImage, friend.getUserIcon(),
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        circleImage.setTag(friend);
        circleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an avatar first unchecks the friend in the list fragment, then removes
                // the avatar, so both stay in sync.
                if (circleImage.getTag() instanceof UserFriends){
                    UserFriends mFriend = (UserFriends) circleImage.getTag();
                    FriendListFragment friendFrag = (FriendListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRIEND_LIST);
                    if (friendFrag != null){
                        friendFrag.setChecked(mFriend.getUserId(), false);
                    }
                    removeFriend(mFriend);
                }
            }
        });
        // The delay lets layout include the new child before scrolling; scrolling at once would
        // use the old content width.
        mSelectedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSelectedScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
        // Example: after the third avatar the label reads the btn_ok text followed by "(3)".
        titleBar.setRightButtonText(getString(R.string.btn_ok) + "(" + mSelectedContainer.getChildCount() + ")");
    }

    private void removeFriend(UserFriends friend){
        if (friend == null) return;
        // Removes only the first avatar whose user id matches. When the strip empties, the search
        // icon returns and the label drops its count.
        for (int i = 0; i < mSelectedContainer.getChildCount(); i++) {
            View view = mSelectedContainer.getChildAt(i);
            if (view.getTag() instanceof UserFriends) {
                // getUserId returns a boxed Long, so equals compares values where == would compare
                // object identity.
                if (((UserFriends) view.getTag()).getUserId().equals(friend.getUserId()) ) {
                    mSelectedContainer.removeView(view);
                    if (mSelectedContainer.getChildCount() == 0){
                        mSearchIcon.setVisibility(View.VISIBLE);
                        mSelectedContainer.setVisibility(View.GONE);
                        titleBar.setRightButtonText(R.string.btn_ok);
                    }else{
                        titleBar.setRightButtonText(getString(R.string.btn_ok) + "(" + mSelectedContainer.getChildCount() + ")");
                    }
                    break;
                }
            }
        }
    }

    private void initSearchView() {
        mSearchEdit.setHint(R.string.find_search);

        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // In chat mode the friend list is the root screen, so the text is mirrored into
                // its own search box and nothing else changes.
                if (ACTION_CHAT.equals(getIntent().getAction())){
                    FriendListFragment friendFrag = (FriendListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRIEND_LIST);
                    if (friendFrag != null && friendFrag.getSearchEditText() != null){
                        friendFrag.getSearchEditText().setText(s);
                    }
                    return;//交给好友列表搜索
                }

                // In any other mode, an open friend list also takes the search; local search runs
                // only when no friend list fragment is present.
                FriendListFragment friendFrag = (FriendListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRIEND_LIST);
                if (friendFrag != null && friendFrag.getSearchEditText() != null){
                    friendFrag.getSearchEditText().setText(s);
                    return;//交给好友列表搜索
                }

                // Non-empty text searches local friends and, for share actions, groups. Empty text
                // restores the header and the recent adapter.
                int len = s.length();
                if (len > 0) {
                    if (mSearchContactAdapter == null) {
                        mSearchContactAdapter = new SearchContactAdapter(SelectFriendActivity.this);
                    }
                    String keyword = s.toString();
                    List<UserFriends> friends = FindUserManager.searchLocalFriends(SelectFriendActivity.this, keyword);
                    List<ImGroup> imGroups = null;
                    boolean queryGroup = ACTION_SHARE_PTF.equals(getIntent().getAction()) || ACTION_SHARE_GENERAL.equals(getIntent().getAction())
                            || ACTION_SHARE_FEED.equals(getIntent().getAction());
                    if (queryGroup){
                        // The raw WHERE clause keeps only rows whose group type equals
                        // EGroupType.GROUP's value; name matching is then done in memory below.
                        String query = "WHERE T.GROUP_TYPE=" + EGroupType.GROUP.getTypeValue();
                        List<ImGroup> rawImGroups = DBManager.getInstance(getApplicationContext()).getImGroupDao()
                                .queryRaw(query);
                        imGroups = rawImGroups;
                        // If the raw query returns nothing, imGroups keeps that raw result.
                        // Otherwise matching is a case-insensitive substring test, so "run"
                        // matches "Morning Run". With owner filtering, only groups whose owner id
                        // equals the current user's IM id are kept.
                        if (JFUtils.getListSize(rawImGroups) > 0) {
                            boolean filterOwner = shouldFilterGroupOwner();
                            String imId = UserInfoManager.getUserInfo(getApplicationContext()).getImId();
                            imGroups = new ArrayList<>(rawImGroups.size());
                            for (ImGroup item : rawImGroups) {
                                if (item.getGroupName().toLowerCase().contains(keyword.toLowerCase())){
                                    if (filterOwner) {
                                        if (TextUtils.equals(item.getOwnerId(), imId)) {
                                            imGroups.add(item);
                                        }
                                    }else {
                                        imGroups.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // The header is removed before the search adapter is set, so search results
                    // appear without the recent header above them.
                    mSearchContactAdapter.setData(keyword, friends, imGroups);
                    if (mHeaderViewAdded) {
                        mContactList.removeHeaderView(mRecentListHeader);
                        mHeaderViewAdded = false;
                    }
                    mContactList.setAdapter(mSearchContactAdapter);
                } else {
                    // The header is reattached only if it was removed, and the recent adapter is
                    // set again so the list shows recent conversations.
                    if (!mHeaderViewAdded) {
                        mContactList.addHeaderView(mRecentListHeader, null, false);
                        mContactList.setAdapter(mRecentContactAdapter);
                        mHeaderViewAdded = true;
                    }
                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each keystroke already searched, so the search key only hides the keyboard.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(mSearchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only holders with conversation type 0 and a non-null conversation are considered. Single
     * chats are always kept. Group chats are kept only when shouldShowGotoImGroup is true, and
     * with owner filtering only when the stored group's owner is the current user. A null or empty
     * list yields an empty adapter.
     */
    private void updateRecentList(final List<ConversationHolder> holderList){
        final boolean filterOwner = shouldFilterGroupOwner();
        // The conversation callback may not run on the UI thread, so the adapter swap is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (JFUtils.getListSize(holderList) > 0){
                    List<EMConversation> conversations = new ArrayList<>(holderList.size());
                    String _imId = null;
                    for(ConversationHolder item: holderList) {
                        if (item.getConversationType() == 0){
                            EMConversation conversation = item.getConversation();
                            if (conversation != null) {
                                if (!HXUtil.isGroupChat(mApplication, conversation)){
                                    conversations.add(conversation);
                                }else if (shouldShowGotoImGroup()) {
                                    //判断是否群主
                                    if (!filterOwner) {
                                        conversations.add(conversation);
                                    } else {
                                        // The current IM id is read once per run, and only when a
                                        // group conversation needs the owner check.
                                        if (_imId == null) {
                                            _imId = UserInfoManager.getUserInfo(SelectFriendActivity.this).getImId();
                                        }
                                        // Under owner filtering, a group missing from the local
                                        // table is dropped.
                                        ImGroup imGroup = DBManager.getInstance(SelectFriendActivity.this).getImGroupDao().load(conversation.conversationId());
                                        if (imGroup != null && TextUtils.equals(imGroup.getOwnerId(), _imId)) {
                                            conversations.add(conversation);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mRecentContactAdapter = new RecentContactAdapter(SelectFriendActivity.this, conversations);
                }else{
                    mRecentContactAdapter = new RecentContactAdapter(SelectFriendActivity.this, new ArrayList<EMConversation>());
                }
                mContactList.setAdapter(mRecentContactAdapter);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Pops a pushed friend or group fragment first. Only when nothing was popped does the
        // activity close, and since setResult was not called, the result stays RESULT_CANCELED.
        if (getSupportFragmentManager().popBackStackImmediate()){
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onFetchUserInfoS(JFUserInfoVo user) {
        // Dismisses the progress dialog shown by processSelectFriend before checking the response.
        cancelProgressDialog();
        if (user != null && mSelectedFriend != null){
            // getUserId() is a Long, so it is unboxed before comparing. A response for a different
            // user is ignored. ACTION_CHAT and the share actions return the result from here.
            if ( user.getUserId() == mSelectedFriend.getUserId().longValue()){
                mSelectedFriend.setImId(user.getImId());//绑定聊天Id
                if (ACTION_CHAT.equals(getIntent().getAction()) || shouldShowConfirmSelect()) {
                    setResultAndFinish();
                }
            }
        }
    }

    @Override
    public void onFetchUserInfoF(int code, String ErrMsg) {
        // On failure the server message is toasted and the activity stays open, so the user can
        // pick again.
        cancelProgressDialog();
        ToastUtil.showToast(SelectFriendActivity.this, ErrMsg);
    }

    /**
     * The friend wins over the group, and with neither set the caller gets RESULT_CANCELED; in
     * every case the activity finishes.
     */
    private void setResultAndFinish() {
        if (mSelectedFriend != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_IS_GROUP, false);
            // The JSON includes any IM id that onFetchUserInfoS filled in before this call.
            intent.putExtra(EXTRA_RESULT, GsonManager.getInstance().toJson(mSelectedFriend));
            setResult(RESULT_OK, intent);
        }else if (mSelectedGroup != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_IS_GROUP, true);
            intent.putExtra(EXTRA_RESULT, GsonManager.getInstance().toJson(mSelectedGroup));
            setResult(RESULT_OK, intent);
        }else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
