/*
 * Shows a list of message records as themed cards, each with a "see" link that opens a web page
 * chosen by the message's relation type. The item list is shared by getItemCount and
 * onBindViewHolder, and a null list counts as empty. Colours and backgrounds are applied once,
 * when onCreateViewHolder builds a SubscribeMsgHolder. Binding then fills the title, the relative
 * time and the HTML content, and sets a click listener. Relation type "T" opens a page keyed by
 * relaId. Type "I" opens a strategy page built from the asset id and stock name in extend, plus
 * the current session id.
 */
package com.valbetor.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.find.R;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.SkinUrlUtils;
import app.ui.UiUtils;
import app.user.UserSession;
import app.api.UrlBuilder;

import java.util.List;

public class SubscribeMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the context passed in. Holder theming, layout inflation, time formatting and the
     * static getContext accessor all read it.
     */
    public Context context;
    /**
     * Keeps the list reference given to the constructor; no copy is made here.
     */
    public List<JFMessageVo> items;

    public SubscribeMsgAdaptor(Context context, List<JFMessageVo> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return (items != null) ? items.size() : 0;
    }

    /**
     * An inner (non-static) class, so the constructor can use the adapter's context for theme
     * lookups.
     */
    public class SubscribeMsgHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView, seeView;

        public SubscribeMsgHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_nsstock_msg_title);
            timeView = itemView.findViewById(R.id.item_nsstock_msg_time);
            contentView = itemView.findViewById(R.id.item_nsstock_msg_content);
            seeView = itemView.findViewById(R.id.item_msstock_msg_see);
            // Theme colours are resolved here, once per holder. A holder that already exists keeps
            // its colours across later binds.
            ThemeManager themeManager = ThemeManager.getInstance();
            int mainColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
            int titleColor = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
            titleView.setTextColor(mainColor);
            contentView.setTextColor(mainColor);
            seeView.setTextColor(titleColor);
            timeView.setTextColor(titleColor);
            // Only the Black theme gets the "_b" time background; every other theme gets "_w".
            if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                timeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_msg_time_b));
            } else {
                timeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_msg_time_w));
            }
            int com_divider_color_2 = com.valbetor.quolib.R.attr.com_divider_color_2;
            View line2 = itemView.findViewById(R.id.line_2);
            line2.setBackgroundColor(themeManager.getColor(context, com_divider_color_2, UiUtils.getThemeResIdFor(themeManager)));
            View line1 = itemView.findViewById(R.id.line_1);
            line1.setBackgroundColor(themeManager.getColor(context, com_divider_color_2, UiUtils.getThemeResIdFor(themeManager)));
            CardView cardView = itemView.findViewById(R.id.item_nsstock_msg_card);
            cardView.setCardBackgroundColor(themeManager.getColor(context, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SubscribeMsgHolder) {

            // Positions come from getItemCount, so this check mainly covers a list that is null or
            // was emptied between the count and the bind.
            if (items != null && items.size() > 0) {
                final JFMessageVo message = items.get(position);
                SubscribeMsgHolder viewHolder = (SubscribeMsgHolder) holder;

                viewHolder.titleView.setText(message.title);
                viewHolder.timeView.setText(DateUtils.formatRelativeTimeShort(context, message.ts, 1));
                viewHolder.contentView.setText(Html.fromHtml(message.msgCon));
                // The listener is replaced on every bind. A recycled holder therefore acts on the
                // message it now shows, captured as the final local.
                viewHolder.seeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("T".equals(message.relaType)) {
                            // Example: relaId 42 gives
                            // "...#/ipo/atm/home?geniusUserId=42&backApp=1" before ensureSkinParam
                            // runs. The parameters follow the '#', so they are part of the URL
                            // fragment, not the HTTP query.
                            String url = SkinUrlUtils.ensureSkinParam(UrlBuilder.buildWebUrl("/valbetor/others/ipo/index.html#/ipo/atm/home") + "?geniusUserId=" + message.relaId + "&backApp=1");
                            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url.toString()).navigation();
                        } else if ("I".equals(message.relaType)) {
                            // The pipe is escaped because split takes a regex. For example,
                            // "12345|Name" gives ["12345", "Name"]. With fewer than two parts the
                            // click does nothing.
                            String[] s = message.extend.split("\\|");
                            if (s.length > 1) {
                                String stockBaseUrl = UrlBuilder.buildWebUrl("/valbetor/others/ipo/index.html#/ipo/strategy_detail?");
                                String assetId = s[0];
                                String stkName = s[1];
                                // The session id is read at click time, not at bind time.
                                String sessionId = UserSession.getSessionId(getContext(SubscribeMsgAdaptor.this));
                                String url = stockBaseUrl + "assetId=" + assetId + "&stkName=" + stkName + "&fromApp=1&sessionId=" + sessionId;
                                ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url).navigation();
                            }
                        }
                    }
                });
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View holderView = LayoutInflater.from(context).inflate(R.layout.find_subscribe_msg_item, parent, false);
        return new SubscribeMsgHolder(holderView);
    }

    public static Context getContext(SubscribeMsgAdaptor mSubscribeMsgAdaptor) {
        return mSubscribeMsgAdaptor.context;
    }

}
