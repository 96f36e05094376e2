/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package app.model.event;

public class NoOpEvent {
}
