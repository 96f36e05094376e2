/*
 * Builds the bank card check page entirely in code and submits the card number and phone number
 * for verification. initLayout creates a title bar with a back button, two numeric input rows and
 * a next button, and onClick tells the buttons apart by their String tags. On next, the inputs are
 * written with spaces removed into the host activity's detail object and sent by a NewTask, whose
 * reply comes back through onTaskResult. Every outcome is passed up to the host through mListener,
 * which onAttach must set before any click or task result arrives, since layout building and the
 * handlers use both the activity and listener fields.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.constant.Constant;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.NewTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the click handler for its own buttons and as the TaskListener that receives the
 * verification reply.
 */
public class BankCardFragment extends BaseFragment implements OnClickListener, TaskListener {
    /**
     * Card number field, read on next and copied into the detail object with all spaces removed.
     */
    EditText show1_editeText;
    /**
     * Phone number field, handled the same way as the card number field.
     */
    EditText show2_editeText;

    /**
     * 页面布局
     **/
    private View initLayout() {
        // Views are built with the Activity from getActivity, while the resource lookups below use
        // the activity field set in onAttach; both refer to the same host once the fragment is
        // attached.
        Activity activity = getActivity();

        LinearLayout mainLayout = new LinearLayout(activity); // 父布局,整个页面的主布局
        mainLayout.setOrientation(LinearLayout.VERTICAL); // 竖直方向
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT sizes, so the root fills the screen.
        LayoutParams mainParams = new LayoutParams(-1, -1);
        mainLayout.setLayoutParams(mainParams);

        RelativeLayout titleLayout = new RelativeLayout(activity); // 布局居于父布局第一位，显示页面标题，module name
        LayoutParams titleParams = new LayoutParams(-1, -2);
        titleParams.gravity = Gravity.TOP;
        titleLayout.setLayoutParams(titleParams);

        ImageButton backButton = new ImageButton(activity); // 页面退回，在左上角
        android.widget.RelativeLayout.LayoutParams rParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(activity, 20);
        backButton.setPadding(pad, pad, pad, pad);
        backButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The drawable is looked up by name in the host app's package at runtime, so the host must
        // ship a resource with this name; getIdentifier returns 0 when none exists.
        backButton.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
        backButton.setLayoutParams(rParams);
        // onClick switches only on this tag, so it must match the case label exactly.
        backButton.setTag("title_button");
        backButton.setOnClickListener(this);
        titleLayout.addView(backButton);

        TextView title = new TextView(activity);
        android.widget.RelativeLayout.LayoutParams rParams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        rParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setText("银行卡核验");
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.parseColor("#0068b7"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setLayoutParams(rParams2);
        titleLayout.addView(title);

        mainLayout.addView(titleLayout); // 标题布局结束

        LinearLayout bodyLayout = new LinearLayout(activity); // 页面的主体内容
        // Zero height with weight 1 lets the body take all the vertical space left between the
        // title bar and the bottom button bar.
        LayoutParams bodyParams = new LayoutParams(-1, 0);
        bodyParams.weight = 1;
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setBackgroundColor(Color.parseColor("#d4d4d4"));
        bodyLayout.setLayoutParams(bodyParams);

        LayoutParams bodyTitleParams = new LayoutParams(-2, -2);
        TextView bodyTitle = new TextView(activity);
        bodyTitle.setText("银行卡信息认证");
        bodyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bodyTitle.setTextColor(Color.parseColor("#0068b7"));
        bodyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad2 = DensityUtil.dip2px(activity, 15);
        bodyTitle.setPadding(pad2, pad2, pad2, pad2);
        bodyTitle.setLayoutParams(bodyTitleParams);
        bodyLayout.addView(bodyTitle);

        LinearLayout cardLayout = new LinearLayout(activity);//银行卡号与手机号输入布局
        LayoutParams cardParams = new LayoutParams(DensityUtil.dip2px(activity, 300), -2);
        cardParams.gravity = Gravity.CENTER;
        cardParams.topMargin = DensityUtil.dip2px(activity, 10);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        cardLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A divider is drawn only between the card row and the phone row, using the system dark
        // gray color as the drawable.
        cardLayout.setDividerDrawable(getResources().getDrawable(android.R.color.darker_gray));
        cardLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int pad3 = DensityUtil.dip2px(activity, 10);
        cardLayout.setPadding(pad3, pad3, pad3, pad3);
        cardLayout.setLayoutParams(cardParams);
        //银行卡号
        LinearLayout bankCard = new LinearLayout(activity);
        LayoutParams bankParams = new LayoutParams(-1, -2);
        bankCard.setLayoutParams(bankParams);
        bankCard.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView1 = new TextView(activity);
        textView1.setText("银联卡号");
        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView1.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        textView1.setLayoutParams(new LayoutParams(-2, -2));
        bankCard.addView(textView1);
        show1_editeText = new EditText(activity);
        show1_editeText.setLayoutParams(new LayoutParams(-1, -2));
        show1_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show1_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The numeric input type asks for a number keyboard; onClick still strips spaces before
        // checking or storing the value.
        show1_editeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankCard.addView(show1_editeText);
        cardLayout.addView(bankCard);
        LinearLayout phoneCode = new LinearLayout(activity);
        LayoutParams phoneCodeParams = new LayoutParams(-1, -2);
        phoneCodeParams.topMargin = DensityUtil.dip2px(activity, 5);
        phoneCode.setLayoutParams(phoneCodeParams);
        phoneCode.setOrientation(LinearLayout.HORIZONTAL);
        //手机号
        TextView textView2 = new TextView(activity);
        textView2.setText("手机号");
        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView2.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        textView2.setLayoutParams(new LayoutParams(-2, -2));
        phoneCode.addView(textView2);
        show2_editeText = new EditText(activity);
        show2_editeText.setLayoutParams(new LayoutParams(-1, -2));
        show2_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show2_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        show2_editeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneCode.addView(show2_editeText);
        cardLayout.addView(phoneCode);
        bodyLayout.addView(cardLayout); //银行卡号与手机号输入布局结束

        TextView titleText = new TextView(activity);
        titleText.setText("请使用本人的银行卡进行验证");
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setPadding(0, DensityUtil.dip2px(activity, 15), 0, 0);
        titleText.setLayoutParams(new LayoutParams(-1, -2));
        titleText.setGravity(Gravity.CENTER);
        bodyLayout.addView(titleText);

        RelativeLayout imageLayout = new RelativeLayout(activity);
        LayoutParams imageLayoutParams = new LayoutParams(-1, 0);
        // Weight 1 lets this block take up the rest of the body height, so the step image sits
        // near the bottom of the grey area.
        imageLayoutParams.weight = 1;

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(getResources().getIdentifier("szca_nav3", "drawable", this.activity.getPackageName()));
        RelativeLayout.LayoutParams ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ruleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ruleParams.bottomMargin = DensityUtil.dip2px(activity, 25);
        imageView.setLayoutParams(ruleParams);
        imageLayout.addView(imageView);
        imageLayout.setLayoutParams(imageLayoutParams);

        bodyLayout.addView(imageLayout);
        mainLayout.addView(bodyLayout);

        LinearLayout btnBar = new LinearLayout(activity); // 页面最底部按钮
        LayoutParams btnBarParams = new LayoutParams(-1, -2);
        btnBarParams.gravity = Gravity.BOTTOM;
        btnBar.setLayoutParams(btnBarParams);
        btnBar.setOrientation(LinearLayout.VERTICAL);
        btnBar.setGravity(Gravity.CENTER);
        int pad4 = DensityUtil.dip2px(activity, 5);
        btnBar.setPadding(pad4, pad4, pad4, pad4);

        Button nextButton = new Button(activity);
        LayoutParams nxParams = new LayoutParams(DensityUtil.dip2px(activity, 120), -2);
        nxParams.gravity = Gravity.CENTER;
        int pad5 = DensityUtil.dip2px(activity, 30);
        nextButton.setPadding(pad5, 0, pad5, 0);
        nextButton.setLayoutParams(nxParams);
        nextButton.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
        nextButton.setText("下一步");
        nextButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nextButton.setTextColor(getResources().getColor(android.R.color.white));
        nextButton.setOnClickListener(this);
        // Matched by the bar_btn case in onClick.
        nextButton.setTag("bar_btn");
        btnBar.addView(nextButton);
        mainLayout.addView(btnBar);

        return mainLayout;
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Keeps the host both as an AuthenticateActivity, for its detail object and progress
            // dialog, and as a ManagerListener, for reporting results; if either cast fails, a
            // ClassCastException is rethrown with the activity's description.
            this.activity = (AuthenticateActivity) activity;
            mListener = (ManagerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back and next buttons register this listener, and both carry a String tag; a
        // view without a tag would make the string switch throw.
        String flag = (String)v.getTag();

        switch(flag) {
            case "title_button":
                // Back asks the host to quit, with a true flag and no extra data.
                mListener.onManagerResult(Constant.Quit, true, null);
                break;

            case "bar_btn":
                // Spaces are removed before the empty check, so input of only spaces counts as
                // empty. If either field is empty, a Pop message is sent with success false and
                // nothing is submitted.
                if (show1_editeText.getText().toString().replace(" ", "").equals("") || show2_editeText.getText().toString().replace(" ", "").equals("")){
                    Map<String,String> map=new HashMap<>();
                    map.put("msg","请输入银行卡号与手机号码，并确认文字信息");
                    mListener.onManagerResult(Constant.Pop, false, map);

                } else{
                    // Both values are stored without spaces; for example, a card typed as 6222
                    // 0000 1111 is saved as 622200001111.
                    activity.getmDetailInfo().setCard(show1_editeText.getText().toString().replace(" ", ""));
                    activity.getmDetailInfo().setPhoneNumber(show2_editeText.getText().toString().replace(" ",""));
                    // Starts the request in CheckFragment mode with the host's progress dialog,
                    // passing the detail object that now holds the card and phone; the reply is
                    // delivered to onTaskResult on this fragment.
                    new NewTask(Constant.CheckFragment,activity.getpDialog(), BankCardFragment.this).execute(activity.getmDetailInfo());
                }

                break;
            default:
                break;
        }
        // The analytics click event is recorded after every branch, including the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new view tree is built on each call; the inflater and container are not used.
        return initLayout();
    }


    @Override
    public void onTaskResult(int taskMode, HttpResponse httpResponse) {

        // Result code "0" means success, and the host gets this page's code with true. Any other
        // code shows the server's description to the user in a Pop message.
        if (httpResponse.getResultCode().equals("0")){
            mListener.onManagerResult(Constant.BankCardFragment, true, null);
        } else {
            Map<String,String> map=new HashMap<>();
            map.put("msg", httpResponse.getResultDesc());
            mListener.onManagerResult(Constant.Pop, false, map);
        }


    }

    @Override
    public String onTaskMode() {
        return null;
    }
}
