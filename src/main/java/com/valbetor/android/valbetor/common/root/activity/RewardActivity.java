/*
 * Sends a reward to a target. onCreate checks the "reward_type" and "target_id" extras, shows the
 * recipient's avatar and name, adds a suffix to the six preset amount labels, and creates a
 * RewardPresenter with the two ids. Tapping a preset, or confirming a custom amount in a dialog,
 * calls presenter.sendReward. The presenter drives the wait dialog and reports errors through the
 * IRewardView callbacks. The payment result arrives as a WxPayEvent on the main thread and ends
 * the screen, with RESULT_OK on success or after an error dialog on failure.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.WxPayEvent;
import com.valbetor.android.valbetor.common.root.presenter.RewardPresenter;
import com.valbetor.android.valbetor.common.root.view.IRewardView;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class RewardActivity extends BaseActivity implements IRewardView {

    @InjectView(R.id.reward_user_avatar)
    MarkCircleImageView mUserAvatar;

    @InjectView(R.id.reward_user_name)
    TextView mUserName;

    @InjectViews({R.id.reward_item_1, R.id.reward_item_8, R.id.reward_item_18,
            R.id.reward_item_38, R.id.reward_item_58, R.id.reward_item_88})
    List<TextView> mRewardItems;

    /**
     * Assigned at the end of onCreate and stays null when the extras check closes the screen
     * early; onDestroy guards against that.
     */
    RewardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated. The WxPayEvent handler below depends on this activity
        // receiving events.
        isKeepEventBusInBackground = true;
        setContentView(R.layout.activity_reward);
        TextView txtBack = ButterKnife.findById(this, R.id.reward_back);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        TextView txtTitle = ButterKnife.findById(this, R.id.reward_title);
        txtTitle.setText(R.string.reward);
        // Must follow setContentView, because injection looks the views up in the inflated layout;
        // the back and title views are found by hand just before.
        ButterKnife.inject(this);

        String rewardType = getIntent().getStringExtra("reward_type");
        String targetId = getIntent().getStringExtra("target_id");
        // Both extras are required. Without either, the screen logs and closes before the
        // presenter exists.
        if (TextUtils.isEmpty(rewardType) || TextUtils.isEmpty(targetId)) {
            Logger.e("RewardActivity", "Invalid arguments");
            finish();
            return;
        }

        if (getIntent().hasExtra("user_info")) {
            JFUserInfoVo userInfo = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
            if (userInfo != null) {
                ImageLoader.getInstance().displayImage(userInfo.getUserIcon(), mUserAvatar, UserManager.avatarOptions);
                // Shows the getCmnt value when it is non-empty, otherwise the nickname.
                mUserName.setText(!TextUtils.isEmpty(userInfo.getCmnt()) ? userInfo.getCmnt() : userInfo.getNickname());
            }
        } else {
            Logger.d("RewardActivity", "Has no user info");
        }
        // Appends R.string.fzb to each preset label at half size. For the label "8", the span
        // starts at index 1 and runs to the end.
        for (TextView textView : mRewardItems) {
            CharSequence value = textView.getText();
            SpannableString spannableString = new SpannableString(value + getString(R.string.fzb));
            spannableString.setSpan(new RelativeSizeSpan(0.5f), value.length(),
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
        presenter = new RewardPresenter(this, this, rewardType, targetId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Pay code -1 shows a non-cancelable error dialog whose confirm closes the screen. Code 0
     * shows a success toast, sets RESULT_OK and closes. Any other code is ignored.
     */
    public void onEventMainThread(WxPayEvent event) {
        switch (event.getPayCode()) {
            case -1:
                new ErrorDialog.Builder(mActivity)
                        .setContent(event.getPayMessage())
                        .setTitle(R.string.pay_fail)
                        .setIconResId(R.drawable.ord_warning)
                        .setCancelable(false)
                        .setConfirmText(R.string.btn_ok)
                        .setOnConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                finish();
                            }
                        }).show();
                break;
            case 0:
                CommonUtils.showToast(this, R.string.toast_reward_success);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tapped view's id to its preset amount. An unknown id returns before sending, so the
     * starting value of 1 never reaches the presenter on its own.
     */
    @OnClick({R.id.reward_item_1, R.id.reward_item_8, R.id.reward_item_18, R.id.reward_item_38, R.id.reward_item_58, R.id.reward_item_88})
    void onClickItem(View view) {
        int value = 1;
        switch (view.getId()) {
            case R.id.reward_item_1:
                value = 1;
                break;
            case R.id.reward_item_8:
                value = 8;
                break;
            case R.id.reward_item_18:
                value = 18;
                break;
            case R.id.reward_item_38:
                value = 38;
                break;
            case R.id.reward_item_58:
                value = 58;
                break;
            case R.id.reward_item_88:
                value = 88;
                break;
            default:
                return;
        }
        // Sends the amount as a whole-number string with the reward kind "B"; for example, the 38
        // item sends "38".
        presenter.sendReward("B", String.valueOf(value));
    }

    @OnClick(R.id.reward_custom_amount)
    void onClickCustomAmount(View view) {
        // The dialog is shown before its views are looked up, because an AlertDialog builds its
        // content when first shown and findViewById finds nothing before that.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_content_view_reward_input)
                .setTitle(R.string.reward_custom_amount).create();
        // Asks for the soft keyboard to open together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        final View okButton = dialog.findViewById(R.id.dcvri_btn_ok);
        final EditText input = (EditText) dialog.findViewById(R.id.dcvri_input);
        input.addTextChangedListener(new SimpleTextWatcher() {

            // Amount must be between 1 and 200 with at most two decimal places
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String value = s.toString();
                    // Empty or non-numeric text throws here and lands in the catch, which disables
                    // OK.
                    double price = Double.parseDouble(value);
                    if (Double.compare(price, 1) >= 0 && Double.compare(price, 200) <= 0) {
                        int index = value.lastIndexOf(".");
                        // Counts the characters from the last dot to the end. "12.345" has length
                        // 6 with the dot at 2, so 6 - 2 = 4 > 3 and it is rejected; "12.34" gives
                        // 3 and passes.
                        if (index != -1 && s.length() - index > 3) {
                            input.setTextColor(Color.parseColor("#FF3838"));
                            okButton.setEnabled(false);
                        } else {
                            input.setTextColor(getResources().getColor(R.color.title_black));
                            okButton.setEnabled(true);
                        }
                    } else {
                        input.setTextColor(Color.parseColor("#FF3838"));
                        okButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    input.setTextColor(Color.parseColor("#FF3838"));
                    okButton.setEnabled(false);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Sends the string VdsAgent.trackEditTextSilent returns for the input, not the
                // parsed double, so the amount goes out as it was typed.
                presenter.sendReward("B", VdsAgent.trackEditTextSilent(input).toString());
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        JFUtils.showError(this, code, message);
    }

    @Override
    public void showRewardDialog() {
        // The presenter calls this pair around a send to show and dismiss the base class's wait
        // dialog.
        showWaitDialog(false);
    }

    @Override
    public void hideRewardDialog() {
        dismissWaitDialog();
    }
}
