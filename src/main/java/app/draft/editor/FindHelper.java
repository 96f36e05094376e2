package app.draft.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.find.R;

import app.quote.format.StockNavigator;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.ImageFileUtils;
import app.data.JsonRequestUtil;
import app.user.UserSession;
import com.valbetor.find.utils.FindAPIConfig;

/**
 * Static utility methods for the Find module.
 *
 * <p>Provides ID generation, theme styling, URL construction,
 * and WebView navigation helpers.</p>
 */
public abstract class FindHelper {

    /**
     * Generates a 64-bit ID that combines a timestamp and a per-context value.
     *
     * <p>The lower 20 bits come from {@link AppUtils#toLong} applied to
     * {@link JsonRequestUtil#generateRequestId}; the upper bits store the
     * timestamp (ms).
     *
     * @param context Android context
     * @return the combined ID
     */
    public static long generateId(Context context) {
        long timestamp = System.currentTimeMillis();
        long hash = AppUtils.toLong(JsonRequestUtil.generateRequestId(context));
        // The mask keeps the low 43 bits of the timestamp. Shifted by 20 they fill bits 20..62, so
        // the value is non-negative and its negation is negative with the low 20 bits still zero.
        // The OR puts the hash there. Example: timestamp 1, hash 5 gives -1048576 | 5 = -1048571.
        // Every positive timestamp gives a negative id. Two calls in the same millisecond with the
        // same hash give the same id.
        return -Math.abs(((timestamp & 0x7FFFFFFFFFFL) << 20)) | (hash & 0x000FFFFF);
    }

    /**
     * Builds the URL for the information web page.
     *
     * <p>Appends uid and session params to the Infomation page under port 9003.</p>
     *
     * @param context Android context
     * @return full URL string
     */
    public static String getInformationUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        String base = ApiUrls.getPort9003Url("/webstatic/Infomation/index.html");
        sb.append(base);

        // The values are appended as they are, in the order uid then session_id.
        sb.append("?uid=").append(UserSession.getUserInfo(context).getUserCode());
        sb.append("&session_id=").append(UserSession.getSessionId(context));
        return sb.toString();
    }

    /**
     * Builds the URL for the account-opening H5 page.
     *
     * <p>Uses the open-account-oversea path when {@link UserSession#isTestEnv()} is true.
     * Includes theme skin (white/black) and an anti-cache upload timestamp.</p>
     *
     * @param isNewAccount whether this is a new account sign-up flow
     * @return full URL string
     */
    public static String getOpenAccountUrl(boolean isNewAccount) {
        StringBuilder sb = new StringBuilder();

        // The test environment takes its host from FindAPIConfig.getWebApiUrl and a different page path, not
        // from port 9003.
        if (UserSession.isTestEnv()) {
            sb.append(FindAPIConfig.getWebApiUrl(
                    "/brokerapp/open-account-oversea/index.html"));
        } else {
            String base = ApiUrls.getPort9003Url("/brokerapp/open-account/index.html");
            sb.append(base);
        }

        // Apply the current theme skin
        if (ThemeManager.getInstance().getTheme() == 2) {
            sb.append("?skin=black");
        } else {
            sb.append("?skin=white");
        }

        // Anti-cache timestamp
        sb.append("&_upload=").append(System.currentTimeMillis());
        // isnew is sent as "y" or "n", not as true or false.
        sb.append("&isnew=").append(isNewAccount ? "y" : "n");
        // The fragment goes after the query, so the query string still reaches the server while
        // the page starts at its root hash route.
        sb.append("#/");
        return sb.toString();
    }

    /**
     * Loads and scales the information logo bitmap.
     *
     * @param context Android context
     * @return scaled logo bitmap
     */
    public static Bitmap getInformationLogo(Context context) {
        Bitmap raw = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_information_logo);
        return ImageFileUtils.scaleBitmap(raw, 100.0, 100.0);
    }

    /**
     * Returns the appropriate Find-module theme style resource based on the
     * current app theme.
     *
     * @param themeManager singleton ThemeManager
     * @return R.style ID for Find_Black_Theme or Find_White_Theme
     */
    public static int getThemeStyle(ThemeManager themeManager) {
        // Theme 2 maps to the black style, and every other theme value maps to the white one.
        return themeManager.getTheme() == 2
                ? R.style.Find_Black_Theme
                : R.style.Find_White_Theme;
    }

    /**
     * Checks whether a given userId matches the currently logged-in user.
     *
     * @param context Android context
     * @param userId  user ID to check
     * @return true if the ID matches the current user session
     */
    public static boolean isUserIdMatch(Context context, long userId) {
        return UserSession.getUserId2(context) == userId;
    }

    // ================================================================
    //  Event Helpers
    // ================================================================

    /**
     * Forwards the given values to {@link StockNavigator#openStockIfValid}.
     *
     * @param eventName     the event name
     * @param someParam     first business parameter
     * @param anotherParam  second business parameter
     */
    public static void trackEvent(String eventName, String someParam, int anotherParam) {
        // The arguments are passed in a different order: someParam and anotherParam first,
        // eventName third, then an empty string.
        StockNavigator.INSTANCE.openStockIfValid(someParam, anotherParam, eventName, "");
    }

    // ================================================================
    //  WebView / Navigation Helpers
    // ================================================================

    /**
     * Opens the in-app web browser (JFWebViewActivity) with a header,
     * close button, and back header.
     *
     * @param url the URL to display
     */
    public static void openWebView(String url) {
        // This variant always shows the header, close button and back header, and sets no
        // "isGoback" extra.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * Opens the in-app web browser with a go-back flag.
     *
     * @param url    the URL to display
     * @param isGoBack value passed as the "isGoback" extra
     */
    public static void openWebViewGoBack(String url, boolean isGoBack) {
        // The same three flags as openWebView are fixed to true; only the extra "isGoback" is
        // added.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoBack)
                .navigation();
    }

    /**
     * Opens the in-app web browser with configurable navigation options.
     *
     * @param url          the URL to display
     * @param isNeedHeader whether to show an app header bar
     * @param isCloseBtn   whether to show a close button
     * @param isGoback     value passed as the "backHeader" extra
     */
    public static void openWebViewWithOptions(String url,
                                              boolean isNeedHeader,
                                              boolean isCloseBtn,
                                              boolean isGoback) {
        // isGoback is sent under the "backHeader" key, and no "isGoback" extra is set in this
        // variant.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", isNeedHeader)
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", isGoback)
                .navigation();
    }
}
