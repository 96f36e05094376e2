/*
 * Pull-to-refresh header for XListView. The inner content starts at height 0, and XListView grows
 * or shrinks it through setVisiableHeight as the user drags. setState moves between normal, ready
 * and refreshing. It swaps the arrow for a progress bar while refreshing, flips the arrow with 180
 * ms rotations between normal and ready, and changes the hint text.
 */
package com.valbetor.android.valbetor.main.news.xlist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout contentLayout;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;

    private Animation rotateUp;
    private Animation rotateDown;

    /**
     * Length in ms of each arrow flip.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    /**
     * The last state applied. setState compares against it to pick the arrow animation and to skip
     * repeats.
     */
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Height 0 so the header takes no space until it is pulled.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(contentLayout, lp);
        setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Both rotations pivot on the arrow's centre. fillAfter keeps the arrow at its end angle,
        // so after rotateUp it stays flipped until rotateDown runs.
        rotateUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF , 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(ROTATE_ANIM_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(ROTATE_ANIM_DURATION);
        rotateDown.setFillAfter(true);
    }

    public void setState(int newState) {
        // Repeats are ignored, since updateHeaderHeight sends a state on every move.
        if(newState == state) {
            return;
        }

        if(newState == STATE_REFRESHING) {
            arrowView.clearAnimation();
            arrowView.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        }
        else {
            arrowView.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }

        switch (newState) {
            case STATE_NORMAL:
                // Only when coming from ready does the arrow rotate back. Coming from refreshing,
                // its animation is just cleared, so it reappears unrotated.
                if(state == STATE_READY) {
                    arrowView.startAnimation(rotateDown);
                }
                if (state == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if(state != STATE_READY) {
                    // Any leftover rotation is cleared before the arrow flips up.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }

                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        state = newState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so dragging up never produces a negative layout
        // height.
        if(height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * Reads back the layout height set above, which is 0 before any pull.
     */
    public int getVisiableHeight() {
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        return lp.height;
    }

	public void setHeaderBackgroudColor(int color){
		contentLayout.setBackgroundColor(color);
	}
}
