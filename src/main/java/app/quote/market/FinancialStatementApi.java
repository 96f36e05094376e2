/*
 * Requests four kinds of financial-statement data for Hong Kong or US symbols (balance sheet, cash
 * flow, core ratios and income) and parses replies into lists for F10Callback. Each request method
 * picks the HK or US endpoint by isHK and posts to its own response listener class. The static
 * handle methods and getListener give those listener classes access to the parse methods and the
 * callback. All parse methods follow one shape: read the top-level data array, convert it with
 * Gson and a TypeToken subclass, and deliver the list, or null when the array is missing or any
 * exception occurs.
 */
package app.quote.market;

import com.google.gson.Gson;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFStockVo;

import app.quote.callback.F10Callback;
import app.quote.support.UrlBuilder;
import app.data.JsonRequestUtil;
import app.ui.GsonHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinancialStatementApi {

    public F10Callback listener;
    public JFStockVo stock;

    public FinancialStatementApi(F10Callback listener, JFStockVo stock) {
        this.listener = listener;
        this.stock = stock;
    }

    /**
     * Accessor for response listeners in this package that need to report to the callback
     * directly.
     */
    public static F10Callback getListener(FinancialStatementApi api) {
        return api.listener;
    }

    /**
     * Each handle method only forwards to the parse method of the same report, so listeners can
     * trigger parsing through a static call.
     */
    public static void handleProfit(FinancialStatementApi api, String result) {
        api.parseProfit(result);
    }

    public static void handleAssetsDebt(FinancialStatementApi api, String result) {
        api.parseAssetsDebt(result);
    }

    public static void handleCoreIndex(FinancialStatementApi api, String result) {
        api.parseCoreIndex(result);
    }

    public static void handleCashFlow(FinancialStatementApi api, String result) {
        api.parseCashFlow(result);
    }

    public void requestBalanceBarGraph(String symbol, String reportType, boolean isHK) {
        String url = "";
        if (isHK){
            // isHK true selects the Hong Kong path and false selects the US path; both are built
            // by the same buildPort9003Url helper.
            url = UrlBuilder.buildPort9003Url("/stkF10V2/hkStkFinBalance/queryBarGraph");
        }else {
            url = UrlBuilder.buildPort9003Url("/stkF10V2/usStkFinBalance/queryBarGraph");
        }

        // These parameters are posted as they are, without wrapParams and without a sessionId,
        // unlike the port-9001 requests elsewhere in this package.
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "symbol", symbol);
        JsonRequestUtil.putString(params,"reportType",reportType);
        HttpServer.getInstance().postJson(url, params, new OverviewListener(this));
    }

    public void requestCashflowBarGraph(String symbol, String reportType, String fieldEnum, boolean isHK) {
        String url = "";
        if (isHK){
            url = UrlBuilder.buildPort9003Url("/stkF10V2/hkStkFinCashflow/queryBarGraph");
        }else {
            url = UrlBuilder.buildPort9003Url("/stkF10V2/usStkFinCashflow/queryBarGraph");
        }

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "symbol", symbol);
        JsonRequestUtil.putString(params,"reportType",reportType);
        // fieldEnum is passed through unchanged; the caller chooses its value.
        JsonRequestUtil.putString(params,"fieldEnum",fieldEnum);
        HttpServer.getInstance().postJson(url, params, new ShowResultCallback(this));
    }

    public void requestCoreIndex(String symbol, String reportType, String ipoType, boolean isHK) {
        String url = "";
        if (isHK){
            url = UrlBuilder.buildPort9003Url("/stkF10V2/hkStkFinFinancialratios/coreIndex");
        }else {
            url = UrlBuilder.buildPort9003Url("/stkF10V2/usStkFinFinancialratios/coreIndex");
        }

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "symbol", symbol);
        JsonRequestUtil.putString(params,"reportType",reportType);
        // The ipoType argument is sent under the key fieldEnum, the same key the cash-flow request
        // uses.
        JsonRequestUtil.putString(params,"fieldEnum",ipoType);
        HttpServer.getInstance().postJson(url, params, new OverviewDataListener(this));
    }

    public void requestIncomeBarGraph(String symbol, String reportType, boolean isHK) {
        String url = "";
        if (isHK){
            url = UrlBuilder.buildPort9003Url("/stkF10V2/hkStkFinIncome/queryBarGraph");
        }else {
            url = UrlBuilder.buildPort9003Url("/stkF10V2/usStkFinIncome/queryBarGraph");
        }

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "symbol", symbol);
        JsonRequestUtil.putString(params,"reportType",reportType);
        HttpServer.getInstance().postJson(url, params, new PresenterResponseListener(this));
    }

    /**
     * 解析资产负债
     */
    public final void parseAssetsDebt(String result) {
        try {
            List data;
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataJsonArr = jsonObject.optJSONArray("data");
            // optJSONArray gives null both when data is absent and when it is not an array; either
            // case reports null, so listeners must treat null as no data.
            if (dataJsonArr == null) {
                listener.showAssetsDebt(null);
                return;
            }
            Gson gson = GsonHolder.getGson();
            // The TypeToken subclass supplies the generic list type Gson needs, since a plain List
            // class would lose the element type.
            data = gson.fromJson(dataJsonArr.toString(), new AssetsDebtType(this).getType());
            listener.showAssetsDebt(data);
        } catch (Exception e) {
            listener.showAssetsDebt(null);
        }
    }

    /**
     * 解析现金流量
     */
    public final void parseCashFlow(String result) {
        try {
            List data;
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataJsonArr = jsonObject.optJSONArray("data");
            if (dataJsonArr == null) {
                listener.showCashFlow(null);
                return;
            }
            Gson gson = GsonHolder.getGson();
            // Same parse shape as parseAssetsDebt; only the token type and the listener method
            // differ.
            data = gson.fromJson(dataJsonArr.toString(), new CashFlowType(this).getType());
            listener.showCashFlow(data);
        } catch (Exception e) {
            listener.showCashFlow(null);
        }
    }

    /**
     * 解析核心指标
     */
    public final void parseCoreIndex(String result) {
        try {
            List data;
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataJsonArr = jsonObject.optJSONArray("data");
            if (dataJsonArr == null) {
                listener.showCoreIndex(null);
                return;
            }
            Gson gson = GsonHolder.getGson();
            // F10CoreIndexListToken fixes the element type Gson uses for the core-index rows.
            data = gson.fromJson(dataJsonArr.toString(), new F10CoreIndexListToken(this).getType());
            listener.showCoreIndex(data);
        } catch (Exception e) {
            listener.showCoreIndex(null);
        }
    }

    /**
     * 解析利润
     */
    public final void parseProfit(String result) {
        try {
            List data;
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataJsonArr = jsonObject.optJSONArray("data");
            if (dataJsonArr == null) {
                listener.showProfit(null);
                return;
            }
            Gson gson = GsonHolder.getGson();
            // An empty JSON array yields an empty list rather than null, so showProfit can receive
            // either.
            data = gson.fromJson(dataJsonArr.toString(), new ProfitListType(this).getType());
            listener.showProfit(data);
        } catch (Exception e) {
            listener.showProfit(null);
        }
    }
}
