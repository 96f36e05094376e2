/*
 * Builds an AlertDialog from a custom layout holding a title, a content text, a help line and a
 * confirm button. Callers set the public fields or call setCancelable, then call build or show.
 * build fills in the texts, sizes the window and wires up the confirm button. The help line
 * depends on the type given to the constructor.
 */
package app.chart.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.ui.AppUtils;
import app.ui.UiUtils;

public class AssetDialogBuilder {
    public Context context;
    public String title;
    public String content;
    public String confirmText;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnDismissListener dismissListener;
    public int type;

    public AssetDialogBuilder(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Any listener receives BUTTON_POSITIVE before the dialog is dismissed; with no listener set,
     * the button only dismisses the dialog.
     */
    private void onConfirmClick(AlertDialog dialog, View view) {
        if (confirmListener != null)
            confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

    public AlertDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.quo_asset_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView asset_dialog_txt_1 = (TextView) view.findViewById(R.id.asset_dialog_txt_1);

        // Types that match any of the three MarketUtils checks get help text 5; all other types
        // get help text 4.
        if (MarketUtils.isCodeRangeG(type) || MarketUtils.isCodeRangeH(type) || MarketUtils.isCode120To140(type)) {
            asset_dialog_txt_1.setText(R.string.quo_asset_help_txt_5);
        } else {
            asset_dialog_txt_1.setText(R.string.quo_asset_help_txt_4);
        }

        // A null or empty title, content or confirm text leaves the layout's own string in place.
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);

        if (!TextUtils.isEmpty(content))
            contentTv.setText(content);

        if (!TextUtils.isEmpty(confirmText))
            confirmTv.setText(confirmText);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setOnDismissListener(dismissListener)
                .setCancelable(cancelable)
                .create();

        Window window = dialog.getWindow();
        // The window already exists once create has run, so its width can be set before the dialog
        // is shown.
        applyWidth(context, window);

        confirmTv.setOnClickListener((view1) -> onConfirmClick(dialog, view1));

        return dialog;
    }

    public AssetDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public final void applyWidth(Context context, Window window) {
        // The dialog width is the screen width minus 80 dp; for example, if 80 dp converts to 240
        // px on a 1080 px screen, the width is 840 px.
        int w = AppUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 80);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = w;
        window.setAttributes(attributes);
    }

    /**
     * Each call builds a new dialog from the current field values.
     */
    public AlertDialog show() {
        AlertDialog dialog = build();
        dialog.show();
        return dialog;
    }
}
