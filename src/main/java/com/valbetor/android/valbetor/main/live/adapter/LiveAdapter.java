/*
 * Shows the messages of one chat conversation in a RecyclerView and picks one row layout per
 * message from its kind and its direction (sent or received). The adapter keeps its own ArrayList
 * of message references. The public mutators (switchConversation, setFilterEnabled, addMessage,
 * updateMessage, removeMessage) all route through runOnMainThread, so that list and the matching
 * notify calls change together on the main thread. In a group chat an optional filter keeps only
 * messages from the group owner and the current user; any other message that arrives is counted
 * and reported through MessageLister. Each row holder derives from BaseViewHolder, whose
 * bindMessage fills avatar, name, time header, type-specific content and send status in that
 * order, and passes taps to an ItemListener.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.listeners.GetImUserInfoCallback;
import com.valbetor.android.valbetor.main.im.vo.CmdReward;
import com.valbetor.android.valbetor.main.im.vo.ImOpenAccountVo;
import com.valbetor.android.valbetor.main.im.vo.ImUserInfo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.im.vo.ShareNoteBalanceModel;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import com.valbetor.android.valbetor.utils.LocalWebUrlSpan;
import com.valbetor.android.valbetor.utils.NoProguard;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.span.StkClickableSpan;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The generic holder type is RecyclerView.ViewHolder, but every holder created here is a
 * BaseViewHolder subclass. The inner holder classes are non-static, so they read adapter state
 * directly: app, itemListener, userInfoCache, the two image option sets, groupChat and the size
 * bounds.
 */
