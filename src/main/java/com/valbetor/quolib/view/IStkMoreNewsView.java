package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

/**
 * The view StockMoreInfoPresenter fills with a stock's news or notices, page by page.
 */
public interface IStkMoreNewsView {

    void updateNewsView(List<StkNewsVO> stkNews);

    void updateNoticesView(List<StkNoticeVO> stkNotices);

    void loadFailed(int errorCode, String errorMsg);
}
