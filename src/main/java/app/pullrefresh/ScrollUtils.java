package app.pullrefresh;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public abstract class ScrollUtils {


    /**
     * canScrollDown
     *
     * @param view view to test for scrolling down
     * @return true if the view can still scroll down
     */
    public static boolean canScrollDown(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        }
        return view.canScrollVertically(1);
    }

    /**
     * canScrollUp
     *
     * @param view view to test for scrolling up
     * @return true if the view can still scroll up
     */
    public static boolean canScrollUp(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }
        return view.canScrollVertically(-1);
    }


    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display =  windowManager.getDefaultDisplay();
            display.getMetrics(dm);
            return dm.heightPixels;
        }
        return dm.heightPixels;
    }

    public static int dpToPx(Context context ,float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


}
