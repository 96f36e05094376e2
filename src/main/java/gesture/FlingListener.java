/*
 * Callback that receives a chart markable together with its fling velocities along x and y.
 */
package gesture;

import app.chart.layout.ChartMarkable;

public interface FlingListener {

	void onFling(ChartMarkable markable, int velocityX, int velocityY);
}
