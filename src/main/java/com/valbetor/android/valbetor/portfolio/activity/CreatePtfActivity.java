/*
 * Screen for creating a new portfolio. An embedded PtfRebalanceFragment holds the picked stocks,
 * and the ViewSwitcher moves from the first page to the second once a stock pick returns.
 * onCenterClick validates the share counts, saves them as market buy orders in the "sp_create_ptf"
 * preferences and opens SetPtfInfoActivity. A RESULT_OK with request code 1 closes this screen.
 * Leaving after stocks were added asks for confirmation and clears those saved preferences.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.portfolio.fragment.PtfRebalanceFragment;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePtfActivity extends BaseNaviBarActivity {

    private ViewSwitcher viewSwitcher;
    private PtfRebalanceFragment rebalFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.simu_create_ptf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag already holds while the base onCreate runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The fragment is created with id -1 and flag "N" and added with commitAllowingStateLoss,
        // so the commit does not throw if state was already saved.
        rebalFragment = PtfRebalanceFragment.newInstance(-1L, "N");
        mFragmentManager
            .beginTransaction()
            .add(R.id.create_ptf_rebal_fragment_holder, rebalFragment, "rebal")
            .commitAllowingStateLoss();

        View addStk = findViewById(R.id.btn_add_stk);
        viewSwitcher = (ViewSwitcher)findViewById(R.id.view_switcher);

        addStk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseStkActivity.launch(mActivity, 1, 2, -1L, "N", true, -1);
            }
        });

        // The screen starts on the first page with an empty right-hand label; the second page and
        // "next" appear only after case 2 in onActivityResult.
        viewSwitcher.setDisplayedChild(0);
        headNaviBar.setTvCenterText(R.string.title_new_ptf);
        headNaviBar.setTvRightText("");
    }

    @Override
    public boolean interceptBackPress() {
        // With no stock added, the screen closes directly. Otherwise only the dialog's positive
        // button clears "sp_create_ptf" and finishes, and cancel keeps everything.
        if (rebalFragment != null && !rebalFragment.isAdapterEmpty()) {//做了重要操作，复位的时候提示用户
            new CommonDialog.Builder(this)
                .setContentRes(R.string.exit_create_tips)
                .setCancelTextRes(R.string.btn_cancel)
                .setConfirmTextRes(R.string.btn_ok)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            PreferencesUtils.clear2(CreatePtfActivity.this, "sp_create_ptf");
                            finish();
                        }
                    }
                })
                .show();
        } else {
            finish();
        }
        return true;//掩盖所有操作
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);

        // An empty message means the orders passed validation.
        String msg = validateOrders();
        if (TextUtils.isEmpty(msg)) {
            buildOrders();
            SetPtfInfoActivity.startWithPtfId(mActivity, -1L, 1);
        } else {
            new CommonDialog.Builder(this)
                .setContent(msg)
                .setConfirmTextRes(R.string.btn_ok)
                .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case 1://结束
                finish();
                break;
            case 2://选股票回调,设置调仓
                if (rebalFragment != null) {
                    // Forwards the data to the fragment under the same code, then flips to the
                    // second page and shows "next"; a null fragment skips all of this.
                    rebalFragment.onActivityResult(2, resultCode, data);
                    viewSwitcher.setDisplayedChild(1);
                    headNaviBar.setTvCenterText(R.string.title_set_bal);
                    headNaviBar.setTvRightText(R.string.next);
                }
                break;
            }
        }
    }

    /**
     * Every stock becomes a market ("M") buy ("B") order, including stocks with zero shares. The
     * stock code is the asset id part before the dot, the exchange comes from the same id, and the
     * list is stored under "create_ptf_ords".
     */
    private void buildOrders() {
        List<JFStkOrdInfoReqVo> orders = new ArrayList<JFStkOrdInfoReqVo>();
        PtfRebalCheck rebalCheck = rebalFragment.getRebalCheck();
        for (PtfRebalCheck.StkOrdInfo stk : rebalCheck.stks) {
            JFStkOrdInfoReqVo order = new JFStkOrdInfoReqVo();
            order.setStkCode(JFDataManager.getPrefixBeforeDot(stk.assetId));
            order.setExchType(JFDataManager.getMarketCode(stk.assetId));
            order.setOrdQty(stk.orderNum);
            order.setOrdBS("B");
            order.setOrdPrc(stk.price);
            order.setOrdProp("M");
            orders.add(order);
        }
        JFUtils.saveOrderList(this, "sp_create_ptf", "create_ptf_ords", orders);
    }

    private String validateOrders() {
        StringBuilder  sb = new StringBuilder();
        boolean empty = true;
        PtfRebalCheck rebalCheck = rebalFragment.getRebalCheck();
        for (PtfRebalCheck.StkOrdInfo stk : rebalCheck.stks) {
            // Any nonzero remainder flags a stock. For example, 150 leaves 50 and adds an error
            // line, 300 passes, and -50 leaves -50 and also fails.
            if (stk.orderNum % 100 != 0) {//买卖股数必须是100的整数倍
                sb.append(getString(R.string.stk_amt_error, stk.stkName));
                sb.append("\n");
                empty = false;
            } else if (stk.orderNum != 0) {//股数不为空
                empty = false;
            }
        }
        String msg;
        // This case means every count was 0, e.g. counts 0 and 0 give the ptf_empty_order text,
        // while counts 0 and 150 give only the error line for the second stock.
        if (empty) {//组合仓位为空
            msg = UIUtil.getString5(R.string.ptf_empty_order);
        } else if (sb.length() > 0) {
            // Drops the newline after the last error line.
            sb.deleteCharAt(sb.length() - 1);
            msg = sb.toString();
        } else {
            // No errors and at least one nonzero count leave sb empty, so the empty string signals
            // valid orders.
            msg = sb.toString();
        }
        return msg;
    }
}
