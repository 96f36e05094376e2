/*
 * A LinearLayout that turns every adapter position into a child view in one pass, with no view
 * recycling. setAdapter binds the adapter in both directions and rebuilds all children, and
 * LinearLayoutBaseAdapter.refresh calls it again to redraw. An optional item listener receives the
 * row view, its item and its adapter position.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LinearLayoutForListView extends LinearLayout {

    private LinearLayoutBaseAdapter adapter;
    private OnItemClickListener itemClickListener;


    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must be non-null, and it replaces any previous children. Set the click listener
     * first, because only rendering attaches it to the rows.
     */
    public void setAdapter(LinearLayoutBaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setListView(this);
        renderItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void renderItems() {
        if (adapter != null) {
            removeAllViews();
            // Null views are skipped, but index stays the adapter position, so clicks report
            // adapter positions rather than child indexes.
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i);
                if (view != null) {
                    final int index = i;
                    final Object item = adapter.getItem(index);
                    if (itemClickListener != null) {
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                itemClickListener.onItemClick(v, item, index);
                            }
                        });
                    }
                    addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View convertView, Object item, int position);
    }

}
