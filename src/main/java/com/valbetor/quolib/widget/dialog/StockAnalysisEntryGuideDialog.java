/*
 * Shows a full-screen guide overlay with a translucent backdrop, an icon and a confirm button.
 * Each showDialog call builds the content and then shows it. Confirming closes the dialog and
 * stores "1" under key_entry_guide_data in the sp_config preferences.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

public class StockAnalysisEntryGuideDialog extends Dialog {

    private Context context;

    public StockAnalysisEntryGuideDialog(@NonNull Context context) {
       super(context);
       this.context = context;
    }

    private void init(int icoMarginTop){
        View rootView = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_guide_layout,null);
        rootView.findViewById(R.id.yes).setOnClickListener(v -> {
                dismiss();
            SharePreferencesUtils.putString(context, "sp_config", "key_entry_guide_data", "1");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View view = rootView.findViewById(R.id.guide_icon);
        // The icon is pushed down with top padding rather than a margin, so the offset falls
        // inside the view's own bounds.
        view.setPadding(0,icoMarginTop,0,0);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showDialog(int icoMarginTop){
        init(icoMarginTop);
        show();
    }
}
