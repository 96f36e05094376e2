/*
 * Gets the order-book and quote summary for one asset, first through a one-off HTTP snapshot and
 * then through pushed socket updates, and hands each result to a view. The presenter's asset
 * (stockBase) drives everything: its type picks the requested field list and the parser, and its
 * asset id filters pushed rows. Each incoming row is a positional JSON array that is copied into a
 * type-specific bean. That bean goes to the view with a trend code and a flag that is false for
 * the snapshot and true for a push. Callers pair registerSocket with unregisterSocket. detachView
 * clears the view and cancels the HTTP requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockAHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockFundHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockHkBbcHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockIndexHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHandicapView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 盘口<br>
 */
public class HandicapPresenter extends SimpleSocketResponseHandler {

    /**
     * Used to reach the socket utility instance, to issue HTTP requests and to read the fallback
     * color resource in getPriceTrend.
     */
    private Context context;
    /**
     * Set to null by detachView. Every callback checks it before use, so a response that arrives
     * after detaching is parsed but not shown.
     */
    private IHandicapView handicapView;
    /**
     * Its stock type chooses the field list and the parser, and its asset id is compared against
     * index 0 of pushed rows. Its name, code and market are copied into every parsed bean rather
     * than read from the response.
     */
    private StockBaseBean stockBase;

    public HandicapPresenter(Context context, IHandicapView view, StockBaseBean stockBase) {
        this.context = context;
        this.handicapView = view;
        this.stockBase = stockBase;
    }

    /**
     * The HTTP call in requestHandicap passes this presenter as its tag, which is what lets
     * cancelRequests drop it here. The socket handler stays registered until unregisterSocket is
     * called.
     */
    public void detachView() {
        this.handicapView = null;
        HttpUtils.cancelRequests(this);
    }

    /**
     * 开启收之前先添加响应监听器
     */
    public void registerSocket() {
        // After this, pushed packages reach onResponse on this instance.
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
    }

