package app.widget;

/**
 * The text watcher with empty steps under this package's name: the same as
 * {@link com.valbetor.android.valbetor.utils.SimpleTextWatcher}.
 */
public class SimpleTextWatcher extends com.valbetor.android.valbetor.utils.SimpleTextWatcher {
}
