package com.valbetor.android.valbetor.coupon.view;

import com.valbetor.android.valbetor.coupon.model.Coupon;
import com.valbetor.android.valbetor.coupon.model.CouponConsumeResult;
import com.valbetor.android.valbetor.coupon.model.CouponPreCheckResult;

import java.util.List;

/**
 * What CouponPresenter shows: the coupon list of one status (with its message or error), and the
 * precheck and consume steps of one coupon.
 */
public interface ICouponPresenterView {
    public void showCouponList(String status, List<Coupon> coupons);
    public void hideCouponList(String status, List<Coupon> coupons);
    public void showMessage(String status);
    public void hideMessage(String status);
    public void showCouponError(String status, int errId, String errDesc);
    public void dismissCouponError(String status, int errId, String errDesc);
    public void showCouponInfo(String status, String title, String message);
    public void showPreCheckResult(long couponId, CouponPreCheckResult result);
    public void showConsumeError(long couponId, int errId, String errDesc);
    public void showConsumeResult(long couponId, CouponConsumeResult result);
    public void dismissConsumeError(long couponId, int errId, String errDesc);
    public void showLoading();
    public void hideLoading();
}
