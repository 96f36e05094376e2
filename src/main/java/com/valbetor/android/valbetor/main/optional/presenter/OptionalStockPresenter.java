/*
 * Drives a stock watchlist screen: it loads the user's list of asset ids over HTTP, fetches
 * quotations for them, parses each row into an OptionalStockBean, hands the list to the view and
 * saves it on a background thread. When limitToTop12 is set, quotations are fetched twice, first
 * for the first 12 ids and then for all of them. The same instance is also a socket response
 * handler: between registerSocketListeners and unregisterSocketListeners it renders protocol-10
 * pushes and resubscribes the current ids after each socket login. Sorting is local, through one
 * comparator that reads sortField, sortOrder and sortClickCount when it runs, and groupByMarket
 * splits a list into three market buckets.
 */
package com.valbetor.android.valbetor.main.optional.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.biz.IQuotationDataBiz;
import com.valbetor.android.valbetor.main.market.quotation.root.biz.QuotationDataBiz;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.IOptionalStockBiz;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBiz;
import com.valbetor.android.valbetor.main.optional.view.IOptionalStockView;
import com.valbetor.android.valbetor.main.root.business.QuotationBrokerUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalStockPresenter extends SimpleSocketResponseHandler {

    private IOptionalStockView view;
    private IOptionalStockBiz stockBiz;
    private IQuotationDataBiz quotationBiz;

    /**
     * Null until parseQuotationData or mergeStockNames assigns it, so readers go through
     * getDisplayStocks or check for null first.
     */
    private List<OptionalStockBean> stocks;
    /**
     * The three bucket lists are created once and refilled in place by groupByMarket, so the
     * getters below hand out live references that change on the next grouping.
     */
    private List<OptionalStockBean> otherMarketStocks = new ArrayList<>();
    private List<OptionalStockBean> usStocks = new ArrayList<>();
    private List<OptionalStockBean> aShareStocks = new ArrayList<>();

    /**
     * The full id list from the last successful watchlist load; in top-12 mode the first fetch
     * gets a subList view of this list, and the follow-up fetch reads the whole list again.
     */
    private List<String> assetIds = new ArrayList<>();

    /**
     * 排序字段: 1 价格, 2 按 sortOrder 指定的字段, -1 为默认
     */
    private int sortField = -1;
    /**
     * 排序点击次数
     */
    private int sortClickCount = 0;

    /**
     * 1: 涨幅      2: 涨跌           3: 市值
     * <p>
     * 默认为涨幅
     */
    private int sortOrder = 1;

    /**
     * 为 true 时先只加载前12条行情,再加载全部
     */
    private boolean limitToTop12 = false;

    public OptionalStockPresenter(IOptionalStockView view) {
        this.view = view;
        this.stockBiz = new OptionalStockBiz();
        this.quotationBiz = new QuotationDataBiz();
    }

    /**
     * Returns null rather than an empty array when there are no stocks, so callers must test for
     * null; ids keep the order of the stocks list.
     */
    public JSONArray getAssetIdArray() {
        JSONArray assetIds;
        if (stocks == null || stocks.size() < 1) {
            assetIds = null;
        } else {
            assetIds = new JSONArray();
            for (OptionalStockBean bean : stocks) {
                assetIds.put(bean.getAssetId());
            }
        }
        return assetIds;
    }

    /**
     * Registers this presenter for socket responses and installs the login listener; pair each
     * call with unregisterSocketListeners, which also clears the login listener.
     */
    public void registerSocketListeners(Context context){
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(socketLoginListener);
    }

    public void unregisterSocketListeners(Context context){
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(null);
    }

    /**
     * After every socket login, resubscribes the ids currently shown, passing "10", the same value
     * onSocketReadResponse checks as the protocol code; nothing is sent while stocks is null or
     * empty.
     */
    private ADFSocketUtil.SocketLoginListener socketLoginListener = new ADFSocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            JSONArray assetIds = getAssetIdArray();
            if (assetIds != null && assetIds.length() > 0) {
                QuotationBrokerUtils.subscribeMarket(JFApplication.getApp(), assetIds, String.valueOf(10));
            }
        }
    };


    public List<OptionalStockBean> getDisplayStocks() {
        // When stocks is null a fresh empty list is returned on each call, so anything added to it
        // never reaches the presenter.
        return stocks != null ? stocks : new ArrayList<OptionalStockBean>();
    }

    public List<OptionalStockBean> getOtherMarketStocks() {
        return otherMarketStocks;
    }

    public List<OptionalStockBean> getUsStocks() {
        return usStocks;
    }

    public List<OptionalStockBean> getAShareStocks() {
        return aShareStocks;
    }

    public int getSortState() {
        // Cycles 0, 1, 2, which the comparator treats as default order, descending and ascending;
        // for example 4 clicks give 4 % 3 = 1, descending.
        return sortClickCount % 3;
    }

    /**
     * Pure mapping: field 1 gives 4, field 2 gives 3, and every other value, including the default
     * -1, gives 2.
     */
    public int toSortCode(int sortField) {
        int sortCode;

        switch (sortField) {
            case 1:
                sortCode = 4;
                break;
            case 2:
                sortCode = 3;
                break;
            default:
                sortCode = 2;
                break;
        }

        return sortCode;
    }

    public void advanceSortState() {
        this.sortClickCount++;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortField(int sortField) {
        // Choosing a different field resets the click count so the new field starts in default
        // order; picking the same field again keeps the count, so repeated advanceSortState calls
        // cycle through its states, e.g. setSortField(1) from -1 then one advance gives price
        // descending.
        if (this.sortField != sortField) {
            this.sortField = sortField;
            this.sortClickCount = 0;
        }
    }

    /**
     * 本地排序比较器
     */
    private Comparator<OptionalStockBean> sortComparator = new Comparator<OptionalStockBean>() {
        @Override
        public int compare(OptionalStockBean leftStock, OptionalStockBean rightStock) {
            return compareBySortField(leftStock, rightStock);
        }

        private int compareBySortField(OptionalStockBean leftStock, OptionalStockBean rightStock) {
            float left;
            float right;

            //如果是默认排序
            if (getSortState() == 0) {
                // Operands are swapped, so a higher orderIndex sorts first; with the reversed
                // indices set in parseQuotationData this keeps the server's row order.
                left = rightStock.getOrderIndex();
                right = leftStock.getOrderIndex();
                return Float.compare(left, right);
            }
            //排序字段: 价格   排序状态: 降序
            else if (sortField == 1 && getSortState() == 1) {
                // Descending order comes from swapping which stock feeds left and right, not from
                // negating the result.
                left = JFUtils.toFloat(rightStock.getPrice());
                right = JFUtils.toFloat(leftStock.getPrice());
            }
            //排序字段: 价格    排序状态:  升序
            else if (sortField == 1 && getSortState() == 2) {
                left = JFUtils.toFloat(leftStock.getPrice());
                right = JFUtils.toFloat(rightStock.getPrice());
            }
            //排序规则: 涨幅    排序状态: 降序
            else if (sortField == 2 && sortOrder == 1 && getSortState() == 1) {
                // A stock whose status is not tradable gets -99999 here, so in descending order it
                // sinks to the bottom; the ascending branches use +99999, so such stocks end up
                // last in both directions.
                left = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getChangePercent()) : -99999.0F;
                //右边的判断
                right = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getChangePercent()) : -99999.0F;
            }
            //排序规则: 涨幅      排序状态: 升序
            else if (sortField == 2 && sortOrder == 1 && getSortState() == 2) {
                //左边的判断
                left = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getChangePercent()) : 99999.0F;
                //右边的判断
                right = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getChangePercent()) : 99999.0F;
            }
            //排序规则: 涨跌     排序状态: 降序
            else if (sortField == 2 && sortOrder == 2 && getSortState() == 1) {
                //左边的判断
                left = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getChange()) : -99999.0F;
                //右边的判断
                right = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getChange()) : -99999.0F;
            }
            //排序规则: 涨跌     排序状态: 升序
            else if (sortField == 2 && sortOrder == 2 && getSortState() == 2) {
                //左边的判断
                left = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getChange()) : 99999.0F;
                //右边的判断
                right = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getChange()) : 99999.0F;
            }
            //排序规则: 市值     排序状态: 降序
            else if (sortField == 2 && sortOrder == 3 && getSortState() == 1) {
                //左边的判断
                left = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getMarketValue()) : -99999.0F;
                //右边的判断
                right = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getMarketValue()) : -99999.0F;
            }
            //排序规则: 市值       排序状态: 升序
            else if (sortField == 2 && sortOrder == 3 && getSortState() == 2) {
                //左边的判断
                left = isTradableStatus(leftStock.getStockStatus()) ? JFUtils.toFloat(leftStock.getMarketValue()) : 99999.0F;
                //右边的判断
                right = isTradableStatus(rightStock.getStockStatus()) ? JFUtils.toFloat(rightStock.getMarketValue()) : 99999.0F;
            } else {
                // Any combination not covered above, such as sortField -1 with state 1 or a
                // sortOrder outside 1 to 3, compares every pair as equal, so a stable sort like
                // Collections.sort keeps the current order.
                left = 0F;
                right = 0F;
            }

            return Float.compare(left, right);

        }

    };

    /*
      判断当前交易状态是否可以排序
     */
    private boolean isTradableStatus(String status) {
        // Only the exact status strings "3", "4" and "5" count as not tradable; null and every
        // other value count as tradable.
        if (TextUtils.equals("3", status) || TextUtils.equals("4", status) || TextUtils.equals("5", status)) {
            return false;
        }

        return true;
    }

    /**
     * 得到排序器
     */
    public Comparator<OptionalStockBean> getSortComparator() {
        return sortComparator;
    }


    /**
     * 按市场分组股票
     *
     * @param stockList 股票列表
     */
    public void groupByMarket(List<OptionalStockBean> stockList) {
        // Clearing first means repeated calls never duplicate entries; each bean must carry a
        // non-null market string, compared by exact equality with the EMarketType names, and
        // anything not SZ, SH or US goes to otherMarketStocks.
        this.aShareStocks.clear();
        this.usStocks.clear();
        this.otherMarketStocks.clear();

        for (int i = 0; i < stockList.size(); i++) {
            OptionalStockBean bean = stockList.get(i);
            String stockMarket = bean.getStockMarket();
            if (stockMarket.equals(EMarketType.SZ.toString()) || stockMarket.equals(EMarketType.SH.toString())) {
                aShareStocks.add(bean);
            } else if (stockMarket.equals(EMarketType.US.toString())) {
                usStocks.add(bean);
            } else {
                otherMarketStocks.add(bean);
            }
        }
    }

    /**
     * 合并股票名
     *
     * @param landStocks  待更新股票名的列表
     * @param quoteStocks 提供股票名的列表
     */
    public void mergeStockNames(List<OptionalStockBean> landStocks, List<OptionalStockBean> quoteStocks) {
        // Copies names by OptionalStockBean.equals in a nested loop; if several quote entries
        // match, the last one's name wins, and landStocks itself, not a copy, becomes the
        // displayed list.
        for (OptionalStockBean landStock : landStocks) {
            for (OptionalStockBean bean : quoteStocks) {
                if (bean.equals(landStock)) {
                    landStock.setStockName(bean.getStockName());
                }
            }
        }
        this.stocks = landStocks;
    }

    @Override
    public void onSocketReadResponse(Context ctx, String ecode, TcpPackage tcpPackage) {
        // Only protocol code 10 is handled; any other package is ignored. The body must parse as a
        // JSON array of rows, and any parse failure is printed and dropped without telling the
        // view.
        if (tcpPackage.getHeadPackage().getProtocolCode() == 10) {
            try {
                JSONArray jsonArray = new JSONArray(tcpPackage.getBodyPackage().toString());
                List<OptionalStockBean> stocks = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray codeObj = jsonArray.optJSONArray(i);
                    // Entries that are not arrays are skipped, so orderIndex values can have gaps
                    // where an entry was dropped.
                    if (codeObj != null) {
                        OptionalStockBean bean = new OptionalStockBean();
                        bean.setAssetId(codeObj.optString(0));
                        bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                        bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                        // Unlike parseQuotationData, the index here increases with position and
                        // the list goes only to the view, not into stocks, so getAssetIdArray and
                        // the comparator's default order do not follow these pushes.
                        bean.setOrderIndex(i);
                        bean.setStockName(codeObj.optString(1));
                        bean.setPrice(codeObj.optString(2));
                        bean.setChange(codeObj.optString(3));
                        bean.setChangePercent(codeObj.optString(4));
                        bean.setMarketValue(codeObj.optString(5));
                        bean.setStockType(codeObj.optInt(6));
                        bean.setStockStatus(codeObj.optString(7));
                        stocks.add(bean);
                    }
                }

                view.showStockList(stocks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 拉去自选列表
     */
    public void loadOptionalStocks(final Context context, long userId) {
        stockBiz.loadOptionStock(context, userId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result and an empty or missing data array are both reported as
                // showStatus(0, "").
                if (result == null) {
                    view.showStatus(0, "");
                } else {
                    JSONArray data = result.optJSONArray("data");
                    if (data == null || data.length() < 1) {
                        view.showStatus(0, "");
                    } else {
                        // The shared id list is replaced, not appended to, so a reload drops ids
                        // removed on the server.
                        assetIds.clear();
                        for (int i = 0; i < data.length(); i++) {
                            assetIds.add(data.optString(i));
                        }

                        // Example: with 30 ids and the flag on, the first request covers ids 0 to
                        // 11, and the success callback in fetchQuotations then requests all 30.
                        if (limitToTop12 && assetIds.size() > 12) {
                            fetchQuotations(context, assetIds.subList(0, 12));
                        } else {
                            fetchQuotations(context, assetIds);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject result) {
                view.showStatus(errCode, errMsg);
            }
        });

    }

    /**
     * 重新订阅L2
     */
    public void resetLevel2(final Context context, String target) {
        // Shows loading before the request, and both callbacks hide it, so the spinner is cleared
        // on success and on failure.
        view.showLoading(false);
        stockBiz.requestResetL2(context, target, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                view.hideLoading();
                if (result == null) {
                    view.showStockOperationError(0, "启用失败");
                } else {
                    // The "is_reset_l2" flag in "sp_data" is set on any non-null success, and in
                    // onFailure also for error code 889.
                    PreferencesUtils.putBoolean2(context, "sp_data", "is_reset_l2", true);
                    // Missing flags in the response default to false, so a sparse reply turns both
                    // off in the saved user info.
                    boolean hkLive = result.optBoolean("hkLive", false);
                    boolean usLive = result.optBoolean("usLive", false);

                    JFUserInfoVo userInfoVo = JFApplication.getApplication().getMyInfo();
                    userInfoVo.getEf07000001VO().setHkLive(hkLive);
                    userInfoVo.getEf07000001VO().setUsLive(usLive);
                    userInfoVo.getEf07000001VO().setL2OnOff(false);
                    JFApplication.getApplication().saveMyInfo();

                    // The success text goes through showStockError, while a null result goes
                    // through showStockOperationError.
                    view.showStockError(0, "启动成功");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject result) {
                view.hideLoading();
                view.showStockOperationError(errCode, errMsg);
                if (errCode == 889) {
                    PreferencesUtils.putBoolean2(context, "sp_data", "is_reset_l2", true);
                }
            }
        });
    }

    /**
     * 拉去行情数据
     */
    private void fetchQuotations(final Context context, List<String> assetIds) {
        // The field list string is passed to the quotation biz unchanged; the parse below reads
        // row positions 0 to 9 from the reply.
        quotationBiz.fetchQuotations(context, assetIds, "0|1|2|9|10|38|36|42|1001|140", new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // Parsing runs before the company name is shown, and parseQuotationData itself
                // reports a null or empty reply to the view.
                parseQuotationData(context, result);
                applyCompanyName(result);

                // 前12条加载完后再加载全部
                if (limitToTop12 && OptionalStockPresenter.this.assetIds.size() > 12) {
                    // The flag is cleared before the second request so that its own success
                    // callback does not start a third fetch.
                    limitToTop12 = false;
                    fetchQuotations(context, OptionalStockPresenter.this.assetIds);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject result) {
                view.showStatus(errCode, errMsg);
            }
        });
    }

    private void applyCompanyName(JSONObject result) {
        // A null result or a missing or empty companyName shows no message.
        String companyName = result != null ? result.optString("companyName") : null;

        if (view != null && !TextUtils.isEmpty(companyName)) {
            view.showMessage(companyName);
        }
    }


    /**
     * 解析行情数据
     */
    private void parseQuotationData(Context context, JSONObject result) {
        if (result == null) {
            view.showStatus(0, "");
        } else {
            JSONArray data = result.optJSONArray("data");
            if (data == null || data.length() < 1) {
                view.showStatus(0, "");
            } else {
                final List<OptionalStockBean> dataList = new ArrayList<>();

                for (int i = 0; i < data.length(); i++) {
                    // Each entry of data is expected to be a JSON array; missing positions fall
                    // back to optString's empty string.
                    JSONArray dataArray = data.optJSONArray(i);
                    OptionalStockBean bean = new OptionalStockBean();
                    bean.setAssetId(dataArray.optString(0));
                    bean.setStockName(dataArray.optString(1));
                    bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                    bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                    bean.setStockType(dataArray.optInt(6));
                    bean.setStockStatus(dataArray.optString(7));
                    bean.setPrice(dataArray.optString(2));
                    bean.setChange(dataArray.optString(3));
                    bean.setChangePercent(dataArray.optString(4));
                    bean.setMarketValue(dataArray.optString(5));
                    bean.setAfterHours(dataArray.optString(8));
                    // Position 9 defaults to "0" when the row is shorter.
                    bean.setRiskStks(dataArray.optString(9, "0"));
                    bean.setIsSaveCloud(false);
                    // Reversed index: with 3 rows, rows 0, 1 and 2 get 2, 1 and 0, which the
                    // comparator's default branch sorts back into server order.
                    bean.setOrderIndex(data.length() - 1 - i);
                    dataList.add(bean);
                }

                // Replacing stocks here also changes what getAssetIdArray returns for the next
                // socket resubscription.
                stocks = dataList;

                view.showStockListWithMore(stocks, true);

                // Saving runs off the calling thread: stored entries for the current user are
                // removed and then dataList is saved; dataList is not changed after this point, so
                // the worker reads a stable list.
                JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Long userId = JFApplication.getApplication().getMyInfo().getUserId();
                        OptionalUtils.removeOptionalsByUser(context, userId.longValue());
                        OptionalUtils.saveOptionalStocks(context, dataList, true);

                    }
                });
            }
        }
    }

    public boolean isLimitToTop12() {
        return limitToTop12;
    }

    /**
     * Must be set before loadOptionalStocks to have effect, and it is cleared again once the
     * follow-up full fetch starts.
     */
    public void setLimitToTop12(boolean limitToTop12) {
        this.limitToTop12 = limitToTop12;
    }
}
