/*
 * Holds two mutable static int flags, starting at 1 and 0.
 */
package app.config3;

public abstract class AppConfig {
    public static int initialFlag = 1;

    public static int flag = 0;
}
