package com.valbetor.trade.util;

import app.quote.ui.ThemeUtils;
import app.theme.ThemeManager;

/**
 * The trade pages' theme style: the black trade style for theme 2, the white one otherwise.
 * The mapping itself lives in {@link ThemeUtils}.
 */
public abstract class TraTheme {

    public static int getTheme() {
        return ThemeUtils.getThemeStyle();
    }

    public static int getTheme(ThemeManager themeManager) {
        return ThemeUtils.getThemeStyleFor(themeManager);
    }
}
