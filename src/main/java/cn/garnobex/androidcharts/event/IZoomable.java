package cn.garnobex.androidcharts.event;

/**
 * A chart that can show fewer (zoom in) or more (zoom out) points.
 */
public interface IZoomable {

    void zoomIn();

    void zoomOut();

    void setOnZoomGestureListener(OnZoomGestureListener listener);

    OnZoomGestureListener getOnZoomGestureListener();
}
