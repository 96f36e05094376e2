/*
 * Shows the user's phone-contact friends in a paged list with pull-to-refresh and load-more, and
 * sends friend requests. initData uploads the contacts and shows cached friends at once. The
 * upload result (event 273) starts a refresh, and its result (event 293) replaces the list and
 * rewrites the cache. Load-more appends the next page, keyed by the last item's status and contId.
 * pageType, lastStatus and lastContId hold the parameters of the request in flight, and isLoading
 * blocks a second request until a result arrives. Confirming dialog type 3 sends an add request
 * and marks that friend as waiting for verification, and event 272 reports the outcome.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.user.adapter.UserFriendsForLocalAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFFriendsForLocalRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.ContactHelper;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 朋友-通讯录朋友页面
 */
public class UserFriendsForLocalActivity extends BaseTitleBarActivity {

    private RefreshAndLoadView refreshLoadView = null;
    private UserFriendsForLocalAdapter friendsAdapter = null;
    private EmptyTipsView emptyTipsView = null;

    /**
     * Besides being sent, this value tells handleLocalFriendsResult whether to replace or append.
     * It is only changed while no request is pending.
     */
    private String pageType = "0"; // 0:刷新，1：加载下一页
    private String pageSize = "20";
    /**
     * lastStatus and lastContId identify the last loaded item as the paging cursor; both are empty
     * for a first-page request.
     */
    private String lastStatus = "";
    private String lastContId = "";

    private String searchType = "0";
    private String filterType = "0";

    /**
     * Set after each request is issued, and cleared by handleLocalFriendsResult on any result,
     * including errors.
     */
    private boolean isLoading = false;

