/*
 * Lets the user pick one friend or IM group and hands the choice back to the caller, serialised
 * with Gson. The intent action decides which entries are shown, whether a confirm dialog appears,
 * and which groups searches and recent chats may offer. The screen starts either on a list of
 * recent IM conversations under a header, or directly on a friend list fragment. The header opens
 * friend or group list fragments, which are stacked in one shared container. Every pick runs
 * through confirmSendToFriend or confirmSendToGroup, then onFriendSelected or onGroupSelected, and
 * ends in finishWithResult. A friend without an IM id first triggers a user-info fetch, and the
 * UserEvent reply resumes the flow.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.fragment.ImGroupListFragment;
import com.valbetor.android.valbetor.main.im.listeners.GetConversationsCallback;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.main.user.adapter.RecentContactAdapter;
import com.valbetor.android.valbetor.main.user.adapter.SearchContactAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择好友或群组的Activity，结果通过setResult返回:
 * <pre>
 *      result_is_group: 选择的是不是群组。
 *      result: 所选好友或群组的JSON。
 * </pre>
 */
public class SelectFriendActivity extends BaseTitleBarActivity {

    private static final String TAG = SelectFriendActivity.class.getSimpleName();

    //search views
    private EditText searchEdit;
    /**
     * Holds the search box; it is hidden while the group list fragment is on screen, because the
     * group list takes no search input from here.
     */
    private View searchContainer;

    private UserManager userManager;

    private HorizontalScrollView selectedScrollView; //显示已选中的好友的滚动视图
    private LinearLayout selectedContainer; //已选中的好友容器
    private ImageView searchIcon;

    private View headerView; //最近聊天列表的上部按钮（群，好友）

    private ListView recentList; //最近聊天列表

    /**
     * Built anew each time conversations load; setupSearch swaps recentList back to it when the
     * search text is cleared.
     */
    private RecentContactAdapter recentAdapter;//默认的最近联系人列表适配器
    /**
     * Created lazily on the first non-empty search and reused afterwards, refilled with each new
     * filter.
     */
    private SearchContactAdapter searchAdapter;//搜索结果列表适配器

    /**
     * Tracks whether headerView is currently attached to recentList, so setupSearch removes it for
     * search results and re-adds it exactly once when the text is cleared. It only becomes true
     * when initViews builds the header.
     */
    private boolean headerAdded = false; //最近联系人列表的header是否添加
    /**
     * Set in onFriendSelected and read by finishWithResult and the UserEvent handler, which match
     * the fetched user info against it. It is cleared again when the fetch fails.
     */
    private UserFriends selectedFriend;
    /**
     * Set in onGroupSelected; finishWithResult returns it only while selectedFriend is null.
     */
    private ImGroup selectedGroup; //选中的群组

    /**
     * Both the friend and the group list fragments are added into this one container, stacking on
     * top of the recent list views.
     */
    private int fragmentContainerId = R.id.select_friend_frag_container;
    /**
     * Tags let later code find the live fragments: the search watcher, the right button and the
     * avatar taps all look up the friend list by friendFragmentTag.
     */
    private String imGroupFragmentTag = "im_group";
    private String friendFragmentTag = "friend_list";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friend;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        userManager = UserManager.getInstance(this);
        titleBar.setTitleTxt(R.string.title_select_friend);
        searchContainer = findViewById(R.id.select_friend_search_container);
        selectedScrollView = (HorizontalScrollView) findViewById(R.id.select_friend_selected_scroll_view);
        selectedContainer = (LinearLayout) findViewById(R.id.select_friend_selected_container);
        searchIcon = (ImageView) findViewById(R.id.select_friend_search_icon);
        searchEdit = (EditText) findViewById(R.id.select_friend_search_edit);
        recentList = (ListView) findViewById(R.id.select_friend_recent_list);

        // Search listeners are attached before the header and fragments exist; the watcher only
        // reads them once text actually changes.
        setupSearch();

