/*
 * Plain event with public fields that carries a list head's sort field, sort direction and
 * portfolio type, plus the block type set in the constructor.
 */
package com.valbetor.android.valbetor.main.optional.model;

public class SyncOptionalPtfHeadEvent {
    public int sortField;
    public String sortDir;
    public int ptfType;
    public int blockType;//表明是哪一个界面的头部

    public SyncOptionalPtfHeadEvent(int sortField, String sortDir, int ptfType, int blockType) {
        this.sortField = sortField;
        this.sortDir = sortDir;
        this.ptfType = ptfType;
        this.blockType = blockType;
    }
}
