/*
 * Runs a four-question yes/no self-test and, on a pass, shows a form for job type, company,
 * industry and level that is sent to the server through UsMarketStatementPresenter. Question texts
 * come from the questions extra, parsed into questionMap, with built-in strings as a fallback.
 * currentQuestion and testResult carry the test's progress between the question view and the
 * result view of one ViewSwitcher. A Yes answer on any question ends the test as failed, while
 * answering No four times passes it. Passing swaps the switcher for the form and loads its option
 * lists and saved defaults; postType decides which rows are shown, and the submit button is
 * enabled only when every visible row is filled and both check boxes are ticked.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity.usmarketstate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.UsMarketStatementPresenter;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.PDFUtil;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.SelectorItemDialog;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsMarketStatementSecondActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtQuestionContent;
    private TextView txtQuestionNum;

    private TextView resultDesc1;
    private TextView resultDesc2;
    private TextView resultFail;
    private TextView resultYesHint;
    private TextView nextButton;
    private ImageView resultImage;

    private ViewSwitcher viewSwitcher;
    private UsMarketStatementPresenter presenter;

    private TextView jobText;
    private EditText companyEdit;
    private TextView industryText;
    private TextView levelText;

    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private Button finishButton;
    private RelativeLayout companyRow;
    private RelativeLayout industryRow;
    private RelativeLayout levelRow;

    /**
     * 1-based number of the question on screen; it selects the next step in showNextQuestion and
     * is shown as a two-digit label such as 01.
     */
    private int currentQuestion = 1;
    /**
     * 1 after a pass and 0 after a fail; onNextClicked branches on it.
     */
    private int testResult = 0;
    /**
     * Question texts keyed by the Integer keyName of each parsed entry, kept in the order first
     * seen.
     */
    private LinkedHashMap questionMap = new LinkedHashMap();
    private RelativeLayout refContainer;

    // 职业类别
    private int postType = 0;
    /**
     * Selections are stored as option keys, and 0 means nothing chosen, which isFormValid treats
     * as unfilled when the matching row is visible.
     */
    private int vocation = 0;
    private int postLevel = 0;

    /**
     * Copies of the server's default block; showSectionsForType restores them when the user
     * returns to the saved job type and clears the fields otherwise.
     */
    private int savedPostType = 0;
    private int savedVocation = 0;
    private int savedPostLevel = 0;
    /**
     * Saved company name from the defaults, set by applyDefaults and null before it runs.
     */
    private String companyName;

    /**
     * Sent back in the DialogEvent posted after a successful save; -1 when the extra is missing.
     */
    private int fromId;

    /**
     * Progress dialog shared by the load and save requests; showProgressDialog receives the
     * previous instance and its result is stored back here.
     */
    private Dialog dialog;
    // 选择选项 dialog 的可选项数据
    private LinkedHashMap postTypeOptions, vocationOptions, postLevelOptions;
    /**
     * Separators under the three optional rows, shown and hidden together with them.
     */
    private View line1, line2, line3;

    public static void start(Context context, int fromId, String questions) {
        Intent intent = new Intent(context, UsMarketStatementSecondActivity.class);
        intent.putExtra("fromId", fromId);
        intent.putExtra("questions", questions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_market_statement_second);

        // A null or malformed questions extra leaves questionMap empty, so every question falls
        // back to its built-in string.
        fromId = getIntent().getIntExtra("fromId", -1);
        final String questionsStr = getIntent().getStringExtra("questions");
        parseQuestions(questionsStr);

        txtQuestionContent = (TextView) findViewById(R.id.txt_question_content);
        txtQuestionNum = (TextView) findViewById(R.id.txt_question_num);

        findViewById(R.id.us_market_img_non_prefessional).setOnClickListener(this);
        findViewById(R.id.us_question_btn_no).setOnClickListener(this);
        findViewById(R.id.us_question_btn_yes).setOnClickListener(this);

        resultDesc1 = (TextView) findViewById(R.id.txt_test_result_des_1);
        resultDesc2 = (TextView) findViewById(R.id.txt_test_result_des_2);
        resultFail = (TextView) findViewById(R.id.txt_test_result_fail);
        resultYesHint = (TextView) findViewById(R.id.txt_test_result_yes_hint);
        nextButton = (TextView) findViewById(R.id.us_question_btn_next);
        resultImage = (ImageView) findViewById(R.id.img_test_result);
        nextButton.setOnClickListener(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.us_market_state_viewswithcer);

        presenter = new UsMarketStatementPresenter(this);

        jobText = (TextView) findViewById(R.id.rl_ref_1_txt_job);
        industryText = (TextView) findViewById(R.id.rl_ref_3_content_industry);
        levelText = (TextView) findViewById(R.id.rl_ref_4_content_level);
        companyEdit = (EditText) findViewById(R.id.rl_ref_2_edit_company);
        checkBox1 = (CheckBox) findViewById(R.id.ref_hint_cb_1);
        checkBox2 = (CheckBox) findViewById(R.id.ref_hint_cb_2);
        finishButton = (Button) findViewById(R.id.ref_btn_finish);
        companyRow = (RelativeLayout) findViewById(R.id.rl_ref_2);
        industryRow = (RelativeLayout) findViewById(R.id.rl_ref_3);
        levelRow = (RelativeLayout) findViewById(R.id.rl_ref_4);
        refContainer = (RelativeLayout) findViewById(R.id.us_market_state_ref);
        // The form stays hidden until the test is passed and onNextClicked swaps it in for the
        // switcher.
        refContainer.setVisibility(View.GONE);
        finishButton.setOnClickListener(this);

        industryRow.setOnClickListener(this);
        levelRow.setOnClickListener(this);
        // The company row gets no click handler; its EditText is typed into directly.
        findViewById(R.id.rl_ref_1).setOnClickListener(this);

        // LinkMovementMethod is what routes taps on the check box text to the clickable span set
        // below.
        checkBox2.setMovementMethod(LinkMovementMethod.getInstance());
        String refHint2 = getResources().getString(R.string.ref_hint_2);
        SpannableString clickString2 = new SpannableString(refHint2);
        // Colors characters 7 to 14 of ref_hint_2 and makes them open the PDF in CustomUrlSpan;
        // the string must be at least 15 characters long or setSpan throws.
        clickString2.setSpan(new CustomUrlSpan(ContextCompat.getColor(this, R.color.main_color)), 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checkBox2.setText(clickString2);

        postTypeOptions = new LinkedHashMap();
        vocationOptions = new LinkedHashMap();
        postLevelOptions = new LinkedHashMap();

        // Every change to the company text re-evaluates the submit button, including setText calls
        // from applyDefaults, showSectionsForType and clearFields.
        companyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Ticking re-runs the full check, while unticking can disable at once because
                // isFormValid requires both boxes.
                if (isChecked) {
                    updateSubmitButton();
                } else {
                    finishButton.setEnabled(false);
                }
            }
        };
        checkBox1.setOnCheckedChangeListener(listener);
        checkBox2.setOnCheckedChangeListener(listener);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);

        resultFail.setText(getString(R.string.us_market_statement_test_result_fail, JFUtils.i()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Swallows back; finish is called in this screen only after a successful save, while
            // other keys go to the default handler.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.us_market_img_non_prefessional:
                showNonProfessionalDialog();
                break;
            // Yes on any question ends the test as failed; No advances, and No on question 4
            // passes.
            case R.id.us_question_btn_yes:
                startQuestions();
                break;
            case R.id.us_question_btn_no:
                showNextQuestion();
                break;
            case R.id.us_question_btn_next:
                onNextClicked();
                break;

            // person info
            case R.id.rl_ref_1:
                String job = getResources().getString(R.string.job);
                // Picking a job type changes which rows are shown, and showConfirm true makes a
                // type other than 1 or 2 ask for confirmation.
                showSelectorDialog(job, postTypeOptions, postType, new SelectorItemDialog.SeletorDlgItemCB() {
                    @Override
                    public void onItemSelected(final int type) {
                        postType = type;
                        jobText.setText(postTypeOptions.get(type).toString());
                        showSectionsForType(type, true);
                    }
                });
                break;
            case R.id.rl_ref_3:
                String industry = getResources().getString(R.string.industry);
                showSelectorDialog(industry, vocationOptions, vocation, new SelectorItemDialog.SeletorDlgItemCB() {
                    @Override
                    public void onItemSelected(final int type) {
                        vocation = type;
                        industryText.setText(vocationOptions.get(type).toString());
                        updateSubmitButton();
                    }
                });
                break;
            case R.id.rl_ref_4:
                String level = getResources().getString(R.string.level);
                showSelectorDialog(level, postLevelOptions, postLevel, new SelectorItemDialog.SeletorDlgItemCB() {
                    @Override
                    public void onItemSelected(final int type) {
                        postLevel = type;
                        levelText.setText(postLevelOptions.get(type).toString());
                        updateSubmitButton();
                    }
                });
                break;
            case R.id.ref_btn_finish:
                // All four values are sent regardless of which rows are visible, with the company
                // text read at tap time.
                dialog = DialogManager.showProgressDialog(this, dialog);
                String companyName = VdsAgent.trackEditTextSilent(companyEdit).toString();
                presenter.saveInvestorStatement(postType, companyName, vocation, postLevel, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        DialogManager.dismissDialog(dialog);
                        CommonUtils.showToast(mActivity, R.string.verification_done);
                        // Type 15 is the case UsMarketStatementFirstActivity.onEventMainThread
                        // handles; afterwards the shared MyInfo investor-statement flag is set to
                        // false.
                        EventBus.getDefault().post(new DialogEvent(15, fromId));
                        // 修改全局变量
                        JFApplication.getApplication().getMyInfo().setInvestorStmt(false);
                        // Closes the screen 1500 ms after the toast instead of immediately.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFailure(int rspCode, String msg, JSONObject data) {
                        DialogManager.dismissDialog(dialog);
                        // Falls back to a generic failure string when the server message is null
                        // or empty; the form keeps its input so it can be submitted again.
                        if (TextUtils.isEmpty(msg)) {
                            CommonUtils.showToast(mActivity, R.string.qa_ask_failed);
                        } else {
                            CommonUtils.showToast(mActivity, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Shows an informational dialog sized 330 by 555 dp that a touch outside does not close; its
     * confirm button dismisses it.
     */
    private void showNonProfessionalDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.us_market_non_prefessional_dlg_layout, null);
        alertDialog.setView(view);
        view.findViewById(R.id.non_prefessional_dlg_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        if (!(alertDialog instanceof AlertDialog)) {
            alertDialog.show();
        } else {
            VdsAgent.showDialog(alertDialog);
        }
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = UIUtil.dpToPx(330.0f);
        params.height = UIUtil.dpToPx(555.0f);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Null input leaves questionMap empty. Keys come from optInt, so an entry with a missing or
     * non-numeric keyName lands under 0, and a repeated key replaces the earlier text in place. A
     * JSONException can only come from the array constructor, which leaves the map empty.
     */
    private void parseQuestions(String questions) {
        if (questions == null) return;
        try {
            JSONArray array = new JSONArray(questions);
            for (int i = 0; i < array.length(); i++) {
                questionMap.put(array.optJSONObject(i).optInt("keyName"), array.optJSONObject(i).optString("keyValue"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the counter to 1 and shows key 1 of questionMap if the map is non-empty, else the
     * built-in first question.
     */
    private void showFirstQuestion() {
        currentQuestion = 1;
        if (questionMap.size() >= 1) {
            txtQuestionContent.setText("" + questionMap.get(currentQuestion));
        } else {
            txtQuestionContent.setText(R.string.us_market_statement_question_1);
        }
        txtQuestionNum.setText("0" + currentQuestion);
    }

    /**
     * Both helpers advance the counter before showing text, so they must be called while the
     * counter still holds the previous question.
     */
    private void showQuestionResource(int questionText) {
        currentQuestion++;
        txtQuestionContent.setText(questionText);
        txtQuestionNum.setText("0" + currentQuestion);
    }

    private void showQuestionByIndex(int index) {
        currentQuestion++;
        txtQuestionContent.setText("" + questionMap.get(index));
        txtQuestionNum.setText("0" + currentQuestion);
    }

    /**
     * Steps 1 to 2, 2 to 3 and 3 to 4, using the parsed text when questionMap holds at least that
     * many entries and the built-in string otherwise; No on question 4 shows the pass result.
     * Example: with two parsed questions, No on question 1 shows key 2, and No on question 2 falls
     * back to us_market_statement_question_3.
     */
    private void showNextQuestion() {
        if (currentQuestion == 1) {
            if (questionMap.size() >= 2) {
                showQuestionByIndex(2);
            } else {
                showQuestionResource(R.string.us_market_statement_question_2);
            }
        } else if (currentQuestion == 2) {
            if (questionMap.size() >= 3) {
                showQuestionByIndex(3);
            } else {
                showQuestionResource(R.string.us_market_statement_question_3);
            }
        } else if (currentQuestion == 3) {
            if (questionMap.size() >= 4) {
                showQuestionByIndex(4);
            } else {
                showQuestionResource(R.string.us_market_statement_question_4);
            }
        } else {
            showPassResult();
        }
    }

    /**
     * Fail state of the result view: only the fail text is shown and the next button turns into a
     * retest button, while testResult 0 makes onNextClicked restart the questions.
     */
    private void showTestFailed() {
        resultDesc1.setVisibility(View.GONE);
        resultDesc2.setVisibility(View.GONE);
        resultFail.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.us_market_statement_retest);
        resultImage.setImageResource(R.drawable.ic_test_fail);
        resultYesHint.setVisibility(View.GONE);
        testResult = 0;
    }

    /**
     * Pass state: both description lines and the hint are shown, and testResult 1 makes
     * onNextClicked open the form.
     */
    private void showTestPassed() {
        resultDesc1.setText(R.string.us_market_statement_test_result_yes_1);
        resultDesc2.setText(R.string.us_market_statement_test_result_yes_2);
        resultDesc1.setVisibility(View.VISIBLE);
        resultDesc2.setVisibility(View.VISIBLE);
        resultFail.setVisibility(View.GONE);
        nextButton.setText(R.string.us_market_statement_test_test_next);
        resultImage.setImageResource(R.drawable.ic_test_success);
        resultYesHint.setVisibility(View.VISIBLE);
        testResult = 1;
    }

    private void startQuestions() {
        // Child 1 is the result view; the question view behind it is reset to question 1 in the
        // same step, so a retest starts from the beginning.
        viewSwitcher.setDisplayedChild(1);
        showFirstQuestion();
        showTestFailed();
    }

    private void showPassResult() {
        viewSwitcher.setDisplayedChild(1);
        showTestPassed();
    }

    /**
     * After a fail, returns to question 1 on child 0. After a pass, replaces the switcher with the
     * form, presets job type 1 and requests the option lists; the preset is overwritten if the
     * server sends defaults.
     */
    private void onNextClicked() {
        if (testResult == 0) {
            showFirstQuestion();
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setVisibility(View.GONE);
            refContainer.setVisibility(View.VISIBLE);
            setEmployeeJob();
            loadOptions();
        }
    }

    /**
     * Type 1 is the one for which showSectionsForType shows all three rows.
     */
    private void setEmployeeJob() {
        jobText.setText(R.string.employee);
        postType = 1;
    }

    /**
     * Each list is parsed only if its key is present, and defaults are applied after the lists so
     * their labels can be looked up. A missing list leaves its selector dialog with no choices.
     */
    private void loadOptions() {
        dialog = DialogManager.showProgressDialog(this, dialog);
        presenter.findInvestorStatement(new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject data) {
                DialogManager.dismissDialog(dialog);
                if (data != null) {
                    if (data.has("postTypeList")) {
                        parseOptionList(data.optJSONArray("postTypeList"), postTypeOptions);
                    }
                    if (data.has("vocationList")) {
                        parseOptionList(data.optJSONArray("vocationList"), vocationOptions);
                    }
                    if (data.has("postLevelList")) {
                        parseOptionList(data.optJSONArray("postLevelList"), postLevelOptions);
                    }
                    if (data.has("default")) {
                        applyDefaults(data.optJSONObject("default"));
                    }
                }
            }

            @Override
            public void onFailure(int rspCode, String msg, JSONObject data) {
                DialogManager.dismissDialog(dialog);
                if (TextUtils.isEmpty(msg)) {
                    CommonUtils.showToast(mActivity, R.string.ptf_data_error);
                } else {
                    CommonUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * Adds entries without clearing the map, keyed by the integer keyName; a later duplicate key
     * replaces the earlier label.
     */
    private void parseOptionList(JSONArray array, LinkedHashMap map) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            map.put(object.optInt("keyName"), object.optString("keyValue"));
        }
    }

    /**
     * Missing fields read as 0 or an empty string. Each value becomes both the current and the
     * saved selection, and labels are shown only for keys present in the loaded lists. Because the
     * type passed below equals savedPostType, showSectionsForType restores rather than clears, and
     * with showConfirm false a saved type other than 1 or 2 hides the rows without asking.
     */
    private void applyDefaults(JSONObject data) {
        if (data != null) {
            postType = data.optInt("postType");
            vocation = data.optInt("vocation");
            postLevel = data.optInt("postLevel");

            savedPostType = postType;
            savedVocation = vocation;
            savedPostLevel = postLevel;

            companyName = data.optString("companyName");
            if (!TextUtils.isEmpty(companyName)) {
                companyEdit.setText(companyName);
            }
            if (!TextUtils.isEmpty((String) postTypeOptions.get(savedPostType))) {
                jobText.setText("" + postTypeOptions.get(savedPostType));
            }
            if (!TextUtils.isEmpty((String) vocationOptions.get(savedVocation))) {
                industryText.setText("" + vocationOptions.get(savedVocation));
            }
            if (!TextUtils.isEmpty((String) postLevelOptions.get(savedPostLevel))) {
                levelText.setText("" + postLevelOptions.get(savedPostLevel));
            }
            showSectionsForType(savedPostType, false);
        }
    }

    /**
     * The postType parameter is the current key of whichever list is passed, not only the job
     * type, and the matching entry is pre-selected. Entries keep the map's insertion order, and
     * the callback receives the chosen key.
     */
    private void showSelectorDialog(String title, LinkedHashMap options, int postType, SelectorItemDialog.SeletorDlgItemCB callback) {
        Iterator iterator = options.keySet().iterator();
        List<SelectorItemDialog.RatioInfo> list = new ArrayList<>();
        while (iterator.hasNext()) {
            int key = (int) iterator.next();
            SelectorItemDialog.RatioInfo info = new SelectorItemDialog.RatioInfo(key, options.get(key).toString());
            if (key == postType) {
                info.setSelected(true);
            }
            list.add(info);
        }

        SelectorItemDialog dialog = new SelectorItemDialog(mActivity, title, list);
        dialog.setOnItemSelectedListener(callback);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The width of 300 dp is applied to the window after show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = UIUtil.dpToPx(300.0f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * A visible row counts as unfilled when its text is empty or its selection is 0, while hidden
     * rows are ignored. Example: with postType 2 the level row is hidden, so postLevel 0 still
     * passes once the company and industry are filled and both boxes are ticked.
     */
    private boolean isFormValid() {
        return !((companyRow.getVisibility() == View.VISIBLE && TextUtils.isEmpty(VdsAgent.trackEditTextSilent(companyEdit)))
                || (industryRow.getVisibility() == View.VISIBLE && vocation == 0)
                || (levelRow.getVisibility() == View.VISIBLE && postLevel == 0))
            && checkBox1.isChecked() && checkBox2.isChecked();
    }

    private void updateSubmitButton() {
        if (isFormValid()) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
    }

    /**
     * Clickable span that opens a fixed PDF under the statement title and draws its text in the
     * given color without an underline.
     */
    class CustomUrlSpan extends ClickableSpan {
        private int textColor;

        public CustomUrlSpan(int textColor) {
            this.textColor = textColor;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            PDFUtil.openPdf(mActivity,
                    "http://nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf",
                    getResources().getString(R.string.us_market_statement_title));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

    }

    /**
     * Asks for confirmation of a job type that hides every row. The negative button reverts to
     * type 1 and its rows, while the positive button only closes the dialog and keeps the chosen
     * type.
     */
    private void showConfirmDialog() {
        new CommonDialog.Builder(this).setTitleHidden(true)
            .setContentRes(R.string.ref_hint_3)
            .setCancelTextRes(R.string.re_modify)
            .setConfirmTextRes(R.string.checked_right)
            .setButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    if (which == Dialog.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                    if (which == Dialog.BUTTON_NEGATIVE) {
                        setEmployeeJob();
                        showSectionsForType(postType, false);
                    }
                }
            }).buildWithStyle(1)
            .show();
    }

    /**
     * Type 1 shows the company, industry and level rows, type 2 the company and industry rows, and
     * any other type none of them. In that last case the confirm dialog is posted 100 ms later,
     * and only when showConfirm is set.
     */
    private void showSectionsForType(int type, boolean showConfirm) {
        if (type == 1) {
            companyRow.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            industryRow.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            levelRow.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else if (type == 2){
            companyRow.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            industryRow.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            levelRow.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        } else {
            companyRow.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            industryRow.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            levelRow.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showConfirm) {
                        showConfirmDialog();
                    }
                }
            }, 100);
        }

        // When the type matches the saved one, the saved company, industry and level are put back;
        // any other type clears them. Example: with saved type 1, picking 2 clears the fields, and
        // picking 1 again restores the saved values.
        if (savedPostType == type) {
            if (!TextUtils.isEmpty(companyName)) {
                companyEdit.setText(companyName);
                companyEdit.setFocusable(true);
                companyEdit.requestFocusFromTouch();
                companyEdit.setSelection(companyName.length());
            }
            if (!TextUtils.isEmpty((String) vocationOptions.get(savedVocation))) {
                industryText.setText("" + vocationOptions.get(savedVocation));
                vocation = savedVocation;
            }
            if (!TextUtils.isEmpty((String) postLevelOptions.get(savedPostLevel))) {
                levelText.setText("" + postLevelOptions.get(savedPostLevel));
                postLevel = savedPostLevel;
            }
            updateSubmitButton();
        } else {
            clearFields();
        }
    }

    /**
     * Resets the selections to 0 and the texts to empty; setting the company text fires the
     * watcher, which re-evaluates the submit button. postType and companyName are left untouched.
     */
    private void clearFields(){
        vocation = 0;
        postLevel = 0;
        industryText.setText("");
        companyEdit.setText("");
        levelText.setText("");
    }
}
