/*
 * Keeps an in-memory list of named groups of asset ids and talks to the portfolio API to fetch and
 * save them. fetchGroupAll and saveAll post to the server and forward the raw response or the
 * error to a CallBack; neither of them fills the cached list, which is replaced only through
 * updateGroup and emptied by clear. The editing methods (rename, reorder, display flag, asset
 * order) change cached items in place and match groups by groupId, while lookups such as
 * getAssetIds and isAddOptional go through the group whose groupType is "ALL". Because the manager
 * is a process-wide singleton, every caller shares this list and the isSortChanged flag.
 */
package com.valbetor.quolib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.OptionalDBHelper;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalGroupManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile OptionalGroupManager instance;

    /**
     * Receives the raw response text on success, or the ApiException code and display message on
     * failure.
     */
    public interface CallBack {
        void onSuccess(String response);

        void onFailed(int code, String message);
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private OptionalGroupManager() {

    }

    public static OptionalGroupManager getInstance() {

        if (null == instance) {
            synchronized (OptionalGroupManager.class) {
                // Second check inside the lock: two threads that both saw null still create only
                // one instance.
                if (null == instance) {
                    instance = new OptionalGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cached groups in display order; filled by updateGroup, emptied by clear and edited in place
     * by the other methods, with no synchronization around it.
     */
    private List<OptionalGroupItem> groupItems = new ArrayList<OptionalGroupItem>();

    /**
     * Set and read only through setSortChanged and isSortChanged; nothing else in this class
     * changes it.
     */
    private boolean isSortChanged;


    public void fetchGroupAll(final Context context, final CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl("/ptf_api/optionstock_getall"), reqParam, new HttpResponseListener<String>() {


            @Override
            public void onErrorCode(ApiException e) {
                if (null != callBack) {
                    callBack.onFailed(e.getCode(), e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                // The caller gets the raw response before it is parsed here, so the callback runs
                // even when the code is nonzero or the body is malformed.
                if (null != callBack) {
                    callBack.onSuccess(response);
                }
                try {
                    JSONObject jsonRet = new JSONObject(response);
                    // optInt yields 0 when code is missing, so a body without a code is handled as
                    // success.
                    int ret = jsonRet.optInt("code");
                    if (ret == 0) {
                        showGuide(context, jsonRet);
                        JSONObject result = jsonRet.optJSONObject("result");
                        // optBoolean gives false when isUsaTime is absent; a missing result object
                        // throws here instead, and the catch below skips the update.
                        UserInfoManager.setIsUsaTime(result.optBoolean("isUsaTime"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Started right after the group request without waiting for its reply, so the VIP info
        // fetch runs whatever the group call returns.
        UserInfoManager.fetchVipInfo(context, new app.user.VipInfoCallback());
    }


    private void showGuide(Context context, JSONObject jsonRet) {
    }


    /**
     * Sends every item's name, type, display flag and asset ids as a groups array in the order of
     * saveItems; groupId is not part of the body.
     */
    public void saveAll(Context context, List<OptionalGroupItem> saveItems, final CallBack callBack) {
        JSONArray jsonArray = new JSONArray();
        for (OptionalGroupItem vo : saveItems) {
            JSONObject itemObject = new JSONObject();
            ReqParamUtils.putValue(itemObject, "groupName", vo.groupName);
            ReqParamUtils.putValue(itemObject, "groupType", vo.groupType);
            ReqParamUtils.putValue(itemObject, "display", vo.display);
            // JSONArray(Collection) copies the ids into a new array, so later changes to
            // vo.assetIds do not alter this request.
            JSONArray assetIds = new JSONArray(vo.assetIds);
            ReqParamUtils.putValue(itemObject, "assetIds", assetIds);
            jsonArray.put(itemObject);
        }
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "groups", jsonArray);
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject reqParamObject = ReqParamUtils.getReqParam(reqParam);
        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl("/ptf_api/optionstock_saveall"), reqParamObject, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                if (null != callBack) {
                    callBack.onFailed(e.getCode(), e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                if (null != callBack) {
                    callBack.onSuccess(response);
                }
            }
        });
    }

    /**
     * Returns the ids of the ALL group, or a new empty list when nothing is cached or no group has
     * that type.
     */
    public List<String> getAssetIds() {
        List<String> list = new ArrayList<String>();
        if (groupItems.isEmpty()) return list;
        OptionalGroupItem groupItem = getGroupByType("ALL");
        if (null == groupItem) return list;
        // This is the group's own list, not a copy, so changes made to it change the cache.
        return groupItem.assetIds;
    }


    /**
     * position indexes groupItems directly; an empty cache gives an empty list, but a position
     * outside the range throws IndexOutOfBoundsException.
     */
    public List<String> getAssetIds(int position) {
        List<String> list = new ArrayList<String>();
        if (groupItems.isEmpty()) return list;
        return groupItems.get(position).assetIds;
    }


    public List<String> getGroupName() {

        List<String> groupNames = new ArrayList<String>();

        if (groupItems.isEmpty()) return groupNames;

        for (OptionalGroupItem vo : groupItems) {
            groupNames.add(vo.groupName);
        }
        return groupNames;
    }


    /**
     * Replaces the asset list of the cached group whose groupId matches item's, storing the given
     * list itself; returns false if no group matches.
     */
    public boolean adjustStkSort(OptionalGroupItem item, List<String> assetIds) {

        for (OptionalGroupItem groupItem : groupItems) {
            if (item.groupId == groupItem.groupId) {
                groupItem.assetIds = assetIds;
                return true;
            }
        }
        return false;
    }

    /**
     * Same replacement as adjustStkSort: matches by groupId and stores the given list as the
     * group's assetIds.
     */
    public boolean exportStk(OptionalGroupItem item, List<String> assetIds) {
        for (OptionalGroupItem groupItem : groupItems) {
            if (item.groupId == groupItem.groupId) {
                groupItem.assetIds = assetIds;
                return true;
            }
        }
        return false;
    }


    /**
     * Moves one group; toPosition is an index into the list after removal. E.g. [A,B,C] from 0 to
     * 2: removing A gives [B,C], inserting at 2 gives [B,C,A].
     */
    public void adjustGroupSort(int fromPosition, int toPosition) {

        OptionalGroupItem groupItem = groupItems.get(fromPosition);
        groupItems.remove(groupItem);
        groupItems.add(toPosition, groupItem);
    }

    /**
     * Copies only groupName from item onto the cached group with the same groupId.
     */
    public boolean reName(OptionalGroupItem item) {
        for (OptionalGroupItem groupItem : groupItems) {
            if (item.groupId == groupItem.groupId) {
                groupItem.groupName = item.groupName;
                return true;
            }
        }
        return false;
    }

    /**
     * Checks membership in the ALL group only; a null or empty id, or no ALL group, gives false.
     */
    public boolean isAddOptional(String assetId) {
        if (JFUtils.isEmpty(assetId)) return false;
        OptionalGroupItem groupItem = getGroupByType("ALL");
        if (null == groupItem) return false;
        return groupItem.assetIds.contains(assetId);
    }


    /**
     * A null argument leaves the cache untouched; otherwise its contents are replaced while the
     * field keeps the same list object.
     */
    public void updateGroup(List<OptionalGroupItem> groupItems) {
        if (groupItems == null) return;
        this.groupItems.clear();
        this.groupItems.addAll(groupItems);
    }

    /**
     * Linear scan returning the first group whose type matches, or null; TextUtils.equals treats
     * two nulls as equal.
     */
    public OptionalGroupItem getGroupByType(String groupType) {
        for (OptionalGroupItem vo : groupItems) {
            if (TextUtils.equals(vo.groupType, groupType)) return vo;
        }
        return null;
    }


    public OptionalGroupItem getGroupById(long groupId) {
        for (OptionalGroupItem vo : groupItems) {
            if (vo.groupId == groupId) return vo;
        }
        return null;
    }

    /**
     * Sets the display flag on the cached group matching item's groupId; false when none matches.
     */
    public boolean updateDisPlay(OptionalGroupItem item, boolean display) {
        for (OptionalGroupItem groupItem : groupItems) {
            if (item.groupId == groupItem.groupId) {
                groupItem.display = display;
                return true;
            }
        }
        return false;
    }

    public boolean isSortChanged() {
        return isSortChanged;
    }

    public void setSortChanged(boolean sortChanged) {
        isSortChanged = sortChanged;
    }

    /**
     * Reads stock rows for the group at position from the local database; the same index rule as
     * getAssetIds(int) applies.
     */
    public List<OptionalStockVO> getByAssetId(Context context, int position) {
        List<String> assetIds = getAssetIds(position);
        return OptionalDBHelper.queryByAssetId(context, assetIds);
    }


    /**
     * Returns a new list without the groups of type US, R, HK or ML, keeping the order of the
     * rest.
     */
    public List<OptionalGroupItem> getFliterGroupItems() {

        List<OptionalGroupItem> group = new ArrayList<OptionalGroupItem>();

        for (OptionalGroupItem groupItem : groupItems) {

            if (TextUtils.equals("US", groupItem.groupType)
                    || TextUtils.equals("R", groupItem.groupType)
                    || TextUtils.equals("HK", groupItem.groupType)
                    || TextUtils.equals("ML", groupItem.groupType)) continue;
            group.add(groupItem);
        }
        return group;
    }

    /**
     * Finds assetId's index in the group's assetIds and reads the flag at that index in isDelays,
     * so the two lists are treated as parallel. An unknown group gives false, and an asset missing
     * from the group makes indexOf return -1, get throw, and the swallowed exception fall through
     * to false.
     */
    public boolean isQuoDelay(long groupId, String assetId) {
        try {
            for (OptionalGroupItem groupItem : groupItems) {
                if (groupItem.groupId == groupId) {
                    int index = groupItem.assetIds.indexOf(assetId);
                    return groupItem.isDelays.get(index) == 1;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the live cache list, so callers can change it directly.
     */
    public List<OptionalGroupItem> getGroupItems() {
        return groupItems;
    }

    /**
     * Always empties the cache; the current user's rows in the group table are deleted only when
     * clearDb is true.
     */
    public void clear(Context context, boolean clearDb) {
        groupItems.clear();
        if (clearDb) {
            OptionalGroupDBHelper.delStockByUserId(context, UserInfoManager.getUserId(context));
        }
    }

}
