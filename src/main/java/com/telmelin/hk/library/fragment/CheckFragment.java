/*
 * Builds, in code, the screen that reports whether identity verification passed, and turns its
 * button presses into results for the host activity. The outcome flag comes from the fragment
 * arguments under "check" and is saved and restored under the same key. That flag drives the icon,
 * the message, the button label and whether the consent lines are shown. The host's getType value
 * chooses which consent lines appear and what the confirm button does: for some types it starts a
 * NewTask whose HTTP reply comes back through onTaskResult, otherwise it reports straight to the
 * ManagerListener. onAttach must run before initLayout, since the layout reads the host through
 * the stored activity field.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.NewTask;

import java.util.HashMap;
import java.util.Map;

public class CheckFragment extends BaseFragment implements View.OnClickListener,TaskListener {
	/**
	 * Outcome of verification: true shows the passed screen with consent lines and a confirm
	 * button, false shows the failed screen with an exit button. It is set from the arguments in
	 * onCreateView and kept across recreation through the instance state.
	 */
	boolean isSuccess;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be both an AuthenticateActivity and a ManagerListener. These casts fill
		// the inherited activity and mListener fields that the layout and click handlers use, and
		// a host of another type makes attach fail with a ClassCastException naming that host.
		try {
			this.activity = (AuthenticateActivity) activity;
			this.mListener = (ManagerListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be set before the view is built; a missing "check" key reads as false, so
		// the failed layout is shown.
		isSuccess=getArguments().getBoolean("check");
		return initLayout();
	}
	
	/**
	 * Builds a vertical column of three parts: a title bar with a back button, a weighted content
	 * area that takes all leftover height, and a bottom bar holding one centred button. Each view
	 * that reacts to clicks carries a string tag that onClick switches on.
	 */
	private View initLayout(){
		Activity activity=getActivity();
        LinearLayout llMain=new LinearLayout(activity);
        llMain.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpMain=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain.setLayoutParams(lpMain);
        
        RelativeLayout rlTitle=new RelativeLayout(activity);
        LinearLayout.LayoutParams lpTitle=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.gravity=Gravity.TOP;
        rlTitle.setLayoutParams(lpTitle);
        
        ImageButton ibFanhui=new ImageButton(activity);
        RelativeLayout.LayoutParams lpFanhui=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFanhui.addRule(RelativeLayout.CENTER_VERTICAL);
        int paddingFanhui=DensityUtil.dip2px(activity, 10);
        ibFanhui.setPadding(paddingFanhui, paddingFanhui, paddingFanhui, paddingFanhui);
        ibFanhui.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The drawable is looked up by name in the host package at run time; if no such resource
        // exists, getIdentifier returns 0 and the button shows no image.
        ibFanhui.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
        ibFanhui.setLayoutParams(lpFanhui);
        ibFanhui.setTag("title_button");
        ibFanhui.setOnClickListener(this);
        
        rlTitle.addView(ibFanhui);
        
        TextView tvTitle=new TextView(activity);
        RelativeLayout.LayoutParams lpTitleText=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setText("验证完成");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextColor(Color.parseColor("#0068b7"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setLayoutParams(lpTitleText);
        
        rlTitle.addView(tvTitle);
        
        llMain.addView(rlTitle);
        
        LinearLayout llContent=new LinearLayout(activity);
        // Zero height with weight 1 lets this area fill whatever height the title and button bars
        // leave.
        LinearLayout.LayoutParams lpContent=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        lpContent.weight=1;
        // Only the failed screen centres its content vertically; the passed screen stacks from the
        // top so the consent lines sit under the message.
        if(!isSuccess){
        	llContent.setGravity(Gravity.CENTER);	
        }
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setBackgroundColor(Color.parseColor("#d4d4d4"));
        llContent.setLayoutParams(lpContent);
        
        ImageView ivContent=new ImageView(activity);
        LinearLayout.LayoutParams lpContentImage=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpContentImage.gravity=Gravity.CENTER;
        lpContentImage.topMargin=DensityUtil.dip2px(activity, 20);
        ivContent.setLayoutParams(lpContentImage);
        if (!isSuccess) {
        	ivContent.setImageResource(getResources().getIdentifier("szca_fail", "drawable", this.activity.getPackageName()));	
        }else {
			ivContent.setImageResource(getResources().getIdentifier("szca_sucess", "drawable", this.activity.getPackageName()));
		}
    	// This view is tagged and clickable, but onClick has no case for its tag, so a tap only
    	// reaches the analytics call at the end of onClick.
    	ivContent.setClickable(true);
    	ivContent.setTag("content_imageview");
    	ivContent.setOnClickListener(this);
        llContent.addView(ivContent);
        
        TextView tvSuccess=new TextView(activity);
        LinearLayout.LayoutParams lpSuccess=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!isSuccess) {
        	tvSuccess.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        	tvSuccess.setText("身份验证不通过");
        }else {
			tvSuccess.setTextColor(Color.parseColor("#0068b7"));
			tvSuccess.setText("恭喜！身份验证通过");
		}
        tvSuccess.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSuccess.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        lpSuccess.topMargin=DensityUtil.dip2px(activity, 10);
        lpSuccess.bottomMargin=DensityUtil.dip2px(activity, 20);
        lpSuccess.gravity=Gravity.CENTER;
        tvSuccess.setLayoutParams(lpSuccess);
        llContent.addView(tvSuccess);
        
        // The consent lines and the bottom icon block are built only for a passed check.
        if(isSuccess){
        // Three groups of consent lines share one array; the switch below picks a half-open range
        // [startText, size) from it.
        String[] text=new String[]{"如果您点击“确认”按钮，即意味着：","1.您已完全同意向深圳CA申请数字证书","2.您的数字证书将对开户资料做一个电子签名","3.您保证所提交的资料的真实性，完整性","1.您已完全同意深圳CA进行证书遗失补办的业务","2.您保证所提交的资料的真实性，完整性","1.您已完全同意深圳CA对您的PIN码进行重置","2.您保证所提交的资料的真实性，完整性"};
        int startText=0;
        LinearLayout.LayoutParams lpText=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpText.topMargin=DensityUtil.dip2px(activity, 10);
        int size=0;
        // pick the slice of text lines that belongs to the current business type
        switch (this.activity.getType()) {
		// Type 22 shows indices 4 and 5, type 23 shows indices 6 and 7, and any other type shows
		// the first four, indices 0 to 3.
		case 22:
			startText=4;
			size=6;
			break;
		case 23:
			startText=6;
			size=8;
			break;
		default:
			size=4;
			break;
		}
        // The loop advances startText itself, so for type 22 it runs with 4, then 5, and stops
        // when startText reaches 6.
        for(;startText<size;startText++){
        	TextView tv=new TextView(activity);
            tv.setText(text[startText]);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            lpText.leftMargin=DensityUtil.dip2px(activity, 60);
            if(startText!=0){
            lpText.topMargin=DensityUtil.dip2px(activity, 5);	
            }
            tv.setLayoutParams(lpText);
            llContent.addView(tv);	
        }
        
        // A second weighted block below the lines takes the remaining height and pins an icon 25dp
        // above its bottom edge.
        RelativeLayout rlContent=new RelativeLayout(activity);
        LinearLayout.LayoutParams lpm=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        lpm.weight=1;
        
        ImageView ivico=new ImageView(activity);
        ivico.setImageResource(getResources().getIdentifier("szca_nav4", "drawable", this.activity.getPackageName()));
        RelativeLayout.LayoutParams lpico=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpico.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpico.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpico.bottomMargin=DensityUtil.dip2px(activity, 25);
        ivico.setLayoutParams(lpico);
        
        rlContent.addView(ivico);
        
        
        rlContent.setLayoutParams(lpm);
        llContent.addView(rlContent);
        // INVISIBLE rather than GONE keeps the block's space for other types, so the lines above
        // stay in the same place whether or not the icon shows.
        if(this.activity.getType()==21){
        	rlContent.setVisibility(View.VISIBLE);
        }else {
        	rlContent.setVisibility(View.INVISIBLE);
        }
        
        }
        
        llMain.addView(llContent);
        
        LinearLayout llBtn=new LinearLayout(activity);
        LinearLayout.LayoutParams lpButton=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpButton.gravity=Gravity.BOTTOM;
        llBtn.setLayoutParams(lpButton);
        llBtn.setOrientation(LinearLayout.VERTICAL);
        llBtn.setGravity(Gravity.CENTER);
        int paddingllBtn=DensityUtil.dip2px(activity, 5);
        llBtn.setPadding(paddingllBtn, paddingllBtn, paddingllBtn, paddingllBtn);
        
        Button btn=new Button(activity);
        LinearLayout.LayoutParams lpBtn=new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBtn.gravity=Gravity.CENTER;
        int padding=DensityUtil.dip2px(activity, 30);
        btn.setPadding(padding, 0, padding, 0);
        btn.setLayoutParams(lpBtn);
        btn.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
        if (!isSuccess) {
        	btn.setText("退出");	
		}else {
			btn.setText("确认");
		}
        btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        btn.setTextColor(getResources().getColor(android.R.color.white));
        btn.setOnClickListener(this);
        btn.setTag("bar_btn");
        
        llBtn.addView(btn);
        
        llMain.addView(llBtn);
		return llMain;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Dispatches on the string tags set in initLayout; the analytics call after the switch
		// runs for every tag, including tags with no case.
		String tag=(String) view.getTag();
		switch (tag) {
		case "bar_btn":
			// On a passed check, types 21 and 22 first send the host's detail info through a
			// NewTask that uses the host's progress dialog, and leave the result to onTaskResult.
			// Any other type reports result 7 with true at once.
			if (isSuccess) {
				if (this.activity.getType()==21) {
					new NewTask(8, activity.getpDialog(),CheckFragment.this).execute(activity.getmDetailInfo());
				}else if(this.activity.getType()==22){
					new NewTask(10,activity.getpDialog(),CheckFragment.this).execute(activity.getmDetailInfo());
				}else {
					mListener.onManagerResult(7, true, null);	
				}
			}else {
				// A failed check reports result 7 with false, so the same result code carries both
				// outcomes.
				mListener.onManagerResult(7, false, null);
			}
			break;
		case "title_button":
			mListener.onManagerResult(8, true, null);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// This runs after onCreateView, so a restored value does not change the layout already
		// built from the arguments; it keeps the field right for the next save.
		if (savedInstanceState!=null) {
			isSuccess=savedInstanceState.getBoolean("check");
		}
		super.onViewStateRestored(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key the arguments use, so both sources are read the same way.
		outState.putBoolean("check", isSuccess);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public String onTaskMode() {
		return null;
	}
	
	@Override
	public void onTaskResult(int flag, HttpResponse result) {
		// The flag that identifies which task finished is not consulted. A result code of "0"
		// reports result 7 with true, and any other code reports 9 with false and the server's
		// description under "msg".
		if (result.getResultCode().equals("0")) {
			mListener.onManagerResult(7, true, null);
		} else {
			Map<String, Object> data=new HashMap<>();
			data.put("msg", result.getResultDesc());
			mListener.onManagerResult(9, false, data);
		}
	}
}
