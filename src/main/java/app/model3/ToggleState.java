package app.model3;

/** Simple toggle state holder (enabled). */
public class ToggleState {
    /**
     * Public and mutable; getEnabled reflects direct writes at once.
     */
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the field directly; there is no other state behind it.
     */
    public boolean getEnabled() {
        return enabled;
    }
}
