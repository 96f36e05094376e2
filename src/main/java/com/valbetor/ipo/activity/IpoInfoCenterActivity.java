package com.valbetor.ipo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.ipo.fragment.IpoCenterFragment;
import com.valbetor.quolib.R;

/**
 * The IPO centre: hosts IpoCenterFragment with its four lists (submitted, can buy, waiting,
 * listed). The "itemIndex" extra picks the first tab (0 or 1 can buy, 2 waiting, 3 listed) and
 * "is_ipo_dark" opens the waiting (grey market) tab; both are handed to the fragment as arguments.
 */
@Route(path = "/ipo/IpoInfoCenterActivity")
public class IpoInfoCenterActivity extends BaseTitleActivity {

    public static final String EXTRA_ITEM_INDEX = "itemIndex";
    public static final String EXTRA_IS_IPO_DARK = "is_ipo_dark";

    public IpoCenterFragment centerFragment;
    public BaseActivity.TouchListener touchListener;

    /**
     * Opens the centre on the tab with the given index.
     */
    public static void start(Context context, int itemIndex) {
        Intent intent = new Intent(context, IpoInfoCenterActivity.class);
        intent.putExtra(EXTRA_ITEM_INDEX, itemIndex);
        context.startActivity(intent);
    }

    /**
     * The centre's page, which reloads its data on refreshData(); null before the page is added.
     */
    public static IpoCenterFragment getPresenter(IpoInfoCenterActivity activity) {
        return activity == null ? null : activity.centerFragment;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.ipo_center_title);
        centerFragment = new IpoCenterFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ITEM_INDEX, getIntent().getIntExtra(EXTRA_ITEM_INDEX, 0));
        args.putBoolean(EXTRA_IS_IPO_DARK, getIntent().getBooleanExtra(EXTRA_IS_IPO_DARK, false));
        centerFragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(getContentView2().getId(), centerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listened-to list only watches the events; dispatch always goes on.
        BaseActivity.TouchListener touchListener = this.touchListener;
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void registerMyTouchListener(BaseActivity.TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Ties a trade-unlock callback to the centre it should refresh.
     */
    public static class Holder {
        public final IpoInfoCenterActivity activity;

        public Holder(IpoInfoCenterActivity activity) {
            this.activity = activity;
        }
    }
}
