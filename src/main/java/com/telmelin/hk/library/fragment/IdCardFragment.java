/*
 * Builds an ID-card check screen in code, with no XML layout, for use inside AuthenticateActivity.
 * The user picks or takes a photo of the card, and the photo path is stored on the activity's
 * detail info. Background NewTask requests then supply the issuing-authority and validity text for
 * the user to confirm. Clicks are routed by string view tags through one onClick, and onTaskResult
 * chains and applies task responses. Outcomes go back to the activity as ManagerListener codes,
 * with a message map on code 9, and the camera file path is kept in saved state so it survives
 * recreation.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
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

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.NewTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and as the TaskListener given to every NewTask it starts, so all
 * responses come back through onTaskResult.
 */
public class IdCardFragment extends BaseFragment implements View.OnClickListener, TaskListener{

	/**
	 * Issuing-authority and validity inputs. They are filled from a successful mode-1 response and
	 * read, with spaces removed, when the next button is pressed.
	 */
	EditText show1_editeText;
	EditText show2_editeText;
	/**
	 * Clickable photo area. It starts with a placeholder background, which is replaced by the
	 * image decoded from a successful back-side response.
	 */
	ImageView content_imageview;
	
	/**
	 * Target file for a camera capture. It is set just before the camera is launched and read when
	 * request 11 returns, so it is persisted by onSaveInstanceState and restored in onCreateView.
	 */
	File file;
	/**
	 * URI for the same capture file, handed to the camera app as its output location.
	 */
	private Uri fileUri;
	
	/**
	 * Builds the whole view tree by hand: a title bar, a weighted gray content area and a bottom
	 * bar with the next button. It also assigns the view fields above, so onClick and onTaskResult
	 * rely on it having run first.
	 */
	private View initLayout(){
		Activity act = this.getActivity();
		LinearLayout ml = new LinearLayout(act);
		ml.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams ml_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		ml.setLayoutParams(ml_lp);
		
		
		RelativeLayout title_layout = new RelativeLayout(act);
		android.widget.LinearLayout.LayoutParams title_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		title_layout_lp.gravity = Gravity.TOP;
		title_layout.setLayoutParams(title_layout_lp);
		
		ImageButton title_button = new ImageButton(act);
		android.widget.RelativeLayout.LayoutParams title_button_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_button_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		int padding = DensityUtil.dip2px(act, 10);
		title_button.setPadding(padding, padding, padding, padding);
		title_button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// Looks the icon up by name in the host package at runtime; getIdentifier returns 0 when
		// no such drawable exists, which leaves the button without an image.
		title_button.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", activity.getPackageName()));
		title_button.setLayoutParams(title_button_lp);
		// onClick switches on this tag string, not on a view id, so the value must match its case
		// label there.
		title_button.setTag("title_button");
		title_button.setOnClickListener(this);
		title_layout.addView(title_button);

		TextView title_textView = new TextView(act);
		android.widget.RelativeLayout.LayoutParams title_textView_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		title_textView_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		title_textView.setText("身份证核验");
		title_textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title_textView.setTextColor(Color.parseColor("#0068b7"));
		title_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title_textView.setLayoutParams(title_textView_lp);
		title_layout.addView(title_textView);
		
		ml.addView(title_layout);
		
		LinearLayout content_layout = new LinearLayout(act);
		android.widget.LinearLayout.LayoutParams content_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				0);
		// Zero height with weight 1 lets this area take all the height left over after the title
		// bar and the bottom bar.
		content_layout_lp.weight = 1.0f;
		content_layout.setOrientation(LinearLayout.VERTICAL);
		content_layout.setBackgroundColor(Color.parseColor("#d4d4d4"));
		content_layout.setLayoutParams(content_layout_lp);
		
		TextView content_textView_title = new TextView(act);
		android.widget.LinearLayout.LayoutParams content_textView_title_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		content_textView_title.setText("请上传身份证照片进行核验");
		content_textView_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		content_textView_title.setTextColor(Color.parseColor("#0068b7"));
		content_textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int content_textView_title_dp = DensityUtil.dip2px(act, 15);
		content_textView_title_lp.topMargin = DensityUtil.dip2px(act, 20);
		content_textView_title.setPadding(content_textView_title_dp, content_textView_title_dp, content_textView_title_dp, content_textView_title_dp);
		content_textView_title.setLayoutParams(content_textView_title_lp);
		content_layout.addView(content_textView_title);
		
