/*
 * Gives every callback an empty body and makes onKeyIntercepted return false, so a subclass
 * overrides only what it needs and keys keep their default handling.
 */
package com.valbetor.android.softkeyboard;

public abstract class SoftKeyboardListenerAdapter implements SoftKeyboardListener {
    @Override
    public void onTextInserted(String text) {
        //  do nothing
    }

    @Override
    public void onDoneRequested(boolean cancel) {
        //  do nothing
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        //  do nothing
    }

    @Override
    public boolean onKeyIntercepted(int code) {
        return false;
    }
}
