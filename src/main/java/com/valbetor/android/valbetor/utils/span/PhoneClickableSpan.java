/*
 * Makes a span of text clickable as a phone number. It draws in a fixed colour without an
 * underline, and a click opens the dialer with that number filled in but not called.
 */
package com.valbetor.android.valbetor.utils.span;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhoneClickableSpan extends ClickableSpan {
    private String phoneNumber;
    private Activity activity;
    private int textColor;

    public PhoneClickableSpan(Activity activity, String phoneNumber,int textColor) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        //设置文本颜色
        ds.setColor(textColor);
        //去掉下划线
        ds.setUnderlineText(false);

    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // A non-null tag on the clicked view cancels this one click and is then cleared, so the
        // following click goes through. The tag is checked only after the VdsAgent call.
        if(widget.getTag() != null){
            widget.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent dialer = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI only fills in the dialer, so no call is placed. An empty
            // or null number does nothing.
            dialer.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(dialer);
        }
    }
}
