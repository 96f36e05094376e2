/*
 * Builds a signature screen in code: a title bar with a back button, a grey area that stretches to
 * fill the middle with a prompt and a fixed-height SignView, and a bottom bar with re-sign and
 * submit buttons. onAttach stores the host as both an AuthenticateActivity and a ManagerListener,
 * and onClick uses those fields to act on the three tagged buttons. Submitting copies the
 * SignView's path into the activity's detail info only when the view reports it was touched;
 * otherwise an error message goes to the listener. The remaining lifecycle overrides call super
 * and then forward the event to the Sensors Data tracking helper.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.IdiUtil;
import com.telmelin.hk.library.utils.SignView;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名fragment
 */
public class SignFragment extends Fragment implements View.OnClickListener {
    /**
     * Host set in onAttach; read for dip2px scaling, the package name in drawable lookup, and the
     * detail info updated on submit.
     */
    AuthenticateActivity activity;

    /**
     * Drawing surface created in initLayout; onClick reads its touched state and path and clears
     * it on re-sign.
     */
    SignView signView;

    /**
     * Same object as the activity field, seen through the listener interface that receives result
     * codes.
     */
    ManagerListener mListener;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If either cast fails, a new ClassCastException is thrown with the host's toString in
            // its message.
            this.activity = (AuthenticateActivity)activity;
            mListener = (ManagerListener)activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View initLayout(){

        RelativeLayout mRL_title; /**标题*/
        LinearLayout mLL_sign; /**签名区域*/
        LinearLayout mLL_bar; /**底部按钮*/

        LinearLayout mRootLayout = new LinearLayout(getActivity());

        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        {
            /**
             * 标题栏
             */
            mRL_title = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            mRL_title.setLayoutParams(lp);
            {

                ImageButton ib_return = new ImageButton(getActivity());
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                // Back button padding is dip2px(10) here.
                int padding = DensityUtil.dip2px(activity, 10);
                ib_return.setPadding(padding, padding, padding, padding);
                ib_return.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // getIdentifier finds the drawable by name in the host package at runtime and
                // yields 0 if there is none.
                ib_return.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", activity.getPackageName()));
                ib_return.setLayoutParams(lp1);
                ib_return.setTag("title_button");
                ib_return.setOnClickListener(this);
                mRL_title.addView(ib_return);

                /**
                 * 标题
                 */
                TextView tv_title = new TextView(getActivity());
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centered in the whole bar, so the back button on the left does not shift the
                // title.
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_title.setText("签名");
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_title.setTextColor(Color.parseColor("#0068b7"));
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_title.setLayoutParams(lp3);
                mRL_title.addView(tv_title);
            }

            mRootLayout.addView(mRL_title);

        }

        /**
         * 签名区域
         */
        {
            mLL_sign = new LinearLayout(getActivity());
            // Zero height with weight 1 makes this area take all vertical space the title bar and
            // bottom bar leave over.
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp4.weight = 1;
            mLL_sign.setOrientation(LinearLayout.VERTICAL);
            mLL_sign.setBackgroundColor(Color.parseColor("#d4d4d4"));
            mLL_sign.setLayoutParams(lp4);

            /**
             * 提示信息
             */
            TextView tv_msg = new TextView(getActivity());
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_msg.setText("请在签名区域内签名");
            tv_msg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_msg.setTextColor(Color.parseColor("#0068b7"));
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = DensityUtil.dip2px(activity, 15);
            tv_msg.setPadding(padding, padding, padding, padding);
            // Top margin of dip2px(40) pushes the prompt down from the title bar.
            lp5.topMargin = DensityUtil.dip2px(activity,40);
            tv_msg.setLayoutParams(lp5);

            mLL_sign.addView(tv_msg);

            signView = new SignView(getActivity());
            // View.generateViewId exists from API level 17, so older devices take an id from
            // IdiUtil instead.
            if(Build.VERSION.SDK_INT>=17)
                signView.setId(View.generateViewId());
            else
                signView.setId(IdiUtil.generateViewId());
            // The signing surface is full width minus dip2px(20) side margins and a fixed
            // dip2px(200) tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity,200));
            lp.gravity = Gravity.CENTER;
            lp.setMargins(DensityUtil.dip2px(activity,20),DensityUtil.dip2px(activity,30),DensityUtil.dip2px(activity,20),0);
            signView.setLayoutParams(lp);

            mLL_sign.addView(signView);

            mRootLayout.addView(mLL_sign);
        }

        /**
         * 重签、提交
         */
        {
            mLL_bar = new LinearLayout(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Holds the bar at the bottom of the root, below the weighted signature area.
            lp.gravity = Gravity.BOTTOM;
            mLL_bar.setLayoutParams(lp);
            mLL_bar.setOrientation(LinearLayout.HORIZONTAL);
            mLL_bar.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(activity, 5);
            mLL_bar.setPadding(padding, padding, padding, padding);


            /**
             * 设置按钮样式
             */
            Drawable drawable = CaptureUtil.getBtnDrawable();
            {
                int py = DensityUtil.dip2px(activity,30);

                /**
                 * 重签按钮
                 */
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.gravity = Gravity.CENTER;
                // dip2px(5) margins on the facing sides of the two buttons leave a gap of
                // dip2px(10) between them.
                lp1.rightMargin = DensityUtil.dip2px(activity, 5);
                final Button btn_return = new Button(getActivity());
                btn_return.setLayoutParams(lp1);
                btn_return.setBackgroundDrawable(drawable);
                btn_return.setText("重签");
                btn_return.setPadding(py,0,py,0);
                btn_return.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btn_return.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                btn_return.setTextColor(getResources().getColor(android.R.color.white));
                btn_return.setOnClickListener(this);
                // onClick matches this tag to clear the signature.
                btn_return.setTag("bar_refresh");
                mLL_bar.addView(btn_return);

                /**
                 * 提交按钮
                 */
                LinearLayout.LayoutParams lp2= new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER;
                lp2.leftMargin = DensityUtil.dip2px(activity, 5);
                Button btn_submit = new Button(getActivity());
                btn_submit.setLayoutParams(lp2);
                btn_submit.setPadding(py,0,py,0);
                btn_submit.setBackgroundDrawable(drawable);
                btn_submit.setText("提交");
                btn_submit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btn_submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                btn_submit.setTextColor(getResources().getColor(android.R.color.white));
                btn_submit.setOnClickListener(this);
                // onClick matches this tag to check and save the signature.
                btn_submit.setTag("bar_btn");
                mLL_bar.addView(btn_submit);

                mRootLayout.addView(mLL_bar);

            }

        }

        return mRootLayout;

    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds a new view tree on each call and ignores the inflater and container.
        return initLayout();
    }

    /**
     * 事件监听
     * @param v 触发view
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String tag = (String)v.getTag();
        switch (tag){
            case "bar_btn":
                // Submission depends only on isTouched, so any touch recorded by the view counts
                // as a signature.
                if(signView.isTouched()){
                    activity.getmDetailInfo().setSignPicture(signView.getSignPath());
                    // Result code 6 with success true, sent after the signature path is stored on
                    // the activity's detail info.
                    mListener.onManagerResult(6,true,null);
                }else{
                    Map<String,Object> message = new HashMap<>();
                    message.put("msg","请输入签名");
                    // Result code 9 with success false; the message map carries the prompt under
                    // the key "msg".
                    mListener.onManagerResult(9,false,message);
                }
                break;
            case "bar_refresh":
                // Only the view is cleared; nothing is reported to the listener.
                signView.clearSign();
                break;
            case "title_button":
                // Result code 8 with success true, the same code the PIN-reset screen sends from
                // its back button.
                mListener.onManagerResult(8,true,null);
                break;
        }
        // Tracks the click after the switch, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the new hidden state to the tracking helper after the superclass has handled it.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Records the resume with the tracking helper once the superclass has finished.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the created view and saved state to the tracking helper.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the tracking helper after the superclass stores it.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
