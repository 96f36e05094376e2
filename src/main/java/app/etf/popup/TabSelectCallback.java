/*
 * Reports the chosen EtfTabDialog tab and its label; neither may be null.
 */
package app.etf.popup;

import com.braritor.litehomemodule.view.EtfTabDialog;

import org.jetbrains.annotations.NotNull;

public interface TabSelectCallback {
    void onTabSelected(@NotNull EtfTabDialog.EtfTab tab, @NotNull String label);
}
