/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the button that opens the gallery drawn on the scan frame, a circle of the given size. */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Photo {
    private final float width;
    private final float height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Photo(float width, float height) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void draw(Canvas canvas, Context context) {
        canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - 2, paint);
    }
}
