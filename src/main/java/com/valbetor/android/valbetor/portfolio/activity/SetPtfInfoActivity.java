/*
 * Lets the user edit a portfolio's name, its description, who can see it, its share permission and
 * optional paid-subscription pricing. SetPtfInfoPresenter drives the screen through the view
 * callbacks. initViews binds the widgets and input filters. initData then reads the launch intent,
 * wires the listeners and creates the presenter. The presenter fills the form through showPtfInfo
 * and showStep. When the centre navi button calls save, it reads the form back through
 * isPtfNameValid, getPtfName, getDescription, getSaleInfo and isSaleAllowed. The initDone flag is
 * shared between initData and the charge switch listener.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditItem;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;
import com.valbetor.android.valbetor.portfolio.presenter.SetPtfInfoPresenter;
import com.valbetor.android.valbetor.portfolio.view.ISetPtfInfoView;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.text.DecimalFormat;
import java.util.List;

public class SetPtfInfoActivity extends BaseNaviBarActivity implements ISetPtfInfoView {

    private EditText nameEdit;
    private EditText ideaEdit;
    private SetPtfInfoPresenter presenter;
    private TextView nameCountText;
    private TextView ideaCountText;
    private SettingsItem permissionItem;
    private SettingsItem sharePermItem;
    private SettingsItem chargeSwitchItem;
    private JFEditItem originalPriceItem;
    private JFEditItem vipPriceItem;
    private JFEditItem salesPriceItem;
    private TextView autoProtectPlanText;
    private TextView vipPriceDescText;
    private View chargeInfoHolder;
    private View targetYieldItem;
    private TextView percentSymbolText;
    private EditText targetYieldEdit;
    /**
     * Set to true only as the last step of initData; until then the charge switch listener toggles
     * the pricing panel without asking the presenter for the charge dialog.
     */
    boolean initDone = false;

    /**
     * The id goes under "ptf_id". A result is requested only when reuestCode is zero or more and
     * the context is an Activity; otherwise the screen starts plainly and no onActivityResult
     * callback reaches the caller.
     */
    public static void startWithPtfId(Context context, long id, int reuestCode) {
        Intent intent = new Intent(context, SetPtfInfoActivity.class);
        intent.putExtra("ptf_id", id);
        if (reuestCode > -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, reuestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_ptf_info;
    }

    @Override
    protected void initViews() {

        nameCountText = (TextView) findViewById(R.id.name_count);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        // The counter logic in initData assumes this same limit of 20; both numbers must change
        // together.
        nameEdit.setFilters(new InputFilter[] {new ChineseCharacterLengthFilter(20)});

        ideaCountText = (TextView) findViewById(R.id.idea_count);
        ideaEdit = (EditText) findViewById(R.id.idea_edit);
        // Paired with the 100 used by the idea counter in initData.
        ideaEdit.setFilters(new InputFilter[] {new ChineseCharacterLengthFilter(100)});

        permissionItem = (SettingsItem) findViewById(R.id.set_permission);
        permissionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openPermissionPage();
            }
        });

        sharePermItem = (SettingsItem) findViewById(R.id.set_share_perm);

        chargeSwitchItem = (SettingsItem) UIUtil.findView(getContentView(), R.id.set_charge_switch);
        originalPriceItem = (JFEditItem) UIUtil.findView(getContentView(), R.id.original_price_item);
        // Prices stay text and are read back as strings through getContent; the signed flag lets a
        // leading minus through, so isPtfNameValid checks the values with
        // JFDataManager.isValidPrice.
        originalPriceItem.getEdtContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        vipPriceItem = (JFEditItem) UIUtil.findView(getContentView(), R.id.vip_price_item);
        vipPriceItem.getEdtContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        salesPriceItem = (JFEditItem) UIUtil.findView(getContentView(), R.id.sales_price_item);
        salesPriceItem.getEdtContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        targetYieldItem = UIUtil.findView(getContentView(), R.id.target_yield_item);

        autoProtectPlanText = (TextView) UIUtil.findView(getContentView(), R.id.auto_protect_plan);
        vipPriceDescText = (TextView) UIUtil.findView(getContentView(), R.id.vip_price_desc);
        chargeInfoHolder = UIUtil.findView(getContentView(), R.id.ptf_charge_info_holder);
        percentSymbolText = (TextView) UIUtil.findView(getContentView(), R.id.percent_symbol);
        // Tapping the percent sign moves focus to the yield field, puts the cursor after any
        // existing text and opens the keyboard. targetYieldEdit is read at click time, so
        // assigning it a few lines below is fine.
        percentSymbolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetYieldEdit.requestFocus();
                targetYieldEdit.requestFocusFromTouch();
                if (!TextUtils.isEmpty(targetYieldEdit.getText())) {
                    targetYieldEdit.setSelection(targetYieldEdit.getText().length());
                }
                UIUtil.showSoftInput(SetPtfInfoActivity.this);
            }
        });
        targetYieldEdit = (EditText) UIUtil.findView(getContentView(), R.id.target_yield_edit);
        // The percent sign is shown only while the yield field has text.
        targetYieldEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    percentSymbolText.setVisibility(View.GONE);
                } else {
                    percentSymbolText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // There are two launch modes. Coming from a broker balance needs a non-empty asset id list
        // and leaves ptfId at -1. Otherwise the "ptf_id" extra is used, which defaults to -1 when
        // absent.
        Intent intent = getIntent();
        long ptfId = -1;
        long extraPtfId = intent.getLongExtra("ptf_id", -1);
        boolean fromBrokerBalance = intent.getBooleanExtra("extra_from_broker_balance", false);

        List<String> assetIds = null;
        if (fromBrokerBalance) {
            assetIds = intent.getStringArrayListExtra("extra_from_broker_balance_assets");
            if (assetIds == null || assetIds.size() == 0) {
                Logger.e("SetPtfInfoActivity", "Error, create ptf from broker balance with empty asset ids");
                // Returning here skips creating the presenter, so presenter stays null;
                // onCenterClick and onDestroy check for that.
                finish();
                return;
            }
        } else {
            ptfId = extraPtfId;
        }
        // Switching charging on shows the pricing panel and switching it off hides it. The charge
        // dialog is requested only after initData has finished, per initDone.
        chargeSwitchItem.setListener(new SettingsItem.OnSettingListener() {
            @Override
            public void onSettingChanged(boolean enabled) {
                UIUtil.hideSoftInput(SetPtfInfoActivity.this);
                if (enabled) {
                    if (initDone) {
                        presenter.showChargeDialog();
                    }
                    chargeInfoHolder.setVisibility(View.VISIBLE);
                } else {
                    chargeInfoHolder.setVisibility(View.GONE);
                }
            }
        });
        // Starting value for an empty field: (20 - 0 + 1) / 2 = 10, matching the listener's
        // formula.
        nameCountText.setText(String.valueOf(10));
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable e) {
                // Halves the remaining display length, rounding down. For example, a display
                // length of 6 gives 20 - 6 + 1 = 15, and 15 / 2 = 7.
                int len = 20 - StringUtils.getDisplayLength(e) + 1;
                nameCountText.setText(String.valueOf(len / 2));
            }
        });
        // Empty field: (100 - 0 + 1) / 2 = 50.
        ideaCountText.setText(String.valueOf(50));
        ideaEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable e) {
                int len = 100 - StringUtils.getDisplayLength(e) + 1;
                ideaCountText.setText(String.valueOf(len / 2));
            }
        });
        // Recomputes both counters from whatever text the fields hold now, so they agree with the
        // listeners' formula even if the fields are not empty.
        int len = 100 - StringUtils.getDisplayLength(ideaEdit.getText()) + 1;

        ideaCountText.setText(String.valueOf(len / 2));

        int nameLen = 20 - StringUtils.getDisplayLength(nameEdit.getText()) + 1;
        nameCountText.setText(String.valueOf(nameLen / 2));

        String autoProtectPlanString = UIUtil.getString(R.string.auto_protect_agreement);
        SpannableString setVipSpannableString = new SpannableString(autoProtectPlanString);
        ClickableSpan autoPlanClickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.ptf_set_charge_title)
                        .setMessage(R.string.ptf_set_charge_tip)
                        .setPositiveButton(R.string.btn_i_know, null).show();

            }
        };
        // The span covers the last 7 characters of the string resource, so that text must be at
        // least 7 characters long; a shorter string makes setSpan throw. The colour span below
        // must use the same range.
        setVipSpannableString.setSpan(autoPlanClickableSpan, autoProtectPlanString.length() - 7, autoProtectPlanString.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        setVipSpannableString.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.clickable_text)), autoProtectPlanString.length() - 7,
                autoProtectPlanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        autoProtectPlanText.setText(setVipSpannableString);
        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
        autoProtectPlanText.setMovementMethod(LinkMovementMethod.getInstance());

        // Created after the listeners are set; in broker mode it gets ptfId -1 and the asset ids.
        presenter = new SetPtfInfoPresenter(mActivity, this, ptfId, fromBrokerBalance, assetIds);

        String tips = UIUtil.getString(R.string.ptf_set_charge_vip_price_desc);
        SpannableString spannableString = new SpannableString(tips);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                MyFansListActivity.startWithFilter(mActivity, "Y",
                        "A");
            }
        };
        // Same 7-character rule as the protect-plan text: the tappable, coloured part is the last
        // 7 characters of the string. Tapping it opens MyFansListActivity with the arguments "Y"
        // and "A".
        spannableString.setSpan(clickableSpan, tips.length() - 7, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.clickable_text)), tips.length() - 7, tips.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipPriceDescText.setText(spannableString);
        vipPriceDescText.setMovementMethod(LinkMovementMethod.getInstance());
        initDone = true;
    }

    @Override
    public void showSaleResult(int result, String left, String center, String right) {
        headNaviBar.setTvLeftText(left);
        headNaviBar.setTvRightText(right);
        headNaviBar.setTvCenterText(center);
    }

    @Override
    public void showPtfInfo(String name, String description, int visiblePermisson, boolean allowSale, JFPtfSaleInfo info) {
        nameEdit.setText(name);
        ideaEdit.setText(description);
        nameEdit.setSelection(nameEdit.getText().length());
        sharePermItem.setCheckBox(allowSale);
        showStep(visiblePermisson);
        chargeSwitchItem.setCheckBox(TextUtils.equals(info.getSaleFlag(), "Y"));
        if (TextUtils.equals(info.getSaleFlag(), "Y")) {
            originalPriceItem.setContent(info.getPrice());
            vipPriceItem.setContent(info.getVipPrice());
            salesPriceItem.setContent(info.getSalesPrice());
            DecimalFormat format0 = new DecimalFormat("0");
            // The stored yield is multiplied with multiply2 by 100.0 and then formatted with
            // DecimalFormat("0"), which drops decimals using half-even rounding. For example, 12.5
            // is shown as 12.
            targetYieldEdit.setText(format0.format(ArithmeticUtil.multiply2(info.getTargetYield(), 100.0)));
        }
    }

    @Override
    public void hideKeyboard() {
        sharePermItem.setVisibility(View.GONE);
    }

    @Override
    protected void onCenterClick(View v) {
        if (presenter != null)
            presenter.save();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. Only request code 1 is handled, and it passes the returned
        // intent to the presenter.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    presenter.onPermissionResult(data);
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showStep(int step) {
        switch (step) {
            case 0:
                permissionItem.descView.setText(R.string.permission_self);
                break;
            case 1:
                permissionItem.descView.setText(R.string.permission_part);
                break;
            case 2:
                if (JFUtils.isAdviser()) {
                    permissionItem.descView.setText(R.string.permission_all_for_adviser);
                } else {
                    permissionItem.descView.setText(R.string.permission_all);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public JFPtfSaleInfo getSaleInfo() {
        JFPtfSaleInfo info = new JFPtfSaleInfo();
        info.setSaleFlag(chargeSwitchItem.isChecked() ? "Y" : "N");
        if (chargeSwitchItem.isChecked()) {
            info.setPrice(originalPriceItem.getContent());
            info.setSalesPrice(salesPriceItem.getContent());
            info.setVipPrice(vipPriceItem.getContent());
            info.setTargetYield(ArithmeticUtil.divide2(Double.parseDouble(targetYieldEdit.getText().toString()), 100.0));
        }
        return info;
    }

    @Override
    public boolean isSaleAllowed() {
        return sharePermItem.isChecked();
    }

    @Override
    public void hideProgress() {
        finish();
    }

    @Override
    public void showLoading(boolean cancelable) {
        showWaitDialog(cancelable);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void showError(int action, String message) {
        JFUtils.handleError(mActivity, action, message);
    }

    @Override
    public void setPtfId(long ptfId) {
        PtfDetailActivity.launch(mActivity, ptfId);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(int action, String message) {
        JFUtils.handleError(mActivity, action, message);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        showWaitDialog(enabled);
    }

    @Override
    public void clearInput() {
        dismissWaitDialog();
    }

    @Override
    public boolean isPtfNameValid() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            CommonUtils.showMessage(this, getString(R.string.tip_ptf_name_empty));
            return false;
        } else {
            if (chargeSwitchItem.isChecked()) {//收费
                String price = originalPriceItem.getContent();
                if (TextUtils.isEmpty(price)) {
                    CommonUtils.showToast(this, R.string.ptf_set_charge_must_set_price);
                    return false;
                } else if (!JFDataManager.isValidPrice(price)) {
                    CommonUtils.showToast(this, R.string.ptf_set_charge_price_error);
                    return false;
                }
                String salesPrice = salesPriceItem.getContent();
                if (!TextUtils.isEmpty(salesPrice) && !JFDataManager.isValidPrice(salesPrice)) {
                    CommonUtils.showToast(this, R.string.ptf_set_charge_price_error);
                    return false;

                }
                String vipPrice = vipPriceItem.getContent();
                if (!TextUtils.isEmpty(vipPrice) && !JFDataManager.isValidPrice(vipPrice)) {
                    CommonUtils.showToast(this, R.string.ptf_set_charge_price_error);
                    return false;

                }

                if (TextUtils.isEmpty(targetYieldEdit.getText())) {
                    CommonUtils.showToast(this, R.string.ptf_set_charge_must_set_target);
                    return false;
                }

                // Any exception from comparing the VIP price with the price is ignored and the
                // check passes; this is what happens when the VIP price is left empty.
                try {
                    if (ArithmeticUtil.isGreaterThan(vipPrice, price)) {
                        CommonUtils.showToast(this, R.string.ptf_set_charge_vip_price_larger_normal);
                        return false;
                    }
                } catch (Exception e) {

                }
                // Same handling for the sales price: a failed comparison lets validation continue.
                try {
                    if (ArithmeticUtil.isGreaterThan(salesPrice, price)) {
                        CommonUtils.showToast(this, R.string.ptf_set_charge_sales_price_larger_normal);
                        return false;
                    }
                } catch (Exception e) {

                }
            }

        }
        return true;
    }

    @Override
    public String getPtfName() {
        return nameEdit.getText().toString();
    }

    @Override
    public String getDescription() {
        return ideaEdit.getText().toString();
    }

}
