/*
 * Lists view points in a ListView inside a RefreshAndLoadView: pulling reloads from the start, and
 * a load trigger fetches the next page through fetchAdviserNoteList. initViews wires both triggers
 * to refreshList and loadMore. initData creates the presenter those methods need before calling
 * autoRefresh, so it must run after initViews. Successful pages pass through showRefreshedList or
 * appendList, which update the adapter, move the cursors to the last item's id, and turn loading
 * off once a page has fewer than 20 items.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.BestViewPointAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

import org.json.JSONObject;

public class BestViewPointFragment extends BaseFragment {

    protected BestViewPointAdapter adapter;
    protected RefreshAndLoadView refreshAndLoadView;
    protected EmptyTipsView emptyTipsView;
    protected ViewPointPresenter presenter;

    private ListView listView;

    /**
     * Set to -1 on refresh to ask for the first page, then to the last shown item's viewpointId.
     * Only startId is sent by fetchAdviserNoteList here, while subclasses send both.
     */
    protected long startId = -1;
    protected long endId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_best_point_list;
    }

    @Override
    protected void initViews(View rootView) {
        refreshAndLoadView = (RefreshAndLoadView) rootView.findViewById(R.id.refresh_layout);
        emptyTipsView = (EmptyTipsView) rootView.findViewById(R.id.empty_view);
        listView = (ListView) rootView.findViewById(R.id.best_viewpoint_list);
        listView.setDividerHeight(0);
        adapter = new BestViewPointAdapter(baseActivity, null);
        listView.setAdapter(adapter);

        refreshAndLoadView.setIsEnableLoading(true);
        refreshAndLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        refreshAndLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ViewPointPresenter(baseActivity);
        refreshAndLoadView.autoRefresh();
    }

    protected void refreshList() {
        // Loading is re-enabled on every refresh because a short or empty page switches it off.
        refreshAndLoadView.setIsEnableLoading(true);
        startId = -1;
        endId = -1;
        presenter.fetchAdviserNoteList(startId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshAndLoadView.setRefreshing(false);
                try {
                    Gson gson = GsonManager.getGson();
                    String dataStr = response.optString("data");
                    List<BestViewPoint> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    showRefreshedList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error gets the same retry tip as a network failure.
                    showErrorTip(7);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshAndLoadView.setRefreshing(false);
                showErrorTip(7);
            }
        });
    }

    protected void loadMore() {
        presenter.fetchAdviserNoteList(startId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The loading state ends before parsing, so a parse error still stops it.
                refreshAndLoadView.setLoading(false);
                try {
                    Gson gson = GsonManager.getGson();
                    String dataStr = response.optString("data");
                    List<BestViewPoint> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    appendList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshAndLoadView.setLoading(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshAndLoadView.setLoading(false);
            }
        });
    }

    /**
     * Tapping the tip hides it and calls autoRefresh, which runs the refresh path again. The click
     * is first reported to the analytics agent.
     */
    protected void showErrorTip(int style) {
        emptyTipsView.setVisibility(View.VISIBLE);
        emptyTipsView.setStyle(style);
        emptyTipsView.setClickable(true);
        emptyTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                emptyTipsView.setVisibility(View.GONE);
                refreshAndLoadView.autoRefresh();
            }
        });
    }

    protected void hideEmptyTip() {
        if (emptyTipsView.getVisibility() != View.GONE) {
            emptyTipsView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyTip() {
        emptyTipsView.setVisibility(View.VISIBLE);
        emptyTipsView.setListEmptyStyle(R.string.no_view_point);
        // Clearing the listener means tapping the empty-list tip does nothing, unlike the error
        // tip, which retries.
        emptyTipsView.setOnClickListener(null);
    }

    /**
     * EventBus finds this by its method name and calls it on the main thread. Only subtype 0 with
     * type 1 triggers a reload, and every other event is ignored.
     */
    public void onEventMainThread(ViewPointEvent event) {
        if (event.eventSubType == 0) {
            switch (event.eventType) {
                // 更新黄金观点
                case 1:
                    refreshAndLoadView.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    protected void showRefreshedList(List<BestViewPoint> list) {
        if (list == null ||
                list.size() < 1) {
            // A null or empty first page shows the empty-list tip, and the adapter keeps whatever
            // items it held.
            showEmptyTip();
            return;
        } else {
            // Example: a first page of 15 items turns load-more off, while a page of 20 leaves it
            // as refreshList set it.
            if (list.size() < 20) {
                refreshAndLoadView.setIsEnableLoading(false);
            }
            hideEmptyTip();
            adapter.setItems(list);
            startId = list.get(list.size() - 1).getViewpointId();
            endId = list.get(list.size() - 1).getViewpointId();
        }
    }

    protected void appendList(List<BestViewPoint> list) {
        if (list == null ||
                list.size() < 1) {
            // An empty extra page means the end was reached, so loading is switched off and the
            // cursors stay where they were.
            refreshAndLoadView.setIsEnableLoading(false);
        } else {
            if (list.size() < 20) {
                refreshAndLoadView.setIsEnableLoading(false);
            }

            // Clears an error tip left by an earlier failed request once a page arrives.
            hideEmptyTip();
            adapter.appendItems(list);
            startId = list.get(list.size() - 1).getViewpointId();
            endId = list.get(list.size() - 1).getViewpointId();
        }
    }
}
