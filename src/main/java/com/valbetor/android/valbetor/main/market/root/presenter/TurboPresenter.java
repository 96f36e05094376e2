/*
 * Requests one page of derivative listings with the given filters and sort order, and delivers the
 * parsed TurboVo to an ITurboView. The view is held through a weak reference, so a pending
 * response does not keep it alive, and each callback skips the view once it has been collected.
 */
package com.valbetor.android.valbetor.main.market.root.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.android.valbetor.main.market.root.view.ITurboView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TurboPresenter {
    public WeakReference<ITurboView> viewRef;

    public TurboPresenter(ITurboView view) {
        this.viewRef = new WeakReference<ITurboView>(view);
    }

    public void requestDerivativeList(Context context, int type, String assetId, int direction, String publisher, int expireDate, int issueDate, String sortField, int sortDir, int page, int count) {
        // Every filter and paging value is sent as given; funcId is fixed at 0, and the object is
        // wrapped by ReqParamUtils before sending.
        JSONObject obj = new JSONObject();
        try {
            obj.put("funcId", 0);
            obj.put("type", type);
            obj.put("assetId", assetId);
            obj.put("direction", direction);
            obj.put("publisher", publisher);
            obj.put("expireDate", expireDate);
            obj.put("issueDate", issueDate);
            obj.put("sortField", sortField);
            obj.put("sortDir", sortDir);
            obj.put("page", page);
            obj.put("count", count);
            JSONObject param = ReqParamUtils.wrapParams(obj);
            HttpUtils.requestWithTag(context, APIConfig.buildUrl("/mktinfo_api/fetch_derivative_list"), param, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Loading is hidden before any data is set; a null body hides loading but
                    // leaves the existing data on screen.
                    if (viewRef.get() != null) {
                        viewRef.get().hideLoading();
                        if (jsonObject != null) {
                            // Gson maps the whole response JSON into TurboVo, so its field names
                            // must match the response keys.
                            TurboVo object = GsonManager.getGson().fromJson(jsonObject.toString(), new TypeToken<TurboVo>() {
                            }.getType());
                            viewRef.get().setData(object);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String fail, JSONObject jsonObject) {
                    if (viewRef.get() != null) {
                        viewRef.get().hideLoading();
                        viewRef.get().showMessage(fail);
                    }
                }
            }, this);
        } catch (JSONException e) {
            // Only reached if building the request JSON fails; the view gets an empty message.
            viewRef.get().showMessage("");
        }
    }

}
