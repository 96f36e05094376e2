package com.valbetor.find.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.find.R;
import com.valbetor.find.adapter.UserFriendAdapter;
import com.valbetor.find.db.UserFriendsDBHelper;

/**
 * The stored friends as a list to pick from. Mode 1 picks one friend (OnSelectFriendListener),
 * mode 2 checks several (OnMultiSelectListener). With containGroup a first row opens the group
 * list, whose pick reaches OnSelectFriendListener.onSelectImGroup.
 */
public class FriendListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private int mode;
    private boolean showSearch;
    private boolean containGroup;
    private boolean filterGroupOwner;

    private EditText searchEdit;
    private ListView listView;
    private View groupHeader;
    private UserFriendAdapter adapter;
    private OnSelectFriendListener selectFriendListener;
    private OnMultiSelectListener multiSelectListener;

    public interface OnSelectFriendListener {
        void onSelectFriend(@NonNull UserFriends friend);

        void onSelectImGroup(@NonNull ImGroup imGroup);
    }

    public interface OnMultiSelectListener {
        void onSelect(UserFriends friend);

        void onUnSelect(UserFriends friend);
    }

    public static FriendListFragment newInstance(int mode, boolean showSearch, boolean containGroup, boolean filterGroupOwner) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putBoolean("show_search", showSearch);
        args.putBoolean("contain_group", containGroup);
        args.putBoolean("filter_group_owner", filterGroupOwner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt("mode", 1);
            showSearch = args.getBoolean("show_search", false);
            containGroup = args.getBoolean("contain_group", false);
            filterGroupOwner = args.getBoolean("filter_group_owner", false);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.find_frag_friend_list;
    }

    @Override
    protected void initView(View view) {
        searchEdit = (EditText) view.findViewById(R.id.find_friend_list_search_edit);
        listView = (ListView) view.findViewById(R.id.find_friend_list);
        // The host may type into the search field while it is hidden (its own search bar forwards
        // the text here), so the field always filters.
        searchEdit.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        if (containGroup) {
            groupHeader = getLayoutInflater().inflate(R.layout.find_friend_list_group_header, listView, false);
            ((TextView) groupHeader.findViewById(R.id.find_friend_list_group_title)).setText(R.string.find_friend_list_groups);
            listView.addHeaderView(groupHeader, null, true);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new UserFriendAdapter(getActivity(), UserFriendsDBHelper.getUserFriends(getActivity()));
        adapter.showCheck(mode == 2);
        adapter.setMultiSelectListener(new UserFriendAdapter.OnMultiSelectListener() {
            @Override
            public void onItemChecked(UserFriends item) {
                if (multiSelectListener != null) {
                    multiSelectListener.onSelect(item);
                }
            }

            @Override
            public void onItemUnchecked(UserFriends item) {
                if (multiSelectListener != null) {
                    multiSelectListener.onUnSelect(item);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    /**
     * Checks or unchecks a friend's row, as when the host removes the friend's avatar.
     */
    public void setChecked(long userId, boolean checked) {
        if (adapter != null) {
            adapter.setChecked(userId, checked);
        }
    }

    public void setOnSelectFriendListener(OnSelectFriendListener listener) {
        selectFriendListener = listener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (groupHeader != null && view == groupHeader) {
            ImGroupListFragment fragment = ImGroupListFragment.newInstance(filterGroupOwner);
            fragment.setOnSelectImGroupListener(new ImGroupListFragment.OnSelectImGroupListener() {
                @Override
                public void onSelectImGroup(@NonNull ImGroup imGroup) {
                    if (selectFriendListener != null) {
                        selectFriendListener.onSelectImGroup(imGroup);
                    }
                }
            });
            getChildFragmentManager().beginTransaction()
                    .add(R.id.find_friend_list_extra_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            return;
        }
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof UserFriends)) return;
        if (mode == 2) {
            // In multi-select a tap toggles the row's check, which reports through the adapter.
            View check = view.findViewById(R.id.item_friend_check);
            if (check instanceof android.widget.CheckBox) {
                ((android.widget.CheckBox) check).toggle();
            }
        } else if (selectFriendListener != null) {
            selectFriendListener.onSelectFriend((UserFriends) item);
        }
    }
}
