package com.valbetor.common.event;

/**
 * Posted when the asset figures are hidden or shown (the eye switch): code 1000 hides them, 1001
 * shows them; the trade and watchlist asset pages redraw on it.
 */
public class AssetOpenEvent {
    public int code;

    public AssetOpenEvent(int code) {
        this.code = code;
    }
}
