/*
 * Fills each list_item_ptf_sale_order row from the JFPtfOrderVo at its position: buyer avatar,
 * mark and name, a coloured status with detail, end date, target yield and sold price. The order
 * status code picks the status label, the detail text and the colour together. Each label is then
 * built as a SpannableString in which only the status prefix, or the trailing value, gets its own
 * foreground colour.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.portfolio.model.JFPtfOrderVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public class PtfSaleOrderAdapter extends SimpleBaseAdapter {

	public PtfSaleOrderAdapter(Context context, List lis) {
		super(context, lis);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.list_item_ptf_sale_order;
	}
	
	@Override
	public View bindView(int position, View rowView, ViewHolder holder) {
        // 初始化界面
        MarkCircleImageView imgIcon = (MarkCircleImageView) holder.findView(R.id.user_img);
        TextView userName = (TextView) holder.findView(R.id.user_name);
        TextView statusText = (TextView) holder.findView(R.id.order_status);
        TextView endTimeText = (TextView) holder.findView(R.id.order_end_time);
        TextView targetYieldText = (TextView) holder.findView(R.id.order_target_yield);
        TextView priceText = (TextView) holder.findView(R.id.order_price);

        // A null entry skips all binding, so the row keeps whatever its views already held.
        JFPtfOrderVo item = (JFPtfOrderVo) items.get(position);
        if (item != null) {

            ImageLoader.getInstance().displayImage(item.getBuyerIcon(), imgIcon, UserManager.avatarOptions);
            // The avatar mark is shown only when the buyer user type is 2.
            imgIcon.setShowMark(item.getBuyerUType() == 2);
            userName.setText(item.getBuyerName());

            // These empty defaults and colour 0 remain for any status other than F, P or S; a null
            // status throws NullPointerException at the switch on a String.
            String status = "";
            String detail = "";
            int fcolor = 0;
            // F and P both show the current yield with pattern "0.00" and differ only in label and
            // colour; S shows the achieve day formatted as yyyy-MM-dd.
            switch (item.getOrderStatus()) {
                case "F":
                    status = UIUtil.getString5(R.string.ptf_order_fail);
                    detail = UIUtil.getString4(R.string.current_achieve_yield, JFDataManager.formatByPattern(item.getCurrentYield(), "0.00", true));
                    fcolor = UIUtil.getColor(R.color.title_gray);
                    break;
                case "P":
                    status = UIUtil.getString5(R.string.ptf_order_processing);
                    detail = UIUtil.getString4(R.string.current_achieve_yield, JFDataManager.formatByPattern(item.getCurrentYield(), "0.00", true));
                    fcolor = UIUtil.getColor(R.color.btn_blue);
                    break;
                case "S":
                    status = UIUtil.getString5(R.string.ptf_order_success);
                    detail = UIUtil.getString4(R.string.order_achieve_day, CommonUtils.formatDate(item.getAchieveDay(), "yyyy-MM-dd"));
                    fcolor = UIUtil.getColor(R.color.btn_orange);
                    break;
            }
            SpannableString orderStatus = new SpannableString(status + detail);
            // The span runs from 0 to status.length(), so only the label is coloured. With an
            // unknown status the text is empty and the span covers nothing.
            orderStatus.setSpan(new ForegroundColorSpan(fcolor), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(orderStatus);

            String endTime = CommonUtils.formatDate(item.getEndTime(), "yyyy-MM-dd");
            SpannableString spEndTime = new SpannableString(UIUtil.getString4(R.string.order_end_time, endTime));
            // The span covers the last endTime.length() characters, so the formatted string must
            // end with the date; a 10-character date like 2020-01-31 colours the final 10
            // characters.
            spEndTime.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.title_black)), spEndTime.length() - endTime.length(), spEndTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            endTimeText.setText(spEndTime);

            String targetYield = JFDataManager.formatByPattern(item.getTargetYield(), "0", true);
            SpannableString spTargetYield = new SpannableString(UIUtil.getString4(R.string.order_target_yield, targetYield));
            // The same trailing-span rule applies: the string built from order_target_yield must
            // end with targetYield, which is formatted with pattern "0".
            spTargetYield.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.title_black)), spTargetYield.length() - targetYield.length(), spTargetYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            targetYieldText.setText(spTargetYield);

            // The sold price is passed as the argument of the rmb_money_with_value string.
            priceText.setText(UIUtil.getString4(R.string.rmb_money_with_value, item.getSoldPrice()));
        }

        return rowView;
	}

}