		content_imageview = new ImageView(act);
		android.widget.LinearLayout.LayoutParams cv_lp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(act, 280),
				DensityUtil.dip2px(act, 150));
		cv_lp.gravity = Gravity.CENTER;
		cv_lp.topMargin = DensityUtil.dip2px(act, 10);
		content_imageview.setLayoutParams(cv_lp);
		content_imageview.setBackgroundResource(getResources().getIdentifier("szca_guohui", "drawable", activity.getPackageName()));
		// Clicking the image opens the dialog that chooses between gallery and camera.
		content_imageview.setClickable(true);
		content_imageview.setTag("content_imageview");
		content_imageview.setOnClickListener(this);
		content_layout.addView(content_imageview);
		
		
		LinearLayout table_layout = new LinearLayout(act);
		android.widget.LinearLayout.LayoutParams table_layout_lp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(act, 300),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		table_layout_lp.gravity = Gravity.CENTER;
		table_layout_lp.topMargin = DensityUtil.dip2px(act, 30);
		table_layout.setOrientation(LinearLayout.VERTICAL);
		table_layout.setBackgroundColor(getResources().getColor(android.R.color.white));
		table_layout.setGravity(Gravity.CENTER_VERTICAL);
		table_layout.setDividerDrawable(getResources().getDrawable(android.R.color.darker_gray));
    	// SHOW_DIVIDER_MIDDLE draws the divider only between the two rows, not above or below
    	// them.
    	table_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);  
    	int type5_layout_dp = DensityUtil.dip2px(act, 5);
    	table_layout.setPadding(type5_layout_dp, type5_layout_dp, type5_layout_dp, type5_layout_dp);
		table_layout.setLayoutParams(table_layout_lp);
		
		LinearLayout table_show1_layout = new LinearLayout(act);
		android.widget.LinearLayout.LayoutParams table_show1_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		table_show1_layout.setLayoutParams(table_show1_layout_lp);
		table_show1_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView table_show1_textView = new TextView(act);
		table_show1_textView.setText("签发机关");
		table_show1_textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		table_show1_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		table_show1_textView.setPadding(DensityUtil.dip2px(act, 5), 0, DensityUtil.dip2px(act, 5), 0);
		table_show1_textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		table_show1_layout.addView(table_show1_textView);
		
		show1_editeText = new EditText(act);
		show1_editeText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		show1_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		show1_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		table_show1_layout.addView(show1_editeText);
		
		table_layout.addView(table_show1_layout);
		
		LinearLayout table_show2_layout = new LinearLayout(act);
		android.widget.LinearLayout.LayoutParams table_show2_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		table_show2_layout_lp.topMargin = DensityUtil.dip2px(act, 0);
		table_show2_layout.setLayoutParams(table_show2_layout_lp);
		table_show2_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView table_show2_textView = new TextView(act);
		table_show2_textView.setText("有效期限");
		table_show2_textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		table_show2_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		table_show2_textView.setPadding(DensityUtil.dip2px(act, 5), 0, DensityUtil.dip2px(act, 5), 0);
		table_show2_textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		table_show2_layout.addView(table_show2_textView);
		
		show2_editeText = new EditText(act);
		show2_editeText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		show2_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		show2_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		table_show2_layout.addView(show2_editeText);
		
		table_layout.addView(table_show2_layout);
		
		content_layout.addView(table_layout);
		
		RelativeLayout nav_layout = new RelativeLayout(act);
		android.widget.LinearLayout.LayoutParams nav_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0);
		// Weight 1 gives this area the height left under the table, so the bottom-aligned
		// navigation image sits at the foot of the content area.
		nav_layout_lp.weight = 1.0f;
		
		ImageView imageView_nav = new ImageView(act);
		imageView_nav.setImageResource(getResources().getIdentifier("szca_nav1", "drawable", activity.getPackageName()));
		android.widget.RelativeLayout.LayoutParams bt_layout_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bt_layout_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bt_layout_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bt_layout_lp.bottomMargin = DensityUtil.dip2px(act, 25);
		imageView_nav.setLayoutParams(bt_layout_lp);
		nav_layout.addView(imageView_nav);
		
		
		nav_layout.setLayoutParams(nav_layout_lp);
		content_layout.addView(nav_layout);
		
		// Type 21 shows the navigation image. Other types use INVISIBLE rather than GONE, so the
		// area still takes its space and the table above it does not move.
		if (activity.getType() == 21) {
			nav_layout.setVisibility(View.VISIBLE);
		}else{
			nav_layout.setVisibility(View.INVISIBLE);
		}
		
		ml.addView(content_layout);
		
		LinearLayout bar_layout = new LinearLayout(act);
		android.widget.LinearLayout.LayoutParams bar_layout_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bar_layout_lp.gravity = Gravity.BOTTOM;
		bar_layout.setLayoutParams(bar_layout_lp);
		bar_layout.setOrientation(LinearLayout.VERTICAL);
		bar_layout.setGravity(Gravity.CENTER);
		int bar_layout_dp = DensityUtil.dip2px(act, 5);
		bar_layout.setPadding(bar_layout_dp, bar_layout_dp, bar_layout_dp, bar_layout_dp);
		
		Button bar_button = new Button(act);
		android.widget.LinearLayout.LayoutParams bar_button_lp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(act, 120),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bar_button_lp.gravity = Gravity.CENTER;
		int button_padding = DensityUtil.dip2px(act, 30);
		bar_button.setPadding(button_padding, 0, button_padding, 0);
		bar_button.setLayoutParams(bar_button_lp);
		bar_button.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
		bar_button.setText("下一步");
		bar_button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		bar_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		bar_button.setTextColor(getResources().getColor(android.R.color.white));
		bar_button.setOnClickListener(this);
		bar_button.setTag("bar_btn");
		bar_layout.addView(bar_button);
		
		ml.addView(bar_layout);
	
		return ml;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.activity = (AuthenticateActivity) activity;
			mListener = (ManagerListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
		}
	}
	
	
	
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Restores the capture path written by onSaveInstanceState, so a camera result that
		// arrives after the fragment is recreated still finds its file.
		if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
			file = new File(savedInstanceState.getString("capture_file"));
		}
		return initLayout();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a camera launch sets file, so nothing is saved until a photo has been requested.
		if (file != null) {
			outState.putString("capture_file", file.getAbsolutePath());
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result. Because EXTRA_OUTPUT was given, the image is written to file and data
		// need not carry it, so the path is taken from the field.
		if (requestCode == 11) {//照片
			if (resultCode == activity.RESULT_OK) {
				activity.getmDetailInfo().setSFZImg(file.getAbsolutePath());
				// Type 21 runs mode 1 directly. Any other type first runs mode 3, whose success
				// stores a token and starts mode 1 from onTaskResult.
				if (activity.getType() != 21) {
					new NewTask(3, activity.getpDialog(), this).execute(activity.getmDetailInfo());
				}else{
					new NewTask(1, activity.getpDialog(), this).execute(activity.getmDetailInfo());
				}
			}
		}else if (requestCode == 22) {//相册
			// Gallery result. A missing data intent returns early, and the detail info keeps
			// whatever image path it had before.
			if (resultCode == activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				Uri uri = data.getData();
				String path = "";
				// Build.VERSION.SDK is the API level as a string. It is parsed to choose the
				// CaptureUtil resolver for level 19 and above or the one for older levels.
				if (Integer.valueOf(Build.VERSION.SDK) >= 19) {
					path = CaptureUtil.getPath_above19(getActivity(), uri);
				}else{
					path = CaptureUtil.getFilePath_below19(getActivity(), uri);
				}
				activity.getmDetailInfo().setSFZImg(path);
				if (activity.getType() != 21) {
					new NewTask(3, activity.getpDialog(), this).execute(activity.getmDetailInfo());
				}else{
					new NewTask(1, activity.getpDialog(), this).execute(activity.getmDetailInfo());
				}
			}
		}
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(final View view) {
		
		String tag = (String) view.getTag();
		switch (tag) {
		case "title_button":
			mListener.onManagerResult(8, true, null);
			break;
		case "content_imageview":
			// The which index matches this array: 0 does nothing, 1 opens the gallery as request
			// 22, and 2 opens the camera as request 11.
			final String[] items = new String[] { "取消", "相册", "拍照"};
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
			.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					File file_icon;
					switch (which) {
					case 0://cancel
						break;
					case 1://album
						Intent intentFromGallery = new Intent( Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intentFromGallery, 22);
						break;
					case 2://capture
						Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						file_icon = CaptureUtil.getOutputMediaFile(1, "IMG_CA_1");
						// The file is stored in the field before launch, because the result
						// handler and the saved state both read it from there.
						file = file_icon;
						if (Build.VERSION.SDK_INT >= 24) {
							fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".szca.fileprovider",file_icon);  
						}else{
							fileUri = Uri.fromFile(file_icon);
						}
						intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
						intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
						intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);//调用后摄像头 
						// Grants the camera app read access to the content URI; the extras above
						// ask for the rear camera.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent, 11);
						break;
						
					}
					
					try {  
			            // The lookup reaches mShowing on the dialog's superclass. If the field is
			            // absent, the exception is printed and dismiss still runs.
			            Field field = dialog.getClass().getSuperclass().getDeclaredField(  
			                    "mShowing");  
			            field.setAccessible(true);  
			            // 将mShowing设为true，使dismiss()能关闭对话框  
			            field.set(dialog, true);  
			            } catch (Exception e) {  
			            e.printStackTrace();  
			            }  
					
			        	dialog.dismiss();
			        	// Records the chosen index for analytics on every choice, cancel included.
			        	SensorsDataAutoTrackHelper.trackDialog(dialog, which);

				}
			}).create();
			// Taps outside the dialog do not close it, so it is normally closed through an item
			// choice.
			alertDialog.setInverseBackgroundForced(true);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			break;
		case "bar_btn":
			// Text that is empty once spaces are removed is rejected, and a photo path must already
			// be stored. Spaces are stripped when the values are saved below.
			if (show1_editeText.getText().toString().replace(" ", "").equals("") || show2_editeText.getText().toString().replace(" ", "").equals("") || activity.getmDetailInfo().getSFZImg() == null || activity.getmDetailInfo().getSFZImg().equals("")) {
				// When any check fails, code 9 is reported with a message map and nothing is
				// stored.
				Map<String, Object> map2=new HashMap<String, Object>();
				map2.put("msg", "请上传身份证照片，并修改确认文字信息");
				mListener.onManagerResult(9, false, map2);
			}else{
				// For example, " a b " is saved as "ab". After both values are stored, code 1 is
				// reported.
				activity.getmDetailInfo().setPolice(show1_editeText.getText().toString().replace(" ", ""));
				activity.getmDetailInfo().setDate(show2_editeText.getText().toString().replace(" ", ""));
				mListener.onManagerResult(1, true, null);
			}
			break;
		default:
			break;
		}
		
		// Runs after the switch for every tag, the default case included.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}


	/**
	 * Mode 1 fills the form from a back-side response. Mode 3 stores the returned token and chains
	 * a mode-1 task on the same detail info, so a type other than 21 makes two requests per photo:
	 * mode 3, then mode 1. Failures in either mode report code 9 with the response description as
	 * the message.
	 */
	@Override
	public void onTaskResult(int taskmode, HttpResponse result) {
		if(taskmode == 1){
			if (result.getResultCode().equals("0")){
				// Only a "back" side fills the form; any other side reports a message asking for
				// the emblem side instead.
				if (result.getSide().equals("back")) {
					show1_editeText.setText(result.getIssued_by());
					show2_editeText.setText(result.getValid_date());
					
					// returnFile is Base64 image data. It is decoded into a bitmap and set as the
					// image area's background, replacing the placeholder.
					byte[] decode = Base64.decode(result.getReturnFile(), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(decode,0, decode.length);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					content_imageview.setBackgroundDrawable(bitmapDrawable);
				}else{
					Map<String, Object> map2=new HashMap<String, Object>();
					map2.put("msg", "请使用身份证国徽面");
					mListener.onManagerResult(9, false, map2);
				}
			}else{
				Map<String, Object> map2=new HashMap<String, Object>();
				map2.put("msg", result.getResultDesc());
				mListener.onManagerResult(9, false, map2);
			}
		}else if (taskmode == 3) {
			if (result.getResultCode().equals("0")) {
				// The token is set before the chained mode-1 task starts, and that task receives
				// this same detail info object.
				activity.getmDetailInfo().setToken(result.getToken());
				new NewTask(1, activity.getpDialog(), this).execute(activity.getmDetailInfo());
			}else{
				Map<String, Object> map2=new HashMap<String, Object>();
				map2.put("msg", result.getResultDesc());
				mListener.onManagerResult(9, false, map2);
			}
		}
		
	}


	/**
	 * Returns null as this listener's mode string.
	 */
	@Override
	public String onTaskMode() {
		return null;
	}




	
}
