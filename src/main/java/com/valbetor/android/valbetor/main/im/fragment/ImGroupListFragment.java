/*
 * A fragment that lists the user's IM groups of the ordinary group type, read from the local
 * private database. An option set at creation keeps only the groups the current user owns. The
 * owner filter travels in the arguments bundle and the saved instance state, so it survives
 * recreation. initData fills the adapter from the database and then asks ImManager to fetch the
 * list from the server. The two event handlers reload from the database when a group is quit or
 * when an ImEvent of type 1, subtype 0 arrives, and tapping a row passes the chosen group to the
 * registered OnSelectImGroupListener.
 */
package com.valbetor.android.valbetor.main.im.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.adapter.ImGroupAdapter;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * IM群列表
 *
 */
public class ImGroupListFragment extends BaseFragment {

    /**
     * Created in initData; both event handlers call setItems on it, so they rely on initData
     * having run first.
     */
    private ImGroupAdapter adapter;
    private ListView groupListView;
    private View emptyView;
    private TextView emptyTitleView;

    private boolean filterOwner;    //是否过滤群主不为自己的群

    /**
     * Optional; when it is null, row taps do nothing after the null-group check.
     */
    private OnSelectImGroupListener listener;

    /**
     * The flag is stored under "filter_owner", the same key that onCreate and onSaveInstanceState
     * use.
     */
    public static ImGroupListFragment newInstance(boolean filterOwner) {
        ImGroupListFragment fragment = new ImGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("filter_owner", filterOwner);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is checked before the arguments, so after recreation the value written
        // by onSaveInstanceState wins; with neither bundle the flag keeps its default of false.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            filterOwner = bundle.getBoolean("filter_owner", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("filter_owner", filterOwner);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.frag_im_group_list;
    }

    @Override
    protected void initViews(View v) {
        emptyTitleView = (TextView) v.findViewById(R.id.im_group_list_empty_title);
        groupListView = (ListView) v.findViewById(R.id.im_group_list);
        emptyView = v.findViewById(R.id.im_group_list_empty_view);
        // The ListView shows emptyView by itself whenever the adapter has no rows, including when
        // loadGroups filtered every group out.
        groupListView.setEmptyView(emptyView);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // getGroup may return null for a position, so that case is logged and the tap is
                // dropped rather than passing null to a listener declared @NonNull.
                ImGroup item = adapter.getGroup(i);
                if (item == null) {
                    Logger.warn("ImGroupListFragment", "group is null for position: " + i);
                    return;
                }

                if (listener != null) {
                    listener.onGroupSelected(item);
                }
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        // The cached rows are shown at once, and the adapter is in place before fetchGroupList
        // starts; both event handlers call adapter.setItems.
        List<ImGroup> groups = loadGroups();
        adapter = new ImGroupAdapter(baseActivity, groups);
        groupListView.setAdapter(adapter);
        // User type 2 keeps the empty title from the layout; every other user type gets
        // im_group_list_empty_title.
        if (application.getMyInfo().getuType() != 2) {
            emptyTitleView.setText(R.string.im_group_list_empty_title);
        }
        //从服务器获取群组列表信息
        ImManager.getInstance(baseActivity).fetchGroupList();
    }

    public void setOnSelectImGroupListener(OnSelectImGroupListener l) {
        this.listener = l;
    }

    /**
     * Reloads the whole list from the database instead of removing the one group, so the owner
     * filter is applied again too.
     */
    public void onEventMainThread(QuitImGroupEvent event) {
        Logger.info("ImGroupListFragment", "Quit group " + event.getGroupId() + ", refresh group list");
        List<ImGroup> groups = loadGroups();
        adapter.setItems(groups);
    }

    public void onEventMainThread(ImEvent event) {
        // Only type 1 with subtype 0 triggers a reload; every other ImEvent is ignored here.
        if (event.eventType == 1) {
            if (event.eventSubType == 0) {
                List<ImGroup> groups = loadGroups();
                adapter.setItems(groups);
            }
        }
    }

    private List<ImGroup> loadGroups() {
        // The clause refers to the table alias T and matches only rows whose GROUP_TYPE equals the
        // value of EGroupType.GROUP.
        String sql = "WHERE T.GROUP_TYPE=" + EGroupType.GROUP.getTypeValue();
        List<ImGroup> groups = PrivateDBHelper.getInstance(baseActivity).getImGroupDao().queryRaw(sql);
        // The filter runs only when it is enabled and the query returned rows; a null or empty
        // result is returned as it is.
        if (filterOwner && groups != null && groups.size() > 0) {
            String imId = application.getMyInfo().getImId();
            List<ImGroup> realGroups = new ArrayList<>(groups.size());
            for (ImGroup group : groups) {
                // TextUtils.equals treats two nulls as equal, so a null own IM id keeps the groups
                // whose owner id is null. Example: owners "a", "b", "a" with own id "a" keep the
                // first and third groups, in their original order.
                if (TextUtils.equals(group.getOwnerId(), imId)) {
                    realGroups.add(group);
                }
            }
            groups = realGroups;
        }
        return groups;
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * Receives the tapped group; the click handler never calls it with null.
     */
    public interface OnSelectImGroupListener {
        void onGroupSelected(@NonNull ImGroup group);
    }

}
