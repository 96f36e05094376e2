/*
 * Handles a tap on a selector row. It marks the row's item selected, unchecks the previously
 * selected box, has the adapter reset every item's flag and tells the dialog's listener, then
 * dismisses the dialog 50 ms later.
 */
package app.ui.dialog;

import android.os.Handler;
import android.view.View;

public class SelectorItemClickListener implements View.OnClickListener {
    public final SelectorItemViewHolder viewHolder;

    public SelectorItemClickListener(SelectorItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        SelectorDialog.SelectorItem item = (SelectorDialog.SelectorItem) viewHolder.checkBox.getTag();
        item.setSelected(true);

        if (SelectorDialog.getCheckBox(viewHolder.dialog) != null) {
            SelectorDialog.getCheckBox(viewHolder.dialog).setChecked(false);
            SelectorDialog.setCheckBox(viewHolder.dialog, viewHolder.checkBox);
        }

        SelectorDialog.getAdapter(viewHolder.dialog).selectItem(item);
        if (SelectorDialog.getItemSelectedListener(viewHolder.dialog) != null) {
            // Reports the box's view id, which bind set to the item id.
            SelectorDialog.getItemSelectedListener(viewHolder.dialog).onItemSelected(viewHolder.checkBox.getId());
        }

        new Handler().postDelayed(new DismissRunnable(this), 50);
    }
}
