package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.utils.CommonUtils2;

/**
 * Reports a code chosen by from, the state the screen was opened with, then calls clearActivities
 * and closes: "00" gives -4, "01" -3, "02" -5, "03" 0. Any other from, null included, sends
 * nothing and leaves the screen open.
 */
class CertificationPayResultActivity$2
  implements View.OnClickListener
{
  final CertificationPayResultActivity activity;

  CertificationPayResultActivity$2(CertificationPayResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    if ("00".equals(this.activity.from))
    {
      CertificationPayResultActivity.dispatchResultCode(this.activity, -4);
      CommonUtils2.clearActivities(this.activity.context);
      this.activity.finish();
      return;
    }
    if ("01".equals(this.activity.from))
    {
      CertificationPayResultActivity.dispatchResultCode(this.activity, -3);
      CommonUtils2.clearActivities(this.activity.context);
      this.activity.finish();
      return;
    }
    if ("02".equals(this.activity.from))
    {
      CertificationPayResultActivity.dispatchResultCode(this.activity, -5);
      CommonUtils2.clearActivities(this.activity.context);
      this.activity.finish();
      return;
    }
    if ("03".equals(this.activity.from))
    {
      CertificationPayResultActivity.dispatchResultCode(this.activity, 0);
      CommonUtils2.clearActivities(this.activity.context);
      this.activity.finish();
    }
  }
}
