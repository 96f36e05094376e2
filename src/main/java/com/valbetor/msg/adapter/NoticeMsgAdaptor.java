/*
 * Shows notice messages in a RecyclerView, one row per JFMessageVo. The constructor resolves the
 * theme colours once, and each new NoticeViewHolder applies them through the static getters.
 * onBindViewHolder fills the name, time, action text, icon and content based on messageGroup. It
 * then attaches click handlers: the row opens a detail screen chosen by relaType, and the avatar
 * opens the sender's profile through ARouter. The message list is read at bind time, so rows
 * always reflect the list object passed in.
 */
package com.valbetor.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.find.R;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.activity.ViewPointDetailActivity;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.ImageLoader2;
import app.ui.UiUtils;

import java.util.List;

/**
 * 通知消息适配器
 */
public class NoticeMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for inflation, string formatting, image loading and as the start context for detail
     * screens.
     */
    public Context context;
    /**
     * Kept as passed; getItemCount and binding read it directly, and a null list yields no rows.
     */
    public List<JFMessageVo> messages;
    public Drawable arrowDrawable;
    /**
     * Colours are cached here so view holders can apply them at creation without resolving the
     * theme again.
     */
    public int mainTextColor;
    public int secondaryTextColor;
    /**
     * Resolved from the same text_color_title attribute as secondaryTextColor, so the divider and
     * secondary text share one colour.
     */
    public int lineColor;
    public int areaColor;

    /**
     * Colours are fixed at construction; a theme change afterwards is not picked up by this
     * adapter instance.
     */
    public NoticeMsgAdaptor(Context context, List<JFMessageVo> messages){
        this.context = context;
        this.messages = messages;
        ThemeManager themeManager = ThemeManager.getInstance();
        mainTextColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        secondaryTextColor = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        lineColor = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        arrowDrawable = themeManager.getDrawable3(context, R.attr.com_arr_right, UiUtils.getThemeResIdFor(themeManager));
        areaColor = themeManager.getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if(messages != null){
            return messages.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check keeps get(position) from running on an empty list; a foreign holder type
        // is left untouched.
        if(holder instanceof NoticeViewHolder && messages != null && messages.size() > 0) {
            // Declared final so that both anonymous click listeners below can capture the message.
            final JFMessageVo message = messages.get(position);
            NoticeViewHolder noticeViewHolder = ((NoticeViewHolder)holder);
            noticeViewHolder.titleText.setText(message.uName);
            // The timestamp in milliseconds is rendered with a pattern taken from string
            // resources.
            noticeViewHolder.timeText.setText(DateUtils.formatMillis(
                    message.ts, context.getString(R.string.date_format_2)));
            // 12005 (like) shows relaText as content. 12003 (comment) puts relaText into the
            // action string and shows msgCon as content. 12006 (follow) sets the action text
            // and icon and hides the content. Any other group clears the action text and icon and
            // hides the content.
            if(message.messageGroup == 12005L) {
                noticeViewHolder.actionText.setText(R.string.find_msg_like);
                noticeViewHolder.iconImage.setImageResource(R.drawable.msg_like_ic);
                if(!TextUtils.isEmpty(message.relaText)) {
                    noticeViewHolder.contentText.setVisibility(View.VISIBLE);
                    noticeViewHolder.contentText.setText(message.relaText);
                } else {
                    noticeViewHolder.contentText.setVisibility(View.GONE);
                }
            } else if(message.messageGroup == 12003L) {
                noticeViewHolder.actionText.setText(
                        context.getString(R.string.find_msg_comment, message.relaText));
                noticeViewHolder.iconImage.setImageResource(R.drawable.msg_comment_ic);
                if(!TextUtils.isEmpty(message.msgCon)) {
                    noticeViewHolder.contentText.setVisibility(View.VISIBLE);
                    noticeViewHolder.contentText.setText(message.msgCon);
                } else {
                    noticeViewHolder.contentText.setVisibility(View.GONE);
                }
            } else if(message.messageGroup == 12006L) {
                noticeViewHolder.actionText.setText(R.string.find_msg_attention);
                noticeViewHolder.iconImage.setImageResource(R.drawable.msg_attention_ic);
                noticeViewHolder.contentText.setVisibility(View.GONE);
            } else {
                noticeViewHolder.actionText.setText("");
                noticeViewHolder.iconImage.setImageDrawable(null);
                noticeViewHolder.contentText.setVisibility(View.GONE);
            }

            // 事件处理
            noticeViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // relaType picks the target screen: P opens PtfDetailActivity, N a note feed
                    // detail and V a viewpoint detail, each with relaId; any other value does
                    // nothing.
                    switch (message.relaType) {
                        case "P":
                            PtfDetailActivity.start(getContext(NoticeMsgAdaptor.this), message.relaId, "");
                            break;
                        case "N":
                            FeedDetailActivity.startFromNote(getContext(NoticeMsgAdaptor.this), message.relaId);
                            break;
                        case "V":
                            ViewPointDetailActivity.startFromContext(getContext(NoticeMsgAdaptor.this), message.relaId);
                            break;
                        default:
                            break;
                    }
                }
            });

            // 点击查看用户详情
            noticeViewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A uId of -1 is treated as having no user, so the tap does nothing.
                    if(message.uId != -1L) {
                        ARouter.getInstance()
                                .build("/find/UserInfoActivity")
                                .withLong("user_id", message.uId)
                                .navigation();
                    }
                }
            });

            // The same default header drawable is passed in all three image slots, so every
            // fallback case shows one image.
            int defImageRes = R.drawable.com_ic_default_header;
            ImageLoader2.loadImageWithOptions(context, noticeViewHolder.headerImage,
                    message.uImg, defImageRes, defImageRes, defImageRes);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new NoticeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.find_notice_msg_item, parent, false));
    }

    /**
     * 资讯通知消息ViewHolder
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public TextView titleText;
        public ImageView iconImage;
        public TextView actionText;
        public TextView timeText;
        public TextView contentText;
        public View itemContainer;

        /**
         * Looks up the child views and applies the cached colours once, so binding only changes
         * content and visibility.
         */
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.headerImage = itemView.findViewById(R.id.header);
            this.titleText = itemView.findViewById(R.id.title);
            this.iconImage = itemView.findViewById(R.id.ic);
            this.actionText = itemView.findViewById(R.id.action);
            this.timeText = itemView.findViewById(R.id.time);
            this.contentText = itemView.findViewById(R.id.content);
            this.itemContainer = itemView.findViewById(R.id.item_view);
            // The static getters read the cached fields of the enclosing adapter instance.
            itemView.setBackgroundColor(getAreaColor(NoticeMsgAdaptor.this));
            itemView.findViewById(R.id.line_1).setBackgroundColor(getLineColor(NoticeMsgAdaptor.this));
            this.titleText.setTextColor(getMainTextColor(NoticeMsgAdaptor.this));
            this.actionText.setTextColor(getSecondaryTextColor(NoticeMsgAdaptor.this));
            this.timeText.setTextColor(getSecondaryTextColor(NoticeMsgAdaptor.this));
            this.contentText.setTextColor(getSecondaryTextColor(NoticeMsgAdaptor.this));
        }
    }

    /**
     * Static accessors that take the adapter explicitly; the holder and listeners use them to
     * reach its context and colours.
     */
    public static Context getContext(NoticeMsgAdaptor adaptor){
        return adaptor.context;
    }

    public static int getAreaColor(NoticeMsgAdaptor adaptor){
        return adaptor.areaColor;
    }

    public static int getLineColor(NoticeMsgAdaptor adaptor){
        return adaptor.lineColor;
    }

    public static int getMainTextColor(NoticeMsgAdaptor adaptor){
        return adaptor.mainTextColor;
    }

    public static int getSecondaryTextColor(NoticeMsgAdaptor adaptor){
        return adaptor.secondaryTextColor;
    }
}
