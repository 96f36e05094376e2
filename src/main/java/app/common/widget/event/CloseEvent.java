package app.common.widget.event;

/**
 * The close event under this package's name: {@link app.event.CloseEvent}, which holds its
 * fields.
 */
public class CloseEvent extends app.event.CloseEvent {
}
