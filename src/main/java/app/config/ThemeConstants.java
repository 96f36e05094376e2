/*
 * Two integer theme mode constants: 1 is the default, the other is 7.
 */
package app.config;

public abstract class ThemeConstants {
    
    public static final int MODE_DEFAULT = 1;
    
    public static final int MODE_SEVEN = 7;

}
