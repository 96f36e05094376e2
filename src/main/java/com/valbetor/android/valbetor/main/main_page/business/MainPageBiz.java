/*
 * Implements the main page operations by building a JSON parameter object, wrapping it with
 * ReqParamUtils.buildRequestWithDefaultId or a user parameter builder, and sending it with
 * HttpUtils.request to a URL from APIConfig. Optional numeric arguments use -1, or a negative
 * sort, to mean "omit this field". The badge count and menu list are computed locally from
 * application state and login status, with no network call.
 */
package com.valbetor.android.valbetor.main.main_page.business;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.user.business.UserRequestParam;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页的业务逻辑层
 */
public class MainPageBiz implements IMainPageBiz {

    /**
     * Adds the instant-messaging unread count to nine red-point counters kept by the application
     * object; the getRedPointNum result and every holder in it must be non-null.
     */
    @Override
    public int getRedPointCount() {

        //环信数量
        int msgCount = HXSDKHelper.getInstance().getUnreadMessageCount();

        //其他消息红点数
        JFRedPointNumVo numVo = JFApplication.getApplication().getRedPointNum();
        int comment = numVo.commentRpHolder.rpNum;
        int like = numVo.likeRpHolder.rpNum;
        int service = numVo.serviceRpHolder.rpNum;
        int imGroupMsg = numVo.imGroupMsgRpHolder.rpNum;
        int stkPriceReminder = numVo.stkPriceReminderRpHolder.rpNum;
        int stockPush = numVo.stockPushRpHolder.rpNum;
        int newStockRemind = numVo.newStockRemindRpHolder.rpNum;
        int tradeRemind = numVo.tradeRemindRpHolder.rpNum;
        int subscribeRemind = numVo.subscribeRemindRpHolder.rpNum;

        return msgCount + comment + like + service + imGroupMsg + stkPriceReminder + stockPush +
                newStockRemind + tradeRemind + subscribeRemind;
    }

    @Override
    public void fetchIndexNews(Context context, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        // The type is sent as the string "15", while fetchNewsIndex sends its type as an int to
        // the same path through a different URL builder.
        ReqParamUtils.putString(params, "type", "15");
        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/fetch_news_index"), paramsAll,listener);

    }

    @Override
    public void fetchAdLink(Context context, VolleyResponseListener listener) {
        // Requests only ad position 1007 and includes the current session id.
        JSONObject paramsAll = UserRequestParam.buildPosCodesParam(JFApplication
                .getApplication().getSessionId(), new int[]{1007});
        HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/find_ad_link"), paramsAll,listener);
    }

