/*
 * Shows one paged list of users related to a target user, with a pull from the top that reloads
 * page 1 and a pull from the bottom that asks for the next page. initData reads relationType and
 * targetUserId from the arguments newInstance stores, builds a UserRelationApi and a FansPresenter
 * that report back here, and requests the current page. onError parses the string it receives as a
 * UserListVo, replacing the list on page 1 and appending on later pages, and steps pageIndex back
 * when a later page is empty or fails so the next pull asks for that page again. Follow taps store
 * the row in selectedIndex and selectedBean, which onLoadStart and onLoadFinish read to flip that
 * row's followed flag and post TokenState and TimedItem events.
 */
package com.valbetor.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.msg.activity.MsgInfoActivity;
import com.valbetor.msg.adapter.AdapterUserList;
import com.valbetor.msg.vo.UserListBean;
import com.valbetor.msg.vo.UserListVo;

import app.model3.TimedItem;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.find.callback.CommonViewCallback;
import app.model4.TokenState;
import app.find.feed.FansPresenter;
import user.relation.callback.RelationCallback;
import message.http.UserRelationApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONArray;

/**
 * 消息通知-用户名单-
 *
 */
public class UserNameListFragment extends BaseFragment implements RelationCallback, CommonViewCallback{

    @BindView(R2.id.empty)
    public EmptyTipsView empty;
    @BindView(R2.id.msg_list)
    public RecyclerView msgList;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;

    public AdapterUserList msgListAdapter;
    public UserRelationApi presenter;
    public FansPresenter followManager;
    public String relationType,targetUserId;
    /**
     * The page last requested, starting at 1; loadNextPage raises it before the request and
     * onResult and onError lower it again when that page brings nothing.
     */
    public int pageIndex = 1;
    public UserListBean selectedBean;
    /**
     * Stays -1 until the first follow tap.
     */
    public int selectedIndex = -1;

    public static UserNameListFragment newInstance(String relationType, String targetUserId) {
        UserNameListFragment fragment = new UserNameListFragment();
        Bundle args = new Bundle();
        args.putString("relationType" , relationType);
        args.putString("targetUserId" , targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notice_list_data;
    }

    @Override
    public void initData() {
        // Without arguments nothing is requested and child 1 is shown; the presenter stays null.
        if (getArguments() == null) {
            refreshLayout.S(false);
            refreshLayout.g(false);
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        relationType = getArguments().getString("relationType");
        targetUserId = getArguments().getString("targetUserId");
        // Kept when it already exists, so a second initData reuses the first presenter.
        if (presenter == null) {
            presenter = new UserRelationApi(this,targetUserId);
        }

        followManager = new FansPresenter(activity);
        followManager.setView(this);

        showProgressDialog();
        // Asks for pageIndex, which is 1 on the first call.
        presenter.loadNameList(activity, relationType, pageIndex);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        msgList.setLayoutManager(new LinearLayoutManager(activity));
        msgListAdapter = new AdapterUserList(this);
        msgList.setAdapter(msgListAdapter);
        // The lambda given to V restarts at page 1; the one given to U asks for the page after the
        // current one.
        refreshLayout.V(refreshlayout -> refreshFirstPage(refreshlayout));
        refreshLayout.U(refreshlayout -> loadNextPage(refreshlayout));

        msgListAdapter.setOnItemChildClickListener((adapter, view1, position) -> handleChildClick(adapter, view1, position));
        msgListAdapter.setOnItemClickListener((adapter, view1, position) -> handleItemClick(adapter, view1, position));

    }

    private void refreshFirstPage(RefreshLayout refreshlayout) {
        pageIndex = 1;
        presenter.loadNameList(activity, relationType, pageIndex);
    }

    private void loadNextPage(RefreshLayout refreshlayout) {
        // Raised before the request. Example: from page 2 this asks for page 3, and onError or
        // onResult lower it back to 2 if page 3 is empty or fails.
        pageIndex ++;
        presenter.loadNameList(activity, relationType, pageIndex);
    }

    private void handleChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read before the id check because the avatar tap uses it too. selectedIndex
        // and selectedBean are set only by a follow tap and are read by both follow callbacks.
        UserListBean bean = msgListAdapter.getItem(position);
        if (view.getId() == R.id.tv_attention) {
            selectedIndex = position;
            selectedBean = bean;
            // A followed user goes to delFans as a one-element JSON array with a progress dialog;
            // an unfollowed user goes to addFansRelation without one.
            if (selectedBean.isFollowedByMe()) {
                showProgressDialog();
                JSONArray nameList = new JSONArray();
                nameList.put(selectedBean.getRelationUserIdLong());
                followManager.delFans(activity, nameList,"Y","N","","A");
            }
            else {
                followManager.addFansRelation(activity, selectedBean.getRelationUserIdLong(),"","",-1L);
            }
        }else if(view.getId() == R.id.normal_head) {
            UserInfoActivity.launchUserInfo(activity, bean.getRelationUserIdLong());
        }
    }
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserListBean data = msgListAdapter.getItem(position);
        UserInfoActivity.launchUserInfo(activity, data.getRelationUserIdLong());
    }

    @Override
    public void onFailure(int code, String message) {
        // Only closes the dialog and shows a fixed toast; the row's state is left unchanged.
        this.dismisProgressDialog();
        ToastHelper.showToast(activity, R.string.find_look_full);

    }

