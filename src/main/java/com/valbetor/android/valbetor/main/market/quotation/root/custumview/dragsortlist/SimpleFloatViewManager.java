package com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Builds the drag float view as a bitmap snapshot of the touched list row, shown in one ImageView
 * that is reused across drags.
 */
public class SimpleFloatViewManager implements DragSortListView.FloatViewManager{

    private Bitmap dragBitmap;

    private ListView listView;
    private ImageView floatView;

    /**
     * Shows behind the snapshot wherever the bitmap is transparent; change it with
     * setBackgroundColor before a drag starts.
     */
    protected int backgroundColor = Color.BLACK;

    public SimpleFloatViewManager(ListView listView){
        this.listView = listView;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public View onCreateFloatView(int position) {
        //这个方法是根据你在touchlistview中选中的item的position来构建一个view
        // 一般来说，都是将这个view截图然后放到imageview中
        // 传入的参数position是view在touchlistview中的位置

        // first get the float view
        // 从可视的第一个view开始算起 这个得到的就是你选中的view
        View v = listView.getChildAt(position + listView.getHeaderViewsCount() -
                listView.getFirstVisiblePosition());

        // position counts adapter rows without headers; adding the header count and subtracting
        // the first visible position gives the child index, e.g. position 5, 1 header, first
        // visible 3 gives child 3. A row scrolled off screen gives null, so no float view is made.
        if (v == null) {
            return null;
        }

        // Clears the pressed state so the snapshot does not capture the row's pressed highlight.
        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        //float view的背景就是被选中view的截图
        v.setDrawingCacheEnabled(true);
        // Copied because the cache bitmap belongs to the row and is released once caching is
        // turned off on the next line.
        dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(backgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        //将截图放到float view当中
        floatView.setImageBitmap(dragBitmap);

        // Sizes the image to the row so the snapshot is drawn at its original size.
        floatView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));

        return floatView;
    }


    /**
     * This does nothing
     */
    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
        // do nothing
    }

    /**
     * Removes the Bitmap from the ImageView created in
     * onCreateFloatView() and tells the system to recycle it.
     */
    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);

        // The image is detached above first so the ImageView never draws a recycled bitmap.
        dragBitmap.recycle();
        dragBitmap = null;
    }
}
