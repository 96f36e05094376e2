/*
 * Runs a question-asking screen whose steps live in one ViewAnimator. Type 1 asks about a stock.
 * It starts on child 0 (do you hold it?), may pass through child 1 (cost price) and child 2
 * (position size), and always ends at child 3 (question text). Types 2 and 3 jump straight to
 * child 3. The title bar's right button moves forward from step 1 or submits from step 3, and
 * handleBack steps back one child at a time before it lets the activity close. Clickable template
 * labels, filled from JSON arrays in a stored AppConfig or from string resources, copy their text
 * into the input. Submission goes through AdviserManager, and the shared submitting flag blocks a
 * second request while one is pending.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.QANewAskedQuestionEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.vo.AppConfig;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.WarpLinearLayout;
import com.valbetor.android.valbetor.common.root.widget.dialog.CheckableAlertDialogBuilder;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：提问
 */

public class AskActivity extends BaseTitleBarActivity {

    /**
     * Log tag, used when a type-1 intent arrives without stock data.
     */
    private static final String TAG = AskActivity.class.getSimpleName();

    /**
     * Passed to ChineseCharacterLengthFilter and used in the remaining-count formula in initViews.
     * The counter shows half of what remains, so the full 240 width units appear as 120.
     */
    private final int MAX_QUESTION_LENGTH = 240; // 提问最大240个字符，中文算两个字符。

    /**
     * Read from the intent only for askType 1. Its asset id, name and type feed the titles, the
     * stock detail link, the submit call and the optional-list dialog.
     */
    private StockBaseBean stockBean;
    /**
     * Latest price string taken from the intent. It is shown on the cost-price step. It is null
     * when start received an empty price, because start leaves the extra out in that case.
     */
    private String stockPrice;
    /**
     * 0 when the intent carries no id, because start adds the extra only for positive ids. The
     * value is sent with the question and passed on as the adviser id on the success path.
     */
    private long targetUserId;
    /**
     * start accepts only 1, 2 or 3 here. initViews falls back to 3 when the extra is missing.
     */
    private int askType;
    /**
     * Set by the yes/no buttons. It chooses which stock template showLoading reads, what step 3
     * shows, and which step back navigation returns to from step 3.
     */
    private boolean hasPosition;
    /**
     * One of "L", "M", "H" or "F", set by the size buttons and passed to submitQaQuestion. It is
     * cleared when the user backs out of step 2.
     */
    private String positionCode;
    /**
     * Display label paired with positionCode. Step 3 shows the size row only when both of them are
     * non-empty.
     */
    private String positionName;
    /**
     * Trimmed price typed on step 1. It is null when the user skips through the not-sure link or
     * backs out of step 1, and in that case step 3 hides the price row.
     */
    private String costPrice;

    /**
     * Becomes true when a submit request starts, and onRightButtonClick ignores taps while it is
     * set. Only the failure paths reset it; after a successful submit it stays true until the
     * activity finishes.
     */
    private boolean submitting = false;
    /**
     * Opens the stock detail screen. It is created only in the askType 1 branch of initViews, and
     * only the stock-flow titles use it.
     */
    private View.OnClickListener stockTitleClickListener;

    @InjectView(R.id.ask_stock_has_position_title)      TextView       mAskStockHasPositionTitle;
    @InjectView(R.id.ask_stock_position_title)          TextView       mAskStockPositionTitle;
    @InjectView(R.id.ask_stock_price_title)             TextView       mAskStockPriceTitle;
    @InjectView(R.id.ask_stock_price_latest)            TextView       mAskStockPriceLatest;
    @InjectView(R.id.ask_stock_price_input)             JFEditText mAskStockPriceInput;
    @InjectView(R.id.ask_stock_price_no_sure)           TextView       mAskStockPriceNoSure;

    @InjectView(R.id.ask_question_title)                TextView       mAskQuestionTitle;
    @InjectView(R.id.ask_question_stock_info)           View           mAskQuestionStockInfo;
    @InjectView(R.id.ask_question_price)                TextView       mAskQuestionPrice;
    @InjectView(R.id.ask_question_position)             TextView       mAskQuestionPosition;
    @InjectView(R.id.ask_question_input)                JFEditText mAskQuestionInput;
    @InjectView(R.id.ask_question_input_count)          TextView       mAskQuestionInputCount;
    @InjectView(R.id.ask_flipper)                       ViewAnimator mAskFlipper;
    @InjectView(R.id.ask_main_index_hint_view)          WarpLinearLayout ask_main_index_hint_view;
    @InjectView(R.id.ask_other_hint_view)               WarpLinearLayout ask_other_hint_view;
    @InjectView(R.id.ask_stock_hint_view)               WarpLinearLayout ask_stock_hint_view;
    @InjectView(R.id.ask_question_line)                 View       mLine;

