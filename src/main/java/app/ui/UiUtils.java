package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.valbetor.common.R;
import com.valbetor.common.base.BaseApplication;

import java.util.Collection;

import app.theme.ThemeManager;

/**
 * 界面工具：尺寸换算、主题样式、颜色与字符串资源、主线程任务、图片加载与键盘。
 */
public abstract class UiUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // ------------------------------------------------------------------ theme

    /** The style that holds the current theme's attributes: black for theme 2, white otherwise. */
    public static int getThemeResIdFor(ThemeManager themeManager) {
        return themeManager != null && themeManager.getTheme() == 2 ? R.style.Com_Black_Theme : R.style.Com_White_Theme;
    }

    public static int getThemeResId() {
        return getThemeResIdFor(ThemeManager.getInstance());
    }

    public static int getThemeMode(ThemeManager themeManager) {
        return getThemeResIdFor(themeManager);
    }

    public static int getThemeType(ThemeManager themeManager) {
        return getThemeResIdFor(themeManager);
    }

    public static int getThemeStyle(ThemeManager themeManager) {
        return getThemeResIdFor(themeManager);
    }

    // ------------------------------------------------------------------ sizes

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : BaseApplication.getInstance();
        return ctx != null ? ctx.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return dpToPx(null, (float) dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /** Rounded to the nearest pixel, e.g. 0.5 dp at density 3 gives 2 px. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Like dpToPx, but cut down to the whole pixel. */
    public static int dpToPxFloor(Context context, float dp) {
        return (int) (dp * metrics(context).density);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) + 0.5f);
    }

    public static int getDimensionPx(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Width in px of the text drawn at the given size in sp. */
    public static int measureTextWidth(Context context, String text, int textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, metrics(context)));
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    // ------------------------------------------------------------------ resources

    /** Read through the top activity, so its configuration (night mode) applies. */
    public static int getColor(int colorResId) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Context context = activity != null ? activity : BaseApplication.getInstance();
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getColor2(int colorResId) {
        return getColor(colorResId);
    }

    public static String getStringRes(int stringResId) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Context context = activity != null ? activity : BaseApplication.getInstance();
        return context.getString(stringResId);
    }

    public static Drawable getDrawableCompat(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /** The colour with its alpha replaced, alpha 0..255. */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** A filled bar of the given height in dp, used as a tab's bottom line. */
    public static GradientDrawable createColorBar(Context context, int heightDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setSize(-1, dpToPx(context, heightDp));
        return drawable;
    }

    /** "--" stands for a missing value. */
    public static String placeholderIfEmpty(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The full height of the display in pixels, system bars included. */
    public static int getRealScreenHeight(Context context) {
        android.view.WindowManager wm =
                (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    // ------------------------------------------------------------------ threads

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Queues the task on the main thread, after the work in hand. */
    public static void postBackground(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    // ------------------------------------------------------------------ images

    public static void loadImage(ImageView imageView, String url) {
        loadImageWithPlaceholder(imageView, url, 0);
    }

    /** The placeholder also serves when the load fails; 0 means none. */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        load(imageView, url, placeholderResId, false);
    }

    public static void loadCircleImage(ImageView imageView, String url, int placeholderResId) {
        load(imageView, url, placeholderResId, true);
    }

    private static void load(ImageView imageView, String url, int placeholderResId, boolean circle) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        if (placeholderResId > 0) {
            options = options.placeholder(placeholderResId).error(placeholderResId);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads the QR image from its URL (blocking: call off the main thread) and draws it under the
     * image, centred on a white band; returns the combined card.
     */
    public static Bitmap combineWithQr(Context context, String qrUrl, Bitmap image) {
        if (image == null) {
            return null;
        }
        int qrSize = dpToPx(context, 80);
        int padding = dpToPx(context, 12);
        Bitmap loaded = TextUtils.isEmpty(qrUrl) ? null : ImageLoader2.loadBitmap(context, qrUrl);
        Bitmap qr = loaded == null ? null : Bitmap.createScaledBitmap(loaded, qrSize, qrSize, true);
        int bandHeight = qr == null ? 0 : qrSize + padding * 2;
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight() + bandHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        if (qr != null) {
            canvas.drawBitmap(qr, (image.getWidth() - qrSize) / 2f, image.getHeight() + padding, null);
        }
        return result;
    }

    // ------------------------------------------------------------------ window and keyboard

    /** Whether the activity's theme is translucent or floating (Android 8 forbids a fixed orientation then). */
    public static boolean isTranslucent(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    public static void resetScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Focuses the field and shows the keyboard after 300 ms. */
    public static void showKeyboardDelayed(EditText editText, Activity activity) {
        postDelayed(() -> {
            if (editText == null) {
                return;
            }
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }, 300);
    }
}
