/*
 * Keeps the user's optional groups as one shared in-memory list behind a lazily created singleton.
 * Callers can reorder groups, swap a group's asset ids, filter out custom groups and test
 * membership in the ALL group. Edited groups are uploaded in one POST. Saving only sends data;
 * callers must update the shared list and the modified flag themselves.
 */
package app.optional.api;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.data.JsonRequestUtil;
import app.data.query.OptionalGroupDeleter;
import app.quote.support.UrlBuilder;
import app.ui.AppUtils;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalGroupManager {

    public static OptionalGroupManager instance;

    public boolean modified;

    public List<OptionalGroupItem> groups = new ArrayList<>();

    public static OptionalGroupManager getInstance() {
        if (instance == null) {
            synchronized (OptionalGroupManager.class) {
                instance = new OptionalGroupManager();
            }
        }
        return instance;
    }

    public void moveGroup(int fromPosition, int toPosition) {

        // Example: moving from 0 to 2 in [A, B, C] removes A, giving [B, C], then inserts it at
        // index 2 for [B, C, A]. toPosition indexes the shortened list and must not exceed its
        // size.
        OptionalGroupItem groupItem = groups.get(fromPosition);
        groups.remove(groupItem);
        groups.add(toPosition, groupItem);
    }
    //把重新编辑的数据放到Manager里
    public boolean updateAssetIds(OptionalGroupItem groupItem, List<String> assetIds) {
        // Matches on groupId and stores the given list itself, so later changes the caller makes
        // to that list show up here. Returns false when no group has that id.
        for (OptionalGroupItem g : groups) {
            if (groupItem.groupId == g.groupId) {
                g.assetIds = assetIds;
                return true;
            }
        }

        return false;
    }

    public void clearAndReload(Context context, boolean reload) {
        // With reload false, only the in-memory list is cleared. With reload true, this user's
        // stored group rows are also deleted, but nothing here fetches new data.
        groups.clear();

        if (reload) {
            OptionalGroupDeleter.deleteByUserId(context, UserSession.getUserId2(context));
        }
    }

    public List<OptionalGroupItem> getCustomGroups() {

        List<OptionalGroupItem> customGroups = new ArrayList<>();
        for (OptionalGroupItem g : groups) {
            // Groups of type US, R, HK or ML are left out as built-in; ALL and groups with a null
            // type pass the filter.
            if (!TextUtils.equals("US", (g).groupType) && !TextUtils.equals("R", (g).groupType)
                    && !TextUtils.equals("HK", (g).groupType) && !TextUtils.equals("ML", (g).groupType)) {
                customGroups.add(g);
            }
        }

        return customGroups;
    }

    public OptionalGroupItem findGroup(String groupType) {
        for (OptionalGroupItem g : groups) {
            if (TextUtils.equals((g).groupType, groupType)) {
                return g;
            }
        }

        return null;
    }

    public List<OptionalGroupItem> getGroups() {
        return groups;
    }

    /**
     * 是否在全部的自选中
     */
    public boolean containsAsset(String assetId) {

        // An id that AppUtils.isEmpty rejects gives false, and so does a missing ALL group.
        if (AppUtils.isEmpty(assetId)) {
            return false;
        }

        OptionalGroupItem allGroup = findGroup("ALL");
        if (allGroup == null) {
            return false;
        }

        return allGroup.assetIds.contains(assetId);
    }
    //保存编辑的分组
    public void saveGroups(Context context, List<OptionalGroupItem> saveGroups, GroupSaveListener action) {

        // Each group is sent as name, type, display flag and asset ids. groupId is not included,
        // and the array keeps the order of saveGroups.
        JSONArray groupsArray = new JSONArray();
        for (OptionalGroupItem groupItem : saveGroups) {

            JSONObject groupObject = new JSONObject();
            JsonRequestUtil.putString(groupObject, "groupName", groupItem.groupName);
            JsonRequestUtil.putString(groupObject, "groupType", groupItem.groupType);
            JsonRequestUtil.putBoolean(groupObject, "display", groupItem.display);
            JsonRequestUtil.putJsonArray(groupObject, "assetIds", new JSONArray(groupItem.assetIds));

            groupsArray.put(groupObject);
        }

        JSONObject obj = new JSONObject();
        JsonRequestUtil.putJsonArray(obj, "groups", groupsArray);
        JsonRequestUtil.putString(obj, "sessionId", UserSession.getSessionId(context));

        // The outcome reaches action through GroupSaveCallback, and action may be null.
        JSONObject params = JsonRequestUtil.wrapParams(obj);
        HttpServer
                .getInstance()
                .postJson(UrlBuilder.buildPort9002Url("/ptf_api/optionstock_saveall"), params, new
                        GroupSaveCallback(this, action));
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
