/*
 * Share sheet built as a plain Dialog and pinned to the bottom of the screen. Callers chain
 * addButton calls to place icon-and-label buttons in rows of four, register one listener, then
 * show it. Each button remembers its insertion index, and when a listener is set a tap reports
 * that index and the dialog to it, then dismisses. The window spans the full screen width and dims
 * what lies behind it, and on every show the buttons fade in one by one in the order they were
 * added.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog{

    /**
     * Holds the buttons in insertion order, so list position equals each button's index and sets
     * its place in the fade-in stagger.
     */
    private List<Btn>                buttons  = new ArrayList<Btn>();
    private Context                  context  = null;

    private LinearLayout             container = null;

    private OnClickListener          clickListener = null;

    private boolean                  dismissOnClick = false;
    
    public ShareDialog (Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater  = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_share, null, false);
        view.setBackground(ThemeManager.getInstance().getThemeDrawable(getContext(),R.attr.share_dialog_bg));
        container = (LinearLayout)view.findViewById(R.id.container);
        // Screen width is read in pixels from the default display and used both for the container
        // and for the window, so the sheet fills the width.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
        wm.getDefaultDisplay().getMetrics(metrics);

        float screenWidth = metrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        
        setContentView(container);
        // Window attributes: full width, pinned to the bottom, 93% opaque, and with
        // FLAG_DIM_BEHIND the activity beneath is darkened by 0.4.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.width = (int)screenWidth;
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 0.93f;
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Button i starts its 400 ms fade after i × 85 ms; with five buttons the last
                // starts at 340 ms and is fully visible at 740 ms. Alpha is set back to 0 first,
                // so each show replays the fade.
                int count = 0;
                for(Btn btn : buttons){
                    btn.setAlpha(0);
                    // fade the buttons in one after another
                    btn.animate().alpha(1).setDuration(400).setStartDelay(count * 85).setInterpolator(new LinearInterpolator()).start();
                    count ++;
                }
            }
            
        });
    }
    
    @Override
    public void show() {
        super.show();
    }
    
    @Override
    public void dismiss() {
       super.dismiss();
    }
    
    public ShareDialog addButton(int iconRes, String label){
        // The index is the list size before adding, so indices run 0, 1, 2 and so on in call
        // order.
        Btn btn = new Btn(iconRes, label, buttons.size());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, a tap neither reports nor dismisses.
                if(clickListener != null){
                    clickListener.onClick(ShareDialog.this, ((Btn)v).getIndex());
                    dismiss();
                }
            }
        });
        buttons.add(btn);
        // every four buttons start a new row
        if(buttons.size()%4 == 1){
            // A row opens at the 1st, 5th, 9th button and so on; it is 107dp tall with weight sum
            // 4, so each weight-1 button takes a quarter of the width even in a partial row, e.g.
            // a fifth button sits alone in the left quarter of the second row.
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(107));
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setWeightSum(4);
            container.addView(layout, params);
        }
        
        // The newest button always goes into the last row, which exists from the first addButton
        // call on.
        if(container.getChildCount() > 0){
            ViewGroup lastLayout = (ViewGroup)container.getChildAt(container.getChildCount()-1);
            lastLayout.addView(btn);
        }
        
        return this;
    }

    public ShareDialog setOnButtonClickListener(OnClickListener listener){
        this.clickListener = listener;
        return this;
    }
    
    private class Btn extends LinearLayout{
        
        private int iconRes = 0;
        private String label ="";
        private int index = 0;
        private ImageView icon = null;
        private TextView labelView = null;
        
        public Btn(int iconRes, String label, int index){
            super(context);
            icon = new ImageView(context);
            labelView = new TextView(context);
            this.index = index;
            setIconRes(iconRes);
            setLabel(label);
            setOrientation(VERTICAL);
            // Icon height 0 with weight 1 makes the icon take whatever height the label and its
            // 7dp top margin leave.
            LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            iconParams.weight = 1;
            icon.setLayoutParams(iconParams);
            
            LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(0, dpToPx(7), 0, 0);
            labelView.setLayoutParams(labelParams);
            
            // Width 0 with weight 1 shares the row's weight sum of 4 equally.
            LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
            params.weight =1;
            setLayoutParams(params);
            
            labelView.setGravity(Gravity.CENTER);
            
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            labelView.setSingleLine();
            labelView.setTextColor(ContextCompat.getColor(context,R.color.main_black_color));
            addView(icon, iconParams);
            addView(labelView, labelParams);
            setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
        
        public void setIconRes(int iconRes){
            this.iconRes = iconRes;
            icon.setImageResource(iconRes);
            icon.postInvalidate();
        }
        
        public void setLabel(String label){
            this.label = label;
            labelView.setText(label);
            labelView.postInvalidate();
        }
        
        public int getIndex(){
            return index;
        }
    }
    
    /**
     * Converts dp to pixels with the display density and truncates; e.g. 7dp at density 2.625 is
     * 18.375, giving 18.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    
}
