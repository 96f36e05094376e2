/*
 * Declares the display callbacks that push asset information into a screen: a basic-side object,
 * lists of derivatives, news and notices, an empty state, or an error with a numeric code and a
 * message.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BasicSideVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;

import java.util.List;

public interface IAssetInformationView {
    void showBasicSide(BasicSideVo basicSideVo);

    void showDerivatives(List<DetailTurboVo.Derivative> derivatives);

    void showNews(List<NewsBean> news);

    void showNotices(List<NoticeBean> notices);

    void showNoData();

    void showError(int code, String msg);
}
