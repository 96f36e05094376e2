/*
 * Builds a themed text-input dialog that hands the entered text to a subclass on confirm and
 * notifies it on cancel. The constructors inflate, theme and wire the whole view tree at once, so
 * the chained setters can be called before display. Several setters only store options (single
 * line, select all, length limit), and show() reads them each time it runs. The confirm and cancel
 * paths each call the subclass hook first and then an optional external listener. The window width
 * is capped at 320dp.
 */
package com.valbetor.common.widget.dialog;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ChineseCharacterLengthFilter;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SimpleTextWatcher;

/**
 * Suppresses the deprecation warning for setBackgroundDrawable, which init() uses to apply the
 * themed dialog background.
 */
@SuppressWarnings("deprecation")
public abstract class InputDialogTwo extends Dialog {

    /**
     * Kept for the themed drawable lookup and the dip conversion in init(), next to getContext().
     */
    private Context mContext;
    private TextView mTitleView;
    private EditText mInputView;
    private TextView mLimitNumView;
    private TextView cancel;
    private TextView confirm;


    private boolean selectTextByDefault;
    /**
     * Holds twice the value passed to setMaxLength; 0 (the default) means no limit, and show()
     * then hides the remaining-count view.
     */
    private int maxLength;
    private boolean finishAfterInput;
    private DialogInterface.OnCancelListener mCancelListener;
    private DialogInterface.OnClickListener mOnClickListener;
    /**
     * Created on the first show() with a limit and kept, so that later show() calls do not attach
     * a second watcher.
     */
    private TextWatcher mTextWatcher;
    private boolean singleLine;
    private View root_dialog_input_two;

    /**
     * Uses the shared Dialog style; init() runs inside the constructor, so every view field is
     * ready before any setter is called.
     */
    public InputDialogTwo(Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
        init();
    }

