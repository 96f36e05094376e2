/*
 * Shows a user's profile page: a header view with the user's info, a paged list of that user's
 * viewpoints, and a menu for sharing a card or setting a friend remark. On each start, loadData
 * works out the target user id and asks UserManager for the profile. The profile comes back
 * through the event-bus handlers, which call showUserInfo. A ViewPointPresenter fetches viewpoint
 * pages into viewPointListener, which replaces or appends the list depending on the
 * lastViewPointId cursor. Pull-to-refresh restarts from the first page, and load-more continues
 * from the cursor. The skipRefresh flag stops the next start from reloading while a remark update
 * is in flight.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.RecommendFriendActivity;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.root.InputActivity;
import com.valbetor.android.valbetor.main.user.adapter.UserInfoViewPointRecyclerAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter;
import com.valbetor.android.valbetor.main.user.view.IAddFriendView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 他人主页
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Anchor view for the popup built in showMoreMenu.
     */
    private ImageView menuButton;
    private UserInfoView userInfoView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private UserInfoViewPointRecyclerAdapter adapter;
    private RefreshLayout refreshLayout;
    private View emptyView;
    /**
     * A new instance is created on every loadData call, so refreshes and load-more calls go
     * through the latest one.
     */
    protected ViewPointPresenter viewPointPresenter;
    /**
     * Paging cursor: 0 means the next response replaces the list, and any other value means it is
     * appended. It holds the id of the last viewpoint received.
     */
    protected long lastViewPointId = 0;
    private Toolbar toolbar;
    private TextView titleText;
    /**
     * Resolved in loadData and overwritten by any JFUserInfoVo posted on the bus. showUserInfo
     * ignores a profile whose id differs from this value.
     */
    private long userId;
    /**
     * Stays null until a profile is shown, and is set back to null after a successful event 289.
     * Pull-to-refresh re-requests the profile only while it is null.
     */
    private JFUserInfoVo userInfo;
    /**
     * Rebuilt by showMoreMenu only when a profile is loaded. The menu rows dismiss it after
     * acting.
     */
    private PopupWindow popupWindow;
    /**
     * Created lazily on the first chart click for a user whose friend relation is not 1, then
     * reused for later clicks.
     */
    private AddFriendPresenter addFriendPresenter;
    /**
     * While true, the next onStart skips loadData and resets the flag. updateFriendRemark sets it,
     * and both of its responses clear it.
     */
    private boolean skipRefresh = false;

    /**
     * The extra key "user_id" is the first source loadData checks for the target user.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_page);

        initViews();
    }

    private void initViews() {

        // The left button closes the page and the right button opens the popup menu; both go
        // through onClick.
        findViewById(R.id.my_page_btn_left).setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.my_page_btn_right);
        menuButton.setOnClickListener(this);
        userInfoView = (UserInfoView) findViewById(R.id.my_page_user_info_view);
        userInfoView.setContext(mActivity);
        // After a friend is deleted from the header view, the profile is fetched again so the
        // header shows the new relation.
        userInfoView.setUpdateUiListener(new UserInfoView.DelFriendUpdateUiListener() {
            @Override
            public void onFriendDeleted() {
                requestUserInfo();
            }
        });

        titleText = (TextView) findViewById(R.id.home_page_title_txt);
        initToolbar();

        initRecyclerView();

        refreshLayout = (RefreshLayout) findViewById(R.id.my_user_info_refreshlayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The profile is re-requested only when none is held, but the viewpoint list
                // always restarts from the first page.
                if (userInfo == null) {
                    requestUserInfo();
                }
                refreshViewPoints();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreViewPoints();
            }
        });

        // Starts in the false state; showViewPoints later switches this to true when a page has
        // items and back to false when a page is empty.
        refreshLayout.j(false);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_page_info_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.my_home_page_recyclerview);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserInfoViewPointRecyclerAdapter(mActivity);
        adapter.setShowActions(false);
        // Friend relation type 1 opens a chat keyed by the user's IM id, with extra_from 3. Any
        // other type goes through the add-friend dialog. Clicks before a profile loads do nothing.
        adapter.setChartListener(new UserInfoViewPointRecyclerAdapter.ChartListener() {
            @Override
            public void onChartClick() {
                if (userInfo != null) {
                    if (userInfo.getRelationVO().getFriendRelationType() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ChatActivity.class);
                        intent.putExtra("extra_from", 3);
                        intent.putExtra("extra_user", userInfo == null ? null : userInfo.getImId());
                        startActivity(intent);
                    } else {
                        if (addFriendPresenter == null) {
                            // showLoading opens the wait dialog, and hideLoading re-requests the
                            // profile. The dialog is then closed on the showUserInfo path, which
                            // also refreshes the relation used by this listener.
                            addFriendPresenter = new AddFriendPresenter(mActivity, new IAddFriendView() {
                                @Override
                                public void showLoading() {
                                    showWaitDialog();
                                }

                                @Override
                                public void onFriendAdded() {

                                }

                                @Override
                                public void hideLoading() {
                                    requestUserInfo();
                                }

                                @Override
                                public void showError(int errorCode, String errorMsg) {
                                    JFUtils.showErrorMessage(mActivity, errorCode, errorMsg);
                                }
                            });
                        }
                        addFriendPresenter.showAddFriendDialog(userId, -1L);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Shown or hidden by showViewPoints and checked by showUserInfo before it closes the wait
        // dialog.
        emptyView = findViewById(R.id.my_page_data_empty);
        ((TextView)findViewById(R.id.data_empty_txt)).setText(R.string.no_viewpoint);
        ((ImageView)findViewById(R.id.data_empty_img)).setImageResource(R.drawable.data_empty);
    }

    /**
     * Runs on every start, including returns from chat, input or share screens, so the profile and
     * first viewpoint page are reloaded each time unless skipRefresh is set.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!skipRefresh) {
            loadData();
        } else {
            skipRefresh = false;
        }
    }

    /**
     * Id resolution order: the long "user_id" extra, then the id inside a serialized "user_info"
     * extra, then the signed-in user. For example, start(ctx, 42) gives 42, and an intent with
     * neither extra gives the user's own id.
     */
    protected void loadData() {
        long userId = getIntent().getLongExtra("user_id", -1L);
        if (userId == -1) {
            JFUserInfoVo userInfoVo = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
            if (userInfoVo != null) {
                userId = userInfoVo.getUserId();
            }
        }
        this.userId = userId == -1 ? JFApplication.getApplication().getMyInfo().getUserId() : userId;
        // View mode 0 is used for the signed-in user's own page and 1 for anyone else.
        if (JFUtils.isMyself(this.userId)) {
            adapter.setViewMode(0);
        } else {
            adapter.setViewMode(1);
        }

        // Seeds a single placeholder Object as the first list item. showViewPoints keeps exactly
        // one placeholder ahead of the viewpoints, so the list is never empty after this point.
        if (viewPointItems.size() == 0) {
            viewPointItems.add(new Object());
            adapter.setItems(viewPointItems);
        }
        requestUserInfo();
        // A fresh presenter is created and the listener is attached before the first fetch so the
        // first page's callback is received.
        viewPointPresenter = new ViewPointPresenter(mActivity);
        viewPointPresenter.setListListener(viewPointListener);
        refreshViewPoints();
    }

    /**
     * Shows the wait dialog unless a pull-to-refresh is already running. The profile arrives later
     * as a UserEvent, not as a return value.
     */
    public void requestUserInfo() {
        if (refreshLayout.getState() != RefreshState.Refreshing) {
            showWaitDialog();
        }
        UserManager.getInstance(mActivity).fetchUserInfoByFlag(userId, 446676566015L);
    }

    /**
     * Shared by the toolbar buttons and the two popup rows. The popup rows dismiss the popup after
     * acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_page_btn_left:
                finish();
                break;
            case R.id.my_page_btn_right:
                showMoreMenu();
                break;
            case R.id.my_page_menu_recommend_ll:
                shareCard();
                popupWindow.dismiss();
                break;
            case R.id.my_page_menu_note_ll:
                // Opens the input screen pre-filled with the current remark. In onActivityResult,
                // request code 1 reads the "result" string and sends it as the new remark.
                InputActivity.launch(mActivity, getString(R.string.set_remark), userInfo.getCmnt(), 20, "", 1);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * For event type 259, subtype 0 carries the profile in extraOne, and any other subtype is
     * treated as an error code. For type 289, subtype 0 restores the add-friend button, removes
     * the friend through UserManager and clears the held profile.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 259:
                switch (event.eventSubType) {
                    case 0:
                        // This local shadows the field; showUserInfo is what stores the profile
                        // into the field.
                        JFUserInfoVo userInfo = (JFUserInfoVo) event.extraOne;
                        if (userInfo != null) {
                            showUserInfo(userInfo);
                        }
                        break;
                    default:
                        dismissWaitDialog();
                        JFUtils.handleError(this, event.eventSubType, event.text);
                        break;
                }
                break;
            case 289:
                switch (event.eventSubType) {
                    case 0:
                        dismissWaitDialog();
                        userInfoView.showAddFriendButton();
                        UserManager.getInstance(mApplication).deleteUserFriend(userId);
                        // Clearing the profile makes the next pull-to-refresh request it again.
                        userInfo = null;
                        break;
                    default:
                        dismissWaitDialog();
                        JFUtils.handleError(this, event.eventSubType, event.text);
                        break;
                }
                break;
        }
    }

    /**
     * Any JFUserInfoVo posted on the bus replaces both the profile and the target id. Later
     * profiles for the previous id are then ignored by showUserInfo.
     */
    public void onEventMainThread(JFUserInfoVo event) {
        if (event != null) {
            userInfo = event;
            userId = userInfo.getUserId();
        }
    }

    /**
     * Type 12 with subtype 0 resets the media relation to 0, clears the remark and re-renders,
     * which drops a remark-based title. Type 11 shows a toast and the attention button and sets
     * the media relation to 1. That value makes showMoreMenu show the remark row.
     */
    public void onEventMainThread(AdviserEvent event) {
        if (event.eventType == 12) {
            if (event.eventSubType == 0 && userInfo != null) {
                userInfo.getRelationVO().setMediaRelationType(0);
                userInfo.setCmnt("");
                showUserInfo(userInfo);
            }
        }

        if (event.eventType == 11) {
            CommonUtils.showNewToast(mActivity, R.string.fav_cancle);
            userInfoView.showAttentionedButton();
            if (userInfo != null) {
                userInfo.getRelationVO().setMediaRelationType(1);
            }
        }

    }

    /**
     * Closes the wait dialog and the refresh header only once the list has items or the empty view
     * is visible. It then drops null profiles and profiles for a different user before storing and
     * rendering the new one.
     */
    private void showUserInfo(JFUserInfoVo userInfo) {
        if (adapter.getItemCount() > 0 || emptyView.getVisibility() == View.VISIBLE) {
            dismissWaitDialog();
            // 下拉刷新停止刷新并复位
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.o();
            }
        }
        if (userInfo == null || userId != userInfo.getUserId()) {
            return;
        }
        this.userInfo = userInfo;
        adapter.setUserInfo(this.userInfo);

        // Title choice for another user: the remark if set, else the nickname, else "TA". For
        // example, remark "" and nickname "Li" gives "Li". The signed-in user's own page always
        // uses the title_my string.
        String title = "TA";
        if (JFUtils.isMyself(userId)) {
            title = UIUtil.getString(R.string.title_my);
            userInfoView.setMyPage(true);
        } else {
            if (TextUtils.isEmpty(this.userInfo.getCmnt())) {
                if (!TextUtils.isEmpty(this.userInfo.getNickname())) {
                    title = this.userInfo.getNickname();
                }
            } else {
                title = this.userInfo.getCmnt();
            }
        }
        titleText.setText(getString(R.string.title_user_info, title));
        userInfoView.setUser2(userInfo);
    }

    /**
     * Errors on the first page are not reported here. Only load-more failures call n() and show
     * the error. The hasMore and unread callbacks are ignored.
     */
    private ViewPointPresenter.GetViewPointListListener viewPointListener = new ViewPointPresenter.GetViewPointListListener() {

        @Override
        public void onListLoaded(List<ViewPointVo> viewPointDatas, boolean parentStopped) {
            if (lastViewPointId == 0) {
                showViewPoints(viewPointDatas);
            } else {
                appendViewPoints(viewPointDatas);
            }
        }

        @Override
        public void onHasMore(boolean hasMore) {
        }

        @Override
        public void onUnreadNum(long unreadNum) {
        }

        @Override
        public void onError(int errorCode, String errorMsg, boolean parentStopped) {
            if (lastViewPointId != 0) {
                refreshLayout.n();
                JFUtils.handleError(mActivity, errorCode, errorMsg);
            }
        }
    };

    /**
     * Resetting the cursor to 0 before fetching makes the listener replace the list rather than
     * append to it.
     */
    protected void refreshViewPoints() {
        lastViewPointId = 0;
        viewPointPresenter.fetchViewPointList(userId, lastViewPointId, true);
    }

    protected void loadMoreViewPoints() {
        viewPointPresenter.fetchViewPointList(userId, lastViewPointId, true);
    }

    /**
     * Shared with the adapter through setItems. Index 0 is the placeholder added in loadData.
     */
    private List<Object> viewPointItems = new ArrayList<>();
    /**
     * Closes the wait dialog and the refresh header only if the profile has already arrived.
     * Otherwise showUserInfo does it when the profile lands.
     */
    protected void showViewPoints(List<ViewPointVo> viewPointDatas) {
        if (userInfo != null) {
            dismissWaitDialog();
            // 下拉刷新停止刷新并复位
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.o();
            }
        }
        if (viewPointDatas != null && viewPointDatas.size() >= 1) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.j(true);
            // A page of fewer than 20 items, for example 7, also calls g(true); a full page of 20
            // does not.
            if (viewPointDatas.size() < 20) {
                refreshLayout.g(true);
            }
            // Keeps the single placeholder and drops the previous viewpoints. With exactly one
            // item there is nothing old to remove.
            if (viewPointItems.size() > 1) {
                viewPointItems.clear();
                viewPointItems.add(new Object());
            }
            viewPointItems.addAll(viewPointDatas);
            adapter.setItems(viewPointItems);
            // The last item's id becomes the cursor for the next load-more. An empty page leaves
            // the cursor unchanged.
            lastViewPointId = viewPointDatas.get(viewPointDatas.size() - 1).getViewpointId();
        } else {
            refreshLayout.j(false);
        }
    }

    /**
     * Always calls n() first. A null page or a page of fewer than 20 items also calls g(true), and
     * the new items are added after the existing ones.
     */
    protected void appendViewPoints(List<ViewPointVo> viewPointDatas) {
        refreshLayout.n();
        if (viewPointDatas == null || viewPointDatas.size() < 20) {
            refreshLayout.g(true);
        }
        List<Object> items = new ArrayList<>();
        if (viewPointDatas != null && viewPointDatas.size() > 0) {
            items.addAll(viewPointDatas);
        }
        adapter.addItems(items);
        // Guarded so a null or empty page leaves the cursor unchanged, and the next load-more
        // repeats the same request.
        if (!items.isEmpty()) {
            lastViewPointId = viewPointDatas.get(viewPointDatas.size() - 1).getViewpointId();
        }
    }

    /**
     * Only request code 1 with RESULT_OK is handled; it sends the returned text as the friend
     * remark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String result = data.getStringExtra("result");
                    updateFriendRemark(result);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets skipRefresh before the request so the next start does not reload. On success, the
     * remark is applied locally and showUserInfo rebuilds the title without a new fetch.
     */
    private void updateFriendRemark(final String remark) {
        skipRefresh = true;
        showWaitDialog();
        JSONObject body = new JSONObject();
        ReqParamUtils.putLong(body, "tarUserId", userId);
        ReqParamUtils.putString(body, "cmnt", remark);
        body = ReqParamUtils.buildRequestWithDefaultId(body);
        // The request body carries the target user id and the new remark under the keys
        // "tarUserId" and "cmnt".
        String url = APIConfig.buildTradeUrl("/user_api/set_friend_cmnt");
        HttpUtils.request(mApplication, url, body, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject data) {
                skipRefresh = false;
                dismissWaitDialog();
                userInfo.setCmnt(remark);
                showUserInfo(userInfo);
            }

            @Override
            public void onFailure(int code, String msg, JSONObject data) {
                skipRefresh = false;
                dismissWaitDialog();
                JFUtils.handleError(mActivity, code, msg);
            }
        });
    }

    /**
     * Builds a share card from the profile. The URL gets the user id through the %1s placeholder,
     * the title uses the nickname, and the summary uses the user code or a fallback text when the
     * code is empty. Five channels are offered.
     */
    private void shareCard() {
        ShareInfo shareInfo = new ShareInfo(0);
        String url = String.format(APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"), userId);
        String title = UIUtil.formatString(R.string.add_wx_friend_title, new Object[]{userInfo.getNickname()});
        String text = TextUtils.isEmpty(userInfo.getUserCode()) ? getString(R.string.add_wx_friend_desc2) :
                UIUtil.formatString(R.string.add_wx_friend_desc, new Object[]{userInfo.getUserCode()});
        shareInfo.setTitle(title).setUrl(url).setImagePath(userInfo.getUserIcon()).setSummary(text);
        List<String> shareIndexs = new ArrayList<>(5);
        shareIndexs.add("friend");
        shareIndexs.add("wechat");
        shareIndexs.add("timeline");
        shareIndexs.add("qq");
        shareIndexs.add("clipboard");
        ShareUtils.share(mActivity, shareInfo, shareIndexs, new ShareUtils.OnShareListener() {

            @Override
            public boolean onChannelSelected(DialogInterface dialog, String which) {
                // Only "friend" is handled here, and returning true for it reports the selection
                // as handled. Every other channel returns false.
                switch (which) {
                    case "friend":
                        // Visitors get no request. Others first ask the server whether this user
                        // can be recommended.
                        if (!JFUtils.isVisitor(mActivity)) {
                            showWaitDialog();
                            JSONObject body = new JSONObject();
                            ReqParamUtils.putLong(body, "tarUserId", userId);
                            body = ReqParamUtils.buildRequestWithDefaultId(body);
                            String url = APIConfig.buildTradeUrl("/user_api/is_friend_recommend");
                            HttpUtils.request(mActivity, url, body, new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    dismissWaitDialog();
                                    // The recommend screen opens only when the server answers with
                                    // "isRcd" equal to "Y". Any other answer closes the dialog and
                                    // does nothing more.
                                    if (data != null && TextUtils.equals(data.optString("isRcd"), "Y")) {
                                        Intent intent = new Intent(mActivity, RecommendFriendActivity.class);
                                        intent.putExtra("user_id", userInfo);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg, JSONObject data) {
                                    dismissWaitDialog();
                                    JFUtils.handleError(mActivity, code, msg);
                                }
                            });
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Media relation 0 or 2 hides the remark row and uses a 142x48 dp window. Any other value
     * shows both rows in a 142x100 dp window. A friend relation of 1 then makes the remark row
     * visible again. With no profile loaded, a window from an earlier call is shown again if one
     * exists; otherwise nothing appears.
     */
    private void showMoreMenu() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.home_page_right_menu_pop_layout, null);
        LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.my_page_menu_recommend_ll);
        LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.my_page_menu_note_ll);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        if (userInfo != null) {
            switch (userInfo.getRelationVO().getMediaRelationType()) {
                case 0:
                case 2:
                    layout2.setVisibility(View.GONE);
                    popupWindow = new PopupWindow(contentView, UIUtil.dpToPx(142.0F), UIUtil.dpToPx(48.0F));//popwidow 高度
                    break;
                default:
                    layout2.setVisibility(View.VISIBLE);
                    popupWindow = new PopupWindow(contentView, UIUtil.dpToPx(142.0F), UIUtil.dpToPx(100.0F));//popwidow 高度
                    break;
            }
            if (layout2.getVisibility() == View.GONE
                    && userInfo.getRelationVO().getFriendRelationType() == 1) {
                layout2.setVisibility(View.VISIBLE);
            }
        }
        if (popupWindow != null) {
            // Focusable and outside-touchable settings let a tap outside the window or the back
            // key dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // Shifts the popup left by the button's measured width and 10 px down from the
            // button's bottom edge.
            popupWindow.showAsDropDown(menuButton, (-menuButton.getMeasuredWidth()), 10);
        }
    }
}
