/*
 * Lets the user switch a line model on or off and pick one of six amounts (10, 20, 40, 100, 250 or
 * 500), both stored through AppUtils. initView binds the views with Butter Knife, saves the
 * switch's state whenever it changes, shows a guide that highlights the amount choices, and
 * attaches a click listener to each checkbox. initData restores the saved switch state and amount.
 * The six checkboxes act as a single choice only because selectAmount clears them all before
 * checking one. When destroyed, the fragment posts a sticky EmptyItemInfo event.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.UiUtils;
import app.model.group.EmptyItemInfo;
import app.quote.support.WebViewHelper;

public class SupportPosFragment extends BaseFragment {
    @BindView(R2.id.title)
    public TextView title;
    @BindView(R2.id.root_view)
    public LinearLayout rootView;
    @BindView(R2.id.btn_left)
    public ImageView btnLeft;
    @BindView(R2.id.check_view)
    public Switch checkView;
    @BindView(R2.id.cb_10)
    public CheckBox cb10;
    @BindView(R2.id.cb_20)
    public CheckBox cb20;
    @BindView(R2.id.cb_40)
    public CheckBox cb40;
    @BindView(R2.id.cb_100)
    public CheckBox cb100;
    @BindView(R2.id.cb_250)
    public CheckBox cb250;
    @BindView(R2.id.cb_500)
    public CheckBox cb500;
    @BindView(R2.id.cb_is_line_model)
    public ToggleButton cbIsLineModel;
    @BindView(R2.id.btn_left_area)
    public FrameLayout btnLeftArea;
    @BindView(R2.id.title_layout)
    public FrameLayout titleLayout;
    @BindView(R2.id.check_bg)
    public CheckBox checkBg;
    @BindView(R2.id.line1)
    public View line1;
    @BindView(R2.id.line2)
    public View line2;
    @BindView(R2.id.line3)
    public View line3;
    @BindView(R2.id.line11)
    public View line11;
    @BindView(R2.id.line22)
    public View line22;
    @BindView(R2.id.line33)
    public View line33;
    @BindView(R2.id.line77)
    public View line77;
    @BindView(R2.id.line44)
    public View line44;
    @BindView(R2.id.line66)
    public View line66;
    @BindView(R2.id.line55)
    public View line55;
    @BindView(R2.id.tv_warring)
    public TextView tvWarring;
    @BindView(R2.id.tv_cycle)
    public TextView tvCycle;
    @BindView(R2.id.tv_10)
    public TextView tv10;
    @BindView(R2.id.tv_20)
    public TextView tv20;
    @BindView(R2.id.tv_40)
    public TextView tv40;
    @BindView(R2.id.tv_100)
    public TextView tv100;
    @BindView(R2.id.tv_250)
    public TextView tv250;
    @BindView(R2.id.tv_500)
    public TextView tv500;
    @BindView(R2.id.view_title)
    public RelativeLayout viewTitle;
    @BindView(R2.id.tv_guide_title)
    public TextView tvGuideTitle;
    @BindView(R2.id.tv_guide)
    public TextView tvGuide;
    @BindView(R2.id.view_checks)
    public FrameLayout viewChecks;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_support_pos;
    }

    @Override
    public void initData() {
        boolean isLineModel = AppUtils.isLineModelEnabled(activity);
        // setChecked fires the change listener only if the value differs from the switch's current
        // state.
        checkView.setChecked(isLineModel);
        selectAmount(AppUtils.getSelectedAmount(activity));
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        title.setText(R.string.support_text_title_name);
        checkView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // checkBg only mirrors the switch, so its state is set here and saved nowhere.
            checkBg.setChecked(isChecked);
            AppUtils.setLineModelEnabled(activity, isChecked);
        });
        // setEverywhereCancelable(false) means the guide closes only through btn_confirm in its
        // layout, not by a tap elsewhere.
        GuidePage guideBuilder = GuidePage.newInstance();
        guideBuilder.addHighLight(viewChecks)
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.view_guide_support, R.id.btn_confirm)
                .setOnLayoutInflatedListener((view1, controller) -> {

                });

        // The guide library remembers by this label whether the guide was shown, so renaming it
        // makes the guide show again.
        NewbieGuide.with(this).setLabel("SupportPosFragment")
                .addGuidePage(guideBuilder)
                .show();
        bindCheckListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted sticky, so subscribers that register after this fragment is gone still receive
        // the latest event.
        EventBusUtils.postSticky(new EmptyItemInfo());
    }

    @OnClick(R2.id.btn_left_area)
    public void onViewClicked(View v) {
        int id = v.getId();
        // @OnClick binds only btn_left_area, and this check keeps any other id from triggering
        // back navigation.
        if (id == R.id.btn_left_area) {
            activity.onBackPressed();
        }
    }

    /**
     * The amount is saved before the switch, so a value outside the six is stored but changes no
     * checkbox. Example: selectAmount(40) saves 40, clears all six boxes and checks cb40;
     * selectAmount(30) saves 30 and leaves the boxes as they were.
     */
    public final void selectAmount(int amount) {
        AppUtils.setSelectedAmount(activity, amount);
        switch (amount) {
            case 10:
                clearChecks();
                // Clicking an already checked box first toggles it off inside CheckBox's own click
                // handling; the listener then calls this method, which checks it again, so one box
                // stays selected.
                cb10.setChecked(true);
                break;
            case 20:
                clearChecks();
                cb20.setChecked(true);
                break;
            case 40:
                clearChecks();
                cb40.setChecked(true);
                break;
            case 100:
                clearChecks();
                cb100.setChecked(true);
                break;
            case 250:
                clearChecks();
                cb250.setChecked(true);
                break;
            case 500:
                clearChecks();
                cb500.setChecked(true);
                break;
        }
    }

    public final void clearChecks() {
        cb10.setChecked(false);
        cb20.setChecked(false);
        cb40.setChecked(false);
        cb100.setChecked(false);
        cb250.setChecked(false);
        cb500.setChecked(false);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // These locals share names with the inherited titleColor and lineColor and take their
        // place in this method; bgColor and foregroundColor below still come from the base class.
        int textColor = themeManager.getColor(activity, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        int titleColor = themeManager.getColor(activity, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        int lineColor = themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        cb10.setTextColor(titleColor);
        cb20.setTextColor(titleColor);
        cb40.setTextColor(titleColor);
        cb100.setTextColor(titleColor);
        cb250.setTextColor(titleColor);
        cb250.setTextColor(titleColor);
        cb500.setTextColor(titleColor);
        tvWarring.setTextColor(titleColor);
        tvGuide.setTextColor(titleColor);
        tvGuideTitle.setTextColor(titleColor);
        tv10.setTextColor(textColor);
        tv20.setTextColor(textColor);
        tv40.setTextColor(textColor);
        tv100.setTextColor(textColor);
        tv250.setTextColor(textColor);
        tv500.setTextColor(textColor);
        tvCycle.setTextColor(textColor);
        rootView.setBackgroundColor(foregroundColor);
        // The first three dividers use the background color, while the numbered pairs below use
        // the divider color.
        line1.setBackgroundColor(bgColor);
        line2.setBackgroundColor(bgColor);
        line3.setBackgroundColor(bgColor);
        line11.setBackgroundColor(lineColor);
        line22.setBackgroundColor(lineColor);
        line33.setBackgroundColor(lineColor);
        line44.setBackgroundColor(lineColor);
        line55.setBackgroundColor(lineColor);
        line66.setBackgroundColor(lineColor);
        line77.setBackgroundColor(lineColor);
        // Each checkbox gets its own drawable from a separate getDrawable3 call.
        cb10.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);
        cb20.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);
        cb40.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);
        cb100.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);
        cb250.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);
        cb500.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager)),
                null, null, null);

        // The title text and back arrow use attributes from the common module rather than this
        // module's.
        int txtColor = themeManager.getColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        title.setTextColor(txtColor);
        btnLeft.setImageResource(themeManager.getResourceId(activity, com.valbetor.common.R.attr.common_left_arrow, UiUtils.getThemeResIdFor(themeManager)));

        // This drawable is resolved with the style from WebViewHelper.getThemeStyle, unlike the
        // UiUtils style used above.
        checkBg.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(activity, R.attr.line_model_check_bg, WebViewHelper.getThemeStyle(themeManager)), null, null, null);
    }

    /**
     * Each box maps to a fixed amount, and selectAmount both saves it and updates the boxes.
     */
    public final void bindCheckListeners() {
        cb10.setOnClickListener(v -> selectAmount(10));
        cb20.setOnClickListener(v -> selectAmount(20));
        cb40.setOnClickListener(v -> selectAmount(40));
        cb100.setOnClickListener(v -> selectAmount(100));
        cb250.setOnClickListener(v -> selectAmount(250));
        cb500.setOnClickListener(v -> selectAmount(500));
    }
}
