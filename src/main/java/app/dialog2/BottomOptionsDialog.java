/*
 * Shows a bottom-anchored sheet of text rows: an optional title and message, one row per option
 * string, then an optional cancel row. The constructor builds everything at once: it inflates the
 * container, sizes the window to the screen width, then appends rows through addOption. Every row
 * shares this dialog as its click listener. The listener turns the row's child index into a
 * position and, after dismissing, hands it to optionListener. The nested Builder only gathers the
 * arguments for that constructor.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.R;

import app.ui.AppUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomOptionsDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives this dialog and the zero-based option position. It may be null, in which case a
     * click only dismisses.
     */
    public DialogInterface.OnClickListener optionListener;
    public ViewGroup optionContainer;
    public TextView titleView;
    public TextView messageView;

    public BottomOptionsDialog(Context c, String title, String message, List<String> options, boolean cancelable, DialogInterface
	    .OnClickListener listener) {
	super(c, R.style.ActionSheet);
        optionListener = listener;
        optionContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_options, null);
        setContentView(optionContainer);
        // Full screen width together with bottom gravity makes the sheet span the bottom edge of
        // the screen.
        int width = AppUtils.getScreenWidth(c);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = width;
        attrs.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attrs);

        titleView = optionContainer.findViewById(R.id.dialog_bottom_options_title);
        messageView = optionContainer.findViewById(R.id.dialog_bottom_options_message);

        // An empty or null title or message hides its view entirely rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        // One dp in pixels, multiplied below: normal rows get five times this as top and bottom
        // margin, and the cancel row gets ten times.
        int spacingSize = UiUtils.dpToPx(c, 1);

        for (String option : options) {
            addOption(option, R.layout.item_dialog_bottom_option_normal, spacingSize * 5);
        }

        // The cancel row is appended after every option, so it reports one past the last option's
        // position; with three options it reports 3.
        if (cancelable) {
            addOption(c.getString(R.string.btn_cancel), R.layout.item_dialog_bottom_option_cancel, spacingSize * 10);
        }

        getWindow().setWindowAnimations(R.style.ActionSheetAnimationPush);
    }

    /**
     * Inflates with the container as parent only to get matching layout params, then attaches
     * explicitly. The layout's first child must be a TextView whose params are margin params, or
     * the casts fail.
     */
    public final void addOption(String option, int layoutId, int spacingSize) {
        ViewGroup optionView = (ViewGroup) getLayoutInflater().inflate(layoutId, optionContainer, false);
        TextView textView = (TextView) optionView.getChildAt(0);
        textView.setText(option);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        marginLayoutParams.topMargin = spacingSize;
        marginLayoutParams.bottomMargin = spacingSize;
        textView.setLayoutParams(marginLayoutParams);
        optionContainer.addView(optionView);
        optionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rows report 0, 1, 2 and so on, in the order addOption appended them.
        int position = optionContainer.indexOfChild(view);
        // skip the two leading header children
        position -= 2;
        // The dialog is dismissed before the callback, so the listener runs with the sheet already
        // closing.
        dismiss();
        if (optionListener != null) {
            optionListener.onClick(this, position);
        }
    }

    public static class Builder {

	public Context context;
        /**
         * Option strings in the order they were added; addOption ignores a zero resource id, so no
         * row is made for it.
         */
        public List<String> options = new ArrayList<>(4);
        public boolean cancelable = false;
        public String title;
        public String message;
        public DialogInterface.OnClickListener listener;

	public Builder(Context c) {
	    this.context = c;
	}

        /**
         * Turns on the trailing cancel row; no call here turns it back off.
         */
        public Builder setCancelable() {
            this.cancelable = true;
            return this;
        }

        public Builder addOption(int optionRes) {
            if (optionRes != 0) {
                this.options.add(context.getString(optionRes));
            }
            return this;
        }

	public BottomOptionsDialog create() {
            return new BottomOptionsDialog(context, title, message, options, cancelable, listener);
        }

        public void show2() {
            create().show();
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