        // A transparent divider of zero height removes the separator lines between rows.
        recentList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        recentList.setDividerHeight(0);

        //监听fragment pop事件 fragment pop之后，清空搜索框内容
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Runs on every push and pop of the back stack. Clearing the text fires the search
                // watcher with empty input, which restores the header and recent adapter when no
                // friend list is present.
                searchEdit.setText(null);
                if (null == getSupportFragmentManager()) {
                    return;
                }

                // Visibility is derived from which fragment types are currently added. For
                // example, after the group entry is tapped the list holds an ImGroupListFragment,
                // so the search box and recent list are hidden and the right button is cleared.
                // After popping it, both flags are false and everything shows again.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                boolean imGroupVisible = false; //群列表是否可见
                boolean friendVisible = false; //好友列表是否可见
                if (JFUtils.getSize(fragmentList) > 0) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof ImGroupListFragment) {
                            imGroupVisible = true;
                        } else if (fragment instanceof FriendListFragment) {
                            friendVisible = true;
                        }
                    }
                }
                searchContainer.setVisibility(imGroupVisible ? View.GONE : View.VISIBLE);
                // The recent list is hidden while either fragment covers it, so it does not show
                // through the shared container.
                recentList.setVisibility(imGroupVisible || friendVisible ? View.GONE : View.VISIBLE);
                if (imGroupVisible) {
                    titleBar.setRightButtonText(null);
                } else {
                    if (isMultiSelect()) {
                        titleBar.setRightButtonText(R.string.btn_ok);
                    } else {
                        titleBar.setRightButtonText(null);
                    }
                }
            }
        });

        // Rows can be UserFriends or ImGroup from the search adapter, or EMConversation from the
        // recent adapter. The header is added as non-selectable, so taps on it do not arrive here.
        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectFriendActivity activity = SelectFriendActivity.this;
                Object o = recentList.getItemAtPosition(position);
                if (o instanceof UserFriends) {
                    confirmSendToFriend((UserFriends) o);
                } else if (o instanceof ImGroup) {
                    confirmSendToGroup((ImGroup) o);
                } else if (o instanceof EMConversation) {
                    EMConversation conversation = (EMConversation) o;
                    // For group chats the conversation id is the group id used as the ImGroup key;
                    // for single chats it is the peer IM id.
                    String username = conversation.conversationId();
                    if (HXUtil.isGroupConversation(activity, conversation)) { //判断是否是群消息
                        // A group missing from the local database leaves the tap without effect.
                        ImGroup selectImGroup = PrivateDBHelper.getInstance(activity).getImGroupDao().load(username);
                        if (null != selectImGroup) {
                            confirmSendToGroup(selectImGroup);
                        }
                    }
                    else {//单聊消息
                        // A friend is looked up by IM id first. When that fails, the sender user
                        // id is read from the last message and looked up again. With no last
                        // message, or an id of -1, nothing is selected.
                        UserFriends friend = userManager.getFriendByImId(username);
                        if (null == friend) {
                            //不在本地好友中, 则通过EMMessage重新获取一次
                            EMMessage emMessage = conversation.getLastMessage();
                            if (null != emMessage) {
                                long userId = HXUtil.getUserIdFromMessage(emMessage); //获取发消息的用户id
                                if (userId == -1) {
                                    return;
                                } else {
                                    //重新从数据库查询对应id的好友
                                    friend = userManager.getUserFriend(userId);
                                }
                            }
                        }
                        if (null != friend) {
                            confirmSendToFriend(friend);
                        }
                    }
                }
            }
        });

        // The header with the friend and group entries exists for every action except action.chat.
        if (shouldShowHeader()) {
            headerView = LayoutInflater.from(this).inflate(R.layout.select_friend_header, recentList, false);
            View friendEntry = headerView.findViewById(R.id.select_friend_header_friend);
            View groupEntry = headerView.findViewById(R.id.select_friend_header_im_group);
            View line = headerView.findViewById(R.id.line);
            friendEntry.setVisibility(isFriendEntryShown() ? View.VISIBLE : View.GONE);
            groupEntry.setVisibility(isImGroupEntryShown() ? View.VISIBLE : View.GONE);
            // The separator line follows the group entry, so it disappears together with it.
            line.setVisibility(isImGroupEntryShown() ? View.VISIBLE : View.GONE);
            friendEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing true puts the friend list on the back stack, so Back pops it and
                    // returns to the recent list.
                    showFriendList(true);
                }
            });
            groupEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImGroupList();
                }
            });
            // isSelectable false keeps the header out of item clicks. Adding it before any adapter
            // is set keeps the order that older ListView versions require.
            recentList.addHeaderView(headerView, null, false);
            headerAdded = true;

            // Without an IM login no conversations are loaded, so recentList gets no recent
            // adapter here.
            if (!HXSDKHelper.getInstance().isLoggedIn()) {
                Logger.info(TAG, "IM not logged in");
                return;
            }
            // loadRecentConversations posts its work to the UI thread. The isFinishing check skips
            // the update when the reply arrives after the screen has started closing.
            HXSDKHelper.getInstance().loadConversations(SelectFriendActivity.this, new GetConversationsCallback() {
                @Override
                public void onConversationsLoaded(List<ConversationHolder> conversationHolders, long unreadCount) {
                    if (!SelectFriendActivity.this.isFinishing()) {
                        loadRecentConversations(conversationHolders);
                    }
                }
            },false);
        } else {
            // For action.chat the friend list is shown straight away and is not on the back stack,
            // so Back closes the activity.
            showFriendList(false);
        }

        if (isMultiSelect()) {
            titleBar.setRightButtonText(R.string.btn_ok);
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Completes only when exactly one user id is selected in the friend list; with zero or
        // several ids the click does nothing.
        if (isMultiSelect()) {
            FriendListFragment friendListFragment = (FriendListFragment) getSupportFragmentManager()
                    .findFragmentByTag(friendFragmentTag);
            if (null != friendListFragment) {
                Collection<Long> selectedUserIds = friendListFragment.getSelectedUserIds();
                if (selectedUserIds.size() == 1) {
                    UserFriends friend = UserManager.getInstance(mApplication).getUserFriend(selectedUserIds.iterator().next());
                    confirmSendToFriend(friend);
                }
            }
        }
    }

    private void showFriendList(boolean addToBackStack) {
        // Mode 2 is requested when isMultiSelect is true, otherwise mode 1.
        int selectMode = isMultiSelect() ? 2 : 1;
        boolean feedShare = isFeedShare();
        // general is true for the three share actions. Since isFeedShare is true only for ptf and
        // feed, which both count as general, the feedShare value passed on is false for every
        // action. The third argument is true only for non-share actions such as action.chat.
        boolean general = "action.share.general".equals(getIntent().getAction());
        general = general || "action.share.ptf".equals(getIntent().getAction());
        general = general || "action.share.feed".equals(getIntent().getAction());
        if (general) {
            feedShare = false;
        }
        FriendListFragment friendListFragment = FriendListFragment.newInstance(selectMode, false, !general, feedShare);
        // add rather than replace keeps anything already in the container underneath.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .add(fragmentContainerId, friendListFragment, friendFragmentTag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // The commit does not throw if the activity state was already saved. The listeners below
        // are set directly on the instance, so it does not matter that the commit runs later.
        fragmentTransaction.commitAllowingStateLoss();
        friendListFragment.setOnSelectFriendListener(new FriendListFragment.OnSelectFriendListener() {
            @Override
            public void onFriendSelected(@NonNull UserFriends friend) {
                confirmSendToFriend(friend);
            }

            @Override
            public void onGroupSelected(@NonNull ImGroup group) {
                confirmSendToGroup(group);
            }
        });
        friendListFragment.setOnMultiSelectListener(new FriendListFragment.OnMultiSelectListener() {
            @Override
            public void onFriendSelected(UserFriends friend) {
                addSelectedFriend(friend);
            }

            @Override
            public void onFriendDeselected(UserFriends friend) {
                removeSelectedFriend(friend);
            }
        });
    }

    /**
     * Each checked friend becomes a 44dp round avatar with a 10dp right margin in the strip above
     * the list. The friend is stored in the view tag, and the right button shows the count, for
     * example the ok text followed by "(3)" after the third pick.
     */
    private void addSelectedFriend(UserFriends friend) {
        if (null != friend) {
            selectedContainer.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            final CircleImageView avatarView = new CircleImageView(this);
            avatarView.setBorderWidth(0);
            int targetSize = UIUtil.dp2px(44.0F);
            selectedContainer.addView(avatarView, new ViewGroup.MarginLayoutParams(targetSize, targetSize));
            int dp10 = UIUtil.dp2px(10.0F);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)avatarView.getLayoutParams();
            params.rightMargin = dp10;
            ImageLoader.getInstance().displayImage(friend.getUserIcon(), avatarView, UserManager.avatarOptions);
            // removeSelectedFriend later finds this avatar by comparing the user id in the tag.
            avatarView.setTag(friend);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an avatar unchecks the friend in the fragment first and then removes
                    // the avatar, so the list and the strip stay in step.
                    if (avatarView.getTag() instanceof UserFriends) {
                        UserFriends friend = (UserFriends)avatarView.getTag();
                        FriendListFragment friendListFragment = (FriendListFragment) getSupportFragmentManager()
                                .findFragmentByTag(friendFragmentTag);
                        //让FriendList的View为取消选中的状态
                        if (null != friendListFragment) {
                            friendListFragment.setUserChecked(friend.getUserId(), false);
                        }
                        //从已经选中的好友列表里面删掉这个退掉的好友
                        removeSelectedFriend(friend);
                    }
                }
            });
            //结尾滚动
            (selectedScrollView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100);
            titleBar.setRightButtonText(getString(R.string.btn_ok) + "(" + selectedContainer.getChildCount() + ")");
        }
    }

    /**
     * Removes the first avatar whose tagged user id equals the friend's. The loop breaks right
     * after the removal, so the shifted indices are never walked. An unknown friend changes
     * nothing.
     */
    private void removeSelectedFriend(UserFriends friend) {
        if (null != friend) {
            for (int i = 0; i < selectedContainer.getChildCount(); i++) {
                View view = selectedContainer.getChildAt(i);
                if (view.getTag() instanceof UserFriends) {
                    if (((UserFriends) view.getTag()).getUserId().equals(friend.getUserId())) {
                        selectedContainer.removeView(view);
                        // When the last avatar goes, the search icon returns, the strip hides and
                        // the button text drops the count.
                        if (selectedContainer.getChildCount() == 0) {
                            searchIcon.setVisibility(View.VISIBLE);
                            selectedContainer.setVisibility(View.GONE);
                            titleBar.setRightButtonText(R.string.btn_ok);
                        } else {
                            titleBar.setRightButtonText(getString(R.string.btn_ok) + "(" + selectedContainer.getChildCount() + ")");
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The group list is always put on the back stack. Pushing it also fires the back stack
     * listener, which hides the search box and clears the right button.
     */
    private void showImGroupList() {
        ImGroupListFragment imGroupListFragment = ImGroupListFragment.newInstance(isFeedShare());
        getSupportFragmentManager().beginTransaction()
                .add(fragmentContainerId, imGroupListFragment, imGroupFragmentTag)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        imGroupListFragment.setOnSelectImGroupListener(new ImGroupListFragment.OnSelectImGroupListener() {
            @Override
            public void onGroupSelected(@NonNull ImGroup group) {
                confirmSendToGroup(group);
            }
        });
    }

    private void setupSearch() {
        searchEdit.setHint(R.string.search);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For action.chat there is no header, so text is only forwarded to the friend
                // list's own search box and the adapters are never swapped.
                if ("action.chat".equals(getIntent().getAction())) {
                    FriendListFragment friendListFragment = (FriendListFragment) getSupportFragmentManager()
                            .findFragmentByTag(friendFragmentTag);
                    if (null != friendListFragment && null != friendListFragment.getSearchEdit()) {
                        friendListFragment.getSearchEdit().setText(s);
                    }
                } else {
                    FriendListFragment friendListFragment = (FriendListFragment) getSupportFragmentManager()
                            .findFragmentByTag(friendFragmentTag);
                    // Whenever a friend list fragment is present, it does its own filtering; this
                    // activity's list is only filtered when no such fragment exists.
                    if (null != friendListFragment && null != friendListFragment.getSearchEdit()) {
                        friendListFragment.getSearchEdit().setText(s);
                    } else {
                        //有输入，显示search adapter
                        if (s.length() > 0) {
                            if (null == searchAdapter) {
                                searchAdapter = new SearchContactAdapter();
                            }
                            String filter = s.toString();
                            // Friends are filtered by the typed text. Groups are added only for
                            // the three share actions; otherwise imGroups stays null for the
                            // adapter.
                            List<UserFriends> userFriends = UserManager.getInstance(SelectFriendActivity.this).searchFriends(filter);
                            List<ImGroup> imGroups = null;

                            //过滤群
                            boolean useImGroup = false;
                            useImGroup = useImGroup || "action.share.ptf".equals(getIntent().getAction());
                            useImGroup = useImGroup || "action.share.general".equals(getIntent().getAction());
                            useImGroup = useImGroup || "action.share.feed".equals(getIntent().getAction());

                            if (useImGroup) {
                                // Loads only groups whose type equals the EGroupType.GROUP value
                                // before filtering by name in memory.
                                String whereStr = "WHERE T.GROUP_TYPE=" + EGroupType.GROUP.getTypeValue();
                                imGroups = PrivateDBHelper.getInstance(mActivity).getImGroupDao().queryRaw(whereStr);

                                if (JFUtils.getSize(imGroups) > 0) {
                                    boolean feedShare = isFeedShare();
                                    String myImId = mApplication.getMyInfo().getImId();
                                    List<ImGroup> filteredImGroups = new ArrayList<>(imGroups.size());
                                    for (ImGroup imGroup : imGroups) {
                                        // A group matches when its lower-cased name contains the
                                        // lower-cased filter, so "ab" matches a group called "My
                                        // ABC". During a feed share, only groups whose owner id
                                        // equals the current user's IM id are kept.
                                        if (imGroup.getGroupName().toLowerCase().contains(filter.toLowerCase())) {
                                            if (feedShare) {
                                                if (TextUtils.equals(imGroup.getOwnerId(), myImId)) {
                                                    filteredImGroups.add(imGroup);
                                                }
                                            } else {
                                                filteredImGroups.add(imGroup);
                                            }
                                        }
                                    }
                                    imGroups = filteredImGroups;
                                }
                            }

                            searchAdapter.updateData(filter, userFriends, imGroups);
                            // The header is detached before the search adapter is set, so results
                            // start at the first row without the friend and group entries above
                            // them.
                            if (headerAdded) {
                                recentList.removeHeaderView(headerView);
                                headerAdded = false;
                            }
                            recentList.setAdapter(searchAdapter);
                        }
                        //无输入，显示默认的adapter
                        else if (!headerAdded) {
                            recentList.addHeaderView(headerView, null, false);
                            recentList.setAdapter(recentAdapter);
                            headerAdded = true;
                        }
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because the watcher has already filtered
                // on each keystroke; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the recent adapter on the UI thread from the loaded holders. Holders of type 0 that
     * carry a conversation are considered; others are skipped.
     */
    private void loadRecentConversations(final List<ConversationHolder> conversationHolders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (JFUtils.getSize(conversationHolders) > 0) {
                    List<EMConversation> conversations = new ArrayList<>(conversationHolders.size());

                    for (ConversationHolder holder : conversationHolders) {
                        if (holder.getConversationType() == 0) {
                            if (null != holder.getConversation()) {
                                EMConversation conversation = holder.getConversation();

                                // Single chats are always kept. Group chats are kept only when the
                                // group entry is shown, and during a feed share only when the
                                // group is in the local database and owned by the current user.
                                if (!HXUtil.isGroupConversation(mApplication, conversation)) {
                                    conversations.add(conversation);
                                } else {
                                    if (isImGroupEntryShown()) {
                                        //分享动态时只保留自己是群主的群组
                                        if (!isFeedShare()) {
                                            conversations.add(conversation);
                                        } else {
                                            String myImId = mApplication.getMyInfo().getImId();
                                            ImGroup imGroup = PrivateDBHelper.getInstance(mApplication)
                                                    .getImGroupDao().load(conversation.conversationId());
                                            if (null != imGroup && TextUtils.equals(imGroup.getOwnerId(), myImId)) {
                                                conversations.add(conversation);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    recentAdapter = new RecentContactAdapter(SelectFriendActivity.this, conversations);
                } else {
                    // With no holders, an empty adapter is still set, so the list shows no rows
                    // instead of keeping an earlier adapter.
                    recentAdapter = new RecentContactAdapter(SelectFriendActivity.this, new ArrayList<EMConversation>());
                }
                recentList.setAdapter(recentAdapter);
            }
        });
    }

    //各种显示判断

    private boolean shouldShowHeader() {
        return !"action.chat".equals(getIntent().getAction()); //聊天请求不显示选择其他联系人的选择项
    }

    /**
     * True for action.chat and the three share actions, so the friend entry is hidden for any
     * other action.
     */
    private boolean isFriendEntryShown() {
        //聊天 选择好友时显示 选择好友 的入口
        boolean result = "action.chat".equals(getIntent().getAction());
        //分享时 分享界面中显示 选择好友 的入口
        result = result || "action.share.general".equals(getIntent().getAction());
        result = result || "action.share.ptf".equals(getIntent().getAction());
        result = result || "action.share.feed".equals(getIntent().getAction());
        return result;
    }

    /**
     * The general share offers groups to everyone. The ptf and feed shares offer them only when
     * the current user's uType equals 2.
     */
    private boolean isImGroupEntryShown() {
        return "action.share.general".equals(getIntent().getAction()) ||
                ("action.share.ptf".equals(getIntent().getAction()) && mApplication.getMyInfo().getuType() == 2) ||
                ("action.share.feed".equals(getIntent().getAction()) && mApplication.getMyInfo().getuType() == 2);
    }

    private boolean isFeedShare() {
        return "action.share.ptf".equals(getIntent().getAction())
                || "action.share.feed".equals(getIntent().getAction());
    }

    private boolean isMultiSelect() {
        return false;
    }

    /**
     * The three share actions ask for confirmation before returning; chat and other actions return
     * as soon as an item is picked.
     */
    private boolean needsConfirm() { //分享时需要确认
        return "action.share.general".equals(getIntent().getAction())
                || "action.share.ptf".equals(getIntent().getAction())
                || "action.share.feed".equals(getIntent().getAction());
    }

    @Override
    public void onBackPressed() {
        // Pops a friend or group fragment that was put on the back stack; when nothing can be
        // popped, the default Back closes the activity.
        if (!getSupportFragmentManager().popBackStackImmediate()) { //可能弹出群聊列表
            super.onBackPressed();
        }
    }

    //选择好友 操作

    private void confirmSendToFriend(final UserFriends friend) {
        // The dialog text is the confirm prefix followed by the friend's cmnt, or the nickname
        // when cmnt is empty.
        if (needsConfirm()) {
            String friendName = friend.getCmnt();
            if (TextUtils.isEmpty(friendName)) {
                friendName = friend.getNickname();
            }
            (new CommonDialog.Builder(this)).setContent(getString(R.string.select_friend_confirm_send) + friendName)
                    .setConfirmTextRes(R.string.btn_ok)
                    .setCancelTextRes(R.string.btn_cancel)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the positive button continues; cancel just dismisses and keeps
                            // the user on this screen.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                onFriendSelected(friend);
                            }
                        }
                    }).show();
        } else {
            onFriendSelected(friend);
        }
    }

    private void confirmSendToGroup(@NonNull final ImGroup group) {
        if (needsConfirm()) {
            new CommonDialog.Builder(this)
                    .setContent(getString(R.string.select_friend_confirm_send) + group.getGroupName())
                    .setConfirmTextRes(R.string.btn_ok)
                    .setCancelTextRes(R.string.btn_cancel)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // As with friends, only the positive button goes on to return the
                            // group.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                onGroupSelected(group);
                            }
                        }
                    }).show();
        } else {
            onGroupSelected(group);
        }
    }

    private void onFriendSelected(UserFriends friend) {
        // Stored before any fetch, so the UserEvent reply can be matched against this friend.
        selectedFriend = friend;
        String action = getIntent().getAction();
        // For these four actions, a friend without an IM id needs fresh user info first. The fetch
        // is asynchronous, and the wait dialog stays up until the UserEvent reply arrives. For
        // example, action.chat with an empty imId waits, while a friend that already has an imId
        // finishes at once.
        if (("action.share.general".equals(action) || "action.share.ptf".equals(action)
                || "action.chat".equals(action) || "action.share.feed".equals(action))
                && TextUtils.isEmpty(friend.getImId())) {
            //请求最新的用户信息
            showWaitDialog();
            UserManager userManager = UserManager.getInstance(this);
            userManager.fetchUserInfoByFlag(friend.getUserId(), 40960L);
        } else {
            finishWithResult();
        }
    }

    private void onGroupSelected(ImGroup group) {
        // finishWithResult checks selectedFriend first, so this group is returned only while no
        // friend is held.
        selectedGroup = group;
        finishWithResult();
    }

    /**
     * Handles only eventType 259; the wait dialog is dismissed for any such event. Sub-type 0
     * carries the fetched JFUserInfoVo; any other sub-type is an error shown with its code and
     * text.
     */
    public void onEventMainThread(UserEvent event) {
        if (event.eventType == 259) {
            dismissWaitDialog();

            if (event.eventSubType == 0) {
                JFUserInfoVo userInfo = (JFUserInfoVo) event.extraOne;
                if (null != userInfo && null != selectedFriend) {
                    // A reply for a different user id is ignored, leaving the current selection
                    // waiting.
                    if (userInfo.getUserId() == selectedFriend.getUserId().longValue()) {
                        // The fetched IM id is copied into the held friend, so the JSON returned
                        // to the caller carries it.
                        selectedFriend.setImId(userInfo.getImId());
                        // For action.chat and the share actions the updated friend closes the
                        // screen with a result.
                        if ("action.chat".equals(getIntent().getAction()) || needsConfirm()) {
                            //聊天时验证IM ID
                            finishWithResult();
                        }
                    }
                }
            } else {
                // Clearing the friend after a failed fetch keeps a later Back or group choice from
                // returning it.
                selectedFriend = null;
                JFUtils.showErrorTip(this, event.eventSubType, event.text);
            }
        }
    }

    /**
     * Returns the friend if one is held, otherwise the group, and otherwise a canceled result; the
     * activity closes in every case.
     */
    private void finishWithResult() {
        if (null != selectedFriend) {
            Intent data = new Intent();
            data.putExtra("result_is_group", false);
            data.putExtra("result", GsonManager.getGson().toJson(selectedFriend));
            setResult(RESULT_OK, data);
        } else if (null != selectedGroup) {
            Intent data = new Intent();
            data.putExtra("result_is_group", true);
            data.putExtra("result", GsonManager.getGson().toJson(selectedGroup));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

}
