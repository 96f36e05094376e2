/*
 * Detail screen for an industry or a lab: a refresh view with a chart header, a sortable stock
 * list (type 0) and a news list (type 1). The constructor creates the child HotChartFragment.
 * initData gives it the same ids and market keys, attaches it into the refresh view's holder, then
 * reloadData sends requests through IndustryDetailApi. Results return through the IndustryCallback
 * methods, which fill the adapters and keep the last asset id or news id as the paging cursor for
 * loadMore2. isLoadingMore decides whether a result appends or replaces: loadMore2 sets it, and
 * reloadData and loadSortedStks clear it.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valbetor.quolib.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFLabDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.widget.hot_dtl.HotDtlRefreshView;

import app.ui.ToastHelper;
import app.quote.callback.IndustryCallback;
import app.quote.market.IndustryDetailApi;
import app.quote.format.StockNavigator;

import java.util.List;

public class HotDtlFragment extends HotDtlRefreshListFragment implements IndustryCallback {
    /**
     * Sort direction, "D" or "A", kept with sortField so that later pages are requested with the
     * same sort as the first page.
     */
    public String sortOrder = "D";

    public int sortField = 1;

    public String industryId = "";

    public long labId = -1L;

    public TitleListener titleListener;

    public HotChartFragment chartFragment;

    public boolean newsLoading = false;

    public boolean flagLoaded = false;

    public boolean isLoadingMore = false;

    /**
     * Paging cursor for stocks: the asset id of the last stock received, sent with the next stock
     * page request.
     */
    public String lastAssetId = "";

    /**
     * Paging cursor for news: the id of the last news item received, -1 until one arrives.
     */
    public long lastNewsId = -1L;

    public IndustryDetailApi presenter;

    public int sortIndex;

    public HotDtlFragment(){
        // Created in the constructor, so chartFragment is already non-null before initData
        // attaches it.
        chartFragment = new HotChartFragment();
    }

    @Override
    public void reloadData() {
        isLoadingMore = false;
        newsLoading = false;
        flagLoaded = false;
        // Only the list on the current tab is reloaded. The industry detail below is requested on
        // every reload to refresh the header.
        if (refreshView.getCurrentType() == 0) {
            loadSortedStks(sortField, sortOrder);

        } else {
            presenter.requestEvents(activity, industryId, String.valueOf(labId));
        }
        presenter.requestIndustryDetail(activity, industryId, String.valueOf(labId));
    }

    @Override
    public void initData() {
        presenter = new IndustryDetailApi(this);
        industryId = getArguments().getString("industry_id", "");
        labId = getArguments().getLong("lab_id", -1L);
        // Without this flag, the base class's onLoadMore would stop every load-more at once.
        setLoadEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putLong("lab_id", labId);
        bundle.putString("industry_id", industryId);


        // The market keys are copied through unchanged so that the chart's initData can send them
        // with an industry request.
        bundle.putString("key_market_flag", getArguments().getString("key_market_flag", ""));
        bundle.putString("key_market_module", getArguments().getString("key_market_module", ""));
        chartFragment.setArguments(bundle);
        // The chart is added into the container id supplied by the refresh view;
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getChildFragmentManager().beginTransaction().add(refreshView.getChartViewHolderId(), chartFragment).commitAllowingStateLoss();


        reloadData();
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        setOnSyncListViewListener(new HotDtlRefreshView.HotDtlSyncListener() {

            @Override
            public void onStockClick(JFHotStkVo hotStk) {
                StockNavigator.INSTANCE.openStock(hotStk.getAssetId(), hotStk.getStkType(), hotStk.getStkName());
            }

            @Override
            public void onSortChanged(int sortIndex) {
                // The qualified this is needed because the listener's parameter shadows the field
                // of the same name.
                HotDtlFragment.this.sortIndex = sortIndex;
                applySortOption();
            }

            @Override
            public void onPinnedChanged(boolean isEnable) {
            }

            @Override
            public void onTabChanged(int currentType) {
                // Switching to news fetches it only when the news adapter is still empty;
                // switching back to stocks does not reload.
                if (currentType == 0) {
                    getRefreshView().setCurrentType(0);
                } else {
                    getRefreshView().setCurrentType(1);
                    loadNewsIfEmpty();
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Touches are mirrored to the synchronized scroll container; a null event or a
                // missing container is ignored.
                if (refreshView.getSyncScrollView() != null && event != null) {
                    refreshView.getSyncScrollView().onTouchEvent(event);
                }
            }


            @Override
            public void onBindScrollView(HorizontalScrollView sync) {
                // Registers both horizontal scroll views with the sync container, then syncs them
                // so the rows scroll together.
                refreshView.getSyncScrollView().addView(sync);
                refreshView.getSyncScrollView().addView(getRefreshView().getSyncScrollView());
                refreshView.getSyncScrollView().syncScroll();
            }


        });
    }


    @Override
    public boolean loadMore2() {
        isLoadingMore = true;
        if (refreshView.getCurrentType() == 0) {
            presenter.requestStockList(activity, industryId, lastAssetId,
                    String.valueOf(sortField), sortOrder,
                    String.valueOf(labId));
        } else {
            presenter.requestNewsEvents(activity, String.valueOf(lastNewsId),
                    industryId, String.valueOf(labId));
        }


        return true;
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Any error stops both indicators and shows the server message as a toast.
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
        ToastHelper.showToastText(getActivity(), errorMsg);
    }

    @Override
    public void showHotStocks(List<JFHotStkVo> vos) {
        // Treats 20 as the page size. A load-more appends, and a fresh load replaces the list and
        // re-enables loading. A page of 15 turns further loading off, while a page of 20 leaves it
        // on. An empty load-more also turns loading off and shows a no-more toast. An empty fresh
        // load leaves the list as it was.
        if (vos != null && vos.size() > 0) {
            if (isLoadingMore) {
                refreshView.getStkAdapter().addAll(vos);
            } else {
                refreshView.setIsEnableLoading(true);
                refreshView.getStkAdapter().replaceAll(vos);
            }
            if (vos.size() < 20) {
                refreshView.setIsEnableLoading(false);
            }
            // Advances the stock cursor to the last stock received.
            lastAssetId = vos.get(vos.size() - 1).getAssetId();
        } else {
            if (isLoadingMore) {
                refreshView.setIsEnableLoading(false);
                ToastHelper.showToast(getActivity(), R.string.quo_no_more_label);
            }
        }
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
    }

    @Override
    public void showLabDetail(JFLabDtlVo vo) {
        refreshView.setDtlVo(vo);
        if (titleListener != null) {
            titleListener.onTitleChanged(vo.getLabName());
        }

    }

    @Override
    public void showIndustryDetail(JFIndustryDtlVo vo) {
        refreshView.setDtlVo(vo);
        if (titleListener != null) {
            titleListener.onTitleChanged(vo.getInduName());
        }

    }

    @Override
    public void showNews(List<JFNewsVo> vos) {
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
        if (isLoadingMore) {
            refreshView.getNewsAdapter().addAll(vos);
        } else {
            refreshView.getNewsAdapter().replaceAll(vos);
        }

        if (vos != null && vos.size() > 0) {
            lastNewsId = vos.get(vos.size() - 1).getNewsId();
        }

        getRefreshView().setCurrentType(1);
    }

    /**
     * Starts a fresh first page with the given sort. The sort is stored so that loadMore2 pages
     * with the same field and order.
     */
    public final void loadSortedStks(int field, String order) {
        isLoadingMore = false;
        sortOrder = order;
        sortField = field;
        presenter.requestSortedStockList(activity, field, order, industryId, String.valueOf(labId));
    }


    /**
     * Pairs of sort indices share one field, with the even index descending and the odd one
     * ascending. For example, index 4 loads field 3 "D" and index 7 loads field 0 "A". Any index
     * outside 0 to 9 does nothing.
     */
    public final void applySortOption() {
        switch (sortIndex) {
            case 0:
                loadSortedStks(1, "D");
                break;
            case 1:
                loadSortedStks(1, "A");
                break;
            case 2:
                loadSortedStks(2, "D");

                break;
            case 3:

                loadSortedStks(2, "A");
                break;
            case 4:
                loadSortedStks(3, "D");

                break;
            case 5:
                loadSortedStks(3, "A");

                break;
            case 6:

                loadSortedStks(0, "D");
                break;
            case 7:

                loadSortedStks(0, "A");
                break;
            case 8:
                loadSortedStks(4, "D");
                break;
            case 9:
                loadSortedStks(4, "A");
                break;
            default:
                break;
        }
    }

    public void setChartTitle(String title) {
        chartFragment.setHotName(title);
    }


    public void setChartSubtitle(String title) {
        chartFragment.setIndexName(title);
    }

    public void setOnSyncListViewListener(HotDtlRefreshView.HotDtlSyncListener listener) {
        refreshView.setOnSyncListViewListener(listener);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void loadNewsIfEmpty() {
        // Skips the request when news items are already loaded, so tab switches do not refetch.
        if (refreshView.getNewsAdapter().getCount() > 0) {
            return;
        }
        presenter.requestEvents(activity, industryId, String.valueOf(labId));
    }

    public boolean dispatchChartTouch(MotionEvent ev) {
        // Forwards the event only while the chart is being touched.
        if (chartFragment != null && chartFragment.isChartReady()) {
            return chartFragment.dispatchChartTouch(ev);
        } else {
            return false;
        }
    }

    public boolean isChartReady() {
        return chartFragment.isChartReady();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        refreshView.applyTheme();
    }

    /**
     * Receives the lab or industry name once its detail has loaded.
     */
    public interface TitleListener {
        void onTitleChanged(String title);
    }

}
