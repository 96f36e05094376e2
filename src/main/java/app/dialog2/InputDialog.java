/*
 * Shows a themed dialog with a title, one text field, an optional remaining-length counter, and
 * cancel and confirm buttons. The constructor builds every view through initViews, so the chained
 * setters can be called before show(). The settings held in fields (singleLine, selectAll and
 * maxLength) are applied only in show(), which installs the length filter and counter watcher and
 * then displays the dialog. The platform cancel listener is permanently a CancelForwarder, and
 * callers' cancel listeners are stored apart from it. Subclasses supply onConfirm and onCancel.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DecimalInputFilter;
import app.ui.UiUtils;

/**
 * 带输入框的对话框
 *
 */

public abstract class InputDialog extends Dialog {
    public Context context;// 上下文
    public EditText inputEdit;// 输入框
    public TextView maxLengthNum;
    public TextView title;// 标题
    public TextView cancelButton;// 取消
    public TextView confirmButton;// 确定
    public TextWatcher counterWatcher;
    public View rootView;

    /**
     * Filled by the overridden setOnCancelListener; the dialog's own cancel listener stays the
     * CancelForwarder installed in initViews.
     */
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnClickListener clickListener;
    /**
     * Read only inside show(), so a change made after show() takes effect on the next show().
     */
    public boolean selectAll;

    public boolean singleLine;
    /**
     * Holds twice the value passed to setMaxLength; 0 or below means no counter.
     */
    public int maxLength;

    public InputDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, so every view field is non-null before any setter can be called.
     */
    public final void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_input_two, null);
        title = (TextView) contentView.findViewById(R.id.title);
        inputEdit = (EditText) contentView
                .findViewById(R.id.dialog_input_edit_msg);
        maxLengthNum = (TextView) contentView
                .findViewById(R.id.dialog_input_max_length_num);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        rootView = contentView.findViewById(R.id.root_dialog_input_two);
        ThemeManager manager = ThemeManager.getInstance();
        int themeId = UiUtils.getThemeResIdFor(manager);
        // Picks the input background by comparing the theme id with the black theme; any other
        // theme gets the other variant.
        if (themeId == R.style.Com_Black_Theme) {
            inputEdit.setBackgroundResource(R.drawable.report_input_bg_b);
        } else {
            inputEdit.setBackgroundResource(R.drawable.report_input_bg_w);
        }
        rootView.setBackgroundDrawable(manager.getDrawable3(context, R.attr.dialog_bg,UiUtils.getThemeResIdFor(manager)));
        title.setTextColor(manager.getColor3(getContext(),R.attr.text_color_main, UiUtils.getThemeResIdFor(manager)));
        inputEdit.setTextColor(manager.getColor3(getContext(), R.attr.text_color_main,UiUtils.getThemeResIdFor(manager)));
        inputEdit.setHintTextColor(manager.getColor3(getContext(), R.attr.share_txt_color2, UiUtils.getThemeResIdFor(manager)));
        setCancelable(true);// 设置可取消
        setContentView(contentView);// 设置contentview
        // Calls super directly because this class overrides setOnCancelListener to only store the
        // listener; going through the override would never install the forwarder.
        super.setOnCancelListener(new CancelForwarder(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        confirmButton.setOnClickListener(new ConfirmButtonListener(this));
        int screenWidth = AppUtils.getScreenWidth(getContext());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is the smaller of the screen width and 320 converted by UiUtils.dpToPx, so a
        // narrow screen gets its full width and a wider one gets the fixed width.
        layoutParams.width = Math.min(screenWidth, UiUtils.dpToPx(context, 320.0F));
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置输入框的内容
     *
     * @param inputText
     * @return
     */
    public InputDialog setInputText(CharSequence inputText) {
        inputEdit.setText(inputText);
        return this;
    }

    /**
     * 设置输入框的提示
     *
     * @param resId
     * @return
     */
    public InputDialog setInputTextRes(int resId) {
        // Loads the resource and applies it as the field's hint through setInputHint, not as its
        // text.
        CharSequence inputText = getContext().getString(resId);
        return setInputHint(inputText);
    }

    /**
     * 设置输入框的提示
     *
     * @param inputHint
     * @return
     */
    public InputDialog setInputHint(CharSequence inputHint) {
        inputEdit.setHint(inputHint);
        return this;
    }

    /**
     * 设置标题
     *
     * @param resId
     * @return
     */
    public InputDialog setInputHintRes(int resId) {
        // Loads the resource and applies it as the dialog title through setTitleText.
        CharSequence hintText = getContext().getString(resId);
        return setTitleText(hintText);
    }

    /**
     * 设置标题
     *
     * @param titleText
     * @return
     */
    public InputDialog setTitleText(CharSequence titleText) {
        title.setText(titleText);
        return this;
    }

    /**
     * 设置取消按钮的字符串
     *
     * @param resId
     * @return
     */
    public InputDialog setCancelTextRes(int resId) {
        String cancelText = getContext().getString(resId);
        return setCancelText(cancelText);
    }

    /**
     * 设置取消按钮的字符串
     */
    public InputDialog setCancelText(String cancelText) {
        // Null or empty text leaves the button's current label in place.
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 设置最大输入字符串
     *
     * @param maxLength
     * @return
     */
    public InputDialog setMaxLength(int maxLength) {
        // Stored doubled: setMaxLength(10) stores 20, and the counter halves it back, so an empty
        // field shows (20 - 0 + 1) / 2 = 10.
        this.maxLength = maxLength * 2;
        return this;
    }

    /**
     * 设置确认按钮字符串
     *
     * @param resId
     * @return
     */
    public InputDialog setConfirmTextRes(int resId) {
        String confirmText = getContext().getString(resId);
        return setConfirmText(confirmText);
    }

    /**
     * 设置确认按钮字符串
     *
     * @return
     */
    public InputDialog setConfirmText(String confirmText) {
        // Same rule as setCancelText: empty text keeps the existing label.
        if (!TextUtils.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        return this;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        // Does not call super, so the platform listener stays the CancelForwarder.
        this.cancelListener = cancelListener;
    }

    /**
     * 设置对话框的监听事件
     *
     * @param clickListener
     */
    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        inputEdit.setSingleLine(singleLine);
        if (selectAll) {
            // Selects all of the current text, so the first keystroke replaces it.
            inputEdit.setSelection(0, inputEdit.length());
        }

        if (maxLength > 0) {
            inputEdit.setFilters(new InputFilter[]{new DecimalInputFilter(maxLength)});
            // The watcher is created once per dialog and then reused, so showing the dialog again
            // does not add a second listener.
            if (null == counterWatcher) {
                counterWatcher = new CounterTextWatcher(this);
                inputEdit.addTextChangedListener(counterWatcher);
            }
            // Sets the counter for text already in the field before any change event fires; later
            // updates come from CounterTextWatcher.
            maxLengthNum.setText((maxLength - inputEdit.length() + 1) / 2 + "");
            maxLengthNum.setVisibility(View.VISIBLE);
        } else {
            // With maxLength 0 or below, the counter is hidden and the field takes text with no limit.
            inputEdit.removeTextChangedListener(counterWatcher);
            maxLengthNum.setVisibility(View.GONE);
            inputEdit.setEnabled(true);
        }

        // Focus is requested before super.show(), so the field already has focus when the window
        // appears, matching the visible soft-input mode set in onCreate.
        inputEdit.requestFocus();
        super.show();
    }

    public abstract void onConfirm(String inputText);

    public abstract void onCancel();
}
