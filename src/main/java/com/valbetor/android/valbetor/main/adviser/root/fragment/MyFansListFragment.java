/*
 * Shows the adviser's fans as a pull-to-refresh list that pages 20 rows at a time. The userId of
 * the last row received is the cursor for the next request. AdviserManager.fetchFansCustomers
 * answers through showCustomerList for a first page, showMoreCustomers for later pages and
 * showLoadError on failure, and the hosting MyFansListActivity title shows how many rows are
 * loaded. In edit mode, a row tap toggles its userId in the adapter's selected set and posts a
 * CustomerDelCountEvent with the new set size. confirmDelete sends that set to deleteFans and, on
 * success, clears it and calls setQueryParams with the same filters to put the list back into
 * LOADING.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.CustomerDelCountEvent;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.MyFansListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IGetCustomerList;
import com.valbetor.android.valbetor.main.adviser.root.view.ISearchCustomer;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFansListFragment extends RefreshStateListFragment implements
        IGetCustomerList, ISearchCustomer {
    private MyFansListAdapter adapter; // adapter
    private AdviserManager adviserManager; // adviser manager

    /**
     * searchType, searchCondition and sortType are passed unchanged to every fetchFansCustomers
     * call; setQueryParams is the only place here that sets them, so before it runs they are null.
     */
    private String searchType; // 搜索类型
    private String searchCondition;
    private String sortType;
    /**
     * Paging cursor: -1 asks for the first page, otherwise it holds the userId of the last row
     * received, e.g. a page ending with userId 5120 makes the next request pass 5120.
     */
    private long lastUserId = -1; // last user id
    /**
     * Mirrors the adapter's edit flag for isEditMode; setEditMode keeps both in step.
     */
    private boolean editMode = false; // edit mode
    /**
     * Value of the delete dialog's blacklist checkbox, turned into "Y" or "N" for deleteFans.
     */
    private boolean moveToBlacklist = false; // remove to blacklist
    /**
     * Running row total for the title: showCustomerList resets it to the first page size and
     * showMoreCustomers adds each later page.
     */
    private int loadedCount; // 已加载的列表项数

    @Override
    public void updateTheme() {

    }

    @Override
    protected void initData() {
        adviserManager = new AdviserManager(baseActivity);
        // The adapter starts with no items; rows arrive through setItems and appendItems.
        adapter = new MyFansListAdapter(baseActivity, null);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        listView.setDivider(UIUtil.getDrawable(R.drawable.divide_shape_rectangle2));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long idl) {
                VdsAgent.onItemClick(this, parent, view, position, idl);
                // Reading through listView.getAdapter() keeps positions aligned when the list has
                // header or footer rows; a null item is ignored.
                CustomerVo info = (CustomerVo) listView.getAdapter().getItem(position);
                if (info == null)
                    return;
                if (adapter.isEditMode()) {
                    // In edit mode a tap toggles the userId in the selected set, e.g. selecting a
                    // third fan posts a count of 3, and the redraw shows the new check state.
                    if (adapter.getSelectedUserIds().contains(info.userId)) {
                        adapter.getSelectedUserIds().remove(info.userId);
                        EventBus.getDefault().post(new CustomerDelCountEvent(adapter.getSelectedUserIds().size()));
                    } else {
                        adapter.getSelectedUserIds().add(info.userId);
                        EventBus.getDefault().post(new CustomerDelCountEvent(adapter.getSelectedUserIds().size()));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // 跳转到用户信息界面
                    UserInfoActivity.start(baseActivity, info.userId);
                }
            }
        });
    }

    @Override
    protected void onReload() {
        // A manual refresh re-enables pull-up loading, which a short page may have switched off,
        // and resets the cursor to -1 so the first page is fetched again.
        refreshAndLoadView.setIsEnableLoading(true); // 是否能上拉刷新
        lastUserId = -1;
        adviserManager.fetchFansCustomers(searchType, searchCondition, sortType, 20, lastUserId, this);
    }

    @Override
    protected View getEmptyView2() {
        FullPageSimpleEmptyView v = new FullPageSimpleEmptyView(getContext());
        v.setText(getString(R.string.customer_manage_no_customer));
        return v;
    }

    @Override
    protected boolean createLoadingPage() {
        // Initial load with the current filters; lastUserId is passed as it stands, and only
        // onReload resets it to -1.
        adviserManager.fetchFansCustomers(searchType, searchCondition, sortType, 20, lastUserId, this);
        return true;
    }

    @Override
    public void showCustomerList(List<CustomerVo> list) {
        // Callbacks can arrive after the fragment is detached, so it returns early then, since
        // getString and getActivity need an attached fragment.
        if (!isAdded())
            return;
        setLoadMoreEnabled(true);
        refreshAndLoadView.setRefreshing(false);
        // A null or empty result gives the title without a count and the EMPTY state; adapter rows
        // and cursor are left as they were.
        if (list == null || list.size() < 1) {
            // 空数据, 设置Title
            if (getTitleBarActivity() != null) {
                ((MyFansListActivity) getActivity()).showTitle(getString(R.string.customer_manage_activity_title));
            }
            setListState(ListState.EMPTY);
        } else {
            // A page shorter than 20 means no further pages, so pull-up loading is turned off;
            // e.g. 13 rows turn it off, show 13 in the title and move the cursor to the 13th row's
            // userId.
            if (list.size() < 20) {
                // 不足整页
                refreshAndLoadView.setIsEnableLoading(false);
            }
            if (getTitleBarActivity() != null) {
                // 设置title
                ((MyFansListActivity) getActivity()).showTitle(UIUtil
                        .getString(R.string.customer_manage_activity_title_with_value,
                                list.size()));
            }
            setListState(ListState.SUCCESS);
            adapter.setItems(list);
            loadedCount = list.size();
            lastUserId = list.get(list.size() - 1).userId;
        }
    }

    @Override
    public void showMoreCustomers(List<CustomerVo> list) {
        if (!isAdded())
            return;
        refreshAndLoadView.setLoading(false);
        // An empty later page ends paging without changing the rows or the title.
        if (list == null || list.size() < 1) {
            refreshAndLoadView.setIsEnableLoading(false);
        } else {
            if(list.size() < 20){
                // 不足整页
                refreshAndLoadView.setIsEnableLoading(false);
            }
            adapter.appendItems(list);
            lastUserId = list.get(list.size() - 1).userId;
            // loadedCount keeps the title cumulative, e.g. pages of 20 then 7 rows show 27, and
            // the 7-row page also turns loading off.
            loadedCount += list.size();
            // 设置title
            if (getTitleBarActivity() != null) {
                ((MyFansListActivity) getActivity()).showTitle(UIUtil
                        .getString(R.string.customer_manage_activity_title_with_value, loadedCount));
            }
        }
    }

    @Override
    public void showLoadError(int code, String msg) {
        if (!isAdded())
            return;
        // Loading is re-enabled so the user can retry, and both the refresh and load-more
        // indicators are stopped, whichever request failed.
        refreshAndLoadView.setIsEnableLoading(true);
        refreshAndLoadView.setRefreshing(false);
        refreshAndLoadView.setLoading(false);
        setListState(ListState.ERROR);
        JFUtils.handleError(baseActivity, code, msg);
    }

    /**
     * Stores the filters read by both fetch paths and switches the list to LOADING; confirmDelete
     * calls this with unchanged values after a delete.
     */
    public void setQueryParams(String searchType, String searchCondition, String sortType) {
        this.searchType = searchType;
        this.searchCondition = searchCondition;
        this.sortType = sortType;
        setListState(BaseStateListFragment.ListState.LOADING);
    }

    public int getSelectedCount() {
        // A missing selected set counts as 0.
        return adapter.getSelectedUserIds() == null ? 0 : adapter.getSelectedUserIds().size();
    }

    public void confirmDelete() {
        final Set<Long> userIds = adapter.getSelectedUserIds();
        // With nothing selected, only a toast is shown and no dialog opens.
        if (userIds == null || userIds.size() == 0) {
            CommonUtils.showToast(baseActivity, R.string.no_customer_to_del);
            return;
        }
        // The checkbox below always opens unchecked, so the flag is reset to match; otherwise a
        // choice from an earlier dialog would carry into this delete.
        moveToBlacklist = false; // reset
        new AlertDialog.Builder(baseActivity)
                .setTitle(R.string.confirm_remove_client)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                VdsAgent.onClick(this, dialog, which);
                                baseActivity.showWaitDialog();
                                // The ids are read again when OK is pressed and copied into a
                                // JSONArray of longs for the request.
                                Set<Long> userIds = adapter.getSelectedUserIds();
                                JSONArray array = new JSONArray();
                                for (Long userId : userIds) {
                                    array.put(userId.longValue());
                                }
                                // Only the blacklist argument varies between calls; the other
                                // string arguments are fixed.
                                new AdviserManager(application).deleteFans(
                                                baseActivity,
                                                array,
                                                "N",
                                                "",
                                                moveToBlacklist?"Y":"N",
                                                "C",
                                                new VolleyResponseListener() {

                                                    @Override
                                                    public void onSuccess(
                                                            JSONObject response) {
                                                        if (!isAdded())
                                                            return;
                                                        baseActivity.dismissWaitDialog();
                                                        // After a delete the selection is cleared, a count
                                                        // of 0 is posted, and the list goes back into
                                                        // LOADING with the same filters.
                                                        adapter.getSelectedUserIds()
                                                                .clear();
                                                        EventBus.getDefault().post(new CustomerDelCountEvent(adapter.getSelectedUserIds().size()));
                                                        setQueryParams(
                                                                searchType, searchCondition, sortType);
                                                    }

                                                    @Override
                                                    public void onFailure(
                                                            int errorCode,
                                                            String errorMsg,
                                                            JSONObject jsonResObj) {
                                                        if (!isAdded())
                                                            return;
                                                        baseActivity.dismissWaitDialog();
                                                        // A non-empty server message is shown as is in an
                                                        // ErrorDialog; otherwise JFUtils.handleError deals
                                                        // with the code.
                                                        if (!TextUtils.isEmpty(errorMsg)) {
                                                            new ErrorDialog.Builder(
                                                                    baseActivity)
                                                                    .setContent(
                                                                            errorMsg)
                                                                    .show();
                                                        } else {
                                                            JFUtils.handleError(
                                                                    baseActivity,
                                                                    errorCode,
                                                                    errorMsg);
                                                        }
                                                    }
                                                });
                            }
                        })
                .setNegativeButton(R.string.btn_cancel, null)
                .setMultiChoiceItems(
                        new String[] {
                                UIUtil.getString5(R.string.move_client_to_blacklist),
                        }, new boolean[] {
                                false,
                        },
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which, boolean isChecked) {
                                // The single checkbox maps straight onto moveToBlacklist, which is
                                // read when OK builds the request.
                                moveToBlacklist = isChecked;
                            }
                        }).show();
    }

    public boolean hasCustomers() {
        return !adapter.isEmpty();
    }

    /**
     * Switches the adapter's row mode and redraws; leaving edit mode also empties the selected
     * set, so a later edit session starts with nothing selected.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
        if (!isEditMode) {
            adapter.getSelectedUserIds().clear();
        }
    }
    
    public boolean isEditMode() {
        return editMode;
    }
}
