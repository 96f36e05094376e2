/*
 * ARouter injector for QuoInfoActivity: inject copies the PAGE extra from the target's intent into
 * the static QuoInfoActivity.page, so each injection overwrites the value for every instance.
 */
package com.valbetor.quolib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuoInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuoInfoActivity t = (QuoInfoActivity) target;
    QuoInfoActivity.page = t.getIntent().getStringExtra("PAGE");
  }
}
