/*
 * Screen for setting price alerts on one instrument, whose quote arrives as a serialized
 * BaseHandicapBean under the intent extra "data". initData shows the quote, picks a market tag and
 * fetches the saved alert through loadRemindSetting, which fills the four inputs and their
 * toggles; pull-to-refresh re-fetches only the quote through showLoading. Each input's toggle
 * follows its focus, and only toggled inputs are read when the save button is pressed.
 * onRightButtonClick deletes the alert when nothing is set; otherwise it checks the values against
 * the current price and sends them through submitRemind. remindRateIndex is shared by the
 * frequency dialog, the loaded setting and the save request.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.RatioGroupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.trade.vo.StockRemindVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置股指提醒
 */

public class StockRemindActivity extends BaseTitleBarActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    @InjectView(R.id.et_price_rise_to)
    EditText et_price_rise_to;

    @InjectView(R.id.et_price_down_to)
    EditText et_price_down_to;

    @InjectView(R.id.et_day_rise_percent)
    EditText et_day_rise_percent;

    @InjectView(R.id.et_day_down_percent)
    EditText et_day_down_percent;

    @InjectView(R.id.cb_price_rise_to)
    ToggleButton cb_price_rise_to;

    @InjectView(R.id.cb_price_down_to)
    ToggleButton cb_price_down_to;

    @InjectView(R.id.cb_day_rise_percent)
    ToggleButton cb_day_rise_percent;

    @InjectView(R.id.cb_day_down_percent)
    ToggleButton cb_day_down_percent;

    @InjectView (R.id.remind_content)
    TextView remind_content;

    @InjectView(R.id.stock_name)
    TextView stock_name;

    @InjectView(R.id.now_price)
    TextView now_price;

    @InjectView(R.id.change)
    TextView change;

    @InjectView(R.id.change_prc)
    TextView change_prc;

    @InjectView(R.id.tag)
    ImageView tag;

    @InjectView(R.id.root_view)
    RefreshAndLoadView root_view;

    @InjectView(R.id.layout_remind_rate2)
    View layout_remind_rate2;

    /**
     * Quote data taken from the intent. It is null when the extra is absent, and then refreshing,
     * loading and saving all return early or are skipped.
     */
    private BaseHandicapBean handicapBean;

    /**
     * Filled only from the loadRemindSetting response and read there to fill the form. Saving
     * reads the form, not this object.
     */
    private StockRemindVo remindVo;

    // 1-based position in options_select_stock_remind
    private int remindRateIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_remind;
    }

    @Override
    protected void initViews() {
        // Must come first, because every following line uses an injected field.
        ButterKnife.inject(this);
        titleBar.setTitleTxt(R.string.stock_remind);
        titleBar.setRightButtonText(R.string.save);
        // These listeners keep each toggle in step with its input; see onFocusChange.
        et_price_rise_to.setOnFocusChangeListener(this);
        et_price_down_to.setOnFocusChangeListener(this);
        et_day_rise_percent.setOnFocusChangeListener(this);
        et_day_down_percent.setOnFocusChangeListener(this);
        layout_remind_rate2.setOnClickListener(this);
        // A refresh re-fetches only the quote, not the saved alert.
        root_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
            }
        });
    }

    /**
     * Requests quote fields "2|9|10" for the asset. The refresh spinner is stopped on every path:
     * no bean, success and failure. On success the first row of "data" is read by position: index
     * 0 as the current price, 1 as the change and 2 as the change percentage. The screen is then
     * redrawn.
     */
    private void showLoading() {
        if (handicapBean == null) {
            root_view.setRefreshing(false);
            return;
        }
        QuotManager.getInstance(StockRemindActivity.this).getQuot("2|9|10",
                handicapBean.getAssetId(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        root_view.setRefreshing(false);
                        JSONArray data = jsonObject.optJSONArray("data").optJSONArray(0);
                        // When there is no first row, the bean keeps its old values and the screen
                        // is not redrawn.
                        if (data != null) {
                            handicapBean.setNowPrice(data.optString(0, ""));
                            handicapBean.setChange(data.optString(1, ""));
                            handicapBean.setChangePct(data.optString(2, ""));
                            updateQuotationView();
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg, JSONObject errdata) {
                        root_view.setRefreshing(false);
                    }
                });
    }

    /**
     * Picks one colour from the sign of the number parsed from getChange. A positive value uses
     * QuotationUtils.getPriceTextColor(0, ...), a negative one uses the green resource, and a
     * value that is neither uses the neutral colour. setPriceColor applies that colour to all
     * three quote texts.
     */
    private void updateQuotationView(){
        double change_pct = JFUtils.parseNumber(handicapBean.getChange());
        double change = JFUtils.parseNumber(handicapBean.getChangePct());
        if (ArithmeticUtil.isPositive(change_pct)) {
            setPriceColor(QuotationUtils.getPriceTextColor(0, StockRemindActivity.this));
        } else if (ArithmeticUtil.isNegative(change_pct)) {
            setPriceColor(ContextCompat.getColor(StockRemindActivity.this,R.color.stock_black_them_green));
        } else {
            setPriceColor(ContextCompat.getColor(StockRemindActivity.this,R.color.jf_other_color));
        }
        this.change.setText(JFDataManager.formatChange(change_pct, false));
        this.change_prc.setText(JFDataManager.formatChange(change, true));
        this.now_price.setText(handicapBean.getNowPrice());
    }

    @Override
    protected void initData() {
        super.initData();

        // getSerializableExtra returns null when the extra is missing, so the bean-dependent setup
        // below is skipped.
        handicapBean = (BaseHandicapBean)getIntent().getSerializableExtra("data");

        if (handicapBean != null) {
            updateQuotationView();
            stock_name.setText(handicapBean.getStkName());
            String stkMarketStr = handicapBean.getStkMarket();
            // The market string is compared with the EMarketType names. A market matching none of
            // the four keeps the image from the layout.
            if(TextUtils.equals(stkMarketStr, EMarketType.HK.toString())){
                tag.setImageResource(R.drawable.ic_tag_hk);
            } else if (TextUtils.equals(stkMarketStr, EMarketType.US.toString())) {
                tag.setImageResource(R.drawable.ic_tag_us);
            }else if (TextUtils.equals(stkMarketStr, EMarketType.SH.toString())) {
                tag.setImageResource(R.drawable.ic_tag_sh);
            }else if (TextUtils.equals(stkMarketStr, EMarketType.SZ.toString())) {
                tag.setImageResource(R.drawable.ic_tag_sz);
            }
            // Needs the bean, because the request is keyed by its asset id.
            loadRemindSetting();
        }
        // Default frequency is the first option. It is set after the request is sent, and a saved
        // rate from the response replaces it.
        remindRateIndex= 1;
        updateRemindRateText();
    }

    /**
     * Maps the 1-based index to its array entry; for example, index 1 shows options[0]. The index
     * must be between 1 and the array length.
     */
    private void updateRemindRateText() {
        String[] options = getResources().getStringArray(R.array.options_select_stock_remind);
        remind_content.setText(options[remindRateIndex-1]);
    }

    private void loadRemindSetting() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putParam(jsonObject, "assetId", handicapBean.getAssetId());
        HttpUtils.request(mApplication, APIConfig.buildMarketUrl("/mktinfo_api/fetch_stk_price_reminder"), ReqParamUtils.buildRequestParams(jsonObject), new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (null != response) {
                    // remindVo is replaced first. A missing "data" array or an empty one throws
                    // here, and the catch returns before any field is filled, leaving the form as
                    // it was.
                    try {
                        remindVo = new StockRemindVo();
                        JSONArray ja = response.getJSONArray("data");
                        JSONObject json = ja.getJSONObject(0);
                        remindVo.setReminderType(json.optInt("reminderType", 0));
                        remindVo.setUpdateTime(json.optString("updateTime", ""));
                        remindVo.setReminderRate(json.optString("reminderRate", ""));
                        remindVo.setChangePctUpTo(json.optString("changePctUpTo", ""));
                        remindVo.setChangePctDownTo(json.optString("changePctDownTo", ""));
                        remindVo.setPriceDownTo(json.optString("priceDownTo", ""));
                        remindVo.setPriceUpTo(json.optString("priceUpTo", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The four saved values follow the same rule: an empty value turns the toggle
                    // off and leaves the input alone, and a non-empty value turns the toggle on
                    // and fills the input.
                    if (TextUtils.isEmpty(remindVo.getPriceDownTo())) {
                        cb_price_down_to.setToggle(false);
                    } else {
                        cb_price_down_to.setToggle(true);
                        et_price_down_to.setText(remindVo.getPriceDownTo());
                    }

                    if (TextUtils.isEmpty(remindVo.getPriceUpTo())) {
                        cb_price_rise_to.setToggle(false);
                    } else {
                        cb_price_rise_to.setToggle(true);
                        et_price_rise_to.setText(remindVo.getPriceUpTo());
                    }

                    if (TextUtils.isEmpty(remindVo.getChangePctUpTo())) {
                        cb_day_rise_percent.setToggle(false);
                    } else {
                        cb_day_rise_percent.setToggle(true);
                        et_day_rise_percent.setText(remindVo.getChangePctUpTo());
                    }
                    // For example, a stored "-5" parses to -5.0 and is shown as "5.0", because
                    // String.valueOf of a double keeps the decimal part.
                    if (TextUtils.isEmpty(remindVo.getChangePctDownTo())) {
                        cb_day_down_percent.setToggle(false);
                    } else {
                        cb_day_down_percent.setToggle(true);
                        // saved as "-" + value (submitRemind): shown as its magnitude
                        et_day_down_percent.setText(String.valueOf(Math.abs(JFUtils.parseNumber(remindVo.getChangePctDownTo()))));
                    }
                    // The saved rate is the same 1-based index the dialog uses, so Integer.valueOf
                    // needs a numeric string here.
                    if (!TextUtils.isEmpty(remindVo.getReminderRate())) {
                        remindRateIndex = Integer.valueOf(remindVo.getReminderRate());
                        updateRemindRateText();
                    }
                } else {
                    // A null response turns all four toggles off and leaves the inputs untouched.
                    cb_price_rise_to.setToggle(false);
                    cb_price_down_to.setToggle(false);
                    cb_day_rise_percent.setToggle(false);
                    cb_day_down_percent.setToggle(false);
                }

            }

            @Override
            public void onFailure(int errno, String errmsg, JSONObject errdata) {

            }
        });
    }


    /**
     * Gives the current price, the change and the change percentage the same colour.
     */
    private void setPriceColor(int changeColor) {
        now_price.setTextColor(changeColor);
        change.setTextColor(changeColor);
        change_prc.setTextColor(changeColor);
    }

    @Override
    protected void onRightButtonClick() {
        if (handicapBean == null) {
            return;
        }
        String key_price_down_to = null;
        String key_price_up_to = null;
        String key_changePct_up_to = null;
        String key_changePct_down_to = null;

        if (cb_price_down_to.isToggled()) {
            // 设置跌到
            key_price_down_to = VdsAgent.trackEditTextSilent(et_price_down_to).toString();
        }

        if (cb_price_rise_to.isToggled()) {
            // 设置涨到
            key_price_up_to = VdsAgent.trackEditTextSilent(et_price_rise_to).toString();
        }

        if (cb_day_down_percent.isToggled()) {
            // 设置跌幅
            key_changePct_down_to = VdsAgent.trackEditTextSilent(et_day_down_percent).toString();
        }

        if (cb_day_rise_percent.isToggled()) {
            // 设置涨幅
            key_changePct_up_to = VdsAgent.trackEditTextSilent(et_day_rise_percent).toString();
        }
        // Null and "" both count as empty here. So a toggle that is on with an empty input also
        // leads to deleting the alert.
        if ((TextUtils.isEmpty(key_price_down_to) && TextUtils.isEmpty(key_price_up_to) &&
                TextUtils.isEmpty(key_changePct_up_to) && TextUtils.isEmpty(key_changePct_down_to))) {
            deleteRemind();

        } else {
            // The checks run in order, and the first failing one shows its dialog and stops the
            // save. For example, with a current price of 10, a fall target of 12 fails the first
            // check and a rise target of 8 fails the second. A rise percentage must be above 0. A
            // fall percentage must lie strictly between 0 and 100, so 100 is rejected and 5 is
            // accepted.
            double nowPrice = JFUtils.parseNumber(handicapBean.getNowPrice());
            if(!TextUtils.isEmpty(key_price_down_to) && JFUtils.parseNumber(key_price_down_to) > nowPrice){
                new ErrorDialog.Builder(this).setContent(R.string.stock_remind_down_price_invalid).show();
            } else if(!TextUtils.isEmpty(key_price_up_to) && JFUtils.parseNumber(key_price_up_to) < nowPrice){
                new ErrorDialog.Builder(this).setContent(R.string.stock_remind_rise_price_invalid).show();
            } else if(!TextUtils.isEmpty(key_changePct_up_to) && JFUtils.parseNumber(key_changePct_up_to) <= 0){
                new ErrorDialog.Builder(this).setContent(R.string.stock_remind_percent_rise_invalid).show();
            } else if(!TextUtils.isEmpty(key_changePct_down_to) && (JFUtils.parseNumber(key_changePct_down_to) >= 100 || JFUtils.parseNumber(key_changePct_down_to) <= 0)){
                new ErrorDialog.Builder(this).setContent(R.string.stock_remind_percent_down_invalid).show();
            } else {
                // The wait dialog shown here is dismissed in both submitRemind callbacks.
                showWaitDialog();
                submitRemind(key_price_up_to, key_price_down_to, key_changePct_up_to, key_changePct_down_to,remindRateIndex);
            }
        }
    }

    /**
     * Only non-empty values are added to the request; assetId and reminderRate are always sent.
     * The fall percentage is sent negated by prefixing "-", so an input of "5" goes out as "-5".
     * loadRemindSetting undoes this when it shows the value.
     */
    private void submitRemind(String priceUpTo, String priceDownTo, String changePctUpTo, String changePctDownTo, int remindRate) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putParam(jsonObject, "assetId", handicapBean.getAssetId());
        if (!TextUtils.isEmpty(priceUpTo)) {
            ReqParamUtils.putParam(jsonObject, "priceUpTo", priceUpTo);
        }
        if (!TextUtils.isEmpty(priceDownTo)) {
            ReqParamUtils.putParam(jsonObject, "priceDownTo", priceDownTo);
        }
        if (!TextUtils.isEmpty(changePctUpTo)) {
            ReqParamUtils.putParam(jsonObject, "changePctUpTo", changePctUpTo);
        }
        if (!TextUtils.isEmpty(changePctDownTo)) {
            ReqParamUtils.putParam(jsonObject, "changePctDownTo", "-" + changePctDownTo);
        }
        ReqParamUtils.putParam(jsonObject, "reminderRate", remindRate);

        // Success and failure both dismiss the wait dialog, show a toast and close the screen.
        // Only the toast text differs.
        HttpUtils.request(mApplication, APIConfig.buildMarketUrl("/mktinfo_api/update_stk_price_reminder"), ReqParamUtils.buildRequestParams(jsonObject), new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(StockRemindActivity.this, R.string.update_stock_remind_success);
                StockRemindActivity.this.finish();

            }

            @Override
            public void onFailure(int errno, String errmsg, JSONObject errdata) {
                dismissWaitDialog();
                CommonUtils.showToast(StockRemindActivity.this, R.string.update_stock_remind_failed);
                StockRemindActivity.this.finish();

            }
        });
    }


    /**
     * Sends only the asset id. On success it shows a toast and closes the screen. On failure
     * nothing happens and the screen stays open.
     */
    private void deleteRemind() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        ReqParamUtils.putParam(jsonObject, "assetId", handicapBean.getAssetId());
        HttpUtils.request(mApplication, APIConfig.buildMarketUrl("/mktinfo_api/delete_stk_price_reminder"), ReqParamUtils.buildRequestParams(jsonObject), new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                CommonUtils.showToast(StockRemindActivity.this, R.string.delete_stock_remind_success);
                StockRemindActivity.this.finish();

            }

            @Override
            public void onFailure(int errno, String errmsg, JSONObject errdata) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The dialog works with 0-based positions while remindRateIndex is 1-based. With
            // remindRateIndex 3, position 2 is shown as checked; choosing position 0 stores 1 and
            // shows options[0].
            case R.id.layout_remind_rate2:
                final String[] options = getResources().getStringArray(R.array.options_select_stock_remind);
                RatioGroupDialog.Builder builder = new RatioGroupDialog.Builder(this);
                builder.setTitle("提醒频率")
                        .addRatios(options)
                        .setCheckedId(remindRateIndex - 1)
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                        {
                            @Override
                            @Instrumented
                            public void onCheckedChanged(RadioGroup group, int checkedId)
                            {
                                VdsAgent.onCheckedChanged(this, group, checkedId);
                                remindRateIndex = checkedId + 1;
                                remind_content.setText(options[checkedId]);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Focusing an input turns its toggle on. Leaving an input turns its toggle off only when the
     * text is empty; when text remains, the toggle stays as it was.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_price_rise_to:
                if (hasFocus) {
                    cb_price_rise_to.setToggle(true);
                } else {
                    String key = VdsAgent.trackEditTextSilent(et_price_rise_to).toString();
                    if (TextUtils.isEmpty(key)) {
                        cb_price_rise_to.setToggle(false);
                    }
                }
                break;
            case R.id.et_price_down_to:
                if (hasFocus) {
                    cb_price_down_to.setToggle(true);
                } else {
                    String key = VdsAgent.trackEditTextSilent(et_price_down_to).toString();
                    if (TextUtils.isEmpty(key)) {
                        cb_price_down_to.setToggle(false);
                    }
                }
                break;
            case R.id.et_day_rise_percent:
                if (hasFocus) {
                    cb_day_rise_percent.setToggle(true);
                } else {
                    String key = VdsAgent.trackEditTextSilent(et_day_rise_percent).toString();
                    if (TextUtils.isEmpty(key)) {
                        cb_day_rise_percent.setToggle(false);
                    }
                }
                break;
            case R.id.et_day_down_percent:
                if (hasFocus) {
                    cb_day_down_percent.setToggle(true);
                } else {
                    String key = VdsAgent.trackEditTextSilent(et_day_down_percent).toString();
                    if (TextUtils.isEmpty(key)) {
                        cb_day_down_percent.setToggle(false);
                    }
                }
                break;
        }
    }
}
