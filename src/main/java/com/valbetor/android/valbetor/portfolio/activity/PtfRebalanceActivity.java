/*
 * Hosts the rebalancing fragment for one portfolio and turns its stock orders into a trade
 * confirmation. initViews reads the portfolio id, name and is_real flag from the Intent and adds a
 * PtfRebalanceFragment built from them. A center click on the navigation bar calls submitOrders,
 * which converts the fragment's non-zero order lines into requests and shows a TransConfirmDialog.
 * That dialog's callbacks open the order detail screen for the resulting group order.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.fragment.PtfRebalanceFragment;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.transaction.activity.TransOrdDtlActivity;
import com.valbetor.android.valbetor.transaction.view.ISimplePtfAdjustCommentView;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;
import com.valbetor.android.valbetor.transaction.widget.dialog.TransConfirmDialog;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import java.util.ArrayList;
import java.util.List;

public class PtfRebalanceActivity extends BaseNaviBarActivity {
    private long ptfId;
    private String isReal;
    private PtfRebalanceFragment rebalanceFragment;

    public static void start(Context context, long ptfId, String ptfName, String isReal) {
        Intent intent = new Intent(context, PtfRebalanceActivity.class);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("is_real", isReal);
        intent.putExtra("ptf_name", ptfName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;//直接填充一个fragment
    }

    @Override
    protected void initViews() {
        ptfId = getIntent().getLongExtra("ptf_id", -1);
        String ptfName = getIntent().getExtras().getString("ptf_name", "");
        // is_real defaults to "N"; only "Y" passes true to TransConfirmDialog.
        isReal = getIntent().getExtras().getString("is_real", "N");

        rebalanceFragment = PtfRebalanceFragment.newInstance(ptfId, isReal);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        mFragmentManager.beginTransaction().add(getContentViewId(), rebalanceFragment).commitAllowingStateLoss();

        headNaviBar.setTvCenterText(R.string.simu_rebal);
        headNaviBar.setTvExtraCenterText(ptfName);
        headNaviBar.setTvRightText(R.string.btn_commit);
    }

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        //调仓提交
        submitOrders(isReal, ptfId);
    }

    /**
     * 提交订单
     */
    private void submitOrders(String isReal, long ptfId) {
        List<StkTransOrdInfoReq> reqs = new ArrayList<>();
        for (PtfRebalCheck.StkOrdInfo info : rebalanceFragment.getRebalCheck().stks) {
            // Zero quantities are skipped, and the sign chooses the side: orderNum -300 becomes a
            // sell "S" of 300, and +200 becomes a buy "B" of 200.
            if (info.orderNum != 0) {
                StkTransOrdInfoReq req = new StkTransOrdInfoReq();
                req.setStkCode(JFDataManager.getPrefixBeforeDot(info.assetId));
                req.setOrdPrc(info.orderPrice);
                req.setOrdBS(info.orderNum > 0 ? "B" : "S");
                req.setOrdQty(Math.abs(info.orderNum));
                req.setOrdProp(info.orderProp);
                req.setStockName(info.stkName);
                req.setExchType(JFDataManager.getMarketCode(info.assetId));
                req.setStkAcc(JFDataManager.getAccountByMarket(this, info.assetId));
                // If the list already holds a request that is equal by StkTransOrdInfoReq.equals,
                // that entry is removed and the new one is appended at the end, so the later line
                // wins.
                if (!reqs.contains(req)) {
                    reqs.add(req);
                } else {
                    reqs.remove(req);
                    reqs.add(req);
                }
            }
        }
        // Both callbacks open the order detail for the returned group order id and return true.
        TransConfirmDialog transConfirmDialog = new TransConfirmDialog(mActivity, TextUtils.equals(isReal, "Y"), ptfId, reqs, new ISimplePtfAdjustCommentView() {
            @Override
            public boolean checkAdjust(boolean isZiDong, long groupOrderId) {
                openOrderDetail(groupOrderId, isZiDong);
                return true;
            }

            @Override
            public boolean checkCommentOnly(boolean isZiDong, long groupOrderId) {
                openOrderDetail(groupOrderId, isZiDong);
                return true;
            }
        });
        transConfirmDialog.show();

    }

    private void openOrderDetail(long groupTransOrderId, boolean isAutoAdjustment) {

        // Auto adjustments use request code 19 and pass "Y"; all others use 37 and pass "N".
        int requestCode = isAutoAdjustment ? 19 : 37;
        TransOrdDtlActivity.start(this, ptfId, groupTransOrderId, isAutoAdjustment ? "Y" : "N", requestCode);
    }
}
