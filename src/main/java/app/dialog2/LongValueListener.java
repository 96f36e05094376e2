/*
 * Callback that receives a single long value.
 */
package app.dialog2;

public interface LongValueListener {
    void onValue(long mLong);
}
