/*
 * Holds four public static int values for the bridge package; none are final, so they can be
 * reassigned.
 */
package app.bridge;

public abstract class BridgeConstants {

    public static int VALUE_A = 0x3; // 3
    public static int VALUE_B = 0x1; // 1
    public static int VALUE_C = 0x1; // 1
    public static int VALUE_D = 0x2; // 2

}
