/*
 * Shows the local friend list with an alphabetic side index and a search field, in one of three
 * modes chosen by the action argument. Mode 0 adds fixed header rows, opens profiles and refreshes
 * from the server. Mode 1 reports a tapped friend, and mode 2 reports checks through the adapter's
 * multi-select callback. Data flows from UserManager's stored friends through loadFriends into a
 * new UserFriendAdapter, and a UserEvent with type 257 and subtype 0 triggers the next reload. Two
 * requests toggle the optional header rows, and in group-select mode a back-stack listener swaps
 * the ViewSwitcher while a group list is stacked above.
 */
package com.valbetor.android.valbetor.circle.root.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.adapter.UserFriendAdapter;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserActivity3;
import com.valbetor.android.valbetor.main.im.fragment.ImGroupListFragment;
import com.valbetor.android.valbetor.main.user.activity.NewFriendsActivity;
import com.valbetor.android.valbetor.main.user.activity.SearchFriendsActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.trans.baseui.RedPoint;
import com.syteria.factory.ApiFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class FriendListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private static final String TAG = FriendListFragment.class.getSimpleName();

    private ListView listView;
    private View loadingView;
    private ViewSwitcher switcher;
    private UserFriendAdapter adapter;
    private OnSelectFriendListener selectFriendListener;
    private OnMultiSelectListener multiSelectListener;
    private RedPoint newFriendRedPoint;

    private EditText searchEdit;
    /**
     * Mode switch read in many places: 0 browses with headers, 1 picks a single friend, 2 enables
     * multi-select; other values get no item handling in onItemClick.
     */
    private int action;
    /**
     * User ids removed from the list in loadFriends; may be null when no ids were passed.
     */
    private long[] filterIds;
    private boolean showSearch;
    /**
     * When true, a group header row is added at the top and tapping it stacks an
     * ImGroupListFragment.
     */
    private boolean selectGroup;
    private boolean filterGroupOwner;
    private View groupView;
    /**
     * Both are kept so onDestroyView can unregister the listener from the same manager it was
     * added to.
     */
    private FragmentManager backStackFm;
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Set only by body-row taps in mode 0.
     */
    private UserFriends selectedFriend;//正在被选中的用户
    private View robotView, adviserView;
    private View stockBuyView;
    private View searchBar, searchButton;
    private View searchContainer;
    private View newFriendView;
    /**
     * Filled by loadIpoGeniusConfig; the fourth header row in mode 0 does nothing while it is
     * empty.
     */
    private String webUrl = "";

    /**
     * Shorthand that leaves group selection and group-owner filtering off.
     */
    public static FriendListFragment newInstance(int action, boolean showSearch, long... filterIds) {
        return newInstance(action, showSearch, false, false, filterIds);
    }

    public static FriendListFragment newInstance(int action, boolean showSearch, boolean selectGroup, boolean filterGroupOwner, long... filterIds) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putInt("action", action);
        // The filter array is stored only when non-empty, so onCreate reads null for both a null
        // and an empty varargs.
        if (filterIds != null && filterIds.length > 0) {
            args.putLongArray("filter_list", filterIds);
        }
        args.putBoolean("show_search", showSearch);
        args.putBoolean("select_group", selectGroup);
        args.putBoolean("filter_group_owner", filterGroupOwner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Falls back to the saved state only when the fragment has no arguments; newInstance
        // always sets arguments, so this applies to instances built another way.
        if (args == null) args = savedInstanceState;
        if (args != null) {
            action = args.getInt("action", 0);
            filterIds = args.getLongArray("filter_list");
            showSearch = args.getBoolean("show_search", false);
            selectGroup = args.getBoolean("select_group", false);
            filterGroupOwner = args.getBoolean("filter_group_owner", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("action", action);
        // A null filterIds is stored as is, and onCreate then reads it back as null.
        outState.putLongArray("filter_list", filterIds);
        outState.putBoolean("show_search", showSearch);
        outState.putBoolean("select_group", selectGroup);
        outState.putBoolean("filter_group_owner", filterGroupOwner);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here prevents a destroyed view's switcher from being driven by
        // later back-stack changes.
        if (backStackFm != null && backStackListener != null) {
            backStackFm.removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_friend_list;
    }

    @Override
    protected void initViews(View view) {
        // Keeps the event subscription alive while in the background, so friend reloads and
        // red-point counts still arrive when not visible.
        isKeepEventBusInBackground = true;
        searchContainer = view.findViewById(R.id.search_container);
        switcher = (ViewSwitcher) view.findViewById(R.id.friend_list_switcher);
        loadingView = view.findViewById(R.id.friends_loading);
        IndexView indexView = (IndexView) view.findViewById(R.id.friends_list);
        listView = indexView.getListView();
        listView.setSelector(R.drawable.jf_btn_withe_selector);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(false);

        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int section) {
                // The adapter works in data positions, so header rows are added before scrolling;
                // with 3 headers and a section starting at data position 5, the list selects row
                // 8. A -1 result means the section has no rows and nothing scrolls.
                if (adapter != null) {
                    int position = adapter.getPositionForSection(section);
                    if (position != -1) {
                        position += listView.getHeaderViewsCount();
                        if (position >= 0 && position < listView.getCount()) {
                            listView.setSelection(position);
                        }
                    }
                }
            }
        });
        searchBar = view.findViewById(R.id.friend_list_search_bar);
        searchEdit = (EditText) searchBar.findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.search);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typed text filters the current adapter, which loadFriends replaces, so the
                // filter always targets the newest list.
                if (adapter != null && adapter.getFilter() != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        // Other modes show an inline search bar, while mode 0 shows a button that opens a separate
        // search screen instead; without showSearch neither appears.
        if (showSearch && action != 0) {
            searchBar.setVisibility(View.VISIBLE);
        } else if (showSearch && action == 0) {
            searchButton = view.findViewById(R.id.search);
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    startActivity(new Intent(baseActivity, SearchFriendsActivity.class));
                }
            });

        }
        // Header order fixes the tap positions used in onItemClick: 0 new friends, 1 robot, 2
        // adviser, and a possible stock-buy row added later at 3.
        if (action == 0) {
            LayoutInflater inflater = LayoutInflater.from(baseActivity);
            newFriendView = inflater.inflate(R.layout.user_friends_item_new_friend, listView, false);
            newFriendRedPoint = (RedPoint) newFriendView.findViewById(R.id.num);
            robotView = inflater.inflate(R.layout.user_friends_item_robot, listView, false);
            adviserView = inflater.inflate(R.layout.user_friends_item_adviser, listView, false);
            stockBuyView = inflater.inflate(R.layout.user_friends_item_new_stock_buy, listView, false);
            listView.addHeaderView(newFriendView, null, true);
            listView.addHeaderView(robotView, null, true);
            listView.addHeaderView(adviserView, null, true);
        }
        // In modes 1 and 2 no other headers exist, so the group row sits at position 0, which is
        // what onItemClick tests for.
        if (selectGroup) {
            groupView = LayoutInflater.from(baseActivity).inflate(R.layout.user_friends_item_group, listView, false);
            listView.addHeaderView(groupView, null, true);
            tintGroupTitle(groupView);

            final FragmentManager fm = getFragmentManager();
            backStackFm = fm;
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // The listener can fire after the fragment is detached, when
                    // getFragmentManager() returns null.
                    if (getFragmentManager() == null) return;
                    List<Fragment> fragmentList = getFragmentManager().getFragments();
                    boolean hasGroup = false;
                    if (JFUtils.getListSize(fragmentList) > 0) {//判断fragment栈中是否有群列表fragment
                        for (Fragment f : fragmentList) {
                            if (f instanceof ImGroupListFragment) {
                                hasGroup = true;
                                break;
                            }
                        }
                    }
                    // Child 1 is shown while any ImGroupListFragment remains in the manager, and
                    // popping the last one returns to the friend list at child 0.
                    switcher.setDisplayedChild(hasGroup ? 1 : 0);
                }
            };
            fm.addOnBackStackChangedListener(backStackListener);
        }
        // An empty adapter is attached so the list and search work before loadFriends replaces it
        // with real data.
        adapter = new UserFriendAdapter(baseActivity, null);
        if (action == 2) {
            adapter.setMultiSelectMode(true);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adviser row starts hidden and only loadMediaShow can reveal it.
        if (adviserView != null) {
            adviserView.setVisibility(View.GONE);
        }
    }

    private void tintGroupTitle(View view) {
        if (view != null) {
            int themeColor = themeManager.getThemeColor(getContext(), ThemeItems.FRIEND_ACTION_TXT_COLOR);
            TextView titleTxt = (TextView) view.findViewById(R.id.title);
            titleTxt.setTextColor(themeColor);
        }
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    /**
     * Outside mode 2, or before initViews has built the adapter, callers get a new empty list
     * rather than null.
     */
    public Collection<Long> getSelectedUserIds() {
        if (action == 2 && adapter != null) {
            return adapter.getSelectedUserIds();
        } else {
            return new ArrayList<>();
        }
    }

    public void setSelectedIds(Set<Long> selectedIds) {
        if (action == 2 && adapter != null) {
            adapter.setDisabledUserIds(selectedIds);
        }
    }

    public void setDisabledIds(Set<Long> disabledIds) {
        if (action == 2 && adapter != null) {
            adapter.setPreselectedUserIds(disabledIds);
        }
    }

    /**
     * Unlike its neighbours this has no mode or null check, so it needs initViews to have run
     * first.
     */
    public void setUserChecked(long userId, boolean checked) {
        adapter.setUserSelected(userId, checked);
    }

    @Override
    protected void initData() {
        // Read before loadFriends, which hides the loading view; this records whether any friends
        // had been shown before this call.
        boolean loading = loadingView.getVisibility() == View.VISIBLE;
        loadFriends();

        // 用户列表显示加载标志，并主动从服务器拉取好友列表
        if (action == 0 || loading) {
            // Fetches with the locally stored friends version; mode 0 always fetches, other modes
            // only on a first load.
            UserManager.getInstance(baseActivity)
                    .fetchFriends(PrivateDBHelper.getInstance(baseActivity).getFriendsVersion());
        }
        // Both requests finish asynchronously and only change header rows, so they run after the
        // local list is already shown.
        loadIpoGeniusConfig();
        loadMediaShow();
    }

    public void onEventMainThread(@NonNull UserEvent event) {
        // Every UserEvent dismisses the host's wait dialog, including event types this switch
        // ignores.
        baseActivity.dismissWaitDialog();

        switch (event.eventType) {
            case 257:
                handleUserEvent(event);
                break;

            case 307:
                // 更新新朋友红点数量
                if (event.eventSubType == 0) {
                    // For subtype 0 the extra payload is treated as a list of invitations, and its
                    // size becomes the badge count; a null list clears it to 0.
                    List<?> invites = (List<?>) event.extraOne;
                    int count = invites != null ? invites.size() : 0;
                    setNewFriendCount(count);
                }
                break;
        }
    }

    private void handleUserEvent(@NonNull UserEvent event) {
        switch (event.eventSubType) {
            // Success: the friends are reread from local storage and the adapter is rebuilt.
            case 0:
                loadFriends();
                break;

            // Subtype -7 is dropped silently, without reloading or showing an error.
            case -7:
                break;

            // Any other subtype goes to the shared error handler with the event's text.
            default:
                JFUtils.handleErrorCode(baseActivity, event.eventSubType, event.text);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 主动从服务器拉取好友列表
        if (action == 0) {
            UserManager.getInstance(baseActivity).fetchFriends(PrivateDBHelper.getInstance(baseActivity).getFriendsVersion());
        }
    }

    private void setNewFriendCount(int count) {
        if (newFriendRedPoint != null) {
            newFriendRedPoint.setNum(count);
        }
    }

    private void loadFriends() {
        List<UserFriends> friends = UserManager.getInstance(baseActivity).listValidFriends();
        // Sorting needs at least two entries; null and single-item lists skip it.
        if (friends != null && friends.size() > 1) {
            Collections.sort(friends, new Comparator<UserFriends>() {
                @Override
                public int compare(UserFriends left, UserFriends right) {
                    // Friends sort by first letter only, with "#" ahead of all others and null
                    // treated as empty, so letters B, #, A come out as #, A, B. Names sharing a
                    // letter compare equal and keep their order, since Collections.sort is stable.
                    if (TextUtils.equals(left.getFirstLetter(), right.getFirstLetter())) return 0;
                    if (TextUtils.equals(left.getFirstLetter(), "#")) return -1;
                    if (TextUtils.equals(right.getFirstLetter(), "#")) return 1;
                    String lev = left.getFirstLetter() != null ? left.getFirstLetter() : "";
                    String rev = right.getFirstLetter() != null ? right.getFirstLetter() : "";
                    return lev.compareTo(rev);
                }
            });
        }
        // Every filter id scans the whole list, so with n friends and m ids this costs n times m
        // checks and removes every friend whose id matches.
        if (friends != null && filterIds != null && filterIds.length > 0) {
            for (long id : filterIds) {
                Iterator<UserFriends> ite = friends.iterator();
                while (ite.hasNext()) {
                    UserFriends user = ite.next();
                    if (id == user.getUserId()) {
                        ite.remove();
                    }
                }
            }
        }
        // A new adapter replaces the one from initViews, so multi-select mode and the listener
        // bridge must be applied again here.
        adapter = new UserFriendAdapter(baseActivity, friends);
        if (action == 2) {
            adapter.setMultiSelectMode(true);
        }
        // Adapter checks are forwarded to the outer multiSelectListener, which is read at call
        // time, so it may be set before or after loading.
        adapter.setMultiSelectListener(new UserFriendAdapter.OnMultiSelectListener() {
            @Override
            public void onFriendChecked(UserFriends friend) {
                if (multiSelectListener != null) {
                    multiSelectListener.onFriendSelected(friend);
                }
            }

            @Override
            public void onFriendUnchecked(UserFriends friend) {
                if (multiSelectListener != null) {
                    multiSelectListener.onFriendDeselected(friend);
                }
            }
        });
        // Setting a new adapter clears the previous filter, so search text typed before a reload
        // is no longer applied.
        listView.setAdapter(adapter);

        // From here on initData treats later calls as refreshes rather than a first load.
        loadingView.setVisibility(View.GONE);
    }

    public void setOnSelectFriendListener(OnSelectFriendListener listener) {
        selectFriendListener = listener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (action == 0) {
            // Taps below the header count are header rows; body rows are resolved through
            // parent.getItemAtPosition, which accounts for headers.
            if (position < listView.getHeaderViewsCount()) {
                if (position == 0) {
                    startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                } else if (position == 1) {

                    // Any exception while starting the robot chat is logged and shown as a toast
                    // instead of crashing the tap.
                    try {
                        JFUserInfoVo myInfo = application.getMyInfo();
                        String iconUrl = JFApplication.getApplication().getMyInfo().getUserIcon();
                        // Initialises the external API with the user's code, nickname and icon,
                        // then sets its sizes and opens it with an empty argument.
                        ApiFactory.getApi().init(getActivity().getApplicationContext(), "#242426", R.drawable.nor_msg_white, myInfo.getUserCode(), myInfo.getNickname()
                                , "智能犇犇", "#ffffff", "", iconUrl, R.drawable.benben_icon, R.drawable.default_head);
                        ApiFactory.getApi().setWHControl(48, 20, 20, 14);
                        ApiFactory.getApi().openYoQuant("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(getActivity(), R.string.open_benben_error_msg);
                    }

                } else if (position == 2) {
                    startActivity(new Intent(baseActivity, AdviserActivity3.class));
                } else if (position == 3) {
                    // Ignored until loadIpoGeniusConfig has stored a non-empty URL; the skin
                    // parameter is added before the web page opens.
                    if (!TextUtils.isEmpty(webUrl)) {
                        JFNewWebViewActivity.startGoMainPage(baseActivity, UrlUtil.addSkinParam(webUrl), false);
                    }

                }
            } else {
                UserFriends user = (UserFriends) parent.getItemAtPosition(position);
                selectedFriend = user;
                if (user != null) {
                    UserInfoActivity.start(baseActivity, user.getUserId());
                }
            }
        } else if (action == 1 || action == 2) {
            // In modes 1 and 2 the only header is the group row, present only when selectGroup is
            // set.
            if (position < listView.getHeaderViewsCount()) {
                if (position == 0) {
                    // The chosen group is passed to the same selectFriendListener that receives
                    // single friend picks.
                    ImGroupListFragment fragment = ImGroupListFragment.newInstance(filterGroupOwner);
                    fragment.setOnSelectImGroupListener(new ImGroupListFragment.OnSelectImGroupListener() {
                        @Override
                        public void onGroupSelected(@NonNull ImGroup group) {
                            if (selectFriendListener != null) {
                                selectFriendListener.onGroupSelected(group);
                            }
                        }
                    });
                    // Adding to the back stack fires the back-stack listener, which switches the
                    // ViewSwitcher to the group container.
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.friend_list_extra_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            } else if (action == 1) {
                // Mode 2 body taps get no handling here; their checks arrive through the adapter's
                // multi-select callback.
                UserFriends user = (UserFriends) parent.getItemAtPosition(position);
                if (user != null && selectFriendListener != null) {
                    selectFriendListener.onFriendSelected(user);
                }
            }
        }
    }


    public void onEventMainThread(JFUserInfoVo infoVo) {
        if (null != infoVo) {
            JFUtils.handleUserInfo(baseActivity, infoVo);
        }
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    private void loadIpoGeniusConfig() {
        HttpUtils.request(baseActivity, APIConfig.buildTradeUrl("/user_api/ipo_genius_show"),
                ReqParamUtils.buildRequestWithDefaultId(new JSONObject()), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            // When isShow is true the stock-buy row is appended as the last
                            // header, which in mode 0 is position 3.
                            boolean isShow = result.optBoolean("isShow", false);
                            if (isShow && stockBuyView != null) {
                                listView.addHeaderView(stockBuyView, null, true);
                            }
                            // Stored whether or not the row is shown; optString returns an empty
                            // string when the key is missing.
                            webUrl = result.optString("url");
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg, JSONObject exception) {
                        // Failures are only logged, so the stock-buy row stays absent.
                        if (!TextUtils.isEmpty(msg)) {
                            Logger.info("FriendListFragment", msg);
                        }
                    }
                });
    }

    private void loadMediaShow() {
        HttpUtils.request(baseActivity, APIConfig.buildTradeUrl("/user_api/is_media_show"),
                ReqParamUtils.buildRequestWithDefaultId(new JSONObject()), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null && adviserView != null) {
                            // Only is_show equal to 1 reveals the adviser row; a missing key reads
                            // as 0 and keeps it hidden.
                            if (result.optInt("is_show", 0) == 1) {
                                adviserView.setVisibility(View.VISIBLE);
                            } else {
                                adviserView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg, JSONObject exception) {
                    }
                });
    }

    /**
     * Receives mode 1 picks of one friend and picks from the stacked group list.
     */
    public interface OnSelectFriendListener {
        void onFriendSelected(@NonNull UserFriends friend);

        void onGroupSelected(@NonNull ImGroup group);
    }

    /**
     * Receives check and uncheck callbacks from the adapter in mode 2.
     */
    public interface OnMultiSelectListener {
        void onFriendSelected(UserFriends friend);

        void onFriendDeselected(UserFriends friend);
    }
}
