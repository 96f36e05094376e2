/*
 * Shows the broker list for the user to pick one and start a trading session with it, and hands a
 * bind flag back to the caller when a child screen returns OK. The list is read first from the
 * broker table in the private database. Only when that table is empty is JFTransManager.fetchBrks
 * called, and a later TransEvent of type 2 with subtype 0 makes the screen read the table again. A
 * tapped broker either starts its trans unit or, when it needs a newer app, offers an update
 * check. The wait dialog opened on load and on tap is closed by any TransEvent, by a non-empty
 * table load, or by a failure.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.view.ICheckUpdateView;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.transaction.adapter.BrkAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class BrkListActivity extends BaseNaviBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Taken from the IndexView so that side bar selections can scroll it.
     */
    private ListView listView;
    private BrkAdapter adapter;
    private BrkInfo selectedBrk;
    private View agreementView;

    @Override
    protected int getLayoutId() {
        return R.layout.trans_brk;
    }

    @Override
    protected void initViews() {
        IndexView indexView = (IndexView) findViewById(R.id.brk_list);
        listView = indexView.getListView();
        agreementView = findViewById(R.id.trans_brk_agreement);
        // Opens the agreement page in WebViewActivity. The URL is APIConfig's full form of a fixed
        // path, and the title comes from a string resource.
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(BrkListActivity.this, WebViewActivity.class);
                String agreementUrl = APIConfig.getFullUrl("/webstatic/page/loa_service.html");
                intent.putExtra("web_url", agreementUrl);
                intent.putExtra("nav_title", getString(R.string.jf_trans_agreement));
                startActivity(intent);
            }
        });

        // The range check skips any position outside 0 to count minus one, such as a negative one,
        // so a letter with no rows leaves the list where it is.
        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int section) {
                // The adapter is only created in onContentReady, so a side bar touch before that
                // does nothing.
                if (adapter != null) {
                    int pos = adapter.getPositionForSection(section);
                    if (pos >= 0 && pos < adapter.getCount()) {
                        listView.setSelection(pos);
                    }
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.title_choose_brk);
        headNaviBar.setTvRightText(R.string.open_account);
        // Starts empty, and only loadBrkList gives it items.
        adapter = new BrkAdapter(this,null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The wait dialog stays up until loadBrkList finds rows or a TransEvent arrives.
        showWaitDialog();
        fetchBrkList();
    }

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        Intent intent = new Intent(this, BrkOpenActivity.class);
        startActivity(intent);
    }

    /**
     * Only an OK result is passed on. Request code 0 adds brk_bind N and code 1 adds Y, while
     * other codes forward the data untouched. In each case this screen returns OK with that intent
     * and closes. A null data intent is replaced so the extra can still be added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK != resultCode) {
            return;
        }
        if (data == null) {
            data = new Intent();
        }
        switch (requestCode) {
            case 0:
                data.putExtra("brk_bind", "N");
                break;
            case 1:
                data.putExtra("brk_bind", "Y");
                break;
            default:
                break;
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Adapter rows are BrkInfo records, and the tapped one is kept in a field.
        selectedBrk = (BrkInfo) adapter.getItem(position);
        try {
            // When compareVersion ranks the broker's minimum version above 1.7.13, the user is
            // asked to update instead of starting the trans unit.
            if(CommonUtils.compareVersion(selectedBrk.getMinVer(), "1.7.13") > 0) {
                Logger.debug("BrkActivity", "need to upgrade!!");
                new CommonDialog.Builder(BrkListActivity.this)
                        .setContentRes(R.string.brk_sup_need_update)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.btn_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Only the positive button starts the update check; any other
                                // button does nothing here.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    showWaitDialog();
                                    // Both outcomes close the wait dialog opened just above. An
                                    // error goes to JFUtils.handleError; otherwise a toast says
                                    // the app is already the latest version.
                                    new CommonPresenter(mActivity).checkAppUpdate(new ICheckUpdateView() {
                                        @Override
                                        public void onError(int status, String message) {
                                            dismissWaitDialog();
                                            JFUtils.handleError(mActivity, status, message);
                                        }

                                        @Override
                                        public void onUpdateChecked() {
                                            dismissWaitDialog();
                                            CommonUtils.showToast(mActivity, R.string.about_is_already_last_version);
                                        }
                                    }, true);
                                }
                            }
                        })
                        .show();
            } else {
                // The wait dialog stays up until a TransEvent arrives or an exception is caught
                // below.
                showWaitDialog();
                JFTransManager.getInstance(this).startTransUnit(selectedBrk);
            }
        } catch (Exception e) {
            // Any exception from the version check or from starting the unit is printed, and the
            // wait dialog is closed so the screen is not left blocked.
            e.printStackTrace();
            dismissWaitDialog();
        }
    }

    /**
     * Receives TransEvents on the main thread. The wait dialog is closed for every event type, not
     * only for type 2.
     */
    public void onEventMainThread(TransEvent event) {
        dismissWaitDialog();

        switch (event.eventType) {
            case 2:
                handleTransEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * Subtype 0 reloads the list from the database. Any other subtype is passed with its text to
     * JFUtils.handleError as an error code.
     */
    private void handleTransEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                loadBrkList();
                break;
            default:
                JFUtils.handleError(BrkListActivity.this, event.eventSubType, event.text);
                break;
        }
    }

    /**
     * Reads every BrkInfo row. A null or empty result returns false and leaves both the adapter
     * and the wait dialog untouched, which is how fetchBrkList decides to call fetchBrks.
     */
    private boolean loadBrkList() {
        List<BrkInfo> brkList = PrivateDBHelper.getInstance(mApplication).getBrkInfoDao().loadAll();
        if(brkList != null && brkList.size() > 0) {
            adapter.setItems(brkList);
            dismissWaitDialog();
            return true;
        }
        return false;
    }

    /**
     * While the table has rows, fetchBrks is skipped entirely, so stored brokers are not fetched
     * again.
     */
    private void fetchBrkList() {
        if(!loadBrkList()) {
            JFTransManager.getInstance(this).fetchBrks();
        }
    }
}
