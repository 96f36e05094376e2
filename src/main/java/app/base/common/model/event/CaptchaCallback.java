package app.base.common.model.event;

/**
 * The home notice close event under the name its poster uses. It is a
 * {@link lib.app.common.event.home.HomeNoticeCloseEvent}, so that event's subscribers receive it.
 */
public class CaptchaCallback extends lib.app.common.event.home.HomeNoticeCloseEvent {

    public CaptchaCallback(boolean hideTips) {
        super(hideTips);
    }
}
