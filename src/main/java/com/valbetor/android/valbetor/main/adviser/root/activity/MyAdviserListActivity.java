/*
 * Shows a paged list of advisers with pull-to-refresh and load-more. A refresh resets the cursor
 * lastUId to -1 and asks AdviserManager for 20 entries. The reply arrives as an AdviserEvent, and
 * showAdviserList sends it to showFirstPage or appendPage depending on whether the cursor is set.
 * Each page stores its last uId as the next cursor, and a page shorter than 20 turns loading off.
 * An empty first page swaps the list for an empty view whose add button opens the reply's URL, and
 * tapping a row opens that adviser's user profile.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.MyAdviserListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserBaseInfoVo;
import com.valbetor.android.valbetor.main.adviser.root.model.MyAdviserListVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

public class MyAdviserListActivity extends BaseTitleBarActivity {

    // uId of the last loaded adviser, used as the paging cursor; -1 means first page
    private long lastUId;
    private MyAdviserListAdapter adapter;
    private AdviserManager adviserManager;
    /**
     * Holds the latest list reply; showFirstPage and onClickEmptyView read its URL, and it keeps
     * the previous reply when an event carries no MyAdviserListVo.
     */
    private MyAdviserListVo adviserListVo;
    @InjectView(R.id.my_adviser_list)
    ListView mAdviserList;
    @InjectView(R.id.my_adviser_empty_view)
    View mEmptyView;
    @InjectView(R.id.my_adviser_empty_add_adviser)
    View mAddAdviser;
    @InjectView(R.id.refresh)
    RefreshAndLoadView refreshAndLoadView;

    public MyAdviserListActivity() {
        lastUId=-1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_adviser;
    }

    @Override
    protected void initViews() {
        // initData uses mAdviserList and refreshAndLoadView, which are only set by this inject.
        ButterKnife.inject(this);
        refreshAndLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from the first page.
                showLoading();
            }
        });
        refreshAndLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Reaching the end of the list requests the page after lastUId.
                loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        titleBar.setTitleTxt(R.string.my_adviser_list_title);
        // The adapter starts without items; showFirstPage fills it.
        adapter = new MyAdviserListAdapter(this, null);
        mAdviserList.setAdapter(adapter);
        adviserManager = new AdviserManager(this);
        refreshAndLoadView.startRefreshing();
    }

    public void onEventMainThread(AdviserEvent event) {
        // Only events of type 6 are handled: sub-type 0 shows the list, and any other sub-type
        // shows event.text as an error.
        if (event.eventType == 6) {
            if (event.eventSubType == 0) {
                // If extraOne is not a MyAdviserListVo, the previous reply stays in adviserListVo
                // and is shown again.
                if (event.extraOne instanceof MyAdviserListVo) {
                    adviserListVo = (MyAdviserListVo)event.extraOne;
                }
                showAdviserList();
            } else {
                showErrorMessage(event.text);
            }
        }
    }

    public void onEventMainThread(UserEvent event){
        if (event.eventType == 289 && event.eventSubType == 0) {
            // Guards against the event arriving before initData has created the manager.
            if(adviserManager!=null){
                refreshAndLoadView.startRefreshing();
            }
        }
    }

    private void showLoading() {
        refreshAndLoadView.setIsEnableLoading(true);
        // Resetting the cursor makes showAdviserList treat the next reply as a first page.
        lastUId = -1;
        adviserManager.fetchMyMediaList(20, lastUId);
    }

    private void loadMore() {
        adviserManager.fetchMyMediaList(20, lastUId);
    }

    private void showAdviserList() {
        List<AdviserBaseInfoVo> adviserList = null;
        if (adviserListVo != null) {
            adviserList = adviserListVo.getData();
        }
        // Any positive cursor means a page was already shown. Example: after a first page ending
        // with uId 1234, loadMore fetches (20, 1234) and the reply is appended; a last uId of 0 or
        // below would make the next reply count as a first page again.
        if (lastUId > 0) {
            appendPage(adviserList);
        } else {
            showFirstPage(adviserList);
        }
    }

    private void showFirstPage(List<AdviserBaseInfoVo> adviserList) {
        refreshAndLoadView.setIsEnableLoading(true);
        refreshAndLoadView.setRefreshing(false);
        // A null or empty reply falls through to the empty view.
        if (adviserList!=null && adviserList.size()>=1) {
            // A full page of 20 leaves loading enabled; a page of 7 items disables it, so no
            // further page is requested.
            if(adviserList.size()<20){
                refreshAndLoadView.setIsEnableLoading(false);
            }
            adapter.setItems(adviserList);
            // The last item's uId becomes the cursor for the next loadMore.
            lastUId = adviserList.get(adviserList.size()-1).getuId();
            refreshAndLoadView.setVisibility(View.VISIBLE);
            if (mAdviserList.getVisibility()!=View.VISIBLE) {
                mAdviserList.setVisibility(View.VISIBLE);
            }
            if (mEmptyView.getVisibility() != View.GONE) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            refreshAndLoadView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            // The add button only appears when the reply supplied a non-empty URL for
            // onClickEmptyView to open.
            if(adviserListVo!=null && !TextUtils.isEmpty(adviserListVo.getUrl())){
                mAddAdviser.setVisibility(View.VISIBLE);
            } else {
                mAddAdviser.setVisibility(View.GONE);
            }
        }
    }

    private void appendPage(List<AdviserBaseInfoVo> adviserList) {
        refreshAndLoadView.setLoading(false);
        if (adviserList!=null && adviserList.size()>=1) {
            if(adviserList.size()<20){
                refreshAndLoadView.setIsEnableLoading(false);
            }
            lastUId = adviserList.get(adviserList.size()-1).getuId();
            adapter.addItems(adviserList);
            if (mAdviserList.getVisibility()!=View.VISIBLE) {
                mAdviserList.setVisibility(View.VISIBLE);
            }
            if (mEmptyView.getVisibility()!=View.GONE) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            // An empty follow-up page stops further loading; the items already shown are kept.
            refreshAndLoadView.setIsEnableLoading(false);
        }
    }

    private void showErrorMessage(String msg) {
        refreshAndLoadView.setRefreshing(false);
        refreshAndLoadView.setLoading(false);
        // Errors while loading later pages stay silent; only a failed first page shows a toast.
        if (lastUId <= 0) {
            CommonUtils.showToast(mActivity, msg);
        }
    }

    @OnClick({R.id.my_adviser_empty_add_adviser})
    public void onClickEmptyView(View view) {
        if(adviserListVo!=null && !TextUtils.isEmpty(adviserListVo.getUrl())){
            Intent intent=new Intent(this,WebViewActivity.class);
            intent.putExtra("web_url",adviserListVo.getUrl());
            startActivity(intent);
        }
    }

    @OnItemClick({R.id.my_adviser_list})
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // The row's item comes from the adapter; a null item opens nothing.
        AdviserBaseInfoVo adviserBaseInfoVo = (AdviserBaseInfoVo)parent.getItemAtPosition(position);
        if (adviserBaseInfoVo != null) {
            JFUserInfoVo userInfoVo = new JFUserInfoVo();
            userInfoVo.setUserIcon(adviserBaseInfoVo.getuImg());
            userInfoVo.setUserId(adviserBaseInfoVo.getuId());
            userInfoVo.setNickname(adviserBaseInfoVo.getuName());
            userInfoVo.setStatus(2);
            // The profile page receives a JFUserInfoVo built from the adviser's icon, id and name.
            Intent nIntent = new Intent(this, UserInfoActivity.class);
            nIntent.putExtra("user_info", userInfoVo);
            startActivity(nIntent);
        }
    }
}
