/*
 * An AlertDialog that lists labelled choices in a RecyclerView and reports the id of the one
 * tapped. The constructor builds the whole view at once: an optional title, a width 80 dp narrower
 * than the screen, and a SelectorAdapter over the given list. The dialog holds the state its rows
 * share, namely the adapter, the listener and checkBox, the box of the selected row, which row
 * binding and click handling read and replace through the static accessors.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.usercenter.R;

import app.ui.UiUtils;

import java.util.List;

public class SelectorDialog extends AlertDialog {
    /**
     * Set when a selected row binds or when a click replaces an earlier box, and null until then.
     */
    public CheckBox checkBox;
    public SelectorAdapter adapter;
    /**
     * May stay null, in which case clicks still update the selection and dismiss the dialog.
     */
    public OnItemSelectedListener itemSelectedListener;
    public RecyclerView recyclerView;
    public Context context;
    public interface OnItemSelectedListener {
        void onItemSelected(int itemId);
    }

    public SelectorDialog(@NonNull Context context, String title, List<SelectorItem> data) {
        super(context);
        this.context = context;
        this.initView(title, data);
    }

    public final void initView(String title, List<SelectorItem> data) {
        // Inflated with no parent because the view is handed to setView rather than attached here.
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.uc_selector_item_dialog_layout, null);
        this.setView(dialogView);

        int screenWidth = UiUtils.getScreenWidth(context);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Width is the screen width minus UiUtils' pixel conversion of 80 dp, and the gravity
        // centres the dialog.
        layoutParams.width = screenWidth - UiUtils.dpToPx(context, 80.0F);
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);


        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.selector_dlg_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the given list itself, so selection flags are written into the
        // caller's SelectorItem objects.
        this.adapter = new SelectorAdapter(this, context, data);
        recyclerView.setAdapter(adapter);
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Equality and hash use only id, so two items with the same id and different text count as
     * equal.
     */
    public static class SelectorItem {
        public int id;
        public String text;
        /**
         * Not set by the constructor, so it starts false until the adapter's selectItem or a click
         * sets it.
         */
        public boolean selected;

        public SelectorItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SelectorItem)) return false;
            SelectorItem that = (SelectorItem) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * Static accessors that the row classes use to read and swap the shared selected box.
     */
    public static CheckBox getCheckBox(SelectorDialog dialog) {
        return dialog.checkBox;
    }

    /**
     * Returns the stored value so the call can sit inside an expression.
     */
    public static CheckBox setCheckBox(SelectorDialog dialog, CheckBox value) {
        dialog.checkBox = value;
        return value;
    }

    public static SelectorAdapter getAdapter(SelectorDialog dialog) {
        return dialog.adapter;
    }

    public static OnItemSelectedListener getItemSelectedListener(SelectorDialog dialog) {
        return dialog.itemSelectedListener;
    }
}
