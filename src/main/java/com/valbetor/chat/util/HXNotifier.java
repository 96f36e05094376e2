package com.valbetor.chat.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.chat.activity.ChatActivity;
import com.valbetor.chat.activity.ChatGroupActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;

import java.util.HashMap;
import java.util.List;

/**
 * Counts unread messages while the app is in the background and shows one status-bar notification,
 * id 1011, summarizing them. Call init before use.
 */
public class HXNotifier {

    private static final String TAG = "HXNotifier";
    private Context context;

    private BaseApplication mApplication;

    //the notification manager
    protected NotificationManager notificationManager = null;
    //unread message count, keyed by conversation id
    protected HashMap<String, Integer> unreadCountByChat = new HashMap<>();
    //last notification time
    protected long lastNotifyTime;
    //the number of all unread message
    protected int totalMessageCount = 0;

    /**
     * Each provider method may return null to fall back to the default below.
     */
    protected HXNotificationInfoProvider infoProvider;

    /**
     * shows a notification in the status bar for the given message<br/>
     * if user use a customized Notifier, just rewrite this method<br/>
     */
    protected void showNotification(EMMessage message) {
        if (message == null) {
            return;
        }

        try {
            boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat ? true : false;

            String fromUserId = message.getFrom();

            //获取未读消息数与对应总条数
            int chatUsersCount = unreadCountByChat.size();

            // The counts already include this message, since addMessageNumber runs before
            // showNotification.
            int messageNum = totalMessageCount;

            String notifyText = null;
            String contentTitle = null;
            String contentText = null;

            Intent contentIntent = null;

            int smallIcon = R.drawable.find_ic_notification_small;

            Bitmap largeIcon = null;

            // 获取多个参数
            if (infoProvider != null) {
                notifyText = infoProvider.getTickerText(message);
                contentTitle = infoProvider.getLatestTitle(message);
                contentText = infoProvider.getLatestText(message, chatUsersCount, messageNum);
                largeIcon = infoProvider.getLargeIcon(message);
                contentIntent = infoProvider.getLaunchIntent(message);
            }

            if (TextUtils.isEmpty(notifyText)) {
                notifyText = HXUtil.getMessageContent(mApplication, message);
            }

            if (TextUtils.isEmpty(contentTitle)) {
                // With one conversation the title names it; with several, or when no name is
                // found, the app name is used.
                if (chatUsersCount == 1) {
                    if (isGroup) {
                        contentTitle = HXUtil.getGroupNameForMessage(mApplication, message);
                    } else {
                        contentTitle = HXUtil.getNickNameForMessage(mApplication, message, null);
                    }
                    if (TextUtils.isEmpty(contentTitle)) {
                        contentTitle = mApplication.getString(R.string.app_name);
                    }
                } else {
                    contentTitle = mApplication.getString(R.string.app_name);
                }
            }

            if (TextUtils.isEmpty(contentText)) {
                if (chatUsersCount == 1) {

                    contentText = HXUtil.getMessageContent(mApplication, message);
                    if (isGroup) {
                        contentText = HXUtil.getUserInfoForMessage(mApplication, message, null).getName() + "：" + contentText;
                    }

                } else {
                    // E.g. 2 conversations and 5 messages give "2" + find_friend_send + "5" +
                    // find_xiaoxi_numb.
                    contentText = chatUsersCount + context.getString(R.string.find_friend_send) + messageNum + context.getString(R.string.find_xiaoxi_numb);
                }
            }

            if (contentIntent == null) {
                if (chatUsersCount == 1) {
                    if (isGroup) {
                        contentIntent = new Intent(mApplication, ChatGroupActivity.class);
                        contentIntent.putExtra("extra_user", message.getTo());
                        // Chat type extras: 2 group, 3 chat room, 1 single chat.
                        contentIntent.putExtra("extra_chat_type", 2);

                    } else {
                        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                            contentIntent = new Intent(mApplication, ChatActivity.class);
                            contentIntent.putExtra("extra_user", message.getTo());
                            contentIntent.putExtra("extra_chat_type", 3);
                        } else {
                            contentIntent = new Intent(mApplication, ChatActivity.class);
                            contentIntent.putExtra("extra_chat_type", 1);
                            contentIntent.putExtra("extra_user", fromUserId);
                        }
                    }
                    contentIntent.putExtra("title", contentTitle);
                    contentIntent.putExtra("extra_from", 2);
                }

            }

            // Fixed request code 1011 with FLAG_UPDATE_CURRENT, so each notification replaces the
            // extras of the same pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(mApplication, 1011,
                    contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            int defaultFlags = 0;
            long currentTime = System.currentTimeMillis();

            // Sound and vibration only if more than 1000 ms passed since the last notification.
            // lastNotifyTime moves on every call, so messages at 0, 800 and 1600 ms only alert on
            // the first.
            if (currentTime - lastNotifyTime > 1000) {
                HXSDKModel hxModel = HXSDKHelper.getInstance().getSDKModel();
                // With notifications turned off in the model the flags stay 0, but the
                // notification is still posted silently.
                if (hxModel.getMsgNotification()) {
                    if (hxModel.getMsgSound()) {
                        defaultFlags = Notification.DEFAULT_ALL;
                    } else {
                        // Keeps vibrate and lights, drops sound.
                        defaultFlags = Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND;
                    }
                    if (!hxModel.getMsgVibrate()) {
                        defaultFlags &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            }

            lastNotifyTime = currentTime;

            // The fallback applies only when the drawable is a BitmapDrawable; otherwise no large
            // icon is set.
            if (largeIcon == null) {
                Drawable largeDrawable = ContextCompat.getDrawable(mApplication,
                        R.drawable.ic_notification_large);
                if (largeDrawable instanceof BitmapDrawable) {
                    largeIcon = ((BitmapDrawable) largeDrawable).getBitmap();
                }
            }

            Notification notification = new NotificationCompat.Builder(mApplication)
                    .setSmallIcon(smallIcon)
                    .setDefaults(defaultFlags)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker(notifyText)
                    .setContentTitle(contentTitle)
                    .setLargeIcon(largeIcon)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setNumber(messageNum)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)
                            .setBigContentTitle(contentTitle))
                    .build();
            // The same id as cancelNotification, so each notification replaces the previous one.
            notificationManager.notify(1011, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancels the message notification
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1011);
        }
    }

    /**
     * notification info provider
     */
    public interface HXNotificationInfoProvider {
        /**
         * {@link NotificationCompat.Builder#setContentText(CharSequence)}
         *
         * @param message        input
         * @param fromUsersNum   input
         * @param messageNum     input
         * @return null for default text
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /**
         * {@link NotificationCompat.Builder#setContentTitle(CharSequence)}
         *
         * @param message input
         * @return null for default text
         */
        String getLatestTitle(EMMessage message);

        /**
         * {@link NotificationCompat.Builder#setTicker(CharSequence)}
         *
         * @param message input
         * @return null for default text
         */
        String getTickerText(EMMessage message);

        /**
         * {@link NotificationCompat.Builder#setLargeIcon(Bitmap)}
         *
         * @param message input
         * @return null for default Bitmap
         */
        Bitmap getLargeIcon(EMMessage message);

        /**
         * set the intent while user pressed the notification
         *
         * @param message input
         * @return null for default intent
         */
        Intent getLaunchIntent(EMMessage message);
    }

    /**
     * Initialization
     */
    public HXNotifier init(Context context) {
        // mApplication is set only when the application context is a BaseApplication. Without it
        // onNewMsg always returns early.
        this.context = context;
        if(context.getApplicationContext() instanceof BaseApplication){
            mApplication = (BaseApplication) context.getApplicationContext();
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String packageName = context.getApplicationInfo().packageName;

        return this;
    }

    /**
     * this function can be override
     *
     * @param message :最新messages
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (message == null) {
            return;
        }
        //是否免打扰设置
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        // Group conversations marked no-disturb (1) are neither counted nor notified. This is
        // checked before the unread test.
        if(conversation.getType() == EMConversation.EMConversationType.GroupChat
                && DBManager.getInstance(context).getImGroupDao().load(message.conversationId()).getIsNodisturbing().intValue() == 1){
            //只接收在线通知
            return ;
        }
        if (!message.isUnread()) {
            return;
        }
        // Messages are counted only while the app is in the background.
        if (mApplication == null || !mApplication.isAppInBackground()) {
            return;
        }

        addMessageNumber(message);

        showNotification(message);
    }

    /**
     * Groups are keyed by group id (to), others by sender. Two senders in one group count as one
     * conversation.
     */
    private void addMessageNumber(@NonNull EMMessage message) {
        totalMessageCount++;
        boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        String conversationId = message.getFrom();
        if(isGroup) {
            // group message, get group id
            conversationId = message.getTo();
        }
        Integer count = unreadCountByChat.get(conversationId);
        unreadCountByChat.put(conversationId, count == null ? 1 : count + 1);
    }

    /**
     * this function can be override
     *
     * @param messages 新messages列表
     */
    public synchronized void onNewMsg(List<EMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        if (mApplication == null || !mApplication.isAppInBackground()) {
            return;
        }

        // count every message, notify only for the last one
        boolean notified = false;
        // Runs from last to first. The notification is posted after counting only the last
        // message; the earlier ones are counted afterwards and show up in the next notification's
        // totals. This list variant skips the no-disturb and unread checks.
        for (int i = messages.size() - 1; i >= 0; --i) {
            EMMessage message = messages.get(i);
            addMessageNumber(message);
            if (!notified) {
                showNotification(message);
                notified = true;
            }
        }
    }

    /**
     * this function can be override
     */
    public void reset() {
        // Clears the counts, then removes the notification.
        resetNotificationCount();
        cancelNotification();
    }

    /**
     * Resets only when the app is in the foreground.
     */
    public void resetIfNeed(){
        if (mApplication != null && !mApplication.isAppInBackground()) {
            //not in background
            reset();
        }
    }

    public void resetNotificationCount() {
        totalMessageCount = 0;
        unreadCountByChat.clear();
    }

    public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
        this.infoProvider = provider;
    }

}
