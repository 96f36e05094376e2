/*
 * Keeps per-feed display state keyed by feed id: whether a feed's content is expanded, and its
 * recorded line count. feedRemoved clears both entries for one id, so state does not linger after
 * a feed leaves the list.
 */
package com.valbetor.find.widget;

import androidx.collection.LongSparseArray;

public class FeedContentViewHelper {

    /**
     * A missing entry reads as -1 through getLineCount, so -1 means no count has been recorded for
     * that feed yet.
     */
    private LongSparseArray<Integer> mLineCounts = new LongSparseArray<>();
    private LongSparseArray<Boolean> mExpanded = new LongSparseArray<>();

    /**
     * Only true is ever stored, and collapsing removes the key, so the map holds expanded feeds
     * only and isFeedExpanded falls back to false for all others.
     */
    public void setFeedExpanded(long feedId, boolean expanded) {
        if (expanded) {
            mExpanded.put(feedId, expanded);
        } else {
            mExpanded.remove(feedId);
        }
    }

    public boolean isFeedExpanded(long feedId) {
        return mExpanded.get(feedId, false);
    }

    public int getLineCount(long feedId) {
        return mLineCounts.get(feedId, -1);
    }

    public void setLineCount(long feedId, int lineCount) {
        mLineCounts.put(feedId, lineCount);
    }

    public void feedRemoved(long feedId) {
        mExpanded.remove(feedId);
        mLineCounts.remove(feedId);
    }
}
