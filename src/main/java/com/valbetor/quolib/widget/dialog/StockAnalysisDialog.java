/*
 * Shows a message dialog with an optional image and a confirm button that closes it. The resource
 * ids must be set through setMsgId and setImageId before showDialog, because showDialog builds the
 * view from them and then shows it.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

public class StockAnalysisDialog extends Dialog {

    private Context context;
    private int msgId;
    /**
     * -1 means no image is shown, and it stays -1 unless setImageId is called.
     */
    private int imageId = -1;

    public StockAnalysisDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_dialog_layout,null);

        ((TextView)rootView.findViewById(R.id.msg)).setText(msgId);
        rootView.findViewById(R.id.confirm).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView imageView= rootView.findViewById(R.id.image);
        if(imageId == -1){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setImageResource(imageId);
        }
        setContentView(rootView);

        // The dialog is 60dp narrower than the screen. For example, a 1080 px wide screen at
        // density 3 gives 1080 - 180 = 900 px.
        int screenWidth = JFUtils.getScreenWidth(context) - UIUtils.dip2px(context, 60);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = screenWidth;
        getWindow().setAttributes(lp);
    }

    public void setImageId(int imageId){
        this.imageId = imageId;
    }

    public void setMsgId(int msgId){
        this.msgId = msgId;
    }

    public void showDialog(){
        init();
        show();
    }
}
