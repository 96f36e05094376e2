/*
 * Lists the recorded live videos for an owner whose id is passed as the "ownerId" extra.
 * onContentReady sets the title, takes the icon of the first local IM group owned by the current
 * user, then runs LoadVideoTask. requestVideos posts the owner id to get_liveVid_list and returns
 * a list that gains entries only inside the success callback, where each LiveVidVO becomes a
 * VideoEntity and a new adapter is installed. The videos field keeps that returned list, and item
 * clicks index into it to open JFPlayerActivity for the chosen video id.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telmebex.apihelper.bean.VideoEntity;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.live.adapter.VideosAllAdapter;
import com.valbetor.android.valbetor.main.live.vo.LiveVidVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BacklistActivity extends BaseNaviBarActivity {
    private static final String logTag = BacklistActivity.class.getSimpleName();

    private View rootView5;
    private ListView videoList;
    private RefreshAndLoadView refreshView;
    private VideosAllAdapter adapter;
    /**
     * Holds the list object returned by requestVideos in LoadVideoTask. The reload in
     * onActivityResult hands a fresh list to the adapter but does not update this field.
     */
    private List<VideoEntity> videos;
    /**
     * Stays null when the current user owns no local group. It is passed to every adapter built
     * here.
     */
    private String ownerIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.backlist;
    }

    @Override
    protected void initViews() {
        findViews();
        setListeners();

    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(getString(R.string.live_back_list_my));

        // The ? is bound to the user's IM id as a string. No group type is filtered, so the first
        // owned group of any type supplies the icon.
        String where = "WHERE T.OWNER_ID=?";
        List<ImGroup> groups = PrivateDBHelper.getInstance(mApplication).getImGroupDao().queryRaw(where,
                String.valueOf(JFApplication.getApplication().getMyInfo().getImId()));

        if (groups != null && groups.size() > 0) {
            ownerIcon = groups.get(0).getIcon();
        }

        new LoadVideoTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reloads. replaceVideos gets the list from a new request, and the
        // call is skipped while no adapter exists yet.
        switch (requestCode) {
            case 1:
                if (adapter != null) {
                    adapter.replaceVideos(requestVideos(),ownerIcon);
                }
                break;

            default:
                break;
        }

    }

    private void findViews() {
        videoList = (ListView) findViewById(R.id.video_list);
        rootView5 = findViewById(R.id.root_backlist);
    }

    private void setListeners() {
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the row position from the end of the list: with 5 videos, row 0 reads index
                // 4 and row 4 reads index 0.
                int reversedPosition = videos.size() - position - 1;
                VideoEntity video = videos.get(reversedPosition);
                openPlayer(video);
            }
        });
    }

    private void openPlayer(VideoEntity video) {
        Intent intent = new Intent(getApplicationContext(), JFPlayerActivity.class);
        intent.putExtra("extra_video_id", video.getVid());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the list again, since onPreExecute hid it before loading.
     */
    private void showVideos(List<VideoEntity> videoEntityList) {
        adapter = new VideosAllAdapter(this, videoEntityList,ownerIcon);
        videoList.setAdapter(adapter);
        videoList.setVisibility(View.VISIBLE);
    }
    private List<VideoEntity> requestVideos() {
        // Declared final so the callback can add to it. The caller gets this same object back,
        // whether or not it has been filled yet.
        final List<VideoEntity> videoEntities = new ArrayList<>();

        // Read from the intent, not from the signed-in user used for the icon query. If the extra
        // is missing, put with a null value drops the key, so no ownerId is sent.
        String ownerId = getIntent().getStringExtra("ownerId");
        JSONObject json = new JSONObject();
        try {
            json.put("ownerId", ownerId);
        }catch (Exception e){
            e.printStackTrace();
        }
        JSONObject param = ReqParamUtils.buildRequest(json);

        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/get_liveVid_list"), param, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JFUtils.finishRefresh(refreshView);
                List<LiveVidVO> vidVOList = GsonManager.getGson().fromJson(jsonObject
                        .optString("liveVidVOList"), new TypeToken<List<LiveVidVO>>() {
                }.getType());
                // A null or empty response leaves videoEntities empty, and the empty adapter below
                // still replaces the current one.
                if (null != vidVOList && vidVOList.size() > 0) {
                    for (LiveVidVO vidVO : vidVOList) {
                        VideoEntity entity = new VideoEntity();
                        entity.setNickname(vidVO.getNickName());
                        entity.setTitle(vidVO.getTitle());
                        entity.setVid(vidVO.getVid());
                        entity.setLive_start_time(vidVO.getStartTime());
                        videoEntities.add(entity);
                    }
                }
                // The callback installs its own adapter over the filled list, so results appear
                // even if showVideos had already shown the list while it was empty.
                adapter = new VideosAllAdapter(BacklistActivity.this, videoEntities, ownerIcon);
                videoList.setAdapter(adapter);
            }

            @Override
            public void onFailure(int i, String s, JSONObject jsonObject) {
                JFUtils.finishRefresh(refreshView);
                JFUtils.showError(BacklistActivity.this, i, s);
            }

        });
        return videoEntities;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // rootView5 is assigned in findViews, which initViews calls.
        int bgColor = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        rootView5.setBackgroundColor(bgColor);
    }

    /**
     * Hides the list, calls requestVideos off the main thread, then calls showVideos with the
     * videos field, which is the same object the success callback fills.
     */
    private class LoadVideoTask extends AsyncTask<Void, Void, List<VideoEntity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            videoList.setVisibility(View.GONE);
        }

        @Override
        protected List<VideoEntity> doInBackground(Void... params) {
            // Stored in the field so item clicks read from the list the callback fills.
            videos = requestVideos();
            return videos;
        }

        @Override
        protected void onPostExecute(List<VideoEntity> videoEntityList) {
            super.onPostExecute(videoEntityList);
            showVideos(videos);
        }
    }
}
