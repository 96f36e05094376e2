package com.valbetor.find.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.R;
import com.valbetor.find.adapter.AdapterDynamic;
import com.valbetor.find.vo.UserDynamicVo;

import java.util.List;

import app.find.callback.UserDynamicCallback;
import app.find.feed.UserDynamicRequest;
import app.ui.ToastHelper;

/**
 * The "dynamics" tab of a user page: the user's activity list, 10 rows a page. The next page is
 * asked for when the list is scrolled to its end; a short page ends the paging.
 */
public class UserDynamicFragment extends DynamicFragment implements UserDynamicCallback {

    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;
    public AdapterDynamic adapter;
    public UserDynamicRequest request;
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;

    public static UserDynamicFragment newInstance(long userId) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dynamic_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterDynamic(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        request = new UserDynamicRequest(this);
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    public final void loadPage(int pageToLoad) {
        if (loading || (pageToLoad > 1 && !hasMore)) {
            return;
        }
        loading = true;
        page = pageToLoad;
        request.loadUserDynamic(getContext(), pageToLoad, userId);
    }

    @Override
    public void onDynamicLoaded(UserDynamicVo vo) {
        loading = false;
        if (vo == null || vo.getCode() != 0) {
            hasMore = false;
            return;
        }
        List<UserDynamicVo.Result> rows = vo.getResult();
        hasMore = rows != null && rows.size() >= PAGE_SIZE;
        if (page == 1) {
            adapter.setNewData(rows);
        } else if (rows != null && !rows.isEmpty()) {
            adapter.addData(rows);
        }
    }

    @Override
    public void onError(int code, String msg) {
        loading = false;
        if (page > 1) {
            // The failed page is asked for again by the next scroll.
            page--;
        }
        ToastHelper.showToastText(getContext(), msg);
    }
}
