/*
 * Copies the intent extras of an IpoInfoActivity into that class's static fields when ARouter
 * injects the activity.
 */
package com.valbetor.ipo.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IpoInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IpoInfoActivity substitute = (IpoInfoActivity) target;
    // Each boolean falls back to its current static value when the extra is absent, so a value
    // from an earlier launch can carry over. The three strings become null when their extra is
    // missing.
    IpoInfoActivity.isStkDetail = substitute.getIntent().getBooleanExtra("isStkDetail", IpoInfoActivity.isStkDetail);
    IpoInfoActivity.isStkApply = substitute.getIntent().getBooleanExtra("isStkApply", IpoInfoActivity.isStkApply);
    IpoInfoActivity.page = substitute.getIntent().getStringExtra("PAGE");
    IpoInfoActivity.stkName = substitute.getIntent().getStringExtra("stkName");
    IpoInfoActivity.stkCode = substitute.getIntent().getStringExtra("stkCode");
  }
}
