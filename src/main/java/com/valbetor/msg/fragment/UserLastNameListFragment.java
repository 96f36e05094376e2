/*
 * Shows two lists of users related to a target user, a recent list and a history list, which
 * arrive together in one request and can only be refreshed from the top. initData reads
 * relationType and targetUserId from the arguments that newInstance stores, builds a
 * UserRelationApi and a FansPresenter that report back to this fragment, and asks for the latest
 * names. onError parses the string it receives as a UserLastListVo and fills the host title, the
 * recent count and both adapters. A follow-button tap in either list records the tapped row in the
 * recent or history selection fields, and onLoadStart and onLoadFinish read those fields to flip
 * that row's followed flag and post TokenState and TimedItem events.
 */
package com.valbetor.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valbetor.msg.vo.UserLastListVo;
import com.valbetor.msg.vo.UserListBean;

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
public class UserLastNameListFragment extends BaseFragment implements RelationCallback,  CommonViewCallback {

    /**
     * These views are filled by UserLastNameListFragment_ViewBinding when initView calls
     * ButterKnife.bind, so they are null before initView runs.
     */
    @BindView(R2.id.empty)
    public EmptyTipsView empty;
    @BindView(R2.id.tv_add_fans)
    public TextView tvAddFans;
    @BindView(R2.id.tv_check_all_fans)
    public TextView tvCheckAllFans;
    @BindView(R2.id.tv_his_fans)
    public TextView tvHisFans;
    @BindView(R2.id.msg_list)
    public RecyclerView msgList;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.msg_list_2)
    public RecyclerView msgList2;
    @BindView(R2.id.rl_recent)
    public RelativeLayout recentLayout;

    /**
     * Serves the recent list (msgList), while msgList2Adapter serves the history list; both are
     * built in initView with this fragment passed in.
     */
    public AdapterUserList msgListAdapter;
    public AdapterUserList msgList2Adapter;
    /**
     * Created only when null in initData, so a second initData keeps the first instance;
     * refreshFirstPage calls it without a null check.
     */
    public UserRelationApi presenter;
    public FansPresenter followManager;
    /**
     * relationType "V", "A" or "C" picks the title and empty-text strings; targetUserId goes to
     * the presenter and to the all-fans page.
     */
    public String relationType,targetUserId;
    /**
     * No code in this fragment sets this to anything but 1; onResult and onError both test it.
     */
    public int pageIndex = 1;
    /**
     * A follow tap sets one index to the tapped position and the other to -1, so after any tap
     * exactly one side is selected and the follow callbacks know which adapter to update.
     */
    public UserListBean recentSelectedBean;
    public UserListBean historySelectedBean;
    public int recentSelectedIndex = -1;
    public int historySelectedIndex = -1;

    /**
     * The keys written here must match the ones initData reads back.
     */
    public static UserLastNameListFragment newInstance(String relationType , String targetUserId) {
        UserLastNameListFragment fragment = new UserLastNameListFragment();
        Bundle args = new Bundle();
        args.putString("relationType" , relationType);
        args.putString("targetUserId" , targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R2.id.tv_check_all_fans)
    public void onClick(View v){
        // Any other view id is ignored; this one opens MsgInfoActivity on the PAGE_FANS_2 page for
        // the same target user.
        if(v.getId() == R.id.tv_check_all_fans){
            MsgInfoActivity.startPageWithData(activity , "PAGE_FANS_2" , targetUserId);
        }
    }

    @Override
    public int getLayoutResource() {
        // The layout must hold every id the binding class looks up with findRequiredView, or
        // binding fails.
        return R.layout.fragment_notice_list_data_2;
    }

    @Override
    public void initData() {
        // Without arguments there is no target user, so nothing is requested, child 1 (the child
        // shown when there is nothing to list) is displayed, and the presenter is never created.
        if (getArguments() == null) {
            refreshLayout.S(false);
            refreshLayout.g(false);
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        relationType = getArguments().getString("relationType");
        targetUserId = getArguments().getString("targetUserId");
        if (presenter == null) {
            presenter = new UserRelationApi(this,targetUserId);
        }

        // Built anew on every initData, with this fragment set as its view so follow results come
        // back to the callbacks below.
        followManager = new FansPresenter(activity);
        followManager.setView(this);

        // Each callback that can follow this load calls dismisProgressDialog first, which closes
        // this dialog.
        showProgressDialog();
        presenter.loadLatestNames(activity);
    }

    @Override
    public void initView(View view) {
        // Must run before the lines below, which all use bound views.
        ButterKnife.bind(this, view);
        msgList.setLayoutManager(new LinearLayoutManager(activity));
        msgListAdapter = new AdapterUserList(this);
        msgList.setAdapter(msgListAdapter);

        msgList2.setLayoutManager(new LinearLayoutManager(activity));
        msgList2Adapter = new AdapterUserList(this);
        msgList2.setAdapter(msgList2Adapter);
        // The lambda handed to V reloads both lists through refreshFirstPage; no lambda is handed
        // to U here, unlike the single-list fragment.
        refreshLayout.V(refreshlayout -> refreshFirstPage(refreshlayout));
        refreshLayout.g(false);

        // Child clicks (follow button, avatar) and whole-row clicks get separate listeners; the
        // history adapter is wired the same way below.
        msgListAdapter.setOnItemChildClickListener((adapter, view1, position) -> handleRecentChildClick(adapter, view1, position));
        msgListAdapter.setOnItemClickListener((adapter, view1, position) -> handleRecentItemClick(adapter, view1, position));

        msgList2Adapter.setOnItemChildClickListener((adapter, view1, position) -> handleHistoryChildClick(adapter, view1, position));
        msgList2Adapter.setOnItemClickListener((adapter, view1, position) -> handleHistoryItemClick(adapter, view1, position));
    }

    private void refreshFirstPage(RefreshLayout refreshlayout) {
        // Both lists come back in one call, so no page number is sent.
        pageIndex = 1;
        presenter.loadLatestNames(activity);
    }

    // 最近 操作
    private void handleRecentChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the id check because the avatar branch needs the bean as well.
        UserListBean bean = msgListAdapter.getItem(position);
        if (view.getId() == R.id.tv_attention) {
            recentSelectedIndex = position;
            historySelectedIndex = -1;
            recentSelectedBean = bean;
            // A followed user gets a one-element JSON array of ids sent to delFans with a progress
            // dialog; an unfollowed user goes to addFansRelation and no dialog is shown here.
            if (recentSelectedBean.isFollowedByMe()) {
                showProgressDialog();
                JSONArray nameList = new JSONArray();
                nameList.put(recentSelectedBean.getRelationUserIdLong());
                followManager.delFans(activity, nameList,"Y","N","","A");
            }
            else {
                followManager.addFansRelation(activity, recentSelectedBean.getRelationUserIdLong(),"","",-1L);
            }
        }else if(view.getId() == R.id.normal_head) {
            UserInfoActivity.launchUserInfo(activity, bean.getRelationUserIdLong());
        }
    }
    private void handleRecentItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserListBean data = msgListAdapter.getItem(position);
        UserInfoActivity.launchUserInfo(activity, data.getRelationUserIdLong());
    }

    // 历史 操作
    private void handleHistoryChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserListBean bean = msgList2Adapter.getItem(position);
        if (view.getId() == R.id.tv_attention) {
            // Mirror of the recent handler with the roles swapped: clearing recentSelectedIndex is
            // what makes both follow callbacks update the history adapter.
            recentSelectedIndex = -1;
            historySelectedIndex = position;
            historySelectedBean = bean;
            if (historySelectedBean.isFollowedByMe()) {
                showProgressDialog();
                JSONArray nameList = new JSONArray();
                nameList.put(historySelectedBean.getRelationUserIdLong());
                followManager.delFans(activity, nameList,"Y","N","","A");
            }
            else {
                followManager.addFansRelation(activity, historySelectedBean.getRelationUserIdLong(),"","",-1L);
            }
        }else if(view.getId() == R.id.normal_head) {
            UserInfoActivity.launchUserInfo(activity, bean.getRelationUserIdLong());
        }
    }
    private void handleHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserListBean data = msgList2Adapter.getItem(position);
        UserInfoActivity.launchUserInfo(activity, data.getRelationUserIdLong());
    }

    @Override
    public void onFailure(int code, String message) {
        // Only closes the dialog and shows a fixed toast; the selection fields and list rows stay
        // as they were.
        this.dismisProgressDialog();
        ToastHelper.showToast(activity, R.string.find_look_full);

    }

    @Override
    public void onLoadStart() {
        this.dismisProgressDialog();
        // Picks the list by recentSelectedIndex. Example: tapping history row 2 leaves
        // recentSelectedIndex at -1, so the else branch clears the flag on msgList2Adapter item 2
        // and redraws only that row.
        if(recentSelectedIndex != -1) {
            msgListAdapter.getItem(recentSelectedIndex).setFollowedByMe(false);
            msgListAdapter.notifyItemChanged(recentSelectedIndex);
            ToastHelper.showToast(activity, R.string.find_fav_cancle_cancel);
            // Both events carry the related user's id; the TokenState flag is false here and true
            // in onLoadFinish.
            EventBusUtils.post(new TokenState(recentSelectedBean.getRelationUserIdLong(), false));
            EventBusUtils.post(new TimedItem(255, 0, recentSelectedBean.getRelationUserIdLong()));
        }else{
            msgList2Adapter.getItem(historySelectedIndex).setFollowedByMe(false);
            msgList2Adapter.notifyItemChanged(historySelectedIndex);
            ToastHelper.showToast(activity, R.string.find_fav_cancle_cancel);
            EventBusUtils.post(new TokenState(historySelectedBean.getRelationUserIdLong(), false));
            EventBusUtils.post(new TimedItem(255, 0, historySelectedBean.getRelationUserIdLong()));
        }
    }

    @Override
    public void onLoadFinish() {
        this.dismisProgressDialog();
        // Tests the opposite condition from onLoadStart but reaches the same side. Example:
        // tapping recent row 0 sets recentSelectedIndex to 0, so the else branch sets followed on
        // msgListAdapter item 0.
        if(recentSelectedIndex == -1) {
            msgList2Adapter.getItem(historySelectedIndex).setFollowedByMe(true);
            msgList2Adapter.notifyItemChanged(historySelectedIndex);
            ToastHelper.showToast(activity, R.string.find_fav_cancle);
            EventBusUtils.post(new TokenState(historySelectedBean.getRelationUserIdLong(), true));
            EventBusUtils.post(new TimedItem(15, 0, historySelectedBean.getRelationUserIdLong()));
        }else{
            msgListAdapter.getItem(recentSelectedIndex).setFollowedByMe(true);
            msgListAdapter.notifyItemChanged(recentSelectedIndex);
            ToastHelper.showToast(activity, R.string.find_fav_cancle);
            EventBusUtils.post(new TokenState(recentSelectedBean.getRelationUserIdLong(), true));
            EventBusUtils.post(new TimedItem(15, 0, recentSelectedBean.getRelationUserIdLong()));
        }
    }
    /**
     * Used by onCancel for code 10013 only.
     */
    public final void showErrorDialog(String msg) {
        new ErrorDialog.Builder(activity)
                .setTitle(R.string.find_confirm_stop_experience_service_tips)
                .setMessage(msg)
                .show();
    }

    @Override
    public void onResult(int code, String desc) {
        this.dismisProgressDialog();
        // Both layout calls run before the page check, on every result.
        this.refreshLayout.d();
        this.refreshLayout.b();
        // With pageIndex at 1 the empty child is shown; a higher page would be stepped back
        // instead.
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
        // Code 10013 gets a blocking dialog with the message; every other code shows the message
        // as a toast.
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
        UserLastListVo vo = GsonHolder.getGson().fromJson(errorInfo, UserLastListVo.class);
        // The title is only touched for the first page and only when the host is MsgInfoActivity.
        // Example: relationType "A" with total 12 formats user_info_attention_title with "12".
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
            // A total of 0 leaves the host's current title in place.
            if(vo.getResult().getTotal() > 0)
            ((MsgInfoActivity)getActivity()).setTitle(title);
        }

        // Shows the empty child when there is no result or both lists are null. The next check
        // also covers lists that exist but are empty, e.g. an empty historyData with a null
        // newData.
        if(vo == null || vo.getResult() == null || (vo.getResult().getHistoryData() == null && vo.getResult().getNewData() == null) ){
            viewSwitcher.setDisplayedChild(1);
        }else{
            if((vo.getResult().getHistoryData() == null || vo.getResult().getHistoryData().size() < 1)
                    && (vo.getResult().getNewData() == null || vo.getResult().getNewData().size() < 1)){
                viewSwitcher.setDisplayedChild(1);
                return;
            }

            // Switches back from the empty child once data exists, for example after an earlier
            // empty reply.
            if(viewSwitcher.getDisplayedChild()==1){
                viewSwitcher.setDisplayedChild(0);
            }
            // Counts only the recent list. Example: three new entries show "3"; a null list shows
            // "0".
            tvAddFans.setText(getString(R.string.find_recent_rise_fans_number , String.valueOf(vo.getResult().getNewData() == null ? 0 : vo.getResult().getNewData().size())));
            // setNewData replaces each adapter's contents, so a refresh never appends; a null list
            // is passed through as is.
            msgListAdapter.setNewData(vo.getResult().getNewData());
            msgList2Adapter.setNewData(vo.getResult().getHistoryData());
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
        // Picks the empty-view text by relationType; any other value leaves it as the empty
        // string.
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

        // foregroundColor, textColor, subColor and themeManager are not declared here and are read
        // as they are when updateTheme runs.
        msgList.setBackgroundColor(foregroundColor);
        msgList2.setBackgroundColor(foregroundColor);
        recentLayout.setBackgroundColor(foregroundColor);
        // The history header gets the title_color_2 attribute's color for the current theme type
        // as its background.
        tvHisFans.setBackgroundColor(themeManager.getColor(activity, R.attr.title_color_2, UiUtils.getThemeType(themeManager)));
        tvHisFans.setTextColor(textColor);
        tvAddFans.setTextColor(subColor);
        tvCheckAllFans.setTextColor(subColor);
        // Puts the theme's right-arrow drawable at the end of the check-all link.
        tvCheckAllFans.setCompoundDrawablesWithIntrinsicBounds(null,null,themeManager.getThemeDrawable(activity, R.attr.com_ic_right_arrow, UiUtils.getThemeType(themeManager)),null);
        empty.setContent(title);
        // The no-data icon is resolved from a theme attribute for the current theme type.
        empty.applyThemeWithIcon(themeManager,themeManager.getResourceId(activity, com.valbetor.common.R.attr.com_ic_no_data_trade, UiUtils.getThemeType(themeManager)));
    }
}
