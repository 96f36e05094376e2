package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with full-width header rows above its items. Each header takes a whole row: its first
 * cell holds the header (stretched over the grid's width) and the other cells of that row are
 * empty. Header cells have the id -1; item cells keep the ids of the adapter given to setAdapter.
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a header row; call before setAdapter, or the adapter is rebuilt.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (headerAdapter != null) {
            setAdapter(headerAdapter.wrapped);
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null && headerAdapter.observer != null) {
            headerAdapter.wrapped.unregisterDataSetObserver(headerAdapter.observer);
        }
        if (headers.isEmpty()) {
            headerAdapter = null;
            super.setAdapter(adapter);
            return;
        }
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * Holds a header at the grid's full width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Fills the rest of a header row, as tall as the header.
     */
    private static class FillerView extends View {
        View header;

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = header != null ? header.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        final ListAdapter wrapped;
        DataSetObserver observer;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            if (wrapped != null) {
                wrapped.registerDataSetObserver(observer = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        private int headerSlots() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerSlots() + (wrapped == null ? 0 : wrapped.getCount());
        }

        @Override
        public Object getItem(int position) {
            int slots = headerSlots();
            if (position < slots) {
                return null;
            }
            return wrapped.getItem(position - slots);
        }

        @Override
        public long getItemId(int position) {
            int slots = headerSlots();
            if (position < slots) {
                return -1;
            }
            return wrapped.getItemId(position - slots);
        }

        @Override
        public boolean hasStableIds() {
            return wrapped != null && wrapped.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            int slots = headerSlots();
            if (position < slots) {
                return false;
            }
            return wrapped.isEnabled(position - slots);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return (wrapped == null ? 1 : wrapped.getViewTypeCount()) + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int slots = headerSlots();
            if (position < slots) {
                // header views are never recycled between positions
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return wrapped.getItemViewType(position - slots);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int slots = headerSlots();
            if (position < slots) {
                View header = headers.get(position / columns());
                if (position % columns() == 0) {
                    if (header.getParent() instanceof FullWidthLayout) {
                        return (View) header.getParent();
                    }
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    FullWidthLayout container = new FullWidthLayout(parent.getContext());
                    container.addView(header);
                    return container;
                }
                FillerView filler = new FillerView(parent.getContext());
                filler.header = header;
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            return wrapped.getView(position - slots, convertView, parent);
        }
    }
}
