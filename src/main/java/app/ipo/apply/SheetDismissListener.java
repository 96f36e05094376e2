package app.ipo.apply;

import android.view.View;

import app.dialog2.SheetDialog;

/**
 * Click listener that dismisses the sheet dialog given at construction, whichever view was
 * clicked.
 */
public class SheetDismissListener implements View.OnClickListener {

    public final SheetDialog sheet;

    public SheetDismissListener(SheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
