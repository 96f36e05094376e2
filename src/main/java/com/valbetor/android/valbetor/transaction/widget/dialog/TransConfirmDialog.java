/*
 * Builds a confirmation dialog that lists pending orders and submits them through a
 * TransOrderPresenter when OK is pressed. The presenter reports back through the ITransOrderView
 * methods. Errors, warnings and info all go to JFUtils.showError, while clearOrderInput and
 * refreshOrderList show and hide the activity's wait dialog. Both a submitted and a cancelled
 * result open a PtfAdjustCommentDialog for the returned id. release frees the presenter and the
 * most recent comment dialog.
 */
package com.valbetor.android.valbetor.transaction.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.adapter.TransConfirmAdapter;
import com.valbetor.android.valbetor.transaction.presenter.TransOrderPresenter;
import com.valbetor.android.valbetor.transaction.view.ISimplePtfAdjustCommentView;
import com.valbetor.android.valbetor.transaction.view.ITransOrderView;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

import java.util.List;

public class TransConfirmDialog extends AlertDialog.Builder implements ITransOrderView {
    private final TransConfirmAdapter adapter;
    private ListView listView;
    private Activity activity;

    private TransOrderPresenter presenter;
    private PtfAdjustCommentDialog commentDialog;
    private ISimplePtfAdjustCommentView commentView;

    /**
     * The presenter and the adapter are given the same orders list, so the dialog shows exactly
     * what will be submitted.
     */
    public TransConfirmDialog(Activity activity, boolean buyOrder, long ptfid, List<StkTransOrdInfoReq> orders, ISimplePtfAdjustCommentView cmtView) {
        super(activity, 0);
        this.activity = activity;
        presenter = TransOrderPresenter.create(activity, this, buyOrder, ptfid, orders);
        adapter = new TransConfirmAdapter(this.activity, orders);
        this.commentView = cmtView;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_stk_trans_confirm, null);
        setView(view);

        listView = (ListView) view.findViewById(R.id.stk_trans_confirm_list);
        listView.setAdapter(adapter);

        // Cancel has no listener, so it only closes the dialog and nothing is submitted.
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);
                // clearOrderInput shows the wait dialog here, before the presenter starts
                // submitting.
                clearOrderInput();
                presenter.submitOrders();
            }
        });

    }


    @Override
    public void showOrderError(int errcode, String errmsg) {
        JFUtils.showError(activity, errcode, errmsg);
    }

    @Override
    public void onOrderSubmitted(boolean buyOrder, long ptfid) {
        // The ptfid reported by the presenter becomes the comment dialog's adjustId, together with
        // the buy flag.
        commentDialog = new PtfAdjustCommentDialog(activity, commentView, ptfid, buyOrder);
        commentDialog.show();

    }

    @Override
    public void showWarning(int errcode, String errmsg) {
        JFUtils.showError(activity, errcode, errmsg);
    }

    @Override
    public void onOrderCancelled(boolean buyOrder, long ptfId) {
        // A cancelled order opens a comment dialog in the same way as a submitted one.
        commentDialog = new PtfAdjustCommentDialog(activity, commentView, ptfId, buyOrder);
        commentDialog.show();
    }

    @Override
    public void showInfo(int errcode, String errmsg) {
        JFUtils.showError(activity, errcode, errmsg);
    }

    @Override
    public void clearOrderInput() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaitDialog(false);
        }
    }

    @Override
    public void refreshOrderList() {
        // This hides the wait dialog that clearOrderInput showed.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissWaitDialog();
        }
    }

    /**
     * Only the latest comment dialog is held, so this releases that one, if any, along with the
     * presenter.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }

        if (commentDialog != null) {
            commentDialog.release();
        }
    }
}
