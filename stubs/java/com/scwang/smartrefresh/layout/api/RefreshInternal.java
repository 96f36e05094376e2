/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 * Written from how this project calls it; the project calls several members by the short
 * names its shrinker gave them (a, b, g, ...), so those names are kept here as declared.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** What the layout calls on its header and footer. */
public interface RefreshInternal extends OnStateChangedListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once when attached: (kernel, height, maxDragHeight). */
    void a(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** Horizontal drag: (percentX, offsetX, offsetMax). */
    void a(float percentX, int offsetX, int offsetMax);

    /** Pulled by the finger: (percent, offset, height, maxDragHeight). */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** Moving back after release: (percent, offset, height, maxDragHeight). */
    void b(float percent, int offset, int height, int maxDragHeight);

    /** Released far enough to open: (layout, height, maxDragHeight). */
    void a(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Opening animation starts: (layout, height, maxDragHeight). */
    void b(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refresh or load finished; returns how long (ms) to keep showing before closing. */
    int a(@NonNull RefreshLayout refreshLayout, boolean success);

    /** Whether it follows horizontal drags. */
    boolean a();
}
