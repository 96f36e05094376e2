/*
 * Event carrying only the sort field chosen by the user.
 */
package com.valbetor.android.valbetor.main.optional.model;

public class SwitchSortEvent {
    public int sortField;

    public SwitchSortEvent(int sortField) {
        this.sortField = sortField;
    }
}
