package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Caldroid calendar library, which no registry serves in an AndroidX build:
 * the callbacks of {@link CaldroidFragment}. Months are 1 to 12.
 */
public abstract class CaldroidListener {

    /** A day cell was clicked. */
    public abstract void onSelectDate(Date date, View view);

    /** A day cell was long-clicked. */
    public void onLongClickDate(Date date, View view) {
    }

    /** The shown month changed (arrows or swipe); month is 1 to 12. */
    public void onChangeMonth(int month, int year) {
    }

    /** The calendar's views were created. */
    public void onCaldroidViewCreated() {
    }
}
