package cn.garnobex.androidcharts.event;

/**
 * A chart whose shown points can be moved left or right; it can also zoom.
 */
public interface ISlipable extends IZoomable {

    void moveLeft();

    void moveRight();

    void setOnSlipGestureListener(OnSlipGestureListener listener);

    OnSlipGestureListener getOnSlipGestureListener();
}
