/*
 * An abstract LinearLayout that inflates a four-button market tab bar (HK, US, A, simulation),
 * optionally retitles the buttons, and routes each checked button to one of four abstract
 * callbacks. initView runs inside the constructor and registers the listener before checking the
 * initial tab. The initial check can therefore call a subclass callback before the subclass's own
 * fields are initialised. updateTheme and the getters work on the buttons that initView looked up.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.core.common.ui.MdiMinusPaint;

/********
 * 交易Tab
 */

public abstract class TraTabsFragmentView extends LinearLayout {

    /**
     * The initial check in initView reads this, but the field is still null during construction,
     * so the HK tab is always the one checked first.
     */
    public enum TAB{
        HK, US, A, SIMULATION,
    }

    public TAB selectedTab;

    public Context context;
    public RadioGroup tabGroup;
    public RadioButton tab_hk;
    public RadioButton tab_us;
    public RadioButton tab_a;
    public RadioButton tab_simulation;
    public View contentView;
    public String titleHk;
    public String titleUs;
    public String titleA;
    public String titleSimulation;

    /**
     * Titles are null on this path, so the buttons keep the texts from the layout.
     */
    public TraTabsFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The four market tabs titled in order: HK, US, A-share and simulation (the right-most tab).
     */
    public TraTabsFragmentView(Context context, String titleHk, String titleUs, String titleA, String titleSimulation) {
        super(context);
        // Titles must be stored before initView, which reads them to decide which button texts to
        // replace.
        this.titleHk = titleHk;
        this.titleUs = titleUs;
        this.titleA = titleA;
        this.titleSimulation = titleSimulation;
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        // Inflated with no parent, so the root's layout_* attributes are not applied and addView
        // below gives it default LinearLayout parameters.
        contentView = LayoutInflater.from(context).inflate(R.layout.tra_frag_tab, null);

        tab_hk = (RadioButton) contentView.findViewById(R.id.tab_hk);
        tab_us = (RadioButton) contentView.findViewById(R.id.tab_us);
        tab_a = (RadioButton) contentView.findViewById(R.id.tab_a);
        tab_simulation = (RadioButton) contentView.findViewById(R.id.tab_simulation);

        // A null or empty title leaves the layout's text in place; the same rule applies to each
        // tab.
        if(!TextUtils.isEmpty(titleHk)) {
            tab_hk.setText(titleHk);
        }

        if(!TextUtils.isEmpty(titleUs)) {
            tab_us.setText(titleUs);
        }

        if(!TextUtils.isEmpty(titleA)) {
            tab_a.setText(titleA);
        }

        if(!TextUtils.isEmpty(titleSimulation)) {
            tab_simulation.setText(titleSimulation);
        }

        tabGroup = (RadioGroup) contentView.findViewById(R.id.tab_group);
        // The listener is attached before the initial setChecked below, so that check runs the
        // matching callback if it changes the group's selection.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

        addView(contentView);

        // Any value other than SIMULATION, US or A, including null, falls back to the HK tab.
        if(selectedTab == TAB.SIMULATION) {
            tab_simulation.setChecked(true);
        } else if(selectedTab == TAB.US) {
            tab_us.setChecked(true);
        } else if(selectedTab == TAB.A) {
            tab_a.setChecked(true);
        } else {
            tab_hk.setChecked(true);
        }
    }

    /**
     * HK maps to leftTabSelected, US to centerTabSelected, A to center2TabSelected and simulation
     * to rightTabSelected; any other id, such as -1 when the group is cleared, calls nothing.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {

        if(checkedId == R.id.tab_hk) {
            leftTabSelected();
        } else if(checkedId == R.id.tab_us) {
            centerTabSelected();
        } else if(checkedId == R.id.tab_a) {
            center2TabSelected();
        }else if(checkedId == R.id.tab_simulation) {
            rightTabSelected();
        }
    }

    public abstract void leftTabSelected();

    public abstract void center2TabSelected();

    public abstract void rightTabSelected();

    public abstract void centerTabSelected();

    /** Shows the A-share tab (for users who trade A-shares). */
    public void setShowTradA() {
        // Only shows the tab; nothing in this class hides it again.
        tab_a.setVisibility(VISIBLE);
    }

    /**
     * One ColorStateList is resolved for the current theme and shared by all four buttons, so this
     * must be called again after a theme change.
     */
    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        ColorStateList colors = themeManager.getColorStateList(context, R.attr.com_custom_text_color2, MdiMinusPaint.getThemeResIdFor(themeManager));
        tab_hk.setTextColor(colors);
        tab_us.setTextColor(colors);
        tab_a.setTextColor(colors);
        tab_simulation.setTextColor(colors);
    }

    public RadioButton getTab_simulation(){
        return tab_simulation;
    }

    public RadioButton getTab_hk(){
        return tab_hk;
    }

    public RadioButton getTab_us(){
        return tab_us;
    }
}
