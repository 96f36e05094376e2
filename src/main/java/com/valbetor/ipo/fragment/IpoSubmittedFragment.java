/*
 * Shows the user's submitted IPO applications as a paged list filtered by a status that the user
 * picks from a dialog. Each page is requested from IpoSubmittedPresent with category, statusType
 * and pageIndex. The results come back through onSubmittedLoaded or onError, which fill the
 * adapter, add or remove the "no more" footer and switch to the empty view. After each response
 * the fragment tells the enclosing IpoCenterFragment to stop refreshing and whether load-more
 * stays enabled for tab 0. pageIndex is shared by refresh, loadMore, the status picker and both
 * callbacks.
 */
package com.valbetor.ipo.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoSubmittedAdapter;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.ipo.vo.SubmittedStatusVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.IpoSubmittedPresent;
import app.ipo.apply.IpoDialogs;
import ipo.callback.IpoSubmittedListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 思路:
 * 只监听自身的数据加载情况,并根据自身情况判断父类的刷新与加载更多是否可用
 */

public class IpoSubmittedFragment extends BaseLazyFragment implements IpoSubmittedListCallback {
    @BindView(R2.id.tv_ipo_com_name)
    public TextView tvIpoComName;//公司名称
    @BindView(R2.id.rec_ipo_sub_data)
    public RecyclerView recIpoSubData;

    @BindView(R2.id.root_view)
    public FrameLayout rootView;
    @BindView(R2.id.hint)
    public EmptyTipsView emptyTipsView;
    @BindView(R2.id.ipo_sub_date)
    public TextView subDate;//申购时间

    @BindView(R2.id.ll_title_container)
    public LinearLayout llTitleContainer;


    public View footerView;
    public IpoSubmittedAdapter adapter;
    public IpoSubmittedPresent presenter;
    /**
     * Page 1 means the adapter's rows are replaced; higher pages are appended. When a later page
     * fails or comes back empty, the page number is stepped back. For example, if page 3 is empty,
     * pageIndex returns to 2, so the next loadMore asks for page 3 again.
     */
    public int pageIndex = 1;
    public TextView footerText;
    public int category = 0;

    public List<IpoSubmittedListVo.ResultBean.ListBean> dataList;


    public TextView statusText;
    public List<SubmittedStatusVo> statusList;
    public Dialog statusDialog;
    public int selectedIndex = 0;
    /**
     * Starts at 2, which is the status of the first picker entry, matching selectedIndex 0.
     */
    public int statusType = 2;


