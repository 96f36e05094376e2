package app.core.usercenter.binding;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.widget.SimpleTextWatcher;

/**
 * Keeps a button enabled only while every one of its input fields holds text. The state is set
 * at once on bind and again after each edit of any field.
 */
public class InputStateBinder {

    public View button;
    public EditText[] inputs;

    public void bind(View button, EditText... inputs) {
        this.button = button;
        this.inputs = inputs;
        for (EditText input : inputs) {
            input.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateState();
                }
            });
        }
        updateState();
    }

    public void updateState() {
        boolean filled = true;
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
    }
}
