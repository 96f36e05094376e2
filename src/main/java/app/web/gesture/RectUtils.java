package app.web.gesture;

import android.graphics.RectF;

/**
 * Utility methods for rectangle manipulation
 */
public abstract class RectUtils {

    /**
     * Rectangle center value (x, y)
     *
     * @return rectangle (x, y) center value
     */
    public static float[] getCenter(RectF rect) {
        return new float[] { rect.centerX(), rect.centerY() };
    }

    /**
     * Get four corners coordinates of the rectangle
     *
     * @return Four corners coordinates
     */
    public static float[] getCorners(RectF rect) {
        float[] array = new float[8];
        array[0] = rect.left;
        array[1] = rect.top;
        array[2] = rect.right;
        array[3] = rect.top;
        array[4] = rect.right;
        array[5] = rect.bottom;
        array[6] = rect.left;
        array[7] = rect.bottom;
        return array;
    }

    /*
     * @return Rectangle width and length based on corners array
     */
    public static float[] getSegmentLengths(float[] list) {
        float length0 = (float) Math.sqrt(Math.pow(list[0] - list[2], 2)
                + Math.pow(list[1] - list[3], 2));
        float length1 = (float) Math.sqrt(Math.pow(list[2] - list[4], 2)
                + Math.pow(list[3] - list[5], 2));
        return new float[] { length0, length1 };
    }

    public static RectF getBounds(float[] list) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        for (int i = 1; i < list.length; i += 2) {
            float x = list[i - 1];
            float y = list[i];
            rect.left = (x < rect.left) ? x : rect.left;
            rect.top = (y < rect.top) ? y : rect.top;
            rect.right = (x > rect.right) ? x : rect.right;
            rect.bottom = (y > rect.bottom) ? y : rect.bottom;
        }
        rect.sort();
        return rect;
    }
}
