/*
 * Lists a user's integral records, fetched from the server thirty at a time with the last record's
 * id as a cursor. The first request goes out from createLoadingPage and again from onReload, which
 * resets the cursor. Each response is parsed from its data array, each record gets a month label,
 * and the list goes to onRecordsLoaded, which fills the list for the first page and appends later
 * pages. A null or empty result ends paging, and a failure switches the list to its error state.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.adapter.IntegralAdapter;
import com.valbetor.android.valbetor.main.user.vo.IntegralRecords;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment.ListState;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralRecordListFragment extends RefreshStateListFragment {

    private IntegralAdapter adapter;
    /**
     * A value of 0 means the first page. After each page it holds the achieveLogId of that page's
     * last record, which the next request sends as its cursor.
     */
    private int lastLogId;


    @Override
    protected void onReload() {
        lastLogId = 0;
        requestRecords();
    }

    @Override
    protected void initData() {
        setLoadMoreEnabled(true);
        setEnableLoading(false);
        setEmptyText(UIUtil.getString5(R.string.integral_log_list_empty));

        adapter = new IntegralAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        setListState(ListState.LOADING);
    }

    @Override
    protected boolean createLoadingPage() {
        requestRecords();
        return super.createLoadingPage();
    }

    private void requestRecords(){
        final JSONObject data = new JSONObject();
        ReqParamUtils.putInt(data, "count", 30);
        // With no cursor yet, the field is left out, so a first-page request carries only count.
        if(lastLogId>0){
            ReqParamUtils.putInt(data, "achieveLogId", lastLogId);
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(data);
        HttpUtils.request(baseActivity, APIConfig.buildFundUrl("/snjob_api/find_sn_achieve_log"), params, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    handleNoMoreData();
                    return;
                }
                JSONArray array = response.optJSONArray("data");
                // A missing data array yields a null list, which is handled below the same way as
                // an empty one.
                List<IntegralRecords> list = array == null ? null : new Gson().fromJson(array.toString(), new TypeToken<List<IntegralRecords>>() {
                }.getType());

                if (list == null || list.size() == 0) {
                    handleNoMoreData();
                    return;
                }
                for (IntegralRecords vo : list) {
                    // Formats createTime with a year-and-month pattern whose separators are
                    // Chinese characters, giving each record a month label.
                    vo.monthTime = CommonUtils.formatDate(vo.createTime, "yyyy年MM月");
                }

                onRecordsLoaded(list);
                // This must stay after onRecordsLoaded. That method reads lastLogId to tell the
                // first page from later ones, so moving this line above it would send page one
                // down the append path and leave the refresh spinner running.
                lastLogId = list.get(list.size() - 1).achieveLogId;
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject error) {
                onRequestError(errorNo, strMsg);
            }
        }, this);

    }


    /**
     * A positive cursor means earlier pages are already shown, so only the load-more spinner stops
     * and a toast says there is nothing more. On the first page the list switches to its empty
     * state instead.
     */
    public void handleNoMoreData() {
        if (lastLogId > 0) {
            refreshAndLoadView.setLoading(false);
            CommonUtils.showToast(baseActivity, R.string.bill_list_no_more);
        } else {
            setListState(ListState.EMPTY);
        }
    }

    public void onRecordsLoaded(List<IntegralRecords> records) {

        if (lastLogId > 0) {
            refreshAndLoadView.setLoading(false);
            adapter.appendItems(records);
        } else {
            refreshAndLoadView.setRefreshing(false);
            setListState(ListState.SUCCESS);
            adapter.addItems(records);
        }
    }

    public void onRequestError(int code, String msg) {
        setListState(ListState.ERROR);
        JFUtils.handleError(baseActivity, code, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests issued with this fragment as their tag, so no callback touches the
        // list after its view is gone.
        HttpUtils.cancelRequests(this);
    }

}
