/*
 * What CountDownController needs from a view: progress updates in seconds, show and hide, and the
 * countdown length in seconds.
 */
package app.countdown;

public interface  ProgressView {
    void setProgress(float progress);
    void show();
    void hide();
    int getMaxTime();
}
