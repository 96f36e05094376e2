/*
 * Lists friend-search results handed over by the host activity and opens the profile of a tapped
 * user. initViews reads the "data" extra, which must be a SearchFriendsVoList or the cast fails,
 * and shows its users in the chat_list ListView. onItemClick takes the tapped SearchFriendsVo and
 * starts UserInfoActivity with its userId.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.adapter.SearchUserResultAdapter;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVo;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVoList;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class SearchFriendsFragment
        extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private SearchUserResultAdapter resultAdapter;
    private ListView resultList;

    @Override
    protected int getLayoutId() {
        return R.layout.list_with_no_refresh;
    }

    @Override
    protected void initViews(View rootView) {
        Serializable data = baseActivity.getIntent().getSerializableExtra("data");
        // A missing extra leaves data null, and reading users then throws NullPointerException.
        List<SearchFriendsVo> userList = ((SearchFriendsVoList) data).users;
        resultAdapter = new SearchUserResultAdapter(userList, baseActivity);
        resultList = (ListView) rootView.findViewById(R.id.chat_list);
        resultList.setOnItemClickListener(SearchFriendsFragment.this);
        resultList.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Reads the item from the list's adapter, which is the SearchUserResultAdapter bound in
        // initViews over the same users list.
        SearchFriendsVo vo = (SearchFriendsVo) parent.getAdapter().getItem(position);
        UserInfoActivity.start(baseActivity, vo.userId);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
