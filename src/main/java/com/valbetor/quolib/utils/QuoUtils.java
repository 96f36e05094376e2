/*
 * Provides static helpers for the quotation screens: building web URLs with query, skin and
 * open-account parameters, reading a parameter back out of a URL, opening the web view route
 * through ARouter, and reacting to quotation-status packets. checkQuotation reads a TcpPackage's
 * protocol code and, for 98 or 99, passes the body text to a parser. The parser updates the hkLive
 * and usLive flags of the stored user info, then posts a QuoLiveEvent through EventBusUtil
 * carrying the desc text and the code. Every skin choice follows a ThemeManager: theme 2 gives
 * black and any other theme gives white.
 */
package com.valbetor.quolib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.vo.ServerVo;
import com.valbetor.common.vo.Site;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @description: 行情工具类
 */

public class QuoUtils {
    private static ServerVo serverVo;
    private static Site socketSiteSiteHK;
    private static Site socketSiteSiteML;
    private static Site socketSiteSiteUS;
    private static Site httpSiteUS;
    private static Site httpSiteML;
    private static Site httpSiteHK;




    /**
     * Adds key=value as the first query parameter. Example: "a.html?x=1" with k and v gives
     * "a.html?k=v&x=1". A null or empty url gives "". The url is returned unchanged if "key="
     * follows a "?" or "&", so a longer name ending in key does not count.
     */
    public static String addParameterToUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The "" + key concatenation turns a null key into the text "null=" instead of failing.
        String str = "" + key + "=";
        if (url.contains("?" + str) || url.contains("&" + str)) {
            return url;
        }

