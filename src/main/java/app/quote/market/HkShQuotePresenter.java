/*
 * Shows Stock Connect quotes for the market string passed at construction, compared against
 * EMarketType.SGT and HGT. A full snapshot is requested through the inherited fetchMarketIndex and
 * shown by applyQuotation. Later pushes arrive through onProtocolMessage or handleResponse. These
 * route by market to handleSgtResponse or handleHgtResponse, which decode each function id's rows
 * with its own Gson type token. Both paths fill the same view slots through the shared row
 * parsers. Any market string other than SGT or HGT makes push handling a no-op.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.quolib.vo.SHHKQuotationVo;

import app.quote.callback.HkshszListCallback;
import app.quote.support.MarketSubscribeApi;
import app.ui.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 沪港通
 * 深港通
 */
public class HkShQuotePresenter extends MarketDataBase {


    public HkshszListCallback view;

    public HkShQuotePresenter(Context ctx, HkshszListCallback view, String market) {
        this.context = ctx;
        this.view = view;
        this.market = market;
    }

    /**
     * Static accessors let code that holds only a presenter reference reach its view and apply a
     * full snapshot.
     */
    public static HkshszListCallback accessView(HkShQuotePresenter presenter) {
        return presenter.view;
    }

    public static void accessApplyQuotation(HkShQuotePresenter presenter, SHHKQuotationVo vo) throws Exception {
        presenter.applyQuotation(vo);
    }

    /**
     * The reply is handled by a ShhkQuotationListener bound to this presenter, and both flags are
     * passed on unchanged.
     */
    public void refresh(Context ctx, boolean isSupportSuspension, int type) {
        fetchMarketIndex(ctx, isSupportSuspension, type, new ShhkQuotationListener(this));
    }

    public void handleResponse(int functionId, String data) {
        if (TextUtils.equals(this.market, EMarketType.SGT.toString())) {
            handleSgtResponse(functionId, data);
        } else if (TextUtils.equals(this.market, EMarketType.HGT.toString())) {
            handleHgtResponse(functionId, data);
        }
    }

    public void fetchAll(Context ctx) {
        // An empty JSON array is sent as the code list, so only the function ids from
        // buildProtocolCodes are subscribed; subscribe below does exactly the same.
        MarketSubscribeApi.subscribeArray(ctx, new JSONArray(), buildProtocolCodes());
    }

    @Override
    public void subscribe(Context ctx) {
        MarketSubscribeApi.subscribeArray(ctx, new JSONArray(), buildProtocolCodes());
    }

    @Override
    public void unsubscribe(Context ctx) {
        // Releases by function id only, matching the empty code list used when subscribing.
        MarketSubscribeApi.unsubscribeFunIdsOnly(ctx, buildProtocolCodes());
    }

    @Override
    public void onProtocolMessage(int functionId, String jsonString) {
        if (TextUtils.equals(this.market, EMarketType.SGT.toString())) {
            handleSgtResponse(functionId, jsonString);
        } else if (TextUtils.equals(this.market, EMarketType.HGT.toString())) {
            handleHgtResponse(functionId, jsonString);
        }
    }

