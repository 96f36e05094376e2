/*
 * Shows a full-screen guide overlay with a transparent background that closes on a tap. A tap on
 * the guide image also stores true under key_ai_guide in the sp_data preferences. A tap elsewhere
 * on the root view only closes it.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

public class AIStockGuideDialog extends Dialog {


    public AIStockGuideDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AIStockGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.quo_ai_guide_dialog,null);
        view.findViewById(R.id.ivGuide).setOnClickListener(v -> {
            dismiss();
            SharePreferencesUtils.putBoolean(context,"sp_data","key_ai_guide",true);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.rootView).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setContentView(view);
        // The window is adjusted after setContentView so the transparent background and the
        // MATCH_PARENT size apply to the overlay's own window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

}
