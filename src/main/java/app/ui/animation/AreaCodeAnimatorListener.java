/*
 * Finishes an area code expand or collapse animation by setting the view's final visibility and
 * height. Only the end callback does anything.
 */
package app.ui.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.userserver.activity.AreaCodeActivity;

/**
 * 区域代码动画监听器
 */
public class AreaCodeAnimatorListener implements Animator.AnimatorListener {

    public final AreaCodeActivity.AreaCodeUi owner;
    public final int visibility;
    public final View view;
    public final int targetHeight;

    public AreaCodeAnimatorListener(AreaCodeActivity.AreaCodeUi owner, int visibility, View view, int targetHeight) {
        this.owner = owner;
        this.visibility = visibility;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The value 0 equals View.VISIBLE, so passing View.VISIBLE shows the view. Any other
        // value, including View.INVISIBLE, makes it GONE.
        if (visibility == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Writes the final height into the view's current layout params object.
        params.height = targetHeight;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
