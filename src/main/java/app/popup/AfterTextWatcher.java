package app.popup;

/**
 * A text watcher for code that only acts after the text changed: the other steps do nothing.
 */
public abstract class AfterTextWatcher extends com.valbetor.android.valbetor.utils.SimpleTextWatcher {
}
