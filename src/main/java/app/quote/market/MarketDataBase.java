/*
 * Base class for per-market presenters. It adds and removes this object as a socket listener and
 * builds the comma-separated protocol codes for the current market. It also unpacks each incoming
 * TCP package into a protocol code and JSON text for the subclass's onProtocolMessage, and offers
 * converters from string rows to view objects plus the market-index HTTP request. Subclasses set
 * market and context and implement subscribe, unsubscribe and onProtocolMessage.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.socket.core.EmptyConnectionListener;
import app.socket.SocketDispatcher;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.ui.AppUtils;
import app.ui.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市场数据;
 */

public abstract class MarketDataBase extends EmptyConnectionListener{
    /**
     * Compared with EMarketType names in buildProtocolCodes and sent as the market field by
     * fetchMarketIndex. A value that matches no branch gives no protocol codes.
     */
    public String market;//市场,比如HK,HGT
    public Context context;

    public abstract void subscribe(Context context);
    public abstract void unsubscribe(Context context);

    public abstract void onProtocolMessage(int code,final String json);

    /**
     * Adds this object as a socket listener, then asks the subclass to subscribe.
     * unsubscribeMarket undoes both steps.
     */
    public void subscribeMarket(Context context) {
        SocketDispatcher.getInstance(context).addListener(this);
        LogUtil.printLongAtLevel2("Kai", "市场订阅="+market);
        subscribe(context);
    }

