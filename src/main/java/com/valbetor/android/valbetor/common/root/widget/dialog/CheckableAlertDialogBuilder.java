/*
 * Builds an AlertDialog whose body is a message line plus a checkbox: every constructor inflates
 * that layout and installs it as the dialog view, and both setMessage overrides write into the
 * inflated text view rather than the builder's own message. Callers set the checkbox label and
 * state through the extra constructors or setters and read isChecked once the user answers.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class CheckableAlertDialogBuilder extends AlertDialog.Builder {

    private CheckBox checkBox;
    private TextView messageView;

    public CheckableAlertDialogBuilder(Context context) {
        // Theme 0 lets AlertDialog take the default dialog theme from the context.
        this(context, 0);
    }

    public CheckableAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public CheckableAlertDialogBuilder(Context context, String checkText, boolean checked) {
        this(context, 0, checkText, checked);
    }

    public CheckableAlertDialogBuilder(Context context, int themeResId, String checkText, boolean checked) {
        super(context, themeResId);
        initView(context);

        checkBox.setText(checkText);
        checkBox.setChecked(checked);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_with_checkbox, null, false);
        messageView = (TextView) view.findViewById(R.id.dialog_with_checkbox_message);
        checkBox = (CheckBox) view.findViewById(R.id.dialog_with_checkbox_checkbox);

        // Pads the view 18 dp left, 18 dp top, 20 dp right and 0 bottom.
        setView(view, UIUtil.dpToPx(18.0F), UIUtil.dpToPx(18.0F), UIUtil.dpToPx(20.0F), 0);
    }

    /**
     * Routed to the inflated message view, so text never reaches the builder's own message area.
     */
    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return setMessageRes(messageId);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    public CheckableAlertDialogBuilder setMessageText(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public CheckableAlertDialogBuilder setMessageRes(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    public CheckableAlertDialogBuilder setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    public CheckableAlertDialogBuilder setCheckText(@StringRes int textId) {
        checkBox.setText(textId);
        return this;
    }

    public boolean isChecked() {
        // Returns false rather than throwing if the checkbox is absent.
        return checkBox != null && checkBox.isChecked();
    }
}
