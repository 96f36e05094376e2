/*
 * Searches the user's fans by keyword and pages through the results 20 at a time, using the last
 * received userId as the cursor. search stores the trimmed keyword and puts the list into its
 * loading state. onReload fetches the first page and createLoadingPage the next, both through
 * AdviserManager.searchFans with this fragment as callback. The callbacks fill or extend the
 * adapter, update hasMore and lastUserId, and set the activity title with a count. Each callback
 * returns at once if the fragment is detached.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.MyFansListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IGetCustomerList;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 自动加载更多的粉丝页面(用于搜索)
 */
public class SearchMyFansListFragment extends RefreshStateListFragment implements IGetCustomerList {
    private MyFansListAdapter fansListAdapter;
    private AdviserManager adviserManager;
    private String searchKeyword;    // 搜索关键字
    /**
     * Paging cursor: -1 for the first page, otherwise the userId of the last fan received.
     */
    private long lastUserId = -1;   // 最后一个用户id
    /**
     * Becomes false when a page brings fewer than 20 fans; an empty first page or a load error
     * sets it back to true.
     */
    private boolean hasMore = true;    // 是否有更多数据

    @Override
    protected void onReload() {
        // With no keyword stored yet, no request is sent.
        if (TextUtils.isEmpty(searchKeyword)) {  // 搜索框内容为空
            refreshAndLoadView.setLoading(false);
            return;
        }
        // Resetting the cursor makes the request start from the first page.
        lastUserId = -1;
        adviserManager.searchFans(lastUserId, searchKeyword, 20, this);
    }

    @Override
    protected boolean createLoadingPage() {
        // Once a short or empty page has arrived, load-more sends nothing and returns false.
        if (!hasMore) {   // 无更多数据，不加载
            refreshAndLoadView.setLoading(false);
            CommonUtils.showToast(baseActivity, R.string.more);
            return false;
        }
        adviserManager.searchFans(lastUserId, searchKeyword, 20, this);
        return true;
    }

    @Override
    protected void initData() {
        adviserManager = new AdviserManager(baseActivity);
        fansListAdapter = new MyFansListAdapter(baseActivity, null);
        listView.setAdapter(fansListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                CustomerVo vo = (CustomerVo) listView.getAdapter().getItem(position);
                if (vo != null) {
                    UserInfoActivity.start(baseActivity, vo.userId);
                }
            }
        });
    }

    @Override
    protected View getEmptyView2() {
        FullPageSimpleEmptyView emptyView2 = new FullPageSimpleEmptyView(getContext());
        emptyView2.setText(getString(R.string.customer_manage_no_customer));
        return emptyView2;
    }

    /**
     * 使用指定关键字搜索信息
     *
     * @param keyword 关键字
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            CommonUtils.showToast(baseActivity, R.string.customer_manage_search_hint2);
            return;
        }
        // A whitespace-only keyword is rejected above, so the trimmed keyword is never empty here.
        searchKeyword = keyword.trim();

        setListState(BaseStateListFragment.ListState.LOADING);
    }

    @Override
    public void showCustomerList(List<CustomerVo> fans) {
        // A response can arrive after the fragment is detached, when getString and the host
        // activity are not usable.
        if (!isAdded()) return;
        setLoadMoreEnabled(true);
        refreshAndLoadView.setRefreshing(false);
        if (fans == null || fans.size() < 1) {
            if (getTitleBarActivity() != null) {
                ((MyFansListActivity) getActivity()).showTitle(getString(R.string.customer_manage_activity_title));
            }
            setListState(BaseStateListFragment.ListState.EMPTY);
            hasMore = true;
            return;
        }
        // A full page may have a successor: 20 fans keep hasMore true, while 15 set it false.
        hasMore = fans.size() >= 20;
        // The count in the title is the size of this first page, for example 20 even when more
        // pages follow.
        if (getTitleBarActivity() != null) {
            ((MyFansListActivity) getActivity()).showTitle(UIUtil.getString4(R.string.customer_manage_activity_title_with_value, new Object[]{fans.size()}));
        }
        setListState(BaseStateListFragment.ListState.SUCCESS);

        // The next page is requested after this last fan's userId.
        lastUserId = fans.get(fans.size() - 1).userId;
        fansListAdapter.setItems(fans);
    }

    @Override
    public void showMoreCustomers(List<CustomerVo> fans) {
        if (!isAdded()) return;
        refreshAndLoadView.setLoading(false);
        if (fans == null || fans.size() < 1) {
            hasMore = false;

        } else {
           // A page shorter than 20, for example 7 fans, is treated as the last one, but its fans
           // are still appended.
           if(fans.size()<20) hasMore = false;
            lastUserId = fans.get(fans.size() - 1).userId;
            fansListAdapter.addItems(fans);
        }
    }

    @Override
    public void showLoadError(int code, String error) {
        if (!isAdded()) return;
        // hasMore is reset so that a later load-more can try again after the error.
        hasMore = true;
        refreshAndLoadView.setRefreshing(false);
        refreshAndLoadView.setLoading(false);
        setListState(BaseStateListFragment.ListState.ERROR);
        JFUtils.handleError(baseActivity, code, error);
    }
}