    public String buildProtocolCodes() {//订阅的协议号
        // The result has no trailing comma: HSG gives "12,14,22,23" and US gives
        // "300,301,302,303,304,305". A null or unmatched market yields an empty string.
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.equals(market, EMarketType.HK.toString())){
            buffer.append(200).append(",");
            buffer.append(201).append(",");
            buffer.append(202).append(",");
            buffer.append(203).append(",");
            buffer.append(204).append(",");
            buffer.append(205).append(",");
            buffer.append(206).append(",");
            buffer.append(207).append(",");
            buffer.append(208);
        } else if (TextUtils.equals(market, EMarketType.US.toString())) {
            buffer.append(300).append(",");
            buffer.append(301).append(",");
            buffer.append(302).append(",");
            buffer.append(303).append(",");
            buffer.append(304).append(",");
            buffer.append(305);
        } else if (TextUtils.equals(market, EMarketType.HSG.toString())) {
            buffer.append(12).append(",");//A股领涨行业
            buffer.append(14).append(",");//A股指数
            buffer.append(22).append(",");//A股涨幅排行榜
            buffer.append(23);//A股跌幅排行榜
        } else if (TextUtils.equals(market, EMarketType.HGT.toString())) {
            buffer.append(70).append(",");
            buffer.append(71).append(",");
            buffer.append(72).append(",");
            buffer.append(73);
        } else if (TextUtils.equals(market, EMarketType.SGT.toString())) {
            buffer.append(74).append(",");
            buffer.append(75).append(",");
            buffer.append(76).append(",");
            buffer.append(77);
        }
        return buffer.toString();
    }


    public void unsubscribeMarket(Context context) {
        // Removes the listener before unsubscribing, the reverse of subscribeMarket.
        SocketDispatcher.getInstance(context).removeListener(this);
        LogUtil.printLongAtLevel2("Kai", "市场取消订阅="+market);
        unsubscribe(context);
    }

    /**
     * 接收的二进制的包;都会先到达这里 ;
     */
    @Override
    public void onChannelResponse(Context context, String sessionId, TcpPackage mData) {
        // These defaults remain if reading the package throws. With jsonMsg still null, the method
        // returns without dispatching. If only the web-view dispatch fails, the code and body
        // already read are still delivered.
        short code = -1;
        String jsonMsg = null ;
        try {
            code = mData.getHeadPackage().getProtocolCode();
            jsonMsg = mData.getBodyPackage().toString();
            WebViewHelper.dispatchTcpPackage(context, mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty bodies are never passed on, so onProtocolMessage always receives non-empty JSON
        // text.
        if (TextUtils.isEmpty(jsonMsg)) {
            return;
        }
        onProtocolMessage(code,jsonMsg);
    }

    /**
     * Each row must hold at least six strings: asset id, name, price, change, change percent and
     * type. A "--" in the change or percent column is stored as -999999.99 instead of being
     * parsed. For example, ["id","n","10.0","--","1.2","1"] gets change -999999.99 and percent
     * 1.2.
     */
    public List<JFHotStkVo> toHotStocks(List<List<String>> infoList) {
        List stocks = new ArrayList<>();
        for(int i =0; i < infoList.size(); i++){
            JFBaseStkVo jfBaseStkVo = new JFHotStkVo();
            jfBaseStkVo.setAssetId(infoList.get(i).get(0));
            jfBaseStkVo.setStkName(infoList.get(i).get(1));
            jfBaseStkVo.setPrice(infoList.get(i).get(2));
            if (("--").equals(infoList.get(i).get(3))) {
                jfBaseStkVo.setStkChange(-999999.99);
            } else {
                jfBaseStkVo.setStkChange(AppUtils.parseDouble(infoList.get(i).get(3)));
            }
            if (infoList.get(i).get(4).equals("--")) {
                jfBaseStkVo.setStkChgPct(-999999.99);
            } else {
                jfBaseStkVo.setStkChgPct(AppUtils.parseDouble(infoList.get(i).get(4)));
            }
            jfBaseStkVo.setStkType(AppUtils.parseInt(infoList.get(i).get(5)));
            stocks.add(jfBaseStkVo);
        }
        return stocks;
    }

    /**
     * Industry rows need eight strings: industry id, industry name, industry change percent,
     * leading stock name, stock asset id, stock change percent, stock price and stock type. Both
     * percent columns map "--" to -999999.99.
     */
    public List<HotIndustryVo> toHotIndustries(List<List<String>> infoList) {
        List<HotIndustryVo> stocks = new ArrayList<>();
        for(int i =0; i < infoList.size(); i++){
            HotIndustryVo hotIndustryVo = new HotIndustryVo();
            hotIndustryVo.setIndustryId(infoList.get(i).get(0));
            hotIndustryVo.setIndustryName(infoList.get(i).get(1));// 行业名称

            if (TextUtils.equals("--",infoList.get(i).get(2))) {
                hotIndustryVo.setIndustryChgPct(-999999.99);
            } else {
                hotIndustryVo.setIndustryChgPct(AppUtils.parseDouble(infoList.get(i).get(2)));
            }

            hotIndustryVo.setStkName(infoList.get(i).get(3));
            hotIndustryVo.setAssetId(infoList.get(i).get(4));

            if (TextUtils.equals("--",infoList.get(i).get(5))) {
                hotIndustryVo.setStkChgPct(-999999.99);
            } else {
                hotIndustryVo.setStkChgPct(AppUtils.parseDouble(infoList.get(i).get(5)));

            }
            hotIndustryVo.setStkPrice(infoList.get(i).get(6));

            hotIndustryVo.setStkType(AppUtils.parseInt(infoList.get(i).get(7)));
            stocks.add(hotIndustryVo);
        }
        return stocks;
    }

    /**
     * Expects at least five strings. Column 1 is parsed directly, while column 4 becomes
     * -999999.99 when it is empty or "--".
     */
    public JFFinTechVo toFinTech(List<String> strings) {
        JFFinTechVo finTech = new JFFinTechVo();
        finTech.setTitle(strings.get(0));

        finTech.setStkChgPct(AppUtils.parseDouble(strings.get(1)));

        finTech.setDes1(strings.get(2));
        finTech.setDes2(strings.get(3));

        if(AppUtils.isEmpty(strings.get(4)) || "--".equals(strings.get(4))){
            finTech.setDayStkChgPct(-999999.99);
        }else {
            finTech.setDayStkChgPct(AppUtils.parseDouble(strings.get(4)));
        }
        return  finTech;
    }

    /**
     * Unlike toHotStocks, null or empty input returns an empty list instead of being iterated.
     */
    public List<JFHotStkVo> toStocks(List<List<String>> infoList) throws JSONException {
        List stocks = new ArrayList<>();
        if(infoList == null || infoList.size() == 0) {
            return stocks;
        }
        for(int i =0; i < infoList.size(); i++){
            JFBaseStkVo jfBaseStkVo = new JFHotStkVo();
            jfBaseStkVo.setAssetId(infoList.get(i).get(0));
            jfBaseStkVo.setStkName(infoList.get(i).get(1));
            jfBaseStkVo.setPrice(infoList.get(i).get(2));
            // Column 3 is stored as the change percentage here, whereas toHotStocks stores it as
            // the absolute change. Rows still need six entries because the type is read from
            // column 5.
            if ("--".equals(infoList.get(i).get(3))) {
                jfBaseStkVo.setStkChgPct(-999999.99);
            } else {
                jfBaseStkVo.setStkChgPct(AppUtils.parseDouble(infoList.get(i).get(3)));
            }
            jfBaseStkVo.setStkType(AppUtils.parseInt(infoList.get(i).get(5)));
            stocks.add(jfBaseStkVo);
        }
        return stocks;
    }




    /** 大盘指数 */
    public void fetchMarketIndex(Context context, boolean isFirstFix,int isCollapsing, HttpResponseListener listener) {
        // The body carries market, isCollapsing and sessionId and is wrapped by JsonRequestUtil
        // before posting. The reply goes to whatever listener the caller passes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market", market);
            jsonObject.put("isCollapsing",isCollapsing);
            // sessionId
            jsonObject.put("sessionId", UserSession.getSessionId(context));
            jsonObject = JsonRequestUtil.wrapParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String methodName = "fetch_market_index";
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/" + methodName);

        HttpServer.getInstance().postJson(url, jsonObject, listener);
    }


}
