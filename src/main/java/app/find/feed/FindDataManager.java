/*
 * Holds the data behind a discovery screen and hands it to a FindComposeCallback view: menu
 * entries, page configuration items, a portfolio, a best-IPO list and IPO/signal data. Each fetch
 * method builds a JSON body with the session id and posts it through HttpServer with a response
 * callback constructed with this manager. Page configuration comes from a shared-preferences cache
 * when one is present and is otherwise fetched from the server. The static accessors take the
 * manager explicitly and read or assign a single field; the setters return the value they stored.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.common.R;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.vo.PageConfigVO.PageConfigItem;
import com.valbetor.find.vo.FindComposeItem;
import com.valbetor.find.vo.IPOAndSignalVO;
import com.valbetor.find.vo.IPOBestVO;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.MenuVO;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.ui.UiUtils;
import app.draft.editor.ApiUrls;
import app.ipo.apply.IpoUrls;
import app.find.callback.FindComposeCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindDataManager {
    /**
     * Cleared and refilled in place by loadMenus and never reassigned, so the list handed to the
     * view stays the same object across loads.
     */
    public List<MenuVO> menus = new ArrayList<MenuVO>();
    public List<IPOBestVO> ipoBestList;
    public List<FindComposeItem> composeItems = new ArrayList<FindComposeItem>();
    public JFPtfVo ptf;
    /**
     * Refilled in place from the cache and compared against new lists by hasPageConfigChanged.
     */
    public List<PageConfigItem> pageConfigItems = new ArrayList<PageConfigItem>();
    public IPOAndSignalVO ipoAndSignal;
    /**
     * Receives onMenusLoaded and onPageConfigLoaded. It is set once in the constructor and used
     * without a null check.
     */
    public FindComposeCallback view;

    public FindDataManager(FindComposeCallback view) {
        this.view = view;
    }

    public static FindComposeCallback getView(FindDataManager manager) {
        return manager.view;
    }

    public static boolean checkPageConfigChanged(FindDataManager manager, List newItems) {
        return manager.hasPageConfigChanged(newItems);
    }

    public static List getConfigItems(FindDataManager manager) {
        return manager.pageConfigItems;
    }

    /**
     * Assigns the field and returns the same list, so a caller can store and use it in one
     * expression.
     */
    public static List setIpoBestList(FindDataManager manager, List ipoBestList) {
        manager.ipoBestList = ipoBestList;
        return ipoBestList;
    }

    public static JFPtfVo currentPtf(FindDataManager manager) {
        return manager.ptf;
    }

    public static JFPtfVo setPtf(FindDataManager manager, JFPtfVo ptf) {
        manager.ptf = ptf;
        return ptf;
    }

    /**
     * Delegates to loadMenus, so a null list falls back to the built-in defaults.
     */
    public static void applyMenus(FindDataManager manager, Context context, List remoteMenus) {
        manager.loadMenus(context, remoteMenus);
    }

    public static List parseMenuList(FindDataManager manager, String body) throws JSONException {
        return manager.parseMenus(body);
    }

    public static IPOAndSignalVO setIpoAndSignal(FindDataManager manager, IPOAndSignalVO ipoAndSignal) {
        manager.ipoAndSignal = ipoAndSignal;
        return ipoAndSignal;
    }

    /**
     * A null remoteMenus is replaced by createDefaultMenus. An empty non-null list is kept as it
     * is and leaves the menu list empty.
     */
    public final void loadMenus(Context context, List<MenuVO> remoteMenus) {
        List<MenuVO> data = remoteMenus;
        if (null == data) {
            data = createDefaultMenus(context);
        }
        // Clearing first makes repeated loads replace the previous menus rather than append to
        // them.
        menus.clear();
        menus.addAll(data);
        view.onMenusLoaded(menus);
    }

    /**
     * Compares position by position, so the same items in a different order count as a change. For
     * example, stored [A shown, B hidden] against new [A shown, B shown] has equal size and
     * matching codes, and returns true at index 1 on isDisplay. TextUtils.equals treats two null
     * codes as equal, and a null newItems throws at the size check.
     */
    public final boolean hasPageConfigChanged(List<PageConfigItem> newItems) {
        if (pageConfigItems.size() != newItems.size()) {
            return true;
        }
        for (int i = 0; i < pageConfigItems.size(); i++) {
            PageConfigItem first = pageConfigItems.get(i);
            PageConfigItem second = newItems.get(i);
            if (!TextUtils.equals(first.functionCode, second.functionCode)) {
                return true;
            }
            if (first.isDisplay != second.isDisplay) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fallback list of eight menus in fixed order; each pairs a localized label with a bundled
     * icon and a function code string.
     */
    public List<MenuVO> createDefaultMenus(Context context) {
        List<MenuVO> items = new ArrayList<MenuVO>();
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_ipo_good),
                com.valbetor.find.R.drawable.ic_menu_ipo_good, "NEW_STOCK_ADVISE"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_new_stk_label),
                com.valbetor.find.R.drawable.ic_menu_new_square, "NEW_STOCK_SQUARE"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_strategy_label),
                com.valbetor.find.R.drawable.ic_menu_strategy, "STOCK_SELECTION_POLICY"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_robot_label),
                com.valbetor.find.R.drawable.ic_menu_robot, "SMART_ROBOT"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_niu_compose_label),
                com.valbetor.find.R.drawable.ic_menu_niu_compose, "EXCELLENT_COMBI"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_fintech_label),
                com.valbetor.find.R.drawable.ic_menu_fintech, "FINTECH_INDEX"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_chat_room_label),
                com.valbetor.find.R.drawable.ic_menu_chat_room, "CHAT_ROOM"));
        items.add(createMenu(context.getString(com.valbetor.find.R.string.find_menu_stock_circle_label),
                com.valbetor.find.R.drawable.ic_menu_stock_circle, "STOCK_CIRCLE"));
        return items;
    }

    /**
     * The label fills both name and functionName.
     */
    public final MenuVO createMenu(String label, int iconRes, String code) {
        MenuVO vo = new MenuVO();
        vo.setName(label);
        vo.setDefIcon(iconRes);
        vo.setFunctionName(label);
        vo.setFunctionCode(code);
        return vo;
    }

    /**
     * Returns null rather than an empty list when the code is nonzero, result or data is missing,
     * or data parses to no items, so callers have one value to test. A body that is not JSON
     * throws JSONException.
     */
    public final List<MenuVO> parseMenus(String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        int code = root.optInt("code");
        if (0 != code) {
            return null;
        }
        JSONObject result = root.optJSONObject("result");
        if (result == null) {
            return null;
        }
        JSONArray data = result.optJSONArray("data");
        if (data == null) {
            return null;
        }
        Gson gson = GsonHolder.getGson();
        // The TypeToken subclass carries the generic List<MenuVO> type that Gson needs to build
        // MenuVO elements.
        List<MenuVO> items = gson.fromJson(data.toString(), new MenuListToken(this).getType());
        if (items != null && 0 != items.size()) {
            return items;
        }
        return null;
    }

    /**
     * requestSrc is added to the wrapped body after wrapParams, not to params, so it sits beside
     * the wrapped parameters.
     */
    public void fetchIpoRateStock(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putInt(params, "sort", 1);
        JSONObject body = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(body, "requestSrc", "Android");
        HttpServer.getInstance().postJson(ApiUrls.getPort9001Url("/mktinfo_api/fetch_iporate_stock"), body,
                new FriendListCallback(this));
    }

    public void fetchConfigPageFunctions(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putInt(params, "functionType", 1);
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/user_api/fetch_config_page_function"), body,
                new PageConfigListener(this, context));
    }

    /**
     * Cache first: a stored, non-empty PageConfigVO replaces pageConfigItems and is passed to the
     * view with no network call. A missing cache or an empty data list falls through to
     * fetchConfigPageFunctions.
     */
    public void loadPageConfig(Context context) {
        Object cached = SpHelper.getObjectUntyped(context, "sp_data", "pageItemConfig",
                PageConfigVO.class);
        if (cached != null) {
            PageConfigVO vo = (PageConfigVO) cached;
            List<PageConfigItem> data = vo.getData();
            if (data != null && 0 != data.size()) {
                pageConfigItems.clear();
                pageConfigItems.addAll(data);
                // The view gets the cached list itself, not pageConfigItems, which now holds the
                // same elements.
                view.onPageConfigLoaded(data);
            } else {
                fetchConfigPageFunctions(context);
            }
        } else {
            fetchConfigPageFunctions(context);
        }
    }

    /**
     * Unlike the wrapped fetches, this body is built with withSession and is not passed through
     * wrapParams.
     */
    public void fetchHotStrategy(Context context) {
        JSONObject params = JsonRequestUtil.withSession(new JSONObject(), UserSession.getSessionId(context));
        JsonRequestUtil.putInt(params, "isHotStrategy", 1);
        HttpServer.getInstance().postJson(ApiUrls.getPort9001Url("/mktinfo_api/fetch_select_policy_list"), params,
                new ComposeCallback(this));
    }

    public void fetchGeniusSignal(Context context) {
        JSONObject params = JsonRequestUtil.withSession(new JSONObject(), UserSession.getSessionId(context));
        HttpServer.getInstance().postJson(ApiUrls.getPort9001Url("/mktinfo_api/fetch_genius_signal"), params,
                new IpoCallback(this));
    }

    /**
     * Every field except the session id is a fixed constant, so repeated calls differ only by
     * session.
     */
    public void fetchPtf(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "type", "A");
        JsonRequestUtil.putInt(params, "action", 0);
        JsonRequestUtil.putInt(params, "sort", 1);
        JsonRequestUtil.putString(params, "sortDir", "D");
        JsonRequestUtil.putInt(params, "count", 1);
        JsonRequestUtil.putLong(params, "flag", 10064792567414950L);
        JsonRequestUtil.putString(params, "isReal", "S");
        JsonRequestUtil.putInt(params, "userId", 0);
        JsonRequestUtil.putInt(params, "ptfId", 0);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/fetch_ptf"), body,
                new PtfCallback(this));
    }

    /**
     * Sends an empty assetId. As in fetchIpoRateStock, requestSrc is added after wrapping.
     */
    public void fetchIpoSubscribe(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "assetId", "");
        JSONObject body = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(body, "requestSrc", "Android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/is_subsribe_stock"), body,
                new StockSubscribeListener(this));
    }

    /**
     * Sends the app version name and a theme flag along with the session id.
     */
    public void fetchDiscoverIcons(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "appVersion", AppUtils.getVersionName(context));
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // 0 for the black theme, 1 for any other theme
        JsonRequestUtil.putInt(params, "topicColor",
                UiUtils.getThemeStyle(ThemeManager.getInstance()) == R.style.Com_Black_Theme ? 0 : 1);
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/user_api/fetch_discover_icon"), body,
                new ListLoadCallback(this, context));
    }

    public List<IPOBestVO> getIpoBestList() {
        return ipoBestList;
    }

    /**
     * Returns null only when there are no menus. Otherwise pos must be within 0 to size-1, or get
     * throws IndexOutOfBoundsException.
     */
    public MenuVO getMenu(int pos) {
        if (menus.isEmpty()) {
            return null;
        }
        MenuVO menuVO = menus.get(pos);
        return menuVO;
    }

    public JFPtfVo getPtf() {
        return ptf;
    }

    /**
     * Returns the live internal list, so a caller's changes alter the manager's state and what
     * hasPageConfigChanged compares against.
     */
    public List<PageConfigItem> getPageConfigItems() {
        return pageConfigItems;
    }

    public IPOAndSignalVO getIpoAndSignal() {
        return ipoAndSignal;
    }
}
