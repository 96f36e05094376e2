/*
 * Adapts a list of circle feeds for a list widget and renders each row with a FeedView2. Its rows
 * share one FeedContentViewHelper, the list of expanded note ids and the view mode. Hosts supply
 * data with setFeeds and register an OnFeedClickListener. After a feed changes they call
 * refreshFeed, which drops that note from the helper before the rows rebind. Row events are
 * forwarded to the listener under its own method names, while expand taps are handled locally by
 * recording the note id and refreshing.
 */
package com.valbetor.android.valbetor.circle.root.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.FeedContentViewHelper;
import com.valbetor.android.valbetor.common.root.widget.FeedView2;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter2 extends BaseAdapter {

    private FeedContentViewHelper contentViewHelper;

    private List<Long> expandedNoteIds;

    private OnFeedClickListener feedClickListener;

    private List<JFCircleFeedVo.CircleFeed> feeds;

    private DisplayImageOptions imageOptions;

    private String viewMode;

    /**
     * The viewMode argument replaces the "G" assigned just before it. The feed list starts empty
     * and the content helper is created here, so getView and getCount work before setFeeds is
     * called.
     */
    public FeedAdapter2(String viewMode) {
        this.feeds = new ArrayList();
        // Avatar image options: cached in memory and on disk, with the default head image shown
        // while loading, on failure and for an empty URI.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).build();
        this.contentViewHelper = new FeedContentViewHelper();
        this.viewMode = "G";
        this.expandedNoteIds = new ArrayList();
        this.viewMode = viewMode;
    }

    /**
     * The list is kept by reference, not copied; null is replaced with an empty list so getCount
     * and getFeed stay usable.
     */
    public void setFeeds(List<JFCircleFeedVo.CircleFeed> newFeeds) {
        this.feeds = newFeeds;
        ensureFeedList();
        notifyDataSetChanged();
    }

    /**
     * Removes this note's id from the shared helper and then refreshes all rows; a null feed
     * causes no removal and no refresh.
     */
    public void refreshFeed(JFCircleFeedVo.CircleFeed feed) {
        ensureFeedList();
        if (feed != null) {
            if (this.contentViewHelper != null) {
                this.contentViewHelper.remove(feed.getNote().getNoteId());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only when the list actually changes. remove is given a Long so it removes by
     * value; a bare long would pick the remove-by-index overload instead.
     */
    public void removeExpandedNoteId(long noteId) {
        if (this.expandedNoteIds.contains(noteId)) {
            this.expandedNoteIds.remove(Long.valueOf(noteId));
            notifyDataSetChanged();
        }
    }

    /**
     * Reached from a row's expand tap; the refresh rebinds that row uncollapsed, and a repeated id
     * is ignored.
     */
    public void addExpandedNoteId(long noteId) {
        if (!this.expandedNoteIds.contains(noteId)) {
            this.expandedNoteIds.add(Long.valueOf(noteId));
            notifyDataSetChanged();
        }
    }

    private void ensureFeedList() {
        if (this.feeds == null) {
            this.feeds = new ArrayList();
        }
    }

    public void setOnFeedClickListener(OnFeedClickListener listener) {
        this.feedClickListener = listener;
    }

    public int getCount() {
        return this.feeds != null ? this.feeds.size() : 0;
    }

    public JFCircleFeedVo.CircleFeed getFeed(int position) {
        return this.feeds.get(position);
    }

    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across data changes.
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedView2 feedView;
        // Only a FeedView2 is reused; anything else, including null, gets a new view.
        if (convertView instanceof FeedView2) {
            feedView = (FeedView2) convertView;
        } else {
            feedView = new FeedView2(parent.getContext());
        }
        feedView.setFeedContentViewHelper(this.contentViewHelper);
        // Only mode "R" hides the like and comment controls; the choice is set again on every bind
        // because a recycled view carries the last row's setting.
        if (TextUtils.equals(this.viewMode, "R")) {
            feedView.setShowLikeAndComment(false);
        } else {
            feedView.setShowLikeAndComment(true);
        }
        // A fresh listener per bind forwards events after checking for a registered listener. Some
        // names differ: onCommentItemClick goes to onCommentClick, onCommentReply to
        // onCommentLongClick, and avatar and name taps to onUserClick.
        feedView.setListener(new FeedView2.FeedListener() {
            public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onDeleteClick(feed);
                }
            }

            public void onContentClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onFeedClick(feed);
                }
            }

            // View point and news share taps, like operation taps below, are consumed with no
            // effect.
            public void onViewPointShareClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint) {
            }

            public void onNewsShareClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.News news) {
            }

            public void onCommentItemClick(JFCircleFeedVo.CircleFeed feed, CircleComment c) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onCommentClick(feed, c);
                }
            }

            public void onOperationClick(JFCircleFeedVo.CircleFeed feed) {
            }

            public void onAvatarClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onUserClick(feed);
                }
            }

            public void onUserNameClick(JFCircleFeedVo.CircleFeed feed) {
                onAvatarClick(feed);
            }

            // The view has already restarted the upload; nothing more is needed here.
            public void onResendClick(JFCircleFeedVo.CircleFeed feed) {
            }

            public void onMoreClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onMoreClick(feed);
                }
            }

            public void onExpandClick(JFCircleFeedVo.CircleFeed feed) {
                // Expansion is handled here rather than by the host: the id is recorded and the
                // refresh rebinds this row uncollapsed.
                FeedAdapter2.this.addExpandedNoteId(feed.getNote().getNoteId());
            }

            public void onShareClick(JFCircleFeedVo.CircleFeed feed) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onShareClick(feed);
                }
            }

            public void onCommentReply(JFCircleFeedVo.CircleFeed feed, CircleComment c, View anchorView) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onCommentLongClick(feed, c, anchorView);
                }
            }

            public void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean isLike) {
                if (FeedAdapter2.this.feedClickListener != null) {
                    FeedAdapter2.this.feedClickListener.onLikeClick(feed, isLike);
                }
            }
        });
        JFCircleFeedVo.CircleFeed feed = getFeed(position);
        // Notes with status 2 stay collapsed until the user expands them
        feedView.bind(feed, feed.getNote().getStatus().intValue() == 2 && !this.expandedNoteIds.contains(feed.getNote().getNoteId()), false, true);
        return feedView;
    }

    public Object getItem(int position) {
        return getFeed(position);
    }

    /**
     * Callbacks hosts implement for feed rows; the adapter calls each one only when a listener is
     * registered.
     */
    public interface OnFeedClickListener {
        void onFeedClick(JFCircleFeedVo.CircleFeed feed);
        void onCommentClick(JFCircleFeedVo.CircleFeed feed, CircleComment c);
        void onCommentLongClick(JFCircleFeedVo.CircleFeed feed, CircleComment c, View anchorView);
        void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean isLike);
        void onUserClick(JFCircleFeedVo.CircleFeed feed);
        void onShareClick(JFCircleFeedVo.CircleFeed feed);
        void onDeleteClick(JFCircleFeedVo.CircleFeed feed);
        void onMoreClick(JFCircleFeedVo.CircleFeed feed);
    }
}
