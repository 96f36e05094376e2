/*
 * Binds system messages into SimpleBaseAdapter rows, each showing an unread dot, the message title
 * and a relative timestamp. Messages whose level is "I" use the main colour for the title; all
 * others use the main black colour.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class SystemMessageAdapter extends SimpleBaseAdapter {


    public SystemMessageAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_message_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        View dot = holder.findView(R.id.dot);
        TextView content = (TextView) holder.findView(R.id.msg_content);
        TextView time = (TextView) holder.findView(R.id.msg_time);
        Context context = content.getContext();
        JFSystemMessage message = (JFSystemMessage) getItem(position);
        if(message != null){
            String text = message.getMsgTitle();
            // The dot shows only when isRead is 0. INVISIBLE keeps the dot's space, so the text
            // stays aligned either way.
            dot.setVisibility(message.getIsRead()==0? View.VISIBLE: View.INVISIBLE);
            content.setText(text);
            if("I".equals(message.getMsgLev())){
                content.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else {
                content.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            }
            time.setText(DateTimeUtils.getRelativeTime(this.context,message.getTs()));
        }else{
            dot.setVisibility(View.INVISIBLE);
            content.setText(null);
            time.setText(null);
        }
        return convertView;
    }
}
