/*
 * Contract for the main page screen, through which banners, menus, news items and calendar info
 * are pushed to it. Separate calls report the current banner and menu positions and switch the
 * screen between loading, error and empty states.
 */
package com.valbetor.android.valbetor.main.main_page.view;

import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;

import java.util.List;

/**
 * Every method returns void, so an implementer only receives data or state and never hands
 * anything back through this interface.
 */
public interface IMainPageView {

    void showBanners(List<BannerVO> data);

    /**
     * 当前Banner项
     */
    void showBannerIndex(int currentItem);

    void showMenus(List<MenuVO> data);

    /**
     * 新闻内容
     */
    void showNews(List<NewsInfoVo> data);

    /**
     * 当前Menu项
     */
    void showMenuIndex(int currentItem);

    void showCalendarInfo(NSCalendarInfo calendarInfo);

    void setLoading2(boolean isRefresh);

    void showError();

    void showEmpty();
}
