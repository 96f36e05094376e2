/*
 * Carries the integer id of a draft to delete, which can be read and replaced through its
 * accessors.
 */
package com.valbetor.find.event;

public class DeleteDraftEvent {
    private int draftId;

    public DeleteDraftEvent(int draftId) {
        this.draftId = draftId;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }
}
