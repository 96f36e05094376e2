/*
 * Clickable text span that, when tapped, either opens the dialer prefilled with a phone number or
 * starts WebAppActivity with a title and URL. It launches both through the context of the owning
 * UcfDialog.
 */
package com.melnetec.plugin.certification.views;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.activity.WebAppActivity;

class LinkClickableSpan extends ClickableSpan{
	boolean isPhone; 
	String phoneNumber;
	String title;
	String url;
	UcfDialog dialog;
	LinkClickableSpan(UcfDialog dialog,boolean isPhone,String phoneNumber,String title,String url){
		this.dialog = dialog;
		this.isPhone = isPhone;
		this.phoneNumber = phoneNumber;
		this.title = title;
		this.url = url;
	}
	@Override
	@Instrumented
	public void onClick(View vdialog) {
		VdsAgent.onClick(this, vdialog);
		// ACTION_DIAL only fills in the dialer with the tel: URI and leaves placing the call to
		// the user, so no call permission is involved.
		if(isPhone){
			Uri uri = Uri.parse("tel:"+phoneNumber);
			Intent it = new Intent(Intent.ACTION_DIAL, uri); 
			dialog.context.startActivity(it);
		}else{
			Intent intent = new Intent(dialog.context, WebAppActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			dialog.context.startActivity(intent);
		}
	}
}
