/*
 * Turns the messages of one EMConversation into RecyclerView rows: getItemViewType pairs each
 * message's type code from HXUtil with its direction, onCreateViewHolder inflates a holder for
 * that view type, and onBindViewHolder calls BaseViewHolder.bind, which fills avatar, name, time
 * header, content and send state in that order. The rows come from mMessages, an adapter-owned
 * copy of the conversation's messages that updateConversation and showOwnerOnly rebuild and that
 * itemInserted, itemRemoved, itemChanged and updateGroupMessage edit in place. All of those except
 * updateGroupMessage run their work through runOnUiThread, so their list changes and notify calls
 * happen on the main thread. In group chats an owner-only mode hides new messages from other
 * members and counts them, and sender names and icons are cached per sender id once looked up.
 */
package com.valbetor.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.listener.GetImUserInfoCallback;
import com.valbetor.chat.util.EmotionHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.vo.CmdReward;
import com.valbetor.android.valbetor.main.im.vo.ImOpenAccountVo;
import com.valbetor.chat.vo.ImUserInfo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.chat.vo.ShareGroupModel;
import com.valbetor.chat.vo.ShareNoteBalanceModel;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LinkifyUtil;
import com.valbetor.common.utils.LocalWebUrlSpan;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.ShareNewsVo;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.vo.StockAnalysisShareInfo;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.util.WebUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Positions map straight to mMessages indices whenever hasMore returns false; getItem,
 * getItemCount and getAdapterPositionForMessage add or remove an offset of one only when it
 * returns true.
 */
