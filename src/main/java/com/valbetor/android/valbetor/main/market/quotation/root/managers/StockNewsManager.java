/*
 * Stores per-user stock news markers in the local database through StockNewsDao. Stock codes and
 * news ids are saved with the user id prepended, so reads must use the same prefix. Writes run on
 * the application thread pool and first remove rows that have the same prefixed stock code.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.StockNews;
import com.valbetor.android.valbetor.dbGenerator.StockNewsDao;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import de.greenrobot.dao.query.DeleteQuery;

import java.util.List;

/**
 * 个股新闻配置管理器<br>
 */
public class StockNewsManager {

    /**
     * @param stockCode 股票代码，查询时以 userId + stockCode 拼接后的字符串作为键
     */
    public static List<StockNews> getNewsByStock(long userId, String stockCode) {
        // Filters on the prefixed code, e.g. userId 7 and code 600000 match 7600000, and also on
        // userId.
        return PrivateDBHelper.getInstanceFromApp().getStockNewsDao().queryBuilder().where(StockNewsDao.Properties.StockCode.eq(userId + stockCode),
                StockNewsDao.Properties.UserId.eq(userId)).
                list();
    }

    public static void addNews(long userId, String stockCode, String newsId, long time, int delTag) {
        StockNews stockNews = new StockNews();
        stockNews.setUserId(userId);
        stockNews.setStockCode(userId + stockCode);
        // The news id gets the same user id prefix, so stored ids differ from the raw newsId
        // passed in.
        stockNews.setNewsId(userId + newsId);
        stockNews.setTime(time);
        stockNews.setDelTag(delTag);

        saveNewsAsync(stockNews);
    }

    private static void saveNewsAsync(final StockNews stockNews) {
        JFApplication.threadPool.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Deleting first makes a save replace earlier rows
                                                // for that user and stock instead of adding to them;
                                                // both steps run on the pool thread after addNews
                                                // has returned.
                                                deleteNewsByStock(stockNews);
                                                PrivateDBHelper.getInstanceFromApp().getStockNewsDao().insertOrReplace(stockNews);
                                            }
                                        }
        );

    }

    private static void deleteNewsByStock(StockNews stockNews) {
        DeleteQuery<StockNews> bd = PrivateDBHelper.getInstanceFromApp().getStockNewsDao().queryBuilder()
                .where(StockNewsDao.Properties.StockCode.eq(stockNews.getStockCode()))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();

    }
}
