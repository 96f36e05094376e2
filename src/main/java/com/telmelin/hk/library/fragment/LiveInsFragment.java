/*
 * Builds in code a screen where the user records a short front-camera video while reading aloud
 * four digits, and then submits it. The digits come from the host activity's detail info and are
 * refreshed by NewTask runs whose results come back through onTaskResult. Tapping the picture
 * starts CaptureActivity with request code 11, and onActivityResult checks the recording and sets
 * isVideo. "下一步" submits only when digits exist and isVideo is true. Every user-facing error goes
 * to the host's ManagerListener as code 9 with a "msg" entry. isVideo, isFirst, isLiveDetect and
 * the capture file survive instance-state saves.
 */
package com.telmelin.hk.library.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.telmelin.hk.library.activity.CaptureActivity;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.IdiUtil;
import com.telmelin.hk.library.utils.NewTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LiveInsFragment extends BaseFragment implements OnClickListener,TaskListener{
	/**
	 * Tap target that starts recording; after a good capture its background is replaced by a frame
	 * taken from the video.
	 */
	ImageView content_imageview;
	/**
	 * Output file of the latest capture, created in onClick and read in onActivityResult; rebuilt
	 * from the saved path after recreation.
	 */
	File file;
	private Uri fileUri;
	/**
	 * Four boxes, each showing one character of the detail info's random string.
	 */
	TextView[] number;
	/**
	 * True only after a capture that passed the size check and yielded a frame; cleared by any
	 * failed or cancelled capture and by a failed submit.
	 */
	private boolean isVideo;
	/**
	 * Set once the first digit fetch has started in onStart, so a recreated fragment with restored
	 * state does not fetch again.
	 */
	private boolean isFirst;
	/**
	 * Read from the arguments and turned into the "1"/"0" mode string that onTaskMode hands to
	 * tasks.
	 */
	boolean isLiveDetect;
	/**
	 * Taken from the type 9 task result; picks task 5 over task 9 when the user refreshes the
	 * digits.
	 */
	private boolean isToken;

	/**
	 * Builds a vertical root with a title bar, a weighted content area and a bottom bar of two
	 * buttons. Each clickable view gets a tag string that onClick matches, so renaming a tag here
	 * also needs the same change there.
	 */
	private View initLayout(){
		Activity context = getActivity();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout titleLayout = new RelativeLayout(context);
		LayoutParams titleParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.TOP;
		titleLayout.setLayoutParams(titleParams);

		ImageButton back =new ImageButton(context);
		RelativeLayout.LayoutParams backLay = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		backLay.addRule(RelativeLayout.CENTER_VERTICAL);
		int bacPad= DensityUtil.dip2px(context, 10);
		back.setPadding(bacPad, bacPad, bacPad, bacPad);
		back.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		back.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
		back.setLayoutParams(backLay);
		back.setTag("title_button");
		back.setOnClickListener(this);
		titleLayout.addView(back);

		TextView title_text=new TextView(context);
		RelativeLayout.LayoutParams textLay=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textLay.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_text.setText("身份证核验");
		title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title_text.setTextColor(Color.parseColor("#0068b7"));
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		title_text.setLayoutParams(textLay);
		titleLayout.addView(title_text);
		layout.addView(titleLayout);

		LinearLayout contentLayout = new LinearLayout(context);
		LayoutParams contentParams=new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		contentParams.weight = 1;
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.parseColor("#d4d4d4"));
		contentLayout.setLayoutParams(contentParams);

		content_imageview =new ImageView(context);
		LinearLayout.LayoutParams imageLay = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 150),DensityUtil.dip2px(context, 150));
		imageLay.gravity = Gravity.CENTER;
		imageLay.topMargin=DensityUtil.dip2px(context, 20);
		content_imageview.setLayoutParams(imageLay);
		content_imageview.setBackgroundResource(getResources().getIdentifier("szca_renlianshibie", "drawable", this.activity.getPackageName()));
		content_imageview.setClickable(true);
		content_imageview.setTag("content_imageview");
		content_imageview.setOnClickListener(this);
		contentLayout.addView(content_imageview);

		//数字显示的layout
		LinearLayout layNum = new LinearLayout(context);
		LayoutParams layNumLay=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layNum.setGravity(Gravity.CENTER_HORIZONTAL);
		layNum.setOrientation(LinearLayout.HORIZONTAL);
		int pad=DensityUtil.dip2px(context, 10);
		layNum.setPadding(pad, pad, pad, pad);
		layNum.setLayoutParams(layNumLay);
		LinearLayout.LayoutParams numberLay = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		numberLay.rightMargin=DensityUtil.dip2px(context, 5);
		// Read once while building; if it is null, the boxes stay empty until a task result fills
		// them.
		String random = this.activity.getmDetailInfo().getRandom();
		number = new TextView[4];
		for(int i=0;i<4;i++){
			number[i]=new TextView(context);
			// View.generateViewId exists only from API 17, so older devices take ids from IdiUtil
			// instead.
			if (Build.VERSION.SDK_INT >= 17) {
				number[i].setId(View.generateViewId());
			} else {
				number[i].setId(IdiUtil.generateViewId());
			}
			number[i].setGravity(Gravity.CENTER);
			number[i].setBackgroundResource(getResources().getIdentifier("szca_lankuang", "drawable", this.activity.getPackageName()));
			number[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)20.0);
			number[i].setTextColor(getResources().getColor(android.R.color.black));

			if(random!=null){
				// Needs at least four characters, or substring throws; for "3829" the boxes read
				// "3", "8", "2", "9".
				String strNumber=random.substring(i,i+1);
				number[i].setText(strNumber);
			}
			number[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			layNum.addView(number[i],numberLay);
		}
		contentLayout.addView(layNum);

		TextView videoText =new TextView(context);
		LinearLayout.LayoutParams videoLay = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		videoText.setText("录制视频说明");
		videoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		videoText.setTextColor(Color.parseColor("#0068b7"));
		videoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		videoLay.topMargin=DensityUtil.dip2px(context, 5);
		videoLay.bottomMargin=DensityUtil.dip2px(context, 10);
		videoLay.gravity=Gravity.CENTER;
		videoText.setLayoutParams(videoLay);
		contentLayout.addView(videoText);

		String[] text = new String[]{"1.请使用前置摄像头","2.录制视频过程中用普通话读一遍上方的数字","3.准备好后请点击上图开始录制视频","4.录制完毕有请点击“下一步”按钮","5.可反复点击上图直至录制满意","6.如验证失败，数字失效，可点击下方“刷新数字”"};

		// One LayoutParams object is shared by all six instruction lines, so a change made to it
		// for one line applies to every line.
		LinearLayout.LayoutParams textLay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		textLay.topMargin=DensityUtil.dip2px(context, 5);
		for(int i=0;i<6;i++){
			TextView contentText=new TextView(context);
			contentText.setText(text[i]);
			contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			contentText.setTextColor(getResources().getColor(android.R.color.black));
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)12.0);
			textLay.leftMargin=DensityUtil.dip2px(context, 55);
			if(i!=0)
				textLay.topMargin=DensityUtil.dip2px(context, 5);
			contentText.setLayoutParams(textLay);
			contentLayout.addView(contentText);
		}

		RelativeLayout remindLayout_bak = new RelativeLayout(context);
		LayoutParams remindParams_bak=new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		remindParams_bak.weight=1;
		ImageView remindImage = new ImageView(context);
		remindImage.setImageResource(getResources().getIdentifier("szca_nav2", "drawable", this.activity.getPackageName()));
		RelativeLayout.LayoutParams remindParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		remindParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		remindParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		remindParams.bottomMargin=DensityUtil.dip2px(context, 25);
		remindImage.setLayoutParams(remindParams);
		remindLayout_bak.addView(remindImage);
		remindLayout_bak.setLayoutParams(remindParams_bak);
		contentLayout.addView(remindLayout_bak);
		// Only type 21 shows the bottom image; INVISIBLE still keeps its weighted space, so the
		// buttons stay in the same place either way.
		if(activity.getType()==21){
			remindLayout_bak.setVisibility(View.VISIBLE);
		}else{
			remindLayout_bak.setVisibility(View.INVISIBLE);
		}
		layout.addView(contentLayout);
		//底部布局
		LinearLayout navigationLayout = new LinearLayout(context);
		LayoutParams navigationParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		navigationParams.gravity = Gravity.BOTTOM;
		navigationLayout.setLayoutParams(navigationParams);
		navigationLayout.setOrientation(LinearLayout.HORIZONTAL);
		navigationLayout.setGravity(Gravity.CENTER);
		int padnav= DensityUtil.dip2px(context, 5);
		navigationLayout.setPadding(padnav, padnav,padnav, padnav);
		// The same drawable instance is set as the background of both buttons.
		Drawable drawLinear=CaptureUtil.getBtnDrawable();
		DensityUtil.dip2px(context, 30);

		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 120), LayoutParams.WRAP_CONTENT);
		lay.gravity=Gravity.CENTER;
		lay.rightMargin = DensityUtil.dip2px(context, 5);
		Button btn = new Button(context);
		btn.setLayoutParams(lay);
		btn.setBackgroundDrawable(drawLinear);
		btn.setText("刷新数字");
		btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 18);
		btn.setTextColor(getResources().getColor(android.R.color.white));
		btn.setOnClickListener(this);
		btn.setTag("bar_refresh");
		navigationLayout.addView(btn);

		LinearLayout.LayoutParams lay2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 120), LayoutParams.WRAP_CONTENT);
		lay2.gravity=Gravity.CENTER;
		lay2.leftMargin = DensityUtil.dip2px(context, 5);
		Button btn2 = new Button(context);
		btn2.setLayoutParams(lay2);
		btn2.setBackgroundDrawable(drawLinear);
		btn2.setText("下一步");
		btn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 18);
		btn2.setTextColor(getResources().getColor(android.R.color.white));
		btn2.setOnClickListener(this);
		btn2.setTag("bar_btn");
		navigationLayout.addView(btn2);
		layout.addView(navigationLayout);
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fails if the fragment has no arguments; when the key is missing, the value is false.
		isLiveDetect=getArguments().getBoolean("isLiveDetect");
		return initLayout();
	}

	/* FragmentResult */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11 is the request code used when CaptureActivity is started from onClick.
		if (requestCode == 11) {
			if (resultCode == Activity.RESULT_OK) {
				// Integer division truncates to whole mebibytes: an 11,000,000-byte file gives 10
				// and passes, while 11,534,336 bytes gives 11 and is rejected.
				long length= file.length()/1024/1024;
				if(length>10){
					isVideo=false;
					Map<String,String> net = new HashMap<String,String>();
					net.put("msg", "视频数据过大，请重新录制，并在在5秒内录制完成");
					mListener.onManagerResult(9,false,net);
				}else{
					isVideo=true;
					// Reads one frame from the recorded file to show as a preview; a missing or
					// unreadable file throws and lands in the catch below.
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					try {
						media.setDataSource(file.getAbsolutePath());
						Bitmap bitmap = media.getFrameAtTime();

						BitmapDrawable bitmapDraw = new BitmapDrawable(bitmap);

						content_imageview.setBackgroundDrawable(bitmapDraw);
					}catch(Exception e){
						e.printStackTrace();
						isVideo=false;
						Map<String,String> net = new HashMap<String,String>();
						net.put("msg", "视频录制失败，请重新录制");
						mListener.onManagerResult(9,false,net);
					}finally{
						try {
							media.release();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			} else {
				// Covers a cancelled capture and any result other than RESULT_OK; an earlier good
				// recording no longer counts.
				isVideo=false;
				Map<String,String> net = new HashMap<String,String>();
				net.put("msg", "视频录制失败，请重新录制");
				mListener.onManagerResult(9,false,net);
			}
		}
	}
	/**
	 * 点击事件的处理
	 * @param v：相应点击事件的组件
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Maps the tag to an index; a tag not listed leaves -1, so nothing but click tracking
		// runs.
		String tag=(String)v.getTag();
		int i=-1;
		switch(tag){
			case "title_button":
				i=0;
				break;
			case "content_imageview":
				i=1;
				break;
			case "bar_btn":
				i=2;
				break;
			case "bar_refresh":
				i=3;
				break;
		}
		switch(i){
			case 0:
				mListener.onManagerResult(8, true, null);
				break;
			case 1:
				Intent intent = new Intent(activity, CaptureActivity.class);
				// Each tap makes a new output file, stores its path in the detail info and passes
				// it to CaptureActivity as the "path" extra.
				file = CaptureUtil.getOutputMediaFile(2,"VIDEO_CA");
				activity.getmDetailInfo().setVideoPath(file.getAbsolutePath());
				intent.putExtra("path", file.getAbsolutePath());
				startActivityForResult(intent, 11);
				break;
			case 2:
				// The random value is empty after a failed submit clears it, so the user has to
				// refresh the digits before submitting again.
				if(activity.getmDetailInfo().getRandom()==null||activity.getmDetailInfo().getRandom().equals("")){
					Map<String,String> net = new HashMap<String,String>();
					net.put("msg", "请刷新数字，然后录制视频");
					mListener.onManagerResult(9,false,net);
				}else{
					if(!isVideo){
						Map<String,String> net = new HashMap<String,String>();
						net.put("msg", "请录制视频");
						mListener.onManagerResult(9,false,net);
					}else {
						// Task 6 sends the detail info, including the video path; its result is
						// handled in the type 6 branch of onTaskResult.
						NewTask newTask = new NewTask(6, activity.getpDialog(), this);
						newTask.execute(activity.getmDetailInfo());
					}
				}
				break;
			case 3:
				// Both refresh paths end in onTaskResult and put new digits in the boxes; only
				// task 9 also updates the token fields.
				if(isToken){
					NewTask newTask = new NewTask(5, activity.getpDialog(), this);
					newTask.execute(activity.getmDetailInfo());
				}else{
					NewTask newTask = new NewTask(9, activity.getpDialog(), this);
					newTask.execute(activity.getmDetailInfo());
				}
				break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 监听activity的生命周期cycle->onStart
	 */

	@SuppressLint("NewApi")
	@Override
	public void onStart() {
		super.onStart();
		// Runs the first digit fetch once, and only while the fragment is marked visible;
		// onViewStateRestored runs before onStart, so a restored isFirst stops a second fetch.
		if(!isFirst&&getUserVisibleHint()){
			isFirst=true;
			NewTask newTask = new NewTask(9,activity.getpDialog(),this);
			newTask.execute(activity.getmDetailInfo());
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must be an AuthenticateActivity that also implements ManagerListener; a
			// failed cast is rethrown with the host's name in the message.
			this.activity= (AuthenticateActivity) activity;
			mListener = (ManagerListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnArticleSelectedListener");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// isToken is not written here, so after recreation it starts out false.
		outState.putBoolean("isVideo", isVideo);
		outState.putBoolean("isFirst", isFirst);
		outState.putBoolean("isLiveDetect",isLiveDetect);
		if(file!=null){
			outState.putString("filePath", file.getAbsolutePath());
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			isVideo = savedInstanceState.getBoolean("isVideo");
			isFirst = savedInstanceState.getBoolean("isFirst");
			isLiveDetect=savedInstanceState.getBoolean("isLiveDetect");
			// The file is rebuilt only if a capture had started before the state was saved.
			String filePath=savedInstanceState.getString("filePath");
			if(filePath!=null){
				file=new File(filePath);
			}
		}
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public String onTaskMode() {
		// Tasks read this to learn which mode to run in: "1" when live detection was requested in
		// the arguments, "0" otherwise.
		if (isLiveDetect) {
			return "1";
		} else {
			return "0";
		}
	}

	@Override
	public void onTaskResult(int type, HttpResponse response) {
		// Type 9 is the digit fetch started from onStart or from a refresh while isToken is false.
		if(type==9){
			if(response!=null&&!response.equals("")){
				// The token fields are copied before the result code is checked, so they update
				// even when the fetch reports an error.
				isToken=response.isToken();
				activity.getmDetailInfo().setToken(response.getToken());
			}
			// A null response ends here with no message to the user.
			if(response==null){
				return;
			}
			if(response.getResultCode().equals("0")){
				activity.getmDetailInfo().setBiz(response.getBiz());
				activity.getmDetailInfo().setRandom(response.getRandom());

				// Assumes a successful response carries at least four characters; fewer makes
				// substring throw.
				String random=response.getRandom();
				for(int i=0;i<4;i++){
					String strNumber=random.substring(i,i+1);
					number[i].setText(strNumber);
				}
			}else{
				Map<String,String> net = new HashMap<String,String>();
				net.put("msg", response.getResultDesc());
				mListener.onManagerResult(9,false,net);
			}
		}else if(type==6){
			// Type 6 is the submit result; success still depends on the local check below.
			if(response.getResultCode().equals("0")){
				String account = SzcaUtils.getInstance(null).getAccount();
				String filePath = activity.getFilesDir().getAbsolutePath();
				String idCard = activity.getmDetailInfo().getNumber();
				// Checks the stored account against the ID number in the detail info, using the
				// app's files directory; only a match reports code 3 as success.
				boolean setSuccess = DataUtil.checkAccount(filePath,account,idCard);
				if(setSuccess){
					mListener.onManagerResult(3,true,null);
				}else{
					Map<String,String> net = new HashMap<String,String>();
					net.put("msg", "身份证核验失败！账户与身份证信息不匹配，请重新核验”");
					mListener.onManagerResult(9,false,net);
				}
			}else{
				// A rejected submit clears the recording flag, the stored random value and the
				// boxes, so the case 2 checks force a new fetch and a new recording.
				isVideo=false;
				activity.getmDetailInfo().setRandom("");
				for(int i=0;i<4;i++){
					number[i].setText("");
				}
				Map<String,String> net = new HashMap<String,String>();
				net.put("msg", response.getResultDesc());
				mListener.onManagerResult(9,false,net);
			}
		}else if(type==5){
			// Type 5 is the refresh used when isToken is true; on success it stores biz and random
			// and shows the digits just as type 9 does, but it leaves the token as it was.
			if(response.getResultCode().equals("0")){
				String random=response.getRandom();
				activity.getmDetailInfo().setBiz(response.getBiz());
				activity.getmDetailInfo().setRandom(response.getRandom());
				for(int i=0;i<4;i++){
					String strNumber=random.substring(i,i+1);
					number[i].setText(strNumber);
				}
			}else{
				Map<String,String> net = new HashMap<String,String>();
				net.put("msg", response.getResultDesc());
				mListener.onManagerResult(9,false,net);
			}
		}
	}
}
