/*
 * Shows the user's VIP reward records in a list, fetched by posting the session id to the
 * reward-list endpoint, and lets the user pick one record. newInstance stores type, checkId and
 * fee in the fragment arguments. initView copies them into fields, builds the adapter with
 * checkId, and wires the refresh layout and item clicks. loadRewardList parses the response,
 * filters and sorts the records by rewardType, and switches viewSwitcher between the list (child
 * 0) and the empty view (child 1). Tapping an eligible record toggles the adapter's selected id
 * and posts a RewardEvent carrying the record or null.
 */
package com.valbetor.ipo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.adapter.RewardListAdapter;
import com.valbetor.ipo.vo.RewardEvent;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.quote.support.UrlBuilder;
import app.data.JsonRequestUtil;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardListFragment extends BaseFragment {

    /**
     * These four fields are filled by ButterKnife.bind in initView. The response callbacks
     * dereference viewSwitcher and refreshLayout, so binding must happen before a response
     * arrives.
     */
    @BindView(R2.id.rec_list)
    public RecyclerView recList;
    @BindView(R2.id.empty)
    public EmptyTipsView empty;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;
    /**
     * Built in initView and replaced wholesale by setNewData on every successful load; getAdapter
     * returns it for the callbacks.
     */
    public RewardListAdapter adapter;
    //优惠券类型
    public int rewardType = -1;
    ///已选择vip权益的id
    public int checkId = -1;
    /// 认购费
    public double fee = -1;

    /**
     * The keys "type", "checkId" and "fee" must match the reads in initView. A fragment created
     * without this factory keeps the -1 defaults for all three.
     */
    public static RewardListFragment newInstance(int type, int checkId, double fee) {
        RewardListFragment fragment = new RewardListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("checkId", checkId);
        args.putDouble("fee",fee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_reward_list;
    }

    @Override
    public void initData() {
        // The progress dialog opened here is closed by dismissLoading on success or
        // dismissLoadingOnError on failure.
        showProgressDialog();
        loadRewardList(activity);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Arguments are read before the adapter is built, because the adapter receives checkId as
        // its initial selection.
        if(getArguments() != null){
            checkId = getArguments().getInt("checkId");
            rewardType = getArguments().getInt("type");
            fee = getArguments().getDouble("fee");
        }
        // The currency string "HKD" is passed to the adapter as a fixed value.
        adapter = new RewardListAdapter(activity, checkId,"HKD");
        recList.setLayoutManager(new LinearLayoutManager(activity));
        recList.setAdapter(adapter);
        refreshLayout.g(false);
        // The lambda given here reloads the whole list with the host activity as context, reusing
        // the same request as the first load.
        refreshLayout.V(layout -> loadRewardList(activity));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RewardVo.RewardRecordListBean bean = RewardListFragment.this.adapter.getItem(position);
                if (bean == null) return;
                /// 当前券类型允许使用 并且不是零手购买时用券
                if (rewardType == bean.getRewardSubtype() && fee != 0) {
                    // Tapping the already selected record clears the selection to -1 and posts a
                    // null event. Tapping any other record selects it and posts it. Records whose
                    // subtype differs from rewardType do nothing, as do all taps when fee is 0.
                    if (RewardListFragment.this.adapter.getSelectedId() == bean.getId()) {
                        RewardListFragment.this.adapter.setSelectedId(-1);
                        EventBusUtils.postSticky(new RewardEvent(null));
                    } else {
                        RewardListFragment.this.adapter.setSelectedId(bean.getId());
                        EventBusUtils.postSticky(new RewardEvent(bean));
                    }
                }
            }
        });

    }

    public final void loadRewardList(Context context) {
        JSONObject paramsObj = new JSONObject();
        // The session id is the only request parameter, so the server decides which records belong
        // to the user.
        JsonRequestUtil.putString(paramsObj, "sessionId", UserSession.getSessionId(context));
        String url = UrlBuilder.buildPort9012Url("/activ_api/user_vip_reward_list");
        HttpServer.getInstance().postJson(url,
                JsonRequestUtil.wrapParams(paramsObj), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // The dialog and refresh state are ended before parsing, so they also end
                        // on the early-return and exception paths below.
                        dismissLoading(RewardListFragment.this);
                        refreshLayout.d();
                        try {
                            JSONObject root = new JSONObject(jsonStr);
                            // Only code 0 counts as success; any other code shows the empty view
                            // without touching the adapter.
                            if (root.optInt("code") == 0) {
                                JSONObject result = root.optJSONObject("result");
                                if (result != null) {
                                    RewardVo data = GsonHolder.getGson().fromJson(result.toString(), RewardVo.class);
                                    // This early return leaves the adapter's previous data in
                                    // place but shows the empty view, because viewSwitcher is set
                                    // to child 1.
                                    if (data == null || data.getRewardRecordList() == null || data.getRewardRecordList().size() < 1){
                                        viewSwitcher.setDisplayedChild(1);
                                        return;
                                    }
                                    List<RewardVo.RewardRecordListBean> rewardRecordList = new ArrayList<>();
                                    // With rewardType 2, only subtype-2 records are kept, in
                                    // server order and without sorting. Otherwise subtype-2
                                    // records are dropped and the rest are sorted. For example,
                                    // subtypes [1,2,3] become [2] for type 2, and [3,1] for type
                                    // 1.
                                    if (getRewardType(RewardListFragment.this) == 2){ /// 只保留子类型为2的记录
                                        for (RewardVo.RewardRecordListBean bean: data.getRewardRecordList()){
                                            if (bean.getRewardSubtype() == 2){
                                                rewardRecordList.add(bean);
                                            }
                                        }
                                    } else {
                                        for (RewardVo.RewardRecordListBean bean: data.getRewardRecordList()){
                                            if (bean.getRewardSubtype() != 2){
                                                rewardRecordList.add(bean);
                                            }
                                        }

                                        // Collections.sort is stable, so records with equal
                                        // subtypes keep the order the server sent them in.
                                        Collections.sort(rewardRecordList, new Comparator<RewardVo.RewardRecordListBean>() {
                                            @Override
                                            public int compare(RewardVo.RewardRecordListBean bean1, RewardVo.RewardRecordListBean bean2) {
                                                return compareBySubtype(bean1, bean2);
                                            }
                                        });
                                    }
                                    getAdapter(RewardListFragment.this).setNewData(rewardRecordList);
                                    // The filtered list can be empty even when the server returned
                                    // records, for example all subtype 2 while rewardType is 1.
                                    // That case shows the empty view.
                                    if (getAdapter(RewardListFragment.this).getData().size() > 0){
                                        viewSwitcher.setDisplayedChild(0);
                                    }
                                    else{
                                        viewSwitcher.setDisplayedChild(1);
                                    }
                                } else {
                                    viewSwitcher.setDisplayedChild(1);
                                }
                            } else {
                                viewSwitcher.setDisplayedChild(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body is treated like an empty result.
                            viewSwitcher.setDisplayedChild(1);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // On an API error the empty view is shown and the error's display message
                        // is toasted on the host activity.
                        dismissLoadingOnError(RewardListFragment.this);
                        viewSwitcher.setDisplayedChild(1);
                        ToastHelper.showToastText(getHostActivity(RewardListFragment.this), e.getDisplayMessage());
                        refreshLayout.d();
                    }
                });
    }


    /**
     * 按奖励子类型排序，类型为1时倒序
     */
    private int compareBySubtype(RewardVo.RewardRecordListBean bean1, RewardVo.RewardRecordListBean bean2) {
        // Subtypes are compared as decimal strings, so the order is lexicographic: "10" sorts
        // before "3" ascending. rewardType 1 reverses the order. For example, subtypes 3, 1 and 10
        // sort to 3, 10, 1 for type 1 and to 1, 10, 3 otherwise.
        int rewardType = getRewardType(RewardListFragment.this);
        if (rewardType == 1){
            return String.valueOf(bean2.getRewardSubtype()).compareTo(String.valueOf(bean1.getRewardSubtype()));     ///大到小排序
        } else {
            return String.valueOf(bean1.getRewardSubtype()).compareTo(String.valueOf(bean2.getRewardSubtype()));     ///小到大排序
        }

    }


    /**
     * Both dismiss helpers close the same progress dialog; separate names only mark the success
     * and error paths.
     */
    public static void dismissLoading(final RewardListFragment lis) {
        lis.dismisProgressDialog();
    }

    public static void dismissLoadingOnError(final RewardListFragment lis) {
        lis.dismisProgressDialog();
    }

    /**
     * Static accessors return the fragment's activity, adapter and rewardType for use from the
     * anonymous callbacks.
     */
    public static BaseActivity getHostActivity(final RewardListFragment p) {
        return p.activity;
    }

    public static RewardListAdapter getAdapter(final RewardListFragment p) {
        return p.adapter;
    }

    public static int getRewardType(final RewardListFragment p) {
        return p.rewardType;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reapplies the empty view's icon for the current theme, then sets its text, so the empty
        // view follows theme changes.
        empty.applyThemeWithIcon(themeManager, themeManager.getResourceId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_favor, UiUtils.getThemeResIdFor(themeManager)));
        empty.setContent(R.string.ipo_vip_coupon_not_have_2);
    }
}
