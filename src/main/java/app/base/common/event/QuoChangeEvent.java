package app.base.common.event;

/**
 * Posted when the quotation source or level changes, so quote screens subscribe again.
 */
public class QuoChangeEvent {
}
