/*
 * Keeps, by feed id, the expand flags and measured line counts that FeedContentView reuses across
 * views. An absent flag reads as collapsed, an absent count reads as -1 (not measured), and remove
 * clears both.
 */
package com.valbetor.android.valbetor.common.root.widget;

import androidx.collection.LongSparseArray;

public class FeedContentViewHelper {
    private LongSparseArray<Boolean> expandedStates = new LongSparseArray<Boolean>();
    private LongSparseArray<Integer> lineCounts = new LongSparseArray<Integer>();

    public boolean isExpanded(long feedId) {
        return expandedStates.get(feedId, false);
    }

    public void setExpanded(long feedId, boolean expanded) {
        // Only true is stored; false removes the entry, which then reads back as false by default.
        if (expanded) {
            expandedStates.put(feedId, expanded);
        } else {
            expandedStates.remove(feedId);
        }
    }
    
    public int getLineCount(long feedId) {
        return lineCounts.get(feedId, -1);
    }
    
    public void setLineCount(long feedId, int lineCount) {
        lineCounts.put(feedId, lineCount);
    }

    public void remove(long feedId) {
        expandedStates.remove(feedId);
        lineCounts.remove(feedId);
    }
}