    public InputDialogTwo(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the layout, applies theme colours, installs the cancel and confirm handlers and
     * sizes the window. It runs once per instance.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_two, null);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mInputView = (EditText) view.findViewById(R.id.dialog_input_edit_msg);
        mLimitNumView = (TextView) view.findViewById(R.id.dialog_input_max_length_num);
        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);
        root_dialog_input_two = view.findViewById(R.id.root_dialog_input_two);

        ThemeManager tm = ThemeManager.getInstance();
        // Only the black theme gets the dark input background; any other theme falls back to the
        // light one.
        if (UIUtils.getTheme(tm) == R.style.Com_Black_Theme) {
            mInputView.setBackgroundResource(R.drawable.report_input_bg_b);
        } else {
            mInputView.setBackgroundResource(R.drawable.report_input_bg_w);
        }
        root_dialog_input_two.setBackgroundDrawable(tm.getThemeDrawable(mContext, R.attr.dialog_bg, UIUtils.getTheme(tm)));
        mTitleView.setTextColor(tm.getThemeColor(getContext(), R.attr.text_color_main, UIUtils.getTheme(tm)));
        mInputView.setTextColor(tm.getThemeColor(getContext(), R.attr.text_color_main, UIUtils.getTheme(tm)));
        mInputView.setHintTextColor(tm.getThemeColor(getContext(), R.attr.share_txt_color2, UIUtils.getTheme(tm)));

        setCancelable(true);
        setContentView(view);
        // Registers on super because this class overrides setOnCancelListener to only store the
        // caller's listener. This keeps onInputCancel() running before the external listener on
        // every cancel, whether it comes from the back key (setCancelable(true)) or the cancel
        // button.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onInputCancel();
                if (mCancelListener != null) {
                    mCancelListener.onCancel(dialog);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dialog.cancel() fires the cancel listener installed above and dismisses the
                // dialog, so the cancel button follows the same path as the back key.
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Order on confirm: the subclass receives the current text first, then the
                // external listener is called with a null dialog and -1
                // (DialogInterface.BUTTON_POSITIVE), and then the dialog is dismissed. The cancel
                // hooks do not run.
                onInputConfirm(mInputView.getText().toString());
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(null, -1);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The width is the smaller of the screen width and 320dp converted by UIUtils.dip2px. For
        // example, a 1080px screen where 320dp comes to 960px gets a 960px-wide dialog.
        int widthScreen = JFUtils.getScreenWidth(getContext());
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = Math.min(widthScreen, UIUtils.dip2px(mContext, 320));
        this.getWindow().setAttributes(params);
    }

    protected abstract void onInputConfirm(String inputText);

    protected abstract void onInputCancel();

    /**
     * Overridden to store the listener rather than replace the internal one set in init(), which
     * must stay in place to call onInputCancel().
     */
    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mCancelListener = onCancelListener;
    }

    /**
     * Called from the confirm button with a null dialog argument, never from cancel.
     */
    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown when the dialog window gets focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * @param title  标题内容
     */
    public InputDialogTwo setInputTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public InputDialogTwo setInputTitle(int resID) {
        return setInputTitle(getContext().getString(resID));
    }

    public InputDialogTwo setInputHint(CharSequence hint) {
        mInputView.setHint(hint);
        return this;
    }

    public InputDialogTwo setInputHint(int resID) {
        return setInputHint(getContext().getString(resID));
    }

    /**
     * Overwrites any existing text, unlike setDefaultText, which only fills an empty field.
     */
    public InputDialogTwo setInputContent(CharSequence content) {
        mInputView.setText(content);
        return this;
    }


    public InputDialogTwo setHint(CharSequence hint) {
        mInputView.setHint(hint);
        return this;
    }

    public InputDialogTwo setHint(int resId) {
        return setHint(getContext().getString(resId));
    }

    /**
     * Stored only; show() applies it to the input view.
     */
    public InputDialogTwo setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    /**
     * 输入框为空时设置默认文本
     *
     * @param hint 默认文本
     */
    public InputDialogTwo setDefaultText(String hint) {
        // Only writes the text when the field is empty, so content set earlier through
        // setInputContent is kept.
        if (mInputView.length() == 0) {
            mInputView.setText(hint);
        }
        return this;
    }

    public InputDialogTwo setDefaultText(int res) {
        return setDefaultText(getContext().getString(res));
    }

    public InputDialogTwo setSelectTextByDefault(boolean selectTextByDefault) {
        this.selectTextByDefault = selectTextByDefault;
        return this;
    }

    /**
     * Stores the value doubled. For example, 10 is stored as 20, and show() passes 20 to the
     * length filter and halves it again for the counter.
     */
    public InputDialogTwo setMaxLength(int maxLength) {
        this.maxLength = maxLength * 2;
        return this;
    }

    public InputDialogTwo setFinishAfterInput(boolean finishAfterInput) {
        this.finishAfterInput = finishAfterInput;
        return this;
    }

    public InputDialogTwo setLeftBtnText(String left) {
        // Null or empty text is ignored and the layout's label stays.
        if (!TextUtils.isEmpty(left)) {
            cancel.setText(left);
        }
        return this;
    }

    public InputDialogTwo setLeftBtnText(int resId) {
        return setLeftBtnText(getContext().getString(resId));
    }

    public InputDialogTwo setRightBtnText(String right) {
        if (!TextUtils.isEmpty(right)) {
            confirm.setText(right);
        }
        return this;
    }

    public InputDialogTwo setRightBtnText(int resId) {
        return setRightBtnText(getContext().getString(resId));
    }

    /**
     * Applies the stored options to the input view on every call, then shows the dialog.
     */
    @Override
    public void show() {
        mInputView.setSingleLine(singleLine);
        if (selectTextByDefault) {
            // Selects the whole current text so the first keystroke replaces it.
            mInputView.setSelection(0, mInputView.length());
        }
        if (maxLength > 0) {
            // Replaces every filter already on the input view with one length filter.
            mInputView.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});//设置最大长度
            if (mTextWatcher == null) {
                mTextWatcher = new SimpleTextWatcher() {//显示剩余可输入数量
                    @Override
                    public void afterTextChanged(Editable s) {
                        int eleNum = StringUtils.length(s.toString());
                        // Remaining count = (maxLength - StringUtils.length(text) + 1) / 2 in
                        // integer division. For example, with maxLength 20 and a length of 7 this
                        // gives 14 / 2 = 7, and an empty field gives 21 / 2 = 10.
                        mLimitNumView.setText(((maxLength - eleNum + 1) / 2) + "");
                    }
                };
                mInputView.addTextChangedListener(mTextWatcher);
            }
            // Fills the counter for the text already present, because the watcher only fires after
            // the next edit.
            mLimitNumView.setText(((maxLength - StringUtils.length(mInputView.getText().toString()) + 1) / 2) + "");
            mLimitNumView.setVisibility(View.VISIBLE);
        } else {
            // Without a limit, any watcher added by an earlier show() is detached and the counter
            // is hidden.
            mInputView.removeTextChangedListener(mTextWatcher);
            mLimitNumView.setVisibility(View.GONE);
            mInputView.setEnabled(true);
        }
        mInputView.requestFocus();

        super.show();
    }
}
