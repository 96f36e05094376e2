/*
 * Binds a list of Coupon objects into reusable item_coupon rows for a list view. bindView reads
 * the coupon at a position and fills its texts. It then sets visibility and colours, first from
 * the coupon's status and then from whether it is a rate coupon; that second step overrides the
 * colours for non-rate coupons. A row's use button appears only for unused coupons, and its click
 * is forwarded to the CouponListener given to setListener.
 */
package com.valbetor.android.valbetor.coupon.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.coupon.model.Coupon;
import com.valbetor.android.valbetor.coupon.presenter.CouponPresenter;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class CouponAdapter extends SimpleBaseAdapter {
    /**
     * Read when the use button is clicked, not when the row is bound, so a listener set or
     * replaced after binding still applies; while it is null, clicks do nothing.
     */
    private CouponListener listener;

    public CouponAdapter(Context context, List list) {
        super(context, list);
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    public Object getItem(int position) {
        // Returns the typed coupon through the generic adapter API; the cast in getCoupon throws
        // if the list holds objects of another type.
        return getCoupon(position);
    }

    public Coupon getCoupon(int position) {
        return (Coupon) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        final Coupon coupon = getCoupon(position);
        // A null entry in the list maps to id 0 instead of throwing.
        return coupon != null ? coupon.couponId : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the list that rows may be enabled or disabled one by one rather than all being
        // clickable.
        return false;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        AppCompatImageView leftFlag = (AppCompatImageView) holder.findView(R.id.item_coupon_left_flag);
        TextView title = (TextView) holder.findView(R.id.item_coupon_title);
        TextView rule = (TextView) holder.findView(R.id.item_coupon_rule);
        TextView source = (TextView) holder.findView(R.id.item_coupon_source);
        TextView expire = (TextView) holder.findView(R.id.item_coupon_expire);
        TextView value = (TextView) holder.findView(R.id.item_coupon_value);
        TextView unit = (TextView) holder.findView(R.id.item_coupon_unit);
        TextView use = (TextView) holder.findView(R.id.item_coupon_use);
        TextView status = (TextView) holder.findView(R.id.item_coupon_status);
        TextView statusTime = (TextView) holder.findView(R.id.item_coupon_status_time);

        // bind data
        final Coupon coupon = getCoupon(position);
        // disableColor is the grey used for text and the left flag in several branches below.
        final Resources res = context.getResources();
        final int disableColor = ContextCompat.getColor(context, R.color.tiny_gray);
        if (coupon != null) {
            final boolean isRateCoupon = CouponPresenter.isRateCoupon(coupon.type);
            title.setText(coupon.title);
            rule.setText(coupon.rule);
            source.setText(coupon.source);
            expire.setText(res.getString(R.string.coupon_item_expire,
                    DateTimeUtils.isoDate.format(coupon.expireTime)));
            value.setText(coupon.value);
            unit.setText(coupon.unit);

            String couponStatus = coupon.status;
            // Rows are recycled, so the status views and the previous coupon's click listener are
            // cleared first; each status branch then shows only what it needs.
            use.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            statusTime.setVisibility(View.GONE);
            use.setOnClickListener(null);
            // Statuses are compared case-insensitively; a status that matches no branch leaves
            // use, status and statusTime hidden and sets no text colour here.
            if (Coupon.STATUS_UNUSED.equalsIgnoreCase(couponStatus)) {
                // 未使用
                use.setVisibility(View.VISIBLE);
                use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            // Passes the coupon captured when this row was bound.
                            listener.onUseCoupon(coupon);
                        }
                    }
                });
                title.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                rule.setTextColor(ContextCompat.getColor(context, R.color.title_gray));
                value.setTextColor(Color.parseColor("#fd433f"));
                unit.setTextColor(Color.parseColor("#fd433f"));
                use.setTextColor(ContextCompat.getColorStateList(context, R.color.color_orange_to_white));
                statusTime.setTextColor(Color.parseColor("#cecece"));
            } else if (Coupon.STATUS_USED.equalsIgnoreCase(couponStatus)) {
                // 已使用
                status.setVisibility(View.VISIBLE);
                statusTime.setVisibility(View.VISIBLE);
                status.setText(R.string.coupon_status_used);
                // Used coupons show coupon.time in the same date format as the expiry line.
                statusTime.setText(DateTimeUtils.isoDate.format(coupon.time));

                title.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                rule.setTextColor(ContextCompat.getColor(context, R.color.title_gray));
                value.setTextColor(disableColor);
                unit.setTextColor(disableColor);
                use.setTextColor(ContextCompat.getColorStateList(context, R.color.color_orange_to_white));
                statusTime.setTextColor(Color.parseColor("#cecece"));
            } else if (Coupon.STATUS_EXPIRED.equalsIgnoreCase(couponStatus)) {
                // 已过期
                status.setVisibility(View.VISIBLE);
                // Expired and revoked coupons show only the status label, with every text in the
                // disabled grey.
                statusTime.setVisibility(View.GONE);
                status.setText(R.string.coupon_status_expired);

                title.setTextColor(disableColor);
                rule.setTextColor(disableColor);
                value.setTextColor(disableColor);
                unit.setTextColor(disableColor);
                use.setTextColor(disableColor);
                statusTime.setTextColor(disableColor);
            } else if (Coupon.STATUS_REVOKE.equalsIgnoreCase(couponStatus)) {
                // 已撤销
                status.setVisibility(View.VISIBLE);
                statusTime.setVisibility(View.GONE);
                status.setText(R.string.coupon_status_revoked);

                title.setTextColor(disableColor);
                rule.setTextColor(disableColor);
                value.setTextColor(disableColor);
                unit.setTextColor(disableColor);
                use.setTextColor(disableColor);
                statusTime.setTextColor(disableColor);
            }

            // Runs after the status branch, so for non-rate coupons its grey overrides the status
            // colours; e.g. an unused coupon of type 2 still shows its use button, but greyed and
            // disabled.
            if (isRateCoupon) {
                // A missing or malformed colour string is caught here, and the tint falls back to
                // the disabled colour.
                try {
                    leftFlag.setSupportBackgroundTintList(ColorStateList.valueOf(
                            Color.parseColor(coupon.color)));
                } catch (Exception e) {
                    e.printStackTrace();
                    leftFlag.setSupportBackgroundTintList(ColorStateList.valueOf(disableColor));
                }
                // Re-enables the button because a recycled row may have been disabled by a
                // non-rate coupon.
                use.setEnabled(true);
            } else {
                leftFlag.setSupportBackgroundTintList(ColorStateList.valueOf(disableColor));
                title.setTextColor(disableColor);
                rule.setTextColor(disableColor);
                value.setTextColor(disableColor);
                unit.setTextColor(disableColor);
                use.setTextColor(disableColor);
                statusTime.setTextColor(disableColor);
                use.setEnabled(false);
            }
        } else {
            // A null coupon blanks the row and hides the status views, but keeps the text colours
            // and the button's enabled state as last set.
            leftFlag.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tiny_gray)));
            title.setText(null);
            rule.setText(null);
            source.setText(null);
            expire.setText(null);
            value.setText(null);
            unit.setText(null);

            use.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            statusTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Callback for the use button of an unused coupon, registered through setListener.
     */
    public interface CouponListener {
        void onUseCoupon(Coupon coupon);
    }
}
