package lib.app.common.event.home;

/**
 * Posted when the home notice is closed; hideTips says whether the tips bar goes too.
 */
public class HomeNoticeCloseEvent {

    public final boolean hideTips;

    public HomeNoticeCloseEvent(boolean hideTips) {
        this.hideTips = hideTips;
    }
}