public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Each share
     * kind has a RECEIVE and a SEND id so the two directions can inflate different layouts.
     * LOAD_MORE is returned only for position 0 when hasHeader is true.
     */
    private static final int LOAD_MORE = 0;
    private static final int RECEIVE_TEXT = 2;
    private static final int SEND_TEXT = 3;
    private static final int RECEIVE_IMAGE = 4;
    private static final int SEND_IMAGE = 5;
    private static final int SYS_MESSAGE = 6;
    private static final int RECEIVE_SHARE_PTF = 7;
    private static final int SEND_SHARE_PTF = 8;
    private static final int RECEIVE_SHARE_STOCK = 9;
    private static final int SEND_SHARE_STOCK = 10;
    private static final int RECEIVE_SHARE_NEWS = 11;
    private static final int SEND_SHARE_NEWS = 12;
    private static final int SEND_OPEN_ACCOUNT = 13;
    private static final int RECEIVE_OPEN_ACCOUNT = 14;
    private static final int SEND_FEED = 15;
    private static final int RECEIVE_FEED = 16;
    private static final int RECEIVE_SHARE_VIEWPOINT = 17;
    private static final int SEND_SHARE_VIEWPOINT = 18;
    private static final int RECEIVE_REWARD = 19;
    private static final int SEND_REWARD = 20;
    private static final int RECEIVE_NOTE_BALANCE = 21;
    private static final int SEND_NOTE_BALANCE = 22;
    private static final int RECEIVE_GROUP_INFO = 23;
    private static final int SEND_GROUP_INFO = 24;
    /**
     * Fallback id for any message type code that getItemViewType does not map. The default branch
     * of onCreateViewHolder inflates the same unsupported layout for it.
     */
    private static final int UNSUPPORT_TYPE = 1;

    /**
     * Application instance, cast in the constructor. It supplies the current user's profile
     * through getMyInfo, the resources for formatted strings, and the context for group and
     * database checks.
     */
    private JFApplication app;

    /**
     * IM id of the current user, read once in the constructor and not refreshed afterwards.
     */
    private String myImId;
    /**
     * Pixel bounds for image bubbles, set from 60dp and 150dp in the constructor and enforced by
     * resizeImageView and by the max width and height of the image views.
     */
    private int minImageSize, maxImageSize;

    /**
     * Conversation being shown. switchConversation replaces it, and reloadMessages reads it again
     * each time it rebuilds the list.
     */
    private EMConversation conversation;
    /**
     * Messages currently displayed; an index in this list is also the adapter position while there
     * is no header. reloadMessages replaces the list as a whole, and add, update and remove edit
     * it in place.
     */
    private List<EMMessage> messages;
    /**
     * Whether the conversation is a group, decided by HXUtil in the constructor and again on every
     * switch. Filtering, the owner lookup, sender names and long-press on avatars all depend on it
     * being true.
     */
    private boolean groupChat;
    /**
     * The filter hides messages from anyone except the owner and the current user. hiddenCount
     * counts only messages that addMessage rejects; messages left out by reloadMessages are not
     * counted. Both reset when the filter toggles or when the same conversation is switched to
     * again.
     */
    private boolean filterEnabled = false;
    private int hiddenCount = 0;

    private Context context;
    /**
     * Group owner id, loaded lazily from the local database by isGroupOwner. switchConversation
     * clears it so that the next check loads the owner of the new group.
     */
    private String ownerId;

    /**
     * Starts true and is reset in the constructor from the initial count: 12 messages gives true,
     * 9 gives false.
     */
    private boolean showLoadMore = true;

    private ItemListener itemListener;
    /**
     * Sender profiles keyed by IM id (message.getFrom()). The async callbacks in bindAvatar and
     * bindName fill it, so later rows from the same sender bind without another lookup. Nothing in
     * this class removes entries, so the cache outlives conversation switches.
     */
    private Map<String, ImUserInfo> userInfoCache = new HashMap<>();
    /**
     * Options for chat image bubbles. Images are cached in memory and on disk, EXIF orientation is
     * applied, and RGB_565 uses 2 bytes per pixel instead of 4. The view is reset before each load
     * so a recycled holder does not show the previous picture.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Avatar options that show default_head while loading, on failure, and for a null or empty
     * URI.
     */
    private DisplayImageOptions avatarOptions;
    private MessageLister messageListener;
    /**
     * Scratch array for width and height, filled by ImageUtils.readOrientedImageSize in
     * SendImageViewHolder.bind. Every holder shares it, and each reads the values right after the
     * call.
     */
    private int[] imageSize = new int[2];
    /**
     * Handler bound explicitly to the main looper, so runOnMainThread can post work from any
     * thread, including one without its own looper.
     */
    private Handler mainHandler;

    /**
     * Builds both image option sets, takes a snapshot of the conversation's messages and reads the
     * current user's IM id. The filter starts disabled, so the snapshot is unfiltered. Unlike the
     * mutators, the constructor runs directly on the caller's thread.
     */
    public LiveAdapter(Context context, EMConversation conversation) {
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        this.context = context;
        this.conversation = conversation;
        this.groupChat = HXUtil.isGroupConversation(context, conversation);
        // getAllMessages can return null, in which case an empty list with capacity 10 is used.
        // Otherwise the returned list is copied, so later adapter edits do not change the list the
        // conversation handed out.
        List<EMMessage> messageList = conversation.getAllMessages();
        if (messageList != null) {
            messages = new ArrayList<>(messageList);
        } else {
            messages = new ArrayList<>(10);
        }
        // The application context must be a JFApplication; any other Application class makes this
        // cast throw ClassCastException.
        app = (JFApplication) context.getApplicationContext();
        minImageSize = UIUtil.dpToPx(60.0F);
        maxImageSize = UIUtil.dpToPx(150.0F);
        showLoadMore = getMessageCount() >= 10;
        // getMyInfo must return a non-null profile at construction, or this line throws.
        myImId = app.getMyInfo().getImId();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 与 switchConversation 不同的地方是
     * setConversation 不把失败消息弄成失败状态
     * 调用方写代码的时候需要注意
     */
    public void setConversation(EMConversation conversation) {
        // Passes flagFailedPending as false, so messages still in CREATE or INPROGRESS keep their
        // progress marker after the switch.
        switchConversation(conversation, false);
    }

    /**
     * 切换会话
     *
     * @param conversation      新的会话
     * @param flagFailedPending 是否把 pending 消息设置为 failed 状态
     */
    public void switchConversation(final EMConversation conversation, final boolean flagFailedPending) {
        // The whole switch runs in one main-thread runnable, so the list is never replaced halfway
        // through RecyclerView's layout.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Switching to the conversation already shown (same conversationId) turns the
                // filter off, sets hiddenCount to 0 and tells the listener with null. Switching to
                // a different conversation leaves both filterEnabled and hiddenCount as they were,
                // so the filter then applies to the new conversation if it is a group.
                if (LiveAdapter.this.conversation != null
                        && conversation != null
                        && LiveAdapter.this.conversation.conversationId().equals(conversation.conversationId())) {
                    filterEnabled = false;
                    hiddenCount = 0;
                    if (messageListener != null) {
                        messageListener.onMessageHidden(null);
                    }
                }
                LiveAdapter.this.conversation = conversation;
                // The old owner id belongs to the previous group, so it is cleared here. groupChat
                // is recomputed before reloadMessages because the filter decision in
                // reloadMessages reads it.
                LiveAdapter.this.ownerId = null;
                LiveAdapter.this.groupChat = HXUtil.isGroupConversation(app, conversation);
                reloadMessages();

                // setStatus changes the message objects the new list refers to, not copies, so
                // anything else holding those objects sees the FAIL status too.
                if (flagFailedPending && messages.size() > 0) {
                    for (EMMessage msg : messages) {
                        if (msg.status() == EMMessage.Status.CREATE
                                || msg.status() == EMMessage.Status.INPROGRESS) {
                            msg.setStatus(EMMessage.Status.FAIL);
                        }
                    }
                }
                // A full refresh is needed because the whole list was replaced, and item-level
                // notifications cannot describe that change.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 监听被影藏的消息回调
     */
    public void setMessageListener(MessageLister messageListener) {
        // Only one listener is kept. A later call replaces it, and passing null stops the
        // hidden-message callbacks.
        this.messageListener = messageListener;
    }

    /**
     * 启用过滤普通群聊模式
     * 只显示群主和自己的消息
     *
     * @param enabled 此开关只对普通群组生效
     */
    public void setFilterEnabled(final boolean enabled) {
        // The groupChat check and the equality check run inside the runnable, so when the call is
        // posted from another thread they see the state at the time it runs, not at the time of
        // the call.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // In a one-to-one chat the call is ignored and filterEnabled keeps its previous
                // value.
                if (!groupChat) {
                    return; // 只对群聊有效
                }
                // Requesting the state that is already set does nothing, so it does not reset
                // hiddenCount either.
                if (enabled == filterEnabled) {
                    return; // 已经是相同的状态
                }
                filterEnabled = enabled;
                // Toggling either way resets the count and calls the listener with null, which
                // signals a reset rather than a specific hidden message.
                hiddenCount = 0;
                if (messageListener != null) {
                    messageListener.onMessageHidden(null);
                }
                // The list is rebuilt from the full conversation, so turning the filter off brings
                // back messages that were hidden before.
                reloadMessages();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 是否启用了普通群聊过滤
     * 只对群聊有效 true 过滤 false 显示全部消息
     */
    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /**
     * 隐藏的消息数
     */
    public int getHiddenCount() {
        // Returns 0 while the filter is off, even if hiddenCount still holds a non-zero value from
        // an earlier filtered period.
        return filterEnabled ? hiddenCount : 0;
    }

    /**
     * Rebuilds messages from conversation.getAllMessages(); a null conversation or a null message
     * list gives an empty list. In a filtered group each message goes through shouldShowMessage:
     * with owner A and self B, messages from A, C, B, C keep only the ones from A and B. Callers
     * must notify afterwards.
     */
    private void reloadMessages() {
        List<EMMessage> messageList = null;
        if (conversation != null) {
            messageList = conversation.getAllMessages();
        }
        if (messageList == null) {
            messages = new ArrayList<>(10);
            return;
        }
        if (groupChat && filterEnabled) {
            // Kept messages are collected in a LinkedList and then copied into an ArrayList, so
            // getMessageAt gets constant-time index access.
            List<EMMessage> showList = new LinkedList<>();
            for (EMMessage msg : messageList) {
                if (shouldShowMessage(msg)) {
                    showList.add(msg);
                }
            }
            messages = new ArrayList<>(showList);

        } else {
            // Without filtering the list is a copy of the conversation's current messages, so
            // later arrivals appear only through addMessage or another reload.
            messages = new ArrayList<>(conversation.getAllMessages());
        }
    }

    /**
     * 是否应该显示此消息
     * 只对普通群组有效，当启用了群聊过滤之后，只显示群主和自己的消息
     *
     * @param message 要检查的消息
     */
    private boolean shouldShowMessage(@NonNull EMMessage message) {
        // The checks short-circuit, so the owner lookup (which may query the database) runs only
        // when a group is being filtered. A message also passes when its sender equals the current
        // user's IM id, which is read from app on each call rather than from myImId.
        return !groupChat
                || !filterEnabled
                || isGroupOwner(app, message.getFrom())
                || TextUtils.equals(app.getMyInfo().getImId(), message.getFrom());
    }

    /**
     * Replaces the entry whose message id matches and redraws only that row. A message not in the
     * list, for example one hidden by the filter, is ignored.
     */
    public void updateMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int position = indexOfMessage(message);
                // Positions come from indexOfMessage, so -1 means the id was not found; the upper
                // bound uses getItemCount, which equals the list size while hasHeader is false.
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                // Stores the passed object, so later binds use it even if it is a different
                // instance carrying the same id.
                messages.set(position, message);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Removes a message by id. After notifyItemRemoved, the row that moves into the freed position
     * is also refreshed because its time header depends on the row before it. For example,
     * removing position 3 makes the old position 4 follow position 2, so bindTime must compare
     * timestamps again.
     */
    public void removeMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int position = indexOfMessage(message);
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                if (messages != null) {
                    messages.remove(position);
                }
                notifyItemRemoved(position);
                if (position < getItemCount()) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Appends at the end of the list; the list is not re-sorted by time. A message that
     * shouldShowMessage rejects is not added: it raises hiddenCount and is passed to the listener
     * instead.
     */
    public void addMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The filter check runs before insertion, so a hidden message never enters the
                // list; turning the filter off later brings it in through reloadMessages.
                if (shouldShowMessage(message)) {
                    messages.add(message);
                    // The position is found by id, and indexOfMessage returns the first entry with
                    // that id. For a new id this is the last index: adding to a list of 5 gives 5.
                    int position = indexOfMessage(message);
                    if (position >= 0 && position < getItemCount()) {
                        notifyItemInserted(position);
                    }
                } else {
                    hiddenCount++;
                    if (messageListener != null) {
                        messageListener.onMessageHidden(message);
                    }
                }
            }
        });
    }

    /**
     * On the main looper the runnable runs inline, so the change and its notify happen before the
     * method returns. From any other thread it is posted and runs later, so the caller cannot rely
     * on the list having changed when the method returns.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * One listener serves all holders. Holders read this field when the click happens, so
     * replacing it also affects rows that are already bound.
     */
    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Equals getMessageCount() because hasHeader returns false; with a header it would be one
     * more.
     */
    @Override
    public int getItemCount() {
        if (hasHeader()) {
            return getMessageCount() + 1;
        }
        return getMessageCount();
    }

    /**
     * Maps HXUtil.getMessageType codes to view type ids and picks RECEIVE or SEND by direction.
     * For example, code 5 on a received message gives RECEIVE_SHARE_STOCK (9). Code 3 gives
     * SYS_MESSAGE in either direction. Codes with no case (2, negative values, and anything above
     * 12) give UNSUPPORT_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return LOAD_MORE;
        }
        // getMessageAt throws for a position outside the list, so only positions below
        // getItemCount may be passed in.
        EMMessage message = getMessageAt(position);
        // Any direction other than RECEIVE is treated as sent.
        boolean isReceive = message.direct() == EMMessage.Direct.RECEIVE;
        switch (HXUtil.getMessageType(message)) {
            case 3:
                return SYS_MESSAGE;
            case 0:
                return isReceive ? RECEIVE_TEXT : SEND_TEXT;
            case 1:
                return isReceive ? RECEIVE_IMAGE : SEND_IMAGE;
            case 4:
                return isReceive ? RECEIVE_SHARE_PTF : SEND_SHARE_PTF;
            case 5:
                return isReceive ? RECEIVE_SHARE_STOCK : SEND_SHARE_STOCK;
            case 6:
                return isReceive ? RECEIVE_SHARE_NEWS : SEND_SHARE_NEWS;
            case 7:
                return isReceive ? RECEIVE_OPEN_ACCOUNT : SEND_OPEN_ACCOUNT;
            case 8:
                return isReceive ? RECEIVE_FEED : SEND_FEED;
            case 9:
                return isReceive ? RECEIVE_SHARE_VIEWPOINT : SEND_SHARE_VIEWPOINT;
            case 10:
                return isReceive ? RECEIVE_REWARD : SEND_REWARD;
            case 11:
                return isReceive ? RECEIVE_NOTE_BALANCE : SEND_NOTE_BALANCE;
            case 12:
                return isReceive ? RECEIVE_GROUP_INFO : SEND_GROUP_INFO;
            default:
                return UNSUPPORT_TYPE;
        }
    }

    /**
     * Inflates the layout for the view type and wraps it in the matching holder. Several kinds
     * share layouts and differ only in their holder, so those holders must find the same view ids
     * in the shared file.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the view; RecyclerView attaches it itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = null;
        switch (viewType) {
            case LOAD_MORE: {
                View itemView = inflater.inflate(R.layout.item_chat_load_more, parent, false);
                holder = new LoadMoreViewHolder(itemView);
                break;
            }
            case RECEIVE_TEXT: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_text, parent, false);
                holder = new ReceiveTextViewHolder(itemView);
                break;
            }
            case SEND_TEXT: {
                View itemView = inflater.inflate(R.layout.item_chat_send_text, parent, false);
                holder = new SendTextViewHolder(itemView);
                break;
            }
            case RECEIVE_IMAGE: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_image, parent, false);
                holder = new ReceiveImageViewHolder(itemView);
                break;
            }
            case SEND_IMAGE: {
                View itemView = inflater.inflate(R.layout.item_chat_send_image, parent, false);
                holder = new SendImageViewHolder(itemView);
                break;
            }
            case SYS_MESSAGE: {
                View itemView = inflater.inflate(R.layout.item_chat_system_msg, parent, false);
                holder = new SystemMessageViewHolder(itemView);
                break;
            }
            case RECEIVE_SHARE_PTF: {
                // Portfolio and stock cards share the ptf_stock layouts; the holder's getShareInfo
                // result decides which fields are filled.
                View itemView = inflater.inflate(R.layout.item_chat_receive_ptf_stock, parent, false);
                holder = new ReceiveSharePtfViewHolder(itemView);
                break;
            }
            case SEND_SHARE_PTF: {
                View itemView = inflater.inflate(R.layout.item_chat_send_ptf_stock, parent, false);
                holder = new SendSharePtfViewHolder(itemView);
                break;
            }
            case RECEIVE_SHARE_STOCK: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_ptf_stock, parent, false);
                holder = new ReceiveShareStockViewHolder(itemView);
                break;
            }
            case SEND_SHARE_STOCK: {
                View itemView = inflater.inflate(R.layout.item_chat_send_ptf_stock, parent, false);
                holder = new SendShareStockViewHolder(itemView);
                break;
            }
            case RECEIVE_SHARE_NEWS: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_news, parent, false);
                holder = new ReceiveShareNewsViewHolder(itemView);
                break;
            }
            case SEND_SHARE_NEWS: {
                View itemView = inflater.inflate(R.layout.item_chat_send_news, parent, false);
                holder = new SendShareNewsViewHolder(itemView);
                break;
            }
            case SEND_OPEN_ACCOUNT: {
                View itemView = inflater.inflate(R.layout.item_chat_send_open_account, parent, false);
                holder = new SendOpenAccountViewHolder(itemView);
                break;
            }
            case RECEIVE_OPEN_ACCOUNT: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_open_account, parent, false);
                holder = new ReceiveOpenAccountViewHolder(itemView);
                break;
            }
            case SEND_FEED: {
                View itemView = inflater.inflate(R.layout.item_chat_send_feed, parent, false);
                holder = new SendFeedViewHolder(itemView);
                break;
            }
            case RECEIVE_FEED: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_feed, parent, false);
                holder = new ReceiveFeedViewHolder(itemView);
                break;
            }
            case RECEIVE_SHARE_VIEWPOINT: {
                // Viewpoint cards reuse the news layouts, so those layouts must also contain the
                // information_logo view that ShareViewPointHolder sets on every bind.
                View itemView = inflater.inflate(R.layout.item_chat_receive_news, parent, false);
                holder = new ReceiveShareViewPointHolder(itemView);
                break;
            }
            case SEND_SHARE_VIEWPOINT: {
                View itemView = inflater.inflate(R.layout.item_chat_send_news, parent, false);
                holder = new SendShareViewPointHolder(itemView);
                break;
            }
            case RECEIVE_REWARD: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_reward, parent, false);
                holder = new ReceiveRewardViewHolder(itemView);
                break;
            }
            case SEND_REWARD: {
                View itemView = inflater.inflate(R.layout.item_chat_send_reward, parent, false);
                holder = new SendRewardViewHolder(itemView);
                break;
            }
            case RECEIVE_NOTE_BALANCE: {
                // Note-balance cards reuse the feed layouts and their item_chat_share_feed ids.
                View itemView = inflater.inflate(R.layout.item_chat_receive_feed, parent, false);
                holder = new ReceiveNoteBalanceViewHolder(itemView);
                break;
            }
            case SEND_NOTE_BALANCE: {
                View itemView = inflater.inflate(R.layout.item_chat_send_feed, parent, false);
                holder = new SendNoteBalanceViewHolder(itemView);
                break;
            }
            case RECEIVE_GROUP_INFO: {
                View itemView = inflater.inflate(R.layout.item_chat_receive_group, parent, false);
                holder = new ReceiveGroupInfoViewHolder(itemView);
                break;
            }
            case SEND_GROUP_INFO: {
                View itemView = inflater.inflate(R.layout.item_chat_send_group, parent, false);
                holder = new SendGroupInfoViewHolder(itemView);
                break;
            }
            // An unknown viewType also lands here. Every branch assigns holder, so the result is
            // never null.
            case UNSUPPORT_TYPE:
            default: {
                View itemView = inflater.inflate(R.layout.item_chat_unsupport, parent, false);
                holder = new UnSupportViewHolder(itemView);
                break;
            }
        }
        return holder;
    }

    /**
     * Every holder created above is a BaseViewHolder; the instanceof check skips any other kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            EMMessage message = getMessageAt(position);
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            baseHolder.bindMessage(message);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    /**
     * Returns the adapter's live list, not a copy. Changes made through it bypass the adapter's
     * notify calls and the hidden count.
     */
    public List<EMMessage> getMessages() {
        return messages;
    }

    /**
     * Turns an adapter position into a list index by subtracting the header slot when there is
     * one. Returns null for the header row itself. Any out-of-range position throws
     * ArrayIndexOutOfBoundsException, for example position 5 with 5 messages.
     */
    public EMMessage getMessageAt(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return null; // header
            }
            position--;
        }
        if (messages == null || position < 0 || position >= messages.size()) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        return messages.get(position);
    }

    /**
     * 获取指定消息在 Adapter 中的位置
     *
     * @param message 要查找的消息
     * @return 消息在 Adapter 中的位置
     */
    public int indexOfMessage(EMMessage message) {
        // Linear search by message id, so the cost grows with the list size and the first match
        // wins. A null message or an id that is not found gives -1; otherwise the result is the
        // list index plus the header offset.
        int position = -1;
        if (messages != null && message != null) {
            for (int i = 0; i < messages.size(); i++) {
                EMMessage msg = messages.get(i);
                if (TextUtils.equals(message.getMsgId(), msg.getMsgId())) {
                    position = i;
                    break;
                }
            }
        }
        if (position == -1) {
            return -1;
        }
        // Adding the offset turns a list index into an adapter position that can be passed to the
        // notifyItem calls.
        if (hasHeader()) {
            position += 1;
        }
        return position;
    }

    /**
     * 是否有 Header 占位
     */
    public boolean hasHeader() {
        // Fixed to false, so the LOAD_MORE row is never produced and adapter positions equal list
        // indices.
        return false;
    }

    /**
     * First entry of the displayed list, which reflects the filter when it is on; null when the
     * list is empty.
     */
    public EMMessage getFirstMessage() {
        if (getMessageCount() > 0) {
            return messages.get(0);
        }
        return null;
    }

    /**
     * A null list counts as empty.
     */
    public int getMessageCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Sizes an image bubble between minImageSize and maxImageSize, keeping the aspect ratio where
     * both bounds allow it, and writes the layout params only when they change. An unknown size
     * (width or height of 0 or less) falls back to WRAP_CONTENT. Example with min 180 px and max
     * 450 px: 90x300 is scaled up to 180x600, then down to 135x450, and the width is raised back
     * to 180, giving 180x450.
     */
    public void resizeImageView(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            if (width > 0 && height > 0) {
                // Resize too small image
                if (width < minImageSize) {
                    // The float math keeps the ratio from being truncated before the int cast. For
                    // example, 100x50 with min 180 becomes 180x90 here, and the next step raises
                    // the height to give 360x180.
                    height = (int) ((float) height * minImageSize / width);
                    width = minImageSize;
                }
                if (height < minImageSize) {
                    width = (int) ((float) width * minImageSize / height);
                    height = minImageSize;
                }
                // Resize too large image
                if (width >= maxImageSize || height >= maxImageSize) {
                    if (width > height) {
                        height = (int) ((float) height * maxImageSize / width);
                        width = maxImageSize;
                        if (height < minImageSize) {
                            height = minImageSize;
                        }
                    } else if (width < height) {
                        width = (int) ((float) width * maxImageSize / height);
                        height = maxImageSize;
                        if (width < minImageSize) {
                            width = minImageSize;
                        }
                    } else {
                        width = height = maxImageSize;
                    }
                }
                if (params.width != width || params.height != height) {
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
            } else {
                if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                        || params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Loads the owner id for the current conversation from the private database the first time it
     * is needed. While no group row exists, ownerId stays empty, so the lookup repeats on every
     * call. Outside group chats the result is false.
     */
    private boolean isGroupOwner(@NonNull Context context, @NonNull String from) {
        boolean isOwner = false;
        if (groupChat) {
            if (TextUtils.isEmpty(ownerId)) {
                ImGroup group = PrivateDBHelper
                        .getInstance(context)
                        .getImGroupDao()
                        .load(conversation.conversationId());
                if (group != null) {
                    ownerId = group.getOwnerId();
                }
            }
            // TextUtils.equals treats null and non-null as different, so with no owner id known a
            // non-null sender is never the owner.
            isOwner = TextUtils.equals(ownerId, from);
        }
        return isOwner;
    }

    /**
     * 使股票代码高亮显示
     */
    private void highlightStockCodes(final TextView textView) {
        // Stock codes in received text are matched on the app thread pool, and the spans are
        // applied on the view's thread through post. The offsets come from the text read during
        // matching. If the holder has been rebound to other text in the meantime, the result is
        // discarded.
        if (TextUtils.isEmpty(textView.getText())) {
            return;
        }
        // The text is captured as a String on the calling thread, and the pool task works only on
        // that copy, never on the view.
        final String matchedText = textView.getText().toString();
        // 在线程池中匹配，结果回到控件所在线程设置
        JFApplication.getApplication().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The regex source comes from the application, and it is compiled again on every
                // call on the pool thread.
                final String pattenStock = JFApplication.getApplication().getStockPattenSafely();
                // Each result map is read below for its start and end keys, which are offsets into
                // matchedText.
                final ArrayList<Map<String, Integer>> list = JFUtils.findMatches(matchedText,
                        Pattern.compile(pattenStock));
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(matchedText, textView.getText().toString())) {
                            return;
                        }
                        try {
                            // 给股票代码加上颜色和点击事件
                            SpannableString spanStr = new SpannableString(textView.getText());
                            // Every match gets a colour span and a StkClickableSpan over the same
                            // range. They are set on a new SpannableString built from the view's
                            // current text, which carries over any spans already on that text when
                            // this runs.
                            for (Map<String, Integer> map : list) {
                                ForegroundColorSpan colorspan = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.clickable_text));
                                // Unboxing assumes each map has both keys. A missing key, or
                                // offsets outside the text, throws an exception that the catch
                                // absorbs before setText runs, so the view keeps its text
                                // unchanged.
                                int start = map.get("start");
                                int end = map.get("end");
                                spanStr.setSpan(colorspan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                // The span gets the matched substring: offsets 4 and 10 in "buy
                                // 600000 now" give "600000".
                                StkClickableSpan stkSpan = new StkClickableSpan(context, textView.getText().toString().substring(start, end));
                                spanStr.setSpan(stkSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            textView.setText(spanStr);
                            textView.setText(spanStr);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Row for message types with no mapping. bind adds nothing, so only the shared avatar, name,
     * time and status parts that exist in the unsupported layout are filled.
     */
    public class UnSupportViewHolder extends BaseViewHolder {

        public UnSupportViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
        }
    }

    /**
     * Header row holder; it binds no content of its own.
     */
    public class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
        }
    }

    /**
     * The Send and Receive subclasses here and below have no code of their own. Separate classes
     * keep the two view types apart while sharing the base holder's binding.
     */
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
     * Shows the reward's simpleContent, parsed from the qnReward JSON attribute. It falls back to
     * the generic reward string when parsing fails or gives null. Both click and long-click are
     * set on the whole row.
     */
    public class RewardViewHolder extends BaseViewHolder {

        private TextView titleView;

        public RewardViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_reward_title);
        }

        @Override
        public void bind() {
            CmdReward reward = getReward();
            if (reward != null) {
                // simpleContent itself may be null, and setText then shows an empty line.
                titleView.setText(reward.simpleContent);
            } else {
                titleView.setText(R.string.reward);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        /**
         * The empty-string default avoids an exception when the attribute is missing: Gson returns
         * null for empty input, and bind turns that into the fallback title. Malformed JSON throws
         * and is also turned into null.
         */
        public CmdReward getReward() {
            String extra = message.getStringAttribute("qnReward", "");
            try {
                return GsonManager.getGson().fromJson(extra, CmdReward.class);
            } catch (Exception exp) {
                return null;
            }
        }
    }

    public class SendGroupInfoViewHolder extends GroupInfoViewHolder {
        public SendGroupInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveGroupInfoViewHolder extends GroupInfoViewHolder {
        public ReceiveGroupInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Renders a shared-group card from the qnGroupInfo JSON. Name, owner, member count and
     * description are formatted into localized strings. The icon loads with UserManager's avatar
     * options rather than this adapter's own.
     */
    public class GroupInfoViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView subFirstView;
        private TextView subSecondView;
        private TextView subThirdView;
        private ImageView imageView;

        public GroupInfoViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_group_title);
            imageView = (ImageView) itemView.findViewById(R.id.item_chat_share_group_image);
            subFirstView = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_first);
            subSecondView = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_second);
            subThirdView = (TextView) itemView.findViewById(R.id.item_chat_share_group_sub_third);
        }

        @Override
        public void bind() {
            ShareGroupModel group = getGroupModel();
            if (group != null) {
                Resources resources = app.getResources();
                titleView.setText(resources.getString(R.string.share_live_title, group.groupName));
                subFirstView.setText(resources.getString(R.string.share_live_creator, group.ownerName));
                subSecondView.setText(resources.getString(R.string.share_live_member, group.memberCount));
                subThirdView.setText(resources.getString(R.string.share_live_desc, group.groupDesc));
                ImageLoader.getInstance().displayImage(group.groupIcon, imageView, UserManager.avatarOptions);
            } else {
                // With no usable payload every field is cleared, so a recycled holder does not
                // keep showing the previous group.
                Logger.d("LiveAdapter", "Error share info type");
                titleView.setText("");
                subFirstView.setText("");
                subSecondView.setText("");
                subThirdView.setText("");
                imageView.setImageDrawable(null);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ShareGroupModel getGroupModel() {
            ShareGroupModel group = null;
            try {
                // Any exception from reading the attribute or from parsing it ends in a null
                // model, which bind handles as the blank case.
                String extra = message.getStringAttribute("qnGroupInfo");

                group = GsonManager.getGson().fromJson(extra, ShareGroupModel.class);
            } catch (Exception exp) {
                group = null;
            }
            return group;
        }
    }

    public class SendNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public SendNoteBalanceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public ReceiveNoteBalanceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Note-balance card built from the qnNoteToGroup JSON using the feed layout ids. A non-zero
     * centerDesc centers the description and zero aligns it top-left. The adviser mark is shown
     * only when userType is 2.
     */
    public class NoteBalanceViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private View adviserMarkView;

        public NoteBalanceViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_feed_title);
            contentView = (TextView) itemView.findViewById(R.id.item_chat_share_feed_content);
            iconView = (ImageView) itemView.findViewById(R.id.item_chat_share_feed_icon);
            adviserMarkView = itemView.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        @Override
        public void bind() {
            ShareNoteBalanceModel feed = getNoteBalance();
            if (feed != null) {
                titleView.setText(feed.title);
                contentView.setText(feed.desc);
                // When parsing succeeds, gravity is set in both branches, so a recycled view does
                // not keep the alignment of an earlier card.
                if (feed.centerDesc != 0) {
                    contentView.setGravity(Gravity.CENTER);
                } else {
                    contentView.setGravity(Gravity.TOP | Gravity.LEFT);
                }
                // Uses this adapter's avatarOptions, so a null or empty icon URL shows
                // default_head.
                ImageLoader.getInstance().displayImage(feed.userIcon, iconView, avatarOptions);
                if (feed.userType == 2) {
                    adviserMarkView.setVisibility(View.VISIBLE);
                } else {
                    adviserMarkView.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("");
                contentView.setText("");
                // On a parse failure the icon is cleared to nothing instead of showing
                // default_head.
                iconView.setImageDrawable(null);
                adviserMarkView.setVisibility(View.GONE);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ShareNoteBalanceModel getNoteBalance() {
            ShareNoteBalanceModel feed = null;
            try {
                String extra = message.getStringAttribute("qnNoteToGroup");

                feed = GsonManager.getGson().fromJson(extra, ShareNoteBalanceModel.class);
            } catch (Exception exp) {
                feed = null;
            }
            return feed;
        }
    }

    public class SendFeedViewHolder extends FeedViewHolder {
        public SendFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveFeedViewHolder extends FeedViewHolder {
        public ReceiveFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same presentation as the note-balance card, but it reads the qnNoteInfo attribute into a
     * ShareFeedVo and uses its getters.
     */
    public class FeedViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private View adviserMarkView;

        public FeedViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_feed_title);
            contentView = (TextView) itemView.findViewById(R.id.item_chat_share_feed_content);
            iconView = (ImageView) itemView.findViewById(R.id.item_chat_share_feed_icon);
            adviserMarkView = itemView.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        @Override
        public void bind() {
            ShareFeedVo feed = getFeed();
            if (feed != null) {
                titleView.setText(feed.getTitle());
                contentView.setText(feed.getDesc());
                if (feed.getCenterDesc() != 0) {
                    contentView.setGravity(Gravity.CENTER);
                } else {
                    contentView.setGravity(Gravity.TOP | Gravity.LEFT);
                }
                ImageLoader.getInstance().displayImage(feed.getUserIcon(), iconView, avatarOptions);
                if (feed.getUserType() == 2) {
                    adviserMarkView.setVisibility(View.VISIBLE);
                } else {
                    adviserMarkView.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("");
                contentView.setText("");
                iconView.setImageDrawable(null);
                adviserMarkView.setVisibility(View.GONE);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ShareFeedVo getFeed() {
            ShareFeedVo feed = null;
            try {
                String extra = message.getStringAttribute("qnNoteInfo");

                feed = GsonManager.getGson().fromJson(extra, ShareFeedVo.class);
            } catch (Exception exp) {
                feed = null;
            }
            return feed;
        }
    }

    public class SendOpenAccountViewHolder extends OpenAccountViewHolder {
        public SendOpenAccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveOpenAccountViewHolder extends OpenAccountViewHolder {
        public ReceiveOpenAccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Card built from the qnAdviserOpenServe JSON. The name is formatted into
     * chat_open_account_title. On failure the text is cleared and the avatar falls back to
     * default_head rather than being left empty.
     */
    public class OpenAccountViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;

        public OpenAccountViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_open_account_title);
            contentView = (TextView) itemView.findViewById(R.id.item_chat_open_account_content);
            iconView = (ImageView) itemView.findViewById(R.id.item_chat_open_account_content_avatar);
        }

        @Override
        public void bind() {
            ImOpenAccountVo openAccount = getOpenAccount();
            if (openAccount != null) {
                titleView.setText(itemView.getContext().getResources().getString(
                        R.string.chat_open_account_title, openAccount.getName()));
                contentView.setText(openAccount.getContent());
                ImageLoader.getInstance().displayImage(openAccount.getIconUrl(), iconView, avatarOptions);
            } else {
                titleView.setText("");
                contentView.setText("");
                iconView.setImageResource(R.drawable.default_head);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ImOpenAccountVo getOpenAccount() {
            ImOpenAccountVo openAccount = null;
            try {
                String json = message.getStringAttribute("qnAdviserOpenServe");

                openAccount = GsonManager.getGson().fromJson(json, ImOpenAccountVo.class);
            } catch (Exception exp) {
                openAccount = null;
            }
            return openAccount;
        }
    }

    public class SendShareViewPointHolder extends ShareViewPointHolder {
        public SendShareViewPointHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveShareViewPointHolder extends ShareViewPointHolder {
        public ReceiveShareViewPointHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Viewpoint card drawn in the news layout. It fills title and cleaned content from
     * qnAdviserViewpointInfo and sets a fixed logo on each bind.
     */
    public class ShareViewPointHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;

        private ImageView logoView;

        public ShareViewPointHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_news_title);
            contentView = (TextView) itemView.findViewById(R.id.item_chat_share_news_content);
            logoView = (ImageView) itemView.findViewById(R.id.information_logo);
        }

        @Override
        public void bind() {
            String title = "", content = "";
            ShareViewPoint viewPoint = getViewPoint();
            if (viewPoint != null) {
                title = viewPoint.viewpointTitle;
                content = viewPoint.viewpointContent;
            }
            // Removes tag-like markup and newlines with a non-greedy match: "<p>Up 5%</p>\n"
            // becomes "Up 5%". A null content from the parsed object stays null and is passed to
            // setText as null.
            if (content != null){
                content = content.replaceAll("\\<.*?>|\\n", "");
            }
            titleView.setText(title);
            contentView.setText(content != null ? content.trim() : null);

            // The logo is the same fixed drawable for every viewpoint card.
            logoView.setImageResource(R.drawable.ic_share_viewpoint);
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ShareViewPoint getViewPoint() {
            ShareViewPoint viewPoint = null;
            try {
                String extra = message.getStringAttribute("qnAdviserViewpointInfo");

                viewPoint = GsonManager.getGson().fromJson(extra, ShareViewPoint.class);
            } catch (Exception exp) {
                viewPoint = null;
            }
            return viewPoint;
        }
    }

    public class SendShareNewsViewHolder extends ShareNewsViewHolder {
        public SendShareNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveShareNewsViewHolder extends ShareNewsViewHolder {
        public ReceiveShareNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * News card from the qnNewsInfo JSON. The content gets the same tag and newline stripping as
     * the viewpoint card, while the title is shown as parsed.
     */
    public class ShareNewsViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;

        public ShareNewsViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_news_title);
            contentView = (TextView) itemView.findViewById(R.id.item_chat_share_news_content);
        }

        @Override
        public void bind() {
            String title = "", content = "";
            ShareNewsVo news = getNews();
            if (news != null) {
                title = news.getTitle();
                content = news.getContent();
            }
            if (content != null){
                content = content.replaceAll("\\<.*?>|\\n", "");
            }
            titleView.setText(title);
            // trim runs after stripping, so spaces left where tags were removed at either end are
            // dropped too.
            contentView.setText(content != null ? content.trim() : null);

            bindClick(itemView);
            bindLongClick(itemView);
        }

        public ShareNewsVo getNews() {
            ShareNewsVo news = null;
            try {
                String extra = message.getStringAttribute("qnNewsInfo");

                news = GsonManager.getGson().fromJson(extra, ShareNewsVo.class);
            } catch (Exception exp) {
                news = null;
            }
            return news;
        }
    }

    public class SendShareStockViewHolder extends ShareStockViewHolder {
        public SendShareStockViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveShareStockViewHolder extends ShareStockViewHolder {
        public ReceiveShareStockViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies a ShareStockInfo parsed from qnStockInfo to the shared portfolio and stock binding.
     * A null result falls into that binding's blank branch.
     */
    public class ShareStockViewHolder extends BaseSharePtfStockViewHolder {

        @Override
        public Object getShareInfo() {
            // Returned as Object; the base class tells portfolio from stock with instanceof.
            return getStockInfo();
        }

        public ShareStockViewHolder(View itemView) {
            super(itemView);
        }

        public ShareStockInfo getStockInfo() {
            ShareStockInfo stockInfo = null;
            try {
                String extra = message.getStringAttribute("qnStockInfo");

                stockInfo = GsonManager.getGson().fromJson(extra, ShareStockInfo.class);
            } catch (Exception exp) {
                stockInfo = null;
            }
            return stockInfo;
        }
    }

    public class SendSharePtfViewHolder extends SharePtfViewHolder {
        public SendSharePtfViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReceiveSharePtfViewHolder extends SharePtfViewHolder {
        public ReceiveSharePtfViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies a SharePtfInfo parsed from qnPtfInfo to the shared binding; a parse failure gives
     * null and the blank branch.
     */
    public class SharePtfViewHolder extends BaseSharePtfStockViewHolder {

        @Override
        public Object getShareInfo() {
            return getPtfInfo();
        }

        public SharePtfViewHolder(View itemView) {
            super(itemView);
        }

        public SharePtfInfo getPtfInfo() {
            SharePtfInfo ptfInfo = null;
            try {

                String extra = message.getStringAttribute(
                        "qnPtfInfo");

                ptfInfo = GsonManager.getGson().fromJson(extra, SharePtfInfo.class);
            } catch (Exception exp) {
                ptfInfo = null;
            }
            return ptfInfo;
        }
    }

    /**
     * Base for portfolio and stock cards. bind branches on the runtime type of getShareInfo. A
     * portfolio shows its name, two yield lines, time and icon URL. A stock shows its name
     * together with market joined to code, its price, change and time, plus a fixed stock icon.
     */
    public abstract class BaseSharePtfStockViewHolder extends BaseViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView subFirstView;
        private TextView subSecondView;
        private TextView subThirdView;

        public BaseSharePtfStockViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.item_chat_share_ptf_stock_image);
            titleView = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_title);
            subFirstView = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_first);
            subSecondView = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_second);
            subThirdView = (TextView) itemView.findViewById(R.id.item_chat_share_ptf_stock_sub_third);
        }

        @Override
        public void bind() {
            Object shareInfo = getShareInfo();
            Resources resources = app.getResources();
            if (shareInfo instanceof SharePtfInfo) {
                SharePtfInfo ptf = ((SharePtfInfo)shareInfo);
                titleView.setText(ptf.getPtfName());
                subFirstView.setText(resources.getString(R.string.chat_ptf_stock_label_td_yield, ptf.getTdYield()));
                subSecondView.setText(resources.getString(R.string.chat_ptf_stock_label_t_yield, ptf.gettYield()));
                subThirdView.setText(ptf.getTime());

                // The portfolio icon uses UserManager.avatarOptions, the same options as the group
                // card.
                ImageLoader.getInstance().displayImage(
                        ((SharePtfInfo)shareInfo).getIconUrl(),
                        imageView, UserManager.avatarOptions);
            } else if (shareInfo instanceof ShareStockInfo) {
                ShareStockInfo stk = (ShareStockInfo)shareInfo;
                String name = stk.getName();
                titleView.setText(resources.getString(
                        R.string.chat_ptf_stock_label_title, name, stk.getMarket() + stk.getCode()));
                subFirstView.setText(resources.getString(R.string.chat_ptf_stock_label_price, stk.getPrice()));
                subSecondView.setText(resources.getString(R.string.chat_ptf_stock_label_td_change, stk.getChangePercent()));
                subThirdView.setText(stk.getTime());

                imageView.setImageResource(R.drawable.ic_share_stock_im);
            } else {
                Logger.d("LiveAdapter", "Error share info type");
                titleView.setText("");
                subFirstView.setText("");
                subSecondView.setText("");
                subThirdView.setText("");
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public abstract Object getShareInfo();
    }

    public class SystemMessageViewHolder extends BaseViewHolder {

        private TextView textView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.item_chat_system_msg);
        }

        @Override
        public void bind() {
            // Assumes a text body; a message of any other body type would throw ClassCastException
            // here.
            textView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    /**
     * For sent images the local file is preferred. Its oriented size replaces the body's
     * dimensions before sizing, and it is loaded through a file URI. Without a local file, sizing
     * uses the body's dimensions and the thumbnail loads, or the remote URL when there is no
     * thumbnail.
     */
    public class SendImageViewHolder extends BaseViewHolder {

        private ImageView imageView;
        private ImageView imageFailView;

        private ImageLoadingListener loadingListener;

        public SendImageViewHolder(View itemView) {
            super(itemView);

            imageView = ButterKnife.findById(itemView, R.id.item_chat_send_image_message);
            imageFailView = ButterKnife.findById(itemView, R.id.item_chat_send_image_fail);

            // Caps the drawn size at maxImageSize, in addition to the layout params that
            // resizeImageView sets on each bind.
            imageView.setMaxWidth(maxImageSize);
            imageView.setMaxHeight(maxImageSize);

            // The listener switches between the image and its failure placeholder: when a load
            // starts the image is shown and the placeholder hidden, and on failure the reverse.
            // Visibility is changed only when it differs from the current value.
            this.loadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (imageFailView.getVisibility() != View.GONE) {
                        imageFailView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                    }
                    if (imageFailView.getVisibility() != View.VISIBLE) {
                        imageFailView.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        @Override
        public void bind() {
            // The cast relies on getItemViewType having chosen this holder because
            // HXUtil.getMessageType returned 1.
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();

            // Resize image view
            int width = body.getWidth();
            int height = body.getHeight();
            String localUrl = body.getLocalUrl();
            String remoteUrl = body.getRemoteUrl();
            String thumbnailUrl = body.getThumbnailUrl();
            // A null or empty thumbnail URL falls back to the remote URL.
            if (TextUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = remoteUrl;
            }

            imageView.setImageBitmap(null); // Prevent the reuse of last bitmap
            // Checks that the file exists, not just that the path is non-null, so a deleted local
            // file falls back to the remote path.
            if (localUrl != null && new File(localUrl).exists()) {
                // On false the shared imageSize array is not used, and the body's width and height
                // stay in effect.
                if (ImageUtils.readOrientedImageSize(localUrl, imageSize)) {
                    width = imageSize[0];
                    height = imageSize[1];
                }
                // The failure placeholder gets the same size, so switching between it and the
                // image does not change the bubble's size.
                resizeImageView(imageView, width, height);
                resizeImageView(imageFailView, width, height);

                // FILE.wrap turns the local path into a file URI that Universal Image Loader can
                // read.
                ImageLoader.getInstance()
                        .displayImage(ImageDownloader.Scheme.FILE.wrap(localUrl), imageView,
                                imageOptions, loadingListener);
            } else {
                resizeImageView(imageView, width, height);
                resizeImageView(imageFailView, width, height);

                ImageLoader.getInstance()
                        .displayImage(thumbnailUrl, imageView, imageOptions, loadingListener);
            }
            // Only the image view gets a click listener; the failure placeholder gets only a
            // long-click.
            bindLongClick(imageView);
            bindLongClick(imageFailView);
            bindClick(imageView);
        }

    }

    /**
     * For received images the size comes only from the message body. If HXUtil.getThumbnailPath
     * gives a local path, that path, passed through ImageUtils.appendSizeSuffix with 0, is loaded.
     * Otherwise the thumbnail URL is loaded, or the remote URL when the thumbnail URL is empty.
     */
    public class ReceiveImageViewHolder extends BaseViewHolder {

        private ImageView imageView;
        private ImageView imageFailView;

        private ImageLoadingListener loadingListener;

        public ReceiveImageViewHolder(View itemView) {
            super(itemView);

            imageView = ButterKnife.findById(itemView, R.id.item_chat_receive_image_message);
            imageFailView = ButterKnife.findById(itemView, R.id.item_chat_receive_image_fail);

            imageView.setMaxWidth(maxImageSize);
            imageView.setMaxHeight(maxImageSize);

            this.loadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (imageFailView.getVisibility() != View.GONE) {
                        imageFailView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                    }
                    if (imageFailView.getVisibility() != View.VISIBLE) {
                        imageFailView.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        @Override
        public void bind() {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();

            // Resize image view
            int width = body.getWidth();
            int height = body.getHeight();
            String remoteUrl = body.getRemoteUrl();
            String thumbnailUrl = body.getThumbnailUrl();
            if (TextUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = remoteUrl;
            }

            // Sizing happens before loading, so the bubble already has its final size while the
            // picture loads.
            resizeImageView(imageView, width, height);
            resizeImageView(imageFailView, width, height);

            String localPath =
                    HXUtil.getThumbnailPath(remoteUrl);

            imageView.setImageBitmap(null); // Prevent the reuse of last bitmap
            if (localPath != null) {
                ImageLoader.getInstance()
                        .displayImage(ImageUtils.appendSizeSuffix(localPath, 0), imageView,
                                imageOptions, loadingListener);

            } else {
                ImageLoader.getInstance()
                        .displayImage(thumbnailUrl, imageView, imageOptions, loadingListener);
            }
            bindLongClick(imageView);
            bindLongClick(imageFailView);
            bindClick(imageView);
        }

    }

    /**
     * Sent text highlights stocks synchronously with JFUtils.highlightStocks, while received text
     * uses the background matcher highlightStockCodes. Both then add links and a long-click on the
     * text.
     */
    public class SendTextViewHolder extends BaseViewHolder {

        private TextView textView;

        public SendTextViewHolder(View itemView) {
            super(itemView);

            textView = ButterKnife.findById(itemView, R.id.item_chat_send_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        @Override
        public void bind() {

            // The cast relies on this holder being chosen because HXUtil.getMessageType returned
            // 0.
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String content = body.getMessage();

            textView.setText(content);

            JFUtils.highlightStocks(context, textView,
                    ContextCompat.getColor(context, R.color.clickable_text));
            // Links use InnerLocalWebUrlSpan, which draws them without underline and can skip a
            // click that follows a long press.
            LinkifyUtil.addLinks(textView, InnerLocalWebUrlSpan.class);
            // Only the text view gets a long-click; this holder sets no content click, so taps
            // reach the spans.
            bindLongClick(textView);
        }
    }

    public class ReceiveTextViewHolder extends BaseViewHolder {

        private TextView textView;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);

            textView = ButterKnife.findById(itemView, R.id.item_chat_receive_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        @Override
        public void bind() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String content = body.getMessage();

            textView.setText(content);
            // Called before addLinks. The deferred result copies whatever text the view holds when
            // it runs, so spans added afterwards are kept, provided the plain text still matches.
            highlightStockCodes(textView);
            LinkifyUtil.addLinks(textView, InnerLocalWebUrlSpan.class);
            bindLongClick(textView);
        }
    }

    /**
     * Shared row parts are looked up by common ids and can be absent from a layout, so each bind
     * step checks them for null first. message is set by bindMessage before any step runs, and
     * listeners read it through getMessage on the holder they receive.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected MarkCircleImageView avatarView;
        protected View timeContainer;
        protected TextView timeView;
        protected TextView nameView;
        private View failView;
        private View inProgressView;

        protected EMMessage message;

        public EMMessage getMessage() {
            return message;
        }

        public BaseViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.findById returns null when this layout lacks the id, and the bind steps
            // skip those views.
            avatarView = ButterKnife.findById(itemView, R.id.item_chat_avatar);

            timeContainer = ButterKnife.findById(itemView, R.id.item_chat_time_container);
            timeView = ButterKnife.findById(itemView, R.id.item_chat_time);

            nameView = ButterKnife.findById(itemView, R.id.item_chat_name);
            failView = ButterKnife.findById(itemView, R.id.item_chat_state_fail);
            inProgressView = ButterKnife.findById(itemView, R.id.item_chat_state_inprogress);
        }

        /**
         * Order matters: message is stored first because every later step reads it, and bind runs
         * before bindStatus so status markers are set after the content.
         */
        protected final void bindMessage(@NonNull EMMessage message) {
            this.message = message;

            bindAvatar();
            bindName();
            bindTime();
            bind();
            bindStatus();

        }

        /**
         * Sent messages use the current user's icon. Received ones use the cached sender info, or
         * else HXUtil.getSenderIcon, which returns an icon to show now and may call back later
         * with full info. The callback caches the info and repaints only if this holder still
         * shows the same message id, so a recycled row does not get another sender's avatar.
         */
        protected void bindAvatar() {

            if (avatarView != null) {
                // Direction alone decides whose avatar is shown: SEND uses the current user's
                // profile even in a group.
                boolean isOwner = message.direct() == EMMessage.Direct.SEND;
                String userIcon;
                if (isOwner) {
                    userIcon = app.getMyInfo().getUserIcon();
                    avatarView.setShowMark(app.getMyInfo().getuType() == 2);
                } else {
                    ImUserInfo info = userInfoCache.get(message.getFrom());
                    if (info != null) {
                        userIcon = info.getIcon();
                        avatarView.setShowMark(info.getUserType() == 2);
                    } else {
                        userIcon = HXUtil.getSenderIcon(itemView.getContext(), message,
                                new GetImUserInfoCallback() {
                                    @Override
                                    public void onUserInfoLoaded(EMConversation conv, EMMessage msg, ImUserInfo info) {
                                        if (msg == null || info == null) {
                                            return;
                                        }
                                        userInfoCache.put(msg.getFrom(), info);
                                        if (TextUtils.equals(msg.getMsgId(), message.getMsgId())) {
                                            String userIcon = info.getIcon();
                                            ImageLoader.getInstance()
                                                    .displayImage(userIcon, avatarView, avatarOptions);
                                            avatarView.setShowMark(info.getUserType() == 2);
                                        }
                                    }
                                });
                        // Until the callback delivers user info, the mark is hidden.
                        avatarView.setShowMark(false);
                    }
                }
                // Shows whatever icon is known now; for an uncached sender the callback above may
                // replace it.
                ImageLoader.getInstance().displayImage(userIcon, avatarView, avatarOptions);

                // The avatar click goes to onAvatarClick on every bind, while a long-click is
                // attached only for other members' avatars in a group chat.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onAvatarClick(BaseViewHolder.this, avatarView);
                        }
                    }
                });
                if (groupChat && !isOwner) {
                    avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return itemListener != null && itemListener.onAvatarLongClick(BaseViewHolder.this, avatarView);
                        }
                    });
                }

            }

        }

        /**
         * Names appear only in group chats; in other chats the view is hidden. Own messages show
         * the current user's nickname. Others show the cached name or the value from
         * HXUtil.getSenderName, whose callback caches the info and updates the text only if the
         * holder still shows the same message. Other members' names also get the owner icon when
         * they are the group owner.
         */
        protected void bindName() {
            if (nameView != null) {
                if (groupChat) {
                    Context context = nameView.getContext();

                    // Visibility is set again on each bind because an earlier bind on this holder
                    // may have hidden the view.
                    nameView.setVisibility(View.VISIBLE);

                    boolean nameIsMe = message.direct() == EMMessage.Direct.SEND;
                    if (nameIsMe) {
                        nameView.setText(app.getMyInfo().getNickname());
                    } else {
                        ImUserInfo info = userInfoCache.get(message.getFrom());
                        String nickname = info != null ? info.getName() : HXUtil.getSenderName(context, message,
                                new GetImUserInfoCallback() {
                                    @Override
                                    public void onUserInfoLoaded(EMConversation conv, EMMessage msg, ImUserInfo info) {
                                        if (msg == null || info == null) {
                                            return;
                                        }
                                        userInfoCache.put(msg.getFrom(), info);
                                        if (TextUtils.equals(msg.getMsgId(), message.getMsgId())) {
                                            String nickname = info.getName();

                                            nameView.setText(nickname);
                                        }
                                    }
                                });
                        // isGroupOwner may query the database the first time it is used for a
                        // conversation.
                        boolean isOwner = isGroupOwner(context, message.getFrom());
                        int icOwner = isOwner ? R.drawable.ic_chat_group_owner : 0;
                        nameView.setCompoundDrawablesWithIntrinsicBounds(icOwner, 0, 0, 0);
                        nameView.setText(nickname);
                    }
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onAvatarClick(BaseViewHolder.this, nameView);
                            }
                        }
                    });

                    if (!nameIsMe) {
                        nameView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return itemListener != null && itemListener.onAvatarLongClick(BaseViewHolder.this, nameView);
                            }
                        });
                    }
                } else {
                    nameView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Shows the time header for position 0, and whenever this message is at least one minute
         * after the previous row's message. For example, 10:00:00 followed by 10:00:59 is 59,000
         * ms and hides the header, while 10:01:00 is 60,000 ms and shows it. A negative
         * difference, from out-of-order times, also hides it.
         */
        protected void bindTime() {
            if (timeView != null && timeContainer != null) {
                long msgTime = message.getMsgTime();
                int pos = getAdapterPosition();
                if (pos == 0) {
                    timeContainer.setVisibility(View.VISIBLE);
                    timeView.setText(DateTimeUtils.getRelativeDayTime(timeView.getContext(), msgTime));
                } else {
                    pos -= 1;
                    // pos is an adapter position, so getMessageAt removes the header offset; null
                    // comes back only for the header row.
                    EMMessage pre = getMessageAt(pos);
                    if (pre == null) {
                        timeContainer.setVisibility(View.VISIBLE);
                        timeView.setText(DateTimeUtils.getRelativeDayTime(timeView.getContext(), msgTime));
                    } else {
                        long delta = msgTime - pre.getMsgTime();
                        if (delta >= DateUtils.MINUTE_IN_MILLIS) {
                            timeContainer.setVisibility(View.VISIBLE);
                            timeView.setText(DateTimeUtils.getRelativeDayTime(timeView.getContext(), msgTime));
                        } else {
                            timeContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        /**
         * FAIL shows the failure marker and makes it call onStatusClick. CREATE and INPROGRESS
         * show the progress marker, and any other status hides both. The failure click is cleared
         * whenever the status is not FAIL, so a recycled row does not stay tappable.
         */
        protected void bindStatus() {
            if (failView != null && inProgressView != null) {
                if (message.status() == EMMessage.Status.FAIL) {
                    failView.setVisibility(View.VISIBLE);
                    failView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onStatusClick(BaseViewHolder.this, failView);
                            }
                        }
                    });
                    inProgressView.setVisibility(View.GONE);
                } else {
                    failView.setVisibility(View.GONE);
                    failView.setOnClickListener(null);
                    if (message.status() == EMMessage.Status.CREATE || message.status() == EMMessage.Status.INPROGRESS) {
                        inProgressView.setVisibility(View.VISIBLE);
                    } else {
                        inProgressView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * 绑定长按事件
         */
        protected void bindLongClick(final View target) {
            // Some layouts lack the requested view, so a null target is ignored.
            if (target == null) {
                return;
            }
            target.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // When the long-pressed TextView reports a selection, it is tagged so that the
                    // InnerLocalWebUrlSpan click following the long press is skipped instead of
                    // opening the link.
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        int start = tv.getSelectionStart();
                        int end = tv.getSelectionEnd();
                        if (start != -1 && end != -1) {
                            // 用于屏蔽超链接的点击事件
                            tv.setTag("Anything just for block span click");
                        }
                    }

                    // Without a listener this returns false, so the long press is reported as
                    // unhandled.
                    return itemListener != null && itemListener.onContentLongClick(BaseViewHolder.this, target);
                }
            });
        }

        /**
         * Reads itemListener when the click happens, so a listener set after binding still
         * receives it.
         */
        protected void bindClick(final View target) {
            if (target == null) {
                return;
            }
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onContentClick(BaseViewHolder.this, target);
                    }
                }
            });
        }

        /**
         * Fills the type-specific content. bindMessage calls it after avatar, name and time and
         * before status, with message already set.
         */
        public abstract void bind();

    }

    /**
     * Callbacks receive the holder, from which the receiver reads the message through getMessage,
     * plus the view that was touched. The two long-click methods return whether they consumed the
     * event.
     */
    public interface ItemListener {
        boolean onAvatarLongClick(BaseViewHolder holder, View avatar);
        void onAvatarClick(BaseViewHolder holder, View avatar);
        void onStatusClick(BaseViewHolder holder, View failed);
        void onContentClick(BaseViewHolder holder, View content);
        boolean onContentLongClick(BaseViewHolder holder, View originContent);
    }

    /**
     * Receives the message that the filter hid, or null when the hidden count has been reset.
     */
    public interface MessageLister {
        void onMessageHidden(EMMessage message);
    }

    /**
     * 可以添加自定义处理的 LocalWebUrlSpan
     */
    @NoProguard
    private static class InnerLocalWebUrlSpan extends LocalWebUrlSpan {

        public InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        public InnerLocalWebUrlSpan(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A non-null tag on the widget, set by bindLongClick after a long press with a
            // selection, cancels one link click and is then cleared, so the next tap opens the
            // link as usual.
            if (widget.getTag() != null) {
                // 不给跳转～
                widget.setTag(null);
            } else {
                super.onClick(widget);
            }
        }
    }

}
