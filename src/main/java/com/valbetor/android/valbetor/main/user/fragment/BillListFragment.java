/*
 * Shows a wallet bill list with pull-to-refresh and load-more. initData turns on load-more, sets
 * the empty text, attaches a BillAdapter that starts with no items and creates BillListPresenter.
 * It then puts the list in the loading state. createLoadingPage starts the first fetch and
 * onReload refreshes. The presenter calls back through IBillListView: showBills replaces the
 * items, appendBills adds a page, showEmpty and showError switch the list state, and hideLoading
 * ends load-more with a toast.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.adapter.BillAdapter;
import com.valbetor.android.valbetor.main.user.presenter.BillListPresenter;
import com.valbetor.android.valbetor.main.user.view.IBillListView;
import com.valbetor.android.valbetor.main.user.vo.WalletBill;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 现金流水列表
 */
public class BillListFragment extends RefreshStateListFragment implements IBillListView {
    /**
     * Created with no items; setItems and addItems fill it.
     */
    private BillAdapter billAdapter;
    /**
     * Created in initData. onReload, createLoadingPage and onDestroyView all call it, so initData
     * must run before them.
     */
    private BillListPresenter billPresenter;

    @Override
    protected void onReload() {
        // 重新加载账单列表
        billPresenter.refreshBills();
    }

    @Override
    protected void initData() {
        setLoadMoreEnabled(true); // 启用可加载更多
        setEnableLoading(false); // 不需要主动加载
        setEmptyText(UIUtil.getString5(R.string.bill_list_empty));
        // 初始化适配器
        billAdapter = new BillAdapter(baseActivity, null);
        listView.setAdapter(billAdapter);
        // 初始化其它控制项
        billPresenter = new BillListPresenter(baseActivity, this);
        setListState(BaseStateListFragment.ListState.LOADING); // 列表正在进行初始化加载过程
    }

    /**
     * Starts the first page through loadMoreBills before letting the base class build its loading
     * page.
     */
    @Override
    protected boolean createLoadingPage() {
        // 直接触发更新数据的动作，作相关的初始化工作
        billPresenter.loadMoreBills();
        return super.createLoadingPage();
    }

    /**
     * 显示空数据项
     */
    @Override
    public void showEmpty() {
        setListState(BaseStateListFragment.ListState.EMPTY);
    }

    /**
     * 首次数据更新成功
     */
    @Override
    public void showBills(List<WalletBill> items) {
        // Stops the pull-to-refresh indicator and shows the list before replacing its items.
        refreshAndLoadView.setRefreshing(false);
        setListState(BaseStateListFragment.ListState.SUCCESS);
        billAdapter.setItems(items);
    }

    /**
     * 加载更多数据成功
     */
    @Override
    public void appendBills(List<WalletBill> items) {
        // Stops only the load-more indicator. The list state is not changed, because the list is
        // already showing.
        refreshAndLoadView.setLoading(false);
        billAdapter.addItems(items);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(int code, String msg) {
        // Switches the list to the error state and also shows the message.
        setListState(BaseStateListFragment.ListState.ERROR);
        JFUtils.showErrorMessage(baseActivity, code, msg);
    }

    @Override
    public void hideLoading() {
        // Ends the load-more indicator and tells the user there are no more bills.
        refreshAndLoadView.setLoading(false);
        CommonUtils.showToast(baseActivity, R.string.bill_list_no_more);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        billPresenter.detachView();
    }
}
