/*
 * List adapter for portfolio cards that also show the owner's avatar and name, a follow toggle,
 * and yield, max retrace and win-rate figures. bindView fills each row. It wires the avatar to the
 * owner's profile and the follow button to a new PtfAttentionPresenter. The adapter is that
 * presenter's IAttentionView: its loading callbacks redraw the list, and its error callback either
 * shows a dialog leading to MainActivity or defers to JFUtils. The wait dialog is used only when
 * the context is a BaseActivity.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.portfolio.presenter.PtfAttentionPresenter;
import com.valbetor.android.valbetor.portfolio.view.IAttentionView;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.wordpress.android.editor.utils.ToastUtils;

public class PtfCardWithIconAdapter extends SimpleBaseAdapter implements IAttentionView{

    /**
     * Set by the caller. "J" shows getmYield under last_one_month_yield in the second yield
     * column; any other value shows avgMonthYield under month_ave_yield.
     */
    private String type;

    public PtfCardWithIconAdapter(Context context, String type, List list) {
        super(context, list);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ptf_with_icon;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MarkCircleImageView userIconIV = (MarkCircleImageView) holder.findView(R.id.item_ptf_user_icon);
        TextView ptfNameTV = (TextView) holder.findView(R.id.item_ptf_name);
        TextView userNameTV = (TextView) holder.findView(R.id.item_ptf_user_name);
        TextView createTimeTV = (TextView) holder.findView(R.id.item_ptf_create_time);
        TextView realPtfFlagTV = (TextView) holder.findView(R.id.item_ptf_real_flag);
        TextView likeButton = (TextView) holder.findView(R.id.item_ptf_like_button);
        TextView totalYieldTV = (TextView) holder.findView(R.id.item_ptf_total_yield_value);
        TextView aveYieldTitleTV = (TextView) holder.findView(R.id.item_ptf_yield_title);
        TextView aveYieldTV = (TextView) holder.findView(R.id.item_ptf_ave_yield_value);
        TextView maxRetraceTV = (TextView) holder.findView(R.id.item_ptf_max_retrace_value);
        TextView winRateTV = (TextView) holder.findView(R.id.item_ptf_win_rate_value);

        // Reads items directly rather than through getItem. The row's listeners capture this final
        // reference, so a click acts on the item the row showed when it was bound.
        final JFPtfVo ptfVo = (JFPtfVo) items.get(position);
        if (ptfVo != null) {
            ImageLoader.getInstance().displayImage(ptfVo.getuImg(), userIconIV, UserManager.avatarOptions);
            // Opens the owner's profile by user id.
            userIconIV.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    UserInfoActivity.start(context, ptfVo.getuId());
                }
            });
            ptfNameTV.setText(ptfVo.getName());
            userNameTV.setText(ptfVo.getuName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            createTimeTV.setText(context.getResources().getString(R.string.ptf_create_time_in_square_list, sdf.format(ptfVo.getCreateTime())));
            realPtfFlagTV.setVisibility(TextUtils.equals(ptfVo.getSaleInfo().getSaleFlag(), "Y")
                    ? View.VISIBLE : View.GONE);
            // A fav of "Y" shows the cancel text in gray; anything else, including null, shows the
            // add text in orange. Both branches set text, colour and background, so a recycled row
            // keeps no earlier state.
            if (TextUtils.equals(ptfVo.getFav(), "Y")) {
                likeButton.setText(R.string.fav_cancle);
                likeButton.setTextColor(UIUtils.getColor(R.color.tiny_gray));
                likeButton.setBackgroundResource(R.drawable.bg_shape_attention_gray);
            } else {
                likeButton.setText(R.string.fav_add);
                likeButton.setTextColor(UIUtils.getColor(R.color.btn_orange));
                likeButton.setBackgroundResource(R.drawable.bg_shape_attention_orange);
            }
            // Each tap builds a new presenter tied to this adapter and the portfolio id, then
            // calls toggleAttention. Results come back through the IAttentionView methods below.
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PtfAttentionPresenter presenter = new PtfAttentionPresenter(context, PtfCardWithIconAdapter.this, ptfVo.getPtfId());
                    presenter.toggleAttention();
                }
            });
            JFDataManager.setYieldText(totalYieldTV, ptfVo.gettYield());
            if (TextUtils.equals(this.type, "J")) {
                JFDataManager.setYieldText(aveYieldTV, ptfVo.getmYield());
                aveYieldTitleTV.setText(R.string.last_one_month_yield);
            } else {
                JFDataManager.setYieldText(aveYieldTV, ptfVo.avgMonthYield);
                aveYieldTitleTV.setText(R.string.month_ave_yield);
            }
            // Max retrace uses pattern "0.00" and win rate uses "0"; both are then turned into
            // percent text.
            maxRetraceTV.setText(JFDataManager.toPercentText(JFDataManager.formatNumber(ptfVo.getPtfMaxRetrace(), "0.00", true)));
            winRateTV.setText(JFDataManager.toPercentText(JFDataManager.formatNumber(ptfVo.ptfWinRate.rate, "0", true)));
        }

        return convertView;
    }

    /**
     * Redraws every row, then shows the add_attention_success toast. The button state comes from
     * each item's fav value when the row is bound again.
     */
    @Override
    public void showAttentionLoading() {
        notifyDataSetChanged();
        ToastUtils.a(context, R.string.add_attention_success);
    }

    @Override
    public void hideAttentionLoading() {
        notifyDataSetChanged();
    }

    /**
     * Code 1203 opens a dialog showing the server message, with a cancel button that only closes
     * it and a button that starts MainActivity with page 2 and adviser_sub_tab 1. Every other code
     * goes to JFUtils.handleError.
     */
    @Override
    public void showError(int errCode, String errMsg) {
        // 1203: the adviser limit has been reached
        if (errCode == 1203) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.full_adviser_num)
                    .setMessage(errMsg)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_manage_adviser, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Intent it = new Intent(context, MainActivity.class);
                            it.putExtra("page", 2);
                            it.putExtra("adviser_sub_tab", 1);
                            context.startActivity(it);
                        }
                    }).show();
        } else {
            JFUtils.handleError(context, errCode, errMsg);
        }
    }

    /**
     * The wait dialog belongs to the activity, so it is shown only when the adapter's context is a
     * BaseActivity. With any other context, this method and hideLoading do nothing.
     */
    @Override
    public void showLoading(boolean isSubmit) {
        if(context instanceof BaseActivity) {
            ((BaseActivity) context).showWaitDialog(isSubmit);
        }
    }

    @Override
    public void hideLoading() {
        if(context instanceof BaseActivity) {
            ((BaseActivity) context).dismissWaitDialog();
        }
    }
}
