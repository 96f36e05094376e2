/*
 * Lets the user edit a portfolio's stock orders before a rebalance: a list of orders, an add-stock
 * button and a child cash-balance fragment. The fragment serves as the view for
 * PtfRebalancePresenter. It forwards taps and activity results to the presenter and renders the
 * results through showRebalanceCheck, showError and the loading methods. All setup runs in
 * initViews from the arguments written by newInstance. Without arguments, no adapter or presenter
 * is created.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.adapters.PtfRebalanceAdapter;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.portfolio.presenter.PtfRebalancePresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfRebalanceView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.logger.Logger;

public class PtfRebalanceFragment extends BaseFragment implements IPtfRebalanceView{
    @InjectView(R.id.btn_add_stk)
    LinearLayout mBtnAddStk;
    @InjectView(R.id.stk_list)
    ListView mStkList;
    
    private PtfRebalanceAdapter adapter;
    private PtfRebalancePresenter presenter;
    private CashBalFragment cashBalFragment;
    private String isReal;
    private long ptfId;

    /**
     * Stores the id and the real flag as arguments so they survive recreation of the fragment.
     * initViews reads them back.
     */
    public static PtfRebalanceFragment newInstance(long ptfId,String isReal){
        Bundle data = new Bundle();
        PtfRebalanceFragment fragment = new PtfRebalanceFragment();
        data.putLong("ptf_id", ptfId);
        data.putString("is_real", isReal);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_rebalance;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
        isKeepEventBusInBackground = true;
        Bundle data = getArguments();
        if(data!=null){
            // Defaults to -1 when the id is missing, which later selects the new-portfolio path,
            // and to "N" when the real flag is missing.
            ptfId = data.getLong("ptf_id", -1);
            isReal = data.getString("is_real", "N");
            adapter = new PtfRebalanceAdapter(baseActivity, null);
            adapter.setListener(new PtfRebalanceAdapter.IPtfRebalanceListener() {

                @Override
                public void onOrderInfoClick(PtfRebalCheck.StkOrdInfo orderInfo) {

                    // presenter is assigned further down in this method, after this listener is
                    // attached.
                    if (presenter != null) {
                        presenter.openTrans(orderInfo);
                    }
                }

                @Override
                public void onPositionClick(PtfRebalCheck.StkOrdInfo orderInfo) {
                    // Unlike the other listeners, this one calls the presenter without a null
                    // check.
                    presenter.showPositionOptions(orderInfo);

                }
            });
            mStkList.setAdapter(adapter);
            // The cash fragment is found by the cash_bal id through the child fragment manager.
            // showRebalanceCheck writes its balances to it.
            cashBalFragment = (CashBalFragment) getChildFragmentManager().
                    findFragmentById(R.id.cash_bal);

            mBtnAddStk.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (presenter != null) {
                        presenter.openChooseStk();
                    }
                }
            });

            presenter = new PtfRebalancePresenter(baseActivity,this,this);
            // An id of -1 means a newly created portfolio and starts from an empty state. Any
            // other id makes the presenter check that portfolio with its real flag.
            if (ptfId == -1) {//新建的调仓组合
                presenter.reset();
            } else {
                presenter.checkAdjust(ptfId,isReal);
            }
        }
    }

    @Override
    protected void initData() {
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // presenter is null when the fragment was created without arguments.
        if (presenter != null) {
            presenter.release();
        }
    }


    @Override
    public void showError(int code, String msg) {
        // Code 2105 always goes to the dialog. Any other code goes first to
        // JFUtils.handleErrorCode, and the dialog appears only when that returns false. An empty
        // message shows nothing. The dialog cannot be cancelled, and its OK button finishes the
        // activity.
        if(code == 2105 || !JFUtils.handleErrorCode(baseActivity,code,msg)){
            if (!TextUtils.isEmpty(msg)) {
                new AlertDialog.Builder(baseActivity).setCancelable(false).setMessage(msg)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                baseActivity.finish();
                            }
                        }).show();
            }

        }
    }
    
    @Override
    public void showRebalanceCheck(PtfRebalCheck check,double tempAvlBal,double tempTtlBal){
        // The stocks replace the adapter's items. The cash view then gets the total and available
        // balances, plus the total as a rounded percent of check.assets; for example, 2500 of
        // 10000 gives 25.
        adapter.setItems(check.stks);
        Logger.debug(getClass().getSimpleName(),
                "tempAvlBal=" + tempAvlBal);
        Logger.debug(getClass().getSimpleName(),
                "tempTtlBal=" + tempTtlBal);
        cashBalFragment.updateData(tempTtlBal, tempAvlBal,
                (int)Math.round(100.0 * tempTtlBal / check.assets));
    }
    
    @Override
    public void showLoading(boolean show){
        // The activity's wait dialog is shown or hidden according to the flag.
        baseActivity.showWaitDialog(show);
    }

    @Override
    public void hideLoading(){
        baseActivity.dismissWaitDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter opened go back to it, and it interprets requestCode.
        if (presenter != null) {
            presenter.handleResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Returns true when the list has no stocks, and also when no adapter was created because there
     * were no arguments.
     */
    public boolean isAdapterEmpty(){
        return this.adapter == null || this.adapter.getCount() == 0;
    }

    /**
     * Delegates to the presenter, which exists only when the fragment was created with arguments.
     */
    public PtfRebalCheck getRebalCheck() {
        return presenter.getRebalCheck();
    }


}
