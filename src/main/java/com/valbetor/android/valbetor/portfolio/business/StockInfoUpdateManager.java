/*
 * Syncs the local stock table with the server one 500-row page at a time. updateStockList raises
 * the application's updating flag and requests page 1. Each successful response is parsed on a new
 * thread and applied to the database. It then either requests the next page or, after the last
 * page, saves the server's last version and lowers the flag. currentPage and stkVersion are shared
 * across these steps, so the flag keeps a second run from starting midway. A failed request, or an
 * exception while parsing or writing, also lowers the flag so a later call can start over.
 */
package com.valbetor.android.valbetor.portfolio.business;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfoDao;
import com.valbetor.android.valbetor.main.market.root.model.JFUpdateStkRstVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class StockInfoUpdateManager {

    private static volatile StockInfoUpdateManager instance;
    private JFApplication app;
    /**
     * Version this run started from; every page request of the run reuses it.
     */
    private long stkVersion;
    private Context context;
    /**
     * Set by requestStockPage before each request and read by applyUpdateResult to decide whether
     * more pages follow.
     */
    private int currentPage = 1;

    private StockInfoUpdateManager(Context context) {
        app = (JFApplication) context.getApplicationContext();
        this.context = context;
    }

    //return the instance of this class
    public static StockInfoUpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QuotManager.class) {
                if (instance == null) {
                    instance = new StockInfoUpdateManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void updateStockList(long version) {
        if (!app.isNetworkOnline()) {
            return;
        }
        //只可能有一个线程在更新，所以如果正在更新就取消本次更新
        if (app.isUpdatingStkDb()) {
            return;
        }

        app.setUpdatingStkDb(true);
        stkVersion = version;
        requestStockPage(version, 1);
    }

    private void requestStockPage(long version, int pageNum) {

        currentPage = pageNum;
        JSONObject param = QuotRequestParam.buildPagedVersion(app.getSessionId(), version, 500, pageNum);
        HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/update_stock_list"), param
                , new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        StockInfoUpdateManager.this.handleResponse(responseObject);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject data) {
                        // Earlier pages stay applied and the saved version tag is untouched, so a
                        // later run starts again from whatever version its caller passes.
                        app.setUpdatingStkDb(false);
                    }
                });
    }

    private void handleResponse(final JSONObject response) {

        new Thread() {
            @Override
            public void run() {
                try {
                    String json = response.toString();
                    JFUpdateStkRstVo updateStkRstVo = GsonManager.getGson().fromJson(json, JFUpdateStkRstVo.class);
                    applyUpdateResult(updateStkRstVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    app.setUpdatingStkDb(false);
                }
            }
        }.start();
    }

    private void applyUpdateResult(JFUpdateStkRstVo updateStkRstVo) {
        //版本号为0，第一次更新(本地的股票信息)的时候，需要先清空库
        if (stkVersion == 0 && currentPage == 1) {
            StocksInfoDao stocksInfoDao = PubDBHelper.getInstance(context).getStocksInfoDao();
            stocksInfoDao.deleteAll();
        }

        //处理返回的对象集合
        replaceStocks(updateStkRstVo.getAdded());
        updateStocks(updateStkRstVo.getUpdated());
        deleteExpiredStocks(updateStkRstVo.getExpired());

        // With 1200 total rows the count is 3, so pages 1 and 2 request the next page and page 3
        // finishes; with 0 rows the count is 0 and page 1 already counts as done.
        int pageCount = calcPageCount(updateStkRstVo.getTotalRows());

        //如果分页完成
        if (currentPage == pageCount || currentPage > pageCount) {
            // The tag is written only after the last page, so an interrupted run never records a
            // version whose pages were not all applied.
            PubDBHelper.getInstance(context).saveVersionTag("local_stock_list_version", updateStkRstVo.getLastVersion());
            app.setUpdatingStkDb(false);
        } else if (currentPage < pageCount) {//分页未完成
            requestStockPage(stkVersion, currentPage + 1);
        }
    }

    private int calcPageCount(int totalRow) {
        // Ceiling division by the 500-row page size: 1000 rows give 2 pages, 1001 give 3.
        return totalRow % 500 == 0 ? totalRow / 500 : totalRow / 500 + 1;
    }

    //把服务器返回的added集合替换到本地
    private void replaceStocks(List<StocksInfo> added) {

        if (added == null || added.size() < 1) {
            return;
        }
        //如果存在就删，然后再新增
        PubDBHelper.getInstance(context).
                getStocksInfoDao().deleteInTx(added);

        // Deleting first keeps rows that already exist from clashing with this insert.
        PubDBHelper.getInstance(context).
                getStocksInfoDao().insertInTx(added);
    }

    //把服务器返回的updated集合更新到本地
    private void updateStocks(List<StocksInfo> updated) {

        if (updated == null || updated.size() < 1) {
            return;
        }

        // Updated rows are replaced whole through the same delete-then-insert path, not merged
        // field by field.
        replaceStocks(updated);
    }

    //把服务器返回的expired集合删除到本地
    private void deleteExpiredStocks(List<JFUpdateStkRstVo.JFExpiredStkVo> expired) {
        if (expired == null || expired.size() < 1) {
            return;
        }
        // Only the asset ids are kept, because the delete query matches rows by Id.
        List<String> expiredItems = new LinkedList<>();
        for (JFUpdateStkRstVo.JFExpiredStkVo vo : expired) {
            expiredItems.add(vo.getAssetId());
        }

        //删除
        PubDBHelper.getInstance(context).
                getStocksInfoDao().queryBuilder().
                where(StocksInfoDao.Properties.Id.in(expiredItems))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
