package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BaseModel;

class CertificationChooseBankActivity$3 extends ResponseCallback
{
  final CertificationChooseBankActivity activity;

  CertificationChooseBankActivity$3(CertificationChooseBankActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(BaseModel baseModel)
  {
    this.activity.dismissProgressDialog();
  }

  @Override
  public <T> void onSuccess(T result)
  {
    this.activity.dismissProgressDialog();
    // A null model leaves the current list and adapter untouched. Otherwise the list is replaced,
    // not appended to.
    BankListModel model = (BankListModel)result;
    if (model != null)
    {
      this.activity.bankList.clear();
      this.activity.bankList.addAll(model.bankList);
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
