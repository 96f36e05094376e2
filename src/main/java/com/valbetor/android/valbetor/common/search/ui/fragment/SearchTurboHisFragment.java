package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.FinishSearchEvent;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.search.ITurboSearchListener;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchTurboHisApter;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.TurboHisManager;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 牛熊证搜索历史fragment，显示当前用户最近搜索的牛熊证
 */
public class SearchTurboHisFragment extends BaseStateListFragment {

    private SearchTurboHisApter historyAdapter;

    @Override
    protected View getEmptyView2() {
        FullPageSimpleEmptyView emptyView = new FullPageSimpleEmptyView(getContext());
        emptyView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
        return emptyView;
    }

    @Override
    protected void onReload() {
        // The history is read on a pool thread; the list is updated back on the UI thread.
        TurboHisManager.loadRecentHistory(JFApplication.getApplication().getMyInfo().getUserCode(), new ITurboSearchListener() {
            @Override
            public void onTurboHistoryLoaded(final List<TurboHisVO> data) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        historyAdapter.updateHistories(data);
                        if (data == null || data.isEmpty()) {
                            setListState(ListState.EMPTY);
                        } else {
                            setListState(ListState.SUCCESS);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        historyAdapter = new SearchTurboHisApter(baseActivity, null);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                baseActivity.forceHideKeyboard();
                TurboHisVO turbo = historyAdapter.getHistory(position);
                if (turbo != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, turbo.getAssetId(), turbo.getStkName(), turbo.getStkType());
                    EventBus.getDefault().post(new FinishSearchEvent());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                baseActivity.forceHideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Reads the history again, as after a search was made.
     */
    public void refreshHistory() {
        if (historyAdapter != null) {
            onReload();
        }
    }
}
