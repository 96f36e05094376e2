/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 * Written from how this project calls it; the project calls several members by the short
 * names its shrinker gave them (a, b, g, ...), so those names are kept here as declared.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** What a header or footer may ask of the layout that holds it. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    /** Paints the area behind the header in this color. */
    RefreshKernel a(int backgroundColor);

    /** Paints the area behind the footer in this color. */
    RefreshKernel b(int backgroundColor);
}
