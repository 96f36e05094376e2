/*
 * Shows a chat room's member list in pages of 20, fetched through ImManager. Paging goes by a read
 * version. A refresh asks for version 0 and replaces the list. Load-more sends the version stored
 * from the last successful reply and appends to the list. isPullDown is set by onRefresh and
 * onLoadMore before each call and tells the shared success callback which of the two to do.
 */
package com.valbetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.valbetor.main.im.adapter.ChatroomMemberAdapter;
import com.valbetor.chat.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ChatroomMembersActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener {
    /**
     * ASSET_ID and TYPE are intent keys; TYPE_CHATROOM, value 1, is also the default type read in
     * initData.
     */
    public static final String ASSET_ID = "asset_id";
    public static final String TYPE = "type";
    public static final int TYPE_CHATROOM = 1;
    public static final int TYPE_STOCK_SEE = 2;
    public static final int TYPE_STOCK_CHOOSE = 3;

    private ListView listView;
    private JFRefreshLayout refresh_listview;
    private int type;
    private String assetID;
    private String chatroomId;
    /**
     * Cursor for the next load-more. It starts at 0 and changes only when a successful reply
     * reaches the end of the callback.
     */
    private int readVersion;
    private List<ImGroupMemberListVo.ImGroupMember> mData = new ArrayList<>();
    private ChatroomMemberAdapter chatroomMemberAdapter;

    /**
     * True for a refresh and false for load-more. It is read when the reply arrives, not when the
     * request is sent.
     */
    private boolean isPullDown = true;

    private void fetchChatRoomMembers(String groupId, final int readVersion, int limit) {
        ImManager.getInstance(this).fetchChatRoomMembers(this, groupId, readVersion, limit,
                new HttpResponseListener<ImGroupMemberListVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        // Errors only stop the spinners; the list and the read version stay as
                        // they were.
                        refresh_listview.finishRefresh();
                        refresh_listview.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(ImGroupMemberListVo imGroupMemberListVo) {
                        refresh_listview.finishRefresh();
                        refresh_listview.finishLoadMore();
                        if (imGroupMemberListVo == null) {
                            return;
                        }
                        if (isPullDown) {//下拉刷新
                            // On refresh the list object is replaced by the reply's list, or by an
                            // empty one, and that new reference is what the adapter receives.
                            mData = imGroupMemberListVo.getData() != null ? imGroupMemberListVo.getData() : new ArrayList<ImGroupMemberListVo.ImGroupMember>();
                        } else {//加载更多
                            if (imGroupMemberListVo.getData() != null && imGroupMemberListVo.getData().size() != 0) {
                                mData.addAll(imGroupMemberListVo.getData());
                            } else {
                                ToastUtil.showToast(ChatroomMembersActivity.this, R.string.find_no_more);
                                return;
                            }
                        }
                        if (chatroomMemberAdapter == null) {
                            chatroomMemberAdapter = new ChatroomMemberAdapter(mData, ChatroomMembersActivity.this);
                            listView.setAdapter(chatroomMemberAdapter);
                        } else {
                            chatroomMemberAdapter.setMembers(mData);
                        }
                        // Qualified with the activity because the readVersion parameter hides the
                        // field. Storing the reply's version makes the next load-more continue
                        // from this page.
                        ChatroomMembersActivity.this.readVersion = imGroupMemberListVo.getReadVersion();
                    }
                });
    }

    private void loadData() {
        fetchChatRoomMembers(chatroomId, readVersion, 20);
    }

    private void refreshData() {
        // chatroom_id is read from the intent again on every refresh.
        chatroomId = getIntent().getStringExtra("chatroom_id");
        // Version 0 asks for the first page, so a refresh always sends (id, 0, 20), whatever
        // version load-more had reached.
        fetchChatRoomMembers(chatroomId, 0, 20);
    }

    public static void start(Context context, int type, String assetID, String chatroomTitle) {
        Intent intent = new Intent(context, ChatroomMembersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("asset_id", assetID);
        // The same asset id is stored as chatroom_id, which refreshData reads as the room to
        // fetch.
        intent.putExtra("chatroom_id", assetID);
        intent.putExtra("title", chatroomTitle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // type defaults to TYPE_CHATROOM when the intent carries none.
        type = getIntent().getIntExtra("type", 1);
        assetID = getIntent().getStringExtra(ASSET_ID);
        refreshData();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // A null or empty title extra falls back to the default members title.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleTxt(title);
        } else {
            titleBar.setTitleTxt(R.string.chatroom_members_title);
        }
        listView = findViewById(R.id.chat_list);
        refresh_listview = findViewById(R.id.refresh_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        refresh_listview.setOnRefreshLoadMoreListener(this);
        refresh_listview.setEnableRefresh(true);
        // Both pull-down and load-more are on, and each one starts a fetch through onRefresh or
        // onLoadMore below.
        refresh_listview.setEnableLoadMore(true);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_frag_chat_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isPullDown = false;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isPullDown = true;
        refreshData();
    }
}
