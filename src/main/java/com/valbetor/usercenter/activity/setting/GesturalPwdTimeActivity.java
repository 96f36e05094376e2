/*
 * Settings screen where the user picks one of four gesture-password time options, mapped to 0, 5,
 * 10 or 20 and stored through LocalSettingsDelegate. initView creates the delegate, gives each
 * radio button a 20 dp checked/unchecked icon on its right side, and saves on every checked
 * change. initData reads the stored value back and checks the matching button.
 */
package com.valbetor.usercenter.activity.setting;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import app.ui.UiUtils;
import app.user.request.LocalSettingsDelegate;
import app.usercenter.view.EmptyView2;

public class GesturalPwdTimeActivity extends BaseTitleActivity implements EmptyView2{
    public LocalSettingsDelegate presenter;
    public  RadioButton zeroRadio;
    public RadioButton fiveRadio;
    public RadioButton tenRadio;
    public RadioButton twentyRadio;
    public RadioGroup timeGroup;


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_gestural_pwd_time;
    }

    @Override
    public void initView() {
        // initData reads through this delegate, so it relies on initView having run first.
        presenter = new LocalSettingsDelegate(this);
        titleBar.setTitleTxt(R.string.uc_gestural_pwd_time);

        zeroRadio = findViewById(R.id.zero);
        fiveRadio = findViewById(R.id.five);
        tenRadio = findViewById(R.id.ten);
        twentyRadio = findViewById(R.id.twenty);

        //调整复选框的大小和颜色
        styleRadioButton(zeroRadio);
        styleRadioButton(fiveRadio);
        styleRadioButton(tenRadio);
        styleRadioButton(twentyRadio);

        //时间选择
        timeGroup = findViewById(R.id.select_time_group);
        // Every selection change is saved at once; there is no separate confirm step.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveSelectedTime(checkedId);
            }
        });


    }

    /**
     * Each button gets its own new StateListDrawable, so the icon state of one button does not
     * follow another's.
     */
    public final void styleRadioButton(RadioButton rb) {
        int iconSize = UiUtils.dpToPx(this, 20.0F);

        // 1. 获取资源
        Drawable drawableChecked = ContextCompat.getDrawable(this, R.drawable.red_selected);
        Drawable drawableUnchecked = ContextCompat.getDrawable(this, R.drawable.red_selected_transparent);

        StateListDrawable sld = new StateListDrawable();
        // setCompoundDrawables 不会自动设置 bounds，需手动设置
        sld.setBounds(0, 0, iconSize, iconSize);
        sld.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
        // A negative state id matches when the button is not checked, so this entry covers the
        // unchecked case.
        sld.addState(new int[]{- android.R.attr.state_checked}, drawableUnchecked);
        // The drawable goes in the third slot, placing it to the right of the text, and any left,
        // top or bottom drawables are removed.
        rb.setCompoundDrawables(null, null, sld, null);
    }

    /**
     * 保存所选时间
     * @param checkedId 选中的按钮id
     */
    public final void saveSelectedTime(int checkedId){

        int time;
        if(checkedId == R.id.zero){
            time = 0;
        }else if(checkedId == R.id.five){
            time = 5;
        }else if(checkedId == R.id.ten){
            time = 10;
        }else if(checkedId == R.id.twenty){
            time = 20;
        }else{
            // An unknown id, such as the -1 that RadioGroup reports when its check is cleared,
            // stores -1.
            time = -1;
        }

        presenter.setValue(getApplicationContext(),time);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        zeroRadio.setTextColor(titleColor);
        fiveRadio.setTextColor(titleColor);
        tenRadio.setTextColor(titleColor);
        twentyRadio.setTextColor(titleColor);
        timeGroup.setBackgroundColor(foregroundColor);
        // The root view is looked up again on each theme update instead of being kept in a field.
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
    }

    public final void checkRadio(int time){
        // Values other than 0, 5, 10 or 20, such as a stored -1, leave every button unchecked. If
        // initView has already attached the group listener, checking a button here saves the same
        // value again.
        switch (time) {
            case 0:
                zeroRadio.setChecked(true);
                break;
            case 5:
                fiveRadio.setChecked(true);
                break;
            case 10:
                tenRadio.setChecked(true);
                break;
            case 20:
                twentyRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        int timeType = presenter.getMode(getApplicationContext());
        checkRadio(timeType);
    }
}
