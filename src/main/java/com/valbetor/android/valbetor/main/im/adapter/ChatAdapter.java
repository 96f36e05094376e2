/*
 * Renders a chat conversation's messages in a RecyclerView by mapping each message's kind and
 * direction to a numeric view type, which onCreateViewHolder turns into a holder whose bindContent
 * fills the row. The shown list lives in messages. reloadMessages rebuilds it from the
 * conversation; in a group with filter mode on, only the owner's and the current user's messages
 * are kept. insertMessage, updateMessage and removeMessage edit single rows on the main thread via
 * runOnMainThread, and find rows by message id. Sender profiles are cached in userInfoCache, and
 * stock and keyword spans are built on the application thread pool; each async result is posted
 * back only if its row still shows the same content. Taps and long presses on rows go out through
 * ItemListener, and hidden-message events through MessageLister.
 */
package com.valbetor.android.valbetor.main.im.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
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
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import com.valbetor.android.valbetor.utils.LocalWebUrlSpan;
import com.valbetor.android.valbetor.utils.NoProguard;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.span.StkClickableSpan;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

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
 * Row positions equal indexes into messages because hasLoadMore returns false, so no header row is
 * ever inserted; every position-to-message mapping goes through getMessage and indexOfMessage.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed box size for image rows, converted from dp once when the class loads; both image
     * holders pass these to resizeImage instead of the picture's real dimensions, so every image
     * row gets the same box.
     */
    private static final int defaultImageWidth = UIUtils.dpToPx(115.0f);
    private static final int defaultImageHeight = UIUtils.dpToPx(150.0f);
    private Context context;
    private EMConversation conversation;
    private String groupOwnerId;
    private JFApplication app;
    private boolean isGroup;
    private ItemListener itemListener;
    /**
     * Messages currently shown, in display order, with row index equal to list index.
     * reloadMessages replaces it wholesale, and addMessages, insertMessage, updateMessage and
     * removeMessage edit it in place.
     */
    private List<EMMessage> messages = new ArrayList<>(10);
    private boolean showGroupOwner;
    /**
     * When true in a group, shouldShowMessage keeps only the group owner's and the current user's
     * messages. hiddenMessageCount counts incoming messages that insertMessage dropped since
     * filtering was last reset.
     */
    private boolean filterMode = false;
    private int hiddenMessageCount = 0;
    private MessageLister messageListener;
    private boolean canLoadMore = true;
    /**
     * Sender profiles keyed by sender IM id. The HXUtil callbacks in bindAvatar and bindName fill
     * it, so later rows from the same sender skip the lookup; entries are never removed while the
     * adapter lives.
     */
    private Map<String, ImUserInfo> userInfoCache = new HashMap<>();
    /**
     * Pixel bounds used by resizeImage, set in the constructor from 60dp and 150dp.
     */
    private int minImageSize;
    private int maxImageSize;
    private String myImId;
    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory for chat
     * images at the cost of alpha; resetViewBeforeLoading clears a recycled view so an old picture
     * does not flash.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Avatars show the default head while loading, on failure and for an empty URI, so a recycled
     * row does not keep the previous sender's face.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private int[] location = new int[2];
    private ThemeManager themeManager = ThemeManager.getInstance();
    /**
     * Handler bound to the main looper; runOnMainThread posts to it when a mutator is called from
     * another thread.
     */
    private Handler mainHandler;

    /**
     * isGroup is decided once here. For a one-to-one conversation the list starts as a copy of the
     * conversation's loaded messages. For a group it stays empty until setConversation or
     * setFilterMode calls reloadMessages. app.getMyInfo() must be non-null, because myImId is read
     * from it.
     */
    public ChatAdapter(Context context, EMConversation conversation) {
        this.context = context;
        this.conversation = conversation;
        this.isGroup = HXUtil.isGroupConversation(context, conversation);
        if (!isGroup) {
            List<EMMessage> allMessages = conversation.getAllMessages();
            if (null != allMessages) {
                messages = new ArrayList<>(allMessages);
            }
        }
        this.app = (JFApplication) context.getApplicationContext();
        this.minImageSize = UIUtil.dpToPx(60f);
        this.maxImageSize = UIUtil.dpToPx(150f);

        // True only when at least 10 messages were copied: 9 gives false, 10 gives true.
        canLoadMore = getMessageCount() < 10 ? false : true;
        myImId = app.getMyInfo().getImId();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same as setConversation(conversation, false): reload without turning pending messages into
     * failures.
     */
    public void setConversation(final EMConversation conversation) {
        setConversation(conversation, false);
    }

    /**
     * Reloads the list from the given conversation on the main thread. If the new conversation has
     * the same id as the current one, filter mode and the hidden count are reset first and the
     * listener gets onHiddenMessage(null), so the reload shows every message. With replace true,
     * messages still in CREATE or INPROGRESS are set to FAIL, so bindStatus shows the resend
     * control instead of a spinner.
     */
    public void setConversation(final EMConversation conversation, final boolean replace) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ChatAdapter.this.conversation != null && conversation != null) {
                    // Because ids are compared, only re-setting the same conversation clears
                    // filtering; switching to a different conversation keeps the current filter
                    // mode.
                    if (ChatAdapter.this.conversation.conversationId().equals(conversation.conversationId())) {
                        filterMode = false;
                        hiddenMessageCount = 0;
                        if (messageListener != null) {
                            messageListener.onHiddenMessage(null);
                        }
                    }
                }
                // The field must be assigned before reloadMessages, which reads conversation.
                ChatAdapter.this.conversation = conversation;
                reloadMessages();
                if (replace && messages.size() > 0) {
                    for (EMMessage msg :
                            messages) {
                        // Only CREATE and INPROGRESS change; messages already SUCCESS or FAIL keep
                        // their status.
                        if (msg.status() == EMMessage.Status.CREATE || msg.status() == EMMessage.Status.INPROGRESS) {
                            msg.setStatus(EMMessage.Status.FAIL);
                        }
                    }
                }
                // One full refresh covers both the reload and any status changes.
                notifyDataSetChanged();
            }
        });
    }

    public void setMessageLister(MessageLister messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Acts only in a group and only when the mode actually changes, so a repeated call with the
     * same value leaves the hidden count alone.
     */
    public void setFilterMode(final boolean filterMode) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isGroup && filterMode != ChatAdapter.this.filterMode) {
                    ChatAdapter.this.filterMode = filterMode;
                    hiddenMessageCount = 0;
                    if (messageListener != null) {
                        messageListener.onHiddenMessage(null);
                    }
                    // The list is rebuilt under the new mode, so rows hidden earlier reappear when
                    // filtering turns off.
                    reloadMessages();
                    notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isFilterMode() {
        return filterMode;
    }

    /**
     * Outside filter mode this reports 0, even if hiddenMessageCount still holds an older value.
     */
    public int getHiddenMessageCount() {
        return filterMode ? hiddenMessageCount : 0;
    }

    /**
     * With dataIsTimeDesc true the batch goes after the current rows; otherwise it goes in at
     * index 0 in its given order, so existing [C, D] plus [A, B] becomes [A, B, C, D]. No
     * filtering is applied. Unlike the other mutators this does not switch threads, so the caller
     * must already be on the main thread for notifyDataSetChanged.
     */
    public void addMessages(List<EMMessage> messages, boolean dataIsTimeDesc) {
        if (dataIsTimeDesc) {
            this.messages.addAll(messages);
        } else {
            this.messages.addAll(0, messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds messages from conversation.getAllMessages(), keeping only what shouldShowMessage
     * accepts; a null conversation or a null message list gives an empty list. Callers notify the
     * RecyclerView afterwards.
     */
    private void reloadMessages() {
        List<EMMessage> messages = null;
        if (conversation != null) {
            messages = conversation.getAllMessages();
        }
        if (null != messages) {
            this.messages = new ArrayList<>(messages.size());
            for (EMMessage msg : messages) {
                if (shouldShowMessage(msg)) {
                    this.messages.add(msg);
                }
            }
        } else {
            this.messages = new ArrayList<>(10);
        }
    }

    /**
     * Everything is shown outside groups or outside filter mode. In a group with filtering on, a
     * message passes only if its sender is the group owner or the current user, so an ordinary
     * member's message is dropped while the owner's reply stays.
     */
    private boolean shouldShowMessage(@NonNull EMMessage message) {
        boolean showFlag = true;
        if (isGroup) {
            if (filterMode) {
                String from = message.getFrom();
                if (!isGroupOwner(app, from)) {
                    if (!TextUtils.equals(app.getMyInfo().getImId(), from)) {
                        showFlag = false;
                    }
                }
            }
        }

        return showFlag;
    }

    /**
     * Finds the row by message id and stores the given object there so a status or body change is
     * redrawn; an id that is not in the list is ignored.
     */
    public void updateMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int ip = indexOfMessage(message);
                // The bounds check also rejects the -1 that indexOfMessage returns for an unknown
                // id.
                if (ip >= 0 && ip < getItemCount()) {
                    messages.set(ip, message);
                    notifyItemChanged(ip);
                }
            }
        });
    }

    /**
     * Removes the row matched by id. After notifyItemRemoved, the row that slid into the same
     * index is rebound, because its time header from bindTime depends on its predecessor, which
     * just changed.
     */
    public void removeMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int ip = indexOfMessage(message);
                if (ip >= 0 && ip < getItemCount()) {
                    if (messages != null) {
                        messages.remove(ip);
                    }
                    notifyItemRemoved(ip);
                    if (ip < getItemCount()) {
                        notifyItemChanged(ip);
                    }
                }
            }
        });
    }

    /**
     * A message that passes the filter is appended at the end and its row is announced using the
     * index found by id. Otherwise it is counted in hiddenMessageCount and handed to the listener,
     * so the screen can report unseen messages.
     */
    public void insertMessage(final EMMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (shouldShowMessage(message)) {
                    messages.add(message);
                    int index = indexOfMessage(message);

                    if (index >= 0 && index < getItemCount()) {
                        notifyItemInserted(index);
                    }
                } else {
                    hiddenMessageCount++;
                    if (messageListener != null) {
                        messageListener.onHiddenMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Runs the task inline when already on the main looper, so UI-thread callers see the change at
     * once; from any other thread it is queued and runs later.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the load-more header when it is enabled; since hasLoadMore returns
        // false, this equals the message count.
        return hasLoadMore() ? getMessageCount() + 1 : getMessageCount();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is reserved for the header at position 0.
        if (hasLoadMore() && position == 0) {
            return 0;
        }

        EMMessage message = getMessage(position);
        int type;
        // Anything other than RECEIVE counts as sent, so each case picks the sent or received
        // variant of the same kind.
        boolean isSend = message.direct() != EMMessage.Direct.RECEIVE;

        // Maps the numbers from HXUtil.getMessageType to view types that onCreateViewHolder must
        // mirror. A kind not listed, such as 2, falls to type 1, which gets UnSupportViewHolder.
        // Most pairs give the received variant the lower number, but open account and feed give it
        // to the sent variant.
        switch (HXUtil.getMessageType(message)) {
            case 0: // text
                type = isSend ? 3 : 2;
                break;
            case 1: // image
                type = isSend ? 5 : 4;
                break;
            case 3: // system
                type = 6;
                break;
            case 4: // shared portfolio
                type = isSend ? 8 : 7;
                break;
            case 5: // shared stock
                type = isSend ? 10 : 9;
                break;
            case 6: // shared news
                type = isSend ? 12 : 11;
                break;
            case 7: // open account
                type = isSend ? 13 : 14;
                break;
            case 8: // feed
                type = isSend ? 15 : 16;
                break;
            case 9: // view point
                type = isSend ? 18 : 17;
                break;
            case 10: // reward
                type = isSend ? 20 : 19;
                break;
            case 11: // note balance
                type = isSend ? 22 : 21;
                break;
            case 12: // group info
                type = isSend ? 24 : 23;
                break;
            case 13: // yoyuan
                type = isSend ? 26 : 25;
                break;
            case 14: // a label
                type = isSend ? 28 : 27;
                break;
            case 15: // stock analysis
                type = isSend ? 30 : 29;
                break;
            default:
                type = 1;
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Several view types share a layout and differ only in holder class: portfolio and stock
        // share the ptf_stock layouts, view point reuses the news layouts, and note balance reuses
        // the feed layouts. Type 1 and any unknown type get the unsupported layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;

        switch (viewType) {
            case 0:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_chat_load_more, parent, false));
                break;
            case 2:
                holder = new ReceiveTextViewHolder(inflater.inflate(R.layout.item_chat_receive_text, parent, false));
                break;
            case 3:
                holder = new SendTextViewHolder(inflater.inflate(R.layout.item_chat_send_text, parent, false));
                break;
            case 4:
                holder = new ReceiveImageViewHolder(inflater.inflate(R.layout.item_chat_receive_image, parent, false));
                break;
            case 5:
                holder = new SendImageViewHolder(inflater.inflate(R.layout.item_chat_send_image, parent, false));
                break;
            case 6:
                holder = new SystemMessageViewHolder(inflater.inflate(R.layout.item_chat_system_msg, parent, false));
                break;
            case 7:
                holder = new ReceiveSharePtfViewHolder(inflater.inflate(R.layout.item_chat_receive_ptf_stock, parent, false));
                break;
            case 8:
                holder = new SendSharePtfViewHolder(inflater.inflate(R.layout.item_chat_send_ptf_stock, parent, false));
                break;
            case 9:
                holder = new ReceiveShareStockViewHolder(inflater.inflate(R.layout.item_chat_receive_ptf_stock, parent, false));
                break;
            case 10:
                holder = new SendShareStockViewHolder(inflater.inflate(R.layout.item_chat_send_ptf_stock, parent, false));
                break;
            case 11:
                holder = new ReceiveShareNewsViewHolder(inflater.inflate(R.layout.item_chat_receive_news, parent, false));
                break;
            case 12:
                holder = new SendShareNewsViewHolder(inflater.inflate(R.layout.item_chat_send_news, parent, false));
                break;
            case 13:
                holder = new SendOpenAccountViewHolder(inflater.inflate(R.layout.item_chat_send_open_account, parent, false));
                break;
            case 14:
                holder = new ReceiveOpenAccountViewHolder(inflater.inflate(R.layout.item_chat_receive_open_account, parent, false));
                break;
            case 15:
                holder = new SendFeedViewHolder(inflater.inflate(R.layout.item_chat_send_feed, parent, false));
                break;
            case 16:
                holder = new ReceiveFeedViewHolder(inflater.inflate(R.layout.item_chat_receive_feed, parent, false));
                break;
            case 17:
                holder = new ReceiveShareViewPointHolder(inflater.inflate(R.layout.item_chat_receive_news, parent, false));
                break;
            case 18:
                holder = new SendShareViewPointHolder(inflater.inflate(R.layout.item_chat_send_news, parent, false));
                break;
            case 19:
                holder = new ReceiveRewardViewHolder(inflater.inflate(R.layout.item_chat_receive_reward, parent, false));
                break;
            case 20:
                holder = new SendRewardViewHolder(inflater.inflate(R.layout.item_chat_send_reward, parent, false));
                break;
            case 21:
                holder = new ReceiveNoteBalanceViewHolder(inflater.inflate(R.layout.item_chat_receive_feed, parent, false));
                break;
            case 22:
                holder = new SendNoteBalanceViewHolder(inflater.inflate(R.layout.item_chat_send_feed, parent, false));
                break;
            case 23:
                holder = new ReceiveGroupInfoViewHolder(inflater.inflate(R.layout.item_chat_receive_group, parent, false));
                break;
            case 24:
                holder = new SendGroupInfoViewHolder(inflater.inflate(R.layout.item_chat_send_group, parent, false));
                break;
            case 25:
                holder = new ReceiveYoYuanViewHolder(inflater.inflate(R.layout.item_chat_receive_yoyuan, parent, false));
                break;
            case 26:
                holder = new SendYoYuanViewHolder(inflater.inflate(R.layout.item_chat_send_yoyuan, parent, false));
                break;
            case 27:
                holder = new ReceiveALabelViewHolder(inflater.inflate(R.layout.item_chat_receive_a_label, parent, false));
                break;
            case 28:
                holder = new SendALabelViewHolder(inflater.inflate(R.layout.item_chat_send_a_label, parent, false));
                break;
            case 29:
                holder = new ReceiveStockAanlysisShareViewHolder(inflater.inflate(R.layout.item_chat_receive_stock_analysis_share, parent, false));
                break;
            case 30:
                holder = new SendStockAanlysisShareViewHolder(inflater.inflate(R.layout.item_chat_send_stock_analysis_share, parent, false));
                break;
            default:
                holder = new UnSupportViewHolder(inflater.inflate(R.layout.item_chat_unsupport, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends BaseViewHolder, whose bindMessage runs the shared
        // parts and then the per-type content.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindMessage(getMessage(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Turns an adapter position into a list element. It returns null only for the header row and
     * throws ArrayIndexOutOfBoundsException for a position outside the list.
     */
    public EMMessage getMessage(int position) {
        if (hasLoadMore()) {
            if (position == 0) {
                return null;
            }
            position -= 1;
        }
        if (messages == null || position < 0 || position >= messages.size()) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        return messages.get(position);
    }

    /**
     * Scans linearly, comparing message ids with TextUtils.equals, and returns the first match as
     * an adapter position. A null message or an absent id gives -1. Each insert, update and remove
     * makes one such scan, so cost grows with the list.
     */
    public int indexOfMessage(EMMessage msg) {
        if (messages == null || msg == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            EMMessage temp = messages.get(i);
            if (TextUtils.equals(msg.getMsgId(), temp.getMsgId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return -1;
        }

        return hasLoadMore() ? index + 1 : index;
    }

    /**
     * Always false, so position 0 is a message and the header offset in getItemCount,
     * getItemViewType, getMessage and indexOfMessage is zero.
     */
    public boolean hasLoadMore() {
        return false;
    }

    /**
     * First element in list order, or null when the list is empty.
     */
    public EMMessage getFirstMessage() {
        return getMessageCount() > 0 ? messages.get(0) : null;
    }

    public int getMessageCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Scales the view's layout size into the range minImageSize to maxImageSize, keeping the
     * aspect ratio where it can. At density 1 (min 60, max 150), 30x200 first grows to 60x400 so
     * the short side reaches 60. Because 400 >= 150 and height is larger, it then shrinks to
     * 22x150, and the width is clamped back up to 60, giving 60x150. A non-positive width or
     * height resets the view to WRAP_CONTENT instead.
     */
    public void resizeImage(ImageView view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params the view is left untouched.
        if (params == null) {
            return;
        }
        if (width > 0 && height > 0) {
            // 先放大到最小尺寸，再按比例缩小到最大尺寸以内
            if (width < minImageSize) {
                height = (int) ((float) height * minImageSize / width);
                width = minImageSize;
            }
            if (height < minImageSize) {
                width = (int) ((float) width * minImageSize / height);
                height = minImageSize;
            }
            // Also taken when a side equals maxImageSize exactly; a square input becomes max by
            // max.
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
                    height = maxImageSize;
                    width = height;
                }
            }
            // setLayoutParams requests a new layout pass, so it is called only when the size
            // actually differs.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        } else if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                || params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns false outside groups. The owner id is read from the local group table the first time
     * it is needed and kept in groupOwnerId; while it is still empty, for example because the
     * group row is absent, every call queries the database again.
     */
    private boolean isGroupOwner(@NonNull Context context, @NonNull String userId) {
        if (!isGroup) {
            return false;
        }
        if (TextUtils.isEmpty(groupOwnerId)) {
            ImGroup group = PrivateDBHelper.getInstance(context).getImGroupDao().load(conversation.conversationId());
            if (group != null) {
                groupOwnerId = group.getOwnerId();
            }
        }
        return TextUtils.equals(groupOwnerId, userId);
    }

    /**
     * Holds the bound message plus the avatar, name, time and status views. Each of those views is
     * null when the row's layout lacks it, and the bind steps then skip it. Subclasses fill the
     * message-specific part in bindContent.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        protected EMMessage message;
        protected RoundedImageView avatarView;
        protected View timeContainer;
        protected TextView timeView;
        protected TextView nameView;

        private View failView;
        private View progressView;

        public BaseViewHolder(View view) {
            super(view);
            avatarView = (RoundedImageView) view.findViewById(R.id.item_chat_avatar);
            timeContainer = ButterKnife.findById(view, R.id.item_chat_time_container);
            timeView = ButterKnife.findById(view, R.id.item_chat_time);
            nameView = ButterKnife.findById(view, R.id.item_chat_name);
            failView = ButterKnife.findById(view, R.id.item_chat_state_fail);
            progressView = ButterKnife.findById(view, R.id.item_chat_state_inprogress);
        }

        public EMMessage getMessage() {
            return message;
        }

        /**
         * bindContent runs after the shared steps, so a subclass can override visibility they set,
         * as SystemMessageViewHolder does with the time view; bindTime reads getAdapterPosition,
         * so binding happens while the holder has a position.
         */
        protected final void bindMessage(@NonNull EMMessage message) {
            this.message = message;

            bindAvatar();
            bindName();
            bindTime();

            bindContent();
            bindStatus();
        }

        /**
         * Sent rows show the current user's icon. Received rows use the cached profile if there is
         * one; otherwise they use the URL HXUtil.getSenderIcon returns now and register a callback
         * that fills the cache and redraws the avatar later.
         */
        protected void bindAvatar() {
            if (avatarView != null) {
                boolean isSend = message.direct() == EMMessage.Direct.SEND;
                String iconUrl;
                if (isSend) {
                    iconUrl = app.getMyInfo().getUserIcon();
                } else {
                    ImUserInfo imUserInfo = userInfoCache.get(message.getFrom());
                    iconUrl = imUserInfo != null ? imUserInfo.getIcon() : HXUtil.getSenderIcon(itemView.getContext(), message,
                            new GetImUserInfoCallback() {
                                @Override
                                public void onUserInfoLoaded(EMConversation conversation, EMMessage message, ImUserInfo imUserInfo) {
                                    // The holder may have been recycled for another message before
                                    // the profile arrives. The cache is filled either way, but the
                                    // icon is applied only if the holder still shows a message
                                    // with the same id.
                                    if (message != null && imUserInfo != null) {
                                        userInfoCache.put(message.getFrom(), imUserInfo);
                                        if (TextUtils.equals(message.getMsgId(), BaseViewHolder.this.message.getMsgId())) {
                                            String iconUrl = imUserInfo.getIcon();
                                            ImageLoader.getInstance().displayImage(iconUrl, avatarView, avatarOptions);
                                        }
                                    }
                                }
                            });
                }
                // Shows the cached or immediately returned URL now; the callback above may replace
                // the image later.
                ImageLoader.getInstance().displayImage(iconUrl, avatarView, avatarOptions);

                // The listener is set on every bind, so it always reports the holder's current
                // message.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onAvatarClick(BaseViewHolder.this, avatarView);
                        }
                    }
                });
                // Avatar long-press is offered only on other people's messages in a group.
                if (isGroup && !isSend) {
                    avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return itemListener != null ? itemListener.onAvatarLongClick(BaseViewHolder.this, avatarView) : false;
                        }
                    });
                }
            }
        }

        /**
         * Names show only in groups; one-to-one rows hide the view. Sent rows use the current
         * user's nickname, and received rows follow the same cache-then-callback path as
         * bindAvatar.
         */
        protected void bindName() {
            if (nameView != null) {
                if (isGroup) {
                    Context context = nameView.getContext();

                    nameView.setVisibility(View.VISIBLE);
                    boolean isSend = message.direct() == EMMessage.Direct.SEND;
                    if (isSend) {
                        nameView.setText(app.getMyInfo().getNickname());
                    } else {
                        ImUserInfo imUserInfo = userInfoCache.get(message.getFrom());
                        String userName = imUserInfo != null ? imUserInfo.getName() : HXUtil.getSenderName(context, message,
                                new GetImUserInfoCallback() {
                                    @Override
                                    public void onUserInfoLoaded(EMConversation conversation, EMMessage message, ImUserInfo imUserInfo) {
                                        if (message != null && imUserInfo != null) {
                                            userInfoCache.put(message.getFrom(), imUserInfo);
                                            if (TextUtils.equals(message.getMsgId(), BaseViewHolder.this.message.getMsgId())) {
                                                String userName = imUserInfo.getName();
                                                nameView.setText(userName);
                                            }
                                        }
                                    }
                                });
                        // 对他人才显示群主标签
                        int rightDrawableRes = 0;
                        // The owner badge needs showGroupOwner true and a sender who is the owner.
                        // It goes in the left slot of setCompoundDrawablesWithIntrinsicBounds, and
                        // resource 0 clears that slot, so a recycled view loses a badge left over
                        // from an earlier row.
                        if (showGroupOwner && isGroupOwner(context, message.getFrom())) {
                            rightDrawableRes = R.drawable.ic_chat_group_owner;
                        }
                        nameView.setCompoundDrawablesWithIntrinsicBounds(rightDrawableRes, 0, 0, 0);

                        nameView.setText(userName);
                    }

                    // A tap on the name is reported through onAvatarClick, with the name view as
                    // the anchor.
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onAvatarClick(BaseViewHolder.this, nameView);
                            }
                        }
                    });

                    if (!isSend) {
                        nameView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return itemListener != null ? itemListener.onAvatarLongClick(BaseViewHolder.this, nameView) : false;
                            }
                        });
                    }
                } else {
                    nameView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows a relative time header on the first row and on any row whose message is at least
         * 60,000 ms after the previous row's. With the previous message at 1,000,000 ms, 1,059,999
         * ms hides the header and 1,060,000 ms shows it. A null previous message, which happens
         * only after the header row, also shows it.
         */
        protected void bindTime() {
            if (timeView != null && timeContainer != null) {
                long msgTime = message.getMsgTime();
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == 0) {
                    timeContainer.setVisibility(View.VISIBLE);
                    timeView.setText(DateTimeUtils.getRelativeDayTime(timeView.getContext(), msgTime));
                } else {
                    EMMessage previous = ChatAdapter.this.getMessage(adapterPosition - 1);
                    if (previous == null) {
                        timeContainer.setVisibility(View.VISIBLE);
                        timeView.setText(DateTimeUtils.getRelativeDayTime(timeView.getContext(), msgTime));
                    } else {
                        if ((msgTime - previous.getMsgTime()) >= 60 * 1000) {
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
         * FAIL shows the resend control, wired to onResendClick. CREATE and INPROGRESS show the
         * progress view, and any other status hides both. The fail listener is cleared when the
         * control is hidden, so a recycled row drops the earlier message's handler.
         */
        protected void bindStatus() {
            if (failView != null && progressView != null) {
                if (message.status() == EMMessage.Status.FAIL) {
                    failView.setVisibility(View.VISIBLE);
                    failView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onResendClick(BaseViewHolder.this, failView);
                            }
                        }
                    });
                    progressView.setVisibility(View.GONE);
                } else {
                    failView.setVisibility(View.GONE);
                    failView.setOnClickListener(null);
                    if (message.status() == EMMessage.Status.CREATE || message.status() == EMMessage.Status.INPROGRESS) {
                        progressView.setVisibility(View.VISIBLE);
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }
            }
        }

        public abstract void bindContent();

        /**
         * Reports a long press through onContentLongClick. When the view is a TextView holding a
         * selection, a tag is set first. InnerLocalWebUrlSpan and ALabelClickableSpan check that
         * tag in onClick, clear it and skip the link, so releasing a long press on a link does not
         * also open it.
         */
        protected void bindLongClick(final View content) {
            if (content != null) {
                content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 过滤掉因为文字中包含点击项，而导致的long click episode
                        if (v instanceof TextView) {
                            TextView textView = (TextView) v;
                            int selectionStart = textView.getSelectionStart();
                            int selectionEnd = textView.getSelectionEnd();
                            if (selectionStart != -1 && selectionEnd != -1) {
                                textView.setTag("Anything just for block span click");
                            }
                        }
                        return itemListener != null && itemListener.onContentLongClick(BaseViewHolder.this, content);
                    }
                });
            }
        }

        /**
         * Reports a tap on the row content through onContentClick; the listener decides what the
         * message opens.
         */
        protected void bindClick(final View content) {
            if (content != null) {
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onContentClick(BaseViewHolder.this, content);
                        }
                    }
                });
            }
        }
    }

    public class SendTextViewHolder extends BaseViewHolder {
        private TextView textView;

        public SendTextViewHolder(View view) {
            super(view);
            this.textView = (TextView) ButterKnife.findById(view, R.id.item_chat_send_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        /**
         * Replaces every occurrence of one fixed character with another. The text is set before
         * applyStockSpans, which reads it back from the view, and before LinkifyUtil adds web-link
         * spans of class InnerLocalWebUrlSpan.
         */
        @Override
        public void bindContent() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String text = body.getMessage();
            if (!TextUtils.isEmpty(text) && text.contains("\u56cb")) {
                text = text.replaceAll("\u56cb", "\u53cb");
            }
            textView.setText(text);
            applyStockSpans(textView);
            LinkifyUtil.addLinks(textView, InnerLocalWebUrlSpan.class);
            bindLongClick(textView);
        }
    }

    public class ReceiveTextViewHolder extends BaseViewHolder {
        private TextView textView;

        public ReceiveTextViewHolder(View view) {
            super(view);
            this.textView = (TextView) ButterKnife.findById(view, R.id.item_chat_receive_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        /**
         * Same steps as the sent text row, applied to the received layout's text view.
         */
        @Override
        public void bindContent() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String text = body.getMessage();
            if (!TextUtils.isEmpty(text) && text.contains("\u56cb")) {
                text = text.replaceAll("\u56cb", "\u53cb");
            }
            textView.setText(text);
            applyStockSpans(textView);
            LinkifyUtil.addLinks(textView, InnerLocalWebUrlSpan.class);
            bindLongClick(textView);
        }
    }

    /**
     * Matches the application's stock pattern against the view's text on the application thread
     * pool, then, back on the UI thread, colours each match and attaches a StkClickableSpan to it.
     * If the pattern fails to compile, the text is left as it is.
     */
    private void applyStockSpans(final TextView textView) {
        if (!TextUtils.isEmpty(textView.getText())) {
            final String text = textView.getText().toString();
            JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String stockApttern = JFApplication.getApplication().getStockPattenSafely();
                    Pattern pattern = null;
                    try {
                        pattern = Pattern.compile(stockApttern);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Each map holds one match's "start" and "end" offsets within text.
                    final ArrayList<Map<String, Integer>> stockMatches = JFUtils.findPatternMatches(text, pattern);

                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been rebound to other text while matching ran; the
                            // offsets are then dropped rather than applied to the wrong string.
                            if (!TextUtils.equals(text, textView.getText().toString())) {
                                return;
                            }
                            try {
                                // Built from the view's current text, so spans already on that
                                // text carry over into the new SpannableString.
                                SpannableString spannableString = new SpannableString(textView.getText());
                                int color = ContextCompat.getColor(context, R.color.chat_room_link_color);
                                for (Map<String, Integer> map :
                                        stockMatches) {
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                                    int start = map.get("start"),
                                            end = map.get("end");
                                    spannableString.setSpan(foregroundColorSpan, start, end,
                                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    String stkText = textView.getText().toString();
                                    stkText = stkText.substring(start, end);
                                    spannableString.setSpan(new StkClickableSpan(context, stkText), start, end,
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }

                                // One setText after all spans are added; the surrounding catch
                                // leaves the earlier text if any offset is out of range.
                                textView.setText(spannableString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    public class SendImageViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private ImageView failView;
        private ImageLoadingListener loadingListener;

        public SendImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) ButterKnife.findById(view, R.id.item_chat_send_image_message);
            failView = (ImageView) ButterKnife.findById(view, R.id.item_chat_send_image_fail);
            imageView.setMaxWidth(maxImageSize);
            imageView.setMaxHeight(maxImageSize);

            // On start the image shows and the fail view hides; on failure it is the reverse.
            // bindContent gives both views the same size, so the row keeps its height either way.
            loadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (failView.getVisibility() != View.GONE) {
                        failView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                    }
                    if (failView.getVisibility() != View.VISIBLE) {
                        failView.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        /**
         * Prefers the local file while it still exists on disk, wrapped as a file URI for the
         * image loader. Otherwise it loads the thumbnail URL, or the remote URL when no thumbnail
         * is set. The bitmap is cleared first so a recycled row does not show the previous
         * picture.
         */
        @Override
        public void bindContent() {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            int suggestedWidth = defaultImageWidth;
            int suggestHeight = defaultImageHeight;

            resizeImage(imageView, suggestedWidth, suggestHeight);
            resizeImage(failView, suggestedWidth, suggestHeight);

            String localUrl = body.getLocalUrl();
            String remoteUrl = body.getRemoteUrl();
            String useUrl = body.getThumbnailUrl();
            if (TextUtils.isEmpty(useUrl)) {
                useUrl = remoteUrl;
            }
            imageView.setImageBitmap(null);
            if (localUrl != null && new File(localUrl).exists()) {
                useUrl = ImageDownloader.Scheme.FILE.wrap(localUrl);
                ImageLoader.getInstance().displayImage(useUrl, imageView, imageOptions, loadingListener);
            } else {
                ImageLoader.getInstance().displayImage(useUrl, imageView, imageOptions, loadingListener);
            }
            // Long press works on both the image and the fail placeholder, but a tap is wired only
            // on the image.
            bindLongClick(imageView);
            // fail view
            bindLongClick(failView);
            bindClick(imageView);
        }
    }

    public class ReceiveImageViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private ImageView failView;
        private ImageLoadingListener loadingListener;

        public ReceiveImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) ButterKnife.findById(view, R.id.item_chat_receive_image_message);
            failView = (ImageView) ButterKnife.findById(view, R.id.item_chat_receive_image_fail);
            imageView.setMaxWidth(maxImageSize);
            imageView.setMaxHeight(maxImageSize);

            loadingListener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (failView.getVisibility() != View.GONE) {
                        failView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                    }
                    if (failView.getVisibility() != View.VISIBLE) {
                        failView.setVisibility(View.VISIBLE);
                    }
                }
            };
        }

        /**
         * Received images first try HXUtil.getThumbnailPath for the remote URL, passed through
         * ImageUtils.appendSizeSuffix with 0. When that path is null, the thumbnail URL is loaded,
         * or the remote URL if no thumbnail is set.
         */
        @Override
        public void bindContent() {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();

            int suggestedWidth = defaultImageWidth;
            int suggestHeight = defaultImageHeight;

            String remoteUrl = body.getRemoteUrl();
            String useUrl = body.getThumbnailUrl();
            if (TextUtils.isEmpty(useUrl)) {
                useUrl = remoteUrl;
            }

            resizeImage(imageView, suggestedWidth, suggestHeight);
            resizeImage(failView, suggestedWidth, suggestHeight);

            String thumbPath = HXUtil.getThumbnailPath(remoteUrl);
            imageView.setImageBitmap(null);
            if (thumbPath != null) {
                ImageLoader.getInstance().displayImage(ImageUtils.appendSizeSuffix(thumbPath, 0), imageView, imageOptions,
                        loadingListener);
            } else {
                ImageLoader.getInstance().displayImage(useUrl, imageView, imageOptions,
                        loadingListener);
            }
            bindLongClick(imageView);
            // fail view
            bindLongClick(failView);
            bindClick(imageView);
        }
    }

    /**
     * Subclasses return the parsed payload from getShareData, and bindContent fills the texts
     * according to its runtime type, portfolio or stock. A null payload, from an absent or
     * malformed attribute, blanks all four text views.
     */
    public abstract class BaseSharePtfStockViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView firstSubView;
        private TextView secondSubView;
        private TextView thirdSubView;

        public BaseSharePtfStockViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.item_chat_share_ptf_stock_image);
            titleView = (TextView) view.findViewById(R.id.item_chat_share_ptf_stock_title);
            firstSubView = (TextView) view.findViewById(R.id.item_chat_share_ptf_stock_sub_first);
            secondSubView = (TextView) view.findViewById(R.id.item_chat_share_ptf_stock_sub_second);
            thirdSubView = (TextView) view.findViewById(R.id.item_chat_share_ptf_stock_sub_third);
        }

        @Override
        public void bindContent() {
            Object data = getShareData();
            // Strings are formatted with the application's resources rather than the row's
            // context.
            Resources resources = app.getResources();
            if (data instanceof SharePtfInfo) {
                SharePtfInfo ptfInfo = (SharePtfInfo) data;
                titleView.setText(ptfInfo.getPtfName());

                firstSubView.setText(resources.getString(R.string.chat_ptf_stock_label_td_yield, ptfInfo.getTdYield()));
                secondSubView.setText(resources.getString(R.string.chat_ptf_stock_label_t_yield, ptfInfo.gettYield()));

                thirdSubView.setText(ptfInfo.getTime());
                ImageLoader.getInstance().displayImage(((SharePtfInfo) data).getIconUrl(), imageView, UserManager.avatarOptions);
            } else if (data instanceof ShareStockInfo) {
                ShareStockInfo stockInfo = (ShareStockInfo) data;
                // The second placeholder is market and code joined with no separator, so market
                // "X" and code "1" become "X1".
                titleView.setText(resources.getString(R.string.chat_ptf_stock_label_title, stockInfo.getName(), stockInfo.getMarket() + stockInfo.getCode
                        ()));
                firstSubView.setText(resources.getString(R.string.chat_ptf_stock_label_price, stockInfo.getPrice()));
                secondSubView.setText(resources.getString(R.string.chat_ptf_stock_label_td_change, stockInfo.getChangePercent()));
                thirdSubView.setText(stockInfo.getTime());
                imageView.setImageResource(R.drawable.ic_share_stock_im);
            } else {
                titleView.setText("");
                firstSubView.setText("");
                secondSubView.setText("");
                thirdSubView.setText("");
            }

            // The whole card is the target for both tap and long press.
            bindClick(itemView);
            bindLongClick(itemView);
        }

        public abstract Object getShareData();
    }

    public class SharePtfViewHolder extends BaseSharePtfStockViewHolder {
        public SharePtfViewHolder(View view) {
            super(view);
        }

        /**
         * Reads JSON from the "qnPtfInfo" attribute and parses it with the shared Gson. Any
         * exception while reading or parsing gives null, which bindContent treats as no data.
         */
        public SharePtfInfo getPtfInfo() {
            SharePtfInfo info;
            try {
                String infoJson = message.getStringAttribute("qnPtfInfo");
                info = GsonManager.getGson().fromJson(infoJson, SharePtfInfo.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public Object getShareData() {
            return getPtfInfo();
        }
    }

    public class ReceiveSharePtfViewHolder extends SharePtfViewHolder {
        public ReceiveSharePtfViewHolder(View view) {
            super(view);
        }
    }

    public class SendSharePtfViewHolder extends SharePtfViewHolder {
        public SendSharePtfViewHolder(View view) {
            super(view);
        }
    }

    public class ShareStockViewHolder extends BaseSharePtfStockViewHolder {
        public ShareStockViewHolder(View view) {
            super(view);
        }

        /**
         * Same as getPtfInfo, but reads the "qnStockInfo" attribute into ShareStockInfo.
         */
        public ShareStockInfo getStockInfo() {
            ShareStockInfo info;
            try {
                String infoJson = message.getStringAttribute("qnStockInfo");
                info = GsonManager.getGson().fromJson(infoJson, ShareStockInfo.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public Object getShareData() {
            return getStockInfo();
        }
    }

    public class ReceiveShareStockViewHolder extends ShareStockViewHolder {
        public ReceiveShareStockViewHolder(View view) {
            super(view);
        }
    }

    public class SendShareStockViewHolder extends ShareStockViewHolder {
        public SendShareStockViewHolder(View view) {
            super(view);
        }
    }

    public class SystemMessageViewHolder extends BaseViewHolder {
        private TextView messageView;
        private TextView timeView;

        public SystemMessageViewHolder(View view) {
            super(view);
            messageView = (TextView) view.findViewById(R.id.item_chat_system_msg);
            // This is the same time view the base holder found. Because bindContent runs after
            // bindTime, the visibility set here wins.
            timeView = (TextView) view.findViewById(R.id.item_chat_time);
        }

        @Override
        public void bindContent() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String text = body.getMessage();
            if (!TextUtils.isEmpty(text) && text.contains("\u56cb")) {
                text = text.replaceAll("\u56cb", "\u53cb");
            }
            // A notice that contains the first literal and ends with the second is hidden,
            // together with its time, leaving an empty row; any other notice shows its text.
            if (text.contains("邀请") && text.endsWith("加入群聊")) {
                timeView.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(text);
            }
        }
    }

    public class SendShareNewsViewHolder extends ShareNewsViewHolder {
        public SendShareNewsViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveShareNewsViewHolder extends ShareNewsViewHolder {
        public ReceiveShareNewsViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Card for a shared news item, parsed from the "qnNewsInfo" attribute; parsing failure leaves
     * the title and content empty.
     */
    public class ShareNewsViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView logoView;

        public ShareNewsViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_chat_share_news_title);
            contentView = (TextView) view.findViewById(R.id.item_chat_share_news_content);
            logoView = (ImageView) view.findViewById(R.id.information_logo);
        }

        public ShareNewsVo getNewsVo() {
            ShareNewsVo info;
            try {
                String infoJson = message.getStringAttribute("qnNewsInfo");
                info = GsonManager.getGson().fromJson(infoJson, ShareNewsVo.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            String title = "",
                    content = "";
            ShareNewsVo newsVo = getNewsVo();
            if (newsVo != null) {
                title = newsVo.getTitle();
                content = newsVo.getContent();
            }

            if (content != null) {
                // Strips tag-like runs and newlines with a non-greedy pattern, so "<p>Up
                // 5%</p>\nmore" becomes "Up 5%more".
                content = content.replaceAll("\\<.*?>|\\n", "");
            }

            // With a logo URL, the image loads with options that show the default logo while
            // loading and on failure. Without one, any pending load for this recycled view is
            // cancelled and the image cleared, so a late image cannot land on the wrong row.
            if (newsVo != null && !TextUtils.isEmpty(newsVo.getImageUrl())) {
                DisplayImageOptions opts = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .considerExifParams(true)
                        .showImageOnFail(R.drawable.information_logo)
                        .showImageOnLoading(R.drawable.information_logo)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(newsVo.getImageUrl(), logoView, opts, null);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(logoView);
                logoView.setImageDrawable(null);
            }

            titleView.setText(title);
            // Null content stays null; otherwise whitespace left by tag removal is trimmed.
            contentView.setText(content != null ? content.trim() : null);

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendShareViewPointHolder extends ShareViewPointHolder {
        public SendShareViewPointHolder(View view) {
            super(view);
        }
    }

    public class ReceiveShareViewPointHolder extends ShareViewPointHolder {
        public ReceiveShareViewPointHolder(View view) {
            super(view);
        }
    }

    /**
     * Uses the news card layout but parses the "qnAdviserViewpointInfo" attribute and always shows
     * the fixed view-point icon.
     */
    public class ShareViewPointHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView logoView;

        public ShareViewPointHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_chat_share_news_title);
            contentView = (TextView) view.findViewById(R.id.item_chat_share_news_content);
            logoView = (ImageView) view.findViewById(R.id.information_logo);
        }

        public ShareViewPoint getViewPoint() {
            ShareViewPoint info;
            try {
                String infoJson = message.getStringAttribute("qnAdviserViewpointInfo");
                info = GsonManager.getGson().fromJson(infoJson, ShareViewPoint.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            String title = "",
                    content = "";
            ShareViewPoint viewPoint = getViewPoint();
            if (viewPoint != null) {
                title = viewPoint.viewpointTitle;
                content = viewPoint.viewpointContent;
            }

            if (content != null) {
                content = content.replaceAll("\\<.*?>|\\n", "");
            }

            titleView.setText(title);
            contentView.setText(content != null ? content.trim() : null);
            // The view-point card never loads a remote image; its logo is always this drawable.
            logoView.setImageResource(R.drawable.ic_share_viewpoint);

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendOpenAccountViewHolder extends OpenAccountViewHolder {
        public SendOpenAccountViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveOpenAccountViewHolder extends OpenAccountViewHolder {
        public ReceiveOpenAccountViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Card parsed from the "qnAdviserOpenServe" attribute; absent data blanks the texts and shows
     * the default head.
     */
    public class OpenAccountViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView accountAvatarView;

        public OpenAccountViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_chat_open_account_title);
            contentView = (TextView) view.findViewById(R.id.item_chat_open_account_content);
            accountAvatarView = (ImageView) view.findViewById(R.id.item_chat_open_account_content_avatar);
        }

        public ImOpenAccountVo getOpenAccountVo() {
            ImOpenAccountVo info;
            try {
                String infoJson = message.getStringAttribute("qnAdviserOpenServe");
                info = GsonManager.getGson().fromJson(infoJson, ImOpenAccountVo.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            ImOpenAccountVo accountVo = getOpenAccountVo();
            if (accountVo != null) {
                // The account name fills the placeholder of the title string resource.
                titleView.setText(itemView.getContext().getResources().getString(R.string.chat_open_account_title, accountVo.getName()));
                contentView.setText(accountVo.getContent());
                ImageLoader.getInstance().displayImage(accountVo.getIconUrl(), accountAvatarView, avatarOptions);
            } else {
                titleView.setText("");
                contentView.setText("");
                accountAvatarView.setImageResource(R.drawable.default_head);
            }

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendFeedViewHolder extends FeedViewHolder {
        public SendFeedViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveFeedViewHolder extends FeedViewHolder {
        public ReceiveFeedViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Card parsed from the "qnNoteInfo" attribute, showing title, description, the author's icon
     * and an optional mark.
     */
    public class FeedViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private View adviserMark;

        public FeedViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.item_chat_share_feed_title);
            contentView = (TextView) view.findViewById(R.id.item_chat_share_feed_content);
            iconView = (ImageView) view.findViewById(R.id.item_chat_share_feed_icon);
            adviserMark = view.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        public ShareFeedVo getFeedVo() {
            ShareFeedVo info;
            try {
                String infoJson = message.getStringAttribute("qnNoteInfo");
                info = GsonManager.getGson().fromJson(infoJson, ShareFeedVo.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            ShareFeedVo feedVo = getFeedVo();
            if (feedVo != null) {
                titleView.setText(feedVo.getTitle());
                contentView.setText(feedVo.getDesc());

                // Any non-zero centerDesc centres the description and zero aligns it to the top
                // left. Both branches set gravity, so a recycled row does not keep the earlier
                // setting.
                if (feedVo.getCenterDesc() != 0) {
                    contentView.setGravity(Gravity.CENTER);
                } else {
                    contentView.setGravity(Gravity.TOP | Gravity.LEFT);
                }

                ImageLoader.getInstance().displayImage(feedVo.getUserIcon(), iconView, avatarOptions);

                // The mark is visible only when userType equals 2.
                if (feedVo.getUserType() == 2) {
                    adviserMark.setVisibility(View.VISIBLE);
                } else {
                    adviserMark.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("");
                contentView.setText("");
                iconView.setImageDrawable(null);
                adviserMark.setVisibility(View.GONE);
            }

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public SendNoteBalanceViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveNoteBalanceViewHolder extends NoteBalanceViewHolder {
        public ReceiveNoteBalanceViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Same layout and rules as FeedViewHolder, but reads the public fields of a model parsed from
     * the "qnNoteToGroup" attribute.
     */
    public class NoteBalanceViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private View adviserMark;

        public NoteBalanceViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.item_chat_share_feed_title);
            contentView = (TextView) view.findViewById(R.id.item_chat_share_feed_content);
            iconView = (ImageView) view.findViewById(R.id.item_chat_share_feed_icon);
            adviserMark = view.findViewById(R.id.item_chat_share_feed_adviser_mark);
        }

        public ShareNoteBalanceModel getNoteBalance() {
            ShareNoteBalanceModel info;
            try {
                String infoJson = message.getStringAttribute("qnNoteToGroup");
                info = GsonManager.getGson().fromJson(infoJson, ShareNoteBalanceModel.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            ShareNoteBalanceModel feedVo = getNoteBalance();
            if (feedVo != null) {
                titleView.setText(feedVo.title);
                contentView.setText(feedVo.desc);

                if (feedVo.centerDesc != 0) {
                    contentView.setGravity(Gravity.CENTER);
                } else {
                    contentView.setGravity(Gravity.TOP | Gravity.LEFT);
                }

                ImageLoader.getInstance().displayImage(feedVo.userIcon, iconView, avatarOptions);

                if (feedVo.userType == 2) {
                    adviserMark.setVisibility(View.VISIBLE);
                } else {
                    adviserMark.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("");
                contentView.setText("");
                iconView.setImageDrawable(null);
                adviserMark.setVisibility(View.GONE);
            }

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendGroupInfoViewHolder extends GroupInfoViewHolder {
        public SendGroupInfoViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveGroupInfoViewHolder extends GroupInfoViewHolder {
        public ReceiveGroupInfoViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Card parsed from the "qnGroupInfo" attribute; each line is formatted into its own string
     * resource.
     */
    public class GroupInfoViewHolder extends BaseViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private TextView firstSubView;
        private TextView secondSubView;
        private TextView thirdSubView;

        public GroupInfoViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.item_chat_share_group_title);
            imageView = (ImageView) view.findViewById(R.id.item_chat_share_group_image);
            firstSubView = (TextView) view.findViewById(R.id.item_chat_share_group_sub_first);
            secondSubView = (TextView) view.findViewById(R.id.item_chat_share_group_sub_second);
            thirdSubView = (TextView) view.findViewById(R.id.item_chat_share_group_sub_third);
        }

        public ShareGroupModel getGroupModel() {
            ShareGroupModel info;
            try {
                String infoJson = message.getStringAttribute("qnGroupInfo");
                info = GsonManager.getGson().fromJson(infoJson, ShareGroupModel.class);
            } catch (Exception e) {
                info = null;
            }
            return info;
        }

        @Override
        public void bindContent() {
            ShareGroupModel groupModel = getGroupModel();
            if (groupModel != null) {
                Resources resources = app.getResources();
                titleView.setText(resources.getString(R.string.share_group_title, groupModel.groupName));
                firstSubView.setText(resources.getString(R.string.share_group_creator, groupModel.ownerName));
                secondSubView.setText(resources.getString(R.string.share_group_member, groupModel.memberCount));
                thirdSubView.setText(resources.getString(R.string.share_group_desc, groupModel.groupDesc));

                ImageLoader.getInstance().displayImage(groupModel.groupIcon, imageView, UserManager.avatarOptions);
            } else {
                // An absent or malformed payload is logged and the card is blanked, including the
                // image.
                Logger.d("ChatAdapter", "Error share info type");
                titleView.setText("");
                firstSubView.setText("");
                secondSubView.setText("");
                thirdSubView.setText("");

                imageView.setImageDrawable(null);
            }

            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class SendRewardViewHolder extends RewardViewHolder {
        public SendRewardViewHolder(View view) {
            super(view);
        }
    }

    public class ReceiveRewardViewHolder extends RewardViewHolder {
        public ReceiveRewardViewHolder(View view) {
            super(view);
        }
    }

    public class RewardViewHolder extends BaseViewHolder {
        private TextView titleView;

        public RewardViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.item_chat_reward_title);
        }

        /**
         * Reads "qnReward" with an empty default instead of failing on an absent attribute; a
         * parse exception gives null.
         */
        public CmdReward getReward() {
            String info = message.getStringAttribute("qnReward", "");
            try {
                return GsonManager.getGson().fromJson(info, CmdReward.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void bindContent() {
            CmdReward reward = getReward();
            // Without a parsed reward, the generic reward string resource is shown.
            if (reward != null) {
                titleView.setText(reward.simpleContent);
            } else {
                titleView.setText(R.string.reward);
            }
            bindClick(itemView);
            bindLongClick(itemView);
        }
    }

    public class StockAnalysisShareViewHolder extends BaseViewHolder {
        private TextView titleView;

        public StockAnalysisShareViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.item_chat_stock_analysis_share_title);
        }

        /**
         * Parses the "qnStockDataAnalysisInfo" attribute into StockAnalysisShareInfo and returns
         * null on any failure; bindContent reads the same attribute as raw JSON instead.
         */
        public StockAnalysisShareInfo getAnalysisInfo() {
            StockAnalysisShareInfo infoVo = null;
            try {
                String info = message.getStringAttribute("qnStockDataAnalysisInfo");
                infoVo = GsonManager.getGson().fromJson(info, StockAnalysisShareInfo.class);
            } catch (Exception e) {

            }
            return infoVo;
        }

        @Override
        public void bindContent() {
            // The title is the name followed by assetId in parentheses, so name "ABC" and assetId
            // "600000" give "ABC(600000)". An absent key adds an empty string, so with both keys
            // absent the title is "()". On any exception the title is blanked, but taps and long
            // presses are still wired.
            try {
                String stockAnalysisString = message.getStringAttribute("qnStockDataAnalysisInfo");
                JSONObject jsonObject = new JSONObject(stockAnalysisString);
                String name = jsonObject.optString("name", "");
                String assetId = jsonObject.optString("assetId", "");
                name += "(";
                name += assetId;
                name += ")";
                titleView.setText(name);

                bindClick(itemView);
                bindLongClick(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                titleView.setText("");
                bindClick(itemView);
                bindLongClick(itemView);
            }
        }
    }

    public class ReceiveStockAanlysisShareViewHolder extends StockAnalysisShareViewHolder {
        public ReceiveStockAanlysisShareViewHolder(View view) {
            super(view);

        }
    }

    public class SendStockAanlysisShareViewHolder extends StockAnalysisShareViewHolder {
        public SendStockAanlysisShareViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Received question row: the title gets an "@" plus the atNickName attribute in front, and
     * each entry of the "items" JSON array becomes a numbered, tappable option row.
     */
    public class ReceiveYoYuanViewHolder extends BaseViewHolder {
        private TextView titleView;
        private LinearLayout optionsLayout;

        public ReceiveYoYuanViewHolder(View view) {
            super(view);

            titleView = (TextView) ButterKnife.findById(view, R.id.item_chat_receive_title);
            EmotionHelper.addEmotionFilter(titleView);
            optionsLayout = (LinearLayout) ButterKnife.findById(view, R.id.item_options);
        }

        @Override
        public void bindContent() {
            String text = message.getStringAttribute("title", "");
            String atNickName = message.getStringAttribute("atNickName", "");
            // atNickName "nick" and title "Pick one" give "@nick Pick one"; absent attributes
            // default to empty strings.
            text = "@" + atNickName + " " + text;
            titleView.setText(text);

            // Rows from the previous bind are removed first, because holders are recycled.
            optionsLayout.removeAllViews();
            try {
                JSONArray optionsArray = message.getJSONArrayAttribute("items");
                for (int i = 0; i < optionsArray.length(); i++) {
                    // HTML in an item is reduced to plain text for display, but the listener
                    // receives the original string.
                    final String text1 = optionsArray.optString(i);
                    View view1 = LayoutInflater.from(context).inflate(R.layout.item_chat_receive_content_yoyuan, null);
                    TextView numText = (TextView) view1.findViewById(R.id.num);
                    // Numbering starts at 1 and is followed by a fixed separator character.
                    numText.setText((i + 1) + "、");
                    TextView contentText = (TextView) view1.findViewById(R.id.content);
                    contentText.setText(Html.fromHtml(text1).toString());
                    optionsLayout.addView(view1);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onOptionClick("" + text1);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // If "items" is absent or malformed, the exception ends the loop and any rows
                // already added stay.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sent replies are plain text messages and are handled exactly like SendTextViewHolder.
     */
    public class SendYoYuanViewHolder extends BaseViewHolder {
        private TextView textView;

        public SendYoYuanViewHolder(View view) {
            super(view);
            this.textView = (TextView) ButterKnife.findById(view, R.id.item_chat_send_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        @Override
        public void bindContent() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String text = body.getMessage();
            if (!TextUtils.isEmpty(text) && text.contains("\u56cb")) {
                text = text.replaceAll("\u56cb", "\u53cb");
            }
            textView.setText(text);
            applyStockSpans(textView);
            LinkifyUtil.addLinks(textView, InnerLocalWebUrlSpan.class);
            bindLongClick(textView);
        }
    }

    /**
     * Received text in which keywords listed in the "links" attribute become coloured spans that
     * open a web page.
     */
    public class ReceiveALabelViewHolder extends BaseViewHolder {
        private TextView textView;

        public ReceiveALabelViewHolder(View view) {
            super(view);
            this.textView = (TextView) ButterKnife.findById(view, R.id.item_chat_receive_title);
            EmotionHelper.addEmotionFilter(textView);
        }

        /**
         * Builds the spans on the application thread pool and sets them on the main thread through
         * textView.post. The bound message is captured first and compared by identity when the
         * result arrives, so a holder recycled for another message keeps its new text.
         */
        private void applyLinkSpans(final TextView textView, final List<String> keysList, final String text, final List<String> sendbackList) {
            final EMMessage boundMessage = message;
            JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final SpannableString spannableString = buildLinkSpans(keysList, text, sendbackList);
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (boundMessage == message) {
                                textView.setText(spannableString);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Each keyword is quoted so characters such as '.' or '(' match literally. Every
         * occurrence gets a colour span and an ALabelClickableSpan carrying the sendback at the
         * same index; keywords ["fund"] in "fund and fund" give spans at 0-4 and 9-13. An
         * exception ends the loop and returns the spans added so far.
         */
        private SpannableString buildLinkSpans(List<String> keysList, String text, List<String> sendbackList) {
            SpannableString spannableString = new SpannableString(text);
            int color = ContextCompat.getColor(context, R.color.chat_room_link_color);
            try {
                for (int x = 0; x < keysList.size(); x++) {
                    String Related = keysList.get(x);
                    Pattern p = Pattern.compile(Pattern.quote(Related));
                    final Matcher m = p.matcher(text);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        spannableString.setSpan(foregroundColorSpan, start, end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ALabelClickableSpan(context, sendbackList.get(x)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return spannableString;
        }

        /**
         * Only entries whose type is "link" and whose text is non-empty become keywords. Each
         * keyword and its sendback are added together, so the two lists stay index-aligned. The
         * view's text is set only when applyLinkSpans posts its result.
         */
        @Override
        public void bindContent() {
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            List<String> keywords = new ArrayList<>();
            List<String> sendbackArray = new ArrayList<>();
            try {
                JSONArray optionsArray = message.getJSONArrayAttribute("links");
                for (int i = 0; i < optionsArray.length(); i++) {
                    JSONObject jsonObject = optionsArray.getJSONObject(i);
                    final String type = jsonObject.optString("type", "");
                    final String keyword = jsonObject.optString("text", "");
                    String sendback = jsonObject.optString("sendback", "");
                    if (TextUtils.equals("link", type)) {
                        if (TextUtils.isEmpty(keyword)) {
                            continue;
                        }
                        keywords.add(keyword);
                        sendbackArray.add(sendback);
                    }
                }
                applyLinkSpans(textView, keywords, text, sendbackArray);
                // LinkMovementMethod lets the TextView pass taps on to its clickable spans.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                bindLongClick(textView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SendALabelViewHolder extends BaseViewHolder {
        private TextView textView;

        public SendALabelViewHolder(View view) {
            super(view);
            this.textView = (TextView) ButterKnife.findById(view, R.id.item_chat_send_text_message);
            EmotionHelper.addEmotionFilter(textView);
        }

        @Override
        public void bindContent() {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String text = body.getMessage();
            if (!TextUtils.isEmpty(text) && text.contains("\u56cb")) {
                text = text.replaceAll("\u56cb", "\u53cb");
            }
            textView.setText(text);
            // Sent rows of this kind show plain text with the character replacement and no link
            // spans.
            bindLongClick(textView);
        }
    }

    /**
     * Fallback for view type 1 and unknown types; the shared avatar, name, time and status binding
     * still runs, but no content is bound.
     */
    public class UnSupportViewHolder extends BaseViewHolder {
        public UnSupportViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindContent() {

        }
    }

    /**
     * Header row for view type 0, never created while hasLoadMore returns false.
     */
    public class LoadMoreViewHolder extends BaseViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindContent() {

        }
    }

    /**
     * Callbacks for row interactions; each receives the holder so the receiver can read
     * getMessage(). Long-click methods return whether the event was consumed, and the adapter
     * returns false when no listener is set. onOptionClick gets the raw option text from
     * ReceiveYoYuanViewHolder.
     */
    public interface ItemListener {
        void onAvatarClick(BaseViewHolder viewHolder, View avatar);

        boolean onAvatarLongClick(BaseViewHolder viewHolder, View avatar);

        boolean onContentLongClick(BaseViewHolder viewHolder, View content);

        void onContentClick(BaseViewHolder viewHolder, View content);

        void onResendClick(BaseViewHolder viewHolder, View sendButton);

        void onOptionClick(String option);
    }

    /**
     * Receives each incoming message that filter mode hides, and null whenever the hidden count is
     * reset.
     */
    public interface MessageLister {
        void onHiddenMessage(EMMessage emMessage);
    }

    /**
     * Link span class given to LinkifyUtil.addLinks by the text rows; it draws links in the chat
     * link colour without underline.
     */
    @NoProguard
    private static class InnerLocalWebUrlSpan extends LocalWebUrlSpan {

        public InnerLocalWebUrlSpan(String text) {
            super(text);
        }

        public InnerLocalWebUrlSpan(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The colour comes from the application context, because this static class holds no
            // context of its own.
            ds.setColor(ContextCompat.getColor(JFApplication.getApplication(), R.color.chat_room_link_color));
            ds.setUnderlineText(false);
        }

        /**
         * The block lasts one click only: clearing the tag lets the next tap open the link
         * normally.
         */
        @Override
        public void onClick(View widget) {
            if (widget.getTag() != null) {
                // 标记由长按设置，阻断这次点击
                widget.setTag(null);
                return;
            }
            super.onClick(widget);
        }
    }

    /**
     * Span created by buildLinkSpans; url holds the sendback string paired with its keyword.
     */
    class ALabelClickableSpan extends ClickableSpan {
        private Context context;
        private String url;

        public ALabelClickableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.chat_room_link_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (widget.getTag() != null) {
                // 标记由长按设置，阻断这次点击
                widget.setTag(null);
                return;
            }

            // Opens url, the keyword's sendback, in JFNewWebViewActivity.
            JFNewWebViewActivity.start(context, url, true);
        }
    }
}
