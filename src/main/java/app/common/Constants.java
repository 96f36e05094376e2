/*
 * Holds a shared default padding size of 16 for library views.
 */
package app.common;

public abstract class Constants {
    /**
     * 默认的padding尺寸
     */
    public static final int DEFAULT_PADDING = 16;
}
