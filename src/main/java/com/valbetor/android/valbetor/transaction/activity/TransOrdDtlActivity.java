/*
 * Shows one portfolio rebalance order with its status, confirmed amount and per-stock orders, and
 * lets the user withdraw the order or attach a note. onContentReady reads the portfolio id,
 * transaction id, method id and real/simulated flag from the intent and asks JFTransManager for
 * the detail. Every reply comes back as an EventBus event handled by one of the onEventMainThread
 * overloads. Withdrawal takes two rounds. A check first returns the cancellable stock orders,
 * which are kept in stkOrds. After a confirming DialogEvent, a request built from them goes out on
 * either the real ("Y") or the simulated path. Most successful actions end by refreshing the
 * detail, and back navigation opens the previous screen explicitly instead of only popping this
 * one.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.business.FeedManager;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.MyBrkActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransOrdDtlAdapter;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.TransFactory;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfSimuWithdrawOrdsVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfSimuWithdrawVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfWidTransRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransChkWidRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFWidOrdVo;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 调仓委托单详情 */
public class TransOrdDtlActivity extends BaseNaviBarActivity {

    /**
     * isReal is later compared with "Y" and "N". methodId is passed back to every
     * fetchPtfOrderDetail call and also picks the tab that back navigation opens.
     */
    public static void start(Context context, long ptfId, long ptfTransId, String isReal, int methodId) {
        Intent intent = new Intent(context, TransOrdDtlActivity.class);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("ptf_trans_id", ptfTransId);
        intent.putExtra("is_real", isReal);
        intent.putExtra("method_id", methodId);
        context.startActivity(intent);
    }

    private TextView ordStatusNameView; // 委托单状态
    private TextView ptfNameView;       // 组合名称
    private Button withdrawButton;      // 撤销按钮
    private Button recordIdeaButton;    // 记录思路按钮
    private RefreshAndLoadView refreshView; // 下拉刷新

    private TransOrdDtlAdapter ordAdapter;  // 股票委托单Adapter
    /**
     * Orders returned by the latest withdraw check. The confirm handler turns each one into a
     * JFWidOrdVo, and handleChkWidEvent replaces the list on each successful check.
     */
    private List<JFStkOrdDtlRstVo> stkOrds;
	/**
	 * Built when withdrawal is confirmed and kept so the real-portfolio path can pass the same
	 * list to submitWidOrder in handleWithdrawEvent.
	 */
	private List<JFWidOrdVo> widOrds;

    /**
     * Defaults to 19 when the extra is missing; backToPrevious maps 19 and 18 to tabs.
     */
    private int methodId;
    private long ptfId;
    private long ptfTransId;
    /**
     * The withdraw paths test for "Y" and back navigation tests for "N".
     */
    private String isReal;  // 是否为实盘组合

    @Override
    protected int getLayoutId() {
        return R.layout.trans_ord_detail;
    }

    @Override
    protected void initViews() {
        recordIdeaButton = (Button) findViewById(R.id.btn_record_idear);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);

        withdrawButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showWaitDialog();
                // Only the check request goes out here. Its reply (type 26 or 39) opens the list
                // of orders to confirm, and nothing is withdrawn before that confirmation.
                if (TextUtils.equals(isReal, "Y")) {
                    JFTransManager.getInstance(TransOrdDtlActivity.this).checkPtfWithdraw(ptfTransId);
                } else {
                    JFTransManager.getInstance(TransOrdDtlActivity.this).checkSimuWithdraw(ptfTransId);
                }
            }
        });

        recordIdeaButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The note editor is built in code: 10dp padding, at least 100dp tall, inset 16dp
                // on the left, top and right by the dialog.
                final AppCompatEditText editText = new AppCompatEditText(mActivity);
                final int padding = UIUtil.dip2px(10);
                final int margin = UIUtil.dip2px(16);
                editText.setPadding(padding, padding, padding, padding);
                editText.setHint(R.string.write_note_hint);
                editText.setTextSize(14);
                editText.setGravity(Gravity.TOP);
                editText.setHintTextColor(UIUtil.getColor(R.color.hint_color));
                editText.setTextColor(UIUtil.getColor(R.color.title_black));
                editText.setBackgroundResource(R.drawable.edit_shape);
                editText.setMinHeight(UIUtil.dip2px(100));

                noteDialog = new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.write_reason_of_rebal)
                        .setView(editText, margin, margin, margin, 0)
                        .setNegativeButton(R.string.write_note_later, null)
                        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                String content = editText.getText().toString();
                                // An AlertDialog button closes the dialog after onClick, so an
                                // empty note shows a toast and the dialog goes away. A non-empty
                                // note opens the wait dialog, and the CircleEvent 266 reply closes
                                // it.
                                if (TextUtils.isEmpty(content)) {
                                    CommonUtils.showToast(mActivity, UIUtil.getContext().getString(R.string.empty_note));
                                } else {
                                    showWaitDialog();
                                    FeedManager.getInstance(mActivity).adjustComment(ptfTransId, content, isReal);
                                }
                            }
                        }).show();
            }
        });

        refreshView = (RefreshAndLoadView) findViewById(R.id.ord_refresh_view);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the same order. The detail reply (type 18, 19 or 37) stops the spinner.
                JFTransManager.getInstance(TransOrdDtlActivity.this).fetchPtfOrderDetail(ptfTransId, methodId);
            }
        });

        final ListView ordListView = UIUtil.findView(getContentView(), R.id.ord_list_view);
        // The adapter starts with no items; showOrdDetail fills it once the detail arrives.
        ordAdapter = new TransOrdDtlAdapter(this, null);
        // The header holds the portfolio name and status line. It is added before setAdapter, the
        // order that older ListView versions require.
        View header = inflater.inflate(R.layout.trans_ord_dtl_header, null);
        ptfNameView = (TextView) header.findViewById(R.id.ptf_name);
        ordStatusNameView = (TextView) header.findViewById(R.id.ord_status_name);
        ordListView.addHeaderView(header);
        ordListView.setAdapter(ordAdapter);
    }

    @Override
    protected void onContentReady() {
        ptfId = getIntent().getLongExtra("ptf_id", -1);
        isReal = getIntent().getStringExtra("is_real");
        headNaviBar.setTvCenterText(R.string.title_ord_detail);
        methodId = getIntent().getIntExtra("method_id", 19);
        ptfTransId = getIntent().getLongExtra("ptf_trans_id", -1);
        // Both buttons stay hidden until showOrdDetail decides from the loaded status.
        recordIdeaButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);
        showWaitDialog();
        JFTransManager.getInstance(this).fetchPtfOrderDetail(ptfTransId, methodId);
    }

    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {

            // Detail replies close both the wait dialog and the pull-to-refresh spinner, so a
            // refresh started by startRefresh also ends here.
            case 18:    // 获取委托单详情
            case 19:
            case 37:
                dismissWaitDialog();
                refreshView.setRefreshing(false);
                handleOrdEvent(event);
                break;

            // Withdraw-check replies for the real (checkPtfWithdraw) and simulated
            // (checkSimuWithdraw) paths.
            case 26:    // 检测撤单
            case 39:
                dismissWaitDialog();
                handleChkWidEvent(event);
                break;

            // The wait dialog is not closed here. handleWithdrawEvent keeps it open on success
            // while the orders are submitted, and closes it only on error.
            case 27: // 执行组合委托单撤单
                handleWithdrawEvent(event);
                break;

            // Type 29 arrives from the broker session and also from the event that
            // handleWithdrawEvent posts itself with sub type 0.
            case 29:
                dismissWaitDialog();
                handleSessionEvent(event);
                break;

            // On success the wait dialog is left open until the refresh that follows.
            case 34:
                handleSimuWithdrawEvent(event);
                break;
        }
    }

	@Override
	protected void onBackClick(View v) {
		// backToPrevious starts the next screen before the normal back handling finishes this one;
		// the same order is used in onBackPressed.
		backToPrevious();
		super.onBackClick(v);
	}
	
	@Override
	public void onBackPressed() {
		backToPrevious();
		super.onBackPressed();
	}

	public void onEventMainThread(DialogEvent event) {
        switch (event.dialogType) {
            // Type 10 confirmed with btn_ok starts the withdrawal from the orders stored by the
            // latest check. Any other button does nothing.
            case 10:
                if (event.dialogResult == R.id.btn_ok) {
                    showWaitDialog();
                    widOrds = new ArrayList<>();
                    for (JFStkOrdDtlRstVo stkOrd : stkOrds) {
                        JFWidOrdVo widOrd = new JFWidOrdVo();
                        // Stock code, exchange type and stock account are all derived from each
                        // order's asset id through JFDataManager.
                        widOrd.setStkCode(JFDataManager.getStkCode(stkOrd.getAssetId()));
                        widOrd.setExchType(JFDataManager.getExchType(stkOrd.getAssetId()));
                        widOrd.setOrdSeq(stkOrd.getOrdSeq());
                        widOrd.setStkAcc(JFDataManager.getStkAcc(this, stkOrd.getAssetId()));
                        widOrd.setStkName(stkOrd.getStkName());
                        widOrds.add(widOrd);
                    }
                    // A real portfolio's reply arrives as type 27 and a simulated portfolio's as
                    // type 34.
                    if (TextUtils.equals(isReal, "Y")) {
                        JFTransManager.getInstance(this).withdrawPtfOrders(ptfTransId, widOrds);
                    } else {
                        // 模拟组合撤单
                        JFTransManager.getInstance(this).simuWithdraw(ptfTransId, widOrds);
                    }
                }
                break;
        }
    }

    /** 处理委托单详情数据 */
    private void handleOrdEvent(TransEvent event) {
        switch (event.eventSubType) {
            // Sub type 0 carries the parsed detail, which fully redraws the header, buttons and
            // list.
            case 0:
                JFPtfOrdDtlRstVo vo = (JFPtfOrdDtlRstVo) event.extraOne;
                showOrdDetail(vo);
                break;

            // Errors are passed with their code and text to JFUtils.handleError, as in the other
            // handlers here.
            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /** 处理撤单数据 */
    private void handleChkWidEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                JFTransChkWidRstVo chkWidRst = (JFTransChkWidRstVo) event.extraOne;
                if (chkWidRst != null) {
                    // Replaces stkOrds with the cancellable orders. A null result leaves the
                    // earlier list in place and shows no dialog.
                    stkOrds = chkWidRst.getStks();
                    // A separate expanded adapter lets the dialog list every order without
                    // changing the page's own list.
                    TransOrdDtlAdapter mStkOrdsAdapter = new TransOrdDtlAdapter(TransOrdDtlActivity.this, stkOrds);
                    mStkOrdsAdapter.setExpanded(true);
                    DialogManager.showTransWidgetDialog(TransOrdDtlActivity.this, mStkOrdsAdapter);
                }
                break;

            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /** 处理组合委托单撤单 */
    private void handleWithdrawEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                // 汇总撤单错误信息并转发
                if (TransFactory.isLoginRequired(mApplication.getBrkId())) {
                    JFPtfWidTransRstVo transRstVo = (JFPtfWidTransRstVo) event.extraOne;
                    StringBuilder builder = new StringBuilder();
                    if (transRstVo != null && transRstVo.getErrMsg() != null) {
                        for (String str : transRstVo.getErrMsg()) {
                            builder.append(str).append("\n");
                        }
                    }
                    TransEvent consumedEvent = new TransEvent(29, 0);
                    if (builder.length() > 0) {
                        // Drops the trailing newline left by the last append.
                        consumedEvent.extraOne = builder.deleteCharAt(builder.length() - 1).toString();
                    } else {
                        consumedEvent.extraOne = mApplication.getString(R.string.withdraw_req_success);
                    }
                    EventBus.getDefault().post(consumedEvent);
                }

				// Runs on every success, for any broker, after the message event has been posted.
				JFTransManager.getInstance(this).submitWidOrder(widOrds);
                break;

            default:
                dismissWaitDialog();
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /** 处理组合模拟调仓撤单的返回数据 */
    private void handleSimuWithdrawEvent(TransEvent event) {
        switch (event.eventSubType) {
            case 0:
                JFPtfSimuWithdrawVo vo = (JFPtfSimuWithdrawVo) event.extraOne;
                StringBuilder builder = new StringBuilder();
                if (vo != null && vo.getOrds() != null) {
                    for (JFPtfSimuWithdrawOrdsVo ordsVo : vo.getOrds()) {
                        // Adds one line per failed order, filled with its name and message; two
                        // failures give two lines joined by "\n".
                        builder.append(getString(R.string.withdraw_fail, ordsVo.getName(), ordsVo.getMsg())).append("\n");
                    }
                }
                // The dialog lists the failures, or shows the success text when there are none.
                new CommonDialog.Builder(this)
                        .setContent(builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() :
                                getString(R.string.withdraw_req_success))
                        .setConfirmTextRes(R.string.btn_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                refreshView.startRefresh();
                            }
                        }).show();
                // A refresh starts at once and again when the dialog button is tapped, so
                // confirming the dialog reloads the detail a second time.
                refreshView.startRefresh();
                break;

            default:
                dismissWaitDialog();
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /** 处理券商会话及撤单结果 */
    private void handleSessionEvent(TransEvent event) {
        switch (event.eventSubType) {
            // Sub type -9 is an invalid session. The positive button restarts broker login with
            // the stored broker info; cancel only closes the dialog.
            case -9:  // 无效的session
                new CommonDialog.Builder(this)
                        .setContentRes(R.string.brk_session_invalid)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.btn_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    JFTransManager.getInstance(TransOrdDtlActivity.this).start(mApplication.getBrkInfo(), false, null);
                                }
                            }
                        }).show();
                break;

            // Sub type 0 carries the message built in handleWithdrawEvent. The detail refreshes
            // when that dialog is dismissed. An empty message shows no dialog and starts no
            // refresh.
            case 0:
                String msg = (String) event.extraOne;
                if (!TextUtils.isEmpty(msg)) {
                    new CommonDialog.Builder(this).setContent(msg).setConfirmTextRes(R.string.btn_ok)
                            .setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    refreshView.startRefresh();
                                }
                            })
                            .show();
                }
                break;

            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    public void onEventMainThread(CircleEvent event) {
        // The wait dialog is closed for every CircleEvent, not only type 266.
        dismissWaitDialog();
        switch (event.eventType) {
            case 266:
                handleNoteEvent(event);
                break;
        }
    }

    /**
     * Assigned each time the note button opens the editor, and closed here after a successful
     * save.
     */
    private Dialog noteDialog;
    private void handleNoteEvent(CircleEvent event) {
        switch (event.eventSubType) {
            case 0:
                // After the save the button is hidden and the detail is fetched again.
                // showOrdDetail shows the button again only if comStat is still "Y".
                DialogManager.dismissDialog(noteDialog);
                CommonUtils.showToast(this, getString(R.string.write_note_success));
                recordIdeaButton.setVisibility(View.GONE);
                JFTransManager.getInstance(this).fetchPtfOrderDetail(ptfTransId, methodId);
                break;

            default:
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    /** 显示委托单详情 */
    private void showOrdDetail(JFPtfOrdDtlRstVo vo) {
        // Both buttons are reset on every load, so a refresh after a status change cannot leave an
        // outdated button visible.
        recordIdeaButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);

        ptfNameView.setText(vo.getPtfName());
        String ordMoney = UIUtil.getString(R.string.ord_money);
        // The status name sits on the first line. Below it come the small order-money label and
        // the amount in bold dark grey, both shrunk twice with small tags.
        ordStatusNameView.setText(Html.fromHtml(String.format(
                "%1s<br><small><small>%2s</small></small>" +
                        "<font color=#333333><b><small><small>%3s</small></small></b></font>",
                JFDataManager.getPtfOrdStatName(this, vo.getPtfOrdStat()), ordMoney,
                JFDataManager.formatAmount(vo.getCfmAmt(), true, ""))));

        if (TextUtils.equals(vo.getComStat(), "Y")) {
            recordIdeaButton.setVisibility(View.VISIBLE);
        } else {
            recordIdeaButton.setVisibility(View.GONE);
        }

        // A, B and H get the waiting icon, and withdrawal is offered only for A and B. Any code
        // not listed keeps whatever icon was set before.
        switch (vo.getPtfOrdStat()) {
            case "A":
            case "B":
            case "H":
                ordStatusNameView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ord_wait), null, null, null);
                // H状态不显示撤单按钮
                if (!TextUtils.equals(vo.getPtfOrdStat(), "H")) {
                    withdrawButton.setVisibility(View.VISIBLE);
                }
                break;

            case "F":
            case "I":
            case "G":
                ordStatusNameView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ord_warning), null, null, null);
                break;

            case "C":
            case "E":
            case "D":
                ordStatusNameView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ord_success), null, null, null);
                break;
        }
        // A null or empty list leaves the adapter's earlier rows in place.
        if (vo.getStkOrds() != null && vo.getStkOrds().size() > 0) {
            ordAdapter.setItems(vo.getStkOrds());
        }
    }

    /** 返回上一级页面 */
    private void backToPrevious() {
        // A simulated portfolio goes back to its order list for ptfId. Otherwise method 19 opens
        // tab 2, 18 opens tab 3 and any other opens -1. Every activity except MainActivity is
        // finished first, so MyBrkActivity opens directly above the main screen.
        if (TextUtils.equals(isReal, "N")) {    // 模拟组合
            TransSimuOrdsActivity.start(this, ptfId);
        } else {    // 实盘组合
            int tabIndex = -1;
            if (methodId == 19) {
                tabIndex = 2;
            } else if (methodId == 18) {
                tabIndex = 3;
            }
            ActivityManagerUtil.getInstance().finishActivitiesExceptOne(MainActivity.class);
            MyBrkActivity.start(this, tabIndex, true, false);
        }
    }
}
