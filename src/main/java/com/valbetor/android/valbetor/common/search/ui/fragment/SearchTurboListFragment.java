package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.FinishSearchEvent;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchTurboAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.TurboHisManager;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.SearchTurboVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

/**
 * Description: 牛熊证搜索结果fragment，按输入的关键字搜索牛熊证，点选后记入搜索历史并打开详情
 */
public class SearchTurboListFragment extends BaseStateListFragment {

    /** Rows asked for per search. */
    private static final int PAGE_ROWS = 30;

    private SearchTurboAdapter turboAdapter;
    private String keyword = "";

    @Override
    protected View getEmptyView2() {
        FullPageSimpleEmptyView emptyView = new FullPageSimpleEmptyView(getContext());
        emptyView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
        return emptyView;
    }

    /**
     * Searches the market for the current keyword. A blank keyword shows the empty state without
     * a request. The reply's "stks" rows replace the list; a reply for an older keyword is
     * dropped, since the market manager cancels the earlier search request.
     */
    @Override
    protected void onReload() {
        if (TextUtils.isEmpty(keyword)) {
            setListState(ListState.EMPTY);
            return;
        }
        final String searched = keyword;
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "condition", searched);
        ReqParamUtils.putInt(params, "curPage", 1);
        ReqParamUtils.putInt(params, "pageRow", PAGE_ROWS);
        MarketManager.getInstance().sendRequest(baseActivity, 21, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getActivity() == null || !TextUtils.equals(searched, keyword)) {
                    return;
                }
                SearchTurboVo result = null;
                try {
                    if (response != null) {
                        result = GsonManager.getGson().fromJson(response.toString(), new TypeToken<SearchTurboVo>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<SearchTurboVo.Stks> stocks = result == null ? null : result.getStks();
                turboAdapter.setKeyword(searched);
                if (stocks == null || stocks.isEmpty()) {
                    setListState(ListState.EMPTY);
                } else {
                    turboAdapter.updateStocks(stocks);
                    setListState(ListState.SUCCESS);
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (getActivity() == null || !TextUtils.equals(searched, keyword)) {
                    return;
                }
                setListState(ListState.ERROR);
            }
        });
    }

    @Override
    protected void initData() {
        turboAdapter = new SearchTurboAdapter(baseActivity, null);
        listView.setAdapter(turboAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                baseActivity.forceHideKeyboard();
                SearchTurboVo.Stks turbo = turboAdapter.getStock(position);
                if (turbo != null) {
                    TurboHisVO history = new TurboHisVO();
                    history.setUserCode(JFApplication.getApplication().getMyInfo().getUserCode());
                    history.setAssetId(turbo.getId());
                    history.setStkName(turbo.getName());
                    history.setStkType(turbo.getStkType());
                    history.setTime(System.currentTimeMillis());
                    TurboHisManager.addHistory(history);
                    StockDetailFragmentActivity.startWithAsset(baseActivity, turbo.getId(), turbo.getName(), turbo.getStkType());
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
     * Searches again for keyword, trimmed; the same keyword twice is searched once.
     */
    public void updateKeyword(String keyword) {
        String value = keyword == null ? "" : keyword.trim();
        if (TextUtils.equals(value, this.keyword)) {
            return;
        }
        this.keyword = value;
        if (turboAdapter != null) {
            onReload();
        }
    }

    /**
     * The optional state of the rows may have changed, so the list is drawn again.
     */
    public void refresh() {
        if (turboAdapter != null) {
            turboAdapter.notifyDataSetChanged();
        }
    }
}
