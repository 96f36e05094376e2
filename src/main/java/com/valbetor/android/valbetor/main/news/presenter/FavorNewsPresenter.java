/*
 * Loads the user's favourite news page by page and removes the ones the user has checked,
 * reporting results to an IFavorNewsView held through a weak reference. loadFavorNews appends each
 * page to favorList and shows the whole list; deleteSelected collects the checked ids and sends
 * them through setFavorNews, whose success drops the same checked entries locally. Every callback
 * checks the reference for null, and detachView both clears it and cancels requests tagged with
 * this presenter, so callbacks after detaching do nothing.
 */
package com.valbetor.android.valbetor.main.news.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;
import com.valbetor.android.valbetor.main.news.view.IFavorNewsView;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorNewsPresenter {

    /**
     * The isCheck flag of each entry decides what deleteSelected sends and what
     * removeCheckedEntries removes, so flags must not change while a delete request is pending.
     */
    public List<FavorEntity> favorList = new ArrayList<>();
    public WeakReference<IFavorNewsView> viewRef;

    public FavorNewsPresenter(IFavorNewsView view) {
        viewRef = new WeakReference<IFavorNewsView>(view);
    }

    /**
     * Joins the checked ids with commas, putting a comma before every id after the first: checked
     * ids 12 and 40 give "12,40". Nothing is sent when no entry is checked; isFavor 0 is sent with
     * the application's session id.
     */
    public void deleteSelected(Context context) {
        StringBuilder sb = new StringBuilder();
        int len = 0;
        for (int i = 0; i < favorList.size(); i ++) {
            FavorEntity e = favorList.get(i);
            if (e.isCheck()) {
                len ++;
                if (len > 1) sb.append(",");
                sb.append(e.getNewsId());
            }
        }
        if (len >= 1) {
            setFavorNews(context, JFApplication.getApplication().getSessionId(), 0, sb.toString());
        }
    }

    /**
     * Scans the whole list even after a match; true when at least one entry is checked.
     */
    public boolean hasCheckedItems() {
        boolean hasChecked = false;
        for (int i = 0; i < favorList.size(); i ++) {
            FavorEntity e = favorList.get(i);
            if (e.isCheck()) {
                hasChecked = true;
            }
        }
        return hasChecked;
    }

    public void loadFavorNews(Context context, String sessionId, String newsDate, int count) {
        JSONObject req = new JSONObject();
        try {
            req.put("sessionId", sessionId);
            req.put("newsDate", newsDate);
            req.put("count", count);
            JSONObject data = ReqParamUtils.buildRequestWithDefaultId(req);
            // The presenter is the request tag, which lets detachView cancel it.
            HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_favor_news"), data
                    , new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (viewRef.get() != null) {
                        // Load-more stops on both success and failure.
                        viewRef.get().stopLoadMore();

                        // A null reply shows the empty view only when nothing has been loaded
                        // before.
                        if (response == null) {
                            if (favorList.size() < 1) {
                                viewRef.get().showEmptyView(true);
                            }
                            return;
                        } else {
                            BaseList<FavorEntity> fav = null;
                            fav = GsonManager.getGson().fromJson(response.toString()
                                    , new TypeToken<BaseList<FavorEntity>>() {
                            }.getType());
                            // A reply Gson cannot map yields a null list, which skips the append
                            // and just redraws the current list.
                            List<FavorEntity> list = fav == null ? null : fav.getData();

                            if (list != null) {
                                // A page of fewer than 10 entries turns load-more off, even
                                // when it is empty.
                                if (list.size() < 10) {
                                    viewRef.get().setLoadMoreEnabled(false);
                                }
                                favorList.addAll(list);
                            }
                            if (favorList.size() < 1) {
                                viewRef.get().showEmptyView(true);
                            } else {
                                viewRef.get().showEmptyView(false);
                            }
                            // The view always gets the whole accumulated list, not only the new
                            // page.
                            viewRef.get().showFavorList(favorList);
                        }
                    }
                }

                @Override
                public void onFailure(int errno, String msg, JSONObject response) {
                    if (viewRef.get() != null) {
                        viewRef.get().stopLoadMore();

                        viewRef.get().showToast(msg);
                        if (favorList.size() < 1) viewRef.get().showEmptyView(true);
                    }
                }
            }, this);
        } catch (JSONException e) {
            // A request that cannot be built is reported with the offline message, and no request
            // is sent.
            Logger.error("FavorNewsPresenter", e);
            String msg=context.getResources().getString(R.string.network_offline);
            if(viewRef.get() != null){
                viewRef.get().showToast(msg);
            }
        }
    }

    public void setFavorNews(Context context, String sessionId, int isFavor, String newsIds) {
        JSONObject req = new JSONObject();
        try {
            req.put("sessionId", sessionId);
            req.put("isfavor", isFavor);
            req.put("newsIds", newsIds);
            JSONObject data = ReqParamUtils.buildRequestWithDefaultId(req);
            // The loading indicator is shown only once the request body is built; both callbacks
            // hide it.
            if (viewRef.get() != null) viewRef.get().showLoading();
            HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/favor_news"), data
                    , new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (viewRef.get() != null) viewRef.get().hideLoading();
                    // Removes whichever entries are checked when the reply arrives, not the ids
                    // that were sent.
                    removeCheckedEntries();
                    if (favorList.size() < 1 && viewRef.get() != null) {
                        viewRef.get().showEmptyView(true);
                    }
                }

                @Override
                public void onFailure(int errno, String msg, JSONObject response) {
                    if (viewRef.get() != null) {
                        viewRef.get().hideLoading();
                        viewRef.get().showToast(msg);
                    }
                }
            }, this);
        } catch (JSONException e) {
            Logger.error("FavorNewsPresenter", e);
            String msg=context.getResources().getString(R.string.network_offline);
            if(viewRef.get() != null){
                viewRef.get().showToast(msg);
            }
        }
    }

    /**
     * Index i is stepped back after each removal because the next entry shifts into it: with a and
     * b checked in [a, b, c], a goes at i = 0, i returns to 0 and b is then removed too, leaving
     * [c].
     */
    private void removeCheckedEntries() {
        for (int i = 0; i < favorList.size(); i ++) {
            FavorEntity e = favorList.get(i);
            if (e.isCheck()) {
                favorList.remove(e);
                i--;
            }
        }
        // The view leaves edit mode and redraws even when nothing was removed.
        IFavorNewsView view = viewRef.get();
        if (view != null) {
            view.exitEditMode();
            view.showFavorList(favorList);
        }
    }

    /**
     * After this, pending callbacks find a null view and return without acting; the presenter
     * should not be reused with a view.
     */
    public void detachView() {
        viewRef.clear();
        HttpUtils.cancelRequests(this);
    }
}
