/*
 * Lists brokers for opening an account in an expandable list. The list is filled by
 * pull-to-refresh through JFTransManager.fetchOpenBrokers and a TransEvent of type 38. The adapter
 * holds this activity's own brokerList, so each successful event replaces that list's contents in
 * place and then notifies the adapter. Pending downloads are read as Futures from the CacheUtils
 * entry download_file_future. While any remain, the back key and the back button ask for
 * confirmation, and onDestroy cancels them all.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.transaction.adapter.BrkOpenListAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFOpenBrokerVo;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

public class BrkOpenActivity extends BaseNaviBarActivity {
    
    private RefreshAndLoadView refreshView = null;
    private ExpandableListView expandableListView = null;

    private BrkOpenListAdapter adapter = null;
    /**
     * Shared with the adapter, so it must be changed in place rather than reassigned.
     */
    private List<JFOpenBrokerVo> brokerList = new ArrayList<JFOpenBrokerVo>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.brk_open;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class's onCreate already sees it.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        adapter = new BrkOpenListAdapter(this, brokerList);
        refreshView = (RefreshAndLoadView) findViewById(R.id.refresh_view);
        expandableListView = (ExpandableListView) UIUtil.findViewById(getContentView(), R.id.expandable_list_view);
        // fetchOpenBrokers is called only from this listener, so the first load and every later
        // pull both go through it.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                JFTransManager.getInstance(BrkOpenActivity.this).fetchOpenBrokers();
            }
        });
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        // Colour 0 is transparent. Together with no group indicator and no divider, this leaves
        // row styling to the adapter's views.
        expandableListView.setSelector(new ColorDrawable(0));
        expandableListView.setDivider(null);
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(getString(R.string.choose_open_brk));
        // Starts the refresh for the first load instead of calling fetchOpenBrokers directly.
        refreshView.autoRefresh();
    }

    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {
            // On subtype 0, extraOne holds the brokers as a raw Collection, and groups 0 and 1 are
            // opened after every load. Other subtypes go to handleError. In both cases the refresh
            // indicator stops.
            case 38:
                if(event.eventSubType == 0) {
                    brokerList.clear();
                    brokerList.addAll((Collection) event.extraOne);
                    adapter.notifyDataSetChanged();
                    expandableListView.expandGroup(0);
                    expandableListView.expandGroup(1);
                } else {
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                refreshView.setRefreshing(false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog warns that downloads are unfinished. Its positive button finishes the
            // screen and the negative one keeps it. Returning true consumes the back key so the
            // screen does not close before the user answers.
            if(hasPendingDownloads()){
                new CommonDialog.Builder(this)
                        .setContent("当前页面有未完成的下载，确定要退出吗? ")
                        .setCancelText("确认")
                        .setConfirmText("取消")
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                switch(which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackClick(View v) {
        // Same confirmation as for the back key. Without pending downloads, the base class handles
        // the back click.
        if(hasPendingDownloads()){
            new CommonDialog.Builder(this)
                    .setContent("当前页面有未完成的下载，确定要退出吗? ")
                    .setCancelText("确认")
                    .setConfirmText("取消")
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            switch(which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
        }else{
            super.onBackClick(v);
        }
    }

    /**
     * Cancels each stored Future with interruption and empties that same shared list, so later
     * calls to hasPendingDownloads return false.
     */
    private void cancelDownloads() {

        List<Future> futures = (List<Future>) CacheUtils.getInstance().get("download_file_future");

        if (futures != null) {
            for (Future future : futures) {
                Log.i("DEBUG", "删除一个下载进程:" + future.toString());
                future.cancel(true);
            }
            futures.clear();
        }
    }

    /**
     * A missing entry and an empty list both count as no pending downloads.
     */
    private boolean hasPendingDownloads() {
        List<Future> futures = (List<Future>) CacheUtils.getInstance().get("download_file_future");
        return futures != null && !futures.isEmpty();
    }

    @Override
    protected void onDestroy() {
        // Downloads are cancelled before the base teardown, so any exit that reaches onDestroy
        // stops them.
        cancelDownloads();
        super.onDestroy();
    }
}
