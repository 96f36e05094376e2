/*
 * Pairs a Switch with a CheckBox that mirrors its state; the CheckBox shows a track drawable
 * picked for the current theme. A toggle of the switch fires onCheckedChanged, which copies the
 * state into the CheckBox and then notifies the optional callback. isChecked reads the switch, so
 * the switch holds the real state.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class CusSwitch extends FrameLayout {
    public Switch switchView;
    public Context context;
    public CheckBox checkBox;
    public CheckCallback callback;

    public final void init(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_cus_switch,this);
        switchView=v.findViewById(R.id.check_view);
        checkBox = v.findViewById(R.id.check_bg);
        // Registered in init, before any setCheck call can run, so programmatic changes through
        // setCheck also reach the mirror and the callback.
        switchView.setOnCheckedChangeListener(this::onCheckedChanged);
        updateIcon();
    }
    public CusSwitch(Context context) {
        super(context);
        init(context);
    }
    public CusSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CusSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void onCheckedChanged(CompoundButton compoundButton, boolean ischeck){
        checkBox.setChecked(ischeck);
        // The callback is optional; with none set, a change only updates the CheckBox.
        if(callback!=null){
            callback.onCheckChanged(ischeck);
        }
    }
    public boolean isChecked(){
        return switchView.isChecked();
    }

    public void updateIcon() {
        int theme = UiUtils.getThemeResIdFor(ThemeManager.getInstance());
        if (theme == R.style.Com_Black_Theme) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_switch_truck_b),null,null,null);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_switch_truck_w),null,null,null);
        }
    }

    public void setCheck(boolean check) {
        // If the state changes, this fires onCheckedChanged, so a registered callback is notified;
        // setting the CheckBox again below covers the case where the switch already had this state
        // and no listener call happens.
        switchView.setChecked(check);
        checkBox.setChecked(check);
    }

    public interface CheckCallback{
        void onCheckChanged(boolean ischeck);
    }
    public void setCheckCallBack(CheckCallback callback){
        this.callback=callback;
    }

}
