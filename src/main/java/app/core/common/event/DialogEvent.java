package app.core.common.event;

/**
 * Posted when a dialog is answered: type names the dialog, index the choice.
 */
public class DialogEvent {

    public int type;

    public int index;
}
