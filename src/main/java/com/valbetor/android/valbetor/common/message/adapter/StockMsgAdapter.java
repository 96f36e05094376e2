/*
 * Binds stock messages (JFMessageVo) into rows showing the title, the time to the minute and the
 * content read as HTML.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class StockMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    public StockMsgAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_stock_msg;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so the list gives no item clicks and no row has a listener.
        return false;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tradeMsgTitle = (TextView)holder.findView(R.id.item_trade_msg_title);
        TextView tradeMsgTime = (TextView)holder.findView(R.id.item_trade_msg_time);
        TextView tradeMsgContent = (TextView)holder.findView(R.id.item_trade_msg_content);



        JFMessageVo msg = (JFMessageVo)items.get(position);
        if (msg != null) {
            tradeMsgTitle.setText(msg.title);
            tradeMsgTime.setText(CommonUtils.formatDate(msg.ts, "MM月dd日 HH:mm"));
            // A null entry skips this block, so the row's text views keep whatever they held
            // before.
            tradeMsgContent.setText(Html.fromHtml(msg.msgCon));
        }

        return convertView;
    }

}
