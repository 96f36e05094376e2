/*
 * Saves the checkbox state of the simulated-position hint dialog: checking stores "Y" and
 * unchecking stores "N" under ptf_square_dialog_checked in the "theme" store.
 * PtfSimuPositionClickListener reads that key and skips the dialog when it is "Y".
 */
package app.find.listeners;

import android.widget.CompoundButton;

import com.valbetor.find.adapter.PtfSimuPositionRecyclerAdapter;

import app.ui.SpHelper;

public class PtfSimuCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PtfSimuPositionClickListener clickListener;

    public PtfSimuCheckListener(PtfSimuPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            SpHelper.putString2(PtfSimuPositionRecyclerAdapter.getContext(clickListener.holder.adapter), "theme"
                    , "ptf_square_dialog_checked", "Y");
        } else {
            SpHelper.putString2(PtfSimuPositionRecyclerAdapter.getContext(clickListener.holder.adapter), "theme"
                    , "ptf_square_dialog_checked", "N");
        }
    }
}
