/*
 * Applies each animated value to the view's height while an area code animation runs.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.userserver.activity.AreaCodeActivity;

/**
 * 区域代码高度更新器
 */
public class AreaCodeHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AreaCodeActivity.AreaCodeUi owner;
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    public AreaCodeHeightUpdater(AreaCodeActivity.AreaCodeUi owner, ViewGroup.LayoutParams layoutParams, View view) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator. The height is truncated, so 120.8 becomes
        // 120.
        float currentHeight = (float) animation.getAnimatedValue();
        layoutParams.height = (int) currentHeight;
        // Each frame writes the params back and requests layout so the new height takes effect.
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
