/*
 * Lists the stocks held at the user's broker and lets the user pick some of them. It then asks
 * JFTransManager whether a portfolio may be created from that selection. A TransEvent of type 22
 * fills the list, with selectSupportedAssets applied before the items are set. Type 44 carries the
 * answer as a Y or N flag plus an optional message. With flag Y, SetPtfInfoActivity is opened with
 * the chosen asset ids, either at once or after the user taps the message dialog's button.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.portfolio.activity.SetPtfInfoActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransBrkBalDtlAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFBalDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFStkBalRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TransBrkBalDtlActivity extends BaseNaviBarActivity {

    private ListView listView;
    private TransBrkBalDtlAdapter adapter;
    private Button createButton;
    /**
     * Captured when the check is sent, so the type 44 handler opens SetPtfInfoActivity with the
     * same ids.
     */
    private ArrayList<String> selectedAssets = null;

    @Override
    protected int getLayoutId() {
        return R.layout.trans_brk_bal_detail;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.trans_brk_bal_detail_list);
        createButton = (Button) findViewById(R.id.trans_brk_bal_detail_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Copies the adapter's ids into a new list, so later changes to the selection do
                // not alter the list that is sent.
                ArrayList<String> assetList = new ArrayList<String>(adapter.getSelectedAssetIds());
                // Above the configured maximum, a toast names the limit. For example, with a limit
                // of 10, choosing 12 stocks is refused, choosing 10 sends the check, and choosing
                // 0 shows the empty tip.
                if (assetList.size() > mApplication.getAppConfig().getMaxStks()) {
                    CommonUtils.showToast(TransBrkBalDtlActivity.this,
                            getString(R.string.choose_stk_tip, mApplication.getAppConfig().getMaxStks()));
                } else if (assetList.size() != 0) {
                    showWaitDialog(false);
                    selectedAssets = assetList;
                    // Broker and customer ids are sent as strings, and the answer is handled below
                    // as event type 44.
                    JFTransManager.getInstance(TransBrkBalDtlActivity.this).checkCreatePtf(mApplication.getUserBrkInfo().getBrkId() + "",
                                    mApplication.getUserBrkInfo().getCustId() + "");
                } else {
                    CommonUtils.showToast(TransBrkBalDtlActivity.this, getString(R.string.tip_ptf_stks_empty));
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        // The adapter exists only from here on. The button listener added in initViews reads it
        // only when clicked.
        adapter = new TransBrkBalDtlAdapter(this, null);
        listView.setAdapter(adapter);
        // Keeps the button label in step with the number of checked rows.
        adapter.setSelectedListener(new TransBrkBalDtlAdapter.OnSelectedChangeListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                createButton.setText(getString(R.string.create_from_broker_balance_with_number, count));
            }
        });
        showWaitDialog();
        headNaviBar.setTvCenterText(R.string.stk_in_brk);
        JFTransManager.getInstance(this).fetchBrkBalanceDetail();
    }

    public void onEventMainThread(TransEvent event) {
        // Closed for every event, before the type is checked.
        dismissWaitDialog();
        switch (event.eventType) {
            case 22:
                handleTransEvent(event);
                break;
            case 44:
                dismissWaitDialog();
                // A null or empty flag counts as N and a null message counts as empty. So a
                // missing answer never opens the next screen, and no dialog is shown without text.
                final String flag = event.extraOne == null || TextUtils.isEmpty((String) event.extraOne) ?
                        "N" : (String) event.extraOne;
                String message = event.extraTwo == null ? "" : (String) event.extraTwo;

                if (!TextUtils.isEmpty(message)) {
                    // The only button is set through the cancel slot, so its click arrives as
                    // BUTTON_NEGATIVE. That case opens SetPtfInfoActivity only for flag Y, and
                    // then dismisses the dialog.
                    new CommonDialog.Builder(this)
                            .setContent(message)
                            .setCancelText(getString(R.string.btn_ok))
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (TextUtils.equals(flag, "Y")) {
                                                Intent intent = new Intent(TransBrkBalDtlActivity.this, SetPtfInfoActivity.class);
                                                intent.putExtra("extra_from_broker_balance", true);
                                                intent.putStringArrayListExtra("extra_from_broker_balance_assets", selectedAssets);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .show();
                } else {
                    // Without a message the decision is immediate: Y opens the screen and N does
                    // nothing.
                    if (TextUtils.equals(flag, "Y")) {
                        Intent intent = new Intent(TransBrkBalDtlActivity.this, SetPtfInfoActivity.class);
                        intent.putExtra("extra_from_broker_balance", true);
                        intent.putStringArrayListExtra("extra_from_broker_balance_assets", selectedAssets);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subtype 0 carries the balance detail in extraOne; other subtypes go to JFUtils.handleError
     * as error codes.
     */
    private void handleTransEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                JFBalDtlRstVo vo = (JFBalDtlRstVo) event.extraOne;
                showBalance(vo);
                break;
            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /**
     * A null result leaves the list and button as they were. The label starts at the number of
     * stocks returned (0 when the list is null). selectSupportedAssets runs before setItems so the
     * rows appear with their selection already applied.
     */
    private void showBalance(JFBalDtlRstVo vo) {
        if (vo != null) {
            List<JFStkBalRstVo> stks = vo.getStks();
            int selectedCount =  stks == null ? 0 : stks.size();
            createButton.setText(getString(R.string.create_from_broker_balance_with_number, selectedCount));
            adapter.selectSupportedAssets(stks);
            adapter.setItems(stks);
        }
    }
}