        if (url.contains("?")) {
            // Splitting drops trailing empty pieces, so "a.html?" yields one piece and takes the
            // else branch, giving "a.html?k=v".
            String[] urlArr = url.split("\\?");
            if (urlArr.length > 1) {
                urlArr[0] = url.split("\\?")[0] + "?" + "" + key + "=" + value + "&" + urlArr[1];

                // Any further "?" pieces are joined back on, so "a?b?c" becomes "a?k=v&b?c".
                if (urlArr.length > 2) {
                    for (int i = 2; i < urlArr.length; i++) {
                        urlArr[0] += "?" + urlArr[i];
                    }
                }

                return urlArr[0];
            } else {
                return url+str+value;
            }
        } else {
            return url + "?" + str + value;
        }
    }

    /**
     * Appends skin=black when the theme is 2, otherwise skin=white, with no separator. The caller
     * must therefore pass a url ending in "?" or "&": for example, "a?" gives "a?skin=white".
     */
    public static String addSkin(String url){
        if(ThemeManager.getInstance().getTheme() == 2) {
            url+="skin=black";
        } else {
            url+="skin=white";
        }
        return url;
    }

    /**
     * 添加皮肤参数skin
     * @param url
     * @return
     */
    public static String addSkinToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String str = "skin=";
        if (url.contains("?" + str) || url.contains("&" + str)) {
            return url;
        }

        if (url.contains("?")) {
            String[] urlArr = url.split("\\?");
            if (urlArr.length > 1) {
                // Example: "a?x=1" with a theme other than 2 gives "a?skin=white&x=1". A url
                // ending in "?" splits into one piece and goes to the else branch instead, so "a?"
                // gives "a?skin=white".
                urlArr[0] = addSkin(urlArr[0]+"?")+"&"+urlArr[1];

                if (urlArr.length > 2) {
                    for (int i = 2; i < urlArr.length; i++) {
                        urlArr[0] += "?" + urlArr[i];
                    }
                }

                return urlArr[0];
            } else {
                return addSkin(url);
            }
        } else {
            return addSkin(url+"?");
        }
    }

    /**
     * 检验行情状态
     * @param context
     * @param tp
     */
    public static void checkQuotation(Context context, TcpPackage tp) {

        // Only protocol codes 99 and 98 are handled; any other code does nothing.
        int functionNo = tp.getHeadPackage().getProtocolCode();
        switch (functionNo) {
            case 99://非交易状态
                String bodyStr = tp.getBodyPackage().toString();
                parseNONLineQuoLive(bodyStr, functionNo, context);
                break;
            case 98://行情超时
                String body = tp.getBodyPackage().toString();
                parseOverdueQuoLive(body, functionNo, context);
                break;
        }

    }

    public static String getOpenAccountUrl(boolean isNew) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(HTTPAPIConfig.getWebApiUrl("/valbetor/open-account/index.html"));
        if (ThemeManager.getInstance().getTheme() == 2) {
            strBuilder.append("?skin=black");
        } else {
            strBuilder.append("?skin=white");
        }

        // The current time makes each returned url differ. For example, theme 2 with isNew true
        // gives ...index.html?skin=black&_upload=<millis>&isnew=y#/.
        strBuilder.append("&_upload=" + System.currentTimeMillis());
        strBuilder.append("&isnew=" + (isNew ? "y" : "n"));
        strBuilder.append("#/");

        return strBuilder.toString();
    }

    public static String getParamByUrl(String url, String name) {
        // The added "&" lets the last parameter satisfy the pattern's closing "&". Example:
        // "a?id=42" with name "id" becomes "a?id=42&", matches "?id=42&" and returns "42". An
        // absent name, or a value containing anything besides letters and digits, returns null,
        // while "a?id=" returns the empty string. The name is inserted into the pattern as regex
        // text.
        String param = url+"&";
        String val = null;
        final Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})");
        final Matcher matcher = pattern.matcher(param);
        if (matcher.find()) {
            val = matcher.group(0).split("=")[1].replace("&", "");
        }
        return val;
    }

    public static int getTheme(app.theme.ThemeManager themeManager) {
        int resId;
        // Theme 2 selects the black quotation style; any other theme selects the white one.
        if(themeManager.getTheme() == 2) {
            resId = R.style.Quo_Black_Theme;
        } else {
            resId = R.style.Quo_White_Theme;
        }
        return resId;
    }

    public static void openWebView(String url) {
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url).withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true).withBoolean("backHeader", true).navigation();
    }

    public static void parseNONLineQuoLive(String bodyStr, int functionNo, Context context) {
        // desc starts as "", so a body that fails to parse still posts an event with an empty
        // message. Both live flags are cleared whatever the body holds.
        String desc = "";
        try {
            desc = new JSONObject(bodyStr).optString("desc");
            JFUserInfoVo userInfo = UserInfoManager.getUserInfo(context);
            userInfo.getEf07000001VO().setHkLive(false);
            userInfo.getEf07000001VO().setUsLive(false);
            UserInfoManager.saveMyInfo(context,userInfo);

        } catch (Exception e) {
            // Any failure, such as bad JSON or a missing user info, is only printed, and the event
            // below is still posted.
            e.printStackTrace();
        }
        postOverdueQuoMsg(desc,functionNo);
    }

    public static void parseOverdueQuoLive(String bodyStr, int functionNo, Context context) {
        // Unlike the non-trading path, desc starts as null here, so a body that fails to parse
        // posts a null message.
        String desc = null;
        try {
            JSONObject obj = new JSONObject(bodyStr);
            desc = obj.optString("desc");
            JSONObject vo = obj.optJSONObject("ef07000001VO");
            // optJSONObject returns null when ef07000001VO is absent, and the call here then
            // throws. The catch leaves the stored flags unchanged, but the desc already read is
            // still posted. A missing hkLive or usLive key reads as false.
            boolean hkLive = vo.optBoolean("hkLive");
            boolean usLive = vo.optBoolean("usLive");

            JFUserInfoVo userInfo = UserInfoManager.getUserInfo(context);
            userInfo.getEf07000001VO().setHkLive(hkLive);
            userInfo.getEf07000001VO().setUsLive(usLive);
            UserInfoManager.saveMyInfo(context,userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        postOverdueQuoMsg(desc,functionNo);
    }


    private static void postOverdueQuoMsg(String msg,int code) {
        // A new event is built on each call; the callers in this class pass protocol code 98 or 99
        // as its code.
        QuoBaseEvent mEvent = new QuoLiveEvent();
        mEvent.setCode(code);
        mEvent.setMsg(msg);
        EventBusUtil.post(mEvent);
    }

    /**
     * Returns the same skin text that addSkin appends, with no leading separator.
     */
    public static String getTheme(){
        String skin;
        if(ThemeManager.getInstance().getTheme() == 2) {
            skin="skin=black";
        } else {
            skin="skin=white";
        }
        return skin;
    }

    /**
     * Uses the same route as the one-argument openWebView, but every flag comes from the caller,
     * and hideShare and title extras are added.
     */
    public static void openWebView(String url, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader, boolean hideShare, String title) {
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url).withBoolean("isNeedHeader", isNeedHeader)
                .withBoolean("isCloseBtn", isCloseBtn).withBoolean("backHeader", backHeader).withBoolean("hideShare", hideShare)
                .withString("title", title).navigation();

    }

    public static int functionCodeToHandicapType(int functionCode){
        // US pre-market codes 40 to 43 give 0, after-hours codes 50 to 53 give 1, and any other
        // code gives 2; for example, FUNCTION_STOCK_BASE_PRICE (9) gives 2.
        switch (functionCode){
            case QuoConstant.US_BEFORE_RTQUOTATION:
            case QuoConstant.US_BEFORE_TIMESHARING:
            case QuoConstant.US_BEFORE_ASKBID1:
            case QuoConstant.US_BEFORE_TRADE_TICKER:
                return 0;
            case QuoConstant.US_AFTER_RTQUOTATION:
            case QuoConstant.US_AFTER_TIMESHARING:
            case QuoConstant.US_AFTER_ASKBID1:
            case QuoConstant.US_AFTER_TRADE_TICKER:
                return 1;
            default:
                return 2;
        }

    }
}
