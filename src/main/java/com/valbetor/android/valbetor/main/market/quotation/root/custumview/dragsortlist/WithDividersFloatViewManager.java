/*
 * Builds the floating drag view for a drag-sort list by snapshotting the touched row into an
 * ImageView and wrapping it in a vertical LinearLayout between two thin divider lines.
 * onCreateFloatView fills the shared dragBitmap field and the cached floatView and wrapperLayout,
 * and onDestroyFloatView releases them, so destroy expects a preceding successful create. The
 * wrapper and its dividers are built once and reused for later drags.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class WithDividersFloatViewManager implements DragSortListView.FloatViewManager {

    private Bitmap dragBitmap;

    private ListView listView;
    private ImageView floatView;

    protected int backgroundColor = Color.BLACK;

    private LinearLayout wrapperLayout;

    public WithDividersFloatViewManager(ListView listView){
        this.listView = listView;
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

        if (v == null) {
            return null;
        }

        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        //float view的背景就是被选中view的截图
        v.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(backgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        //将截图放到float view当中
        floatView.setImageBitmap(dragBitmap);

        floatView.setLayoutParams(new LinearLayout.LayoutParams(v.getWidth(), v.getHeight()));

        // The wrapper is measured and laid out only when first built; later drags reuse that
        // layout and only swap the bitmap in the shared floatView.
        if(wrapperLayout == null){
            wrapperLayout = new LinearLayout(v.getContext());
            wrapperLayout.setOrientation(LinearLayout.VERTICAL);
            View topDivider = new View(v.getContext());
            topDivider.setBackgroundColor(v.getContext().getResources().getColor(R.color.line_color));
            View bottomDivider = new View(v.getContext());
            bottomDivider.setBackgroundColor(v.getContext().getResources().getColor(R.color.line_color));
            // Each divider spans the full width and is 0.5dp tall, so the wrapper is 1dp taller
            // than the row.
            wrapperLayout.addView(topDivider, LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(0.5f));
            wrapperLayout.addView(floatView, floatView.getLayoutParams());
            wrapperLayout.addView(bottomDivider, LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(0.5f));
            wrapperLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            wrapperLayout.layout(0, 0, wrapperLayout.getMeasuredWidth(), wrapperLayout.getMeasuredHeight());
        }

        // Replaces dragBitmap with a copy of the whole wrapper, dividers included, and returns the
        // wrapper as the float view.
        wrapperLayout.buildDrawingCache();
        wrapperLayout.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(wrapperLayout.getDrawingCache());
        wrapperLayout.setDrawingCacheEnabled(false);
        return wrapperLayout;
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
        // Clears the inner ImageView held in the field rather than the parameter, because the view
        // handed back here is the wrapper, not an ImageView.
        if(this.floatView != null){
            this.floatView.setImageDrawable(null);
        }

        // Dereferenced without a check, so this must follow a create call that set dragBitmap.
        dragBitmap.recycle();
        dragBitmap = null;
    }
}
