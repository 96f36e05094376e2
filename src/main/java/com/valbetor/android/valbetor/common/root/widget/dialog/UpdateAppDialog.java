/*
 * Builds a full-screen dialog with a title, message, progress bar and two buttons from one
 * inflated layout, wiring everything in the constructor so the setters can be called straight
 * after construction. Each text setter takes either a string or a string resource; the resource
 * form resolves through the stored context and delegates to the string form. Both buttons report
 * to a single DialogInterface.OnClickListener, told apart by BUTTON_NEGATIVE or BUTTON_POSITIVE,
 * and then dismiss the dialog whether or not a listener is set.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.numberprogressbar.NumberProgressBar;

public class UpdateAppDialog extends Dialog {

    private Context context;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private NumberProgressBar progressBar;

    private OnClickListener onButtonClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;

    public UpdateAppDialog(Context context) {
        super(context);
        // The context must be stored before initView runs, because initView inflates the layout
        // through this.context.
        this.context =context;
        initView(context);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; the bar lives in the
     * same layout as the text, so it can be shown or hidden while the dialog is open.
     */
    public void setProgressVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Overridden so a resource id sets the title view inside the custom layout instead of the
     * window's own title.
     */
    @Override
    public void setTitle(int resId) {
        setTitleText(context.getResources().getString(resId));
    }

    public void setTitleText(String content) {
        if (titleView != null) {
            titleView.setText(content);
        }
    }

    public void setContentTextRes(int resId) {
        setContentText(context.getResources().getString(resId));
    }

    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setCancelTextRes(int resId) {
        setCancelText(context.getResources().getString(resId));
    }

    public void setCancelText(String content) {
        if (cancelView != null) {
            cancelView.setText(content);
        }
    }

    public void setConfirmTextRes(int resId) {
        setConfirmText(context.getResources().getString(resId));
    }

    public void setConfirmText(String content) {
        if (confirmView != null) {
            confirmView.setText(content);
        }
    }

    /**
     * One listener serves both buttons; with null, the buttons only dismiss the dialog.
     */
    public void setOnButtonClickListener(OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }


    private void initView(Context context) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_update_app, null);
        titleView = (TextView) v.findViewById(R.id.title);
        contentView = (TextView) v.findViewById(R.id.content);
        cancelView = (TextView) v.findViewById(R.id.cancel);
        confirmView = (TextView) v.findViewById(R.id.confirm);
        progressBar = (NumberProgressBar) v.findViewById(R.id.number_progress_bar);
        // The unreached part of the bar and its progress text share the app's main color.
        int mainColor = ContextCompat.getColor(context, R.color.main_color);
        progressBar.setUnreachedBarColor(mainColor);
        progressBar.setProgressTextColor(mainColor);
        setContentView(v);
        setOnDismissListener(onDismissListener);
        setCancelable(cancelable);
        // A background with zero alpha, together with the MATCH_PARENT window size, leaves the
        // inflated layout alone to decide what is drawn across the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is called before dismiss, while the dialog is still showing.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClick(UpdateAppDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClick(UpdateAppDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

}
