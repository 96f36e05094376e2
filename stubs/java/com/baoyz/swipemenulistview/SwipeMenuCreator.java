/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves.
 * Written from how this project calls it.
 */
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of each row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
