/*
 * Captures a handwritten signature. Touch moves extend a smoothed Path drawn on screen, and
 * lifting the finger draws that path onto an off-screen bitmap the size of the view, which can be
 * returned or saved as a JPEG file. The bitmap is created in onDraw, and isTouch, set on the first
 * move, gates both getters. clearSign resets the path and the flag and paints the bitmap white.
 */
package com.telmelin.hk.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telmelin.as.stamp.utils.CaptureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名view
 */

public class SignView extends View {
    public final static String KEY = "SignView";
    Bitmap mBitmap;
    Paint mPaint;
    Canvas mCanvas;
    Path mPath;

    /**
     * Set only by a move, so a single tap without movement does not count as signed.
     */
    boolean isTouch = false;
    float startX = 0;
    float startY = 0;

    public SignView(Context context) {
        super(context);
        init();
    }


    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(android.R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10);
        mPaint.setAntiAlias(true);        //抗锯齿
        mPaint.setStrokeJoin(Paint.Join.ROUND);        //设置拐角风格
        mPaint.setStrokeCap(Paint.Cap.ROUND);        //把画笔转弯的地方设置成圆弧
        mPath = new Path();
        this.setBackgroundColor(getResources().getColor(android.R.color.white));
        mCanvas = new Canvas();
    }

    /**
     * 判断是否有触摸操作
     *
     * @return 是否已签名
     */
    public boolean isTouched() {
        return isTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Created once with the view's size at the first draw; a later size change keeps this
        // first bitmap.
        if (mBitmap == null) {
            //生成一张和view一样大小的bitmap（canvas对象对应的位图）
            mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            //将生成的bitmap，作为canvas的(画布)
            mCanvas.setBitmap(mBitmap);
            //用白色填充背景
            mCanvas.drawColor(getResources().getColor(android.R.color.white));
        }
        //将打印的路线绘制到画布上，显示在 onDraw上面
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only down, move and up are consumed; other actions, such as cancel, go to the default
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);

                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;

        }


        return super.onTouchEvent(event);
    }

    private void onTouchDown(MotionEvent event) {

        startX = event.getX();
        startY = event.getY();
        // Starts a new sub-path at the touch point; earlier strokes stay in the same Path, so all
        // strokes are redrawn each frame.
        mPath.moveTo(startX, startY);
        invalidate();
    }

    private void onTouchMove(MotionEvent event) {

        isTouch = true;
        float x = event.getX();
        float y = event.getY();
        // Curves to the midpoint between the previous and current points, using the previous point
        // as control, which smooths the line; for example, from (0,0) to (10,20) the segment ends
        // at (5,10).
        mPath.quadTo((startX), (startY), ((x + startX) / 2), ((y + startY) / 2));
        //保存当前坐标，下次绘制时用作起始位置
        startX = x;
        startY = y;
        invalidate();
    }

    /**
     * Each lift draws the whole Path, earlier strokes included, onto the bitmap again.
     */
    private void onTouchUp(MotionEvent event) {
        //实现手指抬起时，将当前的路线绘制到bitmap上面
        mCanvas.drawPath(mPath, mPaint);
    }

    public void clearSign() {
        isTouch = false;
        mPath.reset();
        // Repaints the existing bitmap white rather than replacing it, so a reference taken
        // earlier from getSignBitmap now shows the cleared image.
        mCanvas.drawColor(getResources().getColor(android.R.color.white));
        this.invalidate();
    }

    /**
     * Returns the live bitmap, not a copy, so later strokes or a clear change the returned image;
     * unsigned gives null.
     */
    public Bitmap getSignBitmap() throws IOException {
        if (isTouched()) {
            return mBitmap;
        } else {
            return null;
        }
    }

    /***
     * 提取图片并保存到本地
     */
    public String getSignPath(){
        if (isTouched()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Encodes the bitmap as JPEG at quality 100, then passes those bytes through
            // CaptureUtil before writing them to the file from CaptureUtil.getOutputMediaFile.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            File pictureFile = CaptureUtil.getOutputMediaFile(1, "IMG_CA_3");
            byte[] data = CaptureUtil.compressImage(bos.toByteArray(), 100);
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pictureFile.getAbsolutePath();
        } else {
            return null;
        }
    }
}
