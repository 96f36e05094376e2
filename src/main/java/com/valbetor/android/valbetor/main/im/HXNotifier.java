package com.valbetor.android.valbetor.main.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.logger.Logger;

import java.util.HashMap;

/**
 * new message notification helper
 * 
 * this class is subject to be inherited and implement the relative APIs
 * 
 */
public class HXNotifier {
    
    protected JFApplication app = null;
    protected HXNotificationInfoProvider infoProvider;

    protected String packageName;
    protected NotificationManager notificationManager = null;

    /**
     * Unread count per conversation key: the sender id for one-to-one chats, the group id for
     * groups. The map size is the conversation count shown in the summary.
     */
    protected HashMap<String, Integer> unreadCounts = new HashMap<>();
    /**
     * Total unread messages across all keys. It is shown as the notification number.
     */
    protected int unreadTotal = 0;
    /**
     * Time of the last posted notification. It is used to silence alerts that follow within a
     * second.
     */
    protected long lastNotifyTime;

    public HXNotifier() {}
    
    /**
     * this function can be override
     */
    public HXNotifier init(Context context){
        this.app = (JFApplication) context.getApplicationContext();
        this.notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        packageName = app.getApplicationInfo().packageName;

        return this;
    }

    /**
     * if app is running on the foreground
     */
    public void onAppForeground(){
        // Clears only when the app really is in front. A null app means init was never called.
        if (app != null && !app.isAppInBackground()) {
            clearNotifications();
        }
    }

    public void clearNotifications(){
        resetUnreadCounts();
        cancelNotification();
    }
    
    /**
     * reset the count of unread messages
     */
    public void resetUnreadCounts(){
        unreadTotal = 0;
        unreadCounts.clear();
    }
    
    /**
     * cancel the notification
     */
    public void cancelNotification(){
        // Every notification uses id 1011, so each new one replaces the previous one and a single
        // cancel removes it.
        if(notificationManager != null)
            notificationManager.cancel(1011);
    }

    /**
     * Synchronized because the unread counters and lastNotifyTime are read and written here.
     */
    public synchronized void onNewMessage(EMMessage message) {
        if(null == message) return;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        // Groups with the no-disturb flag set to 1 return before any count changes, so they never
        // show up in the summary.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat &&
                PrivateDBHelper.getInstance(app).getImGroupDao().load(message.conversationId()).getIsNodisturbing() == 1) {
            // 群免打扰无需通知
            return;
        }
        // Read messages, and messages that arrive while the app is in front, are neither counted
        // nor shown.
        if(!message.isUnread() || !app.isAppInBackground()) return;

