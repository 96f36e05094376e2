/*
 * Overlay drawn above the camera preview. It dims everything outside the detected card
 * quadrilateral and outlines it in white or red. It also draws the torch, back, photo and shutter
 * buttons, rotated tip and support text, and error banners, and turns taps on those buttons into
 * camera or activity actions. Scanning code sets the state flags through the public methods, and
 * in custom-UI mode each placement change is also forwarded to RecCardManager.reportImageError.
 * setActivity must be called before the first draw, because onDraw dereferences activity.
 */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * This view is overlaid on top of the camera preview. It darkens the area outside the
 * detected card quad and draws the buttons, the tips and the error messages.
 *
 */
public final class ViewfinderView extends View {

    /**
     * Values accepted by setOrientation; onDraw rotates error banners by 0° for 1, -180° for 2,
     * -90° for 3 and 90° for 4, and any other value leaves them unrotated.
     */
    public final static int ORIENTATION_LANDSCAPE_LEFT = 1;

    public final static int ORIENTATION_LANDSCAPE_RIGHT = 2;

    public final static int ORIENTATION_PORTRAIT = 3;

    public final static int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 4;
    private static final String TAG = ViewfinderView.class.getSimpleName();
    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 0xFF;
    /**
     * Static so Torch can read it without a view reference; it is shared by all instances, reset
     * in the constructor and toggled by a torch tap.
     */
    public static boolean bLight = false;
    private final static float SUPPORT_FONT_SIZE = 22f;
    /**
     * 固定尺寸大小
     */
    private static final int BUTTON_WIDTH_HEIGHT = 60;
    /**
     * Side of the square hit box built around the touch point; any overlap with a button rect
     * counts, so a tap up to 10px outside a button still hits.
     */
    private static final int BUTTON_TOUCH_TOLERANCE = 20;
    /**
     * 手电筒
     */
    private final Torch mTorch;
    private final Back mBack;
    private final Photo mPhoto;
    private final Drawable mTipDrawable;
    /**
     * The three placement flags below are set through takeClose(), isOut() and angleError(); each
     * of these clears the other two, so at most one is true through these methods.
     */
    private boolean takeClose = false;
    private boolean out = false;
    private boolean angleError = false;
    private boolean isReflective = false;
    /**
     * When true, onDraw shows the blur message foucesErrorText, which takes priority over every
     * other banner.
     */
    private boolean isFocusOk = false;
    private CaptureActivity activity;
    /**
     * Quad corners as x1,y1,x2,y2,x3,y3,x4,y4 in view pixels; null until setQuad is called, and
     * then no dimming is drawn.
     */
    private double[] vertexData;
    /**
     * Screen bounds, widened in native mode by screen.x/20 on every side; a 1080-wide screen gives
     * an offset of 54.
     */
    private final Rect rect;
    private float GUIDE_FONT_SIZE = 24.0f;
    private String supportText = "本技术由示例科技支持";
    private int supportTextSize = 40;
    private int errorTipTextSize = 40;
    private String pointErrorText = "缺角，请放置到屏幕中间";
    private String angleErrorText = "变形过大，请放正一点";
    private String areaErrorText = "距离太远，请靠近屏幕一些";
    private String reflectiveErrorText = "图像有反光，请调整光线";
    private String foucesErrorText = "图像模糊，请调整距离";
    private int orientation;
    /**
     * Density divided by 1.5, so 1.0 at density 1.5; it scales the drawn button icons.
     */
    private float mScale = 1.0f;
    private Bitmap logo;
    private final Point logoPoint;
    /** 返回预览界面拍照按钮 */
    private Bitmap takePhoto;
    /**
     * Used in onDraw as the x distance from the left edge of the rotated tip text.
     */
    private int tipMarginTop = 400;
    private String tipText = "不要再相似背景环境使用";
    private int tipTextSize = 40;
    private int tipTextColor = 0xFFFFFF;
    private boolean mShowLogo = true;
    /**
     * Physical display size, including system decorations, in pixels; used for the dimming path
     * and button placement.
     */
    private Point screen = null;
    private boolean mShowPhoto = false;
    private Rect mTorchRect;
    private Rect mBackRect;
    private Rect mPhotoRect;
    private Rect mCameraRect;
    private Context mContext;
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // getRealScreenSize reads mContext, so the context must be assigned first.
        screen = getRealScreenSize();

