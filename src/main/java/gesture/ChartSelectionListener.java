/*
 * Callback contract for chart selection: a start with the selected values and start point, moves
 * with the end point, and a clear.
 */
package gesture;

import android.graphics.PointF;

import java.util.List;

public interface ChartSelectionListener {
    void onSelectStart(List<Float> points, PointF startPoint);

    void onSelectMove(List<Float> points, PointF endPoint);

    void onSelectionCleared();
}
