package app.widget.event;

/**
 * The answer a screen posts after it was asked to close: code, with subCode for the detail.
 */
public class CloseResultEvent {

    public int code;

    public int subCode;
}
