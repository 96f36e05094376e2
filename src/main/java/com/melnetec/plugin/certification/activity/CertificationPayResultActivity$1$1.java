package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;

/**
 * Handles the refresh query. Server status maps onto showResult states: "00" to "03" success, "01"
 * to "00" failure, "02" to "01" processing.
 */
class CertificationPayResultActivity$1$1 extends ResponseCallback
{
  final CertificationPayResultActivity$1 listener;

  CertificationPayResultActivity$1$1(CertificationPayResultActivity$1 listener)
  {
    super();
    this.listener = listener;
  }

  @Override
  public void onError(BaseModel baseModel)
  {
    // Both paths re-enable the screen and close the dialog that the query opened.
    this.listener.activity.setEnabled(true);
    this.listener.activity.dismissProgressDialog();
  }

  @Override
  public <T> void onSuccess(T result)
  {
    this.listener.activity.setEnabled(true);
    this.listener.activity.dismissProgressDialog();
    BaseModel baseModel = (BaseModel)result;
    String status = baseModel.getStatus();
    String respMsg = baseModel.getRespMsg();
    if ("00".equals(status))
    {
      this.listener.activity.showResult("03", null);
    }
    else if ("01".equals(status))
    {
      // A failure status without a message leaves the screen as it was.
      if (!CommonUtils2.isEmpty(respMsg))
      {
        this.listener.activity.showResult("00", respMsg);
      }
    }
    else if ("02".equals(status))
    {
      this.listener.activity.showResult("01", null);
    }
  }
}
