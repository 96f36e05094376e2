package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IEditOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.quote.callback.OptionalGroupCallback;
import app.quote.market.OptionalGroupRepository;
import app.quote.support.UrlBuilder;
import app.user.UserSession;

/**
 * Edits of the watchlist groups: create, rename, show/hide, delete, remove and export stocks, put
 * stocks on top. Creating and removing go through OptionalGroupRepository; its list of stocks
 * (getStocks) is the export selection, which the export list's check marks read.
 */
public class EditOptionalGroupPresenter extends OptionalGroupRepository {

    private final IEditOptionalGroupView editView;

    public EditOptionalGroupPresenter(final IEditOptionalGroupView editView) {
        super(new OptionalGroupCallback() {
            @Override
            public void onGroupAdded(OptionalGroupItem vo) {
                editView.onCreateSuccess(vo);
            }

            @Override
            public void onGroupRemoved(OptionalGroupItem vo) {
                editView.onDelStkFromGroupSuccess(vo);
            }

            @Override
            public void showError(int errorCode, String msg) {
                editView.onFailed(errorCode, msg);
            }
        });
        this.editView = editView;
    }

    public void delStkFromGroup(Context context, OptionalGroupItem groupItem, List<String> assetIds) {
        deleteStocks(context, groupItem, assetIds);
    }

    /** The stocks checked for export (the same list as getStocks). */
    public List<OptionalStockVO> getExportStkList() {
        return getStocks();
    }

    /** Checks the stock, or unchecks it when it is checked already. */
    public void updateExportStkList(OptionalStockVO stock) {
        if (stock == null) {
            return;
        }
        if (getStocks().contains(stock)) {
            getStocks().remove(stock);
        } else {
            getStocks().add(stock);
        }
    }

    /** Adds the checked stocks to the group. */
    public void exportStk(Context context, final OptionalGroupItem groupItem, List<OptionalStockVO> stocks) {
        final List<String> assetIds = new ArrayList<>();
        for (OptionalStockVO vo : stocks) {
            assetIds.add(vo.getAssetId());
        }
        JSONObject params = groupParams(context, groupItem);
        JsonRequestUtil.putJsonArray(params, "assetIds", toJsonArray(assetIds));
        post(HTTPAPIConfig.API_OPTIONAL_GROUP_ADD, params, -3, new Runnable() {
            @Override
            public void run() {
                for (String assetId : assetIds) {
                    if (!groupItem.assetIds.contains(assetId)) {
                        groupItem.assetIds.add(0, assetId);
                    }
                }
                editView.onExportSuccess(groupItem);
            }
        });
    }

    /** Deletes the group; delStocks also takes its stocks out of the watchlist. */
    public void delGroup(Context context, final OptionalGroupItem groupItem, boolean delStocks) {
        JSONObject params = groupParams(context, groupItem);
        JsonRequestUtil.putString(params, "delStock", delStocks ? "1" : "0");
        post(HTTPAPIConfig.API_OPTIONAL_GROUP_DEL, params, -2, new Runnable() {
            @Override
            public void run() {
                store.getGroups().remove(groupItem);
                editView.onDelSuccess(groupItem);
            }
        });
    }

    /** Saves the group's (already changed) name. */
    public void reName(Context context, final OptionalGroupItem groupItem) {
        JSONObject params = groupParams(context, groupItem);
        JsonRequestUtil.putString(params, "groupName", groupItem.groupName);
        post(HTTPAPIConfig.API_OPTIONAL_GROUP_UPDATE, params, -4, new Runnable() {
            @Override
            public void run() {
                editView.oReNameSuccess(groupItem);
            }
        });
    }

    /** Shows the group on the watchlist tabs, or hides it, whichever it is not now. */
    public void updateDisPlay(Context context, final OptionalGroupItem groupItem) {
        final boolean display = !groupItem.display;
        JSONObject params = groupParams(context, groupItem);
        JsonRequestUtil.putString(params, "display", display ? "1" : "0");
        post(HTTPAPIConfig.API_OPTIONAL_GROUP_UPDATE, params, -5, new Runnable() {
            @Override
            public void run() {
                groupItem.display = display;
                editView.onUpdateDisPlaySuccess(groupItem);
            }
        });
    }

    /**
     * Puts the stocks (ids joined by ",") at the top of the group, or takes them off the top
     * (add false: they go to the end).
     */
    public void topGroup(Context context, final OptionalGroupItem groupItem, String assetIds, final boolean add) {
        final List<String> ids = new ArrayList<>();
        for (String id : assetIds.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        final List<String> ordered = new ArrayList<>(groupItem.assetIds);
        ordered.removeAll(ids);
        if (add) {
            ordered.addAll(0, ids);
        } else {
            ordered.addAll(ids);
        }
        JSONObject params = groupParams(context, groupItem);
        JsonRequestUtil.putJsonArray(params, "assetIds", toJsonArray(ordered));
        post(HTTPAPIConfig.API_OPTIONAL_GROUP_BATCH_UPDATE, params, -7, new Runnable() {
            @Override
            public void run() {
                groupItem.assetIds.clear();
                groupItem.assetIds.addAll(ordered);
                editView.onTopSuccess(groupItem);
            }
        });
    }

    private JSONObject groupParams(Context context, OptionalGroupItem groupItem) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putLongAsString(params, "groupId", groupItem.groupId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        return params;
    }

    /** Posts the edit; code 0 runs onDone, anything else reports failCode with the message. */
    private void post(String path, JSONObject params, final int failCode, final Runnable onDone) {
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9002Url(path), JsonRequestUtil.wrapParams(params),
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject response = new JSONObject(body);
                            if (response.optInt("code") == 0) {
                                onDone.run();
                            } else {
                                editView.onFailed(failCode, response.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            editView.onFailed(failCode, null);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        editView.onFailed(failCode, e.getDisplayMessage());
                    }
                });
    }
}
