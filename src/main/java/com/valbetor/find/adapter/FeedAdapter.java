package com.valbetor.find.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.widget.FeedView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.emotion.listener.ItemSelectionCache;

/**
 * Feed list of the circle screens. Each row is a FeedView; its actions go to the FeedItemListener.
 * Feeds whose sending failed (markFeedFailed) show the resend and delete hints. View type "R"
 * hides the like and comment controls.
 */
public class FeedAdapter extends BaseQuickAdapter<JFCircleFeedVo.CircleFeed, BaseViewHolder> {

    public interface FeedItemListener {
        void onAvatarClick(JFCircleFeedVo.CircleFeed feed);

        void onNameClick(JFCircleFeedVo.CircleFeed feed);

        void followFeedUser(JFCircleFeedVo.CircleFeed feed);

        void confirmDelete(JFCircleFeedVo.CircleFeed feed);

        void openReplyEditor(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View view);

        void onItemClick(JFCircleFeedVo.CircleFeed feed);

        void showItemMenu(JFCircleFeedVo.CircleFeed feed, CircleComment comment);

        void shareFeed(JFCircleFeedVo.CircleFeed feed);

        /**
         * true likes the feed, false unlikes it.
         */
        void openMarketLevelPage(JFCircleFeedVo.CircleFeed feed, boolean like);
    }

    public String viewType;
    public FeedItemListener listener;
    public final Set<Long> failedNoteIds = new HashSet<>();
    public final ItemSelectionCache selectionCache = new ItemSelectionCache();

    public FeedAdapter(String viewType, FeedItemListener listener) {
        super(0, new ArrayList<JFCircleFeedVo.CircleFeed>());
        this.viewType = viewType;
        this.listener = listener;
    }

    public void setListener(FeedItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        FeedView feedView = new FeedView(parent.getContext());
        feedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(feedView);
    }

    @Override
    protected void convert(BaseViewHolder helper, JFCircleFeedVo.CircleFeed feed) {
        FeedView feedView = (FeedView) helper.itemView;
        feedView.setFeedContentViewHelper(selectionCache);
        feedView.setShowLikeAndComment(!"R".equals(viewType));
        feedView.setListener(new FeedView.FeedActionListener() {
            @Override
            public void onNewsClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.News news) {
                if (listener != null) listener.onItemClick(feed);
            }

            @Override
            public void onAttentionClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.followFeedUser(feed);
            }

            @Override
            public void onMoreClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.onItemClick(feed);
            }

            @Override
            public void onViewPointClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint) {
                if (listener != null) listener.onItemClick(feed);
            }

            @Override
            public void onResendClick(JFCircleFeedVo.CircleFeed feed) {
                // A failed feed can only be removed from the list here.
                if (listener != null) listener.confirmDelete(feed);
            }

            @Override
            public void onCommentClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View replyButton) {
                if (listener != null) listener.openReplyEditor(feed, comment, replyButton);
            }

            @Override
            public void onCommentLongClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
                if (listener != null) listener.showItemMenu(feed, comment);
            }

            @Override
            public void onAvatarClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.onAvatarClick(feed);
            }

            @Override
            public void onUserNameClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.onNameClick(feed);
            }

            @Override
            public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.confirmDelete(feed);
            }

            @Override
            public void onShareClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.shareFeed(feed);
            }

            @Override
            public void onContentClick(JFCircleFeedVo.CircleFeed feed) {
                if (listener != null) listener.onItemClick(feed);
            }

            @Override
            public void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean isLiked) {
                if (listener != null) listener.openMarketLevelPage(feed, isLiked);
            }
        });
        Long noteId = feed.getNote() == null ? null : feed.getNote().getNoteId();
        feedView.bindFeed(feed, noteId != null && failedNoteIds.contains(noteId), false, true);
    }

    /**
     * Marks the feed with this note id as failed to send and redraws it.
     */
    public void markFeedFailed(long noteId) {
        failedNoteIds.add(noteId);
        List<JFCircleFeedVo.CircleFeed> data = getData();
        for (int i = 0; i < data.size(); i++) {
            JFCircleFeedVo.CircleFeed feed = data.get(i);
            if (feed.getNote() != null && feed.getNote().getNoteId() != null && feed.getNote().getNoteId() == noteId) {
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    /**
     * Removes the feed from the list; nothing happens when it is not shown.
     */
    public void removeFeed(JFCircleFeedVo.CircleFeed feed) {
        int index = getData().indexOf(feed);
        if (index >= 0) {
            remove(index);
        }
    }
}
