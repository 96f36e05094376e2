/*
 * Adds an over-scroll bounce to a RecyclerView by growing its padding while the user drags past
 * either end of the list. Vertical mode (0) grows the top or bottom padding and snaps back on
 * release. Horizontal mode (1) grows the left or right padding, and on release the handler shrinks
 * it back in 30 px steps every 16 ms. lastTouch and touchReset carry the previous pointer position
 * between move events, and the initial paddings are the target every reset returns to.
 */
package com.valbetor.android.valbetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valbetor.android.valbetor.R;

import java.lang.ref.WeakReference;

public class BounceRecyclerView extends RecyclerView {
    private float lastTouch;
    private boolean touchReset=true;
    private final MyHandler handler=new MyHandler(this);

    public int getOritation() {
        return orientation;
    }

    public void setOritation(int orientation) {
        // Any value other than 0 or 1 becomes 0 here. The XML attribute read in the constructor is
        // not clamped, and any other value there matches no branch, so no bounce happens.
        if (orientation!=0&&orientation!=1)
            orientation=0;
        this.orientation = orientation;
    }

    // 0: vertical bounce, 1: horizontal bounce
    private int orientation;
    /**
     * Field initialisers run after the super constructor, so these hold the padding already
     * applied from the layout attributes.
     */
    private int initialPaddingTop=getPaddingTop();
    private int initialPaddingBottom=getPaddingBottom();
    private int initialPaddingLeft=getPaddingLeft();
    private int initialPaddingRight=getPaddingRight();


    public BounceRecyclerView(Context context) {
        this(context,null);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BounceRecyclerView, defStyle, 0);
        // Index 0 of the BounceRecyclerView styleable gives the orientation, which defaults to 0
        // (vertical).
        int size=typedArray.getInt(0,0);
        this.orientation=size;
        typedArray.recycle();

    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = 0,x=0;
        switch (e.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (orientation==0){
                    setPadding(getPaddingLeft(), initialPaddingTop, getPaddingRight(), initialPaddingBottom);
                }else if (orientation==1){
                    // A horizontal release animates back through the handler instead of resetting
                    // the padding at once.
                    handler.sendEmptyMessage(0);
                }
                touchReset=true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchReset){
                    if (orientation==0)
                        lastTouch=e.getY();
                    else if (orientation==1)
                        lastTouch=e.getX();
                    // The first move only records the position and returns without passing the
                    // event to super, so it causes no scroll.
                    touchReset=false;
                    return false;
                }
                if (orientation==0){
                    y=e.getY();
                    if (!canScrollVertically(-1)){
                        // At the top, pulling down by 10 px or more since the previous move adds a
                        // third of that distance to the top padding; with lastTouch 100 and y 130,
                        // 10 px is added. Padding accumulates across moves. A move of under 10 px
                        // either way changes nothing, and a push back up of 10 px or more resets
                        // the padding.
                        if (y-lastTouch>=10){
                            int paddingTop = (int) (y - lastTouch) / 3 ;
                            setPadding(getPaddingLeft(), getPaddingTop()+paddingTop, getPaddingRight(), getPaddingBottom());
                        }else if (y-lastTouch<=-10){
                            setPadding(getPaddingLeft(), initialPaddingTop, getPaddingRight(), initialPaddingBottom);
                        }
                    }else if (!canScrollVertically(1)){
                        if (lastTouch-y>=10){
                            int paddingBottom = (int) (lastTouch - y)/3;
                            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()+paddingBottom);
                        }else if (lastTouch-y<=-10){
                            setPadding(getPaddingLeft(), initialPaddingTop, getPaddingRight(), initialPaddingBottom);
                        }
                    }else {
                        setPadding(getPaddingLeft(), initialPaddingTop, getPaddingRight(), initialPaddingBottom);
                    }
                }else if (orientation==1){
                    x=e.getX();
                    if (!canScrollHorizontally(-1)){
                        if (x-lastTouch>=10){
                            int paddingLeft = (int) (x - lastTouch) / 3 ;
                            setPadding(getPaddingLeft()+paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
                        }else if (x-lastTouch<=-10){
                            setPadding(initialPaddingLeft, getPaddingTop(), initialPaddingRight, getPaddingBottom());
                        }
                    }else if (!canScrollHorizontally(1)){
                        if (lastTouch-x>=10){
                            int paddingRight = (int) (lastTouch - x)/3;
                            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight()+paddingRight, getPaddingBottom());
                        }else if (lastTouch-x<=-10){
                            setPadding(initialPaddingLeft, getPaddingTop(), initialPaddingRight, getPaddingBottom());
                        }
                    }else {
                        setPadding(initialPaddingLeft, getPaddingTop(), initialPaddingRight, getPaddingBottom());
                    }
                }
                // The position is stored on every move, so the 10 px threshold applies to each
                // move event and not to the whole gesture. A slow drag whose steps are each under
                // 10 px never grows the padding.
                lastTouch=orientation==0?y:orientation==1?x:0;
                break;
        }
        return super.onTouchEvent(e);
    }

    private static class MyHandler extends Handler{
        WeakReference<BounceRecyclerView> viewRef;

        MyHandler(BounceRecyclerView view){
            viewRef=new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            BounceRecyclerView view = viewRef.get();
            if (view!=null)
                switch (msg.what){
                    case 0:
                        // Each message shrinks the left excess by 30 px while it is over 30,
                        // otherwise the right excess, and reposts after 16 ms. Once both excesses
                        // are 30 px or less, the padding snaps to its initial values. For example,
                        // a left padding of 75 over an initial 0 goes to 45, then 15, then 0.
                        if (view.getPaddingLeft()-view.initialPaddingLeft>30){
                            view.setPadding(view.getPaddingLeft()-30, view.getPaddingTop(), view.initialPaddingRight, view.getPaddingBottom());
                            view.handler.sendEmptyMessageDelayed(0,16);
                        }else if (view.getPaddingRight()-view.initialPaddingRight>30){
                            view.setPadding(view.initialPaddingLeft, view.getPaddingTop(), view.getPaddingRight()-30, view.getPaddingBottom());
                            view.handler.sendEmptyMessageDelayed(0,16);
                        }else {
                            view.setPadding(view.initialPaddingLeft, view.getPaddingTop(), view.initialPaddingRight, view.getPaddingBottom());
                        }
                        break;
                }
        }
    }
}
