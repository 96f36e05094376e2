/*
 * Lists the chat rooms fetched from the IM server for the current member and mirrors them into the
 * local ImGroup table. initData shows a progress dialog and starts the first fetch, and
 * pull-to-refresh repeats it. A successful, non-empty reply replaces the whole ImGroup table and
 * either creates the list adapter or hands it the new list. Incoming IM events for non-guest
 * users, and each onResume, only redraw the existing adapter without fetching again.
 */
package com.valbetor.chat.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.adapter.ChatRoomAdapter;
import com.valbetor.chat.ivew.ImEventListener;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.vo.ChatRoomInfoVo;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/find/ChatRoomActivity")
public class ChatRoomActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener {
    private List<ChatRoomInfoVo> chatRoomInfoList;
    private ChatRoomAdapter chatroomAdapter;
    private ListView mLv;
    private JFRefreshLayout refreshAndLoadView;

    /**
     * The work is wrapped in runOnUiThread, so the adapter is always touched on the UI thread
     * whatever thread delivers the event.
     */
    private ImEventListener mEventListener = new ImEventListener() {
        @Override
        public boolean onEvent(List<EMMessage> event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateList();
                }
            });
            return false;
        }
    };

    private void fetchChatRoomsInfo() {
        JSONObject sendData = new JSONObject();
        // A failure here is only logged, and the request is still sent with whatever fields were
        // added before it.
        try {
            sendData.put("groupType", "1");
            sendData.put("memberId", UserInfoManager.getUserInfo(this).getImId());
            sendData.put("sessionId", UserInfoManager.getSessionId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpServer.getInstance().post(APIConfig.getImApiUrl("/im_api/get_chatroom_list"), ReqParamUtils.getReqParam(sendData), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Both callbacks close the progress dialog and stop the refresh spinner, so the
                // first load and pull-to-refresh end the same way on success or error.
                cancelProgressDialog();
                refreshAndLoadView.finishRefresh();
                ToastUtil.showToast(ChatRoomActivity.this, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                cancelProgressDialog();
                refreshAndLoadView.finishRefresh();
                try {
                    JSONObject result = new JSONObject(response);
                    // A non-zero code, a missing result object or a JSON error leaves the table
                    // and the adapter as they were.
                    if (result.optInt("code") == 0) {
                        JSONObject resultData = result.optJSONObject("result");
                        if (resultData != null) {
                            chatRoomInfoList = GsonManager.getInstance().fromJson(resultData.optString("chatRoomList"), new TypeToken<List<ChatRoomInfoVo>>() {}.getType());
                            // An empty or missing chatRoomList returns before the table is
                            // touched, so the previous rooms stay on disk and on screen.
                            if (chatRoomInfoList == null || chatRoomInfoList.size() < 1) {
                                return;
                            }
                            ImGroup imGroup;
                            List<ImGroup> imGroups = new ArrayList<>();
                            AbstractDao<ImGroup, String> imGroupDao =
                                    DBManager.getInstance(mApplication).getImGroupDao();
                            for (ChatRoomInfoVo info : chatRoomInfoList) {
                                imGroup = new ImGroup();
                                imGroup.setIcon(info.getIcon());
                                imGroup.setGroupName(info.getGroupName());
                                imGroup.setGroupId(info.getGroupId());
                                imGroup.setIsNodisturbing(info.getIsNodisturbing());
                                // The member count and the owner id are converted from the view
                                // object's values through JFUtils before they are stored.
                                imGroup.setMemberCount(JFUtils.parseInt(info.getMemberCount()));
                                imGroup.setOwnerId("");
                                imGroup.setOwnerUserId(JFUtils.parseLong(info.getOwnerId()));
                                imGroup.setIsCharge("");
                                imGroups.add(imGroup);
                            }

                            // The table is cleared first so rooms missing from the reply
                            // disappear. insertOrReplaceInTx then writes all the new rows in one
                            // transaction, replacing any row with the same key.
                            imGroupDao.deleteAll();
                            imGroupDao.insertOrReplaceInTx(imGroups);

                            // The adapter is created on the first non-empty reply; later refreshes
                            // only pass in the new list.
                            if (chatroomAdapter == null) {
                                chatroomAdapter = new ChatRoomAdapter(chatRoomInfoList, ChatRoomActivity.this);
                                mLv.setAdapter(chatroomAdapter);
                            } else {
                                chatroomAdapter.setChatRoomInfoList(chatRoomInfoList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /*
    * 刷新聊天列表
    */
    private void updateList() {
        // Skipped while the activity is finishing. It does nothing before the first successful
        // fetch, because there is no adapter yet.
        if (!isFinishing()) {
            if (chatroomAdapter != null) {
                chatroomAdapter.clearCurrentSection();
                chatroomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        fetchChatRoomsInfo();

    }

    @Override
    protected void initView() {
        mLv = findViewById(R.id.chat_list);
        refreshAndLoadView = findViewById(R.id.refresh_listview);
        titleBar.setTitleTxt(R.string.find_chatroom);

        refreshAndLoadView.setOnRefreshLoadMoreListener(this);
        refreshAndLoadView.setEnableRefresh(true);
        refreshAndLoadView.setEnableLoadMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guests are not registered, and onDestroy applies the same check before it unregisters.
        if (!UserInfoManager.isGuestNotHandle(this)) {
            HXSDKHelper.getInstance().registerEventListener(mEventListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!UserInfoManager.isGuestNotHandle(this)) {
            HXSDKHelper.getInstance().unregisterEventListener(mEventListener);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetchChatRoomsInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the current adapter; it does not fetch again.
        updateList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_frag_chat_list;
    }
}
