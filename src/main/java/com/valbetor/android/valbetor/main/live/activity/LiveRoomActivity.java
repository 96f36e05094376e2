/*
 * Shows the list of live rooms fetched from the server, reloading it on every resume and on
 * pull-to-refresh.
 */
package com.valbetor.android.valbetor.main.live.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.live.adapter.LiveRoomAdapter;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

import org.json.JSONObject;

public class LiveRoomActivity extends BaseNaviBarActivity {

    private ListView listView;
    private LiveRoomAdapter adapter;

    private RefreshAndLoadView refreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_list;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.live_list);
        refreshView = (RefreshAndLoadView) findViewById(R.id.refresh_listview);

        headNaviBar.setTvCenterText(R.string.live_room_title);

        // Pull-to-refresh reruns the same request that onResume sends.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRoomList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRoomList();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }

    /**
     * load room list
     */
    private void loadRoomList() {
        // Sends an empty object wrapped by buildRequestWithDefaultId; the reply carries the rooms
        // as a JSON string under liveRoomVOList.
        JSONObject req = new JSONObject();

        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/get_liveRoom_list"),
                ReqParamUtils.buildRequestWithDefaultId(req),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        // The refresh indicator is stopped on both the success and failure paths.
                        JFUtils.finishRefresh(refreshView);

                        List<LiveRoomInfoVO> rooms = GsonManager.getGson().fromJson(
                                response.optString("liveRoomVOList"), new TypeToken<List<LiveRoomInfoVO>>() {}.getType());

                        // The adapter is created on the first successful load and reused
                        // afterwards, with setRooms swapping in each newer list.
                        if (adapter == null) {
                            adapter = new LiveRoomAdapter(rooms, LiveRoomActivity.this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setRooms(rooms);
                        }

                    }

                    @Override
                    public void onFailure(int status, String msg, JSONObject response) {
                        JFUtils.finishRefresh(refreshView);
                        // Stops the spinner, then reports the request error with its status and
                        // message.
                        JFUtils.showRequestError(LiveRoomActivity.this, status, msg);
                    }
                }
        );
    }
}
