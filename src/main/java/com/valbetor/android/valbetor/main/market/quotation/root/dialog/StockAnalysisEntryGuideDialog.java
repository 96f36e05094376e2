/*
 * Shows a full-screen entry guide overlay on a translucent dark background. showWithPadding
 * inflates the layout, pushes the guide icon down by the given top padding and shows the dialog;
 * tapping yes dismisses it and writes "1" under key_entry_guide_data in the sp_config preferences.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.PreferencesUtils;

public class StockAnalysisEntryGuideDialog extends Dialog {

    private Context context;

    public StockAnalysisEntryGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call this rather than show(), since only this path inflates and sets the content view.
     */
    public void showWithPadding(int padding) {
        initView(padding);
        show();
    }

    private void initView(int padding) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.stock_analysis_entry_guide_layout, null);
        contentView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                PreferencesUtils.putString2(context, "sp_config", "key_entry_guide_data", "1");
            }
        });
        View topImage = contentView.findViewById(R.id.guide_icon);
        // Only the top padding is set; left, right and bottom are forced to 0, replacing any
        // padding from the layout.
        topImage.setPadding(0,padding,0,0);
        setContentView(contentView);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }
}
