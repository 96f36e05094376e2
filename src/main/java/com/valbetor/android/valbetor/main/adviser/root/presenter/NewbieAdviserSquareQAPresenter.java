/*
 * Loads a paged list of square Q&A entries for one target user and hands them to a view, replacing
 * the list on refresh and appending to it on load-more. refresh and loadMore both go through
 * loadQa, which posts tarUserId and, when paging, the qId of the last entry already held as
 * moreQId. qaList is the shared state: the success callback replaces or extends it, and both
 * load-more and the failure paths read it to pick the cursor or to choose between showRefreshing
 * and hideRefreshing. detachView nulls the view and cancels requests tagged with this presenter;
 * every callback step sits behind a view check, so a response that still arrives afterwards
 * changes nothing.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieAdviserSquareQA;
import com.valbetor.android.valbetor.main.adviser.root.view.INewbieAdviserSquareQAView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewbieAdviserSquareQAPresenter {
    private Context context;

    private long userId;

    private INewbieAdviserSquareQAView view;

    /**
     * Entries received so far. It is null before the first success, and again after a refresh
     * whose response had no qa array, because a refresh assigns the parsed result as is.
     */
    private List<NewbieAdviserSquareQA> qaList;

    public NewbieAdviserSquareQAPresenter(@NonNull Context context, long userId, INewbieAdviserSquareQAView view) {
        // The application context is kept rather than the caller's, so this presenter holds no
        // reference to an Activity.
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.view = view;
    }

    public void refresh() {
        loadQa(true);
    }

    public void loadMore() {
        loadQa(false);
    }

    /**
     * isRefresh picks between replacing and appending in the callbacks, and decides whether a
     * paging cursor is sent.
     */
    private void loadQa(final boolean isRefresh) {
        final JSONObject params = new JSONObject();

        // -1 means no cursor, and moreQId is only sent when above zero, so a refresh requests the
        // first page. Example: held entries with qIds 12, 9, 5 make a load-more send moreQId 5.
        long moreQId = -1;
        try {
            if (!isRefresh) {
                if (qaList != null && !qaList.isEmpty()) {
                    moreQId = qaList.get(qaList.size() - 1).qId;
                } else {
                    // A load-more with no entries held still sends a request, but without moreQId,
                    // so it asks for the first page.
                    Logger.warn("NewbieAdviserSquareQAPresenter", "request fetch more data, but current list is empty");
                }
            }
            params.put("tarUserId", userId);
            if (moreQId > 0) {
                params.put("moreQId", moreQId);
            }

            JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);

            String url = APIConfig.buildTradeBackupUrl("/adviser/adviser_square_qa");

            HttpUtils.request(context, url, jsonObject, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A null response or a missing qa array leaves qas null, which the code below
                    // counts as zero entries.
                    JSONArray qAArray = response == null ? null : response.optJSONArray("qa");

                    List<NewbieAdviserSquareQA> qas = null;
                    if (qAArray != null) {
                        qas = GsonManager.getGson().fromJson(qAArray.toString(), new TypeToken<List<NewbieAdviserSquareQA>>() {
                        }.getType());
                    }

                    if (view != null) {
                        int qaSize = qas == null ? 0 : qas.size();
                        if (isRefresh) {
                            // A refresh replaces the list outright, even with null when the
                            // response had no entries.
                            qaList = qas;

                            view.showQAList(qas);
                            view.showLoading();
                            // The refresh control state follows the size of the new page:
                            // showRefreshing when it has entries, hideRefreshing when it is empty
                            // or missing.
                            if (qaSize > 0) {
                                view.showRefreshing();
                            } else {
                                view.hideRefreshing();
                            }

                        } else {
                            // An empty page leaves qaList untouched. When qaList is still null,
                            // the first non-empty page becomes the list itself, and later pages
                            // are appended to it.
                            if (qaSize > 0) {
                                if (qaList == null) {
                                    qaList = qas;
                                } else {
                                    qaList.addAll(qas);
                                }
                            }

                            // showMoreQA receives the page as parsed, which may be null or empty.
                            view.showMoreQA(qas);
                            view.hideLoading();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, JSONObject response) {
                    if (view != null) {
                        if (isRefresh) {
                            view.showLoadError(statusCode, message);
                            view.showLoading();
                            // A failed refresh does not clear qaList, so entries from an earlier
                            // load decide whether refreshing stays shown.
                            if (qaList == null || qaList.size() <= 0) {
                                view.hideRefreshing();
                            } else {
                                view.showRefreshing();
                            }
                        } else {
                            view.showRefreshError(statusCode, message);
                            view.hideLoading();
                        }
                    }
                }
            }, this);
        } catch (JSONException e) {
            // Only params.put can throw here. The error is shown as the offline string with code
            // -1, through the same view calls as a network failure.
            Logger.error("NewbieAdviserSquareQAPresenter", e);

            if (view != null) {
                if (isRefresh) {
                    view.showLoadError(-1, context.getResources().getString(R.string.network_offline));
                    view.showLoading();
                    if (qaList == null || qaList.size() <= 0) {
                        view.hideRefreshing();
                    } else {
                        view.showRefreshing();
                    }
                } else {
                    view.showRefreshError(-1, context.getResources().getString(R.string.network_offline));
                    view.hideLoading();
                }
            }
        }
    }

    /**
     * Call this when the view goes away. Later callbacks find a null view and skip all updates,
     * including changes to qaList.
     */
    public void detachView() {
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
