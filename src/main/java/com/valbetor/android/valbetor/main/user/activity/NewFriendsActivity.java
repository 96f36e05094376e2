/*
 * Screen for incoming friend requests, backed by the local NewFriends table. refreshList reads all
 * rows, newest OrderId first, into friends and the adapter, and switches between the list and an
 * empty-tips view. Network work goes through UserManager. Its results come back as UserEvent
 * objects in onEventMainThread, and a successful sync (event 277, subtype 0) re-reads the table.
 * The clear button deletes every row after confirmation. onPause reports the stored new-friends
 * version as read and marks all requests read. Friend-count events show "current/max" with the
 * current part coloured.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.NewFriends;
import com.valbetor.android.valbetor.dbGenerator.NewFriendsDao;
import com.valbetor.android.valbetor.main.user.adapter.NewFriendsAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 好友申请列表Activity
 *
 */
public class NewFriendsActivity extends BaseTitleBarActivity {

  /** 当前好友数量 **/
  private String currentFriendNum = "0";
  /** 最大好友数量 **/
  private String maxFriendNum = "0";

  /**
   * Replaced by a fresh query result on every refreshList; the adapter gets each new list through
   * setItems.
   */
  private List<NewFriends> friends;
  private ListView listView;
  private RefreshAndLoadView refreshView;
  private EmptyTipsView emptyTipsView;
  private TextView friendNumsView;

