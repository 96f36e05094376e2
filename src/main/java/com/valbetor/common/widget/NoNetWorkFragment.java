package com.valbetor.common.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valbetor.common.R;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.NetUtil;
import com.valbetor.common.widget.event.NetWorkChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "no network" bar a screen adds when the network is down; it opens the network settings
 * when tapped and hides itself when the network comes back.
 */
public class NoNetWorkFragment extends BaseFragment {

    private View barView;

    @Override
    protected int getLayoutResource() {
        return R.layout.common_fragment_no_net_work;
    }

    @Override
    protected void initView(View view) {
        barView = view;
        view.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        isNeedEventBus = true;
    }

    @Override
    protected void initData() {
        barView.setVisibility(NetUtil.isNetworkAvailable(activity) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetWorkChangeEvent event) {
        if (barView != null) {
            barView.setVisibility(event.available ? View.GONE : View.VISIBLE);
        }
    }
}
