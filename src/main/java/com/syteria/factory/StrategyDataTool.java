/*
 * Wraps the strategy, followed-account and chat endpoints as one shared instance, built the same
 * way as the stock tools: arguments go into a string map, then to VolleyUtil with a fixed URL, a
 * response class and a VolleyCallBack that receives the parsed result. Lists of follows and the
 * selected-stock list use GET, while changes and chat use POST. getArtTalkingList and
 * getTalkingList hand their map to VolleyUtil directly, while the other methods pass theirs
 * through RequestUtil.getParams first. No state is shared between calls.
 */
package com.syteria.factory;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.syteria.base.BaseResponse;
import com.syteria.bean.BlogListBean;
import com.syteria.bean.ConfigResult;
import com.syteria.bean.DealDataResult;
import com.syteria.bean.MyFollowsBean;
import com.syteria.bean.RobotChatMessageResult;
import com.syteria.bean.StockFamous;
import com.syteria.bean.TeaderDetailBean;
import com.syteria.bean.UserPreResult;
import com.syteria.net.RequestUtil;
import com.syteria.net.VolleyCallBack;
import com.syteria.net.VolleyUtil;

import java.util.Map;

/**
 * 策略家
 */

public class StrategyDataTool {


    private static StrategyDataTool instance;

    public static StrategyDataTool getInstance() {

        if (instance == null) {
            // The inner null check keeps two threads that both passed the outer check from each
            // creating an instance.
            synchronized (StrategyDataTool.class) {
                if (instance == null) {
                    instance = new StrategyDataTool();
                }
            }
        }
        return instance;
    }


    private StrategyDataTool() {
    }


    /**
     * 获取配置信息
     *
     * @param isShowDialog
     * @param callBack
     */
    public void getConfig(boolean isShowDialog, Context mCtx, String type, VolleyCallBack<ConfigResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Only the type field is sent; the config returned depends on the server's handling of
        // that value.
        params.put("type", type);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_config", RequestUtil.getParams(params), ConfigResult.class, callBack);
    }

