package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.Constants;

class CertificationPayResultActivity$1
  implements View.OnClickListener
{
  final CertificationPayResultActivity activity;

  CertificationPayResultActivity$1(CertificationPayResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    StringBuffer url = new StringBuffer();
    // Example: merchantId "M1" and outOrderId "O2" give
    // ".../certpay/order/standardTradeQuery?merchantId=M1&outOrderId=O2". Unset fields are
    // appended as "null".
    url.append(Constants.getBaseUrl()).append("/certpay/order/standardTradeQuery").append("?");
    url.append("merchantId=").append(this.activity.merchantId);
    url.append("&outOrderId=").append(this.activity.outOrderId);
    this.activity.request(url.toString(), true, new CertificationPayResultActivity$1$1(this), BaseModel.class, true);
  }
}
