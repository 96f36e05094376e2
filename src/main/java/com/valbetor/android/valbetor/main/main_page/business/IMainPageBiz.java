/*
 * Declares the main page's data operations: synchronous ones that return the unread badge total
 * and the menu entries, and asynchronous fetches that deliver server responses through a
 * VolleyResponseListener.
 */
package com.valbetor.android.valbetor.main.main_page.business;

import android.content.Context;

import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

/**
 * The fetch methods return nothing, so results reach the caller only through the listener each
 * call supplies.
 */
public interface IMainPageBiz {

    //获取消息红点数量
    int getRedPointCount();

    //获取首页菜单项
    List<MenuVO> getMenuItems(Context context);

    //获取资讯行情
    void fetchNewsIndex(Context context, int type, int count, long newsId,
                        VolleyResponseListener listener);

    //热点的接口列表
    void fetchTopicsList(Context context, int sort, int isRcd, VolleyResponseListener listener);

    //获取自选股新闻
    void fetchUserOptionStockNews(Context context, int count, long newsId, VolleyResponseListener listener);

    //获取快讯
    void fetchPushNews(Context context, int count, String newsDate,
                       VolleyResponseListener listener);

    //获取类型为15的资讯
    void fetchIndexNews(Context context,VolleyResponseListener listener);

    //获取广告链接
    void fetchAdLink(Context context,VolleyResponseListener listener);

    //热点题材页面接口(题材的信息)
    void fetchNewsTopics(Context context, int topicId, String newsDate, VolleyResponseListener listener);

    //获取首页功能图标
    void fetchUserHomeIcons(Context context,VolleyResponseListener listener);

}
