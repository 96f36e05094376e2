/*
 * Keeps the single eagerly created ThemeConfig that ThemeConfig.getInstance returns.
 */
package app.share.ui;

public abstract class ThemeHolder {
    public static ThemeConfig instance = new ThemeConfig();

    public static ThemeConfig getInstance() {
        return instance;
    }
}
