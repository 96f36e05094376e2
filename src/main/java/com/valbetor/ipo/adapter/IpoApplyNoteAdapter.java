package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;

import app.ipo.apply.IpoApplyNoteHelper;
import app.ui.AppUtils;
import app.ui.DateUtils;

/**
 * Rows of the subscription records page. Each row shows the stock, the quantity applied, the
 * apply time and the status; a won record shows the allotted quantity and a share button. The
 * action button cancels a record still being handled (handle, submit, accept, queue) when the
 * record allows it, and applies again for any other record while the apply time is open. Both
 * buttons are child views (btn_share, btn_action) for the item child click.
 */
public class IpoApplyNoteAdapter extends BaseQuickAdapter<IpoApplyNoteVo.ResultBean, BaseViewHolder> {

    public Context context;

    public IpoApplyNoteAdapter(Context context) {
        super(R.layout.ipo_apply_note_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, IpoApplyNoteVo.ResultBean item) {
        holder.setText(R.id.tv_stk_name, item.getStkName());
        holder.setText(R.id.tv_stk_code, context.getString(R.string.ipo_pur_code_format, item.getAssetId()));
        holder.setText(R.id.tv_apply_number, context.getString(R.string.IPO079, item.getQuantityApply()));
        holder.setText(R.id.tv_apply_update_time, DateUtils.toSlashDateTime(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));

        int status = AppUtils.toInt(item.getApplyStatus());
        TextView tvStatus = holder.getView(R.id.tv_apply_status);
        tvStatus.setText(IpoApplyNoteHelper.getStatusTextRes(status, item));
        boolean won = status == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus();
        if (won) {
            tvStatus.setText(context.getString(R.string.IPO078, item.getQuantityAllotted()));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_ff5001));
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_2E94FF));
        } else {
            tvStatus.setTextColor(context.getResources().getColor(R.color.app_sub_txt));
        }

        boolean pending = status == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()
                || status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()
                || status == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()
                || status == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus();
        holder.setGone(R.id.btn_share, won);
        if (pending) {
            holder.setGone(R.id.btn_action, item.isEnableApplyCancel());
            holder.setText(R.id.btn_action, R.string.ipo_apply_note_cancel);
        } else {
            holder.setGone(R.id.btn_action, !item.isOverApplyTime());
            holder.setText(R.id.btn_action, R.string.ipo_apply_note_apply);
        }
        holder.addOnClickListener(R.id.btn_share, R.id.btn_action);
    }
}
