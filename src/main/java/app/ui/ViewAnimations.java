/*
 * Runs view animations: two helpers tween a view's layout height with a ValueAnimator, writing
 * each frame's value into its LayoutParams, and one plays a combined scale-and-wobble effect. The
 * height helpers need a view that already has LayoutParams.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public abstract class ViewAnimations {
   /** 高度从startHeight变化到endHeight的动画 */
   public static void animateHeight(final View view, int startHeight, int endHeight) {
      // Null views and negative heights are ignored, so no animator starts.
      if (view == null || startHeight < 0 || endHeight < 0) return;

      // No duration is set, so ValueAnimator's default of 300 ms applies.
      ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
      va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         public void onAnimationUpdate(ValueAnimator animation) {
            // 得到当前的折叠部分高度
            Integer value = (Integer) animation.getAnimatedValue();
            // 更新view的LayoutParams
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
         }
      });
      va.start();
   }

   /** 高度收起到0的动画 */
   public static void collapseHeight(final View view) {
      if (view == null) return;
      int startHeight = view.getHeight();
      // When the view reports 0 height, measuring with UNSPECIFIED specs gives the height it would
      // take without limits, and that becomes the start height.
      if (startHeight == 0) {
         view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
         startHeight = view.getMeasuredHeight();
      }

      int endHeight = 0;
      ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
      va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         public void onAnimationUpdate(ValueAnimator animation) {
            // 得到当前的折叠部分高度
            Integer value = (Integer) animation.getAnimatedValue();
            // 更新view的LayoutParams
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
         }
      });
      va.start();
   }

   /** 放大并反复左右晃动 */
   public static void playBounceAnimation(View view) {
      if (view == null) return;
      // Without pivot arguments the scale grows from the view's top-left corner, while the
      // rotation turns around its center.
      ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f);
      RotateAnimation rotateAnimation =
              new RotateAnimation(-5, +5, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                      0.5f);
      scaleAnimation.setDuration(200);
      rotateAnimation.setDuration(20);
      rotateAnimation.setRepeatMode(Animation.REVERSE);
      // REVERSE with 5 repeats gives six 20 ms swings, about 120 ms of wobble inside the 200 ms
      // scale.
      rotateAnimation.setRepeatCount(5);

      // false lets each child keep its own interpolator; with no fill-after set the view returns
      // to its normal size when the set ends.
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.addAnimation(scaleAnimation);
      animationSet.addAnimation(rotateAnimation);
      view.startAnimation(animationSet);
   }
}
