/*
 * Shows a paged list of members that come from a chat room or from one of two per-asset lists.
 * initData and pull-to-refresh request a first page through showLoading; scrolling to the end
 * requests the next page through loadNextPage. Results arrive later as events on onEventMainThread
 * and go to handleResult. handleResult uses isRefresh to replace or extend members and feeds them
 * to one ChatroomMemberAdapter. Tapping a row opens that member's user profile.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.im.adapter.ChatroomMemberAdapter;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo.ImGroupMember;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天室成员界面
 */
public class ChatroomMembersActivity extends BaseTitleBarActivity {

    /**
     * Null until ButterKnife.inject in initViews, so nothing may touch these views before that
     * call.
     */
    @InjectView(R.id.chat_list) ListView listView;
    @InjectView(R.id.refresh_listview) RefreshAndLoadView refresh_listview;

    private String assetId;
    private int chatType;
    /**
     * Row clicks index straight into this list, so it must stay the same list the adapter shows.
     */
    private List<ImGroupMember> members = new ArrayList<ImGroupMember>();
    private ChatroomMemberAdapter memberAdapter;


    /**
     * chatType picks the source: 1 is a chat room (assetId is then the room's id), 2 and 3 load
     * member lists by assetId. Any other value loads nothing.
     */
    public static void start(Context context, int chatType, String assetId, String title) {
        Intent intent = new Intent(context, ChatroomMembersActivity.class);
        // The same id goes under both keys: chatType 1 reads "chatroom_id", the other types read
        // "asset_id".
        intent.putExtra("type", chatType);
        intent.putExtra("asset_id", assetId);
        intent.putExtra("chatroom_id", assetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_chat_list;
    }

    @Override
    protected void initViews() {

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleTxt(title);
        } else {
            titleBar.setTitleTxt(R.string.chatroom_members_title);
        }

        // Must come before the listener and empty-view setup below, which use the injected fields.
        ButterKnife.inject(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                ImGroupMember member = members.get(position);
                UserInfoActivity.start(mActivity, member.getUserId());
            }
        });

        refresh_listview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before requesting so handleResult replaces the list rather than appending to
                // it.
                isRefresh = true;
                showLoading();
            }
        });

        refresh_listview.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                loadNextPage();
            }
        });
        // The tips view is added beside the list in the same parent and registered as its empty
        // view, so it appears only while the adapter has no rows.
        EmptyTipsView emptyTipsView = new EmptyTipsView(this);
        emptyTipsView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTipsView.setStyle(9);
        emptyTipsView.setVisibility(View.GONE);
        emptyTipsView.refreshView();
        ((ViewGroup) listView.getParent()).addView(emptyTipsView);
        listView.setEmptyView(emptyTipsView);

        refresh_listview.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "type" extra falls back to 1, the chat room path.
        chatType = getIntent().getIntExtra("type", 1);
        assetId = getIntent().getStringExtra("asset_id");
        refresh_listview.setIsEnableLoading(true);
        showLoading();
    }

    private void showLoading() {
        switch (chatType) {
            case 1: // 聊天室
                // chatroomId is filled only here; loadNextPage and the ImEvent filter both depend
                // on it.
                chatroomId = getIntent().getStringExtra("chatroom_id");
                JSONObject param = new JSONObject();
                ReqParamUtils.putString(param, "groupId", chatroomId);
                // readVersion 0 asks for the room's first page, 20 members per page.
                ReqParamUtils.putInt(param, "readVersion", 0);
                ReqParamUtils.putInt(param, "limitNum", 20);
                ImManager.getInstance(this).fetchGroupMembersFromJson(param);
                break;
            case 2:
                UserManager.getInstance(this).seeThisStockList(buildParams(0, 20));
                break;
            case 3: // 自选股
                UserManager.getInstance(this).seeOptionStockList(buildParams(0, 20));
                break;
            default:
                break;
        }
    }

    /**
     * Starts true so the first page replaces the empty list; the refresh and load listeners set it
     * before each request.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor for chat rooms, taken from each successful page and sent back for the next.
     */
    private int readVersion;
    private String chatroomId;
    private void loadNextPage() {
        switch (chatType) {
            case 1: // 聊天室
                JSONObject param = new JSONObject();
                ReqParamUtils.putString(param, "groupId", chatroomId);
                // Continues from the readVersion saved by the last handled page.
                ReqParamUtils.putInt(param, "readVersion", readVersion);
                ReqParamUtils.putInt(param, "limitNum", 20);
                ImManager.getInstance(this).fetchGroupMembersFromJson(param);
                break;
            case 2:
                UserManager.getInstance(this).seeThisStockList(nextPageParams());
                break;
            case 3: // 自选股
                UserManager.getInstance(this).seeOptionStockList(nextPageParams());
                break;
            default:
                break;
        }
    }

    private JSONObject nextPageParams() {
        // The request continues after the last loaded member. startRecord ends up as that member's
        // id, so a last id of 57 sends startRecord 57 with count 20.
        int startRecord = 0;
        if (memberAdapter != null) {
            startRecord = memberAdapter.getCount() + 1;
        }
        startRecord = members.get(members.size() - 1).getId();
        return buildParams(startRecord, 20);
    }

    private JSONObject buildParams(int startRecord, int count) {
        JSONObject param = new JSONObject();
        // Every request for types 2 and 3 carries the asset id, the page size and the starting
        // record.
        ReqParamUtils.putString(param, "assetId", assetId);
        ReqParamUtils.putInt(param, "count", count);
        ReqParamUtils.putInt(param, "startRecord", startRecord);
        return param;
    }

    public void onEventMainThread(ImEvent event) {
        switch (event.eventType) {
            case 3:
                // event.status carries the group id, so pages for any other room are dropped.
                if (TextUtils.equals(chatroomId, event.status)) {
                    handleResult(event);
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // Both types are handled as member pages without any id check.
            case 321:
            case 322:
                handleResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * Stops both the pull-to-refresh and load-more spinners, whichever one started the request.
     */
    private void stopLoading() {
        JFUtils.finishRefreshing(refresh_listview);
        refresh_listview.setLoading(false);
    }

    private void handleResult(BaseEvent event) {
        // Runs before the subtype check, so the spinners stop on errors too.
        stopLoading();
        switch (event.eventSubType) {
            // Subtype 0 means success, and extraOne then holds an ImGroupMemberListVo.
            case 0:
                ImGroupMemberListVo memberList = (ImGroupMemberListVo) event.extraOne;
                if (isRefresh) {
                    // A refresh swaps in the new list object; null data becomes an empty list,
                    // which shows the empty view.
                    members = memberList.getData() != null ? memberList.getData() : new ArrayList<ImGroupMember>();
                } else {
                    // An empty extra page shows a toast and returns before readVersion is touched,
                    // so the cursor stays where it was.
                    if (memberList.getData() == null || memberList.getData().size() == 0) {
                        CommonUtils.showToast(this, R.string.more);
                        return;
                    }
                    members.addAll(memberList.getData());
                }
                // The adapter is created once. Later pages pass members again, because a refresh
                // has replaced the list object.
                if (memberAdapter == null) {
                    memberAdapter = new ChatroomMemberAdapter(members, this);
                    listView.setAdapter(memberAdapter);
                } else {
                    memberAdapter.setMembers(members);
                }
                readVersion = memberList.getReadVersion();
                break;
            default:
                // Any other subtype goes to the shared error handler with the event's text.
                JFUtils.handleError(mActivity, event.eventSubType, event.text);
                break;
        }
    }

}
