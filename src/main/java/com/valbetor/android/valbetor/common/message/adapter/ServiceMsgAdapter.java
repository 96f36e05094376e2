/*
 * Binds service messages (JFMessageVo) into rows: title, time, HTML content and an action line
 * whose colour depends on the message's relation type.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class ServiceMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    public ServiceMsgAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_service_msg;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so the list gives no item clicks; the action line has no listener
        // here.
        return false;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView serviceMsgTitle = (TextView)holder.findView(R.id.service_msg_title);
        TextView serviceMsgTime = (TextView)holder.findView(R.id.service_msg_time);
        TextView serviceMsgContent = (TextView)holder.findView(R.id.service_msg_content);
        SettingsItem serviceMsgAction = (SettingsItem)holder.findView(R.id.service_msg_action);



        JFMessageVo msg = (JFMessageVo)items.get(position);
        if (msg != null) {
            serviceMsgTitle.setText(msg.title);
            serviceMsgTime.setText(CommonUtils.formatDate(msg.ts, "MM月dd日 HH:mm"));
            // msgCon is read as HTML, so its tags become styled text instead of showing literally.
            serviceMsgContent.setText(Html.fromHtml(msg.msgCon));
            serviceMsgAction.setTitle(msg.relaText);//查看详情

            // relaType "G" or "F" gives the main colour; any other value, null included since
            // TextUtils.equals handles null, gives the black colour.
            if (TextUtils.equals(msg.relaType,"G")||TextUtils.equals(msg.relaType,"F")){
                serviceMsgAction.titleView.setTextColor(UIUtil.getColor(R.color.main_color));
            }else
                serviceMsgAction.titleView.setTextColor(UIUtil.getColor(R.color.main_black_color));

        }

        return convertView;
    }
}
