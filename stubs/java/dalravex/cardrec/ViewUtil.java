/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: looks up the app's resources by name, and makes square hit areas. */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

public class ViewUtil {
    /** The application, set by CameraManager.init before the scan screen looks anything up. */
    static Context appContext;

    /** The id of the app's resource of that type ("layout", "id", "drawable") and name; 0 if none. */
    public static int getResourseIdByName(String type, String name) {
        if (appContext == null) {
            return 0;
        }
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    /** The rectangle of that width and height centred on the point. */
    public static Rect rectGivenCenter(Point center, int width, int height) {
        return new Rect(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }
}
