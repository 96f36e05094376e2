/*
 * Clears every compound drawable of a row's box once it becomes unchecked. Checking adds nothing
 * here, because the selected marker is set only when the row binds.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

public class SelectorItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectorItemViewHolder viewHolder;

    public SelectorItemCheckedListener(SelectorItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
