/*
 * Base for a single-field text input dialog whose subclasses supply onConfirm and onCancelled. The
 * constructor builds everything at once: it inflates dialog_input, wires close to cancel() and
 * confirm to onConfirm with the field's text, routes cancellation to onCancelled before any caller
 * listener, and caps the window width. Setters act on those views directly and return this for
 * chaining, while show() applies the stored length limit and counter before displaying.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.UIUtil;

public abstract class InputDialog extends Dialog {
    private TextView titleView;
    private Button confirmButton;
    private ImageView closeButton;
    private EditText editText;
    private TextView maxLengthView;

    private boolean singleLine;

    /**
     * Holds twice the value given to setMaxLength and is compared with display widths; 0 or less
     * turns the limit and the counter off.
     */
    private int maxLength;
    /**
     * False by default, so confirming leaves the dialog open unless setDismissOnConfirm(true) was
     * called.
     */
    private boolean dismissOnConfirm;
    private OnCancelListener cancelListener;
    private boolean selectAllOnShow;
    private TextWatcher textWatcher;

    public InputDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the soft keyboard when the dialog's window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_input, null);

        titleView = (TextView) dialogView.findViewById(R.id.dialog_input_title);
        editText = (EditText) dialogView.findViewById(R.id.dialog_input_edit_msg);
        maxLengthView = (TextView) dialogView.findViewById(R.id.dialog_input_max_length_num);
        confirmButton = (Button) dialogView.findViewById(R.id.dialog_input_btn_confirm);
        closeButton = (ImageView) dialogView.findViewById(R.id.dialog_input_btn_close);

        setCancelable(true);
        setContentView(dialogView);
        // Registered on super because this class overrides setOnCancelListener to only store the
        // caller's listener; that keeps this wrapper in place so onCancelled runs before the
        // caller's listener.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputDialog.this.onCancelled();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses cancel() rather than dismiss() so the close button goes through the cancel
                // path and reaches onCancelled.
                cancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // onConfirm runs before any dismissal and gets the field's text as it stands at
                // the click.
                onConfirm(VdsAgent.trackEditTextSilent(editText).toString());
                if (dismissOnConfirm) {
                    dismiss();
                }
            }
        });

        int screenWidth = JFUtils.getScreenWidth(getContext());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the smaller of the screen width and UIUtil.dpToPx(320): with a 1080-pixel
        // screen and a converted 960, the dialog is 960 wide; on a narrower screen it fills the
        // width.
        lp.width = Math.min(screenWidth, UIUtil.dpToPx(320.0F));
        getWindow().setAttributes(lp);
    }

    public InputDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public InputDialog setTitleText(int titleId) {
        return setTitleText(getContext().getString(titleId));
    }

    public InputDialog setTitleRes(int titleId) {
        return setTitleText(titleId);
    }

    public InputDialog setHint(CharSequence hint) {
        editText.setHint(hint);
        return this;
    }

    public InputDialog setHint(int hintId) {
        return setHint(getContext().getString(hintId));
    }

    public InputDialog setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public InputDialog setConfirmText(int confirmTextId) {
        return setConfirmText(getContext().getString(confirmTextId));
    }

    public InputDialog setMaxLength(int maxLength) {
        // Doubled so the limit matches display width, which the counter halves back as its comment
        // notes for Chinese text: setMaxLength(10) stores 20.
        this.maxLength = maxLength * 2;
        return this;
    }

    public InputDialog setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
        return this;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void show() {
        editText.setSingleLine(singleLine);
        if (selectAllOnShow) {
            editText.setSelection(0, editText.length());
        }

        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});
            // The watcher is created and added once, then reused on later show() calls, so
            // repeated shows do not stack listeners.
            if (textWatcher == null) {
                textWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        int length = StringUtils.getDisplayWidth((CharSequence) str);
                        // The remaining count rounds up: with maxLength 20 and display width 7,
                        // (20 - 7 + 1) / 2 = 7; at width 20 it is 0.
                        maxLengthView.setText("" + (maxLength - length + 1) / 2);//除2 因为是中文
                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
            //必须的，第一次不会触发监听
            maxLengthView.setText("" + (maxLength - editText.length() + 1) / 2);//除2 因为是中文
            maxLengthView.setVisibility(View.VISIBLE);
        } else {
            // Without a limit, the filters, watcher and counter are all removed, so a dialog shown
            // again after its limit drops to 0 loses them.
            editText.setFilters(new InputFilter[0]);
            editText.removeTextChangedListener(textWatcher);
            textWatcher = null;
            maxLengthView.setVisibility(View.GONE);
        }
        editText.requestFocus();
        super.show();
    }


    protected abstract void onCancelled();
    protected abstract void onConfirm(String value);
}
