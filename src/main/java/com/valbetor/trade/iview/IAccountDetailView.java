package com.valbetor.trade.iview;

import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;

import java.util.List;

/**
 * A page that shows the trade account's assets: one account's figures and the totals.
 */
public interface IAccountDetailView {

    void updateAssetView(List<EF01110003VO> list);

    void updateTotalAssetView(EF01110004VO vo);
}
