/*
 * Callbacks a keyboard owner implements; returning true from onKeyIntercepted stops the keyboard's
 * own handling of that key.
 */
package com.valbetor.android.softkeyboard;

public interface SoftKeyboardListener {
    public void onTextInserted(String text);

    public void onDoneRequested(boolean cancel);

    public void onVisibilityChanged(boolean visible);

    public boolean onKeyIntercepted(int code);
}
