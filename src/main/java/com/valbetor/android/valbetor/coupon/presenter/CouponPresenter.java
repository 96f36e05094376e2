/*
 * Sends the coupon requests of the payment API and reports their outcome to an
 * ICouponPresenterView. Each call builds a JSON body, wraps it with
 * ReqParamUtils.buildRequestWithDefaultId and posts it through HttpUtils to a path under
 * APIConfig's payment base URL. On success it parses the response with Gson into Coupon or result
 * models. Fetches share the request field, so each new fetch cancels the one before; precheck and
 * consume run on their own and show a loading state around their request. Every callback checks
 * view for null, and destroy() clears it before cancelling the presenter's requests.
 */
package com.valbetor.android.valbetor.coupon.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.coupon.model.Coupon;
import com.valbetor.android.valbetor.coupon.model.CouponConsumeResult;
import com.valbetor.android.valbetor.coupon.model.CouponPreCheckResult;
import com.valbetor.android.valbetor.coupon.view.ICouponPresenterView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter {

    private Context context;
    private ICouponPresenterView view;
    /**
     * Last coupon fetch request, cancelled by the next fetch; precheck and consume requests are
     * not stored here.
     */
    private Request request;
    
    /** Coupon type filter; -1 means no filter */
    private int type;

    public static boolean isRateCoupon(int type) {
        // Type 1 marks a rate coupon; the adapter greys out every other type and disables its use
        // button.
        return type == 1;
    }

    public CouponPresenter(Context context, ICouponPresenterView view, int type) {
        // Only the application context is kept, so pending request callbacks do not hold on to the
        // passed-in context; it serves both the request and resource strings.
        this.context = context.getApplicationContext();
        this.view = view;
        this.type = type;
    }

    /**
     * 获取优惠券列表
     */
    public void fetchCouponsByStatus(String status) {
        // A count of -1 sends no count, and a couponId of -1 makes this a list fetch.
        fetchCouponList(status, -1, -1);
    }

    /**
     * 获取优惠券
     */
    public void fetchCoupon(String status, long couponId) {
        // A couponId of 0 or less falls back to a list fetch.
        fetchCouponList(status, -1, couponId);
    }

    /**
     * 获取优惠券列表
     */
    public void fetchCouponList(final String status, int count, long couponId) {
        // Decides which view callbacks report the outcome: list fetches use showCouponList or
        // showCouponError plus showMessage, single fetches use the hide and dismiss counterparts.
        final boolean isListFetch = couponId <= 0;

        try {
            JSONObject body = new JSONObject();
            body.put("status", status);

            if (!isListFetch) {
                body.put("couponId", couponId);
            }
            // count is sent only when positive; e.g. the -1 from the two wrappers above omits it.
            if (count > 0) {
                body.put("count", count);
            }

            // e.g. a presenter built with type 1 adds "type":1, while -1 sends no type key.
            if (this.type != -1) {
                body.put("type", this.type);
            }

            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(body);
            // Cancelling the previous fetch first means only the newest one reports to the view;
            // Volley does not deliver a response for a request cancelled before delivery.
            if (this.request != null) {
                this.request.cancel();
            }

            final String url = APIConfig.buildPaymentBaseUrl("/coupon_api/fetch_coupon");
            
            // The presenter is passed here as the same object that destroy() hands to
            // HttpUtils.cancelRequests.
            this.request = HttpUtils.request(context, url, request,
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            // A missing coupons key leaves an empty string, which Gson parses to
                            // null, so the view can receive a null list, as it also does when
                            // parsing fails.
                            String couponJson = "";
                            if (json != null) {
                                couponJson = json.optString("coupons", "");
                            }

                            List<Coupon> coupons;
                            try {
                                coupons = GsonManager.getGson().fromJson(couponJson, new TypeToken<List<Coupon>>() {
                                }.getType());
                            } catch (Exception e) {
                                Logger.error("CouponPresenter", e, "Cannot parse data");
                                coupons = null;
                            }

                            String title = null;
                            String content = null;
                            JSONObject tips;
                            // optString yields an empty string for an absent key, so
                            // showCouponInfo below runs only when title or content has text.
                            if (json != null && (tips = json.optJSONObject("tips")) != null) {
                                title = tips.optString("title");
                                content = tips.optString("content");
                            }

                            // view is null after destroy(), so late responses are dropped.
                            if (view != null) {
                                if (isListFetch) {
                                    view.showCouponList(status, coupons);
                                    view.showMessage(status);
                                } else {
                                    view.hideCouponList(status, coupons);
                                    view.hideMessage(status);
                                }

                                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                                    view.showCouponInfo(status, title, content);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage, JSONObject json) {
                            if (view != null) {
                                if (isListFetch) {
                                    view.showCouponError(status, errorCode, errorMessage);
                                    view.showMessage(status);
                                } else {
                                    view.dismissCouponError(status, errorCode, errorMessage);
                                    view.hideMessage(status);
                                }
                            }
                        }
                    }, this);
        } catch (JSONException e) {
            // A JSONException while building the request is reported like a failed request, with
            // code -1 and the offline message.
            Logger.error("CouponPresenter", e);
            if (view != null) {
                if (isListFetch) {
                    view.showCouponError(status, -1, context.getResources().getString(R.string.network_offline));
                    view.showMessage(status);
                } else {
                    view.dismissCouponError(status, -1, context.getResources().getString(R.string.network_offline));
                    view.hideMessage(status);
                }
            }
        }
    }

    /**
     * 优惠券使用预检查
     */
    public void precheckCoupon(final long couponId, int orderId) {
        try {
            JSONObject body = new JSONObject();
            body.put("couponId", couponId);

            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(body);

            final String url = APIConfig.buildPaymentBaseUrl("/coupon_api/consume_coupon_precheck");

            // Loading is shown only after the body is built, so the JSONException path below has
            // no loading state to hide.
            if (view != null) {
                view.showLoading();
            }

            // This request is not kept in the request field, so later fetches do not cancel it.
            HttpUtils.request(context, url, request, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The whole response object is parsed into the result; an absent body becomes
                    // an empty string, which Gson parses to null.
                    String resultJson = json != null ? json.toString() : "";

                    CouponPreCheckResult result;
                    try {
                        result = GsonManager.getGson().fromJson(resultJson, CouponPreCheckResult.class);
                    } catch (Exception e) {
                        Logger.error("CouponPresenter", e, "Cannot parse data");
                        result = null;
                    }

                    if (view != null) {
                        view.hideLoading();
                        if (result != null) {
                            view.showPreCheckResult(couponId, result);
                        } else {
                            // A null result, from an empty body or a parse failure, is reported as
                            // a consume error with code -1 and the offline message.
                            view.showConsumeError(couponId, -1,
                                    context.getResources().getString(R.string.network_offline));
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, JSONObject json) {
                    if (view != null) {
                        view.hideLoading();
                        view.showConsumeError(couponId, errorCode, errorMessage);
                    }
                }
            }, this);
        } catch (JSONException e) {
            Logger.error("CouponPresenter", e);
            if (view != null) {
                view.showConsumeError(couponId, -1, context.getResources().getString(R.string.network_offline));
            }
        }
    }

    /**
     * 使用优惠券
     */
    public void consumeCoupon(final long couponId) {
        try {
            JSONObject body = new JSONObject();
            body.put("couponId", couponId);

            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(body);

            final String url = APIConfig.buildPaymentBaseUrl("/coupon_api/consume_coupon");

            if (view != null) {
                view.showLoading();
            }

            HttpUtils.request(context, url, request, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // As in the precheck, the whole response is parsed, but here a null result
                    // goes on to showConsumeResult instead of becoming an error.
                    String resultJson = json != null ? json.toString() : "";

                    CouponConsumeResult result;
                    try {
                        result = GsonManager.getGson().fromJson(resultJson, CouponConsumeResult.class);
                    } catch (Exception e) {
                        Logger.error("CouponPresenter", e, "Cannot parse data");
                        result = null;
                    }

                    if (view != null) {
                        view.hideLoading();
                        view.showConsumeResult(couponId, result);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, JSONObject json) {
                    if (view != null) {
                        view.hideLoading();
                        // Request failures go to dismissConsumeError, while a JSONException while
                        // building the body goes to showConsumeError below.
                        view.dismissConsumeError(couponId, errorCode, errorMessage);
                    }
                }
            }, this);
        } catch (JSONException e) {
            Logger.error("CouponPresenter", e);
            if (view != null) {
                view.showConsumeError(couponId, -1, context.getResources().getString(R.string.network_offline));
            }
        }
    }

    public void destroy() {
        // Clearing the view first makes any callback that still arrives skip the view, since each
        // one checks for null.
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