    /**
     * 获取用户偏好
     *
     * @param isShowDialog
     * @param mCtx
     * @param callBack
     */
    public void getUserPre(boolean isShowDialog, Context mCtx, VolleyCallBack<UserPreResult> callBack) {
        // No fields of its own, yet RequestUtil.getParams(null) is still called, unlike
        // getStockTable in the stock tool, which passes null straight through.
        VolleyUtil.getInstance().get(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_prefer", RequestUtil.getParams(null), UserPreResult.class, callBack);
    }


    /**
     * 获取动态内容
     *
     * @param isShowDialog
     * @param mCtx
     * @param stock
     * @param page
     * @param callBack
     */
    public void getBlogdata(boolean isShowDialog, Context mCtx, String stock, String page, VolleyCallBack<BlogListBean> callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("stock", stock);
        params.put("page", page);
        // Page size is fixed at 20 here, so page 3 asks for the third block of 20 posts.
        params.put("limit", "20");
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_stock_blog", RequestUtil.getParams(params), BlogListBean.class, callBack);
    }


    /**
     * 获取自选股
     *
     * @param isShowDialog
     * @param page
     */
    public void getDealNewData(boolean isShowDialog, Context mCtx, String page, VolleyCallBack<DealDataResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page);
        params.put("limit", "20");
        // Uses GET with the same fixed page size of 20 as the blog list.
        VolleyUtil.getInstance().get(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_select_stock", RequestUtil.getParams(params), DealDataResult.class, callBack);
    }

    /**
     * 添加微博达人
     *
     * @param isShowDialog
     * @param mCtx
     * @param vid
     * @param vnick
     * @param vuser
     * @param callBack
     */
    public void addSinaFamous(boolean isShowDialog, Context mCtx, String vid, String vnick, String vuser, VolleyCallBack<BaseResponse> callBack) {

        Map<String, String> params = new ArrayMap<>();
        // Argument order is vid, vnick, vuser, while the map keys are v_id, v_user, v_nick; each
        // value is matched by key, not position.
        params.put("v_id", vid);
        params.put("v_user", vuser);
        params.put("v_nick", vnick);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=add_sina_famous", RequestUtil.getParams(params), BaseResponse.class, callBack);
    }

    /**
     * 删除达人
     *
     * @param isShowDialog
     * @param mCtx
     * @param vid
     * @param callBack
     */
    public void deletSinaFamous(boolean isShowDialog, Context mCtx, String vid, VolleyCallBack<BaseResponse> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Removal needs only v_id, the same key used when adding.
        params.put("v_id", vid);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=delete_sina_famous", RequestUtil.getParams(params), BaseResponse.class, callBack);
    }

    /**
     * 获取我关注的微博话题
     *
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getMyFollows(boolean isShowDialog, Context mCtx, String page, String limit, VolleyCallBack<MyFollowsBean> callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("page", page);
        // Unlike getStockFamous, both page and page size are chosen by the caller.
        params.put("limit", limit);
        VolleyUtil.getInstance().get(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_sina_information", RequestUtil.getParams(params), MyFollowsBean.class, callBack);
    }

    /**
     * 获取股市名人
     *
     * @param isShowDialog
     * @param callBack
     */
    public void getStockFamous(boolean isShowDialog, Context mCtx, VolleyCallBack<StockFamous> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Always the first page of 20; there is no way to page further through this method.
        params.put("page", "1");
        params.put("limit", "20");
        VolleyUtil.getInstance().get(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_sina_famous", RequestUtil.getParams(params), StockFamous.class, callBack);
    }


    /**
     * 获取微博达人的微博
     *
     * @param isShowDialog
     * @param page
     * @param callBack
     */
    public void getFocusBlog(boolean isShowDialog, Context mCtx, String page, String user, String limit, VolleyCallBack<MyFollowsBean> callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("page", page);
        // The user value selects whose posts are listed; page and limit pass through as given
        // strings.
        params.put("user", user);
        params.put("limit", limit);
        VolleyUtil.getInstance().get(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_famous_weibo", RequestUtil.getParams(params), MyFollowsBean.class, callBack);
    }

    /**
     * 获取个股的操盘详细
     *
     * @param isShowDialog
     * @param mCtx
     * @param code
     * @param period
     * @param callBack
     */
    public void getStockTradeDetail(boolean isShowDialog, Context mCtx, String code, String name, String period, VolleyCallBack<TeaderDetailBean> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // The argument code is sent under the key stock, and name is added after period.
        params.put("stock", code);
        params.put("period", period);
        params.put("name", name);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=stock_operation_info", RequestUtil.getParams(params), TeaderDetailBean.class, callBack);
    }

    /**
     * 获取客服聊天记录
     *
     * @param isShowDialog
     * @param mCtx
     * @param key
     * @param callBack
     */
    public void getArtTalkingList(boolean isShowDialog, Context mCtx, String key, String pageNum, String code, VolleyCallBack<RobotChatMessageResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("key", key);
        params.put("code", code);
        params.put("page", pageNum);
        // The raw map is sent without RequestUtil.getParams, so nothing that step adds elsewhere
        // is included here.
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=CustomService.message_list", params, RobotChatMessageResult.class, callBack);
    }

    /**
     * 发送消息
     *
     * @param isShowDialog
     * @param mCtx
     * @param callBack
     */
    public void getArtStrategyMessage(boolean isShowDialog, Context mCtx, String ask, String code, String key, String name, VolleyCallBack<RobotChatMessageResult> callBack) {

        Map<String, String> params = new ArrayMap<>();
        params.put("key", key);
        params.put("code", code);
        // Same four fields as getStrategyMessage, but posted to the customer-service send action
        // instead.
        params.put("ask", ask);
        params.put("name", name);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=CustomService.send_message", RequestUtil.getParams(params), RobotChatMessageResult.class, callBack);
    }

    /**
     * 获取聊天记录
     *
     * @param isShowDialog
     * @param key
     */
    public void getTalkingList(boolean isShowDialog, Context mCtx, String key, String pageNum, String code, VolleyCallBack<RobotChatMessageResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // The argument key is sent as userid here, while getArtTalkingList sends it as key; this
        // map also skips RequestUtil.getParams.
        params.put("userid", key);
        params.put("code", code);
        params.put("page", pageNum);
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/app?api=get_message_list", params, RobotChatMessageResult.class, callBack);
    }

    /**
     * 获取消息
     *
     * @param isShowDialog
     * @param mCtx
     * @param callBack
     */
    public void getStrategyMessage(boolean isShowDialog, Context mCtx, String ask, String code, String key, String name, VolleyCallBack<RobotChatMessageResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("key", key);
        params.put("code", code);
        params.put("ask", ask);
        params.put("name", name);
        // The only method that posts to the chatbot path rather than the app path; the fields
        // match getArtStrategyMessage.
        VolleyUtil.getInstance().post(isShowDialog, mCtx, "https://api.sdk.example/chatbot?api=talking", RequestUtil.getParams(params), RobotChatMessageResult.class, callBack);
    }
}