    /**
     * Passed to the adapter in initViews, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<JFFriendsForLocalRstVo> friendList = new ArrayList<JFFriendsForLocalRstVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers only once, so the UserEvent and DialogEvent handlers below receive events;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_friends_for_local;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.check_my_connetion);

        ListView friendListView = (ListView) UIUtil.findView(getContentView(),
                R.id.user_friend_list_view);
        refreshLoadView = (RefreshAndLoadView) findViewById(R.id.user_friends_for_local_refreshlist);
        friendsAdapter = new UserFriendsForLocalAdapter(this, friendList);
        friendListView.setAdapter(friendsAdapter);

        emptyTipsView = (EmptyTipsView) findViewById(R.id.user_friends_for_local_empty);
        emptyTipsView.setStyle(9);
        emptyTipsView.refreshView();

        refreshLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores the gesture while a page request is pending, so only one request runs at
                // a time.
                if (isLoading) {
                    return;
                }
                // A refresh always asks for the first 20 items with an empty cursor.
                pageType = "0";
                pageSize = "20";
                lastStatus = "";
                lastContId = "";
                UserManager.getInstance(UserFriendsForLocalActivity.this).getUserTelcontact(
                        pageType, pageSize, lastStatus, lastContId);
                isLoading = true;
            }
        });

        refreshLoadView.setIsEnableLoading(true);
        refreshLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (isLoading) {
                    return;
                }
                // When the list is empty, the previous pageType and cursor are kept. For example,
                // after a refresh they are still "0" and "", so load-more repeats a first-page
                // request whose result replaces the list.
                int count = friendsAdapter.getCount();
                if (count != 0) {
                    pageType = "1";
                    pageSize = "20";
                    // With 20 items loaded, item 19's status and contId become the cursor for the
                    // next 20.
                    lastStatus = ((JFFriendsForLocalRstVo) friendsAdapter.getItem(count - 1)).getStatus();
                    lastContId = ((JFFriendsForLocalRstVo) friendsAdapter.getItem(count - 1)).getContId();
                }
                UserManager.getInstance(UserFriendsForLocalActivity.this).getUserTelcontact(
                        pageType, pageSize, lastStatus, lastContId);
                isLoading = true;
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is dismissed below only when the cache has entries; otherwise the upload
        // result (event 273) dismisses it.
        showWaitDialog();

        // 上传通讯录
        UserManager.getInstance(this).uploadContacts();

        // Cached friends are shown immediately, before any server reply.
        List<JFFriendsForLocalRstVo> rstList = UserManager.getInstance(this).loadFriendsFromCache();
        friendList.clear();
        friendList.addAll(rstList);
        friendsAdapter.notifyDataSetChanged();
        if (!rstList.isEmpty()) {
            dismissWaitDialog();
        }
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
        case 293:
            handleLocalFriendsResult(event);
            break;

        case 272:
            handleAddRequestResult(event);
            break;

        case 273:
            if (event.eventSubType == 0) {
                // The payload is read as a Boolean; when it is true, another upload is started.
                boolean isFirstFlow = (Boolean) event.payload;
                // Stores "is_contact_all_upload" as true after any successful upload.
                PreferencesUtils.putBoolean(this, "sp_data", "is_contact_all_upload", true);
                if (isFirstFlow) {
                    UserManager.getInstance(UserFriendsForLocalActivity.this).uploadContacts();
                }
            } else {
                ContactHelper.handleUploadFailure(this);
                JFUtils.handleContactError(this, event.eventSubType, event.text);
            }
            // A refresh from the server starts whether the upload succeeded or failed.
            refreshLoadView.autoRefresh();
            dismissWaitDialog();
            break;

        default:
            break;
        }
    }

    public void onEventMainThread(DialogEvent event) {
        switch (event.dialogType) {
        case 3:
            if (event.dialogResult == Dialog.BUTTON_POSITIVE) {
                // 点击确定
                showWaitDialog();
                // event.data holds the target user ids, and extraData is a string sent along with
                // them.
                UserManager.getInstance(this).sendAddRequest((List<Long>) event.data,
                        (String) event.extraData);

                // Only the first id's row is marked, and its status changes before the server
                // replies to the request.
                Long userId = ((List<Long>) event.data).get(0);
                JFFriendsForLocalRstVo vo = friendsAdapter.findFriendByUserId(userId);
                if (vo != null) {
                    vo.setStatus(UserFriendsForLocalAdapter.LocalUserType.IS_WAIT_VERIFY.getValue());
                    friendsAdapter.notifyDataSetChanged();
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * 向别人发送添加请求的结果
     * @param event 事件
     */
    private void handleAddRequestResult(UserEvent event) {
        // Subtype 888 shows the server text in a confirm dialog, and other failures go to
        // handleError. The wait dialog is dismissed in every case.
        switch (event.eventSubType) {
        case 0:
            CommonUtils.showMessage(this, getString(R.string.add_request_send_success));
            break;
        case 888:
            new CommonDialog.Builder(this).setConfirmText("确认").setMessage(event.text)
                    .build().show();
            break;
        default:
            JFUtils.handleError(this, event.eventSubType, event.text);
            break;
        }
        dismissWaitDialog();
    }

    /**
     * 处理通信录朋友返回
     * @param event 事件
     */
    private void handleLocalFriendsResult(UserEvent event) {
        // The loading state and both spinners are cleared on any subtype, so a later refresh or
        // load can start even after an error.
        isLoading = false;
        refreshLoadView.setRefreshing(false);
        refreshLoadView.setLoading(false);

        switch (event.eventSubType) {
        case 0:
            // Refresh replaces the list and caches it, while load-more appends without caching, so
            // the cache holds only the latest first page.
            if (pageType.equals("0")) {
                // 刷新
                friendList.clear();
                if (event.extraOne != null) {
                    friendList.addAll((Collection<JFFriendsForLocalRstVo>) event.extraOne);
                }
                friendsAdapter.notifyDataSetChanged();
                UserManager.getInstance(this).saveFriendsToCache(friendList);
            } else if (pageType.equals("1")) {
                // 加载下页
                if (event.extraOne != null) {
                    friendList.addAll((Collection<JFFriendsForLocalRstVo>) event.extraOne);
                }
                friendsAdapter.notifyDataSetChanged();
            }

            // When nothing is loaded, the list area is hidden and the empty tips are shown
            // instead, which also hides the pull-to-refresh view.
            refreshLoadView.setVisibility(friendList.isEmpty() ? View.GONE : View.VISIBLE);
            emptyTipsView.setVisibility(friendList.isEmpty() ? View.VISIBLE : View.GONE);
            break;

        default:
            // On error the list and the views' visibility stay as they were.
            JFUtils.handleError(this, event.eventSubType, event.text);
            break;
        }
    }

}
