/*
 * Binds four views of IpoStockDetailFragment's layout to its fields and sends purchase button taps
 * to its onClick; unbind undoes both and may run only once.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.quolib.R;

public class IpoStockDetailFragment_ViewBinding implements Unbinder {
    public IpoStockDetailFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's field has been
     * cleared.
     */
    public View tvToPurchaseCashView;

    @UiThread
    public IpoStockDetailFragment_ViewBinding(final IpoStockDetailFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Looked up once as a plain View and then cast, so the same reference serves both the
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_to_purchase_cash, "field 'tvToPurchaseCash' and method 'onClick'");
        target.tvToPurchaseCash = Utils.castView(view, R.id.tv_to_purchase_cash, "field 'tvToPurchaseCash'", Button.class);
        tvToPurchaseCashView = view;
        // The debouncing listener drops a further tap that arrives while an earlier one is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpoStockDetailFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.tvToPurchaseCash = null;
        target.rootView = null;

        tvToPurchaseCashView.setOnClickListener(null);
        tvToPurchaseCashView = null;
    }
}
