/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 * Written from how this project calls it; the project calls several members by the short
 * names its shrinker gave them (a, b, g, ...), so those names are kept here as declared.
 */
package com.scwang.smartrefresh.layout.constant;

/** The states a SmartRefreshLayout passes through while pulling, refreshing and loading. */
public enum RefreshState {
    None(0, false, false, false, false),
    PullDownToRefresh(1, true, false, false, false),
    PullUpToLoad(2, true, false, false, false),
    PullDownCanceled(1, false, false, false, false),
    PullUpCanceled(2, false, false, false, false),
    ReleaseToRefresh(1, true, false, false, true),
    ReleaseToLoad(2, true, false, false, true),
    ReleaseToTwoLevel(1, true, false, false, true),
    TwoLevelReleased(1, false, false, false, true),
    RefreshReleased(1, false, false, false, true),
    LoadReleased(2, false, false, false, true),
    Refreshing(1, false, true, false, true),
    Loading(2, false, true, false, true),
    TwoLevel(1, false, true, false, true),
    RefreshFinish(1, false, false, true, false),
    LoadFinish(2, false, false, true, false),
    TwoLevelFinish(1, false, false, true, false);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;
    public final boolean isOpening;
    public final boolean isFinishing;
    public final boolean isReleaseToOpening;

    RefreshState(int role, boolean dragging, boolean opening, boolean finishing, boolean releaseToOpening) {
        this.isHeader = role == 1;
        this.isFooter = role == 2;
        this.isDragging = dragging;
        this.isOpening = opening;
        this.isFinishing = finishing;
        this.isReleaseToOpening = releaseToOpening;
    }
}
