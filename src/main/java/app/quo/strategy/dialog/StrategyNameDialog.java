/*
 * Abstract dialog that asks for a strategy name in an input field and hands cancel or confirm to a
 * subclass. onCreate inflates the layout, sizes the window and then wires the views. The click
 * listener and the text watcher reach back into the dialog through the static getters, to pass on
 * the input and to toggle the confirm button. Nothing in this class dismisses the dialog, so
 * onCancel and onConfirm decide what happens next.
 */
package app.quo.strategy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.quolib.R;

public abstract class StrategyNameDialog extends Dialog {

    public Context context;
    public TextView leftButton;
    public TextView rightButton;
    public EditText inputEdit;
    public String defaultText;

    /**
     * defaultValue is kept until onCreate, where it prefills the field and sets the confirm
     * button's starting state.
     */
    public StrategyNameDialog(Context context, String defaultValue) {
        super(context, R.style.dialog);
        this.context = context;
        defaultText = defaultValue;
    }

    /**
     * Field initializers run after the Dialog constructor, so this listener exists before
     * initViews attaches it to the buttons.
     */
    public View.OnClickListener clickListener = new StrategyNameClickListener(this);

    public static TextView getRightButton(StrategyNameDialog dialog) {
        return dialog.rightButton;
    }

    public static EditText getInputEdit(StrategyNameDialog dialog) {
        return dialog.inputEdit;
    }

    public abstract void onCancel();

    /**
     * Receives the EditText, so the subclass reads and checks the current text itself.
     */
    public abstract void onConfirm(EditText name);

    public final void initViews() {


        leftButton = (TextView) findViewById(R.id.dialog_left);
        rightButton = (TextView) findViewById(R.id.dialog_right);
        inputEdit = findViewById(R.id.strategy_pwd);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        inputEdit.addTextChangedListener(new InputEnableWatcher(this));

        // The watcher is already attached, so setText also enables the confirm button, and the
        // cursor is placed after the default text. With no default, the button starts disabled
        // until the user types.
        if (!TextUtils.isEmpty(defaultText)) {
            inputEdit.setText(defaultText);
            inputEdit.setSelection(defaultText.length());
        } else {
            rightButton.setEnabled(false);
        }

    }

    public final void resizeWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Window width is 80% of the display width, e.g. 864 px on a 1080 px display. The height
        // wraps the content and the background is dimmed to 0.3.
        lp.width = (int) (size.x * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        this.onWindowAttributesChanged(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that findViewById can find the buttons and the
        // input.
        setContentView(R.layout.strategy_name_dailog);
        resizeWindow();
        initViews();
    }

}
