/*
 * Lists hot industries batch by batch with pull-to-refresh and load-more. An IndustryListFetcher
 * sends the market flag and module (from the arguments, falling back to HK and "indu") plus the
 * session id, and answers through showMoreIndustries or showError. isRefreshMode is set before
 * each request and tells the response handler whether to replace or append rows. Load-more asks
 * for the batch after the last row's induCode, not for a page number, and a batch shorter than 15
 * rows is taken as the last.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.vo.MoreIndustryVo;

import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.quote.callback.MoreIndustryCallback;
import app.quote.market.IndustryListFetcher;
import app.user.UserSession;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MoreHotIndustryFragment extends BaseFragment implements OnRefreshLoadMoreListener, MoreIndustryCallback {

    public View rootView;
    public ListView listView;
    public JFRefreshLayout refreshLayout;
    public IndustryListFetcher presenter;
    public MoreHotIndustryAdapter adapter;
    /**
     * One flag shared by all requests; onRefresh and reload set it true, onLoadMore false.
     */
    public boolean isRefreshMode = true;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_more_industry;
    }

    @Override
    public void initData() {
        this.presenter = new IndustryListFetcher(this);
        presenter.fetchIndustryListMore(getMarketFlag(), getModule(), UserSession.getSessionId(this.activity));
    }

    @Override
    public void initView(View view) {
        this.refreshLayout = (JFRefreshLayout) view.findViewById(R.id.refreshView);
        refreshLayout.W(this);
        refreshLayout.g(true);

        this.listView = (ListView) view.findViewById(R.id.more_list_view);
        this.adapter = new MoreHotIndustryAdapter(this.activity);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this::onItemClick);

        this.rootView = view.findViewById(R.id.root_view);
    }

    /**
     * The detail screen gets the row's induCode with the same market flag and module as the list.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoreIndustryVo vo = (MoreIndustryVo) listView.getAdapter().getItem(position);
        HotDetailActivity.start(activity, vo.induCode, getMarketFlag(), getModule());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.isRefreshMode = true;

        this.refreshLayout.g(true);
        this.presenter.fetchIndustryListMore(getMarketFlag(), getModule(), UserSession.getSessionId(this.activity));

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.isRefreshMode = false;

        // With no rows there is no induCode to continue from, so refreshLayout.b() is called and
        // no request is sent.
        if (this.adapter.getCount() == 0) {
            this.refreshLayout.b();
            return;
        }
        // The last row's induCode is the cursor for the next batch.
        MoreIndustryVo vo = (MoreIndustryVo) this.adapter.getItem(this.adapter.getCount() - 1);
        this.presenter.fetchIndustryListMoreByCode(vo.induCode, getMarketFlag(), getModule(), UserSession.getSessionId(this.activity));
    }

    @Override
    public void updateTheme() {
        // Background and divider are looked up from theme attributes, so rootView and listView
        // must already be bound.
        int bgColor = this.themeManager.getColor(this.activity, com.valbetor.common.R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
        rootView.setBackgroundColor(bgColor);
        Drawable divider = this.themeManager.getThemeDrawable(this.activity, com.valbetor.common.R.attr.com_divider_drawable, UiUtils.getThemeResIdFor(themeManager));
        listView.setDivider(divider);
    }

    @Override
    public void showMoreIndustries(List<MoreIndustryVo> list) {
        // A refresh replaces all rows; a load-more appends.
        if (this.isRefreshMode) {
            this.refreshLayout.d();
            this.adapter.replaceAll(list);
        } else {
            refreshLayout.b();
            this.adapter.addAll(list);
        }
        // Example: a load-more that returns 7 rows appends them, calls g(false) and shows the
        // no-more toast; a refresh of 7 rows does the same without the toast. A batch of 15 or
        // more leaves things as they were. list must not be null here.
        if (list.size() < 15) {
            this.refreshLayout.g(false);
            if (!this.isRefreshMode) {
                ToastHelper.showToast(this.activity, R.string.quo_no_more_label);
            }
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Both d() and b() are called because the error may answer either a refresh or a
        // load-more.
        refreshLayout.d();
        refreshLayout.b();
        // An empty message falls back to the generic load-failed text.
        if (AppUtils.isEmpty(msg)) {
            ToastHelper.showToast(activity, R.string.quo_load_failed);
        } else {
            ToastHelper.showToastText(activity, msg);
        }
    }

    /**
     * HK is used both when there are no arguments and when the key is missing.
     */
    public final String getMarketFlag() {
        Bundle args = getArguments();
        if (args == null) {
            return EMarketType.HK.toString();
        }
        return args.getString("key_market_flag", EMarketType.HK.toString());
    }

    public final String getModule() {
        Bundle args = getArguments();
        if (args == null) {
            return "indu";
        }
        return args.getString("key_market_module", "indu");
    }

    public void reload(boolean isUp) {
        // isUp selects sort type 3, otherwise 4. The rows are replaced from the first batch and
        // load-more is enabled again.
        this.isRefreshMode = true;
        this.refreshLayout.g(true);
        this.presenter.setSortType(isUp ? 3 : 4);
        this.presenter.fetchIndustryListMore(getMarketFlag(), getModule(), UserSession.getSessionId(this.activity));
    }
}
