package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.net.Uri;

import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.ClickSpan;

class CertificationPayResultActivity$3
  implements ClickSpan.onSpanClickListener
{
  final CertificationPayResultActivity activity;

  CertificationPayResultActivity$3(CertificationPayResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSpanClick()
  {
    // ACTION_DIAL only fills the dialer with the number; the user still places the call. The same
    // string is the clickable end of the text.
    Uri uri = Uri.parse("tel:" + ResourceHelper.getString(this.activity.context, "vp_tips_melnetec_phone_num"));
    Intent intent = new Intent("android.intent.action.DIAL", uri);
    this.activity.context.startActivity(intent);
  }
}
