/*
 * Searches stocks for a condition, first in a local store on a worker thread. When that store
 * finds nothing, it falls back to a paged remote request whose page returns through
 * SearchStkListener. Both paths build JFStockVo entries filtered by a market code and map item
 * flags to status 4, 5, 3 or 0. Local results replace the stocks list and are paged 30 at a time;
 * remote pages append to it.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.braritor.litecommonlib.room.entity.StockCombineSearch;
import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFSearchStkVO;
import com.valbetor.quolib.vo.JFStockVo;

import app.data.JsonRequestUtil;
import app.data.query.StockSearchHelper;
import app.quote.callback.StockPageCallback;
import app.quote.support.UrlBuilder;
import app.thread.ThreadPoolManager;
import app.ui.AppUtils;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockSearchPresenter {
    public int page = 1;
    public boolean isLoading = false;
    /**
     * Set only when a local result exceeds 30 items; a smaller result leaves the previous value in
     * place.
     */
    public int pageCount = 0;
    public boolean hasMore = true;
    public List<JFStockVo> stocks = new ArrayList<>();
    public StockPageCallback view;
    /**
     * Counts remote fallbacks after consecutive empty local searches; any non-empty local result
     * resets it to 0.
     */
    public int retryCount = 0;

    public StockSearchPresenter(StockPageCallback view) {
        this.view = view;
    }

    public static StockPageCallback getView(StockSearchPresenter presenter) {
        return presenter.view;
    }

    public static List getStocks(StockSearchPresenter presenter) {
        return presenter.stocks;
    }

    public static void addResults(StockSearchPresenter presenter, List list, int market) {
        presenter.applySearchResults(list, market);
    }

    private void reportLoadError() {
        view.showError(-1, null);
    }

    private void showPage(List list) {
        if (hasMore) {
            // With 65 items this is 30, so the first page shows. With fewer than 30 items it is
            // size - 1, so a one-item list shows nothing.
            int defCount = 30 > list.size() ? list.size() - 1 : 30;
            if (defCount < 1) return;
            view.showStocksB(list.subList(0, defCount));
        } else {
            view.showStocksB(list);
        }
    }

    private void searchLocal(String condition, Context context, int market) {
        try {
            StockCombineSearch model = StockSearchHelper.combineSearch(condition);
            List<StockInfo> temp = new ArrayList<>();
            temp.addAll(model.getMatchingStk());
            temp.addAll(model.getOtherStk());
            List<StockInfo> distinct = StockSearchHelper.removeDuplicates(temp);
            applyLocalResults(context, distinct, market, condition);
        } catch (Exception e) {
            e.printStackTrace();
            ThreadPoolManager.getInstance().getMainExecutor().execute(() -> reportLoadError());
        }
    }

    /**
     * Builds entries from one remote page, and a null or empty page is reported as an error. The
     * under-30 check uses the unfiltered page size, so a full page keeps hasMore even when the
     * market filter drops items. Only the new entries go to showStocks.
     */
    public final void applySearchResults(List<JFSearchStkVO.SearchStkItem> list, int market) {
        if (list == null || list.size() == 0) {
            view.showError(-1, null);
            return;
        }
        /*分页加载*/
        List<JFStockVo> tmpList = new ArrayList<>();
        for (JFSearchStkVO.SearchStkItem item : list) {
            if (!matchesMarket(market, item.getStkType())) continue;
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId(item.getId());
            stockVo.setStkName(item.getName());
            if (item.getStatus() == 4) {
                stockVo.setStatus(4);
            } else if (item.getStatus() == 5) {
                stockVo.setStatus(5);
            } else if (item.getStatus() == 3) {//停牌
                stockVo.setStatus(3);
            } else {
                stockVo.setStatus(0);
            }
            stockVo.setStkType(item.getStkType());
            tmpList.add(stockVo);
        }
        if (list.size() < 30) {
            hasMore = false;
        }
        stocks.addAll(tmpList);
        view.showStocks(tmpList);
    }

    public final void applyLocalResults(Context context, List<StockInfo> list, int market, String condition) {
        if (list == null || list.size() == 0) {
            // The error is posted first, then page 1 of 30 items is requested. Because retryCount
            // is checked before the increment, at most six requests go out in a row (counts 0
            // through 5). Conditions under 3 characters never go remote.
            ThreadPoolManager.getInstance().getMainExecutor().execute(() -> reportLoadError());

            if (retryCount > 5) return; //本地无结果时向服务端查询，限制重试次数
            if (condition.length() < 3) return;
            requestSearch(context, condition, 1, 30, market);
            retryCount++;
            return;
        }
        retryCount = 0;
        /*分页加载*/
        List<JFStockVo> all = new ArrayList<>();
        List<JFStockVo> otherList = new ArrayList<>(); //沪深股票加到其他数据之后显示
        for (StockInfo item : list) {
            // Items without a type pass only when market is 0; typed items go through
            // matchesMarket.
            if (item.getT() == null ? market != 0 : !matchesMarket(market, item.getT())) continue;
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId(item.getId());
            stockVo.setStkCode(item.getC());
            stockVo.setStkName(StockInfoKt.name(item));
            if (item.getL() == 2) {
                stockVo.setStatus(4);
            } else if (item.getL() == 0) {
                stockVo.setStatus(5);
            } else if (item.getS() == 1) {//停牌
                stockVo.setStatus(3);
            } else {
                stockVo.setStatus(0);
            }
            if (item.getT() != null) {
                stockVo.setStkType(item.getT());
            }
            // SH and SZ entries are held back and appended after all other markets, each group
            // keeping its order.
            boolean isShFlag = AppUtils.getMarketCode(stockVo.getAssetId()).equals("SH");
            boolean hasShSzFlag = isShFlag || AppUtils.getMarketCode(stockVo.getAssetId()).equals("SZ");
            if (hasShSzFlag) {  //沪深股票 加到列表最后
                otherList.add( stockVo );
            }else{
                all.add( stockVo );
            }
        }
        if (otherList.size() > 0)
         {
            all.addAll( otherList );
         }
        // For example, 65 entries give 65 / 30 = 2 with remainder 5, so pageCount becomes 3.
        // hasMore is only cleared here, never set back to true.
        if (all.size() <= 30) {
            hasMore = false;
        } else {
            pageCount = all.size() / 30;
            if (all.size() % 30 > 0) {
                pageCount += 1;
            }
        }
        stocks.clear();
        stocks.addAll(all);

        ThreadPoolManager.getInstance().getMainExecutor().execute(() -> showPage(all));
    }

    public int getPage() {
        return page;
    }

    /**
     * Each call returns a longer prefix of stocks. With pageCount 3 and 65 items, successive calls
     * return 60 entries, then all 65, then all 65 again while clearing hasMore. subList is a view
     * backed by stocks.
     */
    public List<JFStockVo> loadNextPage() {
        if (page < pageCount) {
            page += 1;
            if (page == pageCount) {
                return stocks;
            }
            return stocks.subList(0, page * 30);
        }
        hasMore = false;


        return stocks;
    }

    /**
     * Any market other than 0, 1 or 2 matches nothing.
     */
    public final boolean matchesMarket(int market, int productType) {
        if (market == 0) return true;
        if (1 == market && MarketUtils.isCodeGroupF(productType)) return true;
        if (2 == market && MarketUtils.isCode120To140(productType)) return true;
        return false;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void searchStocks(Context context, String condition, int market) {
        if (TextUtils.isEmpty(condition)) return;
        ThreadPoolManager.getInstance().getWorkExecutor().execute(() -> searchLocal(condition, context, market));
    }

    public void requestSearch(Context context, String condition, int curPage, int pageSize, int market) {
        JSONObject params = new JSONObject();
        // A JSONException is only printed, and the request is still sent with the fields put so
        // far.
        try {
            params.put("sessionId", UserSession.getSessionId(context));
            params.put("condition", condition);
            params.put("flag", 5);
            params.put("curPage", curPage);
            params.put("pageRow", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/search_stk_cct");
        // The listener keeps curPage and market so the response knows whether to clear the list
        // and how to filter it.
        SearchStkListener listener = new SearchStkListener(this, curPage, market);
        HttpServer.getInstance().postJson(url, params, listener);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
