package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.model.BankModel;

class CertificationChooseBankActivity$2
  implements AdapterView.OnItemClickListener
{
  final CertificationChooseBankActivity activity;

  CertificationChooseBankActivity$2(CertificationChooseBankActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    VdsAgent.onItemClick(this, parent, view, position, id);
    Intent intent = new Intent();
    // Position indexes bankList directly. This holds because the adapter maps its rows one to one
    // onto bankList.
    intent.putExtra("bankName", this.activity.bankList.get(position).bankName);
    intent.putExtra("bankCode", this.activity.bankList.get(position).bankCode);
    // The list goes back with the choice so the caller can reuse it next time.
    intent.putParcelableArrayListExtra("bankList", this.activity.bankList);
    this.activity.setResult(1121, intent);
    this.activity.finish();
  }
}
