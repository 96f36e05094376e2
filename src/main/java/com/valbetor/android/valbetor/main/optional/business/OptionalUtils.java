/*
 * Keeps the user's watch list of stocks and their saved portfolio list in the private local
 * database in step with the quote server. Local writes replace rows by stock code and market: any
 * matching row is deleted, then the new one is inserted, and saveOptionalStocks gives new rows
 * order indexes above the current maximum so they sort highest. Each stored stock row carries an
 * isSaveCloud flag. Local additions start with it false, uploadOptionalStocks sends the unsynced
 * asset ids and then sets the flag, and fetch and sync replace the user's rows with the server
 * list merged with a second quote request. Network steps are chained through
 * VolleyResponseListener callbacks, with database work moved to the application thread pool and
 * most listener results posted to the UI thread.
 */
package com.valbetor.android.valbetor.main.optional.business;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.dbGenerator.Optional;
import com.valbetor.android.valbetor.dbGenerator.OptionalDao;
import com.valbetor.android.valbetor.dbGenerator.Ptf;
import com.valbetor.android.valbetor.dbGenerator.PtfDao;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfoDao;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static. The two synchronized methods share the OptionalUtils.class lock, and the
 * private database is reached through both getInstance(context) and getInstanceFromApp().
 */
public class OptionalUtils {

    /**
     * Tag for the debug line that getOptionalCount writes.
     */
    public final static String LOG_TAG = OptionalUtils.class.getSimpleName();

