/*
 * Carries one on/off flag, which reads false unless setEnabled has set it.
 */
package com.valbetor.android.valbetor.main.user.event;

public class FundSwitchEvent {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
