package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The title's back button: leaves the chooser as the back key does, handing the list back.
 */
class CertificationChooseBankActivity$1
  implements View.OnClickListener
{
  final CertificationChooseBankActivity activity;

  CertificationChooseBankActivity$1(CertificationChooseBankActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.activity.onBackPressed();
  }
}
