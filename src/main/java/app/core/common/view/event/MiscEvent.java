package app.core.common.view.event;

/**
 * A bus event that carries nothing.
 */
public class MiscEvent {
}
