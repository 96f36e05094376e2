/*
 * Shows the chat rooms available to the signed-in IM member and keeps a copy of them in the local
 * ImGroup table. initData shows a wait dialog and requests the list from the server, and
 * pull-to-refresh sends the same request again. A successful response with at least one room
 * replaces every stored ImGroup row and either creates the adapter or hands it the new rooms.
 * Incoming IM messages and each onResume only reset and redraw the current adapter without
 * refetching. The message listener is added in onCreate and removed in onDestroy under the same
 * IM-availability check, so the two calls stay paired.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.ImGroupDao;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.im.vo.ChatRoomInfoVo;
import com.valbetor.android.valbetor.main.user.adapter.ChatRoomAdapter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomActivity extends BaseTitleBarActivity {

    private ListView chatListView;
    private List<ChatRoomInfoVo> chatRoomList;
    private RefreshAndLoadView refreshAndLoadView;
    private ChatRoomAdapter chatRoomAdapter;

    /**
     * Each incoming batch of messages only triggers a redraw, posted with runOnUiThread so the
     * adapter is touched on the main thread whichever thread delivers the messages.
     */
    private ImEventListener imEventListener = new ImEventListener() {

        @Override
        public boolean handleMessages(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showLoading();
                }
            });
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!JFUtils.isImUnavailable(mActivity)) {
            HXSDKHelper.getInstance().addImEventListener(imEventListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!JFUtils.isImUnavailable(mActivity)) {
            HXSDKHelper.getInstance().removeImEventListener(imEventListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
    }

    /**
     * Despite its name this loads nothing: it resets and redraws the existing adapter. It returns
     * early once the activity is finishing, so a late message callback leaves a closing screen
     * alone. Before the first successful response the adapter is still null and nothing happens.
     */
    private void showLoading() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (null != chatRoomAdapter) {
            chatRoomAdapter.resetKind();
            chatRoomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_chat_list;
    }

    @Override
    protected void initViews() {
        chatListView = (ListView) findViewById(R.id.chat_list);
        refreshAndLoadView = (RefreshAndLoadView) findViewById(R.id.refresh_listview);

        titleBar.setTitleTxt(R.string.chatroom);
        refreshAndLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestChatRoomList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The wait dialog is dismissed in both onSuccess and onFailure of the request below.
        showWaitDialog();
        requestChatRoomList();
    }

    /**
     * 请求聊天室分组
     */
    private void requestChatRoomList() {
        JSONObject info = new JSONObject();
        // A failure while building the body, including reading the IM id, is only printed; the
        // request is still sent with whatever fields were put before the failure.
        try {
            info.put("groupType", "1");
            info.put("memberId", mApplication.getMyInfo().getImId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = APIConfig.buildAccountUrl("/im_api/get_chatroom_list");
        HttpUtils.request(this, url, ReqParamUtils.buildRequestWithDefaultId(info), new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                JFUtils.stopRefreshing(refreshAndLoadView);
                // optString gives "" when the key is absent, and Gson yields null for empty input.
                // That case, and an empty "[]" array, both fail the size check below, so the
                // stored groups and the list on screen stay as they were.
                String chat_room_list = response.optString("chatRoomList");
                chatRoomList = GsonManager.getGson().fromJson(chat_room_list, new TypeToken<List<ChatRoomInfoVo>>() {
                }.getType());
                if (chatRoomList != null && chatRoomList.size() >= 1) {
                    List<ImGroup> groups = new ArrayList<ImGroup>();
                    ImGroupDao in = PrivateDBHelper.getInstance(mApplication).getImGroupDao();
                    for (ChatRoomInfoVo vo : chatRoomList) {
                        ImGroup group = new ImGroup();
                        group.setIcon(vo.getIcon());
                        group.setGroupName(vo.getGroupName());
                        group.setGroupId(vo.getGroupId());
                        group.setIsNodisturbing(vo.getIsNodisturbing());
                        group.setMemberCount(JFUtils.parseInt(vo.getMemberCount()));
                        // Owner id and charge flag are stored blank; only the numeric owner user
                        // id comes from the response.
                        group.setOwnerId("");
                        group.setOwnerUserId(JFUtils.parseLong(vo.getOwnerId()));
                        group.setIsCharge("");
                        groups.add(group);
                    }
                    // Deleting everything before inserting keeps the table equal to the latest
                    // server list, so rooms missing from the response disappear locally.
                    in.deleteAll();
                    in.insertOrReplaceInTx(groups);
                    // The adapter is created lazily on the first non-empty response and reused
                    // afterwards.
                    if (chatRoomAdapter == null) {
                        chatRoomAdapter = new ChatRoomAdapter(chatRoomList, ChatRoomActivity.this);
                        chatListView.setAdapter(chatRoomAdapter);
                    } else {
                        chatRoomAdapter.setChatRooms(chatRoomList);
                    }
                }
            }

            @Override
            public void onFailure(int error_code, String msg, JSONObject response) {
                dismissWaitDialog();
                JFUtils.stopRefreshing(refreshAndLoadView);
                JFUtils.handleErrorCode(ChatRoomActivity.this, error_code, msg);
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
