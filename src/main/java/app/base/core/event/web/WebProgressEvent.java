package app.base.core.event.web;

/**
 * The web progress event under this package's name, with the short accessors its callers use.
 * It is an {@link app.lite.core.widget.event.WebProgressEvent}, so subscribers of either name
 * receive it.
 */
public class WebProgressEvent extends app.lite.core.widget.event.WebProgressEvent {

    public WebProgressEvent(boolean showHeader, String title, int progress, boolean immersive) {
        super(showHeader, title, progress, immersive);
    }

    public boolean showTitleBar() {
        return isShowHeader();
    }

    public String title() {
        return getTitle();
    }

    public int progress() {
        return getProgress();
    }

    public boolean immersive() {
        return isImmersive();
    }
}
