package app.core.quote.chart.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.quolib.R;

/**
 * Explains the sort columns of the inside (warrant) list: a tap on a column header sorts by it,
 * a second tap reverses the order. The inside list opens it from its header.
 */
public class FilterDialog extends AlertDialog {

    public FilterDialog(Context context) {
        super(context);
        setTitle(R.string.quo_inside_notes_title);
        setMessage(context.getText(R.string.quo_inside_notes_message));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
