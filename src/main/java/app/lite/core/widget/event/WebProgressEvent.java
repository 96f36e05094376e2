package app.lite.core.widget.event;

/**
 * Posted by a web page while it loads: whether the header shows, the page title, the progress
 * (0 to 100) and whether the page lays out under the status bar.
 */
public class WebProgressEvent {

    private final boolean showHeader;
    private final String title;
    private final int progress;
    private final boolean immersive;

    public WebProgressEvent(boolean showHeader, String title, int progress, boolean immersive) {
        this.showHeader = showHeader;
        this.title = title;
        this.progress = progress;
        this.immersive = immersive;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isImmersive() {
        return immersive;
    }
}
