/*
 * Reuses the list screen, paging tips and cursor handling of BestViewPointFragment, but fetches
 * pages through fetchMyViewPointList and passes both startId and endId. Only refreshList and
 * loadMore are overridden. The parent's refresh and load listeners and its autoRefresh calls
 * therefore land here. Each response still goes back through the parent's showRefreshedList or
 * appendList, which advance the cursors.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

public class AdviserBestViewPointFragment extends BestViewPointFragment {

    @Override
    protected void refreshList() {
        refreshAndLoadView.setIsEnableLoading(true);
        // Resetting both cursors to -1 asks for the first page. After each non-empty page, the
        // parent moves both to the last item's id.
        startId = -1;
        endId = -1;
        presenter.fetchMyViewPointList(startId, endId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshAndLoadView.setRefreshing(false);
                try {
                    Gson gson = GsonManager.getGson();
                    // optString returns an empty string when "data" is absent, and Gson turns that
                    // into a null list, which showRefreshedList shows as the empty tip. Malformed
                    // JSON throws instead and lands in the catch.
                    String dataStr = response.optString("data");
                    List<BestViewPoint> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    showRefreshedList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorTip(7);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshAndLoadView.setRefreshing(false);
                showErrorTip(7);
            }
        });
    }

    @Override
    protected void loadMore() {
        // Sends the cursors left by the last non-empty page. An empty page leaves them unchanged.
        presenter.fetchMyViewPointList(startId, endId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshAndLoadView.setLoading(false);
                try {
                    Gson gson = GsonManager.getGson();
                    String dataStr = response.optString("data");
                    List<BestViewPoint> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    appendList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshAndLoadView.setLoading(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshAndLoadView.setLoading(false);
            }
        });
    }
}
