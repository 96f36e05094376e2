package com.valbetor.android.valbetor.main.market.quotation.root.utils;

/**
 * The name the quotation charts use for {@link app.ui.UiUtils}, which holds the display helpers
 * (dp and sp to px, screen size).
 */
public abstract class DisplayUtils extends app.ui.UiUtils {
}
