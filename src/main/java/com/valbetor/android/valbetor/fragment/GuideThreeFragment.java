/*
 * Loads the third onboarding Lottie animation and its image folder into the layout's guide_iv
 * view. It keeps that view in animView so a host can start or pause it through setPlaying.
 */
package com.valbetor.android.valbetor.fragment;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.base.BaseFragment;

/**
 * Third guide page. initView does not start the animation, so only setPlaying starts it here.
 */
public class GuideThreeFragment extends BaseFragment {
    public LottieAnimationView animView;

    @Override
    public void initView(View view) {
        LottieAnimationView guideAnimation = view.findViewById(R.id.guide_iv);
        // Image assets that the animation JSON refers to are looked up in this folder.
        guideAnimation.setImageAssetsFolder("guide3/images");
        guideAnimation.setAnimation("guide3/guide3.json");
        animView = guideAnimation;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_guide_three;
    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing until initView has stored the view, so an early call is harmless.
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
