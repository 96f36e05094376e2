/*
 * Maps a ThemeManager theme value to a style resource: black for 2, white otherwise, reading
 * either the shared instance or a supplied manager.
 */
package app.quote.ui;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;

public abstract class ThemeUtils {
    
    public static int getThemeStyle() {
        int themeStyle;
        
        // theme value 2 selects the black theme
        if (ThemeManager.getInstance().getTheme() == 2) {
            themeStyle = R.style.Tra_Black_Theme;
        } else {
            themeStyle = R.style.Tra_White_Theme;
        }
        
        return themeStyle;
    }
    
    public static int getThemeStyleFor(ThemeManager themeManager) {
        int themeStyle;
        
        // Same mapping as getThemeStyle, applied to the given manager instead of the singleton.
        if (themeManager.getTheme() == 2) {
            themeStyle = R.style.Tra_Black_Theme;
        } else {
            themeStyle = R.style.Tra_White_Theme;
        }
        
        return themeStyle;
    }
}