    /**
     * Checks its arguments before launching: askType must be 1, 2 or 3, and type 1 also needs
     * stockBean. Otherwise it throws IllegalArgumentException and no activity starts. Optional
     * extras are added only when present, so the receiving side sees defaults: no stock, a null
     * price and a target id of 0.
     */
    public static void start(Context context, int askType, StockBaseBean stockBean, String stockPrice, long targetUserId, int fromFlag, String adviserName) {
        Intent intent = new Intent(context, AskActivity.class);
        if (askType == 2
                || askType == 3
                || askType == 1) {
            if (askType == 1 && stockBean == null) {
                throw new IllegalArgumentException("Stock info is absent");
            }
        } else {
            throw new IllegalArgumentException("Ask type is absent");
        }
        intent.putExtra("type", askType);
        if (stockBean != null) {
            intent.putExtra("stock", stockBean);
        }
        // An empty price is left out rather than stored, so getStringExtra on the other side
        // returns null.
        if (!TextUtils.isEmpty(stockPrice)) {
            intent.putExtra("stock_price", stockPrice);
        }
        // Ids of 0 or below are dropped, and initViews reads the missing extra back as 0.
        if (targetUserId > 0) {
            intent.putExtra("target_user_id", targetUserId);
        }
        // from_flag is always written. The success dialogs compare it with 1 to decide which
        // screen the "my question" button opens.
        intent.putExtra("from_flag", fromFlag);
        // A missing adviser name is stored as an empty string, so the extra always exists when the
        // success path reads it.
        if (TextUtils.isEmpty(adviserName)) {
            intent.putExtra("adviser_name", "");
        } else {
            intent.putExtra("adviser_name", adviserName);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    /**
     * Binds the views first, because every later step touches injected fields. It then sets up the
     * length filter and counter, reads the intent and picks the starting step. Type 1 stays on the
     * flipper's first child with the holding question, and the other types jump to the question
     * input. A type-1 intent without stock data finishes early; in every other case templates and
     * hint visibility are set at the end.
     */
    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        // 120 is half of MAX_QUESTION_LENGTH, the same scale the watcher below uses, shown before
        // anything is typed.
        mAskQuestionInputCount.setText("120");
        InputFilter[] filters = {new ChineseCharacterLengthFilter(MAX_QUESTION_LENGTH)};
        mAskQuestionInput.setFilters(filters);
        mAskQuestionInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Computes the remaining count in half units. The +1 before the integer division
                // rounds an odd remainder up. Example: display width 7 gives (240 - 7 + 1) / 2 =
                // 117, and width 8 gives (240 - 8 + 1) / 2 = 116.
                int remainLength = MAX_QUESTION_LENGTH - StringUtils.getDisplayWidth(s) + 1;
                remainLength = remainLength / 2;
                mAskQuestionInputCount.setText(remainLength + "");
            }
        });

        Intent intent = getIntent();
        // Missing extras default to a target id of 0 and to type 3.
        targetUserId = intent.getLongExtra("target_user_id", 0);
        askType = intent.getIntExtra("type", 3);
        if (askType == 1) {
            // Stock extras are read only for type 1. For types 2 and 3 stockBean stays null, and
            // the submit call then sends a null asset id.
            stockBean = (StockBaseBean) intent.getSerializableExtra("stock");
            stockPrice = intent.getStringExtra("stock_price");
            // finish() does not stop this method. The return is what keeps the rest of initViews
            // from running with a null stockBean.
            if (stockBean == null) {
                Logger.e(TAG, "问股票，但没有股票信息");
                finish();
                return;
            }
            titleBar.setTitleTxt(R.string.ask_option_stock);

            // The null check reads the field at click time. Clicking any underlined stock name on
            // the stock steps opens that stock's detail page.
            stockTitleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockBean != null) {
                        StockDetailFragmentActivity.startWithAsset(
                                v.getContext(), stockBean.getAssetId(), stockBean.getStkName(), stockBean.getStkType());
                    }
                }
            };

            // Builds "<prefix><stock name>？" and colours and underlines only the name. spanStart
            // and spanEnd are the lengths before and after the name is appended. Example: a
            // 4-character prefix and a 3-character name give the span [4, 7), so the "？" stays
            // plain.
            SpannableStringBuilder sb1 = new SpannableStringBuilder(getString(R.string.ask_stock_has_position_title));
            int spanStart = sb1.length();
            sb1.append(stockBean.getStkName());
            int spanEnd = sb1.length();
            sb1.append("？");
            sb1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb1.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAskStockHasPositionTitle.setText(sb1);
            mAskStockHasPositionTitle.setOnClickListener(stockTitleClickListener);
        } else {
            // Non-stock types open directly on the input step. The keyboard is requested as the
            // window appears, and pan mode keeps the focused input visible above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // false removes the flipper's animations, so the jump to child 3 happens without a
            // transition.
            showQuestionInput(false);
        }
        // Templates are loaded for every type; updateHintViews then shows only the label group
        // that matches askType.
        loadQuestionTemplates();
        updateHintViews();
    }

    /**
     * Fills the stock question labels from the stored AppConfig. hasPosition chooses between the
     * held and not-held template strings. The chosen string is parsed as a JSON array and passed
     * to fillStockQuestionLabels. When the string is empty, is not valid JSON or parses to an
     * empty array, bindDefaultStockLabels wires the built-in labels instead. With no stored
     * AppConfig nothing changes. The method runs again whenever hasPosition changes, so the labels
     * follow the user's answer.
     */
    private void showLoading() {
        // 加载问题模板
        int stockViewTag = 0;
        // AppConfig is read from preferences on every call, so a config stored later is picked up
        // the next time.
        AppConfig appConfig = (AppConfig) JFUtils.getSharedPreferencesObject(mActivity,
                "sp_config", "app_config", AppConfig.class);
        if (appConfig != null) {
            String stockQuestionTemp = "";
            if (hasPosition) {
                stockQuestionTemp = appConfig.getStockQuestionTemplate();
            } else {
                stockQuestionTemp = appConfig.getNoHoldStockQuestionTemplate();
            }
            try {
                if (!TextUtils.isEmpty(stockQuestionTemp)) {
                    JSONArray jArray = new JSONArray(stockQuestionTemp);
                    if (jArray.length() > 0) {
                        fillStockQuestionLabels(jArray);
                        // stockViewTag only records whether the JSON path filled the labels. It
                        // stays 0 for an empty string, an empty array or a parse error.
                        stockViewTag = 1;
                    }
                }
            } catch (JSONException e) {
                // A malformed template is printed and then handled like a missing one, so the
                // defaults below are bound.
                e.printStackTrace();
            }
            if (stockViewTag == 0) {
                bindDefaultStockLabels();
            }
        }
    }

    /**
     * Fills all three template groups whatever the askType: the stock group through showLoading,
     * then the other-question group, then the market-index group. Each group uses the config's
     * JSON array when it parses and is non-empty, and otherwise binds its built-in defaults. With
     * no stored AppConfig none of the groups is touched here, so the labels get no tag or click
     * listener from this method.
     */
    private void loadQuestionTemplates() {
        int otherViewTag = 0;
        int mainIndexViewTag = 0;
        AppConfig appConfig = (AppConfig) JFUtils.getSharedPreferencesObject(mActivity,
                "sp_config", "app_config", AppConfig.class);
        if (appConfig != null) {
            // hasPosition is still false during initViews, so this first call uses the not-held
            // stock template.
            showLoading();
            String otherQuestionTemp = appConfig.getOtherQuestionTemplate();
            try {
                if (!TextUtils.isEmpty(otherQuestionTemp)) {
                    JSONArray jArray = new JSONArray(otherQuestionTemp);
                    if (jArray.length() > 0) {
                        fillOtherQuestionLabels(jArray);
                        otherViewTag = 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (otherViewTag == 0) {
                bindDefaultOtherLabels();
            }
            // The market-index group follows the same JSON-or-default pattern as the
            // other-question group above, using its own flag.
            String mainIndexQuestionTemp = appConfig.getMarketQuestionTemplate();
            try {
                if (!TextUtils.isEmpty(mainIndexQuestionTemp)) {
                    JSONArray jArray = new JSONArray(mainIndexQuestionTemp);
                    if (jArray.length() > 0) {
                        fillMainIndexQuestionLabels(jArray);
                        mainIndexViewTag = 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mainIndexViewTag == 0) {
                bindDefaultMainIndexLabels();
            }
        }
    }

    /**
     * Handles the buttons on steps 0 and 2 of the stock flow. Yes and no record hasPosition and
     * refill the stock labels for that answer. Yes moves on to the cost-price step, while no goes
     * straight to the question input with the keyboard up. The four size buttons store a code and
     * a display name and then show the question input, which displays that name.
     */
    @OnClick({
            R.id.ask_stock_has_position_yes,
            R.id.ask_stock_has_position_no,
            R.id.ask_stock_position_light,
            R.id.ask_stock_position_middle,
            R.id.ask_stock_position_heavy,
            R.id.ask_stock_position_full
    })
    void onClickHasPosition(View v) {
        switch (v.getId()) {
            case R.id.ask_stock_has_position_yes:
                hasPosition = true;
                // The labels are refilled before switching steps, so the templates on step 3 match
                // the holding answer.
                showLoading();
                showStockPriceInput();
                break;
            case R.id.ask_stock_has_position_no:
                hasPosition = false;
                showLoading();
                // false also clears the flipper's in and out animations. Nothing here sets them
                // again, so later flips happen without transitions.
                showQuestionInput(false);
                mAskQuestionInput.requestFocus();
                UIUtil.showSoftInput2(mAskQuestionInput);
                break;
            case R.id.ask_stock_position_light:
                // Single-letter codes are passed to submitQaQuestion unchanged; positionName is
                // the localized label shown on step 3.
                positionCode = "L";
                positionName = getString(R.string.position_light);
                showQuestionInput(true);
                break;
            case R.id.ask_stock_position_middle:
                positionCode = "M";
                positionName = getString(R.string.position_middle);
                showQuestionInput(true);
                break;
            case R.id.ask_stock_position_heavy:
                positionCode = "H";
                positionName = getString(R.string.position_heavy);
                showQuestionInput(true);
                break;
            case R.id.ask_stock_position_full:
                positionCode = "F";
                positionName = getString(R.string.position_full);
                showQuestionInput(true);
                break;
        }
    }

    /**
     * The system back key and the title bar's back action both go through handleBack, which
     * returns true only when the activity should really close.
     */
    @Override
    public void onBackPressed() {
        if (handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBack() {
        if (handleBack()) {
            super.onBack();
        }
    }

    /**
     * Returns true only when nothing else handled the back press. For types 2 and 3, non-blank
     * input raises a confirm dialog whose positive button finishes the activity. The stock flow
     * steps back one child at a time: 3 goes to 2 or 0 depending on hasPosition, 2 goes to 1, and
     * 1 goes to 0. Only step 0, or blank input for types 2 and 3, lets the default back run.
     */
    private boolean handleBack() {
        boolean done = false;
        // getTrimmedLength ignores leading and trailing whitespace, so input made only of spaces
        // counts as empty and closes without asking.
        if (askType == 2 && TextUtils.getTrimmedLength(mAskQuestionInput.getText()) > 0) {
            new CommonDialog.Builder(this)
                    .setContentRes(R.string.confirm_exit_ask)
                    .setCancelTextRes(R.string.btn_cancel)
                    .setConfirmTextRes(R.string.btn_exit)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }).show();
        } else if (askType == 3 && TextUtils.getTrimmedLength(mAskQuestionInput.getText()) > 0) {
            new CommonDialog.Builder(this)
                    .setContentRes(R.string.confirm_exit_ask)
                    .setCancelTextRes(R.string.btn_cancel)
                    .setConfirmTextRes(R.string.btn_exit)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }).show();
        } else {
            // The displayed child is the current step. For types 2 and 3 it is always 3, so blank
            // input there falls through to done = true.
            final int flipperPosition = mAskFlipper.getDisplayedChild();
            if (askType == 1 && flipperPosition == 3) {
                // 有持仓和没有持仓的提问界面
                if (TextUtils.getTrimmedLength(mAskQuestionInput.getText()) > 0) {
                    // Confirming throws away the draft and returns to the step before the input:
                    // the size choice if a position is held, otherwise the holding question. done
                    // stays false either way, so the activity stays open.
                    new CommonDialog.Builder(this)
                            .setContentRes(R.string.confirm_exit_ask)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.btn_exit)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        mAskQuestionInput.setText(null);
                                        if (hasPosition) {
                                            mAskFlipper.setDisplayedChild(2);
                                            UIUtil.hideSoftInput(AskActivity.this);
                                            // Steps 0 and 2 have no forward action, so the right
                                            // button text is cleared.
                                            titleBar.setRightButtonText(null);
                                        } else {
                                            mAskFlipper.setDisplayedChild(0);
                                            UIUtil.hideSoftInput(AskActivity.this);
                                            titleBar.setRightButtonText(null);
                                        }
                                    }
                                }
                            }).show();
                } else if (hasPosition) {
                    // Blank input steps back without a dialog, to the same targets as the
                    // confirmed case.
                    mAskFlipper.setDisplayedChild(2);
                    UIUtil.hideSoftInput(AskActivity.this);
                    titleBar.setRightButtonText(null);
                } else {
                    mAskFlipper.setDisplayedChild(0);
                    UIUtil.hideSoftInput(AskActivity.this);
                    titleBar.setRightButtonText(null);
                }
            } else if (flipperPosition == 2) {
                // 有持仓时，选择持仓后退
                positionCode = null;
                positionName = null;
                // Backing out of the size step clears the chosen size just above and returns to
                // cost-price input. It also restores the Next button and keyboard that step 1
                // uses.
                mAskFlipper.setDisplayedChild(1);
                titleBar.setRightButtonText(R.string.next);

                mAskStockPriceInput.requestFocus();
                UIUtil.showSoftInput2(mAskStockPriceInput);
            } else if (flipperPosition == 1) {
                // 有持仓时，输入成本后退
                costPrice = null;
                // Both the stored cost price and the typed text are cleared, so moving forward
                // again starts with an empty field.
                mAskStockPriceInput.setText(null);
                mAskFlipper.setDisplayedChild(0);
                titleBar.setRightButtonText(null);
                UIUtil.hideSoftInput(AskActivity.this);
            } else {
                done = true;
            }
        }
        return done;
    }

    /**
     * Acts only on step 1, where it accepts the cost price and moves to the size choice, and on
     * step 3, where it submits. Steps 0 and 2 ignore it, and so does any tap while a submit is
     * pending.
     */
    @Override
    protected void onRightButtonClick() {
        if (!submitting) {
            int flipperPosition = mAskFlipper.getDisplayedChild();
            if (flipperPosition == 1) {
                // 有持仓时，成本价下一步
                String price = mAskStockPriceInput.getText().toString().trim();
                // A blank price keeps the user on step 1 with a toast; the not-sure link is the
                // way to skip this step.
                if (TextUtils.isEmpty(price)) {
                    CommonUtils.showToast(mActivity, "请输入价格");
                } else {
                    costPrice = price;
                    UIUtil.hideSoftInput(this);
                    // showStockPositionTitle flips to step 2 by itself.
                    showStockPositionTitle();
                }
            } else if (flipperPosition == 3) {
                // 提交问题
                String content = mAskQuestionInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast(this, R.string.content_empty);
                } else {
                    UIUtil.hideSoftInput(this);
                    // submitting is set before the request starts, so a second tap during the
                    // network call is ignored.
                    submitting = true;
                    showWaitDialog();
                    AdviserManager adviserMgr = new AdviserManager(this);
                    // For types 2 and 3 the stock arguments are empty: the asset id is null, and
                    // costPrice and positionCode stay null because only the stock flow sets them.
                    // targetUserId is 0 when the caller passed none.
                    adviserMgr.submitQaQuestion(askType, content,
                            stockBean != null ? stockBean.getAssetId() : null,
                            costPrice, positionCode, targetUserId, new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // The wait dialog closes first on every success callback.
                                    // Success is judged only by a positive qId, so a body with qId
                                    // 0 or no qId is reported as failed and submitting is
                                    // re-enabled.
                                    dismissWaitDialog();
                                    if (result != null) {
                                        long questionId = result.optLong("qId", 0);
                                        if (questionId <= 0) {
                                            submitting = false;
                                            CommonUtils.showToast(AskActivity.this, R.string.qa_ask_failed);
                                        } else {
                                            String successMsg = result.optString("successMsg", "");
                                            // The event is posted for every accepted question,
                                            // before any dialog appears.
                                            EventBus.getDefault().post(new QANewAskedQuestionEvent());
                                            // Without a success message, or when the activity is
                                            // already finishing, it only shows a toast and closes.
                                            // Dialogs are built only for a live activity.
                                            if (!TextUtils.isEmpty(successMsg) && !isFinishing()) {
                                                // For a stock question whose asset is not yet in the
                                                // optional list, the success dialog carries a
                                                // checkbox, labelled with the stock name, that
                                                // offers to add the stock.
                                                if (askType == 1 && stockBean != null
                                                        && !OptionalUtils.containsAsset(AskActivity.this, stockBean.getAssetId())) {
                                                    final CheckableAlertDialogBuilder checkableBuilder = new CheckableAlertDialogBuilder(
                                                            AskActivity.this,
                                                            getResources().getString(R.string.ask_stock_success_add_to_optional, stockBean.getStkName()),
                                                            true);
                                                    checkableBuilder.setTitle(R.string.qa_ask_success)
                                                            .setIcon(R.drawable.stk_selected)
                                                            .setCancelable(false)
                                                            .setMessage(successMsg)
                                                            .setNegativeButton(R.string.btn_ok, null)
                                                            .setPositiveButton(R.string.ask_result_goto_my_question, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // from_flag 1 opens the Q&A screen of the adviser
                                                                    // who was asked, passing targetUserId and the
                                                                    // adviser name from the intent. Any other value
                                                                    // opens the question list with initial_tag 1, and
                                                                    // CLEAR_TOP removes activities above an existing
                                                                    // instance of it.
                                                                    if (1 == getIntent().getIntExtra("from_flag", -1)) {
                                                                        String adviserName = getIntent().getStringExtra("adviser_name");
                                                                        Intent start = new Intent(AskActivity.this, NewbieAdviserQAActivity.class);
                                                                        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        start.putExtra("extra_adviser_id", targetUserId);
                                                                        start.putExtra("extra_adviser_name", adviserName);
                                                                        AskActivity.this.startActivity(start);
                                                                    } else {
                                                                        Intent intent = new Intent(AskActivity.this, NewbieAskAnswerActivity.class);
                                                                        intent.putExtra("initial_tag",
                                                                                1);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                        startActivity(intent);
                                                                    }

                                                                    finish();
                                                                }
                                                            })
                                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    // Runs whenever the dialog is dismissed. If the box
                                                                    // is checked, the stock is added unless the list is
                                                                    // already full, and the list is then uploaded. The
                                                                    // activity finishes in every branch without waiting
                                                                    // for the upload; the upload callback only shows a
                                                                    // toast and, on success, posts the event.
                                                                    if (checkableBuilder.isChecked()) {
                                                                        // The limit is checked before adding: with 99 stored
                                                                        // stocks the add goes ahead, and with 100 or more
                                                                        // the user only gets a toast.
                                                                        if (OptionalUtils.getOptionalCount(AskActivity.this) >= 100L) {
                                                                            CommonUtils.showToast(AskActivity.this, R.string.add_optional_stock_limit_tips);
                                                                        } else {
                                                                            boolean success = OptionalUtils.addOptionalStock(mActivity,
                                                                                    stockBean.getStkName(),
                                                                                    stockBean.getAssetId(),
                                                                                    stockBean.getStkType(),
                                                                                    mApplication.getMyInfo().getUserId());
                                                                            // The list is uploaded only after the local add
                                                                            // reports success.
                                                                            if (success) {
                                                                                OptionalUtils.uploadOptionalStocks(mActivity, false,
                                                                                        1, new VolleyResponseListener() {
                                                                                            @Override
                                                                                            public void onSuccess(JSONObject result) {
                                                                                                EmptyEvent emptyEvent = new EmptyEvent();
                                                                                                // Subscribers of EmptyEvent tell this case apart
                                                                                                // from others by value 4.
                                                                                                emptyEvent.value = 4;
                                                                                                EventBus.getDefault().post(emptyEvent);
                                                                                                CommonUtils.showToast(mActivity, R.string.optional_already);
                                                                                            }

                                                                                            @Override
                                                                                            public void onFailure(int errCode, String errMsg, JSONObject errorResponse) {
                                                                                                CommonUtils.showToast(mActivity, R.string.add_optional_failed);
                                                                                            }
                                                                                        });
                                                                            } else {
                                                                                CommonUtils.showToast(mActivity, R.string.add_optional_failed);
                                                                            }
                                                                        }
                                                                        finish();
                                                                    } else {
                                                                        finish();
                                                                    }
                                                                }
                                                            })
                                                            .show();
                                                } else {
                                                    // The plain success dialog covers other types and
                                                    // stocks already in the list. Its confirm button
                                                    // follows the same from_flag routing as above, and
                                                    // the other button just closes the screen.
                                                    new CommonDialog.Builder(AskActivity.this)
                                                            .setTitleRes(R.string.qa_ask_success)
                                                            .setContent(successMsg)
                                                            .setCancelTextRes(R.string.btn_ok)
                                                            .setConfirmTextRes(R.string.ask_result_goto_my_question)
                                                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                                        if (1 == getIntent().getIntExtra("from_flag", -1)) {
                                                                            String adviserName = getIntent().getStringExtra("adviser_name");
                                                                            Intent start = new Intent(AskActivity.this, NewbieAdviserQAActivity.class);
                                                                            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            start.putExtra("extra_adviser_id", targetUserId);
                                                                            start.putExtra("extra_adviser_name", adviserName);
                                                                            AskActivity.this.startActivity(start);
                                                                        } else {
                                                                            Intent intent = new Intent(AskActivity.this, NewbieAskAnswerActivity.class);
                                                                            intent.putExtra("initial_tag",
                                                                                    1);
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                            startActivity(intent);
                                                                        }

                                                                        finish();
                                                                    } else {
                                                                        finish();
                                                                    }
                                                                }
                                                            }).show();
                                                }
                                            } else {
                                                CommonUtils.showToast(AskActivity.this, R.string.qa_ask_success);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // A success callback with a null body is treated as a
                                        // failure and allows another submit.
                                        submitting = false;
                                        dismissWaitDialog();
                                        CommonUtils.showToast(AskActivity.this, R.string.qa_ask_failed);
                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg, JSONObject errorResponse) {
                                    // A request failure re-enables submitting and shows the error
                                    // through JFUtils.
                                    submitting = false;
                                    dismissWaitDialog();
                                    JFUtils.showErrorMessage(AskActivity.this, errCode, errMsg);
                                }
                            });
                }
            }
        }
    }

    /**
     * Shared by all template labels. The label's text is kept in the view's tag, so a click
     * replaces the whole input with it and moves the cursor to the end. A view with no tag clears
     * the input and leaves the cursor alone.
     */
    private View.OnClickListener templateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String label = (String) v.getTag();
            mAskQuestionInput.setText(label);
            if (!TextUtils.isEmpty(label)) {
                mAskQuestionInput.setSelection(label.length());
            }
        }

    };

    /**
     * Maps array positions 0 to 9 onto stock_question_label1 to stock_question_label10. Positions
     * past the end of the array read as "" and hide their label. Example: a 3-element array shows
     * labels 1 to 3 and hides 4 to 10. An empty string inside the array also hides its label.
     */
    private void fillStockQuestionLabels(JSONArray labels) {
        TextView tempView = null;
        // Only the first 10 entries are used; any later entries are ignored.
        for (int i = 0; i < 10; i++) {
            String label = labels.optString(i, "");
            switch (i) {
                case 0:
                    tempView = (TextView) findViewById(R.id.stock_question_label1);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 1:
                    tempView = (TextView) findViewById(R.id.stock_question_label2);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 2:
                    tempView = (TextView) findViewById(R.id.stock_question_label3);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 3:
                    tempView = (TextView) findViewById(R.id.stock_question_label4);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 4:
                    tempView = (TextView) findViewById(R.id.stock_question_label5);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 5:
                    tempView = (TextView) findViewById(R.id.stock_question_label6);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 6:
                    tempView = (TextView) findViewById(R.id.stock_question_label7);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 7:
                    tempView = (TextView) findViewById(R.id.stock_question_label8);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 8:
                    tempView = (TextView) findViewById(R.id.stock_question_label9);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 9:
                    tempView = (TextView) findViewById(R.id.stock_question_label10);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
            }
        }
    }


    /**
     * Fallback used when no usable stock template exists. It gives labels 1 to 9 a tag from the
     * matching string resource and the shared listener. Their visible text and visibility are not
     * changed here, and label 10 is not touched.
     */
    private void bindDefaultStockLabels() {
        View view = findViewById(R.id.stock_question_label1);
        view.setTag(getString(R.string.stock_question_label1));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label2);
        view.setTag(getString(R.string.stock_question_label2));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label3);
        view.setTag(getString(R.string.stock_question_label3));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label4);
        view.setTag(getString(R.string.stock_question_label4));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label5);
        view.setTag(getString(R.string.stock_question_label5));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label6);
        view.setTag(getString(R.string.stock_question_label6));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label7);
        view.setTag(getString(R.string.stock_question_label7));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label8);
        view.setTag(getString(R.string.stock_question_label8));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.stock_question_label9);
        view.setTag(getString(R.string.stock_question_label9));
        view.setOnClickListener(templateClickListener);
    }

    /**
     * Same position-to-view mapping as the stock labels, applied to other_question_label1 to
     * other_question_label10.
     */
    private void fillOtherQuestionLabels(JSONArray labels) {
        TextView tempView = null;
        for (int i = 0; i < 10; i++) {
            String label = labels.optString(i, "");
            switch (i) {
                case 0:
                    tempView = (TextView) findViewById(R.id.other_question_label1);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 1:
                    tempView = (TextView) findViewById(R.id.other_question_label2);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 2:
                    tempView = (TextView) findViewById(R.id.other_question_label3);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 3:
                    tempView = (TextView) findViewById(R.id.other_question_label4);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 4:
                    tempView = (TextView) findViewById(R.id.other_question_label5);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 5:
                    tempView = (TextView) findViewById(R.id.other_question_label6);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 6:
                    tempView = (TextView) findViewById(R.id.other_question_label7);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 7:
                    tempView = (TextView) findViewById(R.id.other_question_label8);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 8:
                    tempView = (TextView) findViewById(R.id.other_question_label9);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 9:
                    tempView = (TextView) findViewById(R.id.other_question_label10);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
            }
        }
    }


    /**
     * Fallback for the other-question group. It tags only the first three labels from string
     * resources and wires them to the shared listener, without changing their text or visibility.
     */
    private void bindDefaultOtherLabels() {
        View view = findViewById(R.id.other_question_label1);
        view.setTag(getString(R.string.other_question_label1));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.other_question_label2);
        view.setTag(getString(R.string.other_question_label2));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.other_question_label3);
        view.setTag(getString(R.string.other_question_label3));
        view.setOnClickListener(templateClickListener);
    }

    /**
     * Fallback for the market-index group. It tags labels 1 to 6 from string resources and wires
     * them to the shared listener, without changing their text or visibility.
     */
    private void bindDefaultMainIndexLabels() {
        View view = findViewById(R.id.main_index_question_label1);
        view.setTag(getString(R.string.main_index_question_label1));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.main_index_question_label2);
        view.setTag(getString(R.string.main_index_question_label2));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.main_index_question_label3);
        view.setTag(getString(R.string.main_index_question_label3));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.main_index_question_label4);
        view.setTag(getString(R.string.main_index_question_label4));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.main_index_question_label5);
        view.setTag(getString(R.string.main_index_question_label5));
        view.setOnClickListener(templateClickListener);

        view = findViewById(R.id.main_index_question_label6);
        view.setTag(getString(R.string.main_index_question_label6));
        view.setOnClickListener(templateClickListener);
    }

    /**
     * Same position-to-view mapping as the stock labels, applied to main_index_question_label1 to
     * main_index_question_label10.
     */
    private void fillMainIndexQuestionLabels(JSONArray labels) {
        TextView tempView = null;
        for (int i = 0; i < 10; i++) {
            String label = labels.optString(i, "");
            switch (i) {
                case 0:
                    tempView = (TextView) findViewById(R.id.main_index_question_label1);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 1:
                    tempView = (TextView) findViewById(R.id.main_index_question_label2);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 2:
                    tempView = (TextView) findViewById(R.id.main_index_question_label3);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 3:
                    tempView = (TextView) findViewById(R.id.main_index_question_label4);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
                case 4:
                    tempView = (TextView) findViewById(R.id.main_index_question_label5);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 5:
                    tempView = (TextView) findViewById(R.id.main_index_question_label6);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 6:
                    tempView = (TextView) findViewById(R.id.main_index_question_label7);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 7:
                    tempView = (TextView) findViewById(R.id.main_index_question_label8);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 8:
                    tempView = (TextView) findViewById(R.id.main_index_question_label9);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;

                case 9:
                    tempView = (TextView) findViewById(R.id.main_index_question_label10);
                    if (TextUtils.isEmpty(label)) {
                        tempView.setVisibility(View.GONE);
                    } else {
                        tempView.setVisibility(View.VISIBLE);
                        tempView.setText(label);
                        tempView.setTag(label);
                        tempView.setOnClickListener(templateClickListener);
                    }
                    break;
            }
        }
    }

    /**
     * Shows exactly one of the three template groups for the current askType. Any value outside 1
     * to 3 leaves all three visibilities as they were.
     */
    private void updateHintViews() {
        switch (askType) {
            case 2:
                ask_main_index_hint_view.setVisibility(View.VISIBLE);
                ask_other_hint_view.setVisibility(View.GONE);
                ask_stock_hint_view.setVisibility(View.GONE);
                break;
            case 3:
                ask_main_index_hint_view.setVisibility(View.GONE);
                ask_other_hint_view.setVisibility(View.VISIBLE);
                ask_stock_hint_view.setVisibility(View.GONE);
                break;
            case 1:
                ask_main_index_hint_view.setVisibility(View.GONE);
                ask_other_hint_view.setVisibility(View.GONE);
                ask_stock_hint_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the step-2 title "<stock name><suffix>" and colours and underlines the name over [0,
     * name length). Example: a 4-character name gives the span [0, 4). It then flips to child 2.
     */
    private void showStockPositionTitle() {
        SpannableStringBuilder sb = new SpannableStringBuilder(stockBean.getStkName());
        sb.append(getString(R.string.ask_stock_position_title));
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color)),
                0, stockBean.getStkName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new UnderlineSpan(), 0, stockBean.getStkName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAskStockPositionTitle.setText(sb);
        mAskStockPositionTitle.setOnClickListener(stockTitleClickListener);

        mAskFlipper.setDisplayedChild(2);
    }

    /**
     * Builds step 1: a title with the underlined stock name between two string parts, the
     * latest-price line and a not-sure link. The link clears costPrice and skips to step 2. The
     * method then sets the Next button and raises the keyboard on the price field.
     */
    private void showStockPriceInput() {
        SpannableStringBuilder sb1 = new SpannableStringBuilder(getString(R.string.ask_stock_price_title1));
        int spanStart = sb1.length();
        sb1.append(stockBean.getStkName());
        int spanEnd = sb1.length();
        sb1.append(getString(R.string.ask_stock_price_title2));
        sb1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb1.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAskStockPriceTitle.setText(sb1);
        mAskStockPriceTitle.setOnClickListener(stockTitleClickListener);

        // stockPrice is formatted into the label exactly as it came from the intent.
        mAskStockPriceLatest.setText(getResources().getString(R.string.ask_label_current_price, stockPrice));
        // The listener is set again each time step 1 opens; setOnClickListener replaces the
        // previous one.
        mAskStockPriceNoSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                costPrice = null;
                UIUtil.hideSoftInput(AskActivity.this);
                showStockPositionTitle();
            }
        });
        // 下一步
        mAskFlipper.setDisplayedChild(1);
        titleBar.setRightButtonText(R.string.next);
        mAskStockPriceInput.requestFocus();
        UIUtil.showSoftInput2(mAskStockPriceInput);
    }

    /**
     * Sets up step 3 for the current askType and flips to it. For type 1, the stock info block
     * appears only when a position is held, and within it the price and size rows appear only when
     * they were set. Type 2 hides the title and divider and uses the market question as the hint.
     * Type 3 shows the generic title and hint. needSwitch false removes the flipper animations
     * before the flip.
     */
    private void showQuestionInput(boolean needSwitch) {
        titleBar.setRightButtonText(R.string.btn_commit);
        SpannableStringBuilder sb;
        if (askType == 1) {
            if (hasPosition) {
                // A skipped cost price, left null by the not-sure link, hides the price row.
                if (!TextUtils.isEmpty(costPrice)) {
                    mAskQuestionPrice.setVisibility(View.VISIBLE);
                    mAskQuestionPrice.setText(getResources().getString(R.string.ask_label_cost_price, costPrice));
                } else {
                    mAskQuestionPrice.setVisibility(View.GONE);
                }
                // The size row needs both the code and the name. They are always set together by
                // the size buttons and cleared together when the user backs out of step 2.
                if (!TextUtils.isEmpty(positionCode) && !TextUtils.isEmpty(positionName)) {
                    mAskQuestionPosition.setVisibility(View.VISIBLE);
                    mAskQuestionPosition.setText(getResources().getString(R.string.ask_label_position,
                            positionName));
                } else {
                    mAskQuestionPosition.setVisibility(View.GONE);
                }
                mAskQuestionInput.setHint(R.string.hint_ask_input_stock_has_position);
                mAskQuestionStockInfo.setVisibility(View.VISIBLE);
            } else {
                mAskQuestionStockInfo.setVisibility(View.GONE);
                mAskQuestionInput.setHint(R.string.hint_ask_input_stock_no_position);
            }
            sb = new SpannableStringBuilder(getString(R.string.ask_stock_question_title1));
            int spanStart = sb.length();
            sb.append(stockBean.getStkName());
            int spanEnd = sb.length();
            sb.append(getString(R.string.ask_stock_question_title2));
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAskQuestionTitle.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mAskQuestionTitle.setText(sb);
            mAskQuestionTitle.setOnClickListener(stockTitleClickListener);
        } else if (askType == 2) {
            mAskQuestionStockInfo.setVisibility(View.GONE);
            titleBar.setTitleTxt(R.string.ask_option_main_index);
            titleBar.setRightButtonText(R.string.btn_commit);
            mAskQuestionTitle.setText(R.string.ask_market_question_title);
            // For type 2 the title text is set but hidden, and the same string is used as the
            // input hint.
            mAskQuestionTitle.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mAskQuestionInput.setHint(R.string.ask_market_question_title);
        } else {
            mAskQuestionStockInfo.setVisibility(View.GONE);
            mAskQuestionTitle.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            titleBar.setTitleTxt(R.string.ask_option_other);
            titleBar.setRightButtonText(R.string.btn_commit);
            mAskQuestionTitle.setText(R.string.ask_other_question_title);
            mAskQuestionInput.setHint(R.string.hint_ask_input_other);
        }
        if (!needSwitch) {
            mAskFlipper.setInAnimation(null);
            mAskFlipper.setOutAnimation(null);
        }
        mAskFlipper.setDisplayedChild(3);
        // Focus and the keyboard are requested every time step 3 opens, whichever path led there.
        mAskQuestionInput.requestFocus();
        UIUtil.showSoftInput2(mAskQuestionInput);
    }
}