    /**
     * Handles ids 71–73 for the SGT market. A failure while parsing or reading a row is printed
     * and dropped, so the view keeps its previous list. Ids not listed fall through silently.
     */
    public final void handleSgtResponse(int functionId, String data) {

        switch (functionId) {
            case 71://大盘、热点 深港通 上升个股 下跌个股
                try {
                    Type listType = new StringListTypeTokenE(this).getType();
                    List<List<String>> sgtStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksB(toStocks(sgtStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 72://大盘、热点 深港通 活跃个股
                try {
                    Type listType = new QuoteTableTypeA(this).getType();
                    List<List<String>> ggtStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocks(toStocks(ggtStks));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 73:// 大盘、热点 深港通 A/H股
                try {
                    Type listType = new QuoteTableTypeB(this).getType();
                    List<List<String>> ahStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showAhStocks(parseAhStocks(ahStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Mirror of handleSgtResponse for ids 75–77, which feed the same three view slots. An SGT id
     * reaching this handler changes nothing.
     */
    public final void handleHgtResponse(int functionId, String data) {

        switch (functionId) {
            case 75://大盘、热点 沪港通 上升个股 下跌个股
                try {
                    Type listType = new QuoteTableTypeC(this).getType();
                    List<List<String>> sgtStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocksB(toStocks(sgtStks));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 76://大盘、热点 沪港通 活跃个股
                try {
                    Type listType = new QuoteTableTypeD(this).getType();
                    List<List<String>> ggtStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showHotStocks(toStocks(ggtStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 77:// 大盘、热点 沪港通 A/H股
                try {
                    Type listType = new QuoteTableTypeE(this).getType();
                    List<List<String>> ahStks = GsonHolder.getGson().fromJson(data, listType);
                    view.showAhStocks(parseAhStocks(ahStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Quota rows, active stocks and A/H rows are shared by both markets. The rise/fall list comes
     * from hgtStks only for HGT and from sgtStks for any other market string. Exceptions propagate
     * to the caller, unlike in the push handlers.
     */
    public final void applyQuotation(SHHKQuotationVo vo) throws Exception {
        view.showHkshsz(parseHkShSz(vo.surplus));//沪港深股通剩余额度
        view.showHotStocks(toStocks(vo.ggtStks));// hgt/sgt 活跃个股
        view.showAhStocks(parseAhStocks(vo.ahStks));//A/H 股比价
        if (TextUtils.equals(this.market, EMarketType.HGT.toString())) {
            view.showHotStocksB(toStocks(vo.hgtStks));//hgt 涨跌个股
        } else {
            view.showHotStocksB(toStocks(vo.sgtStks));//sgt 涨跌个股
        }
    }

    /**
     * Maps columns 0–7 in order to surplus amount, surplus percent, market type, update time,
     * total amount, and the up, other and down stock counts. Null or empty input gives an empty
     * list. A row shorter than 8 throws IndexOutOfBoundsException.
     */
    public final List<HKSHSZVo> parseHkShSz(List<List<String>> list) {
        List<HKSHSZVo> result = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return result;
        }
        for (List<String> item : list) {
            HKSHSZVo vo = new HKSHSZVo();

            vo.setSurplusAsset(item.get(0));
            vo.setSurplusPct(item.get(1));
            vo.setMarketTye(item.get(2));

            vo.setUpdateTime(item.get(3));
            vo.setTotalAsset(item.get(4));
            vo.setUpStockTotal(item.get(5));

            vo.setOtherStockTotal(item.get(6));
            vo.setDownStockTotal(item.get(7));

            result.add(vo);
        }

        return result;
    }

    /**
     * Each row needs 12 strings. Columns 0–4 fill the H side and 5–9 the A side in the same order:
     * id, name, price, change percent, type. Column 10 goes to setYi_jia and column 11 to setTime.
     * Null or empty input returns an empty list.
     */
    public final List<AHStockVo> parseAhStocks(List<List<String>> data) throws Exception {

        List<AHStockVo> result = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return result;
        }
        for (List<String> item : data) {
            AHStockVo vo = new AHStockVo();
            vo.setAssetId_h(item.get(0));
            vo.setStkName_h(item.get(1));
            vo.setPrice_h(item.get(2));
            vo.setChangePct_h(item.get(3));
            vo.setType_h(item.get(4));

            vo.setAssetId_a(item.get(5));
            vo.setStkName_a(item.get(6));
            vo.setPrice_a(item.get(7));
            vo.setChangePct_a(item.get(8));
            vo.setType_a(item.get(9));
            vo.setYi_jia(item.get(10));
            vo.setTime(item.get(11));
            result.add(vo);
        }
        return result;
    }


}