        // update unread count
        incrementUnreadCount(message);
        //notify new message
        showNotification(message);
    }

    protected void showNotification(EMMessage message){
        if(message != null){
            try{
                // 按消息类型来区分是不是群消息
                boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
                final String senderId = message.getFrom();
                // Counts conversations, not messages. A value of 1 selects per-conversation text
                // and a direct chat intent.
                final int notifyCount = unreadCounts.size();
                final int notifyMessageCount = unreadTotal;

                String ticker = null;
                String title = null;
                String contentText = null;
                Bitmap largeIcon = null;
                Intent contentIntent = null;

                // Provider values come first. Each one left empty falls back to the default on its
                // own.
                if(infoProvider != null){
                    ticker = infoProvider.getTicker(message);
                    title = infoProvider.getTitle(message);
                    contentText = infoProvider.getContentText(message, notifyCount, notifyMessageCount);
                    largeIcon = infoProvider.getLargeIcon(message);
                    contentIntent = infoProvider.getClickIntent(message);
                }

                if (TextUtils.isEmpty(ticker)) {
                    ticker = HXUtil.getMessageDigest(app, message);
                }

                if(TextUtils.isEmpty(title)){
                    if(notifyCount == 1){
                        if (isGroup) {
                            title = HXUtil.getGroupName(app, message);
                        } else {
                            title = HXUtil.getSenderName(app, message, null);
                        }

                        // 为了防止意外，优先用默认提示
                        if(TextUtils.isEmpty(title)){
                            title = app.getString(R.string.app_name);
                        }
                    }else{
                        title = app.getString(R.string.app_name);
                    }
                }
                
                if(TextUtils.isEmpty(contentText)){
                    if(notifyCount == 1){
                        contentText = HXUtil.getMessageDigest(app, message);

                        if (isGroup) {
                            // Group text is prefixed with the sender's name, e.g. "name：digest".
                            contentText = HXUtil.getImUserInfo(app, message, null).getName() + "：" + contentText;
                        }
                    }else{
                        // Example: 3 conversations holding 7 messages give "3个好友发来7条消息".
                        contentText = "" + notifyCount + "个好友发来" + notifyMessageCount + "条消息";
                    }
                }
                
                if(contentIntent == null){
                    // prepare intent which is triggered if the
                    // notification is selected
                    if(notifyCount == 1){
                        // Group and chat-room chats open on the room id (getTo); one-to-one chats
                        // open on the sender. The extra_chat_type values are 1 one-to-one, 2
                        // group, 3 chat room.
                        if (isGroup) {
                            contentIntent = new Intent(app, ChatGroupActivity.class);
                            contentIntent.putExtra("extra_user", message.getTo())
                                    .putExtra("extra_chat_type", 2);
                        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                            contentIntent = new Intent(app, ChatActivity.class);
                            contentIntent.putExtra("extra_user", message.getTo())
                                    .putExtra("extra_chat_type", 3);
                        } else {
                            contentIntent = new Intent(app, ChatActivity.class);
                            contentIntent.putExtra("extra_chat_type", 1)
                                    .putExtra("extra_user", senderId);
                        }

                        contentIntent.putExtra("title", title).putExtra("extra_from", 2);
                    }else{
                        // With several conversations, the main screen opens and an existing task
                        // or instance is reused instead of stacking a new one.
                        contentIntent = new Intent(app, MainActivity.class);
                        contentIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
                // Request code 1011 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, matching the single notification id.
                PendingIntent pendingIntent = PendingIntent.getActivity(app,
                        1011, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // handle defaults
                int defaults = Notification.DEFAULT_ALL;

                // no sound or vibration for notifications within a second of the previous one
                long timeNow = System.currentTimeMillis();
                // Example: messages at 0 ms and 800 ms leave the second one silent. lastNotifyTime
                // also moves on silenced posts, so a steady burst stays silent.
                if (timeNow - lastNotifyTime <= 1000L) {
                    defaults = 0;
                } else {
                    HXSDKModel hxSDKModel = HXSDKHelper.getInstance().getModel();
                    if (hxSDKModel.isNotificationEnabled()) {
                        if (!hxSDKModel.isSoundEnabled()) {
                            defaults &= ~Notification.DEFAULT_SOUND;
                        }
                        if (!hxSDKModel.isVibrateEnabled()) {
                            defaults &= ~Notification.DEFAULT_VIBRATE;
                        }
                    } else {
                        // With notifications disabled, the notification is still posted, only with
                        // no defaults.
                        defaults = 0;
                    }
                }
                lastNotifyTime = timeNow;

                // fall back to the app's large icon
                if (largeIcon == null) {
                    Drawable drawable = ContextCompat.getDrawable(app, R.drawable.ic_notification_large);
                    // Only a bitmap resource can be used. Any other drawable type leaves largeIcon
                    // null.
                    if (drawable instanceof BitmapDrawable) {
                        largeIcon = ((BitmapDrawable) drawable).getBitmap();
                    }
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
                builder.setSmallIcon(R.drawable.ic_notification_small)
                        .setDefaults(defaults)
                        // set the time shows in notification ui (default is now)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setTicker(ticker)
                        .setContentTitle(title)
                        .setLargeIcon(largeIcon)
                        .setContentText(contentText)
                        .setContentIntent(pendingIntent)
                        .setNumber(notifyMessageCount)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText).setBigContentTitle(title));

                Notification notification = builder.build();
                notificationManager.notify(1011, notification);
            }catch(Exception ex){
               // Any failure is logged and swallowed. The unread counts incremented before it stay
               // as they are.
               Logger.error("HXNotifier", ex);
            }
        }
    }

    /**
     * increment unread count
     */
    private void incrementUnreadCount(@NonNull EMMessage message) {
        unreadTotal++;

        boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        String sendId = message.getFrom();
        // Group messages are keyed by the group id, so many members posting in one group count as
        // one conversation.
        if(isGroup){
            sendId = message.getTo();
        }
        Integer unreadCount = unreadCounts.get(sendId);
        if (unreadCount == null) unreadCount = 0;
        unreadCounts.put(sendId, unreadCount + 1);
    }

    /**
     * Any method may return null or empty to keep the default. In getContentText, newMessageCount
     * is the conversation count and newMessagesCount is the message total.
     */
    public interface HXNotificationInfoProvider {
        /**
         * set the notification content, ticker, title
         * if null, use the default value
         */
        String getTicker(EMMessage message);
        String getContentText(EMMessage message, int newMessageCount, int newMessagesCount);
        String getTitle(EMMessage message);
        Bitmap getLargeIcon(EMMessage message);
        Intent getClickIntent(EMMessage message);
    }
    
}