        if (RecCardManager.getInstance().isNative()) {
            int offset = screen.x / 20;
            rect = new Rect(-offset, -offset, screen.x + offset, screen.y + offset);
        } else {
            rect = new Rect(0, 0, screen.x, screen.y);
        }

        // Initialize these once for performance rather than calling them every time in onDraw().
        // 请自行替换此处logo信息
        int drawableId = 0;

        mShowPhoto = RecCardManager.getInstance().getShowPhoto();
        // At density 3.0 the scale is 2, so each 60px button icon is drawn at 120px.
        mScale = getResources().getDisplayMetrics().density / 1.5f;

        drawableId = ViewUtil.getResourseIdByName("drawable", "dalravex_logo");
        logo = BitmapFactory.decodeResource(getResources(), drawableId);
        logoPoint = new Point();
        /** 返回预览界面拍照按钮 */
        drawableId = ViewUtil.getResourseIdByName("drawable", "dalravex_bt_takephoto");
        takePhoto = BitmapFactory.decodeResource(getResources(), drawableId);

        pointErrorText = RecCardManager.getInstance().getPointErrorText();
        areaErrorText = RecCardManager.getInstance().getAreaErrorText();
        angleErrorText = RecCardManager.getInstance().getAngleErrorText();

        mTorch = new Torch(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);
        mBack = new Back(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);
        mPhoto = new Photo(BUTTON_WIDTH_HEIGHT * mScale, BUTTON_WIDTH_HEIGHT * mScale);

        // Hit rects are centred at fixed pixel positions (torch at (120,60), back 60px above the
        // bottom, photo at mid-height) and stay 60×60, whereas the icons are drawn at 60*mScale.
        mTorchRect = ViewUtil.rectGivenCenter(new Point(120, 60), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);
        mBackRect = ViewUtil.rectGivenCenter(new Point(120, screen.y - 60), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);
        mPhotoRect = ViewUtil.rectGivenCenter(new Point(120, screen.y / 2), BUTTON_WIDTH_HEIGHT, BUTTON_WIDTH_HEIGHT);
        // Its centre is left edge + width/2 with the left edge at screen.x-500. This matches where
        // onDraw draws takePhoto whenever the view's width equals the screen width.
        mCameraRect = ViewUtil.rectGivenCenter(new Point(screen.x - 500 + takePhoto.getWidth() / 2, screen.y / 2),
                takePhoto.getWidth(), takePhoto.getHeight());

        // Each new view starts with the shared flag off, so torch state from an earlier instance
        // does not carry over.
        bLight = false;

        drawableId = ViewUtil.getResourseIdByName("drawable", "dalravex_view_tipsbackground");

        mTipDrawable = getResources().getDrawable(drawableId);

