/*
 * Marks a checked button with the red_selected drawable at its right end and removes all compound
 * drawables when it is unchecked.
 */
package app.dialog2;

import android.widget.CompoundButton;

import com.valbetor.common.R;

public class CheckedDrawableListener implements CompoundButton.OnCheckedChangeListener {
    public final RatioSelectDialog dialog;

    public CheckedDrawableListener(RatioSelectDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // The third argument is the right slot; intrinsic bounds size the icon from the
            // drawable itself, which is loaded through the dialog's context on each check.
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, dialog.getContext().getResources().getDrawable(R.drawable.red_selected), null);
        } else {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
