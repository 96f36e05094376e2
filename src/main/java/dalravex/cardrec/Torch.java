/*
 * Chooses the flash-button image and draws it centred on the canvas's current origin. The caller
 * first translates the canvas to the button centre. draw then shifts by half the button size so
 * the image's middle lands on that point, and save/restore keeps the shift from leaking into later
 * drawing. The static ViewfinderView.bLight flag selects the on or off image.
 */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Class that encapsulates the 'torch' logic in the viewfinder.
 */
class Torch {

    /**
     * Drawn size in pixels; the caller has already multiplied it by its density scale.
     */
    private float mWidth;
    private float mHeight;

    public Torch(float width, float height) {
        super();
        mWidth = width;
        mHeight = height;
    }

    public void draw(Canvas canvas, Context context) {
        canvas.save();

        int resId;
        Bitmap mGlyphs = null;

        // Icons supplied by RecCardManager take priority. Otherwise a packaged drawable is looked
        // up by name and decoded again on every draw call.
        if (RecCardManager.getInstance().hasFlashIcon()) {
            if (ViewfinderView.bLight) {
                mGlyphs = RecCardManager.getInstance().getFlashOnIcon();
            } else {
                mGlyphs = RecCardManager.getInstance().getFlashIcon();
            }
        } else {
            if (ViewfinderView.bLight) {
                resId = ViewUtil.getResourseIdByName("drawable", "dalravex_view_quadflashon");
            } else {
                resId = ViewUtil.getResourseIdByName("drawable", "dalravex_view_quadflash");
            }
            mGlyphs = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        // For a 90×90 button the shift is (-45, -45), so the image spans -45..45 around the
        // origin.
        canvas.translate(-mWidth / 2.f, -mHeight / 2.f);
        drawImage(canvas, mGlyphs, 0, 0, (int) mWidth, (int) mHeight, 0, 0);

        canvas.restore();
    }

    /**
     * drawBitmap gets a null source rect, so the whole bitmap is stretched into the width×height
     * destination at (eox, eoy).
     */
    public void drawImage(Canvas canvas, Bitmap mEdgeGlyph, int eox, int eoy,
                          int width, int height, int elx, int ely) {
        Rect mEdgeRect = new Rect();
        Rect mEdgeDestRect = new Rect();

        mEdgeRect.left = elx;
        mEdgeRect.top = ely;
        mEdgeRect.right = elx + width;
        mEdgeRect.bottom = ely + height;

        mEdgeDestRect.left = eox;
        mEdgeDestRect.top = eoy;
        mEdgeDestRect.right = eox + width;
        mEdgeDestRect.bottom = eoy + height;

        canvas.drawBitmap(mEdgeGlyph, null, mEdgeDestRect, null);
    }
}
