/*
 * Share picker as a DialogFragment with a fixed set of five targets, laid out in rows of four like
 * the plain share sheet. The fragment keeps the attached activity as its context in onAttach,
 * which runs before onCreateView, and the buttons and dp conversion depend on it. onCreateView
 * inflates the layout and rebuilds the buttons each time; a tap hands the button's index to the
 * subclass through onShareTypeSelected and then dismisses.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareDialogStockDetail extends DialogFragment{

    private List<Btn>                buttons  = new ArrayList<Btn>();
    private Context                  context  = null;

    private LinearLayout             container = null;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this call
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflate.inflate(R.layout.dialog_share, container);
        this.container = (LinearLayout)view.findViewById(R.id.container);
        // Clearing first restarts indices at 0 whenever the view is created again, so the same
        // target keeps the same index.
        buttons.clear();
        // Indices follow this order, 0 for the first key through 4 for the last; five buttons make
        // one full row of four plus a second row holding only the fifth.
        addButton(ShareUtils.getIconRes("friend"),getString(ShareUtils.getTitleRes("friend")));
        addButton(ShareUtils.getIconRes("circle"),getString(ShareUtils.getTitleRes("circle")));
        addButton(ShareUtils.getIconRes("wechat"),getString(ShareUtils.getTitleRes("wechat"))); 
        addButton(ShareUtils.getIconRes("timeline"),getString(ShareUtils.getTitleRes("timeline")));
        addButton(ShareUtils.getIconRes("qq"),getString(ShareUtils.getTitleRes("qq")));
        return view;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }
    
    /**
     * Same row logic as the plain share sheet: a new 107dp row with weight sum 4 opens at the 1st,
     * 5th button and so on, and the button always goes into the last row.
     */
    private void addButton(int iconRes, String label){
        Btn btn = new Btn(iconRes, label, buttons.size());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Unlike the plain sheet, the subclass is always notified here and the dialog
                    // is always dismissed after it.
                    onShareTypeSelected(((Btn)v).getIndex());
                    dismiss();
            }
        });
        buttons.add(btn);
        // every four buttons start a new row
        if(buttons.size()%4 == 1){
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(107));
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setWeightSum(4);
            container.addView(layout, params);
        }
        
        if(container.getChildCount() > 0){
            ViewGroup lastLayout = (ViewGroup)container.getChildAt(container.getChildCount()-1);
            lastLayout.addView(btn);
        }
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
            LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            iconParams.weight = 1;
            icon.setLayoutParams(iconParams);
            
            LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(0, dpToPx(7), 0, 0);
            labelView.setLayoutParams(labelParams);
            
            LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
            params.weight =1;
            setLayoutParams(params);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            labelView.setSingleLine();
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
     * Needs the context stored in onAttach; the result is truncated, e.g. 107dp at density 3 gives
     * 321 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    /**
     * Receives the tapped button's index, 0 to 4 in the order the buttons are added in
     * onCreateView.
     */
    protected abstract void onShareTypeSelected(int index);
}
