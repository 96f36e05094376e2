/*
 * Builds a PIN-reset screen entirely in code and handles its two buttons. initLayout puts a white
 * title bar with a back button, a key icon with a prompt, and a white panel holding two masked
 * text fields and a submit button into a grey vertical root. Both buttons send clicks to onClick,
 * which tells them apart by their string tags. onAttach runs before onCreateView in the fragment
 * lifecycle and sets the activity and mListener fields that the layout and onClick read. On
 * submit, a matching non-empty PIN is passed to DataUtil and SzcaUtils, and every outcome is
 * reported to the listener as a result code, with a message map when the input is rejected.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.SzcaUtils;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.as.stamp.utils.DataUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPinFragment extends BaseFragment implements View.OnClickListener, TaskListener {




    /**
     * First PIN field; onClick trims its text and strips every space before comparing or saving
     * it.
     */
    EditText show1_editeText;
    /**
     * Confirmation field; onClick reads its text exactly as typed, with no trimming, so it has to
     * equal the cleaned first entry character for character.
     */
    EditText show2_editeText;
    /**
     * 初始化布局方法
     * @return View
     */
    private View initLayout(){

        // Used as the context for every view below, while drawable lookups take the package name
        // from the activity field set in onAttach.
        final Activity activity = getActivity();

        LinearLayout mRootLayout = new LinearLayout(activity);
        RelativeLayout mRL_title; //标题视图
        LinearLayout mLL_resetPin;
        LinearLayout mLL_pin;
        Button btn_confirmReset;

        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        // Same grey as the prompt row added later, so that row blends into the root and only the
        // title bar and PIN panel stand out in white.
        mRootLayout.setBackgroundColor(Color.parseColor("#d4d4d4"));
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        {

            mRL_title = new RelativeLayout(activity);
            mRL_title.setBackgroundColor(getResources().getColor(android.R.color.white));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            mRL_title.setLayoutParams(lp);

            {
                ImageButton ib_return = new ImageButton(activity);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                // Padding on all four sides enlarges the tappable area around the small back icon
                // without resizing the image.
                int padding = DensityUtil.dip2px(activity, 20);
                ib_return.setPadding(padding, padding, padding, padding);
                ib_return.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // getIdentifier resolves the drawable by name at runtime in the host package and
                // yields 0 when no resource of that name exists there.
                ib_return.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
                ib_return.setLayoutParams(lp1);
                // This tag, not the view reference, is what onClick matches to choose the back
                // action.
                ib_return.setTag("title_button");
                ib_return.setOnClickListener(this);

                mRL_title.addView(ib_return);

                /**
                 * 标题
                 */
                TextView tv_title = new TextView(activity);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // RelativeLayout children may overlap, so centering in the parent keeps the title
                // centered across the whole bar whatever width the back button takes.
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_title.setText("重置PIN码");
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_title.setTextColor(Color.parseColor("#0068b7"));
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_title.setLayoutParams(lp3);

                mRL_title.addView(tv_title);

            }
            mRootLayout.addView(mRL_title);

            /**
             * 输入PIN码界面数据
             */
            mLL_resetPin = new LinearLayout(activity);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLL_resetPin.setOrientation(LinearLayout.HORIZONTAL);
            mLL_resetPin.setBackgroundColor(Color.parseColor("#d4d4d4"));
            mLL_resetPin.setGravity(Gravity.CENTER_VERTICAL);
            // Indents the key icon and prompt from the left edge of the screen.
            lp1.leftMargin = DensityUtil.dip2px(activity, 20);

            mLL_resetPin.setLayoutParams(lp1);


            {   /**
                 * 图标
                 */
                ImageView iv_key = new ImageView(activity);
                iv_key.setImageResource(getResources().getIdentifier("szca_yaoshi", "drawable", this.activity.getPackageName()));
                iv_key.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                mLL_resetPin.addView(iv_key);

                /**
                 * 提示
                 */
                TextView tv_msg = new TextView(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_msg.setText("请输入新PIN码");
                tv_msg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_msg.setTextColor(Color.parseColor("#0068b7"));
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                int padding = DensityUtil.dip2px(activity, 15);
                tv_msg.setPadding(padding, padding, padding, padding);
                tv_msg.setLayoutParams(lp2);

                mLL_resetPin.addView(tv_msg);
            }

            mRootLayout.addView(mLL_resetPin);

            /**
             * 输入PIN码框
             */
            mLL_pin = new LinearLayout(activity);
            // The panel has a fixed width of dip2px(300) and is centered horizontally in the root
            // by this gravity.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER;
            // A new LayoutParams starts with all margins at zero, so this call only sets a top
            // margin of dip2px(10) to separate the panel from the prompt row.
            lp2.setMargins(lp2.leftMargin, lp2.topMargin + DensityUtil.dip2px(activity, 10), lp2.rightMargin, lp2.bottomMargin);
            mLL_pin.setOrientation(LinearLayout.VERTICAL);
            mLL_pin.setBackgroundColor(getResources().getColor(android.R.color.white));
            mLL_pin.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = DensityUtil.dip2px(activity, 20);
            mLL_pin.setPadding(padding, padding, padding, padding);

            mLL_pin.setLayoutParams(lp2);

            {
                show1_editeText = new EditText(activity);
                show1_editeText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                show1_editeText.setBackgroundColor(Color.parseColor("#d4d4d4"));
                show1_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // The password variation masks the typed characters; the same flags are used on
                // the confirmation field.
                show1_editeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                show1_editeText.setHint("新的PIN码");

                mLL_pin.addView(show1_editeText);


                show2_editeText = new EditText(activity);
                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Same pattern as the panel margin: the top margin becomes dip2px(20), which puts
                // a gap between the two fields.
                lp4.setMargins(lp4.leftMargin, lp4.topMargin + DensityUtil.dip2px(activity, 20), lp4.rightMargin, lp4.bottomMargin);
                show2_editeText.setLayoutParams(lp4);
                show2_editeText.setBackgroundColor(Color.parseColor("#d4d4d4"));
                show2_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                show2_editeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                show2_editeText.setHint("确认新的PIN码");


                mLL_pin.addView(show2_editeText);
            }

            /**
             * 确认修改PIN码按钮
             */

            btn_confirmReset = new Button(activity);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity,120), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp4.gravity = Gravity.CENTER;
            int padding1 = DensityUtil.dip2px(activity,30);
            // Gives the submit button a top margin of dip2px(20) below the confirmation field,
            // while its width stays fixed at dip2px(120).
            lp4.setMargins(lp4.leftMargin, lp4.topMargin + DensityUtil.dip2px(activity, 20), lp4.rightMargin, lp4.bottomMargin);
            btn_confirmReset.setPadding(padding1, 0, padding1, 0);
            btn_confirmReset.setLayoutParams(lp4);
            btn_confirmReset.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
            btn_confirmReset.setText("提交");
            btn_confirmReset.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            btn_confirmReset.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btn_confirmReset.setTextColor(getResources().getColor(android.R.color.white));
            btn_confirmReset.setOnClickListener(this);
            // onClick matches this tag to run the PIN check.
            btn_confirmReset.setTag("bar_btn");
            mLL_pin.addView(btn_confirmReset);

            mRootLayout.addView(mLL_pin);
        }

        return mRootLayout;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view tree is built on each call; the inflater, container and saved state are not
        // used.
        return initLayout();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Both casts must succeed; if the host is not an AuthenticateActivity or does not
            // implement ManagerListener, a new ClassCastException carrying the host's toString is
            // thrown.
            this.activity = (AuthenticateActivity)activity;
            mListener = (ManagerListener)activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public String onTaskMode() {
        // Returns null.
        return null;
    }

    @Override
    public void onTaskResult(int mode, HttpResponse result) {

    }

    /**
     * Sensor 埋点
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag is cast to String and switched on, so routing depends on the tags set in
        // initLayout; a tag not listed simply falls through to tracking.
        String tag = (String)view.getTag();
        switch (tag){
            case "title_button":
                mListener.onManagerResult(8,true,null);
                break;
            case "bar_btn":
                // Example: "12 34 " becomes "1234"; a confirmation of "1234" then matches, but
                // "1234 " or "12 34" does not, because the second field is never cleaned.
                String pin = show1_editeText.getText().toString().trim().replace(" ","");
                String pin1 = show2_editeText.getText().toString();
                // A first field holding only spaces becomes "" here and is rejected, just like an
                // empty field.
                if(!pin.equals("")&&!pin1.equals("")&&pin.equals(pin1)) {
                    // The PIN is stored under the app's internal files directory for the current
                    // account read from the SzcaUtils instance, and only after that is it set as
                    // the password on the same instance.
                    DataUtil.resetPin(activity.getFilesDir().getAbsolutePath(),
                            SzcaUtils.getInstance(null).getAccount(), pin);
                    SzcaUtils.getInstance(null).setPwd(pin);
                    // Result code 11 with success true and no payload.
                    mListener.onManagerResult(11,true,null);
                }else {
                    Map<String,Object> message = new HashMap<>();
                    message.put("msg","两次输入的pin码不一致或pin码为空，请重新输入");
                    // Result code 9 with success false; the listener receives the message map
                    // under the key "msg".
                    mListener.onManagerResult(9,false,message);
                }
                break;
        }
        // Runs after the switch, so every click is tracked whichever branch ran, including tags
        // that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
