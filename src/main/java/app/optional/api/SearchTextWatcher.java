/*
 * Keeps a submit button enabled only while the watched edit field holds text, checking after every
 * change.
 */
package app.optional.api;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.valbetor.common.widget.JFEditText;

import app.widget.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {

    public final OptionalGroupPresenter presenter;
    public final JFEditText editText;
    public final TextView submitButton;

    public SearchTextWatcher(OptionalGroupPresenter presenter, JFEditText editText, TextView submitButton) {

        this.presenter = presenter;
        this.editText = editText;
        this.submitButton = submitButton;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reads the field itself rather than s. Whitespace-only text still counts as non-empty.
        if (TextUtils.isEmpty(editText.getText())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }
}
