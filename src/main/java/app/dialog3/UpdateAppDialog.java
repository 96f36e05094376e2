/*
 * An app-update dialog with version text, scrollable release notes, a number progress bar and two
 * buttons. The constructor sizes the window and then inflates and wires the views, so the setters
 * work right after construction, and each setter returns silently if its view was not found.
 * Cancel and confirm both report to the OnClickListener given through setListener, as
 * BUTTON_NEGATIVE or BUTTON_POSITIVE, and then dismiss. setSubMessage makes the cancel button and
 * its spacer visible and puts its text on the cancel button.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.widget.numberprogressbar.NumberProgressBar;

import app.ui.UiUtils;

public class UpdateAppDialog extends Dialog {
    public TextView versionText;
    public TextView contentText;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * The constructor sets this field to true and initViews applies it once through setCancelable,
     * so changing the field afterwards has no effect.
     */
    public boolean cancelable;
    /**
     * This field is still null when initViews registers it, so no dismiss listener is active until
     * setDismissListener sets both the field and the dialog's listener.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener clickListener;

    public Space spacer;
    public NumberProgressBar progressBar;

    public Context context;

    public UpdateAppDialog(Context context) {
        super(context, R.style.dialog);
        this.cancelable = true;
        this.context = context;
        // The window attributes come first, and the context must already be stored because dpToPx
        // reads it. The views are inflated after that.
        setupWindowAttributes();
        initViews(this.context);
    }


    private void onCancelClicked(View v) {
        // The listener is optional, and the dialog dismisses whether or not one is set.
        if (clickListener != null) {
            clickListener.onClick(this, BUTTON_NEGATIVE);
        }
        dismiss();
    }

    private void onConfirmClicked(View v) {
        if (clickListener != null) {
            clickListener.onClick(this, BUTTON_POSITIVE);
        }
        dismiss();
    }

    public final void initViews(Context context) {

        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_update_app, null));

        versionText = findViewById(R.id.tvVersionCode);
        contentText = findViewById(R.id.tvContent);
        // Lets long release notes scroll inside the TextView itself.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        spacer = findViewById(R.id.space);

        progressBar = findViewById(R.id.number_progress_bar);
        // The unreached part of the bar and its percentage text share com_red_color.
        int comRedColor = ContextCompat.getColor(context, R.color.com_red_color);
        progressBar.setUnreachedBarColor(comRedColor);
        progressBar.setProgressTextColor(comRedColor);

        setOnDismissListener(dismissListener);
        setCancelable(cancelable);

        // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        cancelButton.setOnClickListener(view -> onCancelClicked(view));
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    public final void setupWindowAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // A 335 dp width is converted to pixels for the current display; the height wraps its
        // content, and what lies behind is dimmed by half.
        lp.width = UiUtils.dpToPx(context, 335.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;

        onWindowAttributesChanged(lp);
    }

    /**
     * setSubMessageRes, setContent and setConfirmTextRes each resolve a string resource through
     * the stored context and then delegate to the matching String setter.
     */
    public void setSubMessageRes(int resId) {
        setSubMessage(context.getResources().getString(resId));
    }

    public void setSubMessage(String subMessage) {
        // The view is looked up in the constructor, so it is null only if the layout has no such
        // id.
        if (cancelButton == null) {
            return;
        }

        cancelButton.setVisibility(View.VISIBLE);
        spacer.setVisibility(View.VISIBLE);
        cancelButton.setText(subMessage);
    }

    public void setContent(int resId) {
        setContentText(context.getResources().getString(resId));
    }

    public void setContentText(String content) {
        if (contentText == null) {
            return;
        }
        contentText.setText(content);
    }

    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public void setProgressVisibility(int visibility) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(visibility);
    }

    public void setConfirmTextRes(int resId) {
        setConfirmText(context.getResources().getString(resId));
    }

    public void setConfirmText(String confirmText) {
        if (confirmButton == null) {
            return;
        }
        confirmButton.setText(confirmText);
    }

    public void setVersionText(String version) {
        if (versionText == null) {
            return;
        }
        versionText.setText(version);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        // Both the field and the dialog's live listener are updated, because initViews only
        // registered the field's value at construction time.
        setOnDismissListener(dismissListener);
    }

    public void setListener(OnClickListener listener) {
        // The listener is only stored here, and it is read when a button is clicked, so it can be
        // set at any time before that.
        this.clickListener = listener;
    }
}
