package com.valbetor.android.valbetor.widget.rebound;

/**
 * Told about a spring's moves.
 */
public interface SpringListener {
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
