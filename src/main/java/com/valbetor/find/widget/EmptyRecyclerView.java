/*
 * Shows a separate empty view in place of the list whenever the adapter has no items. An observer
 * registered on the current adapter re-checks the item count after changes, inserts and removes.
 * setAdapter and setEmptyView each re-check as well, so the two can be set in either order.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    /**
     * Registered on one adapter at a time; setAdapter moves it from the old adapter to the new
     * one.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            String s = "onItemRangeInserted" + itemCount;
            refreshEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyView(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void refreshEmptyView(EmptyRecyclerView view) {
        view.updateEmptyView();
    }

    /**
     * Does nothing until both an empty view and an adapter are set. With a count of zero the empty
     * view becomes VISIBLE and the list GONE; any other count reverses this.
     */
    public final void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops later changes in the old adapter from toggling this view.
            oldAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
