/*
 * Lists the advisers the user follows, with pull-to-refresh and paged loading. Requests go through
 * AdviserManager, and results come back as AdviserEvent type 6. The payload is stored in
 * adviserListVo and rendered either as a new first page or appended to the list, chosen by the
 * lastUId cursor. An empty first page shows an empty view and, when the response carries a url, a
 * button that opens it in a web view. Tapping a row opens that adviser's user info screen, and
 * UserEvent type 289 with subtype 0 restarts the list.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.MyAdviserListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserBaseInfoVo;
import com.valbetor.android.valbetor.main.adviser.root.model.MyAdviserListVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

/**
 * @Description: 我关注的投服
 */
public class MyAttentionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private MyAdviserListAdapter adapter;
    /**
     * Last response received; kept between events so the empty-view button can read its url.
     */
    private MyAdviserListVo adviserListVo;
    private AdviserManager adviserManager;
    private View emptyView;
    private View addAdviserButton;

    /**
     * Paging cursor: -1 asks for the first page, otherwise it holds the uId of the last item
     * already listed.
     */
    private long lastUId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention_layout;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.my_attention_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                refreshList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout load) {
                loadMoreList();
            }
        });

        listView = (ListView) view.findViewById(R.id.my_attention_listview);
        // Starts with no items; showFirstPage and appendPage fill it.
        adapter = new MyAdviserListAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        emptyView = (LinearLayout) view.findViewById(R.id.my_attention_empty_view);
        emptyView.setVisibility(View.GONE);
        ImageView dataEmptyImage = (ImageView) view.findViewById(R.id.data_empty_img);
        dataEmptyImage.setImageResource(R.drawable.data_empty);
        // The list view swaps itself for emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        addAdviserButton = view.findViewById(R.id.my_attention_empty_add_adviser);
        addAdviserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until a response with a non-empty url has arrived.
                if (adviserListVo != null && !TextUtils.isEmpty(adviserListVo.getUrl())) {
                    Intent webIntent = new Intent(baseActivity, WebViewActivity.class);
                    webIntent.putExtra("web_url", adviserListVo.getUrl());
                    startActivity(webIntent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        adviserManager = new AdviserManager(baseActivity);
        refreshLayout.k();
    }

    private void refreshList() {
        // Resetting the cursor makes renderList treat the next response as a first page.
        lastUId = -1;
        // 20 is the page size; any page shorter than 20 is taken as the last one.
        adviserManager.fetchMyMediaList(20, lastUId);
    }

    private void loadMoreList() {
        adviserManager.fetchMyMediaList(20, lastUId);
    }

    private void renderList() {
        List<AdviserBaseInfoVo> items = null;
        if (adviserListVo != null) {
            items = adviserListVo.getData();
        }
        // Example: after a first page whose last uId is 88, lastUId is 88, so the next response is
        // appended after those rows.
        if (lastUId > 0) {
            appendPage(items);
        } else {
            showFirstPage(items);
        }
    }

    public void onEventMainThread(AdviserEvent event) {
        if (event.eventType != 6) {
            return;
        }
        if (event.eventSubType == 0) {
            if (event.extraOne instanceof MyAdviserListVo) {
                // A payload of any other type keeps the previous adviserListVo, which is rendered
                // again.
                adviserListVo = (MyAdviserListVo) event.extraOne;
            }
            renderList();
        } else {
            // On failure the cursor picks the layout call, one for a follow-up page and another
            // for a first page, and then the event text is shown.
            if (lastUId > 0) {
                refreshLayout.n();
            } else {
                refreshLayout.o();
            }
            CommonUtils.showToast(baseActivity, event.text);
        }
    }

    public void onEventMainThread(UserEvent event) {
        if (event.eventType == 289) {
            if (event.eventSubType == 0) {
                // The null check skips events that arrive before initData has created the manager.
                if (adviserManager != null) {
                    refreshLayout.k();
                }
            }
        }
    }

    private void showFirstPage(List<AdviserBaseInfoVo> items) {
        refreshLayout.o();
        // An empty or missing first page clears the old rows and shows the empty view.
        if (items == null || items.size() < 1) {
            adapter.clearItems();
            emptyView.setVisibility(View.VISIBLE);
            if (adviserListVo != null && !TextUtils.isEmpty(adviserListVo.getUrl())) {
                addAdviserButton.setVisibility(View.VISIBLE);
            } else {
                addAdviserButton.setVisibility(View.GONE);
            }
            refreshLayout.g(true);
        } else {
            // Example: 12 items is fewer than 20, so no further page is expected.
            if (items.size() < 20) {
                refreshLayout.g(true);
            }
            adapter.setItems(items);
            // The cursor moves to the last item's uId only once the page is known to be non-empty.
            lastUId = items.get(items.size() - 1).getuId();
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void appendPage(List<AdviserBaseInfoVo> items) {
        refreshLayout.n();
        // An empty follow-up page means there are no more rows; the existing list stays as it is.
        if (items == null || items.size() < 1) {
            refreshLayout.g(true);
        } else {
            if (items != null && items.size() < 20) {
                refreshLayout.g(true);
            }
            lastUId = items.get(items.size() - 1).getuId();
            adapter.addItems(items);
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter view returns the row's object; a null result is skipped rather than opening
        // an empty profile.
        AdviserBaseInfoVo baseInfoVo = (AdviserBaseInfoVo) adapterView.getItemAtPosition(position);
        if (baseInfoVo != null) {
            JFUserInfoVo jfUserInfoVo = new JFUserInfoVo();
            jfUserInfoVo.setUserIcon(baseInfoVo.getuImg());
            jfUserInfoVo.setUserId(baseInfoVo.getuId());
            jfUserInfoVo.setNickname(baseInfoVo.getuName());
            // Only the icon, id, nickname and a fixed status of 2 are passed; other profile fields
            // stay unset on the new object.
            jfUserInfoVo.setStatus(2);
            Intent intent = new Intent(baseActivity, UserInfoActivity.class);
            intent.putExtra("user_info", jfUserInfoVo);
            startActivity(intent);
        }
    }
}
