/*
 * Loads the first onboarding Lottie animation and its image folder into the layout's guide_iv
 * view. It keeps that view in animView so a host can later pause or resume it through setPlaying.
 */
package com.valbetor.android.valbetor.fragment;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.base.BaseFragment;

/**
 * First guide page. Unlike the other two pages, it starts the animation as soon as the view
 * is set up.
 */
public class GuideOneFragment extends BaseFragment {
    public LottieAnimationView animView;

    @Override
    public void initView(View view) {
        LottieAnimationView guideAnimation = view.findViewById(R.id.guide_iv);
        guideAnimation.setImageAssetsFolder("guide1/images");
        guideAnimation.setAnimation("guide1/guide1.json");
        guideAnimation.playAnimation();
        // The field is set only after playback starts, so until then setPlaying returns without
        // effect.
        animView = guideAnimation;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_guide_one;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns early when initView has not yet run, so a host may call this before the view exists.
     */
    public void setPlaying(boolean play) {
        if (null == animView) return;
        if (play) {
            animView.playAnimation();
        } else {
            animView.pauseAnimation();
        }
    }

}
