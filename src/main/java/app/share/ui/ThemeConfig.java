/*
 * Holds a theme name, a skin name and a night-mode flag. The shared instance comes from
 * ThemeHolder, and reset restores empty names with night mode off.
 */
package app.share.ui;

public class ThemeConfig {
    public String themeName;
    public String skinName;
    public boolean nightMode;

    public static ThemeConfig getInstance() {
        return ThemeHolder.getInstance();
    }

    public ThemeConfig() {
    }

    public void setTheme(String theme, String skin, boolean night) {
        themeName = theme;
        skinName = skin;
        nightMode = night;
    }

    public void reset() {
        themeName = "";
        skinName = "";
        nightMode = false;
    }
}
