// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.keyboard;

/**
 * The framework's own secure keyboard. This stand-in has none: getInstance() gives null (as the
 * framework does before a keyboard was made), and no keyboard is ever showing.
 */
public class KeyboardManager {

    public static KeyboardManager getInstance() {
        return null;
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
