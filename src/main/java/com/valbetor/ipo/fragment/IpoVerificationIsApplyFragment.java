/*
 * Checks that the user may apply for an IPO before opening the purchase screen. initData reads the
 * "data" argument and closes the activity if it is null; otherwise it requires a login and then
 * validates the account for the bean's asset id. A result of 0 or -999 opens the purchase page,
 * and any other result shows the validation error. The activity is finished in every branch.
 */
package com.valbetor.ipo.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

import app.ipo.apply.ApplyNoteManager;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoVerificationIsApplyFragment extends BaseFragment {


    public IpoCanPurchaseVo.ResultBean bean;

    private void verifyAsset() {
        ApplyNoteManager.getInstance().validAccount(activity, bean.getAssetId(), valid -> {
            handleVerifyResult(valid);
        });
    }

    private void handleVerifyResult(int valid) {
        // -999 is handled exactly like 0, and -888 exactly like any other failure code.
        if (valid == 0) {
            IpoInfoActivity.openStkPurchase(activity, bean);
            activity.finish();
        } else if (valid == -999) {
            IpoInfoActivity.openStkPurchase(activity, bean);
            activity.finish();
        } else if (valid == -888) {
            ApplyNoteManager.getInstance().showValidApplyError(activity);
            activity.finish();
        } else {
            ApplyNoteManager.getInstance().showValidApplyError(activity);
            activity.finish();
        }
    }

    public final void confirmVerification() {
        IpoApplyNoteHelper.checkLoginThen(activity, "", this::verifyAsset);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_is_apply;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
        // The argument must be a serializable IpoCanPurchaseVo.ResultBean stored under the key
        // "data".
        bean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (bean == null) {
            activity.finish();
            return;
        }
        confirmVerification();
    }
}
