/*
 * Handles a tap on a simulated position row. Unless the stored ptf_square_dialog_checked flag is
 * "Y", it shows a hint dialog whose checkbox writes that flag through PtfSimuCheckListener and
 * whose confirm button fires the tracking call through PtfSimuDialogListener. Once the flag is
 * "Y", later taps skip the dialog and make the tracking call directly.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.find.R;
import com.valbetor.find.adapter.PtfSimuPositionRecyclerAdapter;
import com.valbetor.find.adapter.PtfSimuPositionRecyclerAdapter.PtfSimuPositionViewHolder;
import com.valbetor.find.vo.JFStkBalRstVo;

import app.draft.editor.FindHelper;
import app.ui.SpHelper;

public class PtfSimuPositionClickListener implements View.OnClickListener {

    public final PtfSimuPositionViewHolder holder;
    public final JFStkBalRstVo vo;

    public PtfSimuPositionClickListener(PtfSimuPositionViewHolder holder, JFStkBalRstVo vo) {
        this.holder = holder;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        // Writing the test as "Y".equals means a null stored value also shows the dialog.
        if (!"Y".equals(SpHelper.getString3(PtfSimuPositionRecyclerAdapter.getContext(holder.adapter), "theme", "ptf_square_dialog_checked"))) {
            // The flag is written as soon as the box changes, so ticking it and then cancelling
            // still skips the dialog on the next tap; touching outside cannot dismiss it.
            new CommonDialog.Builder(PtfSimuPositionRecyclerAdapter.getContext(holder.adapter))
                    .setTitle(R.string.find_friend_hint)
                    .setMessage(R.string.find_ptf_dialog_hint_1)
                    .setCancelableOnTouchOutside(false)
                    .setShowCheckBox(true)
                    .setCheckBoxText(R.string.find_ptf_dialog_hint_2)
                    .setOnCheckedChangeListener(new PtfSimuCheckListener(this))
                    .setCancelText(R.string.btn_cancel)
                    .setConfirmText(R.string.find_has_known2)
                    .setOnConfirmListener(new PtfSimuDialogListener(this))
                    .show();
        } else {
            FindHelper.trackEvent(vo.getStkName(), vo.getAssetId(), vo.getSecStype());
        }
    }

}
