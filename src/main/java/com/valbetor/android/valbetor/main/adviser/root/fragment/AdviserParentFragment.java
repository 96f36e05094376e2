/*
 * Shows the adviser square and service pages in a swipeable pager and keeps the main activity's
 * adviser tab bar in step with whichever page is selected. initData relies on the pager found in
 * initViews. It builds both child fragments, wires the page listener, and then checks whether the
 * current user has accepted the adviser protocol. Acceptance is stored per user in preferences.
 * Until it is stored, a dialog that back presses and outside taps cannot dismiss covers the
 * screen, and refusing it disconnects the socket and finishes the activity.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.AdviserProtocolDialog;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserPagerAdapter;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.SimplePagerListener;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 投服首页
 */
public class AdviserParentFragment extends BaseFragment {
    private ViewPager viewPager;
    private AdviserPagerAdapter pagerAdapter;
    private AdviserSquareFragment squareFragment;
    private AdviserServiceFragment serviceFragment;
    /**
     * Holds the last position reported by the page listener; it starts at 1 and is written only by
     * that listener.
     */
    private int currentPage = 1;

    /**
     * Order matters: index 0 is the square page and index 1 the service page, matching the cases
     * in the page listener.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.main_adviser;
    }

    @Override
    protected void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.adviser_viewpager);
    }

    @Override
    public void initData() {
        isKeepEventBusInBackground = true;
        squareFragment = AdviserSquareFragment.newInstance();
        serviceFragment = AdviserServiceFragment.newInstance();

        fragments.add(squareFragment);
        fragments.add(serviceFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        pagerAdapter = new AdviserPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new SimplePagerListener() {
            @Override
            public void onPageSelected(int position) {
                // With two pages only positions 0 and 1 can arrive, so the switch has no default
                // branch.
                currentPage = position;
                switch (position) {
                case 0:
                    ((MainActivity) getActivity()).getAdviserTabBar().selectSquareTab();
                    break;
                case 1:
                    ((MainActivity) getActivity()).getAdviserTabBar().selectServiceTab();
                    break;
                }
            }
        });
        checkAdviserProtocol();
    }

    private void checkAdviserProtocol() {
        // The user id prefix makes each account on the device accept separately. The service
        // fragment builds the same key in the same "sp_config" file, so accepting in either place
        // satisfies both.
        final String protocolKey = application.getMyInfo().getUserId() + "adviser_has_agree_protocol";
        if (!PreferencesUtils.getBoolean(baseActivity, "sp_config", protocolKey, false)) {
            final AdviserProtocolDialog adviserProtocolDialog = new AdviserProtocolDialog(baseActivity);
            adviserProtocolDialog.setProtocolListener(new AdviserProtocolDialog.ProtocolListener() {
                @Override
                public void onAgree(Dialog dialog) {
                    dialog.dismiss();
                    PreferencesUtils.putBoolean2(baseActivity, "sp_config", protocolKey, true);
                }

                @Override
                public void onNotAgree(Dialog dialog) {
                    dialog.dismiss();
                    // The dialog may be answered after the fragment is detached, so the host is
                    // checked before the connection is closed and the activity finished.
                    if (null != baseActivity) {
                        ADFSocketUtil.getInstance(baseActivity).disconnect();
                        baseActivity.finish();
                    }
                }
            });
            adviserProtocolDialog.setCancelable(false);
            adviserProtocolDialog.show();
        }
    }
}
