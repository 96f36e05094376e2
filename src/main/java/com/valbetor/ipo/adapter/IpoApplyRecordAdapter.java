/*
 * Fills one row of an IPO application record list from an IpoApplyNoteVo.ResultBean: stock name,
 * code, quantity applied for, application time and a status line. BaseQuickAdapter inflates
 * ipo_apply_record_item and calls convert for each row with a ViewHolder, whose fields ButterKnife
 * binds when the holder is built. The status text comes from IpoApplyNoteHelper, and the status
 * number then picks the colour and may replace that text.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoApplyRecordAdapter extends BaseQuickAdapter<IpoApplyNoteVo.ResultBean, IpoApplyRecordAdapter.ViewHolder> {

    /**
     * Used for string formats and colours in convert, so it must be set before any row binds.
     */
    public Context context;

    public IpoApplyRecordAdapter(Context context) {
        super(R.layout.ipo_apply_record_item);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, IpoApplyNoteVo.ResultBean item) {
        holder.tvStkName.setText(item.getStkName());
        holder.tvStkCode.setText(context.getString(R.string.ipo_pur_code_format,item.getAssetId()));
        holder.tvApplyNumber.setText(context.getString(R.string.IPO079, item.getQuantityApply()));
        // The application time is parsed with the pattern it arrives in, yyyy-MM-dd HH:mm:ss, and
        // then shown in slash form.
        holder.tvApplyUpdateTime.setText(DateUtils.toSlashDateTime(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));

        // The same parsed status number drives both the helper's text and the colour branches
        // below.
        int status = AppUtils.toInt(item.getApplyStatus());
        holder.tvApplyStatus.setText(IpoApplyNoteHelper.getStatusTextRes(status, item));

        // A winning application replaces the helper's text with the IPO078 format filled with the
        // allotted quantity.
        if (status == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            holder.tvApplyStatus.setText(context.getString(R.string.IPO078, item.getQuantityAllotted()));
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.color_ff5001));
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.color_2E94FF));
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            // A submitted application with a type other than 0 gets its own colour. Type 0, and
            // any status not matched above, fall back to app_sub_txt. Every branch sets a colour,
            // so a recycled row never keeps the previous item's colour.
            int type = AppUtils.toInt(item.getType());
            if (type != 0)
                holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.color_FF8E02));
            else holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.app_sub_txt));
        } else holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.app_sub_txt));
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_stk_name)
        public TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        public TextView tvStkCode;
        @BindView(R2.id.tv_apply_number)
        public TextView tvApplyNumber;
        @BindView(R2.id.tv_apply_update_time)
        public TextView tvApplyUpdateTime;
        @BindView(R2.id.tv_apply_status)
        public TextView tvApplyStatus;
        @BindView(R2.id.line_1_1)
        public View line11;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the ViewBinding class, so all views are ready
            // before convert runs.
            ButterKnife.bind(this, view);
        }
    }
}