    @Override
    public void onLoadStart() {
        this.dismisProgressDialog();
        // Clears the followed flag on the stored row and redraws only that row, then posts the
        // user's id with a false TokenState and a TimedItem.
        msgListAdapter.getItem(selectedIndex).setFollowedByMe(false);
        msgListAdapter.notifyItemChanged(selectedIndex);
        ToastHelper.showToast(activity, R.string.find_fav_cancle_cancel);
        EventBusUtils.post(new TokenState(selectedBean.getRelationUserIdLong(), false));
        EventBusUtils.post(new TimedItem(255, 0, selectedBean.getRelationUserIdLong()));
    }

    @Override
    public void onLoadFinish() {
        this.dismisProgressDialog();
        // Same steps as onLoadStart with the flag set to true and a different first TimedItem
        // value.
        msgListAdapter.getItem(selectedIndex).setFollowedByMe(true);
        msgListAdapter.notifyItemChanged(selectedIndex);
        ToastHelper.showToast(activity, R.string.find_fav_cancle);
        EventBusUtils.post(new TokenState(selectedBean.getRelationUserIdLong(), true));
        EventBusUtils.post(new TimedItem(15, 0, selectedBean.getRelationUserIdLong()));
    }
    public final void showErrorDialog(String msg) {
        new ErrorDialog.Builder(activity)
                .setTitle(R.string.find_confirm_stop_experience_service_tips)
                .setMessage(msg)
                .show();
    }

    @Override
    public void onResult(int code, String desc) {
        this.dismisProgressDialog();
        // Both layout calls run on every result, before the page check.
        this.refreshLayout.d();
        this.refreshLayout.b();
        // On page 1 the empty child is shown; on a later page the counter is stepped back.
        // Example: a failed page 3 sets pageIndex back to 2.
        if(pageIndex == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            pageIndex --;
        }
    }

    @Override
    public void onWarning(int code, String msg) {
        dismisProgressDialog();
        ToastHelper.showToast(activity, R.string.find_authentication_failed);
    }

    @Override
    public void onCancel(int code, String msg) {
        this.dismisProgressDialog();
        // Code 10013 gets a dialog with the message; other codes show it as a toast.
        if (code == 10013) {
            showErrorDialog(msg);
        }
        else {
            ToastHelper.showToastText(activity, msg);
        }
    }

    @Override
    public void onError(String errorInfo) {
        this.dismisProgressDialog();
        this.refreshLayout.d();
        this.refreshLayout.b();
        // Parses the string it is given as the list reply.
        UserListVo vo = GsonHolder.getGson().fromJson(errorInfo, UserListVo.class);
        // The title is only set for page 1 with a MsgInfoActivity host. Example: relationType "C"
        // and total 40 format user_info_fans_title with "40"; a total of 0 keeps the current
        // title.
        if(vo != null
                && vo.getResult() != null
                && pageIndex ==1
                && getActivity() instanceof MsgInfoActivity){
            String title = "";
            switch (relationType) {
                case "V":
                    title = getString(R.string.user_info_visit_title , String.valueOf(vo.getResult().getTotal()));
                    break;
                case "A":
                    title = getString(R.string.user_info_attention_title , String.valueOf(vo.getResult().getTotal()));
                    break;
                case "C":
                    title = getString(R.string.user_info_fans_title , String.valueOf(vo.getResult().getTotal()));
                    break;
            }
            if(vo.getResult().getTotal() > 0)
            ((MsgInfoActivity)getActivity()).setTitle(title);
        }

        // An empty or missing page shows the empty child on page 1 but on a later page only steps
        // pageIndex back, leaving rows already loaded on screen.
        if(vo == null || vo.getResult() == null || vo.getResult().getData() == null || vo.getResult().getData().size() < 1 ){
            if(pageIndex == 1) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                pageIndex --;
            }
        }else{
            // Returns to the list child once a page brings data.
            if(viewSwitcher.getDisplayedChild()==1){
                viewSwitcher.setDisplayedChild(0);
            }
            // Page 1 replaces the rows, so a refresh drops earlier pages; later pages are appended
            // in order.
            if(pageIndex == 1) {
                msgListAdapter.setNewData(vo.getResult().getData());
            } else {
                msgListAdapter.addData(vo.getResult().getData());
            }
        }
    }

    @Override
    public void onNetworkError(int code, String errorInfo) {
        dismisProgressDialog();
        // Falls back to find_operate_failed when the given message is null or empty.
        ToastHelper.showToastText(activity, TextUtils.isEmpty(errorInfo) ? getContext().getString(R.string.find_operate_failed) : errorInfo);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        String title = "";
        // Picks the empty-view text by relationType; other values leave it empty.
        switch (relationType) {
            case "V":
                title = getString(R.string.user_info_empty_visit);
                break;
            case "A":
                title = getString(R.string.user_info_empty_attention);
                break;
            case "C":
                title = getString(R.string.user_info_empty_fans);
                break;
            default:
                break;
        }

        // foregroundColor and themeManager are not declared here and are read as they are when
        // updateTheme runs.
        msgList.setBackgroundColor(foregroundColor);
        empty.setContent(title);
        empty.applyThemeWithIcon(themeManager,themeManager.getResourceId(activity, com.valbetor.common.R.attr.com_ic_no_data_trade, UiUtils.getThemeType(themeManager)));
    }
}
