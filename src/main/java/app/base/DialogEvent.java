package app.base;

/**
 * Posted when a dialog is answered: type names the dialog, state the answer.
 */
public class DialogEvent {

    public int type;

    public int state;
}
