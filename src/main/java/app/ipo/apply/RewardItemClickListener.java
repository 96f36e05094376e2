/*
 * Handles taps on a reward list. A tapped record of the expected subtype toggles the adapter's
 * selection, and a RewardEvent carries the chosen record, or null when the record is deselected.
 * The dialog closes after each tap that finds a record.
 */
package app.ipo.apply;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.ipo.adapter.RewardListAdapter;
import com.valbetor.ipo.vo.RewardEvent;
import com.valbetor.ipo.vo.RewardVo;

import app.ui.EventBusUtils;

public class RewardItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final RewardListAdapter adapter;
    public final int rewardSubtype;
    public final double amount;
    public final Dialog dialog;

    public RewardItemClickListener(RewardListAdapter adapter, int rewardSubtype, double amount, Dialog dialog) {
        this.adapter = adapter;
        this.rewardSubtype = rewardSubtype;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RewardVo.RewardRecordListBean bean = this.adapter.getItem(position);
        // With no item at that position, the tap returns early and the dialog stays open.
        if (bean == null) {
            return;
        }
        // Selection changes only when the subtype matches and amount is non-zero; otherwise the
        // tap just closes the dialog.
        if (rewardSubtype == bean.getRewardSubtype() && amount != 0) {
            // Tapping the record that is already selected clears the selection with id -1.
            if (this.adapter.getSelectedId() == bean.getId()) {
                this.adapter.setSelectedId(-1);
                EventBusUtils.post(new RewardEvent(null));
            } else {
                this.adapter.setSelectedId(bean.getId());
                EventBusUtils.post(new RewardEvent(bean));
            }
        }
        dialog.dismiss();
    }
}
