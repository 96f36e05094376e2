/*
 * Action-sheet dialog pinned to the bottom of the screen at full width. It shows or hides the
 * title and message, then appends one row per option string and, if requested, a cancel row. A
 * click maps the row's position in the container back to an option index, dismisses the dialog,
 * then passes that index to the listener. The Builder collects option strings from resource ids,
 * the cancel-row flag and the listener.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomOptionsDialog extends Dialog implements View.OnClickListener {

    private ViewGroup optionsContainer;
    private TextView titleView;
    private TextView messageView;
    private DialogInterface.OnClickListener clickListener;


    protected BottomOptionsDialog(Context context, String title, String message, List<String> options,
                                  boolean withCancel, DialogInterface.OnClickListener listener) {
        super(context, R.style.ActionSheet);

        clickListener = listener;

        optionsContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_options, null);
        setContentView(optionsContainer);

        int width = JFUtils.getScreenWidth(context);
        // Full screen width with gravity BOTTOM makes the window sit along the bottom edge.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);

        titleView = (TextView) optionsContainer.findViewById(R.id.dialog_bottom_options_title);
        messageView = (TextView) optionsContainer.findViewById(R.id.dialog_bottom_options_message);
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

        // 添加选项
        int defaultMargin = UIUtil.dpToPx(1.0F);
        // List order fixes the indexes: options get 0..n-1, and a cancel row added after n options
        // gets index n.
        for (String option : options) {
            // Option rows get 5 dp margins above and below; the cancel row gets 10 dp to set it
            // apart.
            addOption(option, R.layout.item_dialog_bottom_option_normal, defaultMargin * 5);
        }

        // 添加取消
        if (withCancel) {
            addOption(context.getString(R.string.btn_cancel), R.layout.item_dialog_bottom_option_cancel, defaultMargin * 10);
        }
    }

    private void addOption(String option, int layoutResId, int marginTop) {
        // Inflated against the container for layout params but not attached, so margins are set
        // before addView.
        ViewGroup item = (ViewGroup) getLayoutInflater().inflate(layoutResId, optionsContainer, false);
        // The row layout's first child must be a TextView with margin layout params, or these
        // casts fail.
        TextView content = (TextView) item.getChildAt(0);
        content.setText(option);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        layoutParams.topMargin = marginTop;
        layoutParams.bottomMargin = marginTop;

        content.setLayoutParams(layoutParams);

        optionsContainer.addView(item);
        // The listener goes on the row, not its text, so indexOfChild below finds it in the
        // container.
        item.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int optionIndex = optionsContainer.indexOfChild(v);
        // Subtracting 2 skips the two reserved leading children, e.g. the third option at child 4
        // gives i = 2.
        int i = optionIndex - 2;
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (clickListener != null) {
            // i == -2, -1 是保留的位置
            clickListener.onClick(this, i);
        }
    }

    /**
     * Replaces the listener told of the option picked; returns this dialog.
     */
    public BottomOptionsDialog setOnOptionClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private List<String> options;
        private boolean cancelable;
        private OnClickListener clickListener;

        public Builder(Context context) {
            options = new ArrayList<>(4);
            // Title and message stay null in this Builder, so dialogs it builds hide both header
            // views.
            this.cancelable = false;
            this.context = context;
        }

        public Builder addOption(int id) {
            // An id of 0 is skipped, so callers can pass 0 to leave out an option conditionally.
            if (id != 0) {
                options.add(context.getString(id));
            }

            return this;
        }

        public Builder withCancel() {
            // Here cancelable only adds a cancel row; it does not change Dialog.setCancelable.
            cancelable = true;
            return this;
        }

        public Builder setClickListener(OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public BottomOptionsDialog build() {
            return new BottomOptionsDialog(context, title, message, options, cancelable, clickListener);
        }

        /** @see #build() */
        public BottomOptionsDialog create() {
            return build();
        }

        public void show() {
            // Each call builds and shows a new dialog.
            build().show();
        }

        /** @see #show() */
        public void showDialog() {
            show();
        }
    }

}
