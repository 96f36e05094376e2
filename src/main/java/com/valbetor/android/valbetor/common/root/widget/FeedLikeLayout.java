/*
 * Arranges child views in a wrapping grid for a list of CircleComment entries, with child 0 at the
 * start of the first row and each later child i matched with comments[i - 1]. onMeasure works out
 * the column and row counts from the width and cellWidth. onLayout reads columnCount, so it relies
 * on a measure pass having run first. ImageView children get the commenter's image through
 * ImageLoader, and clicks on children are mapped back to their comment for the
 * OnClickLikeIconListener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;

import java.util.List;

public class FeedLikeLayout extends ViewGroup implements View.OnClickListener{

    private List<CircleComment> comments;
    
    /**
     * Set in onMeasure as the content width divided by cellWidth; onLayout starts a new row when
     * the column reaches it.
     */
    private int columnCount;
    
    private int rowCount;
    
    private boolean showMoreSlot;
    
    int rowHeight; 
    
    int avatarSize; 
    int avatarGap; 
    int cellWidth; 
    int startX; 
    int startY; 
    
    
    private DisplayImageOptions imageOptions;
    
    private OnClickLikeIconListener likeIconListener;
    
    private int imageWidth;
    private int imageHeight;
    
    protected FeedLikeLayout(Context context) {
        super(context);
    }
    
    public interface OnClickLikeIconListener{
        
        void onLikeIconClick(CircleComment comment);
    }
    
    public void setListener(OnClickLikeIconListener listener){
        likeIconListener = listener;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(comments != null && comments.size() > 0) {
            columnCount = ( getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / cellWidth;
            // Without the more slot there is always one row; with it, one extra cell is counted
            // and the rows are rounded up, e.g. 5 comments in 4 columns give 6 cells and 2 rows.
            if(!showMoreSlot) {
                rowCount = 1;
            } else {
                rowCount = (comments.size() + 1) / columnCount + (((comments.size() + 1) % columnCount == 0) ? 0 : 1);
            }
            
            // Only AT_MOST and UNSPECIFIED heights are replaced by the row-based height; an
            // EXACTLY spec keeps the height measured by super.
            final int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);
            switch (heightModeSpec) {
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
                    int height = rowCount * rowHeight + getPaddingTop() + getPaddingBottom();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightModeSpec);
                    setMeasuredDimension(getMeasuredWidth(), Math.max(height, getSuggestedMinimumHeight()));
                    break;
            }
            
            // Only a trailing TextView is measured, against the rewritten height spec, because
            // onLayout needs its measured size to center it.
            if (getChildCount() > 0) {
                View lastChild = getChildAt(getChildCount() - 1);
                if (lastChild instanceof TextView) {
                    measureChild(lastChild, widthMeasureSpec, heightMeasureSpec);
                }
            }

        }
       
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentX = startX;
        int currentY = startY;
        int column = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(i == 0) {
                // The first child is centered vertically in the first row, ignoring startY.
                int minTop = (rowHeight - avatarSize) / 2;
                childView.layout(currentX, minTop, currentX + avatarSize, minTop + avatarSize);
            } else if(childView instanceof TextView){
                // Removing startY leaves row * rowHeight, so the text is centered within its own
                // row.
                currentY = currentY - startY + (rowHeight - childView.getMeasuredHeight()) / 2;
                childView.layout(currentX, currentY, currentX + childView.getMeasuredWidth(), currentY + childView.getMeasuredHeight());
            } else {
                childView.layout(currentX, currentY, currentX + imageWidth, currentY + imageHeight);
            }
            column ++;
            if(column >= columnCount) {
                row ++;
                column = 0;
            }
            currentY = startY + row * rowHeight;
            // In the first row later cells come after the first child and avatarGap, so column 1
            // lands at startX + avatarSize + avatarGap; other rows start at startX.
            if(row == 0)
                currentX = startX + avatarSize + avatarGap + (column - 1) * cellWidth;
            else
                currentX = startX + column * cellWidth;
            
        }
        
        // Images are loaded again on every layout pass, and child i uses comments[i - 1].
        for (int i = 1; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView instanceof ImageView) {
                ImageView imageView = (ImageView)childView;
                CircleComment comment = comments.get(i - 1);
                ImageLoader.getInstance().displayImage(comment.getFromUImg(), imageView, imageOptions);
            }
        }
    }
    
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (likeIconListener != null) {
            // Child 0 has no comment, so clicks on it, or on any index past the list, give no
            // callback.
            int position = indexOfChild(v) - 1;
            if (comments != null && position >= 0 && position < comments.size()) {
                CircleComment comment = comments.get(position);
                likeIconListener.onLikeIconClick(comment);
            }
        }
    }
}
