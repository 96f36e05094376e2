package app.common.lib.bridge.ui.refresh.text;

/**
 * The texts that a pull-to-refresh header shows for each of its states: 0 while it waits to be
 * pulled (and after a reset), 1 while the refresh runs.
 */
public class RefreshText {

    private static final RefreshText INSTANCE = new RefreshText();

    private final String[] texts = {"下拉刷新", "正在刷新"};

    public static RefreshText getInstance() {
        return INSTANCE;
    }

    /** The text of a state; an unknown state gives the waiting text. */
    public String getText(int state) {
        return state >= 0 && state < texts.length ? texts[state] : texts[0];
    }
}
