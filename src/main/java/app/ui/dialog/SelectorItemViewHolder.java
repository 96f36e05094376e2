/*
 * Holds one selector row's check box and fills it from an item on every bind: the text, the view
 * id, the checked state and the item itself as the tag, which the click listener reads back.
 */
package app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.usercenter.R;

public class SelectorItemViewHolder extends RecyclerView.ViewHolder {
    public final SelectorDialog dialog;
    public CheckBox checkBox;

    public SelectorItemViewHolder(SelectorDialog dialog, View itemView) {
        super(itemView);

        this.dialog = dialog;
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
    }

    public void bind(SelectorDialog.SelectorItem item) {
        checkBox.setText(item.getText());
        checkBox.setId(item.getId());
        checkBox.setChecked(item.selected);
        checkBox.setTag(item);

        // Only a selected item gets the red marker and becomes the dialog's shared checkBox.
        if (item.selected) {
            Drawable drawableRight = dialog.getContext().getResources().getDrawable(R.drawable.red_selected);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            SelectorDialog.setCheckBox(dialog, checkBox);
        }

        // These listeners are attached after setChecked, so the state set above does not reach the
        // listeners added here.
        checkBox.setOnClickListener(new SelectorItemClickListener(this));
        checkBox.setOnCheckedChangeListener(new SelectorItemCheckedListener(this));
    }
}
