/*
 * Carries a single on/off flag, which is false until setEnabled is called.
 */
package com.valbetor.android.valbetor.main.user.event;

public class ChangeSwitchEvent {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
