package com.valbetor.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

/********
 * 交易Tab
 */

public abstract class TraTabsFragmentView extends LinearLayout {

    public enum TAB{
        HK, US, A, SIMULATION,
    }

    public TAB selectedTab;

    public Context context;
    public RadioGroup tabGroup;
    public RadioButton tabHk;
    public RadioButton tabUs;
    public RadioButton tabA;
    public RadioButton tabSimulation;
    public View contentView;
    public String titleHk;
    public String titleUs;
    public String titleA;
    public String titleSimulation;

    public TraTabsFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from the constructor, before any subclass field initializers.
     */
    public final void initView(Context context) {
        this.context = context;

        // With a null root the layout's own root params are dropped; addView then gives it this
        // LinearLayout's defaults.
        contentView = LayoutInflater.from(context).inflate(R.layout.tra_frag_tab, null);

        tabHk = (RadioButton) contentView.findViewById(R.id.tab_hk);
        tabUs = (RadioButton) contentView.findViewById(R.id.tab_us);
        tabA = (RadioButton) contentView.findViewById(R.id.tab_a);
        tabSimulation = (RadioButton) contentView.findViewById(R.id.tab_simulation);

        // A null or empty title keeps the text from the layout.
        if(!TextUtils.isEmpty(titleHk)) {
            tabHk.setText(titleHk);
        }

        if(!TextUtils.isEmpty(titleUs)) {
            tabUs.setText(titleUs);
        }

        if(!TextUtils.isEmpty(titleA)) {
            tabA.setText(titleA);
        }

        if(!TextUtils.isEmpty(titleSimulation)) {
            tabSimulation.setText(titleSimulation);
        }

        tabGroup = (RadioGroup) contentView.findViewById(R.id.tab_group);
        // The listener is set before the initial check, so a tab callback runs during
        // construction. Implementations must not depend on their own field initializers.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

        addView(contentView);

        // Any other value, including null, selects HK.
        if(selectedTab == TAB.SIMULATION) {
            tabSimulation.setChecked(true);
        } else if(selectedTab == TAB.US) {
            tabUs.setChecked(true);
        } else if(selectedTab == TAB.A) {
            tabA.setChecked(true);
        } else {
            tabHk.setChecked(true);
        }
    }

    private void onTabChecked(RadioGroup group, int checkedId) {

        // An id outside the four tabs, such as -1 after clearCheck, calls nothing.
        if(checkedId == R.id.tab_hk) {
            onTabHk();
        } else if(checkedId == R.id.tab_us) {
            onTabUs();
        } else if(checkedId == R.id.tab_a) {
            onTabA();
        }else if(checkedId == R.id.tab_simulation) {
            onTabSimulation();
        }
    }

    public abstract void onTabHk();

    public abstract void onTabA();

    public abstract void onTabSimulation();

    public abstract void onTabUs();

    public RadioButton getTab_simulation(){
        return tabSimulation;
    }

    public RadioButton getTab_hk(){
        return tabHk;
    }

    public RadioButton getTab_us(){
        return tabUs;
    }
}
