/*
 * Shows new-stock messages (JFMessageVo) as cards, merging the texts of messages from the same day
 * into one card. setItems replaces the list and merges from the start. addItems appends and merges
 * only the items after mergedCount, the index up to which merging is already done. Before each
 * merge, ownTexts restores every message in the range to the text it first arrived with, so
 * merging the same objects again does not stack texts. Clicks on a card go to the listener set
 * through setOnItemClickListener, since list rows themselves are disabled.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NewStockMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    /**
     * Items before this index are already merged and are left alone; setItems resets it to 0.
     */
    private int mergedCount = 0;

    /**
     * Each message's own text, so that merging the same messages again starts from it.
     */
    private Map<JFMessageVo, String> ownTexts = new IdentityHashMap<>();

    public NewStockMsgAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public void setItems(List items) {
        // A null or empty list leaves the current items and display unchanged.
        if(null != items && items.size() >= 1){
            this.items.clear();
            this.items.addAll(items);
            mergedCount = 0;
            mergeSameDayMessages();
            notifyDataSetChanged();
        }
    }

    @Override
    public void addItems(List newItems) {
        // A null list is treated as empty; the merge runs on the items not merged before.
        if(null == newItems){
            newItems = new ArrayList();
        }
        // New items are only merged among themselves: the loops start at mergedCount, so a new
        // message never joins a card from an earlier batch.
        this.items.addAll(newItems);
        mergeSameDayMessages();
        notifyDataSetChanged();
    }

    /**
     * 同一天的消息合并在一起显示。
     */
    private void mergeSameDayMessages() {
        // The first time a message is seen its text is recorded; on later passes it is reset to
        // that text before merging again.
        for(int i = mergedCount; i< items.size();i++){
            JFMessageVo vo = (JFMessageVo)items.get(i);
            if(ownTexts.containsKey(vo)){
                vo.msgCon = ownTexts.get(vo);
            }else{
                ownTexts.put(vo, vo.msgCon);
            }
        }
        // With one item or none nothing is merged, nothing gets the end mark and mergedCount stays
        // as it was.
        if(items.size() > 1){

            JFMessageVo vo;
            for(int i = mergedCount; i< items.size();i++){

                vo = (JFMessageVo)items.get(i);

                // Days are compared by month and day only, as the format has no year.
                String msgTitle = CommonUtils.formatDate(vo.ts,"MM月dd日");

                // Messages with relaType "T" are not merge targets and get no end mark, but the
                // inner loop of an earlier item can still absorb them.
                if(vo.relaType.equals("T")){

                    continue;
                }

                // Every later message of the same day is appended to this one with "；\n" and
                // removed; for example A(day 1, "a"), B(day 1, "b"), C(day 2, "c") become A
                // "a；\nb。" and C "c。", and the list becomes [A, C].
                for (int j = i+1;j<items.size();j++){

                    JFMessageVo msg = (JFMessageVo)items.get(j);

                    if(msgTitle.equals(CommonUtils.formatDate(msg.ts,"MM月dd日"))){
                        ((JFMessageVo) items.get(i)).msgCon += "；\n" + msg.msgCon;

                        items.remove(j);
                        // Steps back because remove shifts the next element into index j, which
                        // must still be checked.
                        j--;
                    }
                }

                vo.msgCon += "。";
            }
            // Everything in the list is now merged; the next addItems starts after it.
            mergedCount = items.size();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nsstock_msg;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable through the list; clicks go only through the card's own
        // listener.
        return false;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView stkPriceReminderMsgTitle = (TextView)holder.findView(R.id.item_nsstock_msg_title);
        TextView stkPriceReminderMsgTime = (TextView)holder.findView(R.id.item_nsstock_msg_time);
        TextView stkPriceReminderMsgContent = (TextView)holder.findView(R.id.item_nsstock_msg_content);
        final LinearLayout stkPriceReminderMsgCard = (LinearLayout) holder.findView(R.id.item_nsstock_msg_card);
        final TextView stkPriceReminderMsgSeeDetail = (TextView)holder.findView(R.id.item_msstock_msg_see);

        final JFMessageVo msg = (JFMessageVo)items.get(position);
        if (msg != null) {
            stkPriceReminderMsgTitle.setText(msg.title);
            stkPriceReminderMsgTime.setText(CommonUtils.formatDate(msg.ts, "MM月dd日 HH:mm:ss"));
            stkPriceReminderMsgContent.setText(msg.msgCon);
            stkPriceReminderMsgSeeDetail.setText(msg.relaText); // 查看详情

            stkPriceReminderMsgCard.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With no listener set, tapping a card does nothing.
                    if(null != itemClickListener){
                        itemClickListener.onItemClick(msg);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Receives the message whose card was tapped.
     */
    public interface OnItemClickListener{
        public void onItemClick(JFMessageVo jfMessageVo);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

}
