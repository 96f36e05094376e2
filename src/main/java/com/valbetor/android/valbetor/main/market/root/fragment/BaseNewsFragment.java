package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.main.market.root.activity.NewsDetailActivity;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.SimpleBaseAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * <p>
 * 资讯列表的基类：按 getNewsType 分页拉取资讯（每页 20 条，以最后一条的 newsId 翻页），
 * 滚到底部时加载下一页，点选打开资讯详情。子类给出资讯类型和 adapter。
 */
public abstract class BaseNewsFragment extends BaseStateListFragment {

    /** Rows per page; a shorter page is the last one. */
    private static final int PAGE_SIZE = 20;

    private SimpleBaseAdapter newsAdapter;
    /** newsId of the last row shown, sent to fetch the next page; 0 asks for the first page. */
    private long lastNewsId = 0;
    private boolean loading = false;
    private boolean hasMore = true;

    /**
     * The news type sent with every request.
     */
    public abstract int getNewsType();

    /**
     * Builds the list adapter; called once, by getNewsAdapter.
     */
    public SimpleBaseAdapter createAdapter() {
        return null;
    }

    /**
     * The list adapter, created on first use by createAdapter.
     */
    public SimpleBaseAdapter getNewsAdapter() {
        if (newsAdapter == null) {
            newsAdapter = createAdapter();
        }
        return newsAdapter;
    }

    /**
     * Hook for a header above the list; called once the list is set up.
     */
    public void updateHeaderView() {
    }

    /**
     * Hook to change the list divider; called once the list is set up.
     */
    public void removeDivider() {
    }

    /**
     * Hook to tell the user how many news items a reload brought in.
     */
    public void showTipHeader(String content) {
    }

    @Override
    protected void initData() {
        removeDivider();
        updateHeaderView();
        listView.setAdapter(getNewsAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Header rows come first in the list, so the item is read through the list.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JFNewsVo) {
                    JFNewsVo news = (JFNewsVo) item;
                    NewsDetailActivity.start(baseActivity, news.getTitle(), getNewsType(), news.getNewsId());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onReload() {
        loadNews();
    }

    /**
     * Loads the first page again and replaces the list.
     */
    public void loadNews() {
        request(false);
    }

    /**
     * Appends the next page, unless a request is running or the last page has come.
     */
    public void loadMore() {
        if (hasMore && lastNewsId != 0) {
            request(true);
        }
    }

    private void request(final boolean more) {
        if (loading || getNewsAdapter() == null) {
            return;
        }
        loading = true;
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "type", getNewsType());
        ReqParamUtils.putInt(params, "count", PAGE_SIZE);
        ReqParamUtils.putLong(params, "newsId", more ? lastNewsId : 0);
        MarketManager.getInstance().sendRequest(baseActivity, 20, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                loading = false;
                if (!isAdded()) {
                    return;
                }
                List<JFNewsVo> news = null;
                try {
                    if (object != null) {
                        news = GsonManager.getGson().fromJson(object.optString("news"),
                                new TypeToken<List<JFNewsVo>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!more) {
                        setListState(ListState.ERROR);
                    }
                    return;
                }
                showNews(news, more);
            }

            @Override
            public void onFailure(int errorCode, String message, JSONObject object) {
                loading = false;
                if (!isAdded()) {
                    return;
                }
                if (!more) {
                    setListState(ListState.ERROR);
                }
                JFUtils.showError(baseActivity, errorCode, message);
            }
        });
    }

    private void showNews(List<JFNewsVo> news, boolean more) {
        SimpleBaseAdapter adapter = getNewsAdapter();
        int count = news == null ? 0 : news.size();
        hasMore = count >= PAGE_SIZE;
        if (count > 0) {
            lastNewsId = news.get(count - 1).getNewsId();
        }
        if (more) {
            adapter.appendItems(news);
            return;
        }
        if (count == 0) {
            adapter.clearItems();
            setListState(ListState.EMPTY);
            return;
        }
        // A reload tells how many rows lie above the first one shown before.
        int fresh = count;
        if (adapter.getCount() > 0 && adapter.getItem(0) instanceof JFNewsVo) {
            long firstShown = ((JFNewsVo) adapter.getItem(0)).getNewsId();
            fresh = 0;
            while (fresh < count && news.get(fresh).getNewsId() != firstShown) {
                fresh++;
            }
            if (fresh > 0 && fresh < count) {
                showTipHeader("为您更新了" + fresh + "条资讯");
            }
        }
        adapter.setItems(news);
        setListState(ListState.SUCCESS);
    }
}