    //获取资讯行情
    @Override
    public void fetchNewsIndex(Context context, int type, int count, long newsId, VolleyResponseListener listener) {

        // A count or newsId of -1 leaves that field out. For example, type 1, count 20 and newsId
        // -1 give {"type":1,"count":20}.
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "type", type);
        if (count != -1)
            ReqParamUtils.putInt(params, "count", count);
        if (newsId != -1) {
            ReqParamUtils.putLong(params, "newsId", newsId);
        }
        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_news_index"),
                paramsAll, listener);
    }

    @Override
    public void fetchUserOptionStockNews(Context context, int count, long newsId, VolleyResponseListener listener) {

        // Uses the same -1 convention as fetchNewsIndex but sends no type field.
        JSONObject params = new JSONObject();
        if (count != -1)
            ReqParamUtils.putInt(params, "count", count);
        if (newsId != -1) {
            ReqParamUtils.putLong(params, "newsId", newsId);
        }

        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/get_user_option_stock_news"),
                paramsAll, listener);
    }

    //获取快讯
    @Override
    public void fetchPushNews(Context context, int count, String newsDate,
                              VolleyResponseListener listener) {

        JSONObject params = new JSONObject();
        if (count != -1)
            ReqParamUtils.putInt(params, "count", count);
        // newsDate is added unconditionally, unlike fetchNewsTopics, which skips an empty date.
        ReqParamUtils.putString(params, "newsDate", newsDate);

        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_push_news"),
                paramsAll, listener);
    }

    //获取首页菜单项
    @Override
    public List<MenuVO> getMenuItems(Context context) {
        // The list order is the display order: eight entries when logged in and four when not,
        // with chat room, help and fintech in both sets.
        List<MenuVO> items = new ArrayList<>();

        //已经登录
        if (JFUtils.isLogin()) {
            //交易
            items.add(createMenu(context.getResources().getString(R.string.menu_entrust_trade_label),
                    R.drawable.main_page_entruts_trade_icon));

            //我的账户
            items.add(createMenu(context.getResources().getString(R.string.menu_my_asset_label),
                    R.drawable.main_page_asset_icon));

            //股市服务
            items.add(createMenu(context.getResources().getString(R.string.menu_stock_service_label),
                    R.drawable.main_page_service_icon));

            //金融科技
            items.add(createMenu(context.getResources().getString(R.string.menu_page_fintech_label),
                    R.drawable.main_page_fintech_icon));

            //新股日历
            items.add(createMenu(context.getResources().getString(R.string.new_stock_calendar),
                    R.drawable.main_page_new_stock_icon));

            //聊天室
            items.add(createMenu(context.getResources().getString(R.string.menu_chat_room_label),
                    R.drawable.main_page_chat_room_icon));

            //活动
            items.add(createMenu(context.getResources().getString(R.string.menu_activity_label),
                    R.drawable.main_page_activity_icon));

            //帮助
            items.add(createMenu(context.getResources().getString(R.string.help),
                    R.drawable.main_page_help_icon));

            //未登录
        } else {
            //开户
            items.add(createMenu(context.getResources().getString(R.string.menu_page_open_account_label),
                    R.drawable.main_page_open_account_icon));

            //聊天室
            items.add(createMenu(context.getResources().getString(R.string.menu_chat_room_label),
                    R.drawable.main_page_chat_room_icon));

            //帮助
            items.add(createMenu(context.getResources().getString(R.string.help),
                    R.drawable.main_page_help_icon));

            //金融科技
            items.add(createMenu(context.getResources().getString(R.string.menu_page_fintech_label),
                    R.drawable.main_page_fintech_icon));
        }

        return items;
    }

    //创建Menu VO实例
    private MenuVO createMenu(String name, int iconRes) {
        // The localized label serves as both the display name and the function name, so anything
        // matching on function name depends on the current language strings.
        MenuVO vo = new MenuVO();
        vo.setName(name);
        vo.setDefIcon(iconRes);
        vo.setFunctionName(name);

        return vo;
    }

    @Override
    public void fetchUserHomeIcons(Context context, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        // The session id is read at call time, so the response reflects the user logged in when
        // the request is sent.
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/user_home_icons"), paramsAll,listener);
    }

    //热点的接口列表
    @Override
    public void fetchTopicsList(Context context, int sort, int isRcd, VolleyResponseListener listener) {

        JSONObject params = new JSONObject();
        // A negative sort omits the sort field. Otherwise isRcd 1 selects rcdSort and any other
        // value selects tpSort; isRcd is always sent. For example, sort 0 and isRcd 1 give
        // {"rcdSort":0,"isRcd":1}, while sort -1 and isRcd 0 give {"isRcd":0}.
        if (sort >= 0) {
            if (isRcd == 1) {
                ReqParamUtils.putInt(params, "rcdSort", sort);
            } else {
                ReqParamUtils.putInt(params, "tpSort", sort);
            }

        }
        ReqParamUtils.putInt(params, "isRcd", isRcd);

        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_topics_list"),
                paramsAll, listener);
    }

    // 热点题材页面接口
    @Override
    public void fetchNewsTopics(Context context, int topicId, String newsDate, VolleyResponseListener listener) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "topicId", topicId);
        // A null or empty date leaves newsDate out, so only topicId is sent.
        if (!TextUtils.isEmpty(newsDate))
            ReqParamUtils.putString(params, "newsDate", newsDate);

        JSONObject paramsAll = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_news_topics"), paramsAll, listener);
    }
}
