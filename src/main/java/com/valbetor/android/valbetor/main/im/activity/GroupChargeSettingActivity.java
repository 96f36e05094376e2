/*
 * Edits a group's charge settings: a normal price, a sales price and a VIP price. initViews
 * injects the views and turns the end of the VIP description into a link to the fans list.
 * initData prefills two prices from the intent, attaches watchers that keep each field within 1 to
 * 3000, and asks ImManager for the stored settings. The reply (event 12) overwrites all three
 * fields. The OK button validates the prices before sending them, and its reply (event 14) closes
 * the screen with RESULT_OK.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupChargeSetting;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

public class GroupChargeSettingActivity extends BaseTitleBarActivity {
    private static final String TAG = GroupChargeSettingActivity.class.getSimpleName();

    @InjectView(R.id.group_charge_setting_price_input)
    EditText mPriceInput;
    @InjectView(R.id.group_charge_setting_sales_price_input)
    EditText mSalesPriceInput;
    @InjectView(R.id.group_charge_setting_vip_price_input)
    EditText mVipPriceInput;
    @InjectView(R.id.group_charge_setting_vip_manage)
    TextView mVipManage;

    private String    groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_charge_setting;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.group_charge_setting);
        titleBar.setRightButtonText(R.string.btn_ok);
        // Fields annotated with @InjectView are null until this call, so any view setup that uses
        // them must come after it.
        ButterKnife.inject(this);

        String string = UIUtil.getString5(R.string.ptf_set_charge_vip_price_desc);
        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyFansListActivity.startWithFilter(mActivity, "Y", "A");
            }

            // Keeps the link colour set by the ForegroundColorSpan below but drops the default
            // underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // 末尾 7 个字符为可点击的链接
        spannableString.setSpan(clickableSpan, string.length() - 7, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same last-seven-character range as the clickable span gets the clickable colour.
        spannableString.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.clickable_text)),
                string.length() - 7, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVipManage.setText(spannableString);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mVipManage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        super.initData();
        isKeepEventBusInBackground = true;

        groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "群组ID为空");
            finish();
        } else {
            // The caller's prefill happens before the watchers are attached, so these values are
            // not clamped; values from the fetch reply are set later and are clamped.
            String price = getIntent().getStringExtra("price");
            String salesprice = getIntent().getStringExtra("sales_price");
            mPriceInput.setText(price);
            // The whole text is selected so that typing replaces it.
            mPriceInput.setSelection(0, mPriceInput.length());
            mSalesPriceInput.setText(salesprice);
            mSalesPriceInput.setSelection(0, mSalesPriceInput.length());
            // Clamps to 1..3000 and strips leading zeros: "0" becomes "1", "3500" becomes "3000"
            // and "05" becomes "5". Each setText re-enters this watcher once, and that second pass
            // finds a value in range without a leading zero, so it stops. Empty or non-numeric
            // text makes parseInt throw, which is ignored, so the field can be left empty.
            mPriceInput.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = s.toString();
                        int n = Integer.parseInt(s.toString());
                        if (n < 1) {
                            mPriceInput.setText(String.format("%d", 1));
                            mPriceInput.setSelection(mPriceInput.length());
                        } else if (n > 3000) {
                            mPriceInput.setText(String.format("%d", 3000));
                            mPriceInput.setSelection(mPriceInput.length());
                        } else if (text.startsWith("0")) {
                            mPriceInput.setText(String.format("%d", n));
                            mPriceInput.setSelection(mPriceInput.length());
                        }
                    } catch (NumberFormatException nfe) {

                    }
                }
            });
            // Same clamping as the price watcher, applied to the sales price.
            mSalesPriceInput.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = s.toString();
                        int n = Integer.parseInt(s.toString());
                        if (n < 1) {
                            mSalesPriceInput.setText(String.format("%d", 1));
                            mSalesPriceInput.setSelection(mSalesPriceInput.length());
                        } else if (n > 3000) {
                            mSalesPriceInput.setText(String.format("%d", 3000));
                            mSalesPriceInput.setSelection(mSalesPriceInput.length());
                        } else if (text.startsWith("0")) {
                            mSalesPriceInput.setText(String.format("%d", n));
                            mSalesPriceInput.setSelection(mSalesPriceInput.length());
                        }
                    } catch (NumberFormatException nfe) {

                    }
                }
            });
            // Same clamping again for the VIP price, which gets no prefill from the intent.
            mVipPriceInput.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = s.toString();
                        int n = Integer.parseInt(s.toString());
                        if (n < 1) {
                            mVipPriceInput.setText(String.format("%d", 1));
                            mVipPriceInput.setSelection(mVipPriceInput.length());
                        } else if (n > 3000) {
                            mVipPriceInput.setText(String.format("%d", 3000));
                            mVipPriceInput.setSelection(mVipPriceInput.length());
                        } else if (text.startsWith("0")) {
                            mVipPriceInput.setText(String.format("%d", n));
                            mVipPriceInput.setSelection(mVipPriceInput.length());
                        }
                    } catch (NumberFormatException nfe) {

                    }
                }
            });

            // Focusing a field selects all of its text, so a new value replaces the old one.
            mPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mPriceInput.setSelection(0, mPriceInput.length());
                    }
                }
            });

            mSalesPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mSalesPriceInput.setSelection(0, mSalesPriceInput.length());
                    }
                }
            });

            mVipPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mVipPriceInput.setSelection(0, mVipPriceInput.length());
                    }
                }
            });
            // The stored settings arrive as an ImEvent of type 12, which onEventMainThread
            // handles.
            showWaitDialog();
            ImManager.getInstance(this).fetchChargeSetting(groupId);
        }
    }

    @Override
    protected void onRightButtonClick() {
        final String price = mPriceInput.getText().toString();
        final String salesprice = mSalesPriceInput.getText().toString();
        final String vipprice = mVipPriceInput.getText().toString();

        // Only the price is required, and a price made only of whitespace also counts as empty.
        if (TextUtils.getTrimmedLength(price) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_price);
        } else {
            try {
                int priceValue = Integer.parseInt(price);
                // Empty sales or VIP prices count as 0 for the comparisons below, so they always
                // pass, but the original strings, empty ones included, are what setChargeSetting
                // receives.
                int salesPriceValue = TextUtils.isEmpty(salesprice) ? 0 : Integer.parseInt(salesprice);
                int vipPriceValue = TextUtils.isEmpty(vipprice) ? 0 : Integer.parseInt(vipprice);
                // Neither discounted price may exceed the price: with a price of 100, a sales
                // price of 120 shows an error toast and nothing is sent.
                if (salesPriceValue > priceValue) {
                    CommonUtils.showToast(this, R.string.error_sales_price_larger_than_price);
                } else if (vipPriceValue > priceValue) {
                    CommonUtils.showToast(this, R.string.error_vip_price_larger_than_price);
                } else {
                    showWaitDialog();
                    ImManager.getInstance(this).setChargeSetting(groupId, price, salesprice, vipprice);
                }
            } catch (NumberFormatException nfe) {
                Logger.e(TAG, "价格格式无效");
            }
        }

    }

    /**
     * Handles every ImEvent of type 12 or 14 whatever its status, and closes the wait dialog for
     * both.
     */
    public void onEventMainThread(ImEvent event) {
        // 14: 设置收费, 12: 获取收费设置
        if (event.eventType == 14) {
            dismissWaitDialog();
            // Success ends the screen with RESULT_OK; failure shows the error and leaves the
            // inputs in place for another try.
            if (event.eventSubType == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                JFUtils.showErrorTip(this, event.eventSubType, event.text);
            }
        } else if (event.eventType == 12) {
            dismissWaitDialog();
            if (event.eventSubType == 0) {
                // On success extraOne is cast to ImGroupChargeSetting; its values are written
                // through the watchers, so out-of-range values are clamped.
                ImGroupChargeSetting setting = (ImGroupChargeSetting) event.extraOne;
                mPriceInput.setText(setting.getPrice());
                mPriceInput.setSelection(0, mPriceInput.length());
                mSalesPriceInput.setText(setting.getSalesPrice());
                mSalesPriceInput.setSelection(0, mSalesPriceInput.length());
                mVipPriceInput.setText(setting.getVipPrice());
                mVipPriceInput.setSelection(0, mVipPriceInput.length());
            } else {
                JFUtils.showErrorTip(this, event.eventSubType, event.text);
            }
        }
    }
}
