/*
 * Shows a full-screen guide overlay on a translucent dark background, with a guide icon positioned
 * by the caller. showWithTopMargin inflates the layout and then shows it; tapping the yes button
 * dismisses and writes "1" under key_detail_guide_data in the sp_config preferences.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.PreferencesUtils;

public class StockAnalysisDetailGuideDialog extends Dialog {


    private Context context;

    public StockAnalysisDetailGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Use this instead of show(): the content view is only inflated here, so show() alone would
     * display an empty dialog.
     */
    public void showWithTopMargin(int topMargin) {
        initView(topMargin);
        show();
    }

    private void initView(int topMargin) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.stock_analysis_detail_guide_layout, null);
        contentView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                PreferencesUtils.putString2(context, "sp_config", "key_detail_guide_data", "1");
            }
        });
        View topImage = contentView.findViewById(R.id.guide_icon);
        // A top margin of -1 hides the icon with INVISIBLE, so it keeps its space; any other value
        // is applied as the icon's top margin, which needs the icon's parent to be a
        // RelativeLayout for the cast.
        if(topMargin == -1){
            topImage.setVisibility(View.INVISIBLE);
        }else {
            ((RelativeLayout.LayoutParams)topImage.getLayoutParams()).topMargin = topMargin;
        }
        setContentView(contentView);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        // Stretches the window to full screen so the dim background covers everything behind the
        // guide.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }
}
