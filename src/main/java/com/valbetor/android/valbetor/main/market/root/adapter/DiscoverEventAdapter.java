/*
 * Fills event-commentary rows for a SimpleBaseAdapter. It supplies the row layout, and bindView
 * writes the title, source and relative time of the JFCctEventRstVo at each position into that
 * row's views.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFCctEventRstVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

/**
 * 事件点评适配器
 *
 */
public class DiscoverEventAdapter extends SimpleBaseAdapter {

    /**
     * Protected, so instances come only from this package or subclasses. The rows are inflated
     * from context; the list starts empty.
     */
    protected DiscoverEventAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_event_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView eventTitle = (TextView) holder.findView(R.id.event_title);
        TextView eventFrom = (TextView) holder.findView(R.id.event_from);
        TextView eventTime = (TextView) holder.findView(R.id.event_time);

        JFCctEventRstVo eventRstVo = (JFCctEventRstVo) getItem(position);

        // A null item leaves the three views as they were, so a recycled row keeps its previous
        // text.
        if(eventRstVo != null) {
            eventTitle.setText(eventRstVo.getTitle());
            eventFrom.setText(eventRstVo.getFrom());
            // The raw time is converted by DateTimeUtils into text relative to now, using the
            // adapter's context.
            eventTime.setText(DateTimeUtils.getRelativeTime(context, eventRstVo.getTime()));
        }

        return convertView;
    }
}
