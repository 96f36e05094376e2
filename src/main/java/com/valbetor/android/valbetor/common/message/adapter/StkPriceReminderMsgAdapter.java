/*
 * Binds stock price reminder messages (JFMessageVo) into rows: title, time to the second, HTML
 * content and an action line. Tapping the action line, for relaType "S", takes the stock code out
 * of the title, looks it up with OptionalUtils, and opens the stock detail screen, or shows a
 * toast when no stock is found.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class StkPriceReminderMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    public StkPriceReminderMsgAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_stk_price_reminder_msg;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView stkPriceReminderMsgTitle = (TextView)holder.findView(R.id.stk_price_reminder_msg_title);
        TextView stkPriceReminderMsgTime = (TextView)holder.findView(R.id.stk_price_reminder_msg_time);
        TextView stkPriceReminderMsgContent = (TextView)holder.findView(R.id.stk_price_reminder_msg_content);
        SettingsItem stkPriceReminderMsgAction = (SettingsItem)holder.findView(R.id.stk_price_reminder_msg_action);



        final JFMessageVo msg = (JFMessageVo)items.get(position);
        if (msg != null) {
            stkPriceReminderMsgTitle.setText(msg.title);
            stkPriceReminderMsgTime.setText(CommonUtils.formatDate(msg.ts, "MM月dd日 HH:mm:ss"));
            stkPriceReminderMsgContent.setText(Html.fromHtml(msg.msgCon));
            stkPriceReminderMsgAction.setTitle(msg.relaText);//查看详情

            // The action line always uses the title colour, whatever the relation type.
            stkPriceReminderMsgAction.titleView.setTextColor(UIUtil.getColor(R.color.title_black));

            stkPriceReminderMsgAction.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Switching on a String throws NullPointerException when relaType is null;
                    // only "S" does anything and other values are ignored.
                    switch(msg.relaType) {
                        case "S"://查看详情
                            // The title must hold an opening and a closing full-width bracket in
                            // that order, or substring throws; for example a title ending in
                            // "（600000）" gives the code "600000".
                            String title = msg.title;

                            // the stock code is written between full-width brackets in the title
                            String code = title.substring(title.indexOf("（") + 1, title.indexOf("）"));

                            // The code is looked up with OptionalUtils; when it finds the stock,
                            // its two stored values are passed on with the code to open the detail
                            // screen.
                            StocksInfo optional = OptionalUtils.getStocksInfo(context, code);
                            if (optional != null) {
                                 StockDetailFragmentActivity.startWithAsset(context, code, optional.getZh(), optional.getT());
                            } else {
                                 // When no stock info is found for the code, a toast with a fixed
                                 // message is shown instead.
                                 SingleToast.show(context, "找不到该股票信息！");
                            }
                            break;
                    }
                }
            });
        }
        return convertView;
    }
}
