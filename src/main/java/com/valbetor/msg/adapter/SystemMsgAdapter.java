/*
 * Binds system messages into the base adapter's row layout. Each row shows an unread dot, the
 * message title, a relative time and a theme-dependent arrow. Item taps and delete taps are
 * forwarded, with the row position, to a listener the caller sets through setListener.
 */
package com.valbetor.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.widget.swip.adapter.BaseRecyclerViewAdapter;
import com.valbetor.common.widget.swip.adapter.RecyclerViewHolder;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.find.R;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseRecyclerViewAdapter<JFSystemMessage> {

    /**
     * Resolved once from the theme in use at construction, then shared by every row.
     */
    public Drawable arrowDrawable;

    public SystemMsgAdapter(Context mContext, List<JFSystemMessage> list) {
        super(mContext, list, R.layout.find_system_message_item);
        ThemeManager themeManager = ThemeManager.getInstance();
        arrowDrawable = themeManager.getDrawable3(mContext, R.attr.com_arr_right, UiUtils.getThemeResIdFor(themeManager));
    }

    public static OnItemActionListener getListener(SystemMsgAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, JFSystemMessage item, int position) {

        // The position is written into the tag on every bind, but the click listener is attached
        // only once per view. The listener reads the tag when clicked, so a recycled view reports
        // the position it currently shows.
        View delete =  viewHolder.getView(R.id.tv_delete);
        delete.setTag(position);
        if (!delete.hasOnClickListeners()) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setListener is called, listener is null and taps are ignored.
                    if(null != listener){
                        listener.onDeleteClick(v,(Integer)v.getTag());
                    }
                }
            });
        }

        // Uses the same tag-then-attach-once pattern as the delete view, but for the whole row.
        View itemView =  viewHolder.getView(R.id.item_view);
        itemView.setTag(position);
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null !=listener){
                        listener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
        }


        View dotView = viewHolder.getView(R.id.dot);
        TextView msgContent = (TextView) viewHolder.getView(R.id.msg_content);
        TextView titleTime = (TextView) viewHolder.getView(R.id.msg_time);

        // An isRead value of 0 shows the dot; any other value hides it with INVISIBLE, so the row
        // keeps its spacing.
        if (item.getIsRead() == 0) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.INVISIBLE);
        }
        msgContent.setText(item.getMsgTitle());
        titleTime.setText(DateUtils.formatRelativeTimeShort(context, item.getTs(), 1));
        ImageView go = (ImageView) viewHolder.getView(R.id.go);
        go.setImageDrawable(arrowDrawable);
    }

    //回调接口
    public interface OnItemActionListener {
        void onItemClick(View itemView, int position);//点击回调
        void onDeleteClick(View itemView, int position);//删除回调
    }
    /**
     * A public field; getListener also returns it.
     */
    public  OnItemActionListener listener;
    public void setListener(OnItemActionListener listener){
        this.listener = listener;
    }
}
