/*
 * Base for a two-button text input dialog whose subclasses supply onConfirm and onCancelled. The
 * constructor inflates dialog_input_two and wires the cancel view to cancel(). It wires the
 * confirm view to onConfirm, then an optional confirm listener, then dismissal, and caps the
 * window width. Setters change the views directly and return this, except setOnConfirmListener and
 * setOnCancelListener, which only store listeners; show() applies the length limit and
 * remaining-count display just before the dialog appears.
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
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.UIUtil;

public abstract class InputDialogTwo extends Dialog {
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private EditText editText;
    private TextView maxLengthView;

    private boolean singleLine;

    private int maxLength;
    private OnCancelListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;
    private boolean selectAllOnShow;
    private TextWatcher textWatcher;
    private Context context;
    private View rootView;

    public InputDialogTwo(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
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
        View dialogView = inflater.inflate(R.layout.dialog_input_two, null);

        titleView = (TextView) dialogView.findViewById(R.id.title);
        editText = (EditText) dialogView.findViewById(R.id.dialog_input_edit_msg);
        maxLengthView = (TextView) dialogView.findViewById(R.id.dialog_input_max_length_num);
        cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        confirmView = (TextView) dialogView.findViewById(R.id.confirm);
        rootView = dialogView.findViewById(R.id.root_dialog_input_two);
        setCancelable(true);
        setContentView(dialogView);
        // Set on super because the override below only records the caller's listener; this wrapper
        // calls onCancelled first, then that listener if one is present.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputDialogTwo.this.onCancelled();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // cancel() goes through the cancel wrapper, so the cancel view and the back key
                // both reach onCancelled.
                cancel();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Order on confirm is onConfirm with the field's text, then confirmListener, then
                // dismiss(), so subclasses see the text before the dialog closes.
                onConfirm(VdsAgent.trackEditTextSilent(editText).toString());
                if(confirmListener != null){
                    // The listener gets null as its dialog and -1, the value of
                    // DialogInterface.BUTTON_POSITIVE, so it receives no dialog reference.
                    confirmListener.onClick(null,-1);
                }
                dismiss();
            }
        });

        int screenWidth = JFUtils.getScreenWidth(getContext());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Capped at the smaller of the screen width and UIUtil.dpToPx(320); a screen narrower than
        // that converted width gets a full-width dialog.
        lp.width = Math.min(screenWidth, UIUtil.dpToPx(320.0F));
        getWindow().setAttributes(lp);
    }



    public InputDialogTwo setContent(CharSequence text) {
        // Prefills the field; show() measures the prefilled text, so the remaining number is right
        // on first display.
        editText.setText(text);
        return this;
    }

    public InputDialogTwo setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }


    public InputDialogTwo setTitleText(int titleId) {
        return setTitleText(getContext().getString(titleId));
    }



    public InputDialogTwo setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        return this;
    }


    public InputDialogTwo setConfirmText(int confirmTextId) {
        return setConfirmText(getContext().getString(confirmTextId));
    }

    public InputDialogTwo setCancelText(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        return this;
    }


    public InputDialogTwo setCancelText(int cancelTextId) {
        return setCancelText(getContext().getString(cancelTextId));
    }

    public InputDialogTwo setMaxLength(int maxLength) {
        // Doubled for display-width counting, which the counter halves again: setMaxLength(8)
        // stores 16.
        this.maxLength = maxLength * 2;
        return this;
    }


    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }
    /**
     * Not an override; it runs in addition to onConfirm, not instead of it.
     */
    public void setOnConfirmListener(DialogInterface.OnClickListener listener){
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        editText.setSingleLine(singleLine);
        if (selectAllOnShow) {
            editText.setSelection(0, editText.length());
        }

        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});
            // Added only on the first show() with a limit and then kept, so showing again does not
            // register a second watcher.
            if (textWatcher == null) {
                textWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        int length = StringUtils.getDisplayWidth((CharSequence) str);
                        // maxLength 16 with display width 5 shows (16 - 5 + 1) / 2 = 6; odd widths
                        // round up, so width 15 still shows 1.
                        maxLengthView.setText("" + (maxLength - length + 1) / 2);//除2 因为是中文
                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
            //必须的，第一次不会触发监听
            maxLengthView.setText("" + (maxLength - StringUtils.getDisplayWidth((CharSequence) editText.getText().toString()) + 1) / 2);//除2 因为是中文
            maxLengthView.setVisibility(View.VISIBLE);
        } else {
            // Reached when setMaxLength was never called or was given 0 or less.
            editText.removeTextChangedListener(textWatcher);
            maxLengthView.setVisibility(View.GONE);
            // Without a positive limit the field stays editable with no length limit. Confirm
            // passes the current text.
            editText.setEnabled(true);
        }
        editText.requestFocus();
        super.show();
    }


    protected abstract void onCancelled();
    protected abstract void onConfirm(String value);
}
