/*
 * A CloseEvent that also carries a title and a code, both public fields set by the constructor.
 */
package app.trade.data;

import app.common.widget.event.CloseEvent;

public class SummaryHolder extends CloseEvent {

    public String title;

    public String code;

    public SummaryHolder(String title, String code) {
        this.title = title;
        this.code = code;
    }

}
