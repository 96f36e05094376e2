package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.net.Uri;

import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.ClickSpan;

class CertificationPayResultActivity$4
  implements ClickSpan.onSpanClickListener
{
  final CertificationPayResultActivity activity;

  CertificationPayResultActivity$4(CertificationPayResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSpanClick()
  {
    // Same as for the failure text: opens the dialer with the phone number string, without
    // calling.
    Uri uri = Uri.parse("tel:" + ResourceHelper.getString(this.activity.context, "vp_tips_melnetec_phone_num"));
    Intent intent = new Intent("android.intent.action.DIAL", uri);
    this.activity.context.startActivity(intent);
  }
}
