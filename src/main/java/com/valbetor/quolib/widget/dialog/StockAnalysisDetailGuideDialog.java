/*
 * Shows a full-screen guide overlay with a translucent backdrop, an icon and a confirm button.
 * showDialog builds the content on each call and then shows it. Confirming closes the dialog and
 * stores "1" under key_detail_guide_data in the sp_config preferences.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

public class StockAnalysisDetailGuideDialog extends Dialog {

    private Context context;

    public StockAnalysisDetailGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The icon's top margin is changed on its existing layout params before setContentView, so the
     * first layout already uses it. A value of -1 hides the icon with INVISIBLE, so it still takes
     * space.
     */
    private void init(int icoMarginTop){
        View rootView = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_detail_guide,null);
        rootView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SharePreferencesUtils.putString(context, "sp_config", "key_detail_guide_data", "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View iconView = rootView.findViewById(R.id.guide_icon);
        if(icoMarginTop == -1){
            iconView.setVisibility(View.INVISIBLE);
        }else{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.topMargin = icoMarginTop;
        }
        setContentView(rootView);

        // The translucent window background and the MATCH_PARENT size make the dialog cover the
        // whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showDialog(int icoMarginTop){
        init(icoMarginTop);
        show();
    }
}