    /**
     * 关闭收之前先移除响应监听器
     */
    public void unregisterSocket() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
    }

    /**
     * 请求盘口数据
     */
    public void requestHandicap() {
        // The request carries a single asset id, so the response handler only reads the first row
        // of "data".
        JSONObject param = new JSONObject();
        JSONArray arrayAssetIds = new JSONArray();
        arrayAssetIds.put(stockBase.getAssetId());
        ReqParamUtils.putArray(param, "assetIds", arrayAssetIds);
        // The type checks run in the order fund, then the I/H/120/L group, then K, then ABC, and
        // onSuccess repeats that same order so the parser matches the field list that was asked
        // for. A type that matches none of them sends no "fields" key.
        if(QuotationUtils.isTypeSetE(stockBase.getStkType())) {
            //基金
            ReqParamUtils.putString(param, "fields", "0|2|3|4|5|6|7|8|9|10|15|36|42|46|47|48|49");
        } else if(QuotationUtils.isTypeSetI(stockBase.getStkType()) || QuotationUtils.isTypeSetH(stockBase.getStkType())
                || QuotationUtils.isType120(stockBase.getStkType()) || QuotationUtils.isTypeSetL(stockBase.getStkType())) {
            //A
            ReqParamUtils.putString(param, "fields", "0|2|3|4|5|6|7|8|9|10|36|37|38|39|40|41|42|15|70|71|72|108|105|112|113|11|12|134|135|136|104|139|1000|999|1001|140|101|102");
        } else if (QuotationUtils.isTypeSetK(stockBase.getStkType())) {
            //港股
            ReqParamUtils.putString(param, "fields", "0|2|3|4|5|6|7|8|9|10|36|124|125|126|127|128|129|130|131|48|105|112|15|42|137|138|142|143");
        } else if(QuotationUtils.isTypeSetABC(stockBase.getStkType())) {
            //指数
            ReqParamUtils.putString(param, "fields", "0|2|3|4|5|6|7|9|10|15|36|43|44|45|42|113|8|12|108");
        }
        JSONObject json = ReqParamUtils.buildRequestWithDefaultId(param);

        // Passing this as the tag ties the request to detachView's cancelRequests.
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"), json,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                JSONArray array = response.optJSONArray("data");
                                // Defaults to false when absent. It is only applied to the bean
                                // built in the A-share branch.
                                Boolean isHalfDay = response.optBoolean("isHalfDay", false);
                                if (array != null) {
                                    // Only row 0 is read. If it is missing or is not an array, the
                                    // parsers still return a bean, with only default values, and
                                    // that bean is stored and shown.
                                    JSONArray bean = array.optJSONArray(0);
                                    if (QuotationUtils.isTypeSetE(stockBase.getStkType())) { // 基金
                                        StockFundHandicapBean stockFundHandicapBean = parseFundBean(bean);
                                        // The bean is stored application-wide before the view
                                        // check, so the last update is kept even after the view
                                        // has been detached.
                                        JFApplication.getApplication().setLastUpdateStockBaseBean(stockFundHandicapBean);
                                        if(handicapView != null && stockFundHandicapBean != null) {
                                            handicapView.showHandicap(stockFundHandicapBean, getPriceTrend(stockFundHandicapBean), false);
                                        }
                                    } else if (QuotationUtils.isTypeSetI(stockBase.getStkType()) || QuotationUtils.isTypeSetH(stockBase.getStkType())
                                            || QuotationUtils.isType120(stockBase.getStkType()) || QuotationUtils.isTypeSetL(stockBase.getStkType())) { // A股
                                        // setHalfDay is called on the result of parseABean, which
                                        // never returns null, so the null check further down only
                                        // guards the view.
                                        BaseHandicapBean stockAHandicapBean = parseABean(bean);
                                        stockAHandicapBean.setHalfDay(isHalfDay);
                                        JFApplication.getApplication().setLastUpdateStockBaseBean(stockAHandicapBean);
                                        if(handicapView != null && stockAHandicapBean != null) {
                                            handicapView.showHandicap(stockAHandicapBean, getPriceTrend(stockAHandicapBean), false);
                                        }
                                    } else if (QuotationUtils.isTypeSetK(stockBase.getStkType())) { // 港股
                                        StockHkBbcHandicapBean stockHkBbcHandicapBean = parseHkBbcBean(bean);
                                        JFApplication.getApplication().setLastUpdateStockBaseBean(stockHkBbcHandicapBean);
                                        if(handicapView != null && stockHkBbcHandicapBean != null) {
                                            handicapView.showHandicap(stockHkBbcHandicapBean, getPriceTrend(stockHkBbcHandicapBean), false);
                                        }
                                    } else if (QuotationUtils.isTypeSetABC(stockBase.getStkType())) { //指数
                                        StockIndexHandicapBean stockIndexHandicapBean = parseIndexBean(bean);
                                        JFApplication.getApplication().setLastUpdateStockBaseBean(stockIndexHandicapBean);
                                        if(handicapView != null && stockIndexHandicapBean != null) {
                                            handicapView.showHandicap(stockIndexHandicapBean, getPriceTrend(stockIndexHandicapBean), false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or view exception is only logged. showError is not
                                // called, so the view gets no signal on this path.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject errorResponse) {
                        // HTTP failures are forwarded with the error code and message, unless the
                        // view has been detached.
                        if(handicapView != null) {
                            handicapView.showError(errorCode, message);
                        }
                    }
                }, this);
    }

    /**
     * Reads fixed positions 1 to 15 and does not read index 0. Missing string positions become
     * "0", while ts and stkType use optLong and optInt and become 0. For example, a 10-element row
     * leaves ts, stkType, netValue, totalNetValue and premiumRate at their defaults. A null row
     * yields a bean with nothing set, not even the name.
     */
    private StockFundHandicapBean parseFundBean(JSONArray bean) {
        StockFundHandicapBean stockAHandicapBean = new StockFundHandicapBean();
        if(bean != null) {
            stockAHandicapBean.setStkName(stockBase.getStkName());
            stockAHandicapBean.setStkCode(stockBase.getStkCode());
            stockAHandicapBean.setStkMarket(stockBase.getStkMarket());
            stockAHandicapBean.setNowPrice(bean.optString(1, "0"));
            stockAHandicapBean.setHightPrice(bean.optString(2, "0"));
            stockAHandicapBean.setLowPrice(bean.optString(3, "0"));
            stockAHandicapBean.setOpenPrice(bean.optString(4, "0"));
            stockAHandicapBean.setClosePrice(bean.optString(5, "0"));
            stockAHandicapBean.setTotalAmount(bean.optString(6, "0"));
            stockAHandicapBean.setTotalVolume(bean.optString(7, "0"));
            stockAHandicapBean.setChange(bean.optString(8, "0"));
            stockAHandicapBean.setChangePct(bean.optString(9, "0"));
            stockAHandicapBean.setTs(bean.optLong(10));
            stockAHandicapBean.setStkType(bean.optInt(11));
            stockAHandicapBean.setAssetStatus(bean.optString(12, "0"));
            stockAHandicapBean.setNetValue(bean.optString(13, "0"));
            stockAHandicapBean.setTotalNetValue(bean.optString(14, "0"));
            stockAHandicapBean.setPremiumRate(bean.optString(15, "0"));
        }
        return stockAHandicapBean;
    }

    /**
     * Positions are specific to this type: stkType is at 10 and ts is at 22, unlike the fund
     * parser. Changing one parser's indices therefore says nothing about the others. lotSize
     * defaults to 0.
     */
    private StockHkBbcHandicapBean parseHkBbcBean(JSONArray bean) {
        StockHkBbcHandicapBean stockAHandicapBean = new StockHkBbcHandicapBean();
        if(bean != null) {
            stockAHandicapBean.setStkName(stockBase.getStkName());
            stockAHandicapBean.setStkCode(stockBase.getStkCode());
            stockAHandicapBean.setStkMarket(stockBase.getStkMarket());
            stockAHandicapBean.setNowPrice(bean.optString(1, "0"));
            stockAHandicapBean.setHightPrice(bean.optString(2, "0"));
            stockAHandicapBean.setLowPrice(bean.optString(3, "0"));
            stockAHandicapBean.setOpenPrice(bean.optString(4, "0"));
            stockAHandicapBean.setClosePrice(bean.optString(5, "0"));
            stockAHandicapBean.setTotalAmount(bean.optString(6, "0"));
            stockAHandicapBean.setTotalVolume(bean.optString(7, "0"));
            stockAHandicapBean.setChange(bean.optString(8, "0"));
            stockAHandicapBean.setChangePct(bean.optString(9, "0"));
            stockAHandicapBean.setStkType(bean.optInt(10));
            stockAHandicapBean.setXsj(bean.optString(11, "0"));
            stockAHandicapBean.setHgbl(bean.optString(12, "0"));
            stockAHandicapBean.setFxl(bean.optString(13, "0"));
            stockAHandicapBean.setHbj(bean.optString(14, "0"));
            stockAHandicapBean.setHsj(bean.optString(15, "0"));
            stockAHandicapBean.setDcz(bean.optString(16, "0"));
            stockAHandicapBean.setYsbf(bean.optString(17, "0"));
            stockAHandicapBean.setDqr(bean.optString(18, "0"));
            stockAHandicapBean.setYjl(bean.optString(19, "0"));
            stockAHandicapBean.setLotSize(bean.optInt(20, 0));
            stockAHandicapBean.setMoneyType(bean.optString(21, "0"));
            stockAHandicapBean.setTs(bean.optLong(22));
            stockAHandicapBean.setAssetStatus(bean.optString(23, "0"));
            stockAHandicapBean.setYxgg(bean.optString(24, "0"));
            stockAHandicapBean.setGgbl(bean.optString(25, "0"));
            stockAHandicapBean.setLtd(bean.optString(26, "0"));
            stockAHandicapBean.setDhd(bean.optString(27, "0"));
        }
        return stockAHandicapBean;
    }

    /**
     * Reads positions 1 to 37. Most strings default to "0", but afterHours defaults to "" and
     * position 33 is read as a boolean that defaults to false. Adding a field means appending a
     * position that matches the server's row layout for the A-share field list.
     */
    private StockAHandicapBean parseABean(JSONArray bean) {
        StockAHandicapBean stockAHandicapBean = new StockAHandicapBean();
        if(bean != null) {
            stockAHandicapBean.setStkName(stockBase.getStkName());
            stockAHandicapBean.setStkCode(stockBase.getStkCode());
            stockAHandicapBean.setStkMarket(stockBase.getStkMarket());
            stockAHandicapBean.setNowPrice(bean.optString(1, "0"));
            stockAHandicapBean.setHightPrice(bean.optString(2, "0"));
            stockAHandicapBean.setLowPrice(bean.optString(3, "0"));
            stockAHandicapBean.setOpenPrice(bean.optString(4, "0"));
            stockAHandicapBean.setClosePrice(bean.optString(5, "0"));
            stockAHandicapBean.setTotalAmount(bean.optString(6, "0"));
            stockAHandicapBean.setTotalVolume(bean.optString(7, "0"));
            stockAHandicapBean.setChange(bean.optString(8, "0"));
            stockAHandicapBean.setChangePct(bean.optString(9, "0"));
            stockAHandicapBean.setStkType(bean.optInt(10));
            stockAHandicapBean.setHsl(bean.optString(11, "0"));
            stockAHandicapBean.setTotalMarketValue(bean.optString(12, "0"));
            stockAHandicapBean.setPe(bean.optString(13, "0"));
            stockAHandicapBean.setPb(bean.optString(14, "0"));
            stockAHandicapBean.setCmv(bean.optString(15, "0"));
            stockAHandicapBean.setAssetStatus(bean.optString(16, "0"));
            stockAHandicapBean.setTs(bean.optLong(17));
            stockAHandicapBean.setDivyld(bean.optString(18, "0"));
            stockAHandicapBean.setWeek52high(bean.optString(19, "0"));
            stockAHandicapBean.setWeek52low(bean.optString(20, "0"));
            stockAHandicapBean.setAmplitude(bean.optString(21, "0"));
            stockAHandicapBean.setLotSize(bean.optInt(22, 0));
            stockAHandicapBean.setMoneyType(bean.optString(23, "0"));
            stockAHandicapBean.setTimeZone(bean.optString(24, "0"));
            stockAHandicapBean.setCommittee(bean.optString(25, "0"));
            stockAHandicapBean.setVolrate(bean.optString(26, "0"));
            stockAHandicapBean.setHishigh(bean.optString(27, "0"));
            stockAHandicapBean.setHislow(bean.optString(28, "0"));
            stockAHandicapBean.setAvgprice(bean.optString(29, "0"));
            stockAHandicapBean.setBps(bean.optString(30,"0"));
            stockAHandicapBean.setEpsp(bean.optString(31,"0"));
            //关联港股的现价
            stockAHandicapBean.setHkszsh(bean.optString(32, "0"));
            //AH股
            stockAHandicapBean.setAHStock(bean.optBoolean(33,false));
            stockAHandicapBean.setAfterHours(bean.optString(34,""));

            stockAHandicapBean.setRiskStks(bean.optString(35,"0"));
            stockAHandicapBean.setTotalStks(bean.optString(36,"0"));
            stockAHandicapBean.setFlshrStks(bean.optString(37,"0"));
        }
        return stockAHandicapBean;
    }

    /**
     * Unlike the other snapshot parsers, assetStatus, timeZone, totalVolume, volrate and amplitude
     * default to "" rather than "0". There is no volume at position 7; change sits there instead.
     */
    private StockIndexHandicapBean parseIndexBean(JSONArray bean) {
        StockIndexHandicapBean stockIndexHandicapBean = new StockIndexHandicapBean();
        if(bean != null) {
            stockIndexHandicapBean.setStkName(stockBase.getStkName());
            stockIndexHandicapBean.setStkCode(stockBase.getStkCode());
            stockIndexHandicapBean.setStkMarket(stockBase.getStkMarket());
            stockIndexHandicapBean.setNowPrice(bean.optString(1, "0"));
            stockIndexHandicapBean.setHightPrice(bean.optString(2, "0"));
            stockIndexHandicapBean.setLowPrice(bean.optString(3, "0"));
            stockIndexHandicapBean.setOpenPrice(bean.optString(4, "0"));
            stockIndexHandicapBean.setClosePrice(bean.optString(5, "0"));
            stockIndexHandicapBean.setTotalAmount(bean.optString(6, "0"));
            stockIndexHandicapBean.setChange(bean.optString(7, "0"));
            stockIndexHandicapBean.setChangePct(bean.optString(8, "0"));
            stockIndexHandicapBean.setTs(bean.optLong(9));
            stockIndexHandicapBean.setStkType(bean.optInt(10));
            stockIndexHandicapBean.setUpNum(bean.optString(11, "0"));
            stockIndexHandicapBean.setEvenNum(bean.optString(12, "0"));
            stockIndexHandicapBean.setDownNum(bean.optString(13, "0"));
            stockIndexHandicapBean.setAssetStatus(bean.optString(14, ""));
            stockIndexHandicapBean.setTimeZone(bean.optString(15, ""));
            stockIndexHandicapBean.setTotalVolume(bean.optString(16, ""));
            stockIndexHandicapBean.setVolrate(bean.optString(17,""));
            stockIndexHandicapBean.setAmplitude(bean.optString(18,""));
        }
        return stockIndexHandicapBean;
    }


    /**
     * 0 上涨, 1 下跌, 2 持平; 无数据或解析失败时返回平盘颜色
     */
    private int getPriceTrend(BaseHandicapBean stockBase) {
        try {
            if(!(stockBase != null)) {
                return context.getResources().getColor(R.color.quotation_bg_even);
            }
            String nowPrice = TextUtils.isEmpty(stockBase.getNowPrice()) ? "0" : stockBase.getNowPrice();
            String closePrice = TextUtils.isEmpty(stockBase.getClosePrice()) ? "0" : stockBase
                    .getClosePrice();
            double nowPriceD = JFUtils.toDouble(nowPrice);
            double closePriceD = JFUtils.toDouble(closePrice);
            if (nowPriceD > closePriceD) {
                return 0;
            } else if (nowPriceD < closePriceD) {
                return 1;
            }
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getResources().getColor(R.color.quotation_bg_even);
    }

    @Override
    public void onResponse(Context context, String signature,
                                  TcpPackage inputPkg) {
        // The superclass handling runs first, before this presenter inspects the package.
        super.onResponse(context, signature, inputPkg);
        // The protocol code selects the parsing path: 6 treats the first body row as index data, 2
        // and 7 scan all rows, and any other code is ignored.
        short code = inputPkg.getHeadPackage().getProtocolCode();
        try {
            // The body is turned into a string and parsed as a JSON array. A parse failure lands
            // in the catch below, and nothing is shown.
            JSONArray bodys = new JSONArray(inputPkg.getBodyPackage().toString());
            switch (code) {
                case 6: {
                    // Only the first row is checked. If it belongs to another asset,
                    // parseIndexBeanForAsset returns null and this push is skipped.
                    JSONArray bean = bodys.optJSONArray(0);
                    StockIndexHandicapBean stockIndexHandicapBean = parseIndexBeanForAsset(bean);
                    if(handicapView != null && stockIndexHandicapBean != null) {
                        // The true flag marks the data as pushed, as opposed to the false passed
                        // from requestHandicap.
                        handicapView.showHandicap(stockIndexHandicapBean, getPriceTrend(stockIndexHandicapBean), true);
                    }
                    break;
                }
                case 2:
                case 7: {
                    BaseHandicapBean baseHandicapBean = parseBaseBeanForAsset(bodys);
                    if(handicapView != null && baseHandicapBean != null) {
                        handicapView.showHandicap(baseHandicapBean, getPriceTrend(baseHandicapBean), true);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean type follows the presenter's stock type, not the protocol code, and any type other
     * than fund or K, including index types, gets a StockAHandicapBean. Rows whose index 0 does
     * not match the asset id (ignoring case) are skipped, and the first match is filled and
     * returned. A null row returns an empty bean right away and ends the scan. For example, with
     * rows ["X",…] and ["id",…] and asset id "ID", the second row is used.
     */
    private BaseHandicapBean parseBaseBeanForAsset(JSONArray bodys) {
        BaseHandicapBean stockHandicapBean = null;
        for(int i = 0, length = bodys.length(); i < length; i ++) {
            JSONArray bean = bodys.optJSONArray(i);
            if(QuotationUtils.isTypeSetE(stockBase.getStkType())) { //基金
                StockFundHandicapBean fundBean = new StockFundHandicapBean();
                stockHandicapBean = fundBean;
                if(bean == null) {
                    return stockHandicapBean;
                }
                if(!stockBase.getAssetId().equalsIgnoreCase(bean.optString(0))) {
                    continue;
                }
                fundBean.setStkName(stockBase.getStkName());
                fundBean.setStkCode(stockBase.getStkCode());
                fundBean.setStkMarket(stockBase.getStkMarket());
                fundBean.setNowPrice(bean.optString(1, "0"));
                fundBean.setHightPrice(bean.optString(2, "0"));
                fundBean.setLowPrice(bean.optString(3, "0"));
                fundBean.setOpenPrice(bean.optString(4, "0"));
                fundBean.setClosePrice(bean.optString(5, "0"));
                fundBean.setTotalAmount(bean.optString(6, "0"));
                fundBean.setTotalVolume(bean.optString(7, "0"));
                fundBean.setChange(bean.optString(8, "0"));
                fundBean.setChangePct(bean.optString(9, "0"));
                // The push layout differs from the snapshot: here netValue is at 10 and ts is at
                // 15, whereas the fund snapshot has ts at 10. Positions 16 to 19 are not read.
                fundBean.setNetValue(bean.optString(10, "0"));
                fundBean.setTotalNetValue(bean.optString(11, "0"));
                fundBean.setPremiumRate(bean.optString(12, "0"));
                fundBean.setAssetStatus(bean.optString(13, "0"));
                fundBean.setStkType(bean.optInt(14));
                fundBean.setTs(bean.optLong(15));
                //委比  委差  均价
                fundBean.setVolrate(bean.optString(20));
                fundBean.setCommittee(bean.optString(21));
                fundBean.setAvgprice(bean.optString(22));
                return stockHandicapBean;
            } else if(QuotationUtils.isTypeSetK(stockBase.getStkType())) { //港股
                StockHkBbcHandicapBean hkBbcBean = new StockHkBbcHandicapBean();
                stockHandicapBean = hkBbcBean;
                if(bean == null) {
                    return stockHandicapBean;
                }
                if(!stockBase.getAssetId().equalsIgnoreCase(bean.optString(0))) {
                    continue;
                }
                hkBbcBean.setStkName(stockBase.getStkName());
                hkBbcBean.setStkCode(stockBase.getStkCode());
                hkBbcBean.setStkMarket(stockBase.getStkMarket());
                hkBbcBean.setNowPrice(bean.optString(1, "0"));
                hkBbcBean.setHightPrice(bean.optString(2, "0"));
                hkBbcBean.setLowPrice(bean.optString(3, "0"));
                hkBbcBean.setOpenPrice(bean.optString(4, "0"));
                hkBbcBean.setClosePrice(bean.optString(5, "0"));
                hkBbcBean.setTotalAmount(bean.optString(6, "0"));
                hkBbcBean.setTotalVolume(bean.optString(7, "0"));
                hkBbcBean.setChange(bean.optString(8, "0"));
                hkBbcBean.setChangePct(bean.optString(9, "0"));
                // Positions 10 to 15 are skipped. Only the basic price fields, the type and the
                // timestamp are filled for this type on push.
                hkBbcBean.setStkType(bean.optInt(16));
                hkBbcBean.setTs(bean.optLong(17));
                return stockHandicapBean;
            } else { //AB股 指数
                StockAHandicapBean aBean = new StockAHandicapBean();
                stockHandicapBean = aBean;
                if(bean == null) {
                    return stockHandicapBean;
                }
                if(!stockBase.getAssetId().equalsIgnoreCase(bean.optString(0))) {
                    continue;
                }
                aBean.setStkName(stockBase.getStkName());
                aBean.setStkCode(stockBase.getStkCode());
                aBean.setStkMarket(stockBase.getStkMarket());
                aBean.setNowPrice(bean.optString(1, "0"));
                aBean.setHightPrice(bean.optString(2, "0"));
                aBean.setLowPrice(bean.optString(3, "0"));
                aBean.setOpenPrice(bean.optString(4, "0"));
                aBean.setClosePrice(bean.optString(5, "0"));
                aBean.setTotalAmount(bean.optString(6, "0"));
                aBean.setTotalVolume(bean.optString(7, "0"));
                aBean.setChange(bean.optString(8, "0"));
                aBean.setChangePct(bean.optString(9, "0"));
                // Positions 18 and 19 are not read. Note that the A-share push stores hsl at 10,
                // where the snapshot uses 11.
                aBean.setHsl(bean.optString(10, "0"));
                aBean.setTotalMarketValue(bean.optString(11, "0"));
                aBean.setPe(bean.optString(12, "0"));
                aBean.setPb(bean.optString(13, "0"));
                aBean.setCmv(bean.optString(14, "0"));
                aBean.setAssetStatus(bean.optString(15, "0"));
                aBean.setStkType(bean.optInt(16));
                aBean.setTs(bean.optLong(17));
                //委比  委差  均价
                aBean.setVolrate(bean.optString(20));
                aBean.setCommittee(bean.optString(21));
                aBean.setAvgprice(bean.optString(22));
                //每股收益和每股净资产
                aBean.setEpsp(bean.optString(23));
                aBean.setBps(bean.optString(24));
                //关联港股的现价
                aBean.setHkszsh(bean.optString(25));
                return stockHandicapBean;
            }
        }

        // Reached only when the body has no rows, or when no row matches the asset id.
        return null;
    }

    /**
     * Takes a single row, even though the parameter is named bodys. A null row returns an empty,
     * non-null bean, which onResponse then shows. A row for another asset returns null. Position
     * 15 is not read, and timeZone, assetStatus, amplitude, volrate and totalVolume default to "".
     */
    private StockIndexHandicapBean parseIndexBeanForAsset(JSONArray bodys) {
        StockIndexHandicapBean stockHandicapBean = new StockIndexHandicapBean();
        JSONArray bean = bodys;
        if(bean != null) {
            if(!stockBase.getAssetId().equalsIgnoreCase(bean.optString(0))) {
                stockHandicapBean = null;
            } else {
                stockHandicapBean.setStkName(stockBase.getStkName());
                stockHandicapBean.setStkCode(stockBase.getStkCode());
                stockHandicapBean.setStkMarket(stockBase.getStkMarket());
                stockHandicapBean.setNowPrice(bean.optString(1, "0"));
                stockHandicapBean.setHightPrice(bean.optString(2, "0"));
                stockHandicapBean.setLowPrice(bean.optString(3, "0"));
                stockHandicapBean.setOpenPrice(bean.optString(4, "0"));
                stockHandicapBean.setClosePrice(bean.optString(5, "0"));
                stockHandicapBean.setTotalAmount(bean.optString(6, "0"));
                stockHandicapBean.setChange(bean.optString(7, "0"));
                stockHandicapBean.setChangePct(bean.optString(8, "0"));
                stockHandicapBean.setUpNum(bean.optString(9, "0"));
                stockHandicapBean.setEvenNum(bean.optString(10, "0"));
                stockHandicapBean.setDownNum(bean.optString(11, "0"));
                stockHandicapBean.setStkType(bean.optInt(12));
                stockHandicapBean.setTs(bean.optLong(13));
                stockHandicapBean.setTimeZone(bean.optString(14, ""));
                stockHandicapBean.setAssetStatus(bean.optString(16, ""));
                stockHandicapBean.setAmplitude(bean.optString(17, ""));
                stockHandicapBean.setVolrate(bean.optString(18, ""));
                stockHandicapBean.setTotalVolume(bean.optString(19, ""));
            }
        }
        return stockHandicapBean;
    }
}
