/*
 * Drives the main page. Each public load method sends one request, through IMainPageBiz or, for
 * the IPO calendar, directly through HttpUtils. Its callbacks convert the JSON response with Gson
 * and call IMainPageView, or the INewsTopicView passed in. Banners, menus and the IPO calendar are
 * also kept in fields and read back through the getters. The news loaders first turn off the
 * loading indicator, and most then report an idle, empty or failed state through showMenuIndex.
 * initMenus must run before loadMenuConfig, because the latter refills the menus list in place.
 */
package com.valbetor.android.valbetor.main.main_page.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.main_page.business.IMainPageBiz;
import com.valbetor.android.valbetor.main.main_page.business.MainPageBiz;
import com.valbetor.android.valbetor.main.main_page.manager.BannerManager;
import com.valbetor.android.valbetor.main.main_page.manager.NewsIndexManager;
import com.valbetor.android.valbetor.main.main_page.view.IMainPageView;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.news.entity.BaseNewsTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPagePresenter {
    /**
     * State codes passed to view.showMenuIndex by the news list loaders: 2 when the request fails,
     * 1 when a response holds no items, 0 when the response body is null.
     */
    private final int stateFailed = 2;
    private final int stateEmpty = 1;
    private final int stateIdle = 0;
    private IMainPageView view;
    private IMainPageBiz biz;
    /**
     * Last banner list parsed from either the ad config or a serverType 8 news page; null until
     * one of them succeeds.
     */
    private List<BannerVO> banners;
    /**
     * Created by initMenus and later cleared and refilled in place, so the list object the view
     * received stays the same.
     */
    private List<MenuVO> menus;
    /**
     * Last parsed IPO calendar response; null until loadIpoCalendar gets a non-null body.
     */
    private NSCalendarInfo calendarInfo;

    public MainPagePresenter(IMainPageView view) {
        this.view = view;
        this.biz = new MainPageBiz();
    }

    public List<MenuVO> getMenus() {
        return menus;
    }

    public NSCalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    public List<BannerVO> getBanners() {
        return banners;
    }

    public void showCachedBanners() {
        // Passes the biz's red point count to the view's banner index; no request is made and the
        // banner fields are not read.
        view.showBannerIndex(biz.getRedPointCount());
    }

    public void loadNews(final Context context) {
        biz.fetchIndexNews(context, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                // The loading indicator goes off first in both callbacks, so any reply, good or
                // bad, ends the loading state.
                view.setLoading2(false);
                if (rspData != null) {
                    // The anonymous TypeToken subclass keeps the generic BaseList<NewsInfoVo> type
                    // for Gson, which a plain class literal would lose.
                    BaseList<NewsInfoVo> base = GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseList<NewsInfoVo>>() {
                    }.getType());
                    List<NewsInfoVo> datas = base==null?null:base.getData();
                    // Only a non-empty list replaces the database copy and the view's list; a null
                    // or empty response leaves both as they were.
                    if (datas != null && datas.size() >= 1) {
                        NewsIndexManager.saveNewsIndex(datas);
                        view.showNews(datas);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.setLoading2(false);

            }
        });
    }

    public void loadNewsPage(Context context, int serverType, int curPage, long timeStamp) {
        biz.fetchNewsIndex(context, serverType, curPage, timeStamp, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                view.setLoading2(false);
                // A null response body counts as idle rather than empty.
                if (rspData == null) {
                    view.showMenuIndex(stateIdle);
                } else {
                    BaseList<NewsInfoVo> base = GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseList<NewsInfoVo>>() {
                    }.getType());
                    List<NewsInfoVo> datas = base==null?null:base.getData();
                    if (datas != null && datas.size() >= 1) {
                        // For serverType 8 the same response goes to parseBanners instead of the
                        // news list, so showNews is not called.
                        if (serverType == 8) {
                            parseBanners(rspData);
                        } else {
                            view.showNews(datas);
                        }
                    } else {
                        // Missing or empty data reports the empty state; this method does not
                        // clear the list already on screen.
                        view.showMenuIndex(stateEmpty);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.setLoading2(false);
                view.showMenuIndex(stateFailed);
            }
        });
    }

    public void loadBannerConfig(Context context) {
        biz.fetchAdLink(context, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                view.setLoading2(false);
                // parseAdBanners is called even for a null body, and then does nothing.
                parseAdBanners(rspData);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.setLoading2(false);
            }
        });
    }

    /**
     * Reads the "posCodes" array into banners. bottomTab and isNeedHeader default to true when an
     * entry lacks them, other missing strings become "" and a missing adId becomes 0. An absent or
     * empty array leaves the banners field and the view unchanged.
     */
    private void parseAdBanners(JSONObject data) {
        if (data != null) {
            JSONArray bannersData = data.optJSONArray("posCodes");
            if (bannersData != null && bannersData.length() >= 1) {
                List<BannerVO> bannerVOs = new ArrayList<>();
                for (int i = 0; i < bannersData.length(); i++) {
                    JSONObject jsonObject = bannersData.optJSONObject(i);
                    BannerVO bannerVO = new BannerVO();
                    bannerVO.setImg(jsonObject.optString("img"));
                    bannerVO.setUrl(jsonObject.optString("url"));
                    bannerVO.setTitle(jsonObject.optString("title"));
                    bannerVO.setAdId(jsonObject.optInt("adId"));
                    bannerVO.setBottomTab(jsonObject.optBoolean("bottomTab", true));
                    bannerVO.setNeedHeader(jsonObject.optBoolean("isNeedHeader", true));
                    bannerVOs.add(bannerVO);
                }
                banners = bannerVOs;
                view.showBanners(bannerVOs);
                // Unlike parseBanners, this list is also written to the database cache, replacing
                // the previous set.
                BannerManager.saveBanners(bannerVOs);
            }
        }
    }

    /**
     * Same handling as loadNewsPage, but without the banner branch and without touching the
     * database cache.
     */
    public void loadMoreNews(Context context, int serverType, long timeStamp) {
        biz.fetchUserOptionStockNews(context, serverType, timeStamp, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                view.setLoading2(false);
                if (rspData == null) {
                    view.showMenuIndex(stateIdle);
                } else {
                    BaseList<NewsInfoVo> base = GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseList<NewsInfoVo>>() {
                    }.getType());
                    List<NewsInfoVo> datas = base==null?null:base.getData();
                    if (datas != null && datas.size() >= 1) {
                        view.showNews(datas);
                    } else {
                        view.showMenuIndex(stateEmpty);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.setLoading2(false);
                view.showMenuIndex(stateFailed);
            }
        });
    }

    /**
     * Builds banners from the news items in the response's "data" array. imgUrl feeds both the
     * image and the link, and newsId becomes adId. The result replaces the banners field and is
     * shown, but is not saved to the database.
     */
    private void parseBanners(JSONObject data) {
        if (data != null) {
            JSONArray bannersData = data.optJSONArray("data");
            if (bannersData != null && bannersData.length() >= 1) {
                List<BannerVO> bannerVOs = new ArrayList<>();
                for (int i = 0; i < bannersData.length(); i++) {
                    JSONObject jsonObject = bannersData.optJSONObject(i);
                    BannerVO bannerVO = new BannerVO();
                    bannerVO.setImg(jsonObject.optString("imgUrl"));
                    bannerVO.setUrl(jsonObject.optString("imgUrl"));
                    bannerVO.setTitle(jsonObject.optString("title"));
                    bannerVO.setAdId(jsonObject.optInt("newsId"));
                    bannerVOs.add(bannerVO);
                }
                banners = bannerVOs;
                view.showBanners(bannerVOs);
            }
        }
    }

    /**
     * Same handling as loadMoreNews for news chosen by a key; the key is passed to
     * biz.fetchPushNews unchanged.
     */
    public void loadNewsByKey(Context context, int serverType, String selectedKey) {
        biz.fetchPushNews(context, serverType, selectedKey, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                view.setLoading2(false);
                if (rspData == null) {
                    view.showMenuIndex(stateIdle);
                } else {
                    BaseList<NewsInfoVo> base = GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseList<NewsInfoVo>>() {
                    }.getType());
                    List<NewsInfoVo> datas = base==null?null:base.getData();
                    if (datas != null && datas.size() >= 1) {
                        view.showNews(datas);
                    } else {
                        view.showMenuIndex(stateEmpty);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.setLoading2(false);
                view.showMenuIndex(stateFailed);

            }
        });
    }

    public void loadIpoCalendar(final Context context) {//IPO新股

        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());

        // The view is set to its empty state before the request, and shows it until a response
        // arrives.
        view.showEmpty();
        // This address comes from buildWebSocketUrl, not buildApiUrl. The request goes straight
        // through HttpUtils rather than the biz, with the presenter itself passed as the last
        // argument.
        String url = APIConfig.buildWebSocketUrl("/mktinfo_api/ipo_apply");
        HttpUtils.request(context, url, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                // A null body shows the error state and leaves calendarInfo as it was.
                if(rspData!=null)
                {
                    calendarInfo = GsonManager.getGson().fromJson(rspData.toString(),new TypeToken<NSCalendarInfo>(){}.getType());
                    view.showCalendarInfo(calendarInfo);

                } else {
                    view.showError();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                view.showError();
                // This loader also shows the server's error text to the user as a toast.
                CommonUtils.showToast(context,errorMsg);
            }
        },this);
    }

    public void loadMenuConfig(Context context) {
        biz.fetchUserHomeIcons(context, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                if (rspData != null) {
                    BaseList<MenuVO> base = GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseList<MenuVO>>() {
                    }.getType());
                    // A missing data list becomes empty. A successful response without data
                    // therefore clears every menu entry, and the view shows none.
                    List<MenuVO> menuVOs = base == null ? null : base.getData();
                    if (menuVOs == null) {
                        menuVOs = new ArrayList<>();
                    }
                    // menus must already be non-null here; initMenus sets it before calling this
                    // method.
                    menus.clear();
                    menus.addAll(menuVOs);
                    // Icons are applied after the refill because the server entries have replaced
                    // the local ones.
                    applyMenuIcons();
                    view.showMenus(menus);
                }
            }

            // On failure, the menus set by initMenus stay as shown.
            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {

            }
        });
    }

    /**
     * Gives each menu whose function name matches one of nine fixed names a bundled drawable as
     * its default icon. Entries with any other name keep their current default icon. A null list
     * is skipped.
     */
    private void applyMenuIcons() {
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                if ("极速开户".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_open_account_icon);
                } else if ("聊天室".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_chat_room_icon);
                } else if ("帮助中心".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_help_icon);
                } else if ("FinTech指数".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_fintech_icon);
                } else if ("委托交易".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_entruts_trade_icon);
                } else if ("证券服务".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_service_icon);
                } else if ("新股日历".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_new_stock_icon);
                } else if ("我的资产".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_asset_icon);
                } else if ("活动专区".equals(menus.get(i).getFunctionName())) {
                    menus.get(i).setDefIcon(R.drawable.main_page_activity_icon);
                }
            }
        }
    }

    /**
     * Shows the menu items the biz builds locally at once, then asks the server for the current
     * set, which replaces them in the same list when it answers.
     */
    public void initMenus(Context context) {
        menus = biz.getMenuItems(context);
        view.showMenus(menus);

        loadMenuConfig(context);
    }

    /**
     * topicsNum and cateId are passed to biz.fetchTopicsList unchanged. A null body only hides the
     * loading indicator. Otherwise the parsed topic data, which may be null, goes to showTopics.
     * On failure the view shows its no-topics state.
     */
    public void loadNewsTopics(Context context, int topicsNum, int cateId, final INewsTopicView topicView) {
        biz.fetchTopicsList(context, topicsNum, cateId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                if (rspData == null) {
                    if(topicView!=null){
                        topicView.hideLoading();
                    }
                } else {
                    BaseNewsTopicVo baseNewsTopicVo =GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<BaseNewsTopicVo>(){}.getType());
                    List topicVos = baseNewsTopicVo.getData()==null?null:baseNewsTopicVo.getData();

                    topicView.showTopics(topicVos);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                if(topicView!=null){
                    topicView.showNoTopics();
                }
            }
        });
    }

    /**
     * Same flow for the news of one topic, paged by curPage. The parsed NewsOfTopicVo reaches
     * showTopicNews only when both it and topicView are non-null.
     */
    public void loadTopicNews(Context context, int curPage, String id, final INewsTopicView topicView) {
        biz.fetchNewsTopics(context, curPage, id, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                if (rspData == null) {
                    if(topicView!=null){
                        topicView.hideLoading();
                    }
                } else {
                    NewsOfTopicVo newsTopicVos =GsonManager.getGson().fromJson(rspData.toString(), new TypeToken<NewsOfTopicVo>(){}.getType());
                    if(topicView!=null&&newsTopicVos!=null){
                        topicView.showTopicNews(newsTopicVos);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {
                if(topicView!=null){
                    topicView.showNoTopics();
                }
            }
        });
    }

    /**
     * The topic news request under the name the topic screens call.
     */
    public void fetchTopicNews(Context context, int curPage, String id, final INewsTopicView topicView) {
        loadTopicNews(context, curPage, id, topicView);
    }

    /**
     * The topic list request under the name the hot topics screen calls: sort is the tpSort
     * cursor (negative for the first page) and isRcd 0 for the plain list.
     */
    public void fetchHotTopics(Context context, int sort, int isRcd, final INewsTopicView topicView) {
        // sort and isRcd take the topicsNum and cateId positions of loadNewsTopics, which passes
        // them unchanged to biz.fetchTopicsList.
        loadNewsTopics(context, sort, isRcd, topicView);
    }
}
