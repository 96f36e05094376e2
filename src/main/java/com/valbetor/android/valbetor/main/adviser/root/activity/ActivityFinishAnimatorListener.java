/*
 * Finishes the held SelectAskOptionActivity when an animation ends or is cancelled, so the screen
 * closes once its animation stops; the activity field must be set before the animator runs.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.animation.Animator;

class ActivityFinishAnimatorListener implements Animator.AnimatorListener {

    SelectAskOptionActivity activity;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
