/*
 * Exposes a panel view and lets callers show or hide it.
 */
package router.panel;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface PanelHost {
    void setPanelVisible(boolean visible);

    @NotNull
    View getPanelView();
}
