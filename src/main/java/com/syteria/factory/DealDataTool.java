/*
 * Wraps the stock data endpoints behind one shared instance. Each method copies its arguments into
 * a string map under the server's field names, passes it through RequestUtil.getParams
 * (getStockTable alone sends null directly), and hands it with a fixed URL and response class to
 * VolleyUtil.post. Results arrive only through the VolleyCallBack, so every method returns at
 * once; isShowDialog and the context go to VolleyUtil unchanged. Apart from the singleton no state
 * is kept, so calls can be made in any order.
 */
package com.syteria.factory;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.syteria.base.BaseResponse;
import com.syteria.bean.CombindtstockResult;
import com.syteria.bean.FundamentalsBean;
import com.syteria.bean.HotStockInfo;
import com.syteria.bean.InvestDnaBean;
import com.syteria.bean.KdataBean;
import com.syteria.bean.RelMapBean;
import com.syteria.bean.ResistanceResult;
import com.syteria.bean.SearchStockInfoResult;
import com.syteria.bean.SimilarKlineBean;
import com.syteria.bean.SrAlertResult;
import com.syteria.bean.SrLineResult;
import com.syteria.bean.StackInfoResult;
import com.syteria.bean.StockHolderBean;
import com.syteria.bean.StockTableBean;
import com.syteria.net.RequestUtil;
import com.syteria.net.VolleyCallBack;
import com.syteria.net.VolleyUtil;

import java.util.Map;

/**
 * 交易
 */

public class DealDataTool {

    private static DealDataTool instance;

