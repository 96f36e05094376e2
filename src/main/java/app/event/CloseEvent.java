package app.event;

/**
 * Bus event asking a screen to close or act: type and code say which, requestCode and
 * resultCode carry a result back when a screen needs one.
 */
public class CloseEvent {

    public int type;

    public int code;

    public int requestCode;

    public int resultCode;
}
