/*
 * Adds a theme-dependent skin query parameter to URLs, builds web page links, and opens pages
 * through the ARouter route /oa/JFWebViewActivity. It also turns pushed socket packages into
 * updates of the stored hkLive and usLive flags. After each of those updates, it posts a sticky
 * event carrying the push's desc and protocol code.
 */
package app.quote.support;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.quolib.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.model.group.BaseItemInfo;
import app.model.group.SimpleItemInfo;
import app.theme.ThemeManager;
import app.ui.EventBusUtils;
import app.user.UserSession;

import org.json.JSONObject;

public abstract class WebViewHelper {

    /**
     * The skin pair is appended with no separator, so the caller must pass a URL ending in ? or &:
     * "a?" becomes "a?skin=black".
     */
    public static String appendSkinParam(String originUrl) {
        // 主题 2 为黑色皮肤
        if (ThemeManager.getInstance().getTheme() == 2) {
            return originUrl + "skin=black";
        } else {
            return originUrl + "skin=white";
        }
    }

    /**
     * Maps the same theme value to a style resource: 2 selects Quo_Black_Theme and any other value
     * selects Quo_White_Theme.
     */
    public static int getThemeStyle(ThemeManager themeManager) {
        return themeManager.getTheme() == 2
                ? R.style.Quo_Black_Theme
                : R.style.Quo_White_Theme;
    }


    /**
     * The web page at path (on the app's web host) that shows the document at docUrl, which it
     * receives as its "url" parameter.
     */
    public static String buildWebUrl(String path, String docUrl) {
        String page = app.api.UrlBuilder.buildWebUrl(path);
        // Uses & when the page already has a query, so "p?x=1" yields "p?x=1&url=...". Uri.encode
        // escapes the document URL's own ?, & and / so they stay inside that one parameter.
        String separator = page.contains("?") ? "&" : "?";
        return page + separator + "url=" + android.net.Uri.encode(docUrl);
    }

    /**
     * 给url追加皮肤参数
     */
    public static String addSkinToUrl(String url) {

        // Null or empty input yields an empty string rather than a bare skin parameter.
        if (TextUtils.isEmpty(url)) return "";

        if (url.contains("skin=")) {
            // 已经动态加了皮肤了，直接返回原始url
            return url;
        }

        final String QUESTION = "?";

        if (url.contains(QUESTION)) {
            // Splitting on the escaped ? puts the skin pair first: "a?x=1" becomes
            // "a?skin=white&x=1".
            String[] urlArrs = url.split("\\" + QUESTION);
            if (urlArrs.length > 1) {
                String originUrl0 = urlArrs[0] + QUESTION;

                String resultUrl = appendSkinParam(originUrl0);

                resultUrl = resultUrl + "&" + urlArrs[1];
                if (urlArrs.length > 2) {

                    // url中疑似2个以上"?", 仅加处理第一个
                    for (int i = 2; i < urlArrs.length; i++) {
                        // Later pieces are rejoined with ?, so "a?x?y" gives "a?skin=white&x?y".
                        resultUrl += QUESTION + urlArrs[i];
                    }

                }
                return resultUrl;
            } else {
                // This branch is reached when the only ? is at the end, since split drops trailing
                // empty strings: "a?" becomes "a?skin=white".
                return appendSkinParam(url);
            }
        } else {
            return appendSkinParam(url + QUESTION);
        }
    }

    /**
     * 打开自己的 WebviewUI
     */
    public static void openWebView(String webUrl) {
        // Fixed options: the header is shown, the close button is shown and the back header is on.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * 打开自己的 WebviewUI，可配置标题栏、关闭按钮、返回、分享和标题
     */
    public static void openWebViewWithOptions(String webUrl, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader, boolean hideShare, String title) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", isNeedHeader)
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", backHeader)
                .withBoolean("hideShare", hideShare)
                .withString("title",title)
                .navigation();
    }


    /**
     * 打开自己的 WebviewUI
     */
    public static void openWebViewNoClose(String webUrl) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", false)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * 按协议号分发：99 关闭港美股实时行情，98 按推送内容更新实时行情标志
     */
    public static void dispatchTcpPackage(Context context, TcpPackage tcpPackage) {
        // Codes other than 99 and 98 are ignored, and the body package's toString is parsed as the
        // JSON text.
        int type = tcpPackage.getHeadPackage().getProtocolCode();

        if (type == 99) {
            disableLiveAndNotify(tcpPackage.getBodyPackage().toString(), type, context);
        } else if (type == 98) {
            applyLiveFlags(tcpPackage.getBodyPackage().toString(), type, context);
        }

    }

    /**
     * Groups codes: 40 to 43 give 0, 50 to 53 give 1, and anything else stays 2, so 44 returns 2.
     */
    public static int classifyCode(int code) {
        int group = 2;
        switch (code) {
            case 40:
            case 41:
            case 42:
            case 43:
                group = 0;
                break;
            case 50:
            case 51:
            case 52:
            case 53:
                group = 1;
                break;
        }
        return group;
    }

    public static void disableLiveAndNotify(String data, int code, Context context) {

        // desc starts empty, so a body that is not JSON still posts an event with an empty name.
        String desc = "";
        try {
            desc = new JSONObject(data).optString("desc");
            // Any exception while reading or saving user info is printed, and the event below is
            // still posted.
            final JFUserInfoVo vo1 = UserSession.getUserInfo(context);
            vo1.getEf07000001VO().setHkLive(false);
            vo1.getEf07000001VO().setUsLive(false);
            UserSession.saveUserInfo(context, vo1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        postCallbackEvent(desc, code);
    }

    public static void applyLiveFlags(String data, int code, Context context) {

        // desc starts as null here, so a body that fails to parse posts an event whose name is
        // null.
        String desc = null;
        try {
            JSONObject obj = new JSONObject(data);
            desc = obj.optString("desc");
            // Without an ef07000001VO object, user is null and the next line throws. The stored
            // flags then keep their old values, while desc is already set.
            JSONObject user = obj.optJSONObject("ef07000001VO");
            boolean hkLive = user.optBoolean("hkLive");
            boolean usLive = user.optBoolean("usLive");

            final JFUserInfoVo vo = UserSession.getUserInfo(context);

            vo.getEf07000001VO().setHkLive(hkLive);
            vo.getEf07000001VO().setUsLive(usLive);
            UserSession.saveUserInfo(context, vo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        postCallbackEvent(desc, code);
    }

    public static void postCallbackEvent(String desc, int code){
        BaseItemInfo itemInfo = new SimpleItemInfo();
        itemInfo.setIndex(code);
        itemInfo.setName(desc);
        EventBusUtils.postSticky(itemInfo);
    }

}
