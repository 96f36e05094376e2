/*
 * Static helpers for search history and the user's optional stock list. Saving, clearing and
 * loading history run as tasks on JFApplication.threadPool. Each save first deletes rows with the
 * same asset id, so each asset has at most one row. Loading returns the 50 newest rows, swaps
 * names that are not purely Chinese for the Chinese name found in the public stock database, and
 * hands the list to the listener on that pool thread. The optional-stock helpers delegate to
 * OptionalUtils, adding locally first and uploading to the cloud afterwards.
 */
package com.valbetor.android.valbetor.common.search.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.search.ISearchListener;
import com.valbetor.android.valbetor.dbGenerator.SearchHistory;
import com.valbetor.android.valbetor.dbGenerator.SearchHistoryDao;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SearchManager {

    public enum SearchFuntion {
        OPTION, PTF
    }

    /**
     * Delete and insert run in one pool task, in that order, so the new row replaces any earlier
     * row for the same asset id instead of sitting beside it.
     */
    public static void saveHistory(final SearchHistory history){
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                deleteHistory(history);
                PrivateDBHelper.getInstanceFromApp().getSearchHistoryDao().insertOrReplace(history);
            }
        });
    }

    /**
     * Stamps the row with the current time in milliseconds, which loadHistory sorts on, so
     * searching an asset again moves it to the top of the history.
     */
    public static void recordSearch(String assetId, String stkName, int type){
        SearchHistory history = new SearchHistory();
        history.setAssetId(assetId);
        history.setStkName(stkName);
        history.setType(type);
        history.setTime(System.currentTimeMillis());
        saveHistory(history);
    }

    /**
     * Runs on the calling thread and matches on asset id alone, so rows of every type for that
     * asset are removed; saveHistory calls it from inside its pool task.
     */
    public static void deleteHistory(SearchHistory history){
        PrivateDBHelper.getInstanceFromApp().getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.AssetId.eq(history.getAssetId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void clearHistory(){
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                PrivateDBHelper.getInstanceFromApp().getSearchHistoryDao().deleteAll();
            }
        });
    }

    public static void loadHistory(final Context context, final ISearchListener listener){
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                PrivateDBHelper dbHelper = PrivateDBHelper.getInstanceFromApp();
                // Newest first by time, capped at 50 rows.
                List<SearchHistory> dataList = dbHelper.getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Time).limit(50).list();
                StocksInfo info;
                for (int i = 0; i < dataList.size(); i++) {
                    SearchHistory history = dataList.get(i);
                    String name = history.getStkName();
                    boolean nameResolved = false;
                    try {
                        // The anchored pattern matches only when the whole name is CJK ideographs,
                        // so a mixed or Latin name such as AAPL is looked up, while a name made
                        // only of ideographs is kept. An empty name also matches and is kept. A
                        // null name makes matcher() throw, and the catch then marks it for lookup.
                        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
                        Matcher matcher = pattern.matcher(name);
                        nameResolved = !matcher.find();
                    } catch (Exception e) {
                        e.printStackTrace();
                        nameResolved = true;
                    }
                    if(nameResolved){ // names that are not purely Chinese are replaced by the stock's Chinese name
                        String assetId = history.getAssetId();
                        String stkCode = JFUtils.getStkCode(assetId);
                        // The lookup ignores case and can return several stocks with the same
                        // code, so findStock picks the one whose id equals the full asset id; with
                        // no match the stored name stays. The new name changes only the in-memory
                        // row, not the database.
                        List<StocksInfo> stockList = PubDBHelper.getInstance(context).findStocksByCodeCaseInsensitive(stkCode);
                        info = findStock(stockList, assetId);
                        if (info != null) {
                            history.setStkName(info.getZh());
                        }
                    }
                }
                // The listener runs on the pool thread, not the main thread.
                if(listener != null){
                    listener.onHistoryLoaded(dataList);
                }
            }

        });
    }

    /**
     * Returns the stock whose id equals the target through a null-safe comparison, or null for a
     * null or empty list or when nothing matches.
     */
    private static StocksInfo findStock(List<StocksInfo> stocks, String targetAssetId){
        if(stocks == null || stocks.size() < 1){
            return null;
        }
        for(StocksInfo info : stocks){
            String assetId = info.getId();
            if(TextUtils.equals(assetId, targetAssetId)){
                return info;
            }
        }
        return null;
    }

    /**
     * Uploads only after the local add reports success. A failed local add and a failed upload
     * show the same toast, and the caller's listener is called only on success, so it never hears
     * of a failure.
     */
    public static void addOptional(final Activity activity, String code, String market, int type, final VolleyResponseListener listener){
        if(OptionalUtils.addOptionalStock(activity, market, code, type, JFApplication.getApplication().getMyInfo().getUserId())){
            //直接上传云端
            OptionalUtils.uploadOptionalStocks(activity, false, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if(listener != null){
                        listener.onSuccess(jsonObject);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject jsonObject) {
                    CommonUtils.showToast(activity, R.string.add_optional_failed);
                }
            });
        }else{
            CommonUtils.showToast(activity, R.string.add_optional_failed);
        }
    }

    /**
     * Called when a search screen stops. Searches here run on the shared pool and hold nothing
     * open between calls, so there is nothing to close.
     */
    public static void release(){
    }

    public static boolean isOptional(String assetId){
        return OptionalUtils.containsAsset(JFApplication.getApplication(), assetId);
    }

    /**
     * Uploads only when some optional stocks are not yet saved to the cloud; the listener is null,
     * so the outcome is not reported.
     */
    public static void syncOptional(){
        if(!OptionalUtils.isAllSavedToCloud(JFApplication.getApplication())) {
            //直接上传云端
            OptionalUtils.uploadOptionalStocks(JFApplication.getApplication(), false, 1, null);
        }
    }

}
