/*
 * Adapts a list of circle feeds for a list widget and draws each row with a FeedView. getView
 * reuses a recycled FeedView when one is offered and sets the shared content helper and
 * like/comment visibility from viewMode. It then installs a fresh listener and binds the feed at
 * that position. Most row callbacks are forwarded under a different method name to the single
 * OnFeedClickListener, while a balance item tap expands the note inside the adapter. Expanded note
 * ids persist across rebinds, so a note stays expanded as its row scrolls out and back.
 */
package com.valbetor.android.valbetor.circle.root.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.FeedContentViewHelper;
import com.valbetor.android.valbetor.common.root.widget.FeedView;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseAdapter {

    private FeedContentViewHelper contentViewHelper;

    /**
     * Ids of notes the user has expanded; getView reads it to choose collapsed or expanded, and in
     * this class ids are only added, never removed.
     */
    private List<Long> expandedNoteIds = new ArrayList<Long>();

    private OnFeedClickListener feedClickListener;

    private List<JFCircleFeedVo.CircleFeed> feeds;

    /**
     * Only the value "R" changes behaviour, hiding the like and comment controls; any other value,
     * null included, shows them.
     */
    private String viewMode;

    /**
     * Adds the id once and refreshes so the row rebinds uncollapsed; a repeated id changes nothing
     * and triggers no refresh.
     */
    public void addExpandedNoteId(long noteId) {
        if (!this.expandedNoteIds.contains(noteId)) {
            this.expandedNoteIds.add(Long.valueOf(noteId));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getFeed are not reached for it.
        return this.feeds != null ? this.feeds.size() : 0;
    }

    public JFCircleFeedVo.CircleFeed getFeed(int position) {
        return this.feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever feeds are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedView feedView = null;
        // Any view that is not a FeedView, null included, gets a new one; the two balance settings
        // are applied only at creation, and recycled views keep them.
        if (!(convertView instanceof FeedView)) {
            feedView = new FeedView(parent.getContext());
            feedView.setShowAllBalance(false);
            feedView.setBalanceItemClickable(false);
        } else {
            feedView = (FeedView) convertView;
        }
        // Helper, visibility and listener are set on every bind because a recycled view still
        // carries the values of the row it showed before.
        feedView.setFeedContentViewHelper(this.contentViewHelper);
        if (TextUtils.equals(this.viewMode, "R")) {
            feedView.setShowLikeAndComment(false);
        } else {
            feedView.setShowLikeAndComment(true);
        }
        // Each callback checks for a listener before forwarding, so rows work with none set;
        // several are renamed on the way, e.g. onCommentReply becomes onCommentLongClick and
        // onResendClick becomes onForwardClick.
        feedView.setListener(new FeedView.FeedListener() {
            @Override
            public void onContentClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onFeedClick(feed);
                }
            }

            @Override
            public void onCommentClick(JFCircleFeedVo.CircleFeed feed, CircleComment c) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onCommentClick(feed, c);
                }
            }

            @Override
            public void onCommentReply(JFCircleFeedVo.CircleFeed feed, CircleComment c, View anchorView) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onCommentLongClick(feed, c, anchorView);
                }
            }

            @Override
            public void onLikeToggle(JFCircleFeedVo.CircleFeed feed, boolean isLike) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onLikeClick(feed, isLike);
                }
            }

            @Override
            public void onBalanceItemClick(JFCircleFeedVo.CircleFeed feed) {
                // Not forwarded: the tap expands the note here, and the refresh in
                // addExpandedNoteId rebinds the row uncollapsed.
                FeedAdapter.this.addExpandedNoteId(feed.getNote().getNoteId().longValue());
            }

            // View point, news and revision taps are consumed with no effect.
            @Override
            public void onViewPointClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint) {
            }

            @Override
            public void onNewsClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.News news) {
            }

            @Override
            public void onRevisionClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.Revision revision) {
            }

            @Override
            public void onAvatarClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onUserClick(feed);
                }
            }

            @Override
            public void onUserNameClick(JFCircleFeedVo.CircleFeed feed) {
                // Name taps behave exactly like avatar taps and reach onUserClick.
                onAvatarClick(feed);
            }

            public void onCommentButtonClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onCommentButtonClick(feed);
                }
            }

            @Override
            public void onShareClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onShareClick(feed);
                }
            }

            @Override
            public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onDeleteClick(feed);
                }
            }

            @Override
            public void onOperationClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onMoreClick(feed);
                }
            }

            @Override
            public void onResendClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onForwardClick(feed);
                }
            }

            @Override
            public void onBalanceClick(JFCircleFeedVo.CircleFeed feed) {
                // A tap on the balance area itself goes to the host as a stock click, unlike the
                // balance item tap that expands the note.
                if (FeedAdapter.this.feedClickListener != null) {
                    FeedAdapter.this.feedClickListener.onStockClick(feed);
                }
            }
        });
        JFCircleFeedVo.CircleFeed feed = getFeed(position);
        // Notes with status 2 stay collapsed until the user expands them
        boolean isCollapsed = feed.getNote().getStatus().intValue() == 2 && !this.expandedNoteIds.contains(feed.getNote().getNoteId());
        // For example, a status 2 note whose id is not in expandedNoteIds binds collapsed, and
        // after a balance item tap adds its id it binds expanded; the theme is applied after
        // binding so it covers the newly bound content.
        feedView.bindFeed(feed, isCollapsed, false, true);
        feedView.applyTheme();
        return feedView;
    }

    /**
     * Callbacks a host implements for feed rows; the adapter calls each one with the row's feed,
     * and only when a listener is set.
     */
    public interface OnFeedClickListener {
        void onFeedClick(JFCircleFeedVo.CircleFeed feed);

        void onCommentClick(JFCircleFeedVo.CircleFeed feed, CircleComment c);

        void onCommentLongClick(JFCircleFeedVo.CircleFeed feed, CircleComment c, View anchorView);

        void onUserClick(JFCircleFeedVo.CircleFeed feed);

        void onCommentButtonClick(JFCircleFeedVo.CircleFeed feed);

        void onShareClick(JFCircleFeedVo.CircleFeed feed);

        void onMoreClick(JFCircleFeedVo.CircleFeed feed);

        void onForwardClick(JFCircleFeedVo.CircleFeed feed);

        void onDeleteClick(JFCircleFeedVo.CircleFeed feed);

        void onStockClick(JFCircleFeedVo.CircleFeed feed);

        void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean isLike);
    }

    @Override
    public Object getItem(int position) {
        return getFeed(position);
    }
}
