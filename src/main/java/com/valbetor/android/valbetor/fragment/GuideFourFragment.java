/*
 * Guide page offering register and login buttons. Each button opens its user screen through
 * ARouter, passing the main activity route as the destination once login or registration succeeds,
 * then finishes the host activity so the guide is left behind. No data is loaded; initData is
 * empty.
 */
package com.valbetor.android.valbetor.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.base.BaseFragment;

@SuppressLint("ValidFragment")
public class GuideFourFragment extends BaseFragment{

    @SuppressLint("ValidFragment")
    public GuideFourFragment() {
        super();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_four;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tvRegister).setOnClickListener(view -> {
            ARouter.getInstance().build("/user/RegisterActivity").withString("login_register_success_router",
                    "/app/MainActivity").navigation();
            // The host activity is finished only after navigation has started.
            getLifecycleActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rootView.findViewById(R.id.tvLogin).setOnClickListener(view -> {
            // Same success route as the register button, so both flows end on the main activity.
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router",
                    "/app/MainActivity").navigation();
            getLifecycleActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