    @Override
    public void onSubmittedLoaded(IpoSubmittedListVo.ResultBean bean) {
        if (activity.isFinishing()) {
            return;
        }

        // A first-page response clears the old rows and refreshes the status label even if the new
        // list is empty.
        if (pageIndex == 1) {
            adapter.clearData();
            updateStatusLabel();
        }

        // Covers both a null list and an empty list.
        if (!(bean.getList() != null && bean.getList().size() > 0)) {
            pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
            updateParentState(false);
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footerView);
            }
        } else {
            emptyTipsView.setVisibility(View.GONE);
            recIpoSubData.setVisibility(View.VISIBLE);
            llTitleContainer.setVisibility(View.VISIBLE);
            // A short page is taken as the last page. With pageSize 20, a page of 7 rows shows the
            // footer and disables load-more, while a full page of 20 removes the footer and keeps
            // load-more on.
            if (bean.getList().size() < presenter.pageSize) {
                if (adapter.getFooterLayoutCount() == 0) {
                    adapter.addFooterView(footerView);
                }
                updateParentState(false);
            } else {
                if (adapter.getFooterLayoutCount() != 0) {
                    adapter.removeAllFooterView();
                }
                updateParentState(true);
            }
            if (pageIndex == 1) {
                adapter.setListStatus(statusType);
                adapter.setNewData(bean.getList());
                // dataList is rebuilt as a copy of every row now in the adapter, not only the rows
                // of this page.
                dataList = new ArrayList();
                dataList.addAll(adapter.getData());
            } else {
                adapter.addData(bean.getList());
                dataList = new ArrayList();
                dataList.addAll(adapter.getData());
            }

        }

        // Runs after either branch, so an adapter with no rows always ends on the empty view and
        // disables load-more, even after the full-page branch enabled it.
        if (adapter.getData().size() < 1) {
            recIpoSubData.setVisibility(View.GONE);
            llTitleContainer.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.VISIBLE);
            emptyTipsView.setContent(getResources().getString(R.string.no_data_available));
            updateParentState(false);
        }
        notifyParentFragment();
    }

    @Override
    public void onError(String exceptionString) {
        if (activity.isFinishing()) {
            return;
        }

        ToastHelper.showToastText(activity, exceptionString);
        if (pageIndex == 1) {
            updateStatusLabel();
        }
        // Rolls back the page number the same way an empty page does, so a failed loadMore can be
        // retried for the same page.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        notifyParentFragment();

        // Rows that were already loaded stay on screen; the network-error view is shown only when
        // the adapter holds nothing.
        if (adapter.getData().size() < 1) {
            recIpoSubData.setVisibility(View.GONE);
            llTitleContainer.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.VISIBLE);
            emptyTipsView.setContentAndIcon(getResources().getString(R.string.pub_connect_failed_check_internet_setting),
                    themeManager.getDrawable3(activity, com.valbetor.common.R.attr.com_ic_no_data, UiUtils.getThemeResIdFor(themeManager)));
        }


        if (adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(footerView);
        }
        updateParentState(false);
    }

    @Override
    public void onLazyLoad() {
        // The presenter is created once and reused by refresh, loadMore and the status picker, all
        // of which assume it exists.
        if (presenter == null) {
            presenter = new IpoSubmittedPresent(this, activity);
        }
        presenter.loadApplicationList(category, statusType, pageIndex);
        // dataList is reset right after the request is issued and is filled again when the
        // response arrives.
        dataList = new ArrayList<>();

    }


    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_submitted;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        recIpoSubData.setLayoutManager(new LinearLayoutManager(activity));
        recIpoSubData.setNestedScrollingEnabled(true);
        adapter = new IpoSubmittedAdapter(activity);
        recIpoSubData.setAdapter(adapter);
        adapter.bindToRecyclerView(recIpoSubData);
        adapter.setOnItemClickListener((adapter, view1, position) -> onSubmittedItemClick(adapter, view1, position));
        footerView = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        footerText = footerView.findViewById(R.id.tv_foot);

        statusText = view.findViewById(R.id.tv_ipo_status);
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatusPicker();
            }
        });
        // The first page is requested as soon as the views are bound.
        onLazyLoad();
    }

    private void onSubmittedItemClick(BaseQuickAdapter adapter, View view1, int position) {
        IpoSubmittedListVo.ResultBean.ListBean itemData = this.adapter.getItem(position);
        // The item is stamped with the status filter in effect before the detail screen is opened.
        itemData.setSelStatus(statusType);
        IpoInfoActivity.openSubmittedDetail(activity, this.adapter.getItem(position));
    }

    @Override
    public void loadMore() {
        pageIndex++;
        presenter.loadApplicationList(category, statusType, pageIndex);
    }

    @Override
    public void refresh() {
        // Load-more is re-enabled before the presenter check, so the parent is updated even when
        // no request can be sent yet.
        updateParentState(true);
        if (presenter == null) {
            return;
        }
        pageIndex = 1;
        presenter.loadApplicationList(category, statusType, pageIndex);
    }


    /**
     * The two-entry status list is built on first use: pass hearing maps to status 2 and
     * processing maps to status 1. selectedIndex marks the current entry in the dialog.
     */
    public final void showStatusPicker() {
        if (statusList == null || statusList.isEmpty()) {
            statusList = new ArrayList<>();
            statusList.add(new SubmittedStatusVo(getString(R.string.IPO_pass_hearing), 2));
            statusList.add(new SubmittedStatusVo(getString(R.string.IPO_processing), 1));
        }
        statusDialog = IpoDialogs.showSubmittedStatusDialog(activity, statusList, selectedIndex, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (statusDialog != null) {
                        statusDialog.dismiss();
                    }
                    // Choosing an entry resets to page 1 and reloads. The label text changes only
                    // when that page-1 response reaches updateStatusLabel.
                    selectedIndex = position;
                    SubmittedStatusVo data = (SubmittedStatusVo) adapter.getItem(position);
                    statusType = data.getStatus();
                    pageIndex = 1;
                    presenter.loadApplicationList(category, statusType, pageIndex);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 通知父类停止刷新
     */
    public final void notifyParentFragment() {
        // Returns early when the fragment is detached or its activity is closing. The cast that
        // follows requires the parent fragment to be an IpoCenterFragment.
        if (getActivity() == null || getActivity().isFinishing()) return;
        IpoCenterFragment parent = ((IpoCenterFragment) getParentFragment());
        if (parent != null) parent.finishRefreshing();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyTipsView.applyTheme(themeManager);
    }

    private void updateStatusLabel() {
        // The label is left unchanged until the picker has built statusList, that is, until the
        // picker has been opened once.
        if (statusList != null && !statusList.isEmpty()) {
            try {
                statusText.setText(statusList.get(selectedIndex).getName());
            } catch (Exception e) {

            }
        }
    }

    public boolean hasNoFooter() {
        // Returns false before initView has created the adapter, and true only when no footer is
        // attached.
        return adapter == null ? false : adapter.getFooterLayoutCount() == 0;
    }

    /**
     * 更新父类的加载更多是否可用
     */
    public final void updateParentState(boolean state) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        IpoCenterFragment parent = ((IpoCenterFragment) getParentFragment());
        // The 0 passed here identifies this list's tab to the parent.
        if (parent != null) parent.updateRefreshForTab(state, 0);
    }
}
