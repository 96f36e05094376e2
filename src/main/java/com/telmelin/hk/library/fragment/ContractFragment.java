/*
 * Shows a service agreement page in a WebView, with a title bar and back button above it and a
 * single agree button below, all built in code. The page address is read from the contract_ip
 * entry of the sdk.properties asset when the view is created. Pressing agree sends the host's
 * detail info through a NewTask. onTaskResult then either stores the returned token on that same
 * detail info and reports success to the ManagerListener, or reports failure with the server's
 * message. onAttach must have cast the host into the activity and mListener fields before the
 * layout or the click handler uses them.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ContractFragment extends BaseFragment implements View.OnClickListener,TaskListener {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be both an AuthenticateActivity and a ManagerListener; otherwise attach
		// fails with a ClassCastException naming that host.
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
		return initLayout();
	}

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
        ibFanhui.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
        ibFanhui.setLayoutParams(lpFanhui);
        ibFanhui.setTag("title_button");
        ibFanhui.setOnClickListener(this);
        
        rlTitle.addView(ibFanhui);
        
        TextView tvTitle=new TextView(activity);
        RelativeLayout.LayoutParams lpTitleText=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setText("服务协议");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextColor(Color.parseColor("#0068b7"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setLayoutParams(lpTitleText);
        
        rlTitle.addView(tvTitle);
        
        llMain.addView(rlTitle);
        
        // Any failure to open or parse the asset, or a missing key, leaves contract_ip null. The
        // finally block closes the stream whether or not loading succeeded, and a failure to close
        // is only logged.
        Properties property=new Properties();
		String contract_ip;
		InputStream in=null;
		try {
			in=this.activity.getAssets().open("sdk.properties");
			property.load(in);
			contract_ip = property.getProperty("contract_ip");
		}catch (Exception e) {
			e.printStackTrace();
			contract_ip=null;
		}finally {
			if (in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
   
        WebView wv=new WebView(activity);
        // Zero height with weight 1 gives the page all the height left between the title and
        // button bars.
        LinearLayout.LayoutParams lpWebview=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lpWebview.weight=1;
        // The page load starts here, before the client below is set, and the same address is also
        // reported to the analytics helper.
        wv.loadUrl(contract_ip);
		SensorsDataAutoTrackHelper.loadUrl2(wv, contract_ip);
        // Loading each clicked link in this same view and returning true keeps every navigation
        // inside the WebView instead of handing it to another app; each such load is also reported
        // to the analytics helper.
        wv.setWebViewClient(new WebViewClient(){
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        
        		view.loadUrl(url);
        		SensorsDataAutoTrackHelper.loadUrl2(view, url);
	            return true;
	           }
	        });
        
        llMain.addView(wv,lpWebview);
        
        LinearLayout llBtn=new LinearLayout(activity);
        LinearLayout.LayoutParams lpBtn=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBtn.gravity=Gravity.BOTTOM;
        llBtn.setLayoutParams(lpBtn);
        llBtn.setOrientation(LinearLayout.VERTICAL);
        llBtn.setGravity(Gravity.CENTER);
        int paddingBtn=DensityUtil.dip2px(activity, 5);
        llBtn.setPadding(paddingBtn, paddingBtn, paddingBtn, paddingBtn);
        
        Button btn=new Button(activity);
        LinearLayout.LayoutParams lpButton=new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
        lpButton.gravity=Gravity.CENTER;
        int padding=DensityUtil.dip2px(activity, 30);
        btn.setPadding(padding, 0, padding, 0);
        btn.setLayoutParams(lpButton);
        btn.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
        btn.setText("同意");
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only passes the call on; this screen does not act on activity results.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Dispatches on the tags set in initLayout; the analytics call runs after the switch for
		// every tapped view.
		String tag=(String) view.getTag();
		switch (tag) {
		case "bar_btn":
			// Sends the host's detail info through a NewTask that uses the host's progress dialog;
			// the outcome arrives later in onTaskResult rather than here.
			new NewTask(3,activity.getpDialog(),ContractFragment.this).execute(activity.getmDetailInfo());
			break;
		case "title_button":
			// The back button reports result 8 at once without contacting the server.
			mListener.onManagerResult(8, true, null);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	@Override
	public String onTaskMode() {
		return null;
	}
	
	@Override
	public void onTaskResult(int flag, HttpResponse result) {
		// On result code "0", the returned token is written into the host's detail info before
		// result 5 is reported, so whatever the listener does next can read it. Any other code
		// reports 9 with false and the server's description under "msg". The flag argument is not
		// consulted.
		if (result.getResultCode().equals("0")) {
			activity.getmDetailInfo().setToken(result.getToken());
			mListener.onManagerResult(5, true, null);
		} else {
			Map<String, Object> data=new HashMap<>();
			data.put("msg", result.getResultDesc());
			mListener.onManagerResult(9, false, data);
		}
	}
}
