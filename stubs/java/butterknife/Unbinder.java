package butterknife;

/**
 * Stand-in for ButterKnife's runtime, whose served builds (6.x jar, 8.x AAR) cannot both stand on
 * the class path: what {@link ButterKnife#bind} returns, to clear the bound views again.
 */
public interface Unbinder {
    /** Clears the views bound to the target; a second call fails. */
    void unbind();

    /** Returned when the target has no generated binding. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
