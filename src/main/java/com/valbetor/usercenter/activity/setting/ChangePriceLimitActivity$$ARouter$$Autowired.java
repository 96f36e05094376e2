/*
 * Fills ChangePriceLimitActivity.limitType from the launching intent's "limit_type" int extra,
 * keeping the field's current value when the extra is absent.
 */
package com.valbetor.usercenter.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePriceLimitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePriceLimitActivity substitute = (ChangePriceLimitActivity)target;
    substitute.limitType = substitute.getIntent().getIntExtra("limit_type", substitute.limitType);
  }
}
