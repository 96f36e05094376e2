/*
 * Saves the checkbox state of the stock-info hint dialog as "Y" or "N" under
 * ptf_square_dialog_checked in the "theme" store. The simulated-position listeners use the same
 * key, so ticking the box in either dialog skips both.
 */
package app.find.listeners;

import android.widget.CompoundButton;

import com.valbetor.find.adapter.PtfStockInfoRecyclerAdapter;

import app.ui.SpHelper;

public class PtfStockCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PtfStockInfoClickListener clickListener;

    public PtfStockCheckListener(PtfStockInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            SpHelper.putString2(PtfStockInfoRecyclerAdapter.getContext(clickListener.holder.adapter),
                    "theme", "ptf_square_dialog_checked", "Y");
        } else {
            SpHelper.putString2(PtfStockInfoRecyclerAdapter.getContext(clickListener.holder.adapter),
                    "theme", "ptf_square_dialog_checked", "N");
        }
    }
}