        tipMarginTop = RecCardManager.getInstance().getTipMarginTop();
        tipText = RecCardManager.getInstance().getTipText();
        tipTextSize = RecCardManager.getInstance().getTipTextSize();
        tipTextColor = RecCardManager.getInstance().getOpaqueTipTextColor();
    }

    /**
     * Adds 0.5 before truncating so the result rounds; 10dp at density 2.75 gives 27.5+0.5, which
     * becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds one fill path that traces the quad and then the screen border in the opposite
     * direction, so under the default non-zero winding rule the quad is left as an unfilled hole.
     * It also builds a second path with the quad outline alone. Going p2→p4→p3, given the corner
     * layout below, walks the perimeter instead of crossing it as a bow-tie.
     */
    private void drawQuad(Canvas canvas, double[] points, Paint paint)
    {
        canvas.save();

        PointF p1 = new PointF((float) points[0], (float) points[1]);
        PointF p2 = new PointF((float) points[2], (float) points[3]);
        PointF p3 = new PointF((float) points[4], (float) points[5]);
        PointF p4 = new PointF((float) points[6], (float) points[7]);

        /**
         *  p1 ────────────── p2
         *     │       │
         *     │       │
         *     └──────── │
         *  p3             p4
         */
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(0, 0);
        path.lineTo(0, screen.y);
        path.lineTo(screen.x, screen.y);
        path.lineTo(screen.x, 0);
        path.lineTo(0, 0);
        path.setLastPoint(0, 0);
        path.close();

        Path edgePath = new Path();
        edgePath.moveTo(p1.x, p1.y);
        edgePath.lineTo(p2.x, p2.y);
        edgePath.lineTo(p4.x, p4.y);
        edgePath.lineTo(p3.x, p3.y);
        edgePath.lineTo(p1.x, p1.y);
        edgePath.setLastPoint(p1.x, p1.y);
        edgePath.close();

        // Start drawing
        if (points[0] != 0 && points[1] != 0 && points[2] != 0 && points[3] != 0 &&
                points[4] != 0 && points[5] != 0 && points[6] != 0 && points[7] != 0) {
            canvas.drawPath(path, paint);

            // Only the three placement errors turn the outline red; blur and reflection leave it
            // white.
            if (out || takeClose || angleError) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.WHITE);
            }

            paint.setAlpha(500);
            paint.setStrokeWidth(6f);
            // The caller's Paint is mutated from fill to stroke after the dim layer is drawn.
            // onDraw creates a fresh Paint each frame, so the change does not persist.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(edgePath, paint);
        }
    }

    /**
     * Rounds like dip2px; 100px at density 3.0 gives 33.33+0.5, which becomes 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    // 上报图像错误，仅在自定义界面时回调
    public void angleError() {
        angleError = true;
        takeClose = false;
        out = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }

    /**
     * Clears only the angle flag; the other flags keep their values.
     */
    public void angleOk() {
        angleError = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }

    /**
     * invalidate() must run on the UI thread; from other threads, postInvalidate is the variant to
     * use.
     */
    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Starts from getMetrics and then replaces the values with raw sizes via reflection:
     * getRawWidth/getRawHeight on API 14–16 and getRealSize on API 17 and above. On an exception,
     * or below API 14, the metrics values are kept.
     */
    public Point getRealScreenSize() {

        Display systemDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        systemDisplay.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                heightPixels = (Integer) mGetRawH.invoke(systemDisplay);
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                widthPixels = (Integer) mGetRawW.invoke(systemDisplay);

            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
                mGetRealSize.invoke(systemDisplay, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception e) {
            }
        }
        return new Point(widthPixels, heightPixels);
    }

    /**
     * Clears only the distance flag; it is the counterpart of takeClose().
     */
    public void isClose() {
        takeClose = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }

    /**
     * Sets the out-of-frame flag and clears the distance and angle flags.
     */
    public void isOut() {
        out = true;
        takeClose = false;
        angleError = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }

    public void notOut() {
        out = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }

    /**
     * Layers are painted in this order: dim quad, native-mode buttons, tip text, shutter, logo,
     * then error banners. Blur beats reflection, and reflection beats the placement banners.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (vertexData != null) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(0xA0);

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            drawQuad(canvas, vertexData, paint);
        }

        if (mTorch != null && RecCardManager.getInstance().isNative()) {
            canvas.save();
            // The +30 and -30 shift the torch icon down and the back icon up relative to the
            // centres of their hit rects.
            canvas.translate(mTorchRect.exactCenterX(), mTorchRect.exactCenterY() + 30);
            mTorch.draw(canvas, mContext);
            canvas.restore();
        }

        if (mShowPhoto && RecCardManager.getInstance().isNative()) {
            canvas.save();
            canvas.translate(mPhotoRect.exactCenterX(), mPhotoRect.exactCenterY());
            mPhoto.draw(canvas, mContext);
            canvas.restore();
        }

        if (mBack != null && RecCardManager.getInstance().isNative()) {
            canvas.save();
            canvas.translate(mBackRect.exactCenterX(), mBackRect.exactCenterY() - 30);
            mBack.draw(canvas, mContext);
            canvas.restore();
        }

        if (RecCardManager.getInstance().getShowTip()) {
            canvas.save();
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(tipTextColor);
            paint.setTextSize(tipTextSize);
            // Translating to (tipMarginTop, half height) and then rotating -90° runs the text
            // bottom-to-top, centred vertically, tipMarginTop px from the left edge.
            canvas.translate(tipMarginTop, getHeight() / 2f);
            canvas.rotate(-90);
            canvas.drawText(tipText, 0, 0, paint);

            canvas.restore();
        }

        // 返回预览界面拍照按钮
        if(activity.isShowTakePhoto()){
            canvas.save();
            Paint paint = new Paint();
            canvas.translate(getWidth() - 500, getHeight() / 2f- takePhoto.getHeight() / 2f);
            canvas.drawBitmap(takePhoto, 0, 0, paint);
            canvas.restore();
        }

        if (RecCardManager.getInstance().isShowLogo()) {
            canvas.save();
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.WHITE);
            paint.setTextSize(supportTextSize);
            canvas.translate(getWidth() - 150, getHeight() / 2f);
            canvas.rotate(-90);
            canvas.drawText(supportText, 0, 0, paint);

            // Estimates half the text length as chars*size/2, so 10 chars at size 40 give 200.
            // Adding the logo width places the logo just before the text start. rotateY=(h+size)/2
            // puts the logo's centre at -size/2, the vertical middle of text drawn on baseline 0.
            int rotateX = (supportText.length() * supportTextSize) / 2 + logo.getWidth();
            int rotateY = (logo.getHeight() + supportTextSize) / 2;
            canvas.drawBitmap(logo, -rotateX, -rotateY, paint);
            canvas.restore();
        }

        if (isFocusOk) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(errorTipTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(foucesErrorText, 0, foucesErrorText.length(), bounds);
            // With Align.CENTER the text is centred on x=0, so the measured box is moved left by
            // half its width. It is then padded by 2×size on each side and size/2 above and below,
            // which is 80px and 20px at size 40.
            bounds.offset(-bounds.width() / 2, 0);
            bounds.set(bounds.left - errorTipTextSize * 2,
                    bounds.top - errorTipTextSize / 2,
                    bounds.right + errorTipTextSize * 2,
                    bounds.bottom + errorTipTextSize / 2);

            canvas.save();
            canvas.translate(getWidth() / 2, getHeight() / 2);

            // Rotates around the view centre so the banner reads upright for the reported device
            // orientation.
            switch (orientation) {
                case ORIENTATION_LANDSCAPE_LEFT:
                    canvas.rotate(0);
                    break;
                case ORIENTATION_LANDSCAPE_RIGHT:
                    canvas.rotate(-180f);
                    break;
                case ORIENTATION_PORTRAIT:
                    canvas.rotate(-90);
                    break;
                case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                    canvas.rotate(90);
                    break;
                default:
                    break;
            }

            mTipDrawable.setBounds(bounds);
            mTipDrawable.draw(canvas);
            canvas.drawText(foucesErrorText, 0, 0, paint);
            canvas.restore();
        } else if (isReflective) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(errorTipTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(reflectiveErrorText, 0, reflectiveErrorText.length(), bounds);
            bounds.offset(-bounds.width() / 2, 0);
            bounds.set(bounds.left - errorTipTextSize * 2,
                    bounds.top - errorTipTextSize / 2,
                    bounds.right + errorTipTextSize * 2,
                    bounds.bottom + errorTipTextSize / 2);

            canvas.save();
            canvas.translate(getWidth() / 2, getHeight() / 2);

            switch (orientation) {
                case ORIENTATION_LANDSCAPE_LEFT:
                    canvas.rotate(0);
                    break;
                case ORIENTATION_LANDSCAPE_RIGHT:
                    canvas.rotate(-180f);
                    break;
                case ORIENTATION_PORTRAIT:
                    canvas.rotate(-90);
                    break;
                case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                    canvas.rotate(90);
                    break;
                default:
                    break;
            }

            mTipDrawable.setBounds(bounds);
            mTipDrawable.draw(canvas);
            canvas.drawText(reflectiveErrorText, 0, 0, paint);
            canvas.restore();
        } else {
            // The three placement banners use independent ifs, but the methods that set them keep
            // at most one true.
            if (takeClose) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setTextSize(errorTipTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Rect bounds = new Rect();
                paint.getTextBounds(areaErrorText, 0, areaErrorText.length(), bounds);
                bounds.offset(-bounds.width() / 2, 0);
                bounds.set(bounds.left - errorTipTextSize * 2,
                        bounds.top - errorTipTextSize / 2,
                        bounds.right + errorTipTextSize * 2,
                        bounds.bottom + errorTipTextSize / 2);

                canvas.save();
                canvas.translate(getWidth() / 2, getHeight() / 2);

                switch (orientation) {
                    case ORIENTATION_LANDSCAPE_LEFT:
                        canvas.rotate(0);
                        break;
                    case ORIENTATION_LANDSCAPE_RIGHT:
                        canvas.rotate(-180f);
                        break;
                    case ORIENTATION_PORTRAIT:
                        canvas.rotate(-90);
                        break;
                    case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                        canvas.rotate(90);
                        break;
                    default:
                        break;
                }

                mTipDrawable.setBounds(bounds);
                mTipDrawable.draw(canvas);
                canvas.drawText(areaErrorText, 0, 0, paint);
                canvas.restore();
            }

            if (out) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setTextSize(errorTipTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Rect bounds = new Rect();
                paint.getTextBounds(pointErrorText, 0, pointErrorText.length(), bounds);
                bounds.offset(-bounds.width() / 2, 0);
                bounds.set(bounds.left - errorTipTextSize * 2,
                        bounds.top - errorTipTextSize / 2,
                        bounds.right + errorTipTextSize * 2,
                        bounds.bottom + errorTipTextSize / 2);

                canvas.save();
                canvas.translate(getWidth() / 2, getHeight() / 2);

                switch (orientation) {
                    case ORIENTATION_LANDSCAPE_LEFT:
                        canvas.rotate(0);
                        break;
                    case ORIENTATION_LANDSCAPE_RIGHT:
                        canvas.rotate(-180f);
                        break;
                    case ORIENTATION_PORTRAIT:
                        canvas.rotate(-90);
                        break;
                    case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                        canvas.rotate(90);
                        break;
                    default:
                        break;
                }

                mTipDrawable.setBounds(bounds);
                mTipDrawable.draw(canvas);
                canvas.drawText(pointErrorText, 0, 0, paint);
                canvas.restore();
            }

            if (angleError) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setTextSize(errorTipTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Rect bounds = new Rect();
                paint.getTextBounds(angleErrorText, 0, angleErrorText.length(), bounds);
                bounds.offset(-bounds.width() / 2, 0);
                bounds.set(bounds.left - errorTipTextSize * 2,
                        bounds.top - errorTipTextSize / 2,
                        bounds.right + errorTipTextSize * 2,
                        bounds.bottom + errorTipTextSize / 2);

                canvas.save();
                canvas.translate(getWidth() / 2, getHeight() / 2);

                switch (orientation) {
                    case ORIENTATION_LANDSCAPE_LEFT:
                        canvas.rotate(0);
                        break;
                    case ORIENTATION_LANDSCAPE_RIGHT:
                        canvas.rotate(-180f);
                        break;
                    case ORIENTATION_PORTRAIT:
                        canvas.rotate(-90);
                        break;
                    case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                        canvas.rotate(90);
                        break;
                    default:
                        break;
                }

                mTipDrawable.setBounds(bounds);
                mTipDrawable.draw(canvas);
                canvas.drawText(angleErrorText, 0, 0, paint);
                canvas.restore();
            }

            if (takeClose || angleError) {
            }
        }
    }

    /**
     * 手电按钮、返回按钮、照片按钮、拍照按钮
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            //手指点击感应范围，感应为矩形区域
            Rect selectRect = ViewUtil.rectGivenCenter(new Point((int) event.getX(), (int) event.getY()), BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE);
            if (mTorchRect != null && Rect.intersects(mTorchRect, selectRect) && RecCardManager.getInstance().isNative()) {//闪光灯区域点击事件
                DebugLog.d("torch touched");
                // The flag is flipped only after the camera call returns, and postInvalidate
                // redraws the torch icon.
                if (bLight) {
                    CameraManager.get().disableFlashlight();
                    bLight = false;
                } else {
                    CameraManager.get().enableFlashlight();
                    bLight = true;
                }
                postInvalidate();
            } else if (mBackRect != null && Rect.intersects(mBackRect, selectRect) && RecCardManager.getInstance().isNative()) {// 返回键区域单击事件
                // The cancel status is set and dispatched before the activity finishes, so the
                // result is delivered first.
                RecCardManager.getInstance().setStatus(Status.SCAN_CANCEL);
                RecCardManager.getInstance().dispatchResult();
                activity.finish();
            } else if (mPhotoRect != null && Rect.intersects(mPhotoRect, selectRect) && mShowPhoto && RecCardManager.getInstance().isNative()) {// 照片按钮区域单击事件
                activity.onPhotoBtnClickID();
            } else if (mCameraRect != null && Rect.intersects(mCameraRect, selectRect) && activity.isShowTakePhoto()) {// 拍照按钮区域单击事件
                activity.onShutterFired();
            }

        } catch (NullPointerException e) {
        }
        return false;
    }

    public void setActivity(CaptureActivity activity) {
        this.activity = activity;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stores the array reference and does not redraw; call drawViewfinder afterwards. In custom
     * mode the corners are forwarded in perimeter order p1,p2,p4,p3, which needs at least 8
     * entries and throws on null.
     */
    public void setQuad(double[] quad) {
        vertexData = quad;
        if (RecCardManager.getInstance().isCustom()) {
            PointF p1 = new PointF((float) vertexData[0], (float) vertexData[1]);
            PointF p2 = new PointF((float) vertexData[2], (float) vertexData[3]);
            PointF p3 = new PointF((float) vertexData[4], (float) vertexData[5]);
            PointF p4 = new PointF((float) vertexData[6], (float) vertexData[7]);
            RecCardManager.getInstance().drawRect(p1, p2, p4, p3);
        }
    }

    public void setReflective(boolean reflective) {
        isReflective = reflective;
    }

    /**
     * Writes the static flag shared with Torch and every instance; like the other setters here it
     * does not redraw.
     */
    public void setbLight(boolean blight) {
        bLight = blight;
    }

    public void setfocus(boolean focus) {
        isFocusOk = focus;
    }

    /**
     * Sets the too-far flag and clears out and angle; in custom mode the new state is reported.
     */
    public void takeClose() {
        takeClose = true;
        out = false;
        angleError = false;
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageError(isFocusOk, isReflective, takeClose, out, angleError, orientation);
        }
    }
}
