/*
 * Shows a message dialog with an optional image and a confirm button that dismisses it. Callers
 * set the message and image resources, then call showWithContent, which inflates the layout, fills
 * it from those fields and sizes the window.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class StockAnalysisDialog extends Dialog {

    private int messageRes;
    /**
     * -1 means no image; any other value is used as a drawable resource id.
     */
    private int imageRes = -1;
    private Context context;

    public StockAnalysisDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setImageRes(int imageRes){
        this.imageRes = imageRes;
    }

    /**
     * Must be set before showWithContent, because the default 0 is passed to TextView.setText as a
     * resource id and 0 is not a valid resource.
     */
    public void setMessageRes(int messageRes){
        this.messageRes = messageRes;
    }

    public void showWithContent() {
        initView();
        show();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.stock_analysis_dialog_layout, null);
        ((TextView)contentView.findViewById(R.id.msg)).setText(messageRes);

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        ImageView imageView = (ImageView)contentView.findViewById(R.id.image);
        // Without an image resource the ImageView is GONE, so it takes no space and the dialog
        // shrinks to the text and button.
        if(imageRes == -1){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setImageResource(imageRes);
        }

        setContentView(contentView);
        // Leaves 30dp on each side, e.g. a 1080px screen at density 3 gives 1080 - 180 = 900px.
        int dialogWidth = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(60.0F);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);

    }
}
