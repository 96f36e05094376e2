package app.core.common.view.event;

/**
 * The name these callers use for com.valbetor.android.valbetor.common.message.event.EmptyEvent,
 * which holds the logic.
 */
public class EmptyEvent extends com.valbetor.android.valbetor.common.message.event.EmptyEvent {
}
