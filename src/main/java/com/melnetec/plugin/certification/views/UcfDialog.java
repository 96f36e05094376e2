/*
 * Inflates the vp_ucf_dialog layout into a non-cancelable dialog and offers setters for the
 * content text, the confirm and cancel buttons, title visibility and appended clickable links. The
 * hint3 flag selects a single-button mode in which the cancel button and its divider are hidden
 * and both the confirm button and the Back key dismiss the dialog. LinkClickableSpan reads the
 * context stored here to start its activities.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * 自定义dialog
 * 
 */
public class UcfDialog extends Dialog {

	private TextView titleText;

	private TextView contentText;

	private TextView confirmButton;
	private TextView cancelButton;

	Context context;

	private ImageView titleIcon;

	private ImageView contentImg;
	
	private LinearLayout titleLayout;

	public UcfDialog(Context context, int i, boolean hint3) {
		super(context, i);
		initView(context, hint3);
	}

	/**
	 * Every view is looked up by resource name through ResourceHelper, so the setters below depend
	 * on the layout defining title_text, title_layout, content_text, confirm and cancel, plus
	 * button_divider when hint3 is true.
	 */
	protected void initView(Context context, boolean hint3) {
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				ResourceHelper.getLayoutId(this.context, "vp_ucf_dialog"), null);
		this.setContentView(view);
		titleText = (TextView) view.findViewById(ResourceHelper.getId(
				this.context, "title_text"));
		
		titleLayout = (LinearLayout)view.findViewById(ResourceHelper.getId(this.context, "title_layout"));
		
		contentText = (TextView) view.findViewById(ResourceHelper.getId(
				this.context, "content_text"));
		titleIcon = (ImageView) view.findViewById(ResourceHelper.getId(
				this.context, "title_icon"));
		contentImg = (ImageView) this.findViewById(ResourceHelper.getId(
				this.context, "content_img"));
		confirmButton = (TextView) view.findViewById(ResourceHelper.getId(
				this.context, "confirm"));
		cancelButton = (TextView) view.findViewById(ResourceHelper.getId(
				this.context, "cancel"));
		//如果没有双button
		if(hint3){
			//隐藏分隔线和取消按钮，确认按钮点击关闭
			view.findViewById(ResourceHelper.getId(this.context, "button_divider")).setVisibility(View.GONE);
			view.findViewById(ResourceHelper.getId(this.context, "cancel")).setVisibility(View.GONE);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		
		if(hint3){
			// Because setCancelable(false) below stops Back from cancelling, this listener is the
			// only path by which Back closes the dialog. The dialog consults it before its default
			// key handling, and it consumes the Back event.
			this.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
						dismiss();
						return true;
					}
					return false;
				}
			});	
		}
		this.setCancelable(false);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	/**
	 * This replaces the listener set in initView, so in hint3 mode the confirm button no longer
	 * dismisses on its own; the given listener must call dismiss if the dialog should close.
	 */
	public void setConfirm(String confirmText, View.OnClickListener listener) {
		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(listener);
	}
	
	public void appendLinkText(String text,boolean isPhone,String url,String title){
		// The spans run from the old text length to the new one; for example, existing "Call " (5
		// chars) plus "4001" puts both spans over 5..9. toString drops the spans from earlier
		// calls, so only the latest appended link stays coloured and clickable.
		String result = contentText.getText().toString()+text;
		SpannableStringBuilder style = new SpannableStringBuilder(result);    
		style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x72, 0x43)), contentText.getText().length(), result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The appended text is passed as the phone number, so for phone links it must be dialable
		// exactly as displayed.
		style.setSpan(new LinkClickableSpan(this,isPhone,text,title,url), contentText.getText().length(), result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		contentText.setText(style);
	}
	
	public void setTitleVisible(boolean visible) {
		titleLayout.setVisibility(visible?View.VISIBLE:View.GONE);
		titleLayout.invalidate();
	}

	public void setCancel(String confirmText, View.OnClickListener listener) {
		cancelButton.setText(confirmText);
		cancelButton.setOnClickListener(listener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
