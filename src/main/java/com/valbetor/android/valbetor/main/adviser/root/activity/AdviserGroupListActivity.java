package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserGroupListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserGroupListVo;
import com.valbetor.android.valbetor.main.adviser.root.model.GroupPaySuccessEvent;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.im.activity.CreateGroupActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

/**
 * Group list of an adviser
 *
 */
public class AdviserGroupListActivity extends BaseTitleBarActivity {

    private static final String TAG = AdviserGroupListActivity.class.getSimpleName();

    private RefreshAndLoadView refreshView;
    private ListView groupListView;
    private TextView emptyView;

    private AdviserGroupListAdapter adapter;
    private long adviserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_group_list;
    }

    @Override
    protected void initViews() {
        refreshView = (RefreshAndLoadView) findViewById(R.id.im_group_list_refresh);
        groupListView = (ListView) findViewById(R.id.im_group_list);
        emptyView = (TextView) findViewById(R.id.im_group_list_empty_view);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                AdviserGroupListVo.AdviserGroup group = (AdviserGroupListVo.AdviserGroup)parent.getItemAtPosition(position);
                if(group != null) {
                    if ("Y".equals(group.getIsJoined())) {
                        Intent intent = new Intent(parent.getContext(), ChatGroupActivity.class);
                        intent.putExtra("extra_user", group.getGroupId());
                        intent.putExtra("title", group.getGroupName());
                        intent.putExtra("extra_chat_type", 2);
                        intent.putExtra("extra_from", 7);
                        startActivity(intent);
                    }else if("Y".equals(group.getIsCharge())){
                        Intent intent = new Intent(AdviserGroupListActivity.this,AdviserGroupOrderActivity.class);
                        intent.putExtra("group_id",group.getGroupId());
                        startActivity(intent);
                    }
                }
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ImManager.getInstance(AdviserGroupListActivity.this).fetchAdviserGroupList(adviserId);
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        adviserId = getIntent().getLongExtra("adviser_id", 0L);
        if(adviserId == 0L) {
            Logger.error(TAG, "Invalid adviser id");
            finish();
        }else {
            String adviserName = getIntent().getStringExtra("extra_adviser_name");
            if (mApplication.getMyInfo().getUserId() == adviserId) {
                titleBar.setRightBtnIcon(themeManager.resolveThemeAttr(mActivity, R.attr.benben_add_icon));
                titleBar.setTitleTxt(getString(R.string.my_fans_list_title));
            }else{
                emptyView.setText(R.string.empty_adviser_group_list);
                titleBar.setTitleTxt((TextUtils.isEmpty(adviserName) ? "TA" : adviserName)
                        + getString(R.string.title_adviser_group_list));
            }

            AdviserGroupListVo groupListVo = ImManager.getInstance(this).loadAdviserGroupList(this, adviserId);
            if (groupListVo != null) {
                adapter = new AdviserGroupListAdapter(this, groupListVo.getData());
            } else {
                adapter = new AdviserGroupListAdapter(this, null);
            }
            groupListView.setAdapter(adapter);
            refreshView.autoRefresh();
        }
    }

    @Override
    protected void onRightTextClick() {
        if(mApplication.getMyInfo().getUserId() == adviserId) {
            startActivityForResult(new Intent(this, CreateGroupActivity.class),
                    90);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 90 && resultCode == Activity.RESULT_OK) {
            Logger.debug(TAG, "create group succeed");
            ImManager.getInstance(this).fetchAdviserGroupList(adviserId);
        }
    }

    @Override
    public void updateTheme() {

    }

    /** Event of adviser group list received */
    public void onEventMainThread(ImEvent event) {
        if(event.eventType == 15) {
            if(TextUtils.equals(event.status, "" + adviserId)) {
                refreshView.setRefreshing(false);
                if (event.eventSubType == 0) {
                    List<AdviserGroupListVo.AdviserGroup> groupList = null;
                    if (event.extraOne != null && event.extraOne instanceof AdviserGroupListVo) {
                        AdviserGroupListVo groupListVo = (AdviserGroupListVo) event.extraOne;
                        groupList = groupListVo.getData();
                        ImManager.getInstance(this).saveAdviserGroupList(this, adviserId, groupListVo);
                    }else {
                        ImManager.getInstance(this).saveAdviserGroupList(this, adviserId, null);
                    }
                    if (adapter == null) {
                        adapter = new AdviserGroupListAdapter(this, groupList);
                        groupListView.setAdapter(adapter);
                    }else {
                        adapter.setItems(groupList);
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }

                // 显示为空提示
                int size = (adapter != null ? adapter.getCount() : 0);
                emptyView.setVisibility(size > 0 ? View.GONE :
                        View.VISIBLE);
            }
        }
    }

    /** Group payment succeeded */
    public void onEventMainThread(GroupPaySuccessEvent event){
        ImManager.getInstance(this).fetchAdviserGroupList(adviserId);
        ImManager.getInstance(this).fetchGroupList();
    }

    public void onEventMainThread(QuitImGroupEvent event){
        ImManager.getInstance(this).fetchAdviserGroupList(adviserId);
    }
}
