/*
 * Holds one process-wide timestamp, lastSyncTime, as a static field.
 */
package app.ui;

public abstract class Globals {
   public static long lastSyncTime;
}
