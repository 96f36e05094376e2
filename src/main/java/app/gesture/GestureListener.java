/*
 * Receives scale, fling and drag callbacks, each carrying float arguments.
 */
package app.gesture;

public interface GestureListener {
    void onScale(float deltaScale, float px, float py);

    void onFling(float odx, float ody, float vx, float vy);

    void onDrag(float dx, float dy);
}
