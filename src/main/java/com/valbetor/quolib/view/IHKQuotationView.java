/*
 * Callback contract for a Hong Kong market overview screen, which receives each board (main,
 * growth enterprise, index, warrants, ETFs, new listings and more) through its own update method.
 * Because every board has a separate method, an implementation can refresh one board without
 * touching the others. loadSuccess and loadFailed carry no board data. The two calendar methods
 * switch a calendar section on and off.
 */
package com.valbetor.quolib.view;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.NSCalendarInfo;
import com.valbetor.quolib.vo.UpDownVO;

import java.util.List;

/**
 * 港股行情
 */
public interface IHKQuotationView {

    void updateGemBoardView(List<JFHotStkVo> gemList);//创业板

    void updateMainBoardView(List<JFHotStkVo> mainBoadList);//主板

    void updateHotIndustryView(List<HotIndustryVo> hotIndustryList); // hot industries

    void updateConceptView(List<HotIndustryVo> conceptIndustryList); // hotconception

    /**
     * The isHK flag travels with the list, so an implementation must branch on it rather than
     * assume the index list always belongs to Hong Kong.
     */
    void updateIndexView(List<JFHotStkVo> indexList, boolean isHK); // indexStock Board

    void updateBullBearStockView(List<JFHotStkVo> bullBearStockList);//BullAndBear Stock Board

    void updateETFStockView(List<JFHotStkVo> etfStockList);//ETF Board updateETFBoard

    void updateFinTechView(JFFinTechVo finTechVo);//updateFintechBoard

    void updateAnnounceView(String anountType);//updateAnountView

    void updateHighRiskView(List<JFHotStkVo> highRiskStockList);//updateHighRiskBoard

    void updateIndexRatioView(UpDownVO upDownVO);//updateIndexRatioView

    void loadSuccess();

    void loadFailed(int errType, String errMsg);

    void updateTurboStockView(List<JFHotStkVo> turboStockList);//updateTurboStockView 窝轮牛熊板块

    void updateLHView(List<JFHotStkVo> lhStockList);//updateLHView

    void updateArgumentCenterView(ArgumentCenterVO argumentCenterVO);//updateArgumentCenterView 条件
    void updateIPOView(List<IpoCanPurchaseVo.ResultBean> listIpo);//updateIPOView  最近新股

    /**
     * Calendar visibility is driven by this pair: setNSCalendarShow carries the data to display,
     * and setNSCalendarHide carries none.
     */
    void setNSCalendarShow(NSCalendarInfo nsCalendarInfo);//showCalendar

    void setNSCalendarHide();//hideCalendar

}
