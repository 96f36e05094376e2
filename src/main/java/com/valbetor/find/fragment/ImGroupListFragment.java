/*
 * Lists the stored group-type chats by name and hands the tapped group to a listener. initView
 * reads the filter flag and wires the list. initData then queries the database and, when
 * filtering, keeps only groups whose owner id matches the current user's IM id. It fills groups
 * and the adapter's names side by side in the same loop, so a row position indexes the matching
 * ImGroup.
 */
package com.valbetor.find.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.dblib.dbgen.ImGroupDao;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored chat groups to pick one from; with filterOwner only the groups the user owns.
 */
public class ImGroupListFragment extends BaseFragment {

    public OnSelectImGroupListener listener;

    /**
     * Set in initView from the arguments, and false when none were passed.
     */
    private boolean filterOwner;
    private ListView groupListView;
    private final List<ImGroup> groups = new ArrayList<>();

    public interface OnSelectImGroupListener{
        void onSelectImGroup(@NonNull ImGroup imGroup);
    }

    public static ImGroupListFragment newInstance(boolean filterOwner) {
        ImGroupListFragment fragment = new ImGroupListFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_owner", filterOwner);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectImGroupListener(OnSelectImGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_im_group_list;
    }

    @Override
    public void initData() {
        List<ImGroup> stored = DBManager.getInstance(getActivity()).getImGroupDao().queryBuilder()
                .where(ImGroupDao.Properties.GroupType.eq(EGroupType.GROUP.getTypeValue())).list();
        // Null when not filtering; in that case the owner check below is skipped entirely.
        String imId = filterOwner ? UserInfoManager.getUserInfo(getActivity()).getImId() : null;
        List<String> names = new ArrayList<>();
        for (ImGroup group : stored) {
            // TextUtils.equals treats two nulls as equal. With filtering on, a group with no owner
            // id matches only if the user's IM id is also null.
            if (!filterOwner || TextUtils.equals(group.getOwnerId(), imId)) {
                groups.add(group);
                names.add(group.getGroupName());
            }
        }
        groupListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void initView(View rootView) {
        Bundle args = getArguments();
        filterOwner = args != null && args.getBoolean("filter_owner", false);
        groupListView = (ListView) rootView.findViewById(R.id.im_group_list);
        groupListView.setEmptyView(rootView.findViewById(R.id.im_group_list_empty_view));
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps when no listener is set or when the position has no matching group.
                if (listener != null && position < groups.size()) {
                    listener.onSelectImGroup(groups.get(position));
                }
            }
        });
    }
}
