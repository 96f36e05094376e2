/*
 * Shared integer type codes 1, 5 and 7, held in an abstract class that cannot be instantiated
 * directly.
 */
package app.config2;

public abstract class Constants{
    public static final int TYPE_ONE = 1;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SEVEN = 7;
}