public class ChatAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "ChatAdapter";

    /**
     * View type ids produced by getItemViewType and switched on in onCreateViewHolder. Most
     * message kinds have a receive id and a send id so each direction can use its own layout.
     * TYPE_SYSTEM_MESSAGE has one id for both directions, and TYPE_UNSUPPORT is the fallback for
     * codes without a case. The numbers only need to be distinct, since RecyclerView keeps a
     * separate pool of recycled holders per id.
     */
    private static final int TYPE_LOAD_MORE            = 0;
    private static final int TYPE_UNSUPPORT            = 1;
    private static final int TYPE_RECEIVE_TEXT         = 2;
    private static final int TYPE_SEND_TEXT            = 3;
    private static final int TYPE_RECEIVE_IMAGE        = 4;
    private static final int TYPE_SEND_IMAGE           = 5;
    private static final int TYPE_SYSTEM_MESSAGE       = 6;
    private static final int TYPE_RECEIVE_PTF          = 7;
    private static final int TYPE_SEND_PTF             = 8;
    private static final int TYPE_RECEIVE_STOCK        = 9;
    private static final int TYPE_SEND_STOCK           = 10;
    private static final int TYPE_RECEIVE_NEWS         = 11;
    private static final int TYPE_SEND_NEWS            = 12;
    private static final int TYPE_SEND_OPEN_ACCOUNT    = 13;
    private static final int TYPE_RECEIVE_OPEN_ACCOUNT = 14;
    private static final int TYPE_SEND_FEED            = 15;
    private static final int TYPE_RECEIVE_FEED         = 16;
    private static final int TYPE_RECEIVE_VIEWPOINT    = 17;
    private static final int TYPE_SEND_VIEWPOINT       = 18;
    private static final int TYPE_RECEIVE_REWARD       = 19;
    private static final int TYPE_SEND_REWARD          = 20;
    private static final int TYPE_RECEIVE_NOTE_BALANCE = 21;
    private static final int TYPE_SEND_NOTE_BALANCE    = 22;
    private static final int TYPE_RECEIVE_GROUP        = 23;
    private static final int TYPE_SEND_GROUP           = 24;
    private static final int TYPE_RECEIVE_YOQUAN       = 25;
    private static final int TYPE_SEND_YOQUAN          = 26;
    private static final int TYPE_RECEIVE_A_LABEL      = 27;
    private static final int TYPE_SEND_A_LABEL         = 28;
    private static final int TYPE_RECEIVE_STOCK_ANALYSIS         = 29;
    private static final int TYPE_SEND_STOCK_ANALYSIS         = 30;

    /**
     * Conversation whose messages are copied into mMessages. Its id also keys the ImGroup lookup
     * in isGroupOwner, and updateConversation compares it to decide whether the owner-only filter
     * is reset. It becomes null when updateConversation is given null, and the list is then empty.
     */
    private EMConversation mConversation;
    private ItemListener mItemListener;
    private MessageLister mMessageListener;

    private Context context;
    private BaseApplication mApp;
    private ThemeManager themeManager;

    /**
     * Rows shown by the adapter, in the order the conversation returned them. Every assignment
     * creates a new ArrayList, so adding or removing rows here never changes the conversation's
     * own list, while the EMMessage objects inside are the same references.
     */
    private List<EMMessage> mMessages = new ArrayList<>(10);
    /**
     * Bounds in pixels for image rows, converted from 60 dp and 150 dp in the constructor.
     * adjustImageViewSize keeps sizes between them, and both image holders also cap their views'
     * max width and height at mMaxImageSize.
     */
    private int mMinImageSize;
    private int mMaxImageSize;
    private int[] tempSize = new int[2];

    /**
     * 是否是群聊的标志
     */
    private boolean mIsGroupChat;

    /**
     * 群主的 im id
     */
    private String mGroupOwner;

    /**
     * 是否显示群和群主图标
     */
    private boolean isShowGroupOwnerIcon;

    /**
     * 当前用户的 im id
     */
    private String mMyImId;

    /**
     * 如果打开则只显示群主的消息<br>
     * 其他消息不显示, 数量在 {@link #mNewMessageFromOthers}
     */
    private boolean mShowGroupOwnerOnly = false;

    /**
     * 只显示群主消息的情况下产生的新消息
     */
    private int mNewMessageFromOthers = 0;

    /**
     * Value reported by isFixedHasMore and overwritten by setFixedHasMore. Row positions do not
     * depend on it; they follow hasMore instead.
     */
    private boolean mFixedHasMore = true;
    /**
     * Handler bound to the main looper, used by runOnUiThread to post list changes requested from
     * other threads.
     */
    private Handler mMainHandler;

    /**
     * Sender info keyed by the id from message.getFrom(), filled by the lookup callbacks in
     * bindName and bindAvatar. Once a sender is cached, later rows by that sender take the name
     * and icon from here without calling HXUtil; entries stay for the adapter's lifetime.
     */
    private Map<String, ImUserInfo> mUserInfoCache = new HashMap<String, ImUserInfo>();

    /**
     * For a group chat the list starts empty and is filled later by updateGroupMessage or
     * updateConversation; a one-to-one chat copies the conversation's messages at once. The
     * context's application must be a BaseApplication because of the cast below. The main-thread
     * handler is created here, so runOnUiThread works from any thread after construction.
     */
    public ChatAdapter(Context context, EMConversation conversation) {
        themeManager = ThemeManager.getInstance();
        this.context = context;
        mConversation = conversation;
        mIsGroupChat = HXUtil.isGroupChat(context, conversation);
        if (!mIsGroupChat) {
            final List<EMMessage> allMsgs = conversation.getAllMessages();
            if (allMsgs != null) {
                mMessages = new ArrayList<EMMessage>(allMsgs);
            }
        }
        mApp = (BaseApplication) context.getApplicationContext();
        mMinImageSize = UIUtils.dip2px(context, 60);
        mMaxImageSize = UIUtils.dip2px(context, 150);
        // Computed after the copy above: a one-to-one chat with 12 loaded messages starts with
        // true and one with 9 starts with false. A group chat always starts with false, because
        // its list is still empty at this point.
        mFixedHasMore = getCurrentCount() >= 10;
        mMyImId = UserInfoManager.getUserInfo(context).getImId();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Turns the owner-only filter on or off for group chats; in a one-to-one chat, or when the
     * value is unchanged, nothing happens. On a change it zeroes the hidden-message count and
     * sends the listener a null message as the reset signal. It then reloads every message from
     * the conversation and redraws all rows.
     */
    public void showOwnerOnly(final boolean showOwnerOnly) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsGroupChat && showOwnerOnly != mShowGroupOwnerOnly) {
                    mShowGroupOwnerOnly = showOwnerOnly;
                    mNewMessageFromOthers = 0;
                    if (mMessageListener != null) {
                        mMessageListener.onMessageFromOthersInOwnerMode(null);
                    }
                    // updateMessageList copies all messages without applying shouldMessageShown,
                    // so turning the filter on keeps rows already loaded. The filter takes effect
                    // for messages that arrive later through itemInserted.
                    updateMessageList();
                    notifyDataSetChanged();
                }
            }

        });
    }

    public void setFixedHasMore(boolean hasMore) {
        mFixedHasMore = hasMore;
    }

    public boolean isShowGroupOwnerOnly() {
        return mShowGroupOwnerOnly;
    }

    /**
     * Returns a copy of text in which each literal occurrence of each keyword gets the link colour
     * and an ALabelClickableSpan. The span opens the sendBacks entry with the same index. For
     * keywords ["buy"], sendBacks ["u"] and text "buy now", both spans cover characters 0 to 3 and
     * a tap opens "u". The TextView showing the result still needs a LinkMovementMethod before
     * taps reach the spans.
     */
    private SpannableString getALabelSpannableString(List<String> keywords, String text, List<String> sendBacks) {
        SpannableString result = new SpannableString(text);
        // The colour is resolved once per call and shared by every match of every keyword.
        int color = ContextCompat.getColor(context, R.color.chat_room_link_color);
        try {
            for(int i = 0; i < keywords.size(); i++) {
                // Each keyword is matched literally. The sendBacks entry at the same index becomes
                // its link target, so both lists must have the same length. Any exception stops the
                // remaining keywords but keeps the spans already set.
                Pattern pattern = Pattern.compile(Pattern.quote(keywords.get(i)));
                Matcher matcher = pattern.matcher(text);
                // find resumes after the end of the previous match, so overlapping occurrences are
                // not all marked. With keyword "aa", "aaaa" gets spans 0 to 2 and 2 to 4, but
                // "aaa" gets only 0 to 2.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    result.setSpan(new ALabelClickableSpan(this.context, sendBacks.get(i)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Clickable span holding one url. A tap opens the url through WebUtil.openWebView and reports
     * the click to the analytics helper. The span is drawn in the chat link colour without an
     * underline.
     */
    class ALabelClickableSpan extends ClickableSpan {

        private Context context;
        private String url;

        public ALabelClickableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A non-null tag on the widget comes from the long-click handler in bindItemLongClick
            // when the text had a selection. The tap that follows that long press is dropped and
            // the tag is cleared, so only one tap is skipped. The analytics call runs on both
            // paths.
            if (view.getTag() != null) {
                view.setTag(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            WebUtil.openWebView(url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.chat_room_link_color));
            ds.setUnderlineText(false);    //去除超链接的下划线
        }
    }

    private void highlightStk(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {

            return;
        }
    }

    /**
     * Owner check for group chats only; one-to-one chats always get false. The owner id is loaded
     * lazily: while mGroupOwner is empty, each call reads the ImGroup row keyed by the
     * conversation id through DBManager and caches the row's owner id. When no row exists, the
     * field stays empty and the read repeats on the next call.
     */
    private boolean isGroupOwner(@NonNull Context context, @NonNull String fromId) {
        if (!mIsGroupChat) {
            return false;
        }
        if (TextUtils.isEmpty(mGroupOwner)) {
            ImGroup group = DBManager.getInstance(context).getImGroupDao().load(mConversation.conversationId());
            if (group != null) {
                mGroupOwner = group.getOwnerId();
            }
        }

        return TextUtils.equals(mGroupOwner, fromId);
    }

    public void setMessageListener(MessageLister listener) {
        mMessageListener = listener;
    }

    /**
     * Runs the task at once when called on the main thread, and otherwise posts it to the main
     * looper. From the main thread the change is complete when the caller returns. From another
     * thread it happens later, and tasks posted by several calls run in the order they were
     * posted.
     */
    private void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    /**
     * Callbacks for taps on rows, names, avatars, the fail icon and option rows. Every handler in
     * the holders checks the listener for null first, so taps do nothing before
     * setItemClickListener is called. The long-click methods return whether the press was
     * consumed, and that value becomes the return value of the view's own long-click handler.
     */
    public interface ItemListener {
        public void onItemClick(BaseViewHolder holder, View view);

        public boolean onItemLongClick(BaseViewHolder holder, View view);

        public void onAvatarNameClicked(BaseViewHolder holder, View view);

        public boolean onAvatarNameLongClicked(BaseViewHolder holder, View view);

        public void onResend(BaseViewHolder holder, View view);

        public void onOptionItemClick(String text);
    }


    /**
     * 监听消息更新
     */
    public interface MessageLister {

        /**
         * Receives each message hidden by owner-only mode as it is counted. It receives null
         * whenever showOwnerOnly or updateConversation sets the hidden count back to zero.
         */
        public void onMessageFromOthersInOwnerMode(EMMessage message);
    }

    public void setItemClickListener(ItemListener listener) {
        mItemListener = listener;
    }

    public boolean isFixedHasMore() {
        return mFixedHasMore;
    }

    /**
     * Returns false, so no load-more row exists. getItemCount equals the message count, getItem
     * and getAdapterPositionForMessage use list indices unchanged, and getItemViewType never
     * returns TYPE_LOAD_MORE. Returning true would shift every message down by one and put a
     * LoadMoreViewHolder at position 0.
     */
    public boolean hasMore() {
        return false;
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not followed by any notify
     * call. updateMessageList later replaces the list object, which leaves the caller holding the
     * old list.
     */
    public List<EMMessage> getAllMessages() {
        return mMessages;
    }

    public EMMessage getFirstMessage() {
        return getCurrentCount() > 0 ? mMessages.get(0) : null;
    }

    /**
     * Pairs the type code from HXUtil.getMessageType with the message direction. Code 1 gives
     * TYPE_RECEIVE_IMAGE on a received message and TYPE_SEND_IMAGE on a sent one. Code 3 gives
     * TYPE_SYSTEM_MESSAGE either way, and a code with no case, such as 2, gives TYPE_UNSUPPORT.
     * Any direction other than RECEIVE counts as sent.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasMore() && position == 0) {
            return TYPE_LOAD_MORE;
        }

        final EMMessage message = getItem(position);
        final boolean isReceived = message.direct() == EMMessage.Direct.RECEIVE;
        switch (HXUtil.getMessageType(message)) {
            case 5:
                return isReceived ? TYPE_RECEIVE_STOCK : TYPE_SEND_STOCK;
            case 4:
                return isReceived ? TYPE_RECEIVE_PTF : TYPE_SEND_PTF;
            case 0:
                return isReceived ? TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT;
            case 1:
                return isReceived ? TYPE_RECEIVE_IMAGE : TYPE_SEND_IMAGE;
            case 3:
                return TYPE_SYSTEM_MESSAGE;
            case 6:
                return isReceived ? TYPE_RECEIVE_NEWS : TYPE_SEND_NEWS;
            case 7:
                return isReceived ? TYPE_RECEIVE_OPEN_ACCOUNT : TYPE_SEND_OPEN_ACCOUNT;
            case 8:
                return isReceived ? TYPE_RECEIVE_FEED : TYPE_SEND_FEED;
            case 9:
                return isReceived ? TYPE_RECEIVE_VIEWPOINT : TYPE_SEND_VIEWPOINT;
            case 10:
                return isReceived ? TYPE_RECEIVE_REWARD : TYPE_SEND_REWARD;
            case 11:
                return isReceived ? TYPE_RECEIVE_NOTE_BALANCE : TYPE_SEND_NOTE_BALANCE;
            case 12:
                return isReceived ? TYPE_RECEIVE_GROUP : TYPE_SEND_GROUP;
            case 13:
                return isReceived ? TYPE_RECEIVE_YOQUAN : TYPE_SEND_YOQUAN;
            case 14:
                return isReceived ? TYPE_RECEIVE_A_LABEL : TYPE_SEND_A_LABEL;
            case 15:
                return isReceived ? TYPE_RECEIVE_STOCK_ANALYSIS : TYPE_SEND_STOCK_ANALYSIS;
        }

        return TYPE_UNSUPPORT;
    }

    public void updateConversation(EMConversation conv) {
        updateConversation(conv, false);
    }

    /**
     * Swaps in conv and reloads the rows from it. When conv has the same id as the current
     * conversation, owner-only mode is turned off, the hidden count is zeroed and the listener is
     * sent null. With a different id the mode stays as it was. A null conv leaves an empty list.
     */
    public void updateConversation(final EMConversation conv, final boolean refreshStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mConversation != null && conv != null
                        && mConversation.conversationId().equals(conv.conversationId())) {
                    mShowGroupOwnerOnly = false;
                    mNewMessageFromOthers = 0;
                    if (mMessageListener != null) {
                        mMessageListener.onMessageFromOthersInOwnerMode(null);
                    }
                }
                mConversation = conv;
                updateMessageList();

                // With refreshStatus set, messages still in CREATE or INPROGRESS are marked FAIL,
                // so their rows show the fail icon and resend handler instead of progress.
                // setStatus acts on the message objects themselves, because the new list holds the
                // same references as the list the conversation returned.
                if (refreshStatus) {
                    if (mMessages.size() > 0) {
                        for (EMMessage m : mMessages) {
                            if (m.status() == EMMessage.Status.CREATE ||
                                    m.status() == EMMessage.Status.INPROGRESS) {
                                m.setStatus(EMMessage.Status.FAIL);
                            }
                        }
                    }
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * @see {@link #mIsGroupChat} {@link #mShowGroupOwnerOnly}
     */
    private boolean shouldMessageShown(@NonNull EMMessage message) {
        // Outside owner-only group mode every message passes. In that mode only messages from the
        // group owner or from the current user pass, and the current user's id is read from
        // UserInfoManager on every call.
        if (mIsGroupChat && mShowGroupOwnerOnly) {
            String from = message.getFrom();
            if (isGroupOwner(mApp, from) ||
                    TextUtils.equals(UserInfoManager.getUserInfo(context).getImId(), from)) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Copies the conversation's messages into a fresh list, or starts an empty one when there is
     * no conversation or it returns null. It sends no notification itself. Both callers follow it
     * with notifyDataSetChanged, and any new caller must do the same.
     */
    private void updateMessageList() {
        EMConversation conv = mConversation;
        final List<EMMessage> data = conv != null ? conv.getAllMessages() : null;

        if (data != null) {
            mMessages = new ArrayList<EMMessage>(data);
        } else {
            mMessages = new ArrayList<EMMessage>(10);
        }
    }

    /**
     * Appends data after the current rows when hasMore is true, and otherwise inserts it before
     * them; then it redraws all rows. It does not go through runOnUiThread, so it must be called
     * on the main thread. It does not check for messages already present, so a message added twice
     * shows as two rows.
     */
    public void updateGroupMessage(List<EMMessage> data, boolean hasMore) {

        if(hasMore) {
            mMessages.addAll(data);
        }else {
            mMessages.addAll(0, data);
        }

        notifyDataSetChanged();

    }

    public int getCurrentCount() {
        final List<EMMessage> messages = mMessages;
        return messages != null ? messages.size() : 0;
    }

    /**
     * Reports 0 whenever owner-only mode is off.
     */
    public int getNewMessageFromOthersCount() {
        return mShowGroupOwnerOnly ? mNewMessageFromOthers : 0;
    }

    /**
     * A message that passes shouldMessageShown is appended at the end of the list, and one
     * insertion is notified at the position found by its id; with three rows and a new id, that
     * position is 3. A message that does not pass is not stored: the hidden count goes up by one
     * and the listener receives the message.
     */
    public void itemInserted(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shouldMessageShown(message)) {
                    mMessages.add(message);
                    final int pos = getAdapterPositionForMessage(message);
                    if (pos >= 0 && pos < getItemCount()) {
                        notifyItemInserted(pos);
                    }
                } else {
                    ++mNewMessageFromOthers;
                    if (mMessageListener != null) {
                        mMessageListener.onMessageFromOthersInOwnerMode(message);
                    }
                }
            }
        });
    }

    /**
     * Finds the row by message id, removes it and notifies the removal. The row that moves into
     * the same position is then redrawn, because bindTime decides its time header from the
     * previous message, which has just changed. Removing the last row skips that second notice,
     * since pos then equals the count. Messages not in the list are ignored.
     */
    public void itemRemoved(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int pos = getAdapterPositionForMessage(message);
                if (pos >= 0 && pos < getItemCount()) {
                    if (mMessages != null) {
                        mMessages.remove(pos);
                    }
                    notifyItemRemoved(pos);
                    if (pos < getItemCount()) {
                        notifyItemChanged(pos);
                    }
                }
            }
        });
    }

    /**
     * Replaces the row that has the same message id with the given object and redraws that row. A
     * message not in the list is ignored, so this never adds rows.
     */
    public void itemChanged(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int pos = getAdapterPositionForMessage(message);
                if (pos >= 0 && pos < getItemCount()) {
                    mMessages.set(pos, message);
                    notifyItemChanged(pos);
                }
            }
        });
    }

    /**
     * 获取 message 在本地消息列表中的位置(包含 load more item)<br>
     * 输入不合法或者本地消息列表中找不到则返回 -1
     *
     * @param message 消息
     * @return 消息在列表中的位置(包含"加载更多"), 如果找不到返回 -1
     */
    public int getAdapterPositionForMessage(EMMessage message) {
        if (mMessages == null || message == null) {
            return -1;
        }

        int pos = -1;
        // Linear scan from the start that compares ids with TextUtils.equals, so the first row
        // with a matching id wins and the cost grows with the list length.
        for (int i = 0; i < mMessages.size(); ++i) {
            final EMMessage msg = mMessages.get(i);
            if (TextUtils.equals(message.getMsgId(), msg.getMsgId())) {

                pos = i;
                break;
            }
        }

        if (pos == -1) {

            return -1;
        }

        return hasMore() ? pos + 1 : pos;
    }

    @Override
    public int getItemCount() {
        return hasMore() ? getCurrentCount() + 1 : getCurrentCount();
    }

    /**
     * Returns null only for the load-more row. Any other position outside the list throws
     * ArrayIndexOutOfBoundsException: with hasMore false and five rows, positions 0 to 4 return
     * messages and position 5 throws.
     */
    public EMMessage getItem(int position) {
        if (hasMore()) {
            if (position == 0) {
                return null;
            }
            position--;
        }

        final List<EMMessage> messages = mMessages;
        if (messages == null || position < 0 || position >= messages.size()) {
            throw new ArrayIndexOutOfBoundsException(position);
        }

        return messages.get(position);
    }

    /**
     * Every holder made by onCreateViewHolder extends BaseViewHolder, so the check passes for all
     * of them. bind then runs the shared steps and the holder's displayContent.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder vh = (BaseViewHolder) holder;
            vh.bind(getItem(position));
        }
    }

    /**
     * Some kinds share layouts. Stock and portfolio holders use the same ptf_stock layouts,
     * viewpoint holders reuse the news layouts, and note-balance holders reuse the feed layouts,
     * so the holder class, not the layout, decides which data fills the views. Any type without a
     * case, TYPE_UNSUPPORT included, gets the unsupported layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflating with the parent and attachToRoot false applies the root's layout parameters
        // from the XML, while RecyclerView attaches the view itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (type) {
            case TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.find_item_chat_load_more, parent, false));
            case TYPE_RECEIVE_TEXT:
                return new ReceiveTextViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_text, parent, false));
            case TYPE_SEND_TEXT:
                return new SendTextViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_text, parent, false));
            case TYPE_RECEIVE_IMAGE:
                return new ReceiveImageViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_image, parent, false));
            case TYPE_SEND_IMAGE:
                return new SendImageViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_image, parent, false));
            case TYPE_SYSTEM_MESSAGE:
                return new SystemMessageViewHolder(inflater.inflate(
                        R.layout.find_item_chat_system_msg, parent, false));
            case TYPE_RECEIVE_STOCK:
                return new ReceiveShareStockViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_ptf_stock, parent, false));
            case TYPE_SEND_STOCK:
                return new SendShareStockViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_ptf_stock, parent, false));
            case TYPE_RECEIVE_PTF:
                return new ReceiveSharePtfViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_ptf_stock, parent, false));
            case TYPE_SEND_PTF:
                return new SendSharePtfViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_ptf_stock, parent, false));
            case TYPE_RECEIVE_NEWS:
                return new ReceiveShareNewsViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_news, parent, false));
            case TYPE_SEND_NEWS:
                return new SendShareNewsViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_news, parent, false));
            case TYPE_SEND_OPEN_ACCOUNT:
                return new SendOpenAccountViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_open_account, parent, false));
            case TYPE_RECEIVE_OPEN_ACCOUNT:
                return new ReceiveOpenAccountViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_open_account, parent, false));
            case TYPE_SEND_FEED:
                return new SendFeedViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_feed, parent, false));
            case TYPE_RECEIVE_FEED:
                return new ReceiveFeedViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_feed, parent, false));
            case TYPE_SEND_VIEWPOINT:
                return new SendShareViewPointHolder(inflater.inflate(
                        R.layout.find_item_chat_send_news, parent, false));
            case TYPE_RECEIVE_VIEWPOINT:
                return new ReceiveShareViewPointHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_news, parent, false));
            case TYPE_SEND_REWARD:
                return new SendRewardViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_reward, parent, false));
            case TYPE_RECEIVE_REWARD:
                return new ReceiveRewardViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_reward, parent, false));
            case TYPE_SEND_NOTE_BALANCE:
                return new SendNoteBalanceViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_feed, parent, false));
            case TYPE_RECEIVE_NOTE_BALANCE:
                return new ReceiveNoteBalanceViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_feed, parent, false));

            case TYPE_SEND_GROUP:
                return new SendGroupInfoViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_group, parent, false));
            case TYPE_RECEIVE_GROUP:
                return new ReceiveGroupInfoViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_group, parent, false));

            case TYPE_RECEIVE_YOQUAN:
                return new ReceiveYoYuanViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_yoyuan, parent, false));
            case TYPE_SEND_YOQUAN:
                return new SendYoYuanViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_yoyuan, parent, false));

            case TYPE_RECEIVE_A_LABEL:
                return new ReceiveALabelViewHolder(inflater.inflate(R.layout.find_item_chat_receive_a_label, parent, false));
            case TYPE_SEND_A_LABEL:
                return new SendALabelViewHolder(inflater.inflate(R.layout.find_item_chat_send_a_label, parent, false));

            case TYPE_RECEIVE_STOCK_ANALYSIS:
                return new ReceiveStockAanlysisShareViewHolder(inflater.inflate(
                        R.layout.find_item_chat_receive_stock_analysis_share, parent, false));

            case TYPE_SEND_STOCK_ANALYSIS:
                return new SendStockAanlysisShareViewHolder(inflater.inflate(
                        R.layout.find_item_chat_send_stock_analysis_share, parent, false));
        }

        return new UnSupportViewHolder(inflater.inflate(R.layout.find_item_chat_unsupport, parent, false));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Base for all rows. The constructor looks up the avatar, time, name and send-state views by
     * fixed ids, and a layout may lack any of them, so each bind step returns early when its views
     * are null. The message field is set only in bind, so bind must run before any handler reads
     * it.
     */
    public abstract class BaseViewHolder extends ViewHolder {
        protected RoundedImageView avatarView;
        protected View timeContainer;
        protected TextView timeView;
        protected TextView nameView;
        private View mStateInprogress;
        private View mStateFail;

        protected EMMessage message;

        public BaseViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.item_chat_avatar);
            timeContainer = itemView.findViewById(R.id.item_chat_time_container);
            timeView = (TextView) itemView.findViewById(R.id.item_chat_time);
            nameView = (TextView) itemView.findViewById(R.id.item_chat_name); 
            mStateFail = itemView.findViewById(R.id.item_chat_state_fail);
            mStateInprogress = itemView.findViewById(R.id.item_chat_state_inprogress);
        }

        /**
         * In group chats the name view shows the current user's nickname on sent messages. On
         * received messages it shows the cached name, or the name returned by
         * HXUtil.getNickNameForMessage, which the callback may fill in later. In one-to-one chats
         * the view is hidden.
         */
        protected void bindName() {
            if (nameView == null) {

                return;
            }

            if (mIsGroupChat) {
                final Context context = nameView.getContext();
                nameView.setVisibility(View.VISIBLE);
                final boolean isSelf = message.direct() == EMMessage.Direct.SEND;
                if (isSelf) {
                    nameView.setText(UserInfoManager.getUserInfo(context).getNickname());
                } else {
                    // 只有别人的消息需要加群主等图标
                    ImUserInfo info = mUserInfoCache.get(message.getFrom());
                    String nickname;
                    if (info != null) {
                        nickname = info.getName();
                    } else {
                        // The callback always caches the info, but it writes the name only when
                        // the holder still shows a message with the same id. A row recycled for
                        // another message before the lookup returns therefore keeps its own name.
                        nickname = HXUtil.getNickNameForMessage(context, message, new GetImUserInfoCallback() {
                            @Override
                            public void onGetInfoFromDb(EMConversation conversation, EMMessage message, ImUserInfo info) {
                                if (message != null && info != null) {
                                    mUserInfoCache.put(message.getFrom(), info);
                                    if (TextUtils.equals(message.getMsgId(), BaseViewHolder.this.message.getMsgId())) {
                                        String name = info.getName();
                                        nameView.setText(name);
                                    }
                                }
                            }
                        });
                    }

                    // A drawable id of 0 removes the left icon, which clears an owner badge left
                    // from an earlier bind of this reused view. The badge appears only while
                    // isShowGroupOwnerIcon is true and the sender is the owner.
                    final int iconId = (isShowGroupOwnerIcon && isGroupOwner(context, message.getFrom())) ?
                            R.drawable.ic_chat_group_owner : 0;
                    nameView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    nameView.setText(nickname);
                }
                // Listeners are set on every bind and replace the previous ones, so they always
                // hand the listener this holder with its current message.
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onAvatarNameClicked(BaseViewHolder.this, nameView);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (!isSelf) {
                    nameView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemListener != null) {
                                return mItemListener.onAvatarNameLongClicked(BaseViewHolder.this, nameView);
                            } else {
                                return false;
                            }
                        }
                    });
                }
            } else {
                nameView.setVisibility(View.GONE);
            }
        }

        /**
         * FAIL shows the fail view with a resend tap and hides progress. CREATE and INPROGRESS
         * show progress, and every other status hides both. The fail view's click listener is
         * removed whenever the message has not failed, so a reused row cannot start a resend for a
         * message that is not failed.
         */
        protected void bindState() {
            if (mStateFail == null || mStateInprogress == null) {
                return;
            }
            if (message.status() == EMMessage.Status.FAIL) {
                mStateFail.setVisibility(View.VISIBLE);
                mStateFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onResend(BaseViewHolder.this, mStateFail);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mStateInprogress.setVisibility(View.GONE);
            } else {
                mStateFail.setVisibility(View.GONE);
                mStateFail.setOnClickListener(null);
                if (message.status() == EMMessage.Status.CREATE ||
                        message.status() == EMMessage.Status.INPROGRESS) {
                    mStateInprogress.setVisibility(View.VISIBLE);
                } else {
                    mStateInprogress.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the time header on the first row and wherever at least one minute separates a
         * message from the one before it. Messages at 10:00:00 and 10:00:59 share one header,
         * because 59000 ms is below MINUTE_IN_MILLIS, while a message at 10:01:00 gets its own
         * header.
         */
        protected void bindTime() {
            if (timeView == null || timeContainer == null) {
                return;
            }

            final long time = message.getMsgTime();
            final int position = getAdapterPosition();
            if (position == 0) {
                timeContainer.setVisibility(View.VISIBLE);
                timeView.setText(DateTimeUtils.getTimeForImDetail(timeView.getContext(), time));

                return;
            }

            // The adapter's getItem handles the load-more offset. A null previous item means this
            // row directly follows the load-more row, and this row then shows a header as well.
            final EMMessage preMsg = ChatAdapter.this.getItem(position - 1);
            if (preMsg == null) {
                timeContainer.setVisibility(View.VISIBLE);
                timeView.setText(DateTimeUtils.getTimeForImDetail(timeView.getContext(), time));
            } else if ((time - preMsg.getMsgTime() >= DateUtils.MINUTE_IN_MILLIS)) {
                // 每分钟显示一次时间
                timeContainer.setVisibility(View.VISIBLE);
                timeView.setText(DateTimeUtils.getTimeForImDetail(timeView.getContext(), time));
            } else {
                timeContainer.setVisibility(View.GONE);
            }
        }

        public abstract void displayContent();

        public EMMessage getMessage() {
            return message;
        }

        /**
         * Order matters. displayContent runs after bindAvatar, so the note-balance, feed and group
         * holders that load their own image into avatarView replace the sender icon. bindState
         * runs last to set the send-state views for the current status.
         */
        protected final void bind(@NonNull final EMMessage message) {
            this.message = message;
            bindAvatar();
            bindName();
            bindTime();
            displayContent();
            bindState();
        }

        /**
         * Sent messages use the current user's icon. Received ones use the cached icon, or the one
         * returned by HXUtil.getIconForMessage. A long-press handler on the avatar is added only
         * for other members in group chats.
         */
        protected void bindAvatar() {
            if (avatarView == null) {

                return;
            }

            final boolean isSelf = message.direct() == EMMessage.Direct.SEND;
            String icon;
            if (isSelf) {
                icon = UserInfoManager.getUserInfo(context).getUserIcon();
            } else {
                final ImUserInfo info = mUserInfoCache.get(message.getFrom());
                icon = info != null ? info.getIcon() :
                        HXUtil.getIconForMessage(itemView.getContext(), message, new GetImUserInfoCallback() {
                            @Override
                            public void onGetInfoFromDb(EMConversation conversation, EMMessage message, ImUserInfo info) {
                                if (message != null && info != null) {
                                    mUserInfoCache.put(message.getFrom(), info);
                                    if (TextUtils.equals(message.getMsgId(), BaseViewHolder.this.message.getMsgId())) {
                                        String icon = info.getIcon();
                                        GlideUtil.loadImageWithCache(context, avatarView, icon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
                                    }
                                }
                            }
                        });
            }

            GlideUtil.loadImageWithCache(context, avatarView, icon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mItemListener != null) {
                        mItemListener.onAvatarNameClicked(BaseViewHolder.this, avatarView);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (mIsGroupChat && !isSelf) {
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemListener != null) {
                            return mItemListener.onAvatarNameLongClicked(BaseViewHolder.this, avatarView);
                        } else {
                            return false;
                        }
                    }
                });
            }
        }

        /**
         * When a long press hits a TextView with a selection, a tag is set on it.
         * ALabelClickableSpan and InnerLocalWebUrlSpan then drop the next tap on a span in that
         * view; only whether the tag is non-null matters, not its text. The press counts as
         * consumed only if a listener exists and returns true.
         */
        protected void bindItemLongClick(final View itemView) {
            if (itemView != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(v instanceof TextView) {
                            TextView textView = (TextView) v;
                            int selectionStart = textView.getSelectionStart();
                            int selectionEnd = textView.getSelectionEnd();
                            if(selectionStart != -1  && selectionEnd != -1) {
                                textView.setTag("Anything just for block span click");
                            }
                        }
                        return mItemListener != null && mItemListener.onItemLongClick(BaseViewHolder.this, (itemView));
                    }
                });
            }

        }

        /**
         * Item taps are passed to the listener with this holder and the tapped view. Text holders
         * bind only long presses, so a tap on a text message reaches its spans but not
         * onItemClick.
         */
        protected void bindItemClick(final View itemView) {
            if (itemView != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onItemClick(BaseViewHolder.this, (itemView));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shows sent text. The find_za string is swapped for find_you, LinkifyUtil turns links into
     * InnerLocalWebUrlSpan spans, and the text view gets the long-press handler.
     */
    public class SendTextViewHolder extends BaseViewHolder {
        private TextView mMessage;

        public SendTextViewHolder(View itemView) {
            super(itemView);
            mMessage = (TextView) itemView.findViewById(R.id.item_chat_send_text_message);
            EmotionHelper.installEmotionFilter(mMessage);
        }

        @Override
        public void displayContent() {
            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            String temp = msgBody.getMessage();
            // The check and the replacement both use the find_za string as plain text. The other
            // text holders do the same.
            if(!TextUtils.isEmpty(temp)&&temp.contains(context.getString(R.string.find_za))){

                // String.replace swaps every occurrence, not only the first.
                temp=temp.replace(context.getString(R.string.find_za),context.getString(R.string.find_you));
            }
            mMessage.setText(temp);
            ChatAdapter.this.highlightStk(mMessage);
            LinkifyUtil.addLinks(mMessage, ChatAdapter.InnerLocalWebUrlSpan.class);
            bindItemLongClick(mMessage);
        }
    }

    /**
     * Sent label text is shown as plain text. The find_za swap is applied, but no links are added
     * and the links attribute is not read, unlike in ReceiveALabelViewHolder.
     */
    public class SendALabelViewHolder extends BaseViewHolder {

        private TextView mMessage;

        public SendALabelViewHolder(View itemView) {
            super(itemView);
            mMessage = (TextView) itemView.findViewById(R.id.item_chat_send_text_message);
            EmotionHelper.installEmotionFilter(mMessage);
        }

        @Override
        public void displayContent() {
            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            String temp = msgBody.getMessage();
            if(!TextUtils.isEmpty(temp)&&temp.contains(context.getString(R.string.find_za))){

                temp=temp.replace(context.getString(R.string.find_za),context.getString(R.string.find_you));
            }
            mMessage.setText(temp);
            bindItemLongClick(mMessage);
        }
    }

    /**
     * The sent form shows only the text body, with the same swap, links and long press as
     * SendTextViewHolder. The items attribute that the received form lists is not read here.
     */
    public class SendYoYuanViewHolder extends BaseViewHolder{

        private TextView mMessage;

        public SendYoYuanViewHolder(View itemView) {
            super(itemView);
            mMessage = (TextView) itemView.findViewById(R.id.item_chat_send_text_message);
            EmotionHelper.installEmotionFilter(mMessage);
        }

        @Override
        public void displayContent() {
            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            String temp = msgBody.getMessage();
            if(!TextUtils.isEmpty(temp)&&temp.contains(context.getString(R.string.find_za))){

                temp=temp.replace(context.getString(R.string.find_za),context.getString(R.string.find_you));
            }
            mMessage.setText(temp);
            ChatAdapter.this.highlightStk(mMessage);
            LinkifyUtil.addLinks(mMessage, ChatAdapter.InnerLocalWebUrlSpan.class);
            bindItemLongClick(mMessage);
        }
    }

    /**
     * Passed by class to LinkifyUtil.addLinks for URLs in text messages. The Parcel constructor
     * reads the url as URLSpan writes it, so the span can be rebuilt from a Parcel.
     */
    private static class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        // LocalWebUrlSpan keeps no url of its own and reads it through getURL().
        private final String url;

        public InnerLocalWebUrlSpan(String url) {
            super();
            this.url = url;
        }

        public InnerLocalWebUrlSpan(Parcel parcel) {
            this(parcel.readString());
        }

        @Override
        public String getURL() {
            return url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // Drops one tap after a long press with a selection. Otherwise the parent handles the
            // tap using the url from getURL.
            if (widget.getTag() != null) {
                widget.setTag(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }
            super.onClick(widget);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour and underline are set after super, so they override whatever the parent's
            // draw state sets.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#24a9fe"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Received text, handled the same way as sent text apart from the view id it looks up.
     */
    public class ReceiveTextViewHolder extends BaseViewHolder {
        private TextView mMessage;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);
            mMessage = (TextView) itemView.findViewById(R.id.item_chat_receive_text_message);
            EmotionHelper.installEmotionFilter(mMessage);
        }

        @Override
        public void displayContent() {
            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            String temp = msgBody.getMessage();
            if(!TextUtils.isEmpty(temp)&&temp.contains(context.getString(R.string.find_za))){

                temp=temp.replace(context.getString(R.string.find_za),context.getString(R.string.find_you));
            }
            mMessage.setText(temp);
            ChatAdapter.this.highlightStk(mMessage);
            LinkifyUtil.addLinks(mMessage, ChatAdapter.InnerLocalWebUrlSpan.class);
            bindItemLongClick(mMessage);
        }
    }

    /**
     * Received label message. If reading the attribute or any entry throws, the remaining steps
     * for this bind are skipped, including the movement method and the long press.
     */
    public class ReceiveALabelViewHolder extends BaseViewHolder{

        private TextView titleView;

        public ReceiveALabelViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_chat_receive_title);
            EmotionHelper.installEmotionFilter(titleView);
        }

        @Override
        public void displayContent() {
            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            final String text = msgBody.getMessage();
            List<String> keywords = new ArrayList<>();
            List<String> sendBacks = new ArrayList<>();
            // The links attribute is a JSON array of objects. Each entry with type "link" and a
            // non-empty text adds one keyword and its sendback together, so both lists keep the
            // same length. For
            // [{"type":"link","text":"buy","sendback":"u"},{"type":"tip","text":"x"}] the lists
            // become ["buy"] and ["u"].
            try {
                JSONArray objArray = message.getJSONArrayAttribute("links");
                for(int i = 0; i < objArray.length(); i++) {
                    JSONObject obj = objArray.getJSONObject(i);
                    String type = obj.optString("type", "");
                    String key = obj.optString("text","");
                    String send = obj.optString("sendback","");
                    if(TextUtils.equals("link", type) && !TextUtils.isEmpty(key)) {
                        keywords.add(key);
                        sendBacks.add(send);
                    }
                }
                highlightALabel(titleView, keywords, text, sendBacks);
                // LinkMovementMethod routes taps on the text to its ClickableSpans; without it,
                // spans are drawn but never receive taps.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                bindItemLongClick(titleView);

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ReceiveYoYuanViewHolder extends BaseViewHolder{

        private TextView titleView;
        private LinearLayout itemOptions;
        public ReceiveYoYuanViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_chat_receive_title);
            EmotionHelper.installEmotionFilter(titleView);
            itemOptions = (LinearLayout) itemView.findViewById(R.id.item_options);
        }

        @Override
        public void displayContent() {
            final String title = message.getStringAttribute("title", "");
            final String atNickName = message.getStringAttribute("atNickName", "");
            titleView.setText("@"+ atNickName + " " + title);

            // Holders are reused, so old option rows are removed first; otherwise a row would keep
            // the options of a message bound earlier.
            itemOptions.removeAllViews();
            try {
                JSONArray objArray = message.getJSONArrayAttribute("items");
                for(int i = 0; i < objArray.length(); i++) {
                    final String option = objArray.optString(i);
                    // Inflating with a null parent drops the XML root's layout parameters, so
                    // addView gives the row the LinearLayout's default parameters. Rows are
                    // numbered from 1. The option text is shown with its HTML markup removed, but
                    // a tap hands the raw string to onOptionItemClick, so "<b>A</b>" shows as "A"
                    // and passes "<b>A</b>".
                    final View view = LayoutInflater.from(context)
                            .inflate(R.layout.find_item_chat_receive_content_yoyuan, null);
                    ((TextView)view.findViewById(R.id.num)).setText((i + 1) + "\u3001");
                    ((TextView)view.findViewById(R.id.content)).setText(Html.fromHtml(option).toString());
                    itemOptions.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if(mItemListener != null) {
                                mItemListener.onOptionItemClick(""+option);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void highlightALabel(TextView textView, List<String> keywords, String text, List<String> colorValues) {
    }


    /**
     * Sent image. The local file is loaded when its path exists on disk. Otherwise the thumbnail
     * url is loaded, or the remote url when the thumbnail url is empty. A long press is bound on
     * both views, a tap only on the image.
     */
    public class SendImageViewHolder extends BaseViewHolder {
        private ImageView mImageView;
        private ImageView mFailImageView;

        public SendImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.item_chat_send_image_message);
            mFailImageView = (ImageView) itemView.findViewById(R.id.item_chat_send_image_fail);
            mImageView.setMaxWidth(mMaxImageSize);
            mImageView.setMaxHeight(mMaxImageSize);
        }

        @Override
        public void displayContent() {
            final EMImageMessageBody msgBody = (EMImageMessageBody) message.getBody();
            final int width = UIUtils.dip2px(context, 115);
            final int height = UIUtils.dip2px(context, 150   );
            // Both views get the same fixed box. Traced with bounds of 60 and 150 dp: a width of
            // 115 dp is above the minimum and a height of 150 dp reaches the maximum. The taller
            // branch keeps the height at the maximum and scales the width by 150/150, leaving
            // about 115 by 150 dp.
            adjustImageViewSize(mImageView, width, height);
            adjustImageViewSize(mFailImageView, width, height);
            final String local = msgBody.getLocalUrl();
            final String remote = msgBody.getRemoteUrl();
            final String thumbnailUrl = msgBody.getThumbnailUrl();
            final String url = TextUtils.isEmpty(thumbnailUrl) ? remote : thumbnailUrl;
            // The bitmap is cleared first, so a reused row does not show the previous message's
            // image while the new load runs.
            mImageView.setImageBitmap(null);

            if (local != null && new File(local).exists()) {
                GlideUtil.loadImageWithCache(context, mImageView, local, R.drawable.find_information_logo,
                        R.drawable.find_information_logo,R.drawable.find_information_logo );
            } else {

                GlideUtil.loadImageWithCache(context,mImageView,url,R.drawable.find_information_logo,R.drawable.find_information_logo,R.drawable.find_information_logo);

            }
            bindItemLongClick(mImageView);
            bindItemLongClick(mFailImageView);
            bindItemClick(mImageView);
        }
    }

    /**
     * Received image. The path from HXUtil.getThumbnailImagePath for the remote url is loaded
     * whenever it is non-null, without checking that the file exists. Otherwise the thumbnail url
     * is loaded, or the remote url when the thumbnail url is empty.
     */
    public class ReceiveImageViewHolder extends BaseViewHolder {
        private ImageView mImageView;
        private ImageView mFailImageView;

        public ReceiveImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.item_chat_receive_image_message);
            mFailImageView = (ImageView) itemView.findViewById(R.id.item_chat_receive_image_fail);
            mImageView.setMaxWidth(mMaxImageSize);
            mImageView.setMaxHeight(mMaxImageSize);
        }

        @Override
        public void displayContent() {
            final EMImageMessageBody msgBody = (EMImageMessageBody) message.getBody();
            final int width = UIUtils.dip2px(context, 115);
            final int height = UIUtils.dip2px(context, 150);
            final String remote = msgBody.getRemoteUrl();
            final String thumbnailUrl = msgBody.getThumbnailUrl();
            final String url = TextUtils.isEmpty(thumbnailUrl) ? remote : thumbnailUrl;
            adjustImageViewSize(mImageView, width, height);
            adjustImageViewSize(mFailImageView, width, height);
            String imagePath = HXUtil.getThumbnailImagePath(remote);

            mImageView.setImageBitmap(null);

            if (imagePath != null) {
                GlideUtil.loadImageWithCache(context, mImageView, imagePath, R.drawable.find_information_logo,
                        R.drawable.find_information_logo,R.drawable.find_information_logo );
            } else {
                GlideUtil.loadImageWithCache(context, mImageView, url, R.drawable.find_information_logo, R.drawable.find_information_logo,R.drawable.find_information_logo );
            }
            bindItemLongClick(mImageView);
            bindItemLongClick(mFailImageView);
            bindItemClick(mImageView);

        }
    }

    /**
     * System notices. A notice that contains find_invite and ends with find_join_team_chat is
     * hidden together with its time text; any other notice is shown.
     */
    public class SystemMessageViewHolder extends BaseViewHolder {
        private TextView mMessage;
        private TextView item_chat_time;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            mMessage = (TextView) itemView.findViewById(R.id.item_chat_system_msg);
            // This id is the same one BaseViewHolder found as timeView, so it is the view bindTime
            // fills. bindTime runs first and sets only the container's visibility, so hiding the
            // view here takes effect. Setting it visible again on other notices undoes the hiding
            // on reused rows.
            item_chat_time = (TextView) itemView.findViewById(R.id.item_chat_time);
        }

        @Override
        public void displayContent() {

            final EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
            String temp = msgBody.getMessage();
            if(!TextUtils.isEmpty(temp)&&temp.contains(context.getString(R.string.find_za))){

                temp=temp.replace(context.getString(R.string.find_za),context.getString(R.string.find_you));
            }
            if(temp.contains(context.getString(R.string.find_invite))&&temp.endsWith(context.getString(R.string.find_join_team_chat))){
                item_chat_time.setVisibility(View.GONE);
                mMessage.setVisibility(View.GONE);

            }else{
                item_chat_time.setVisibility(View.VISIBLE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(temp);
            }

        }
    }

    public class SharePtfViewHolder extends BaseSharePtfStockViewHolder {
        public SharePtfViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reads the qnPtfInfo attribute as JSON. A missing attribute or a parse error returns
         * null, which displayContent treats as unknown data and answers by blanking the texts.
         */
        @Override
        public SharePtfInfo getShareInfo() {
            try {
                String info = message.getStringAttribute("qnPtfInfo");
                return GsonManager.getInstance().fromJson(info, SharePtfInfo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveSharePtfViewHolder extends SharePtfViewHolder {
        public ReceiveSharePtfViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendSharePtfViewHolder extends SharePtfViewHolder {
        public SendSharePtfViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ShareStockViewHolder extends BaseSharePtfStockViewHolder {
        public ShareStockViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same pattern for the qnStockInfo attribute, giving a ShareStockInfo.
         */
        @Override
        public ShareStockInfo getShareInfo() {
            try {
                String info = message.getStringAttribute("qnStockInfo");
                return GsonManager.getInstance().fromJson(info, ShareStockInfo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveShareStockViewHolder extends ShareStockViewHolder {
        public ReceiveShareStockViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendShareStockViewHolder extends ShareStockViewHolder {
        public SendShareStockViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared news card. The qnNewsInfo JSON supplies the title, content and image url; on a parse
     * failure both texts are set empty.
     */
    public class ShareNewsViewHolder extends BaseViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private ImageView information_logo;

        public ShareNewsViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_news_title);
            mContent = (TextView) itemView.findViewById(R.id.item_chat_share_news_content);
            information_logo = (ImageView) itemView.findViewById(R.id.information_logo);

        }

        @Override
        public void displayContent() {
            String title = "";
            String content = "";
            ShareNewsVo shareInfo = getShareInfo();
            if (shareInfo != null) {
                title = shareInfo.getTitle();
                content = shareInfo.getContent();
            }

            if (content != null) {
                // The pattern removes each shortest run from "<" to ">" and each newline, and the
                // result is then trimmed, so "<p>Hi</p>\nthere " becomes "Hithere".
                content = content.replaceAll("\\<.*?>|\\n", "");
            }
            // Without an image url, the logo view is not touched in this bind.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getImageUrl())) {
                GlideUtil.loadImageWithCache(context, information_logo, shareInfo.getImageUrl(),
                        R.drawable.find_information_logo, R.drawable.find_information_logo, R.drawable.find_information_logo);
            }

            mTitle.setText(title);
            content = content != null ? content.trim() : null;
            mContent.setText(content);
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ShareNewsVo getShareInfo() {
            try {
                String info = message.getStringAttribute("qnNewsInfo");
                return GsonManager.getInstance().fromJson(info, ShareNewsVo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveShareNewsViewHolder extends ShareNewsViewHolder {
        public ReceiveShareNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendShareNewsViewHolder extends ShareNewsViewHolder {
        public SendShareNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Viewpoint card on the news layouts. The title and content come from qnAdviserViewpointInfo
     * and the content is cleaned like news content. A fixed viewpoint icon is set instead of a
     * loaded image.
     */
    public class ShareViewPointHolder extends BaseViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private ImageView mLogo;

        public ShareViewPointHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_news_title);
            mContent = (TextView) itemView.findViewById(R.id.item_chat_share_news_content);
            mLogo = (ImageView) itemView.findViewById(R.id.information_logo);
        }

        @Override
        public void displayContent() {
            String title = "";
            String content = "";
            final ShareViewPoint shareInfo = getShareInfo();
            if (shareInfo != null) {
                title = shareInfo.viewpointTitle;
                content = shareInfo.viewpointContent;
            }

            if (content != null) {
                content = content.replaceAll("\\<.*?>|\\n", "");
            }
            mTitle.setText(title);
            content = content != null ? content.trim() : null;
            mContent.setText(content);
            mLogo.setImageResource(R.drawable.ic_share_viewpoint);
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ShareViewPoint getShareInfo() {
            try {
                String info = message.getStringAttribute("qnAdviserViewpointInfo");
                return GsonManager.getInstance().fromJson(info, ShareViewPoint.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveShareViewPointHolder extends ShareViewPointHolder {
        public ReceiveShareViewPointHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendShareViewPointHolder extends ShareViewPointHolder {
        public SendShareViewPointHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Note-balance card on the feed layouts, filled from the qnNoteToGroup attribute. A non-zero
     * centerDesc centres the description; otherwise it is aligned top-left. A userType of 2 shows
     * the adviser mark. Both branches set gravity and visibility, so reused rows do not keep old
     * values.
     */
    public class NoteBalanceViewHolder extends BaseViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private ImageView mIcon;
        private View mAdviserMark;

        public NoteBalanceViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_feed_title);
            mContent = (TextView) itemView.findViewById(R.id.item_chat_share_feed_content);
            mIcon = (ImageView) itemView.findViewById(R.id.item_chat_share_feed_icon);
            mAdviserMark = itemView.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        @Override
        public void displayContent() {
            final ShareNoteBalanceModel noteModel = getNoteModel();
            if(noteModel != null) {
                mTitle.setText(noteModel.title);
                mContent.setText(noteModel.desc);
                if(noteModel.centerDesc != 0) {
                    mContent.setGravity(Gravity.CENTER);
                }else {
                    mContent.setGravity(Gravity.TOP | Gravity.LEFT);
                }
                // The note's user icon goes into avatarView, the sender avatar view from
                // BaseViewHolder, and replaces what bindAvatar loaded. mIcon is cleared only in
                // the failure branch.
                GlideUtil.loadImageWithCache(context, avatarView, noteModel.userIcon,
                        R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
                if(noteModel.userType == 2) {
                    mAdviserMark.setVisibility(View.VISIBLE);
                }else {
                    mAdviserMark.setVisibility(View.GONE);
                }
            }else {
                mTitle.setText("");
                mContent.setText("");
                mIcon.setImageDrawable(null);
                mAdviserMark.setVisibility(View.GONE);
            }
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ShareNoteBalanceModel getNoteModel() {
            try {
                String info = message.getStringAttribute("qnNoteToGroup");
                return GsonManager.getInstance().fromJson(info, ShareNoteBalanceModel.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public ReceiveNoteBalanceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public SendNoteBalanceViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Group card from qnGroupInfo, with each line formatted by a string resource;
     * share_group_member, for example, receives memberCount as its argument. The group icon goes
     * into avatarView and replaces the sender avatar. On failure a warning is logged, the texts
     * are emptied and mIcon is cleared.
     */
    public class GroupInfoViewHolder extends BaseViewHolder {
        private TextView mTitle;
        private ImageView mIcon;
        private TextView mSubFirst;
        private TextView mSubSecond;
        private TextView mSubThird;

        public GroupInfoViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_group_title);
            mIcon = (ImageView) itemView.findViewById(R.id.item_chat_share_group_image);
            mSubFirst = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_first);
            mSubSecond = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_second);
            mSubThird = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_third);
        }



        @Override
        public void displayContent() {
            final ShareGroupModel groupModel = getGroupModel();
            if (groupModel != null) {
                Resources resource = mApp.getResources();
                mTitle.setText(resource.getString(R.string.share_group_title,groupModel.groupName));
                mSubFirst.setText(resource.getString(R.string.share_group_creator,groupModel.ownerName));
                mSubSecond.setText(resource.getString(R.string.share_group_member,groupModel.memberCount));
                mSubThird.setText(resource.getString(R.string.share_group_desc,groupModel.groupDesc));
                GlideUtil.loadImageWithCache(context, avatarView, groupModel.groupIcon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            } else {
                LogUtil.w(TAG, "Error share info type");
                mTitle.setText("");
                mSubFirst.setText("");
                mSubSecond.setText("");
                mSubThird.setText("");
                mIcon.setImageDrawable(null);
            }

            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ShareGroupModel getGroupModel() {
            try {
                String info = message.getStringAttribute("qnGroupInfo");
                return GsonManager.getInstance().fromJson(info, ShareGroupModel.class);
            }catch (Exception e) {
                return null;
            }
        }


    }

    public class ReceiveGroupInfoViewHolder extends GroupInfoViewHolder {
        public ReceiveGroupInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendGroupInfoViewHolder extends GroupInfoViewHolder {
        public SendGroupInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Open-account card from qnAdviserOpenServe. The name fills the chat_open_account_title
     * format, and the icon goes into the card's own avatar view, which is reset to the default
     * header when the data is missing.
     */
    public class OpenAccountViewHolder extends BaseViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private ImageView mAvatar;

        public OpenAccountViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_open_account_title);
            mContent = (TextView) itemView.findViewById(R.id.item_chat_open_account_content);
            mAvatar = (ImageView) itemView.findViewById(R.id.item_chat_open_account_content_avatar);
        }

        @Override
        public void displayContent() {
            final ImOpenAccountVo openAccountVo = getOpenAccountVo();
            if (openAccountVo != null) {
                mTitle.setText(itemView.getContext().getResources().getString(R.string.chat_open_account_title, openAccountVo.getName()));
                mContent.setText(openAccountVo.getContent());
                GlideUtil.loadImageWithCache(context, mAvatar, openAccountVo.getIconUrl(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            } else {
                mTitle.setText("");
                mContent.setText("");
                mAvatar.setImageResource(R.drawable.com_ic_default_header);
            }
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ImOpenAccountVo getOpenAccountVo() {
            try {
                String info = message.getStringAttribute("qnAdviserOpenServe");
                return GsonManager.getInstance().fromJson(info, ImOpenAccountVo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveOpenAccountViewHolder extends OpenAccountViewHolder {
        public ReceiveOpenAccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendOpenAccountViewHolder extends OpenAccountViewHolder {
        public SendOpenAccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Feed card from the qnNoteInfo attribute, with the same rules as NoteBalanceViewHolder: a
     * centred description for a non-zero getCenterDesc, the adviser mark for a getUserType of 2,
     * and the user icon loaded into avatarView.
     */
    public class FeedViewHolder extends BaseViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private ImageView mIcon;
        private View mAdviserMark;

        public FeedViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_feed_title);
            mContent = (TextView) itemView.findViewById(R.id.item_chat_share_feed_content);
            mIcon = (ImageView) itemView.findViewById(R.id.item_chat_share_feed_icon);
            mAdviserMark = itemView.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        @Override
        public void displayContent() {
            final ShareFeedVo shareFeedVo = getShareFeedVo();
            if (shareFeedVo != null) {
                mTitle.setText(shareFeedVo.getTitle());
                mContent.setText(shareFeedVo.getDesc());
                if(shareFeedVo.getCenterDesc() != 0) {
                    mContent.setGravity(Gravity.CENTER);
                }else {
                    mContent.setGravity(Gravity.TOP | Gravity.LEFT);
                }
                GlideUtil.loadImageWithCache(context, avatarView, shareFeedVo.getUserIcon(),
                        R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
                if(shareFeedVo.getUserType() == 2) {
                    mAdviserMark.setVisibility(View.VISIBLE);
                }else {
                    mAdviserMark.setVisibility(View.GONE);
                }
            } else {
                mTitle.setText("");
                mContent.setText("");
                mIcon.setImageDrawable(null);
                mAdviserMark.setVisibility(View.GONE);
            }
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public ShareFeedVo getShareFeedVo() {
            try {
                String info = message.getStringAttribute("qnNoteInfo");
                return GsonManager.getInstance().fromJson(info, ShareFeedVo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class ReceiveFeedViewHolder extends FeedViewHolder {
        public ReceiveFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SendFeedViewHolder extends FeedViewHolder {
        public SendFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for the load-more position. It adds no content beyond its layout, and the shared bind
     * steps skip any view its layout lacks.
     */
    public class LoadMoreViewHolder extends BaseViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void displayContent() {

        }
    }

    /**
     * 打赏消息
     *
     */
    public class RewardViewHolder extends BaseViewHolder {
        private TextView mContent;

        public RewardViewHolder(View itemView) {
            super(itemView);

            mContent = (TextView) itemView.findViewById(R.id.item_chat_reward_title);
        }

        @Override
        public void displayContent() {
            // Shows the simpleContent of the qnReward JSON. A missing attribute yields an empty
            // string, and a null result or a parse failure shows the fixed reward string instead.
            final CmdReward reward = getReward();
            if (reward != null) {
                mContent.setText(reward.simpleContent);
            } else {
                mContent.setText(R.string.reward);
            }
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public CmdReward getReward() {
            String info = message.getStringAttribute("qnReward", "");
            try {
                return GsonManager.getInstance().fromJson(info, CmdReward.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public class SendRewardViewHolder extends RewardViewHolder {
        public SendRewardViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveRewardViewHolder extends RewardViewHolder {
        public ReceiveRewardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 未识别消息的 viewholder
     */
    public class UnSupportViewHolder extends BaseViewHolder {
        /**
         * Rows for types that have no holder of their own; only the shared bind steps run.
         */
        public UnSupportViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void displayContent() {

        }
    }

    /**
     * Stock analysis card. If the attribute is missing or is not JSON, this bind sets neither the
     * title nor the tap and long-press handlers.
     */
    public class StockAnalysisShareViewHolder extends BaseViewHolder {

        private TextView title;
        public StockAnalysisShareViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_chat_stock_analysis_share_title);
        }

        @Override
        public void displayContent() {
            try {
                final String info = message.getStringAttribute("qnStockDataAnalysisInfo");
                final JSONObject json = new JSONObject(info);
                // The name is followed by the assetId in parentheses, so
                // {"name":"ABC","assetId":"123"} gives "ABC(123)". Missing keys become empty
                // strings, giving "()" when both are absent.
                String text = json.optString("name","") +"(" + json.optString("assetId","") + ")";
                title.setText(text);
                bindItemClick(itemView);
                bindItemLongClick(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public StockAnalysisShareInfo getShareInfo() {
            try {
                String info = this.message.getStringAttribute("qnStockDataAnalysisInfo");
                return GsonManager.getInstance().fromJson(info, StockAnalysisShareInfo.class);
            }catch (Exception e) {
                return null;
            }
        }
    }

    public class SendStockAanlysisShareViewHolder extends StockAnalysisShareViewHolder{

        public SendStockAanlysisShareViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveStockAanlysisShareViewHolder extends StockAnalysisShareViewHolder{

        public ReceiveStockAanlysisShareViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 组合、股票分享到im
     *
     */
    public abstract class BaseSharePtfStockViewHolder extends BaseViewHolder {
        /**
         * Shared card for portfolio and stock shares; displayContent chooses by the runtime class
         * of getShareInfo's result. A SharePtfInfo shows yields and the remote icon, and a
         * ShareStockInfo shows price and change with a fixed stock icon. Anything else, null
         * included, blanks the four texts and leaves the image as it was.
         */
        private ImageView mImage;
        private TextView mTitle;
        private TextView mSubFirst;
        private TextView mSubSecond;
        private TextView mSubThird;

        public BaseSharePtfStockViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.item_chat_share_ptf_stock_image);
            mTitle = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_title);
            mSubFirst = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_first);
            mSubSecond = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_second);
            mSubThird = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_third);
        }

        @Override
        public void displayContent() {
            final Object object = getShareInfo();
            Resources resource = mApp.getResources();
            if (object instanceof SharePtfInfo) {
                SharePtfInfo info = (SharePtfInfo) object;
                mTitle.setText(info.getPtfName());
                mSubFirst.setText(resource.getString(R.string.chat_ptf_stock_label_td_yield, info.getTdYield()));
                mSubSecond.setText(resource.getString(R.string.chat_ptf_stock_label_t_yield, info.gettYield()));
                mSubThird.setText(info.getTime());
                GlideUtil.loadImageWithCache(context, mImage, info.getIconUrl(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            } else if (object instanceof ShareStockInfo) {
                ShareStockInfo info = (ShareStockInfo) object;
                // The second format argument joins market and code with no separator, so market
                // "X" and code "123" give "X123".
                mTitle.setText(resource.getString(R.string.chat_ptf_stock_label_title, info.getName(), info.getMarket() + info.getCode()));
                mSubFirst.setText(resource.getString(R.string.chat_ptf_stock_label_price, info.getPrice()));
                mSubSecond.setText(resource.getString(
                        R.string.chat_ptf_stock_label_td_change,info.getChangePercent()));
                mSubThird.setText(info.getTime());
                mImage.setImageResource(R.drawable.ic_share_stock_im);
            } else {
                mTitle.setText("");
                mSubFirst.setText("");
                mSubSecond.setText("");
                mSubThird.setText("");
            }
            bindItemClick(itemView);
            bindItemLongClick(itemView);
        }

        public abstract Object getShareInfo();
    }

    /**
     * 根据图片宽高调整 ImageView 尺寸, 限制在最小和最大尺寸之间
     */
    public void adjustImageViewSize(ImageView imageView, int width, int height) {
        // Scales a width and height into the range mMinImageSize to mMaxImageSize, keeping the
        // aspect ratio where the bounds allow. With bounds 60 and 150, 30 by 90 first grows to 60
        // by 180. The taller branch then sets the height to 150 and the width to 60*150/180 = 50,
        // which is raised back to 60, giving 60 by 150. A view without layout parameters is left
        // unchanged.
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {

            return;
        }

        // A zero or negative size skips the scaling and sets WRAP_CONTENT, so the view takes the
        // image's own size.
        if (width > 0 && height > 0) {
            if (width < mMinImageSize) {
                height = (int) ((float) height * mMinImageSize / width);
                width = mMinImageSize;
            }

            if (height < mMinImageSize) {
                width = (int) ((float) width * mMinImageSize / height);
                height = mMinImageSize;
            }

            // With bounds 60 and 150, 300 by 100 is wider than tall, so the width becomes 150 and
            // the height 100*150/300 = 50, raised to the minimum, giving 150 by 60. Equal sides at
            // or above the maximum become 150 by 150.
            if (width >= mMaxImageSize || height >= mMaxImageSize) {
                if (width > height) {
                    final int newWidth = mMaxImageSize;
                    int newHeight = (int) ((float) height * newWidth / width);
                    if (newHeight < mMinImageSize) {
                        newHeight = mMinImageSize;
                    }

                    width = newWidth;
                    height = newHeight;
                } else if (width < height) {
                    int newWidth = (int) ((float) width * mMaxImageSize / height);
                    if (newWidth < mMinImageSize) {
                        newWidth = mMinImageSize;
                    }

                    width = newWidth;
                    height = mMaxImageSize;
                } else {
                    width = mMaxImageSize;
                    height = mMaxImageSize;
                }
            }

            // Parameters are written back only when they change, since each setLayoutParams call
            // requests a new layout pass.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
            }
        } else if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT || params
                .height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(params);
        }

    }

}
