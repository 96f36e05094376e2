/*
 * A list header row with a name and a sortable change-percentage column. Tapping the SortView
 * flips the ascending flag, updates the icon and reports the new direction to the registered
 * Listener. The row starts with ascending false and icon 4, which is the icon toggleSort sets for
 * false.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SortView;

public class MarketMoreHotTitle extends LinearLayout {

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.change_pct_holder)
    SortView changePctHolder;

    /**
     * Only toggleSort changes this flag; setSortIcon updates the icon without touching it.
     */
    private boolean ascending;
    private Listener listener;

    public MarketMoreHotTitle(Context context) {
        super(context);
        initView();
    }

    public MarketMoreHotTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setName(String name){
        this.name.setText(name);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * First tap: false becomes true, the icon becomes 3 and the listener gets true. A second tap
     * returns to false and icon 4. With no listener set, only the icon changes.
     */
    private void toggleSort(){
        ascending = !ascending;
        setSortIcon(ascending ? 3 : 4);
        if(listener != null){
            listener.onSortChanged(ascending);
        }
    }

    public void setSortIcon(int i){
        changePctHolder.setSortStatus(i);
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.market_more_hot_list_title, this);
        ButterKnife.inject(this,root);

        // The label and the starting icon are set after inject, because changePctHolder is null
        // until then.
        changePctHolder.setSortName("涨跌幅");
        setSortIcon(4);

        changePctHolder.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggleSort();
            }
        });
    }

    public interface Listener{
        void onSortChanged(boolean ascending);
    }
}