    public static DealDataTool getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (DealDataTool.class) {
                if (instance == null) {
                    instance = new DealDataTool();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private DealDataTool() {
    }


    /**
     * 添加自选
     *
     * @param isShowDialog
     * @param mCtx
     */
    public void addSelectStock(boolean isShowDialog, Context mCtx, String name, String stock, VolleyCallBack<BaseResponse> callBack) {
        // Only stock and name are sent; null values are put into the map as they are and handled,
        // if at all, by RequestUtil.getParams.
        Map<String, String> params = new ArrayMap<>();
        params.put("stock", stock);
        params.put("name", name);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=add_select_stock", RequestUtil.getParams(params), BaseResponse.class, callBack);
    }


    /**
     * Argument order here differs from most methods: the context comes third and the flag fifth;
     * num is sent under the key type.
     */
    public void getSimilarKLine(String stock, String name, Context mCtx, String num, boolean isShowDialog, VolleyCallBack<SimilarKlineBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("stock", stock);
        params.put("type", num);
        params.put("name", name);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_sim_kline", RequestUtil.getParams(params), SimilarKlineBean.class, callBack);
    }


    /**
     * 操盘记录
     *
     * @param isShowDialog
     * @param mCtx
     * @param page
     * @param stock
     * @param kyye
     * @param callBack
     */
    public void getCombindStockdata(boolean isShowDialog, Context mCtx, String page, String stock, String kyye, VolleyCallBack<CombindtstockResult> callBack) {
        // The argument called page fills k_type and kyye fills center, so callers must pass by
        // position, not by the parameter names.
        Map<String, String> params = new ArrayMap<>();
        params.put("k_type", page);
        params.put("stock", stock);
        params.put("center", kyye);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_stock_k", RequestUtil.getParams(params), CombindtstockResult.class, callBack);
    }

    /**
     * 交易动向
     *
     * @param isShowDialog
     * @param mCtx
     * @param k_type
     * @param stock
     * @param kyye
     * @param callBack
     */
    public void getStockdata(boolean isShowDialog, Context mCtx, String k_type, String stock, String kyye, VolleyCallBack<StackInfoResult> callBack) {
        // Values are sent by position, not by name: k_type fills page, stock fills k_type, kyye
        // fills stock. For example getStockdata(true, ctx, "2", "d", "s") sends page=2, k_type=d,
        // stock=s.
        Map<String, String> params = new ArrayMap<>();
        params.put("page", k_type);
        params.put("k_type", stock);
        params.put("stock", kyye);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_stock_records", RequestUtil.getParams(params), StackInfoResult.class, callBack);
    }

    /**
     * 获取压力支撑区域
     *
     * @param page
     * @param mCtx
     * @param isShowDialog
     * @param callBack
     */
    public void getSrArea(boolean isShowDialog, Context mCtx, String code, String page, VolleyCallBack<ResistanceResult> callBack) {
        // getSrArea and getSrAreas build the same code and srid map and parse into
        // ResistanceResult; they differ only in the api value of the URL, and page is sent as
        // srid.
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("srid", page);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Bbs.SrArea", RequestUtil.getParams(params), ResistanceResult.class, callBack);
    }

    /**
     * 获取压力支撑区间
     *
     * @param code
     * @param page
     * @param mCtx
     * @param isShowDialog
     * @param callBack
     */
    public void getSrAreas(boolean isShowDialog, Context mCtx, String code, String page, VolleyCallBack<ResistanceResult> callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("srid", page);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Bbs.SrAreas", RequestUtil.getParams(params), ResistanceResult.class, callBack);
    }

    /**
     * 关键位
     */
    public void getSrAlert(boolean isShowDialog, Context mCtx, String code, String page, VolleyCallBack<SrAlertResult> callBack) {
        // Same code and srid pattern as the area calls, but parsed into SrAlertResult.
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("srid", page);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Bbs.SrAlert", RequestUtil.getParams(params), SrAlertResult.class, callBack);
    }

    public void getSrLine(boolean isShowDialog, Context mCtx, String code, String page, VolleyCallBack<SrLineResult> callBack) {
        // getSrLine and getSrLines share this map shape and SrLineResult, differing only in the
        // api value.
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("srid", page);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Bbs.SrLine", RequestUtil.getParams(params), SrLineResult.class, callBack);
    }

    public void getSrLines(boolean isShowDialog, Context mCtx, String code, String page, VolleyCallBack<SrLineResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("srid", page);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Bbs.SrLines", RequestUtil.getParams(params), SrLineResult.class, callBack);
    }

    /**
     * 搜索股票
     *
     * @param isShowDialog
     * @param mCtx
     */
    public void searchStockInfo(boolean isShowDialog, Context mCtx, String search, VolleyCallBack<SearchStockInfoResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // The search text is sent unchanged; an empty string is still posted rather than skipped.
        params.put("search", search);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=search_stock_by_name", RequestUtil.getParams(params), SearchStockInfoResult.class, callBack);
    }

    /**
     * 搜索股票
     *
     * @param isShowDialog
     * @param mCtx
     */
    public void searchStock(boolean isShowDialog, Context mCtx, Map<String, String> params, VolleyCallBack<SearchStockInfoResult> callBack) {
        // The caller owns the keys here; the map goes through RequestUtil.getParams with nothing
        // added by this method.
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=search_stock", RequestUtil.getParams(params), SearchStockInfoResult.class, callBack);
    }

    /**
     * 删除自选
     *
     * @param isShowDialog
     * @param mCtx
     */

    public void deleteSelectStock(boolean isShowDialog, Context mCtx, String stock, VolleyCallBack<BaseResponse> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Delete and update send only the stock field and both parse into the plain BaseResponse.
        params.put("stock", stock);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=delete_select_stock", RequestUtil.getParams(params), BaseResponse.class, callBack);
    }

    /**
     * 修改自选
     *
     * @param isShowDialog
     * @param mCtx
     */
    public void updateSelectStock(boolean isShowDialog, Context mCtx, String stock, VolleyCallBack<BaseResponse> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("stock", stock);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=update_select_stock", RequestUtil.getParams(params), BaseResponse.class, callBack);
    }

    /**
     * 获取基本面数据
     *
     * @param mContext
     */
    public void getKbase(boolean isShowDialog, Context mContext, String code, String cid, VolleyCallBack<FundamentalsBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        // The cid argument travels under type, while the key cid itself is always sent as an empty
        // string.
        params.put("type", cid);
        params.put("cid", "");
        VolleyUtil.getInstance().post(isShowDialog, mContext, "https://api.sdk.example/app?api=Animation.Kbase", RequestUtil.getParams(params), FundamentalsBean.class, callBack);
    }

    /**
     * 云图
     *
     * @param isShowDialog
     * @param mCtx
     * @param code
     * @param period
     * @param callBack
     */
    public void getKdata(boolean isShowDialog, Context mCtx, String code, String period, VolleyCallBack<KdataBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        // Period is passed through as given; no check is made on its value.
        params.put("period", period);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=Animation.Kdata", RequestUtil.getParams(params), KdataBean.class, callBack);
    }

    /**
     * 获取股票名录
     *
     * @param isShowDialog
     * @param mCtx
     * @param callBack
     */
    public void getStockTable(boolean isShowDialog, Context mCtx, VolleyCallBack<StockTableBean> callBack) {
        // This request has no fields: null goes straight to VolleyUtil.post instead of through
        // RequestUtil.getParams, so it skips whatever that step builds for the other calls.
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=search_stock_table", null, StockTableBean.class, callBack);
    }


    /**
     * 获取热门股票
     *
     * @param isShowDialog
     * @param mCtx
     */
    public void getHotStock(boolean isShowDialog, Context mCtx, String date, String type, int page, VolleyCallBack<HotStockInfo> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("datetime", date);
        params.put("type", type);
        // The int page becomes text by concatenation, so 3 is sent as "3"; zero or negative values
        // are sent without a check.
        params.put("page", page + "");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_stock_hot", RequestUtil.getParams(params), HotStockInfo.class, callBack);
    }

    /**
     * 获取股东持股信息
     *
     * @param stock
     * @param mCtx
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getOutInvest(String stock, Context mCtx, boolean isShowDialog, int page, VolleyCallBack<StockHolderBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // The holder identifier is taken from the argument named stock, and page is sent as end,
        // so page 2 becomes end=2.
        params.put("holder", stock);
        params.put("end", page + "");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_holder_stock", RequestUtil.getParams(params), StockHolderBean.class, callBack);
    }


    /**
     * 获取股东持股信息
     *
     * @param code
     * @param mCtx
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getStockholder(String code, Context mCtx, boolean isShowDialog, int page, VolleyCallBack<StockHolderBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Same shape as getOutInvest, but the identifier goes under stock and a different api
        // value is used.
        params.put("stock", code);
        params.put("end", page + "");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_stock_holder_info", RequestUtil.getParams(params), StockHolderBean.class, callBack);
    }


    /**
     * 获取投资风格
     *
     * @param code
     * @param mCtx
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getInvestDna(String code, Context mCtx, boolean isShowDialog, int page, VolleyCallBack<InvestDnaBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Sent under holder like getOutInvest, with page again mapped to end.
        params.put("holder", code);
        params.put("end", page + "");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_holder_dna", RequestUtil.getParams(params), InvestDnaBean.class, callBack);
    }


    /**
     * 获取持仓关系图
     *
     * @param code
     * @param mCtx
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getRelMap(String code, Context mCtx, boolean isShowDialog, int page, VolleyCallBack<RelMapBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Keyed by stock, with page mapped to end as in the other holder calls.
        params.put("stock", code);
        params.put("end", page + "");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_holder_map", RequestUtil.getParams(params), RelMapBean.class, callBack);
    }

}
