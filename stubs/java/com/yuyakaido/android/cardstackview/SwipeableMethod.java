/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves.
 * Written from how this project calls it.
 */
package com.yuyakaido.android.cardstackview;

/** Whether cards may be swiped by code (Automatic), by finger (Manual), both or neither. */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
