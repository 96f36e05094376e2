/*
 * Callback that delivers one int result to whoever implements onResult.
 */
package app.callback4;

public interface IntCallback{
    void onResult(int i);
 }