    /**
     * 保存自选股，订单号递增
     */
    public static boolean saveOptionalStocks(Context context, List<OptionalStockBean> optionalStocks, boolean synchroNewDb) {
        // Returns true only when at least one row was written. An empty input list skips the
        // database and returns false, and any exception, including one from a null list, is
        // printed and also yields false.
        try {
            List<Optional> stocks = new ArrayList<>();
            for (OptionalStockBean stock : optionalStocks) {
                // toOptional fills defaults for empty fields but does not copy the bean's
                // orderIndex, so the stored order is decided below purely from list position.
                Optional optional = toOptional(stock);
                // The caller's flag overrides the false that toOptional sets, which is how fetch
                // and sync store server rows as already uploaded.
                optional.setIsSaveCloud(synchroNewDb);
                stocks.add(optional);
                // Any row with the same code and market is deleted before the maximum is read
                // below. A re-added stock therefore loses its old position and moves to the top,
                // and its old index no longer counts toward the maximum.
                removeOptionalByCodeMarket(context, optional.getStockCode(), optional.getStockMarket());// 如果有先删除
            }

            if (!stocks.isEmpty()) {
                // Reads the single row with the largest orderIndex in the whole table, across all
                // users, not just the current one.
                List<Optional> orders = PrivateDBHelper.getInstance(context)
                        .getOptionalDao().queryBuilder()
                        .orderDesc(OptionalDao.Properties.OrderIndex)
                        .limit(1).list();

                int initOrder = 0;
                if (!orders.isEmpty()) {
                    Optional o = orders.get(0);
                    initOrder = o.getOrderIndex();
                } else {
                    // With an empty table the counter starts at -1, so the first pre-increment
                    // below yields 0.
                    initOrder--;
                }

                // Indexes are handed out from the last element backwards, so the first element of
                // the list gets the highest value. With a current maximum of 5 and the list [A, B,
                // C], C gets 6, B gets 7 and A gets 8; on an empty table C, B and A get 0, 1 and
                // 2.
                for (int i = stocks.size() - 1; i >= 0; i--) {// 取集合的尾元素
                    Optional optional = stocks.get(i);
                    optional.setOrderIndex(++initOrder);
                }

                // saveOptionals deletes by code and market again and then inserts the whole list
                // in one transaction.
                return saveOptionals(context, stocks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加自选股，草稿效果，将saveCloud置为false
     */
    public static boolean addOptionalStock(Context context, String stockName, String assetId, int stockType, long userId) {
        // Stores a single stock with isSaveCloud false, so a later uploadOptionalStocks call picks
        // it up. Through saveOptionalStocks it gets an index above every existing row, and the
        // return value is that method's result.
        List<OptionalStockBean> stocks = new ArrayList<>();
        OptionalStockBean optionalStock = new OptionalStockBean();
        String code = JFDataManager.getPrefixBeforeDot(assetId);
        String market = JFDataManager.getSuffixAfterDot(assetId);

        optionalStock.setStockName(stockName);
        optionalStock.setStockCode(code);
        optionalStock.setStockMarket(market);
        optionalStock.setStockType(stockType);
        optionalStock.setUserId(userId);
        optionalStock.setAssetId(assetId);

        stocks.add(optionalStock);

        boolean isAdded = saveOptionalStocks(context, stocks, false); // 默认没有上传

        return isAdded;
    }

    /**
     * 保存到数据库
     */
    public static boolean saveOptionals(Context context, List<Optional> options) {
        // Always takes the plain replace path, so the isSaveCloud value already on each entity is
        // stored unchanged.
        return saveOptionalsToDb(context, options, false);
    }

    /**
     * 保存到数据库
     */
    public static synchronized boolean saveOptionalsToDb(Context context, List<Optional> options, boolean synchroNewDb) {
        // Returns true only when something was inserted; exceptions are printed and give false.
        // Because the method is static synchronized, it shares its lock with getStocksInfo, while
        // the other writers in this class take no lock.
        try {
            List<Optional> stocks = null;

            // In sync mode the passed entities serve only as keys. The stored row with the same
            // code and market is reloaded, flagged as uploaded, deleted and reinserted, so no
            // field of the passed objects is written. Keys with no stored row are dropped.
            if (synchroNewDb) {
                stocks = new ArrayList<>();
                for (Optional optional : options) {
                    Optional exist = PrivateDBHelper.getInstanceFromApp().getOptionalDao()
                            .queryBuilder()
                            .where(OptionalDao.Properties.StockCode.eq(optional.getStockCode()),
                                    OptionalDao.Properties.StockMarket.eq(optional.getStockMarket()))
                            .build()
                            .unique();
                    if (exist != null)
                        exist.setIsSaveCloud(true); // 已同步到云端的，saveCloud置为true

                    // The reloaded instance is still held in memory after this delete, which is
                    // what gets reinserted below.
                    removeOptionalByCodeMarket(context, optional.getStockCode(), optional.getStockMarket());// 如果有先删除
                    if (exist != null)
                        stocks.add(exist);
                }

                // If none of the keys had a stored row, nothing is inserted and the method falls
                // through to false.
                if (JFUtils.isNotEmpty(stocks)) {
                    PrivateDBHelper.getInstance(context).getOptionalDao().insertOrReplaceInTx(stocks);
                    return true;
                }
            } else {
                // Deletes every matching code and market row first, then inserts the given
                // entities in one transaction. This replaces rows by code and market rather than
                // by primary key alone.
                for (Optional optional : options) {
                    removeOptionalByCodeMarket(context, optional.getStockCode(), optional.getStockMarket());// 如果有先删除
                }

                // An empty list deletes nothing and returns false.
                if (JFUtils.isNotEmpty(options)) {
                    PrivateDBHelper.getInstance(context).getOptionalDao().insertOrReplaceInTx(options);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps one entity for saveOptionals; null returns false without touching the database.
     */
    public static boolean saveOptional(Context context, Optional option) {
        if (option == null) {
            return false;
        }
        List<Optional> options = new ArrayList<>();
        options.add(option);
        return saveOptionals(context, options);
    }

    /**
     * Copies only price, change, change percent and market value from each bean onto the stored
     * row with the same code and market. Stocks with no stored row are skipped and do not make the
     * result false.
     */
    public static boolean updateOptionalQuotes(Context context, List<OptionalStockBean> optionalStocks) {
        boolean success = false;
        try {
            for (OptionalStockBean os : optionalStocks) {
                // Converting first turns empty quote strings into "0" and an empty code or market
                // into "0" or "--"; those values are then used for the lookup.
                Optional option = toOptional(os);
                Optional stock = PrivateDBHelper.getInstanceFromApp().getOptionalDao()
                        .queryBuilder()
                        .where(OptionalDao.Properties.StockCode.eq(option.getStockCode()),
                                OptionalDao.Properties.StockMarket.eq(option.getStockMarket()))
                        .build()
                        .unique();

                // 更新行情
                if (stock != null) {
                    stock.setPrice(option.getPrice());
                    stock.setChange(option.getChange());
                    stock.setChangePercent(option.getChangePercent());
                    stock.setMarketValue(option.getMarketValue());

                    // Goes through saveOptional, so the row is deleted and reinserted with its
                    // stored orderIndex and isSaveCloud unchanged.
                    saveOptional(context, stock);
                }
            }
            // Success covers the whole loop. An exception partway through leaves the earlier
            // stocks updated but returns false.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 按assetId删除
     */
    public static boolean removeOptionalByAsset(Context context, String assetId) {
        // JFDataManager splits the asset id into the parts before and after the dot, which are
        // then used as code and market.
        String code = JFDataManager.getPrefixBeforeDot(assetId);
        String market = JFDataManager.getSuffixAfterDot(assetId);

        return removeOptionalByCodeMarketAsset(context, code, market, assetId);
    }

    /**
     * 按code market assetId删除
     */
    public static boolean removeOptionalByCodeMarketAsset(Context context, String code, String market, String assetId) {
        // Removes rows that match either the code and market pair or the asset id, using two
        // separate delete statements.
        boolean success = false;
        try {
            // 删除
            PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder()
                    .where(OptionalDao.Properties.StockCode.eq(code),
                            OptionalDao.Properties.StockMarket.eq(market))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            // This second pass catches rows whose stored asset id matches even when their code or
            // market fields differ, such as rows saved with the "0" or "--" defaults from
            // toOptional.
            PrivateDBHelper.getInstance(context).getOptionalDao()
                    .queryBuilder().where(OptionalDao.Properties.AssetId.eq(assetId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // Reached only if both deletes ran without throwing.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 按market code删除
     */
    public static boolean removeOptionalByCodeMarket(Context context, String code, String market) {
        // Not filtered by user, so the same stock stored under another user id is removed too.
        // saveOptionalStocks and saveOptionalsToDb call this before every insert.
        boolean success = false;
        try {
            // 删除
            PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder()
                    .where(OptionalDao.Properties.StockCode.eq(code),
                            OptionalDao.Properties.StockMarket.eq(market))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 按用户ID删除
     */
    public static boolean removeOptionalsByUser(Context context, long userId) {
        // Deletes every row of the given user whatever its isSaveCloud flag. Fetch and sync call
        // it just before writing the server list, so that list becomes the user's whole local
        // list.
        boolean success = false;
        try {
            // 删除
            PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder()
                    .where(OptionalDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public static boolean clearPtfs(Context context) {
        boolean success = false;
        try {
            // Finds the current user through JFApplication. If the application object is not a
            // JFApplication or has no user info, the exception is caught and false is returned.
            Long userId = ((JFApplication)context
                    .getApplicationContext()).getMyInfo().getUserId();
            // 删除
            PrivateDBHelper.getInstance(context).getPtfDao().queryBuilder()
                    .where(PtfDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public static void saveOptionalPtfs(Context context, List<OptionalPtfBean> ptfs) {
        // Portfolios are replaced wholesale. The current user's rows are cleared first, and
        // nothing is inserted if the clear failed, so old and new entries are never mixed.
        boolean cleared = clearPtfs(context);

        // An empty list leaves the user's portfolio table empty. A null list throws here, but only
        // once the clear has succeeded.
        if (cleared && !ptfs.isEmpty()) {
            List<Ptf> ptfList = toPtfList(ptfs);

            // Each inserted row keeps the userId from its bean, which need not be the current user
            // used for the clear.
            PrivateDBHelper.getInstance(context).getPtfDao().insertOrReplaceInTx(ptfList);
        }
    }

    /**
     * Keeps input order; each orderIndex comes from its bean, not from list position.
     */
    public static List<Ptf> toPtfList(List<OptionalPtfBean> ptfs) {
        List<Ptf> ptfList = new ArrayList<>();

        for (OptionalPtfBean ptf : ptfs) {
            ptfList.add(toPtf(ptf));
        }

        return ptfList;
    }

    /**
     * Field-by-field copy. saleInfo must be non-null, and its sale flag is stored as isReal.
     */
    public static Ptf toPtf(OptionalPtfBean ptf) {
        Ptf ps = new Ptf();
        ps.setUName(ptf.getOwnerName());
        ps.setPtfId(ptf.getPtfId());
        ps.setTdYield(ptf.getDayChange());
        ps.setMYield(ptf.getMonthYeid());
        ps.setTYield(ptf.getTotalYeid());
        ps.setIsReal(ptf.saleInfo.getSaleFlag());
        ps.setName(ptf.getName());
        ps.setOrderIndex(ptf.getOrderIndex());
        ps.setUserId(ptf.getUserId());
        ps.setUId(ptf.getUId());
        ps.setPtfIdx(ptf.getIndex());
        ps.setSaveStatus(ptf.getSaveStatus());
        return ps;
    }

    /**
     * 判断自选股中是否已经包含该asset
     */
    public static boolean containsAsset(Context context, String assetId) {
        boolean contain = false;

        // Counts rows with this asset id across all users; any non-zero count counts as contained.
        long count = PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder()
                        .where(OptionalDao.Properties.AssetId.eq(assetId))
                        .count();

        if (count != 0)
            contain = true;

        return contain;
    }

    public static Optional toOptional(OptionalStockBean bean) {
        Optional optional = new Optional();
        // TextUtils.isEmpty treats null and the empty string alike, so both become defaults: "0"
        // for the code and the numeric text fields, "--" for name and market.
        optional.setChange(TextUtils.isEmpty(bean.getChange()) ? "0" : bean.getChange());
        optional.setStockName(TextUtils.isEmpty(bean.getStockName()) ? "--" : bean.getStockName());
        optional.setStockCode(TextUtils.isEmpty(bean.getStockCode()) ? "0" : bean.getStockCode());
        optional.setStockMarket(TextUtils.isEmpty(bean.getStockMarket()) ? "--" : bean.getStockMarket());
        optional.setStockType(bean.getStockType());
        optional.setChangePercent(TextUtils.isEmpty(bean.getChangePercent()) ? "0" : bean.getChangePercent());
        optional.setMarketValue(TextUtils.isEmpty(bean.getMarketValue()) ? "0" : bean.getMarketValue());
        optional.setPrice(TextUtils.isEmpty(bean.getPrice()) ? "0" : bean.getPrice());
        // New entities start as not uploaded, and saveOptionalStocks may override this. orderIndex
        // is never set here.
        optional.setIsSaveCloud(false);
        optional.setStockStatus(bean.getStockStatus());
        optional.setUserId(bean.getUserId());
        optional.setAssetId(bean.getAssetId());
        return optional;
    }

    /**
     * 是否已经存在
     */
    public static boolean hasStockInfo(Context context, JFStockVo asset) {

        // Queries the public database, not the private one, and requires both the id match and the
        // T column equal to 1. Any count above zero gives true.
        long exist = PubDBHelper.getInstance(context).getStocksInfoDao().queryBuilder()
                        .where(StocksInfoDao.Properties.Id.eq(asset.getAssetId()),
                                StocksInfoDao.Properties.T.eq(1))
                        .count();

        if (exist > 0)
            return true;
        else
            return false;
    }

    public static synchronized StocksInfo getStocksInfo(Context context, String assetId) {
        StocksInfo info = null;
        // An empty or null asset id returns null without a query; otherwise the result is the
        // single row whose id matches.
        if (TextUtils.isEmpty(assetId))
            return info;

        info = PubDBHelper.getInstance(context).getStocksInfoDao().queryBuilder()
                        .where(StocksInfoDao.Properties.Id.eq(assetId))
                        .unique();

        return info;
    }

    /**
     * 自选股数量
     */
    public static long getOptionalCount(Context context) {
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // Counts only rows of the user signed in through JFApplication, unlike
        // getAllOptionalStocks and containsAsset, which ignore the user.
        long count = PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder().where(OptionalDao.Properties.UserId.eq(userId)).count();
        Logger.debug(LOG_TAG, "db stock count:" + count);

        return count;
    }

    /**
     * 自选组合数量
     */
    public static long getPtfCount(Context context) {
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // Applies the same user filter as getOptionalCount to portfolio rows.
        long count = PrivateDBHelper.getInstance(context).getPtfDao().queryBuilder().where(PtfDao.Properties.UserId.eq(userId)).count();

        return count;
    }

    public static List<OptionalStockBean> getAllOptionalStocks() {
        // Reads every row of every user with no ordering clause, so the list comes back in
        // whatever order the database returns.
        List<Optional> stocks = PrivateDBHelper.getInstanceFromApp().getOptionalDao()
                .queryBuilder()
                .list();

        List<OptionalStockBean> beans = new ArrayList<>();
        for (Optional option : stocks) {
            beans.add(toOptionalStockBean(option));
        }

        return beans;
    }

    /**
     * Mirrors toOptional with the same defaults. The returned bean always has isSaveCloud false
     * whatever the stored value, and orderIndex is not copied.
     */
    private static OptionalStockBean toOptionalStockBean(Optional optional) {
        OptionalStockBean bean = new OptionalStockBean();
        bean.setChange(TextUtils.isEmpty(optional.getChange()) ? "0" : optional.getChange());
        bean.setStockName(TextUtils.isEmpty(optional.getStockName()) ? "--" : optional.getStockName());
        bean.setStockCode(TextUtils.isEmpty(optional.getStockCode()) ? "0" : optional.getStockCode());
        bean.setStockMarket(TextUtils.isEmpty(optional.getStockMarket()) ? "--" : optional.getStockMarket());
        bean.setStockType(optional.getStockType());
        bean.setChangePercent(TextUtils.isEmpty(optional.getChangePercent()) ? "0" : optional.getChangePercent());
        bean.setMarketValue(TextUtils.isEmpty(optional.getMarketValue()) ? "0" : optional.getMarketValue());
        bean.setPrice(TextUtils.isEmpty(optional.getPrice()) ? "0" : optional.getPrice());
        bean.setIsSaveCloud(false);
        bean.setStockStatus(optional.getStockStatus());
        bean.setUserId(optional.getUserId());
        bean.setAssetId(optional.getAssetId());
        return bean;
    }

    public static boolean isAllSavedToCloud(Context context) {
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // True when the current user has no row still flagged as not uploaded, which includes
        // having no rows at all.
        long count = PrivateDBHelper.getInstance(context).getOptionalDao().queryBuilder()
                .where(OptionalDao.Properties.UserId.eq(userId),
                        OptionalDao.Properties.IsSaveCloud.eq(false)).count();

        if (count == 0)
            return true; //如果全部存到了线上，则返回true

        return false;
    }

    /**
     * 上传尚未保存到线上的自选股
     */
    public static void uploadOptionalStocks(Context context, boolean deleteAll, int handleType, VolleyResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // Sends the asset ids of the current user's not-yet-uploaded rows, then marks them
        // uploaded locally only if the server reports success.
        JSONArray array = new JSONArray();
        // 获取需要保存到线上的进行上传
        List<Optional> optionals = PrivateDBHelper.getInstance(context).getOptionalDao()
            .queryBuilder()
            .where(OptionalDao.Properties.UserId.eq(userId),
              OptionalDao.Properties.IsSaveCloud.eq(false)
            ).orderDesc(OptionalDao.Properties.OrderIndex)
            .build().list();

        // Ids are added highest orderIndex first. An empty query still sends a request, with an
        // empty array.
        for (Optional o:optionals) {
            array.put(o.getAssetId());
        }

        // 构造请求参数
        ReqParamUtils.putString(jsonObject,"sessionId", sessionId);
        ReqParamUtils.putArray(jsonObject,"assetIds", array);
        ReqParamUtils.putInt(jsonObject,"handleType", handleType);
        // deleteAll is sent as the integer flag isTotalUpdate, 1 or 0.
        ReqParamUtils.putInt(jsonObject,"isTotalUpdate", deleteAll ? 1 : 0);
        JSONObject data = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // 请求
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/handle_optionStock"),
                data,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // 已经上传到云端，更改SAVE_CLOUD的值为true的状态
                        if (!optionals.isEmpty() ) {

                            for (Optional o:optionals) {
                                // The flag set here is not the one stored: saveOptionalsToDb in
                                // sync mode reloads each row by code and market and sets the flag
                                // on that copy itself.
                                o.setIsSaveCloud(true);
                            }

                            // Takes the class lock. Rows deleted locally since the query above are
                            // skipped, because only rows still stored are reinserted.
                            saveOptionalsToDb(context, optionals, true);
                        }

                        // The listener is optional and is called directly from this callback, not
                        // posted through UIUtil.
                        if (listener != null)
                            listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String statusString, JSONObject response) {
                        if (listener != null)
                            listener.onFailure(statusCode, statusString, response);
                    }
        });
    }

    public static void syncPtfFavorites(Context context, VolleyResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        JSONArray array = new JSONArray();
        // Sends the current user's portfolio ids in ascending orderIndex order with action 2. The
        // listener receives the raw response, and the local table is not changed.
        List<Ptf> ptfs = PrivateDBHelper.getInstance(context).getPtfDao()
                .queryBuilder()
                .where(PtfDao.Properties.UserId.eq(userId))
                .orderAsc(PtfDao.Properties.OrderIndex)
                .build().list();
        for (Ptf ptf : ptfs ) {
            array.put(ptf.getPtfId());
        }

        // 构造请求参数
        ReqParamUtils.putString(jsonObject,"sessionId", sessionId);
        ReqParamUtils.putArray(jsonObject,"ptfIds", array);
        ReqParamUtils.putInt(jsonObject,"action", 2);
        JSONObject data = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // 请求
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/update_fav"),
                data,
                listener);
    }

    public static void addRemoteOptionalStocks(Context context, List<OptionalStockBean> stocks, VolleyResponseListener listener) {
        // An empty list returns at once and the listener is never called.
        if (stocks.isEmpty())
            return;

        JSONObject jsonObject = new JSONObject();
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        JSONArray array = toAssetIdArray(stocks);

        // 构造请求参数
        ReqParamUtils.putString(jsonObject,"sessionId", sessionId);
        ReqParamUtils.putArray(jsonObject,"assetIds", array);
        // handleType 0 and isTotalUpdate 0 are fixed. Only the server is updated; local rows and
        // their isSaveCloud flags are left alone.
        ReqParamUtils.putInt(jsonObject, "handleType", 0);
        ReqParamUtils.putInt(jsonObject,"isTotalUpdate", 0);// 默认为0
        JSONObject data = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // 请求
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/handle_optionStock"),
                data,
                listener);
    }

    /**
     * Single-stock wrapper around addRemoteOptionalStocks.
     */
    public static void addRemoteOptionalStock(Context context, OptionalStockBean stockBean, VolleyResponseListener listener) {
        List<OptionalStockBean> stocks = new ArrayList<>();
        stocks.add(stockBean);

        addRemoteOptionalStocks(context, stocks, listener);
    }

    public static void fetchOptionalStocks(final Context context, boolean cleanOldStocks, final VolleyResponseListener listener) {
        // Chains two requests. The first returns the server's ordered asset ids, the second
        // fetches quotes for them, and the user's local rows are replaced only after the second
        // one succeeds.
        JSONObject jsonObject = new JSONObject();
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        final Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // 构造请求参数
        ReqParamUtils.putString(jsonObject,"sessionId", sessionId);
        JSONObject data = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // 从线上获取自选股列表
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/get_optionStock"),
                data,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A missing response or data array is passed to the listener as success,
                        // and the local table is left as it is.
                        if (response == null || response.optJSONArray("data") == null) {
                            UIUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(response);
                                }
                            });

                            return;
                        }

                        final List<OptionalStockBean> results =  new ArrayList<OptionalStockBean>();

                        try {

                            JSONArray array = response.optJSONArray("data");
                            // Parsed on the thread that delivered this callback;
                            // syncOptionalStocks does this step on the thread pool instead.
                            for (int i = 0; i < array.length(); i++) {
                                OptionalStockBean stockBean = new OptionalStockBean();
                                stockBean.setAssetId(array.getString(i)); // assetId
                                stockBean.setStockCode(AssetIdHelper.removeExchangeSuffix(array.getString(i)));
                                stockBean.setStockMarket(AssetIdHelper.getExchangeSuffix(array.getString(i)));
                                // Numbers the ids in reverse of server order: with three ids, the
                                // first gets 2, the second 1 and the last 0.
                                stockBean.setOrderIndex(array.length() - 1 - i); // 恢复原来的位置，根据线上返回的数据，这里和上次展示的控制了方向的
                                stockBean.setIsSaveCloud(true);
                                stockBean.setUserId(userId);
                                results.add(stockBean);
                            }

                            // An empty server list leaves local rows in place here, whereas
                            // syncOptionalStocks clears them.
                            if (results.isEmpty()) {
                                UIUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess(response);
                                    }
                                });

                                return;
                            }

                            // 获取行情
                            JSONArray assetIdArr = toAssetIdArray(results);
                            JSONObject jsonParam = new JSONObject();

                            ReqParamUtils.putArray(jsonParam,"assetIds", assetIdArr);
                            // Nine field codes are requested, and the parser below reads positions
                            // 0 to 8 of each returned row.
                            ReqParamUtils.putString(jsonParam,"fields", "0|1|2|9|10|38|36|42|1001");
                            JSONObject mktParams = ReqParamUtils.buildRequestWithDefaultId(jsonParam);

                            HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),
                                    mktParams,
                                    new VolleyResponseListener() {
                                        @Override
                                        public void onSuccess(final JSONObject response) {
                                            // Database work moves off the callback thread onto the
                                            // application thread pool, and each listener call from
                                            // here is posted back with UIUtil.runOnUiThread.
                                            JFApplication.getApplication().getThreadPool().submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        List<OptionalStockBean> beans = new ArrayList<OptionalStockBean>();
                                                        if (response != null) {
                                                            JSONArray array = response.optJSONArray("data");
                                                            // Row i is paired with results.get(i), so quote rows
                                                            // must come back in the same order as the requested
                                                            // ids. A response with more rows than were requested
                                                            // throws, and the catch below reports a failure, as
                                                            // it does for a missing data array.
                                                            for (int i = 0; i < array.length(); i++) {
                                                                JSONArray item = array.optJSONArray(i);
                                                                OptionalStockBean stockBean = new OptionalStockBean();
                                                                // Positions read from each row: 0 asset id, 1 name,
                                                                // 2 price, 3 change, 4 change percent, 5 market
                                                                // value, 6 type, 7 status, 8 after-hours text. Code
                                                                // and market come from the asset id, not from the
                                                                // row.
                                                                stockBean.setAssetId(item.optString(0));
                                                                stockBean.setStockName(item.optString(1));
                                                                stockBean.setStockCode(AssetIdHelper.removeExchangeSuffix(stockBean.getAssetId()));
                                                                stockBean.setStockMarket(AssetIdHelper.getExchangeSuffix(stockBean.getAssetId()));
                                                                stockBean.setStockType(item.optInt(6));
                                                                stockBean.setStockStatus(item.optString(7));
                                                                stockBean.setPrice(item.optString(2));
                                                                stockBean.setChange(item.optString(3));
                                                                stockBean.setChangePercent(item.optString(4));
                                                                stockBean.setMarketValue(item.optString(5));
                                                                stockBean.setAfterHours(item.optString(8));
                                                                stockBean.setUserId(userId);
                                                                // This false never reaches the database, because
                                                                // saveOptionalStocks is called with true below and
                                                                // overrides it.
                                                                stockBean.setIsSaveCloud(false);
                                                                // toOptional drops this orderIndex.
                                                                // saveOptionalStocks reassigns indexes from list
                                                                // position, which again gives the first row the
                                                                // highest value.
                                                                stockBean.setOrderIndex(results.get(i).getOrderIndex()); // 保持原来的位置
                                                                beans.add(stockBean);
                                                            }
                                                        }

                                                        // Clears all of the user's rows, uploaded or not,
                                                        // then writes the server list. Local additions not
                                                        // yet uploaded are replaced as well.
                                                        if (!beans.isEmpty()) {
                                                            //先删除记录，然后再保存
                                                            removeOptionalsByUser(context, userId);
                                                            // saveOptionalStocks first deletes by code and
                                                            // market across all users, so a matching row held
                                                            // under another user id is removed too.
                                                            saveOptionalStocks(context, beans, true);
                                                            UIUtil.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    listener.onSuccess(response);
                                                                }
                                                            });
                                                        } else {
                                                            UIUtil.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // An empty quote result is reported as a failure
                                                                    // with status 0, even though the id list was not
                                                                    // empty.
                                                                    listener.onFailure(0, "读取自选股失败", null);
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        UIUtil.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                listener.onFailure(0, "读取自选股失败", null);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int statusCode, String statusString, JSONObject response) {
                                            // A quote failure is forwarded directly, not posted to
                                            // the UI thread like the other outcomes.
                                            listener.onFailure(statusCode, statusString, response);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, final String statusString, final JSONObject response) {
                        // Failure of the id request is posted to the UI thread.
                        UIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(statusCode, statusString, response);
                            }
                        });
                    }
                });
    }

    public static void syncOptionalStocks(final Context context, final VolleyResponseListener listener) {
        // Follows the same two-step flow as fetchOptionalStocks, but parses the id list on the
        // thread pool. An empty server list clears the user's local rows, so the local table
        // mirrors the server.
        JSONObject jsonObject = new JSONObject();
        String sessionId = ((JFApplication)context
                .getApplicationContext()).getSessionId();
        final Long userId = ((JFApplication)context
                .getApplicationContext()).getMyInfo().getUserId();

        // 构造请求参数
        ReqParamUtils.putString(jsonObject,"sessionId", sessionId);
        JSONObject data = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // 从线上获取自选股列表
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/get_optionStock"),
                data,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        JFApplication.getApplication().getThreadPool().submit(new Runnable() {
                            @Override
                            public void run() {
                                final List<OptionalStockBean> results =  new ArrayList<OptionalStockBean>();
                                try {
                                    JSONArray array = null;
                                    // A null response yields an empty result list and so clears
                                    // the local rows below.
                                    if (response != null) {
                                        array = response.optJSONArray("data");
                                        for (int i = 0; i < array.length(); i++) {
                                            OptionalStockBean stockBean = new OptionalStockBean();
                                            stockBean.setAssetId(array.getString(i)); // assetId
                                            stockBean.setStockCode(AssetIdHelper.removeExchangeSuffix(array.getString(i)));
                                            stockBean.setStockMarket(AssetIdHelper.getExchangeSuffix(array.getString(i)));
                                            // Same reversed numbering as in fetchOptionalStocks.
                                            stockBean.setOrderIndex(array.length() - 1 - i); // 恢复原来的位置，根据线上返回的数据，这里和上次展示的控制了方向的
                                            stockBean.setIsSaveCloud(true);
                                            stockBean.setUserId(userId);
                                            results.add(stockBean);
                                        }
                                    }

                                    // The listener gets success with the id response, and no quote
                                    // request is made.
                                    if (results.isEmpty()) {
                                        //线上没有自选股，清空本地的
                                        removeOptionalsByUser(context, userId);
                                        UIUtil.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onSuccess(response);
                                            }
                                        });
                                        return;
                                    }

                                    // 获取行情
                                    JSONArray assetIdArr = toAssetIdArray(results);
                                    JSONObject jsonParam = new JSONObject();

                                    ReqParamUtils.putArray(jsonParam,"assetIds", assetIdArr);
                                    ReqParamUtils.putString(jsonParam,"fields", "0|1|2|9|10|38|36|42|1001");
                                    JSONObject mktParams = ReqParamUtils.buildRequestWithDefaultId(jsonParam);

                                    HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),
                                            mktParams,
                                            new VolleyResponseListener() {
                                                @Override
                                                public void onSuccess(final JSONObject response) {
                                                    // The quote callback moves to the thread pool a
                                                    // second time before touching the database.
                                                    JFApplication.getApplication().getThreadPool().submit(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                List<OptionalStockBean> beans = new ArrayList<OptionalStockBean>();
                                                                if (response != null) {
                                                                    JSONArray array = response.optJSONArray("data");
                                                                    // Same positional mapping as in fetchOptionalStocks,
                                                                    // with the same reliance on quote rows matching
                                                                    // results by index.
                                                                    for (int i = 0; i < array.length(); i++) {
                                                                        JSONArray item = array.optJSONArray(i);
                                                                        OptionalStockBean stockBean = new OptionalStockBean();
                                                                        stockBean.setAssetId(item.optString(0));
                                                                        stockBean.setStockName(item.optString(1));
                                                                        stockBean.setStockCode(AssetIdHelper.removeExchangeSuffix(stockBean.getAssetId()));
                                                                        stockBean.setStockMarket(AssetIdHelper.getExchangeSuffix(stockBean.getAssetId()));
                                                                        stockBean.setStockType(item.optInt(6));
                                                                        stockBean.setStockStatus(item.optString(7));
                                                                        stockBean.setPrice(item.optString(2));
                                                                        stockBean.setChange(item.optString(3));
                                                                        stockBean.setChangePercent(item.optString(4));
                                                                        stockBean.setMarketValue(item.optString(5));
                                                                        stockBean.setAfterHours(item.optString(8));
                                                                        stockBean.setUserId(userId);
                                                                        stockBean.setIsSaveCloud(false);
                                                                        stockBean.setOrderIndex(results.get(i).getOrderIndex()); // 保持原来的位置
                                                                        beans.add(stockBean);
                                                                    }
                                                                }

                                                                // Same replace step: every row of the user is
                                                                // removed, then the server list merged with quotes
                                                                // is saved as already uploaded.
                                                                if (!beans.isEmpty()) {
                                                                    //先删除记录，然后再保存
                                                                    removeOptionalsByUser(context, userId);
                                                                    saveOptionalStocks(context, beans, true);

                                                                    UIUtil.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            listener.onSuccess(response);
                                                                        }
                                                                    });
                                                                } else {
                                                                    UIUtil.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            listener.onFailure(0, "读取自选股失败", null);
                                                                        }
                                                                    });
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                UIUtil.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        listener.onFailure(0, "读取自选股失败", null);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int statusCode, String statusString, JSONObject response) {
                                                    // Forwarded directly, as in fetchOptionalStocks.
                                                    listener.onFailure(statusCode, statusString, response);
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(final int statusCode, final String statusString, final JSONObject response) {
                        // Failure of the id request is posted to the UI thread.
                        UIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(statusCode, statusString, response);
                            }
                        });
                    }
                });
    }

    private static JSONArray toAssetIdArray(List<OptionalStockBean> beans) {
        // One entry per bean in list order. That order is what lets quote rows be matched back to
        // results by index.
        JSONArray array = new JSONArray();
        for (OptionalStockBean bean : beans) {
            array.put(bean.getAssetId());
        }

        return array;
    }
}
