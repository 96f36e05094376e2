/*
 * Holds one shared PrefsStore in a public, static and mutable field.
 */
package app.callback;

import common.prefs.PrefsStore;

public abstract class ApiHolder {

    public static PrefsStore service;

}
