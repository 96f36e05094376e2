/*
 * Head sync event that also carries whether the pinned head should be shown.
 */
package com.valbetor.android.valbetor.main.optional.model;

public class PinHeadEvent extends SyncOptionalPtfHeadEvent {
    public boolean show;

    public PinHeadEvent(int sortField, String sortDir, int ptfType, int blockType, boolean show) {
        super(sortField, sortDir, ptfType, blockType);
        this.show = show;
    }
}
