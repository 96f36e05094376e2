/*
 * Loads and refreshes A-share data for the HSG market. requestMarketIndex fetches a one-off
 * snapshot whose callback reaches applyQuotation. subscribeMarket, from the base class, registers
 * for socket pushes and subscribes the three index codes with protocol codes 12, 14, 22 and 23,
 * whose messages arrive in handlePush. Both paths convert rows with the base-class converters and
 * feed the same four view methods.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.vo.AQuotationVO;

import app.quote.support.MarketSubscribeApi;
import app.quote.callback.HotStockCallback;
import app.ui.GsonHolder;
import app.ui.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * A股行情的数据加载、推送;
 */

public class HsgMarketPresenter extends MarketDataBase{
    public HotStockCallback view;


    public HsgMarketPresenter(Context context, HotStockCallback view){
        this.context = context;
        this.view = view;
        // Setting market to HSG makes buildProtocolCodes return "12,14,22,23", which matches the
        // cases handled in handlePush.
        this.market = EMarketType.HSG.toString();
    }

    public static HotStockCallback getView(HsgMarketPresenter presenter) {
        return presenter.view;
    }

    public static void handleQuotation(HsgMarketPresenter presenter, AQuotationVO quotation) throws JSONException {
        presenter.applyQuotation(quotation);
    }

    @Override
    public void onProtocolMessage(int code, String json) {
        handlePush(code, json);
    }


    /** 订阅指数和推送协议 **/
    public void subscribeIndex(Context context) {
        // Sends the same subscription as subscribe, but unlike subscribeMarket it does not add
        // this object as a socket listener.
        List<String> codes = getIndexCodes();
        String protocals = buildProtocolCodes();
        MarketSubscribeApi.subscribeFunIds(context, codes, protocals);
    }

    public void requestMarketIndex(Context context,boolean isFirst ,int isCollapsing) {
        fetchMarketIndex(context, isFirst, isCollapsing, new QuotationResponseListener(this));
    }

    @Override
    public void subscribe(Context context) {
        MarketSubscribeApi.subscribeFunIds(context, getIndexCodes(), buildProtocolCodes());
    }

    @Override
    public void unsubscribe(Context context) {
        // Unsubscribes exactly the codes that subscribe sent, because both rebuild them from
        // getIndexCodes and buildProtocolCodes.
        MarketSubscribeApi.unsubscribeFunIdsList(context, getIndexCodes(), buildProtocolCodes());
    }

    public final List<String> getIndexCodes(){
        // A fresh list is built on each call, so a caller can change it without affecting later
        // subscriptions.
        List<String> list = new ArrayList<>();
        list.add("000001.IDX.SH");// 上证指数
        list.add("399001.IDX.SZ");// 深证成指
        list.add("399006.IDX.SZ");// 创业板
        return list;
    }

    public void handlePush(int code, String json) {
        switch (code) {
            case 12:// A股领涨行业数据的推送
                LogUtil.printLongAtLevel2("Kai", "A股领涨行业数据的推送=" + json);
                try {
                    // Each push body is parsed as a JSON array of string rows. A parse or
                    // conversion failure is printed and that push is dropped without any view
                    // call.
                    List<List<String>> industries = GsonHolder.getGson().fromJson(json,
                            new StringListListToken(this).getType());
                    view.showIndustries(toHotIndustries(industries));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:// A股指数推送
                LogUtil.printLongAtLevel2("Kai", "A股指数推送=" + json);
                try {
                    List<List<String>> stocks = GsonHolder.getGson().fromJson(json,
                            new StringGridTokenA(this).getType());
                    // true marks this page update as coming from a push, while applyQuotation
                    // passes false for the HTTP snapshot.
                    view.showHotStocksPage(toHotStocks(stocks),true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:// A股涨幅排行榜
                try {
                    List<List<String>> stocks = GsonHolder.getGson().fromJson(json,
                            new StringGridTokenB(this).getType());
                    view.showHotStocksTop(toStocks(stocks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:// A股跌幅排行榜
                try {
                    List<List<String>> stocks = GsonHolder.getGson().fromJson(json,
                            new StringGridTokenC(this).getType());
                    view.showHotStocks(toStocks(stocks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Codes other than the four subscribed HSG protocols are ignored.
            default:
                break;
        }
    }

    public final void applyQuotation(AQuotationVO afstkquotation) throws JSONException {
        // One snapshot updates all four view sections: indices, leading industries, top gainers
        // and top losers.
        view.showHotStocksPage(toHotStocks(afstkquotation.idxs), false);
        view.showIndustries(toHotIndustries(afstkquotation.indus));
        view.showHotStocksTop(toStocks(afstkquotation.stks));
        view.showHotStocks(toStocks(afstkquotation.downStks));
    }

}
