package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Whether a notice is to be shown.
 */
public class ShowVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
