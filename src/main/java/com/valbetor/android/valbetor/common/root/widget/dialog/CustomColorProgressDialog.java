/*
 * Shows a small loading dialog: when created, it inflates dialog_progress, starts the frame
 * animation held by its image view, puts the optional message in the text view, then fixes the
 * window size and background. The message can only come from the constructor, because onCreate
 * reads it once and nothing else sets it.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

/**
 * 自定义进度条dialog
 */
public class CustomColorProgressDialog extends AlertDialog {
    /**
     * Kept because onCreate inflates the layout from this context instead of from getContext().
     */
    private Context context;
    private String message;
    private AnimationDrawable loadingAnimation;

    public CustomColorProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomColorProgressDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView msgView = (TextView) view.findViewById(R.id.msg);
        ImageView imgLoading = (ImageView) view.findViewById(R.id.img_loading);
        // The img_loading drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) imgLoading.getDrawable();
        loadingAnimation.start();
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWindow(context);

    }

    private void configureWindow(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The window is fixed at 135 by 115 as converted through UIUtil.dpToPx, whatever the
        // message length, and uses the bg_trans drawable resource as its background.
        lp.width = UIUtil.dpToPx(135.0F);
        lp.height = UIUtil.dpToPx(115.0F);
        window.setAttributes(lp);

        window.setBackgroundDrawableResource(R.drawable.bg_trans);
    }
}
