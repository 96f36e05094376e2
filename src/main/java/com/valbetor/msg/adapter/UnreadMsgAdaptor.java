/*
 * Shows unread messages in four row layouts chosen by messageGroup. getItemViewType maps the group
 * to a view type, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then branches on the holder's class to fill the title, time and HTML content and to wire taps.
 * Depending on the row, a tap opens a web page, a stock page or the IPO info center activity. A
 * null list counts as empty.
 */
package com.valbetor.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.find.R;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;

import app.ui.DateUtils;
import app.ui.SkinUrlUtils;
import app.data.query.StockSearchHelper;
import app.data.WebViewNavigator;
import app.api.UrlBuilder;
import app.quote.format.StockNavigator;

import java.util.List;

public class UnreadMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<JFMessageVo> items;

    public UnreadMsgAdaptor(Context context, List<JFMessageVo> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Group 12012 maps to 1 (price reminder), 12014 to 2 (new stock) and 12019 to 4 (IPO
        // dark). Group 12015 maps to 3, and every other group maps to 0. onCreateViewHolder has no
        // case for 3, so both 3 and 0 get the stock message layout.
        if(items.get(position).messageGroup == 12012L){
            return 1;
        }else if(items.get(position).messageGroup == 12014L){
            return 2;
        }else if(items.get(position).messageGroup == 12015L){
            return 3;
        }else if(items.get(position).messageGroup == 12019L){
            return 4;
        }
        return 0;
    }

    /**
     * The default row, used for view types 0 and 3.
     */
    public class StockMsgViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView;

        public StockMsgViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_trade_msg_time);
            titleView = itemView.findViewById(R.id.item_trade_msg_title);
            contentView = itemView.findViewById(R.id.item_trade_msg_content);
        }
    }

    public class PriceReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView, actionView;

        public PriceReminderViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.stk_price_reminder_msg_time);
            titleView = itemView.findViewById(R.id.stk_price_reminder_msg_title);
            contentView = itemView.findViewById(R.id.stk_price_reminder_msg_content);
            actionView = itemView.findViewById(R.id.stk_price_reminder_msg_action);
        }
    }

    public class NewStockViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView, seeView;

        public NewStockViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_nsstock_msg_time);
            titleView = itemView.findViewById(R.id.item_nsstock_msg_title);
            contentView = itemView.findViewById(R.id.item_nsstock_msg_content);
            seeView = itemView.findViewById(R.id.item_msstock_msg_see);
        }
    }


    /**
     * Uses the same view ids as NewStockViewHolder but is inflated from a different layout,
     * find_ipo_dark_msg_item.
     */
    public class IpoDarkViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView, seeView;

        public IpoDarkViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_nsstock_msg_time);
            titleView = itemView.findViewById(R.id.item_nsstock_msg_title);
            contentView = itemView.findViewById(R.id.item_nsstock_msg_content);
            seeView = itemView.findViewById(R.id.item_msstock_msg_see);

        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by the holder's class, which was fixed in onCreateViewHolder from
        // the view type.
        if (items != null && items.size() > 0) {
            final JFMessageVo message = items.get(position);
            if (holder instanceof StockMsgViewHolder) {
                StockMsgViewHolder viewHolder = (StockMsgViewHolder) holder;
                viewHolder.titleView.setText(message.title);
                viewHolder.timeView.setText(DateUtils.formatRelativeTimeShort(context, message.ts, 1));
                viewHolder.contentView.setText(Html.fromHtml(message.msgCon));
                // Group 12024 falls into view type 0 and lands here. It makes the whole row
                // clickable only when extend is non-empty, and extend is opened as the URL.
                if (message.messageGroup == 12024L && !TextUtils.isEmpty(message.extend)) {
                    holder.itemView.setOnClickListener(v -> WebViewNavigator.openWebView(message.extend));
                } else {
                    // Clearing the listener stops a recycled row from keeping the previous
                    // message's link.
                    holder.itemView.setOnClickListener(null);
                }
            } else if (holder instanceof PriceReminderViewHolder) {
                PriceReminderViewHolder viewHolder = (PriceReminderViewHolder) holder;
                viewHolder.titleView.setText(message.title);
                // This row shows an absolute date using the R.string.date_format_2 pattern, where
                // the other rows show relative time.
                viewHolder.timeView.setText(DateUtils.formatMillis(message.ts, context.getString(R.string.date_format_2)));
                viewHolder.contentView.setText(Html.fromHtml(message.msgCon));
                viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = message.title;
                        // The asset id is the text between the full-width brackets "（" and "）".
                        // For example, title "ABC（12345）" gives "12345".
                        String assetId = title.substring(title.indexOf("（") + 1, title.indexOf("）"));
                        // The stock record supplies info.getT() and the display name passed on to
                        // openStockIfValid.
                        StockInfo info = StockSearchHelper.getStockByAssetId(assetId);
                        StockNavigator imp = StockNavigator.INSTANCE;
                        imp.openStockIfValid(assetId, info.getT(), StockInfoKt.name(info), "");
                    }
                });
            } else if (holder instanceof NewStockViewHolder) {
                NewStockViewHolder viewHolder = (NewStockViewHolder) holder;
                viewHolder.titleView.setText(message.title);
                viewHolder.timeView.setText(DateUtils.formatRelativeTimeShort(context, message.ts, 1));
                viewHolder.contentView.setText(Html.fromHtml(message.msgCon));
                viewHolder.seeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here the skin parameter goes into the query before '#', and the route
                        // sits in the fragment.
                        String url = "/valbetor/others/ipo/index.html?" + SkinUrlUtils.getSkinParam() + "#/ipo/cal/can_apply";
                        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(url));
                    }
                });
            }else if (holder instanceof IpoDarkViewHolder) {
                IpoDarkViewHolder viewHolder = (IpoDarkViewHolder) holder;
                viewHolder.titleView.setText(message.title);
                viewHolder.timeView.setText(DateUtils.formatRelativeTimeShort(context, message.ts, 1));
                viewHolder.contentView.setText(Html.fromHtml(message.msgCon));
                // Opens a native activity instead of a web page.
                viewHolder.seeView.setOnClickListener(view -> openIpoInfoCenter(view));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1, 2 and 4 have their own layouts; any other value falls to the stock message
        // layout.
        if (viewType == 1) {
            View holderView = LayoutInflater.from(context).inflate(R.layout.find_stk_price_reminder_msg_item, parent, false);
            return new PriceReminderViewHolder(holderView);
        } else if (viewType == 2) {
            View holderView = LayoutInflater.from(context).inflate(R.layout.find_new_stock_msg_item, parent, false);
            return new NewStockViewHolder(holderView);
        }else if (viewType == 4) {
            View holderView = LayoutInflater.from(context).inflate(R.layout.find_ipo_dark_msg_item, parent, false);
            return new IpoDarkViewHolder(holderView);
        } else {
            View holderView = LayoutInflater.from(context).inflate(R.layout.find_stock_msg_item, parent, false);
            return new StockMsgViewHolder(holderView);
        }
    }

    /**
     * Starts IpoInfoCenterActivity from the adapter's context with the boolean extra "is_ipo_dark"
     * set to true.
     */
    private void openIpoInfoCenter(View view) {
        Intent intent = new Intent(context, IpoInfoCenterActivity.class);
        intent.putExtra("is_ipo_dark", true);
        context.startActivity(intent);
    }
}
