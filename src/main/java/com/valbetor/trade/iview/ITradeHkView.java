package com.valbetor.trade.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.android.valbetor.trade.vo.HoldIpoInfo;
import com.valbetor.trade.vo.TodayProfitBean;

/**
 * View callbacks for a trade account screen, extending IBaseView. It covers open-type fetch
 * results, asset and total-asset data, today's profit, IPO holdings and store-money state, plus
 * load failures that carry a clearCache flag.
 */
public interface ITradeHkView extends IBaseView {

    void onFetchOpenTypeS();
    void onFetchOpenTypeF(int code,String msg);

    void updateAssetView(EF01110003VO vo);
    void initProfit(TodayProfitBean vo);
    void onLoadAssetFailed(String errorId, String errorMessage, boolean clearCache);
    void updateTotalAssetView(EF01110004VO vo);
    void disStoreMoney();

    void hasStoreMoney();
    void initIpo(HoldIpoInfo list);
}
