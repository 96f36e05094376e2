package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import app.quote.callback.OptionalGroupCallback;
import app.quote.support.UrlBuilder;
import app.ui.GsonHolder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股分组管理
 */
public class OptionalGroupRepository {

    public OptionalGroupCallback view;
    public app.optional.api.OptionalGroupManager store;
    public List<OptionalStockVO> stocks;

    public OptionalGroupRepository(OptionalGroupCallback view) {
        // stocks starts empty. getStocks hands out this same list, so callers see and share later
        // changes.
        this.stocks = new ArrayList<>();
        this.view = view;
        store = app.optional.api.OptionalGroupManager.getInstance();
    }

    public static OptionalGroupCallback accessView(OptionalGroupRepository manager) {
        return manager.view;
    }

    public static void accessRemoveAssetsFromGroup(OptionalGroupRepository manager, OptionalGroupItem group, List<String> assetIds) {
        manager.removeAssetsFromGroup(group, assetIds);
    }

    public static app.optional.api.OptionalGroupManager accessStore(OptionalGroupRepository manager) {
        return manager.store;
    }

    public static OptionalGroupItem accessParseGroupItem(OptionalGroupRepository manager, String data) throws JSONException {
        return manager.parseGroupItem(data);
    }

    /**
     * 创建自选股分组
     *
     * @param name 自选股分组名称
     */
    public void createGroup(Context ctx, String name) {
        JSONObject params = new JSONObject();
        // A null session id is passed on as-is to putString.
        JsonRequestUtil.putString(params, "groupName", name);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9002Url("/ptf_api/optionstock_group_create"), postData, new OptionalGroupCreateCallback(this));
    }

    public void deleteStocks(Context ctx, OptionalGroupItem group, List<String> assetIds) {
        JSONObject params = new JSONObject();
        // groupId is sent as a string, like the other numeric params in these requests.
        JsonRequestUtil.putLongAsString(params, "groupId", group.groupId);
        JsonRequestUtil.putJsonArray(params, "assetIds", toJsonArray(assetIds));
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9002Url("/ptf_api/optionstock_group_stock_delete"), postData, new OptionalGroupMoveCallback(this, group, assetIds));
    }

    public List<OptionalStockVO> getStocks() {
        return stocks;
    }

    //---------------------------------------------------------------------------------------------
    //                                         工具方法
    //---------------------------------------------------------------------------------------------


    public final JSONArray toJsonArray(List<String> assetIds) {
        // Ids are kept in the order given. Duplicates are not removed.
        JSONArray assets = new JSONArray();
        for (String assetId : assetIds) {
            assets.put(assetId);
        }
        return assets;
    }

    /**
     * Returns null when code is non-zero. optInt yields 0 for a missing code, so a reply without
     * one counts as success.
     */
    public final OptionalGroupItem parseGroupItem(String data) throws JSONException {
        JSONObject data2 = new JSONObject(data);
        int code = data2.optInt("code");
        if (code != 0) {
            return null;
        }
        JSONObject result = data2.optJSONObject("result");
        return GsonHolder.getGson().fromJson(result.toString(), OptionalGroupItem.class);
    }

    /**
     * Changes only the in-memory lists and sends no request. For the "ALL" group, the ids are
     * removed from every group in the group store (app.optional.api.OptionalGroupManager); otherwise only from the given group.
     */
    public final void removeAssetsFromGroup(OptionalGroupItem group, List<String> assetIds) {
        if (TextUtils.equals(group.groupType, "ALL")) {
            List<OptionalGroupItem> groups = app.optional.api.OptionalGroupManager.getInstance().getGroups();
            for (OptionalGroupItem itt : groups) {
                for (String assetId : assetIds) {
                    // List.remove(Object) drops the first match only, so an id held twice in a
                    // group stays once.
                    itt.assetIds.remove(assetId);
                }
            }
        } else {
            for (String assetId : assetIds) {
                group.assetIds.remove(assetId);
            }
        }
    }
}
