/*
 * Runs stock searches for an ISearchStkListView: first against the local stock database on a
 * background thread, then against a server endpoint when the local query finds nothing. Both paths
 * turn raw rows into JFStockVo items, filter them by market, store them in searchList and push
 * them to the view. curPage, totalPage and isMore drive paging. Local results are revealed one
 * page at a time through getMoreFromDB, while server pages are appended as the caller requests
 * them. searchFromLocalDb is the entry point, and its fallback calls searchFromServer for page 1.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.ISearchStkListView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFSearchStkVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStkListPresenter {

    public static final int TYPE_STOCK = 1;
    public static final int TYPE_CONCEPT = 2;
    public static final int TYPE_INDEX = 4;

    /**
     * Used as the page size for slicing local results, as pageRow for server requests, and as the
     * threshold that decides isMore.
     */
    public static final int PAGE_COUNT = 30;
    private ISearchStkListView view;

    private int curPage = 1;          //当前页数
    private boolean isLocalSearch = false; //是否是本地数据库搜索
    private int totalPage = 0;  //总页数
    private boolean isMore = true;


    private List<JFStockVo> searchList = new ArrayList<>();
    /**
     * Counts consecutive empty local searches and is reset to 0 by any non-empty one.
     */
    private int checkServerIndex = 0; //本地无结果时转服务器搜索的次数


    public SearchStkListPresenter(ISearchStkListView view) {
        this.view = view;
    }


    /**
     * An empty or null server page reports failure code -1 with no message. Otherwise the filtered
     * items are appended to searchList and only the new page is sent to the view.
     */
    private void adapterAndUpdateView(List<JFSearchStkVO.SearchStkItem> list, int filterType) {
        if (list == null || list.size() == 0) {
            view.searchFailed(-1, null);
            return;
        }
        List<JFStockVo> voList = new ArrayList<>();
        for (JFSearchStkVO.SearchStkItem searchStkItem : list) {
            if(!isFilterPass(filterType,searchStkItem.getStkType())) continue;
            JFStockVo stkVo = new JFStockVo();
            stkVo.setAssetId(searchStkItem.getId());
            stkVo.setStkName(searchStkItem.getName());
            // Statuses 3, 4 and 5 are kept as they are; any other value becomes 0.
            if (searchStkItem.getStatus() == 4) {
                stkVo.setStatus(4);
            } else if (searchStkItem.getStatus() == 5) {
                stkVo.setStatus(5);
            } else if (searchStkItem.getStatus() == 3) {
                stkVo.setStatus(3);
            } else {
                stkVo.setStatus(0);
            }
            stkVo.setStkType(searchStkItem.getStkType());
            voList.add(stkVo);
        }


        // Uses the unfiltered size, so filtering does not end paging. For example, a full page of
        // 30 items with 10 passing the filter leaves isMore true.
        if (list.size() < PAGE_COUNT) {
            isMore = false;
        }

        searchList.addAll(voList);
        view.updateViewFromSer(voList);
    }

    /**
     * 本地搜索无结果时转服务器搜索，计数超过5后不再请求
     */
    private void adapterLocalAndUpdateView(final Context context, List<StocksInfo> list, int filterType, String content) {

        // The failure is posted to the main thread because this runs on the background thread. The
        // server fallback needs a query of at least 3 characters and a counter of 5 or less, so
        // counts 0 to 5 allow six consecutive requests.
        if (list == null || list.size() == 0) {
            ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> view.searchFailed(-1, null));
            if (checkServerIndex <= 5 && content.length() >= 3) {
                searchFromServer(context, content, 1, PAGE_COUNT, filterType);
                checkServerIndex++;
            }
            return;
        }

        checkServerIndex = 0;

        final List<JFStockVo> voList = new ArrayList<>();
        for (StocksInfo stocksInfo : list) {
            // Rows with a null T pass only when filterType is 0; otherwise the market filter
            // decides.
            if (stocksInfo.getT() == null ? filterType != 0 : !isFilterPass(filterType, stocksInfo.getT())) continue;

            JFStockVo stkVo = new JFStockVo();
            stkVo.setAssetId(stocksInfo.getId());
            stkVo.setStkName(MultiLanguageUtils.getInstance(context).change(stocksInfo.getZh()));

            // L takes precedence over S. L==2 gives 4, L==0 gives 5, otherwise S==1 gives 3, and
            // anything else gives 0.
            if (stocksInfo.getL() == 2) {
                stkVo.setStatus(4);
            } else if (stocksInfo.getL() == 0) {
                stkVo.setStatus(5);
            } else if (stocksInfo.getS() == 1) {
                stkVo.setStatus(3);
            } else {
                stkVo.setStatus(0);
            }

            if (stocksInfo.getT() != null) {
                stkVo.setStkType(stocksInfo.getT());
            }
            voList.add(stkVo);
        }

        // totalPage is the ceiling of size over PAGE_COUNT. For 65 items, 65/30 is 2 and the
        // remainder 5 adds one, giving 3. With 30 or fewer items totalPage is left unchanged.
        if (voList.size() <= PAGE_COUNT) {
            isMore = false;
        } else {
            totalPage = voList.size() / PAGE_COUNT;
            if (voList.size() % PAGE_COUNT > 0) {
                totalPage += 1;
            }
        }

        // A local search replaces earlier results instead of appending to them.
        searchList.clear();
        searchList.addAll(voList);

        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
            if (isMore) {
                // With more than PAGE_COUNT items, count is PAGE_COUNT, so the view first gets 30
                // items and the rest come from getMoreFromDB.
                int count = PAGE_COUNT > voList.size() ? voList.size() - 1 : PAGE_COUNT;
                if (count < 1) return;
                view.updateView(voList.subList(0, count));
            } else {
                view.updateView(voList);
            }
        });

    }

    /**
     * Filter 0 accepts everything, 1 accepts only what MarketUtils treats as HK, and 2 accepts
     * only US. Any other filter value rejects every item.
     */
    private boolean isFilterPass(int filterType, int stkType) {
        if (filterType == 0) return true;
        if (1 == filterType && MarketUtils.isMarketHK(stkType)) {
            return true;
        } else if (2 == filterType && MarketUtils.isMarketUs(stkType)) {
            return true;
        } else {
            return false;
        }
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public List<JFStockVo> getSearchList() {
        return searchList;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Each call widens the visible prefix by one page. With totalPage 3, the first call moves
     * curPage to 2 and returns 60 items. The next moves it to 3 and returns the whole list. A
     * third clears isMore and returns the whole list again. The slices are subList views backed by
     * searchList.
     */
    public List<JFStockVo> getMoreFromDB() {
        if (curPage >= totalPage) {
            isMore = false;
            return searchList;
        }

        curPage++;

        return curPage == totalPage ? searchList : searchList.subList(0, curPage * PAGE_COUNT);
    }

    /**
     * 搜索 优先本地数据库数据，如果搜索不到,采取远程服务器返回数据
     */
    public void searchFromLocalDb(final Context context, final String conditionStr, int filterType) {
        // A null or empty query returns without any callback to the view.
        if (TextUtils.isEmpty(conditionStr)) return;
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
            try {
                StockSearchVO stockSearchResult = StockInfoDBHelper.searchStock(context, conditionStr);
                List<StocksInfo> list = new ArrayList<>();
                // Matching rows are placed before other rows before adapterSearchData processes
                // the list.
                list.addAll(stockSearchResult.matchingStk);
                list.addAll(stockSearchResult.otherStk);
                List<StocksInfo> searchDataList = StockInfoDBHelper.adapterSearchData(list);
                adapterLocalAndUpdateView(context, searchDataList, filterType, conditionStr);
            } catch (Exception e) {
                e.printStackTrace();
                ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> view.searchFailed(-1, null));
            }

        });
    }

    public void searchFromServer(final Context context, final String conditionStr, final int page, int pageRow, final int filterType) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserInfoManager.getSessionId(context));
            params.put("condition", conditionStr);
            params.put("flag", 5);
            params.put("curPage", page);
            params.put("pageRow", pageRow);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParams = ReqParamUtils.getReqParam(params);
        String url = "/mktinfo_api/search_stk_cct";
        url = HTTPAPIConfig.getApiUrl(url);
        // The error callback passes the server's code and display message directly to the view.
        HttpServer.getInstance().post(url, reqParams, new HttpResponseListener<JFSearchStkVO>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.searchFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JFSearchStkVO jfSearchStkVO) {
                try {
                    // A page below 2 clears searchList so that a new search replaces old results,
                    // while later pages append to it.
                    if (page < 2) {
                        searchList.clear();
                    }
                    adapterAndUpdateView(jfSearchStkVO.getStks(), filterType);
                } catch (Exception e) {
                    // Exceptions while mapping are printed and not reported, so the view gets no
                    // callback in that case.
                    e.printStackTrace();
                }
            }
        });
    }
}