  private NewFriendsAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.user_new_friends;
  }

  @Override
  protected void initViews() {
    refreshView = (RefreshAndLoadView) findViewById(R.id.user_new_friends_refresh_view);
    listView = (ListView) UIUtil.findViewById(getContentView(), R.id.user_new_friends_list_view);
    emptyTipsView = (EmptyTipsView) findViewById(R.id.user_new_friends_empty_tips);
    friendNumsView = (TextView) findViewById(R.id.user_new_friends_friendnums);
    emptyTipsView.setStyle(11);

    adapter = new NewFriendsAdapter(this, friends);
    // Pull-to-refresh only starts a fetch; the spinner is stopped when event 277 arrives.
    refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // This calls the private fetch method below, not a dialog.
        showLoading();
      }
    });
  }

  @Override
  protected void initData() {
    mApplication = (JFApplication) getApplicationContext();
    titleBar.setTitleTxt(R.string.title_new_friends);
    titleBar.setRightButtonText(R.string.btn_clear);

    listView.setAdapter(adapter);
    listView.setDivider(UIUtil.getDrawable(R.drawable.list_divider));
    listView.setDividerHeight(2);
    // Local rows are shown at once, before the network sync finishes.
    refreshList();

    // Both the wait dialog and the fetch end in the event 277 handler, which dismisses the dialog.
    showWaitDialog();
    showLoading();
  }

  /**
   * Passes the locally stored new-friends version to UserManager's fetch; the result arrives later
   * as UserEvent 277.
   */
  private void showLoading(){
    //更新本地新的好友申请信息
    UserManager.getInstance(this).fetchNewFriendsDefault(PrivateDBHelper.getInstance(this).getNewFriendsVersion());
  }

  @Override
  protected void onRightButtonClick() {
    // friends holds the last query result, so an empty table only shows a toast and skips the
    // dialog.
    if (friends.isEmpty()) {
      CommonUtils.showToast(this, getString(R.string.no_msg_to_clear));
    } else {
      new CommonDialog.Builder(mActivity)
          .setContentRes(R.string.clear_unread_msg_prompt)
          .setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.confirm_clear)
          .setButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
              VdsAgent.onClick(this, dialog, which);
              // Only the confirm button clears; refreshList then re-reads the now empty table and
              // shows the empty tips.
              if (which == DialogInterface.BUTTON_POSITIVE) {
                // 清空本地数据库，同时更新内存数据
                PrivateDBHelper.getInstance(NewFriendsActivity.this).getNewFriendsDao().deleteAll();
                refreshList();
              }
            }
          }).show();
    }
  }

  /**
   * 删除&refresh
   *
   * @param friend
   */
  public void deleteFriend(NewFriends friend) {
    // The database delete is what counts: refreshList re-queries and replaces friends, so the
    // in-memory remove is superseded.
    PrivateDBHelper.getInstance(this).getNewFriendsDao().delete(friend);
    friends.remove(friend);
    refreshList();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Runs on every pause, recording the current new-friends version with type code 2004 before
    // marking all requests read.
    new CommonPresenter(mActivity).recordMsgRead(2004, PrivateDBHelper.getInstance(this).getNewFriendsVersion());
    UserManager.getInstance(this).markAllNewFriendsRead();
  }

  public void onEventMainThread(DialogEvent event) {
    switch (event.dialogType) {
      case 3: {
        // A confirmed add dialog sends event.data as the target list and extraData as the message.
        // The wait dialog shown here is closed on failure in handleAddRequestResult, or on success
        // by the later refresh event.
        if (event.dialogResult == DialogInterface.BUTTON_POSITIVE) {
          showWaitDialog();
          UserManager.getInstance(this).sendAddRequest((List) event.data, (String) event.extraData);
        }
      }
      break;
    }
  }

  public void onEventMainThread(UserEvent event) {
    switch (event.eventType) {
      case 264:
        handleFriendUpdate(event);
        break;

      case 272:
        handleAddRequestResult(event);
        break;

      case 277:
        // Stops the pull-to-refresh spinner whether the sync succeeded or not.
        refreshView.setRefreshing(false);
        dismissWaitDialog();
        handleRefreshResult(event);
        break;
      case 294:
        handleFriendCount(event);
        break;

      default:
        break;
    }
  }

  /**
   * On success, event.extraOne holds two strings: the current count first, then the maximum.
   */
  private void handleFriendCount(UserEvent event) {
    // Subtype 0 is success; any other subtype goes to the shared error handler.
    switch (event.eventSubType) {
      case 0:
        List<String> list = (List<String>) event.extraOne;
        currentFriendNum = list.get(0);
        maxFriendNum = list.get(1);

        // With "12" and "50" the text is "12/50". The span covers indices 0 to 2, so only "12"
        // takes the colour.
        SpannableString spanString = new SpannableString(currentFriendNum+"/"+maxFriendNum);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
        spanString.setSpan(span, 0, currentFriendNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        friendNumsView.setText(spanString);
        break;
      default:
        JFUtils.handleError(this, event.eventSubType, event.text);
        break;
    }
  }

  private void handleAddRequestResult(UserEvent event) {
    switch (event.eventSubType) {
      case 0:
        CommonUtils.showToast(this, getString(R.string.add_request_send_success));
        // On success the list is fetched again so the sent request appears; the wait dialog stays
        // up until event 277 dismisses it.
        UserManager.getInstance(this).fetchNewFriendsDefault(PrivateDBHelper.getInstance(this).getNewFriendsVersion());
        break;
      default:
        dismissWaitDialog();
        JFUtils.handleError(this, event.eventSubType, event.text);
        break;
    }
  }

  private void handleFriendUpdate(UserEvent event) {
    switch (event.eventSubType) {
      case 0:
        // A friend update triggers three syncs: new requests, the user's friend limits and the
        // friends list, each from its stored version.
        UserManager.getInstance(this).fetchNewFriendsDefault(PrivateDBHelper.getInstance(this).getNewFriendsVersion());
        //刷新本地用户好友限制数量
        UserManager.getInstance(this).getUserFriendLimits();
        UserManager.getInstance(this).fetchFriends(PrivateDBHelper.getInstance(this).getFriendsVersion());
        break;
      default:
        JFUtils.handleError(this, event.eventSubType, event.text);
        break;
    }
  }

  private void handleRefreshResult(UserEvent event) {
    dismissWaitDialog();
    switch (event.eventSubType) {
      case 0:
        refreshList();
        break;
      // Subtype -7 is ignored without showing any error.
      case -7:
        break;
      default:
        JFUtils.handleError(this, event.eventSubType, event.text);
        break;
    }
  }

  /**
   * Always re-reads the whole table, so the screen reflects deletes, clears and syncs the same
   * way.
   */
  private void refreshList() {
    QueryBuilder<NewFriends> qb = PrivateDBHelper.getInstance(this)
        .getNewFriendsDao().queryBuilder();
    qb.orderDesc(NewFriendsDao.Properties.OrderId);
    friends = qb.list();
    if (friends.size() == 0) {
      // The adapter still gets the empty list so stale rows disappear. The refresh view is hidden,
      // though, so pull-to-refresh is not reachable while the table is empty.
      adapter.setItems(friends);
      refreshView.setVisibility(View.GONE);
      emptyTipsView.setVisibility(View.VISIBLE);
      return;
    }
    emptyTipsView.setVisibility(View.GONE);
    refreshView.setVisibility(View.VISIBLE);
    adapter.setItems(friends);
  }
}
