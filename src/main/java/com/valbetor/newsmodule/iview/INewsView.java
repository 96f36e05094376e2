/*
 * Callbacks a news list screen implements so that a presenter can drive its progress dialog and
 * refresh state, its empty view and news list, both of which take an isFirstPage flag, its banners
 * and message count, and navigation to web or account pages.
 */
package com.valbetor.newsmodule.iview;

import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;

import java.util.List;

public interface INewsView {
    public void dismissProgressDialog() ;

    public void showProgressDialog() ;

    public void setRefreshingView(boolean isRefreshing);

    public void showEmptyView(int isFirstPage);

    public void updateNewsListView(List<NewsInfoVo> newsInfoVos, int isFirstPage);

    public void updateRedPointForMsg(int msgNum);

    public void gotoWebViewPage(String url, boolean hideBar, boolean showShare);

    public void gotoOpenAccountPage(String url);

    public void updateBanner(List<BannerVO> bannerVOS);
}
