/*
 * Copies three launch extras into the public fields of an ImageSelectorActivity when ARouter
 * injects it. Each field keeps its current value as the default when its extra is absent. The
 * target must be an ImageSelectorActivity, or the cast throws.
 */
package com.valbetor.usercenter.activity.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageSelectorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(final Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageSelectorActivity substitute = (ImageSelectorActivity)target;
    substitute.maxSelectCount = substitute.getIntent().getIntExtra("max_select_count", substitute.maxSelectCount);

    substitute.selectCountMode = substitute.getIntent().getIntExtra("select_count_mode", substitute.selectCountMode);

    substitute.showCamera = substitute.getIntent().getBooleanExtra("show_camera", substitute.showCamera);

  }
}
