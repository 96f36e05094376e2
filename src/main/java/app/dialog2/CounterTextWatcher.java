/*
 * Keeps the remaining-length label of an InputDialog up to date while the user types.
 */
package app.dialog2;

import android.text.Editable;

import app.util2.text.SimpleTextWatcher;

import com.valbetor.common.utils.StringUtils;

public class CounterTextWatcher extends SimpleTextWatcher {

    public final InputDialog dialog;

    public CounterTextWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = StringUtils.getDisplayLength(s.toString());
        // maxLength holds twice the requested limit, so the remainder is halved, rounding up. With
        // setMaxLength(10) and a display length of 5: (20 - 5 + 1) / 2 = 8.
        dialog.maxLengthNum.setText("" + (dialog.maxLength - count + 1) / 2);
    }
}
