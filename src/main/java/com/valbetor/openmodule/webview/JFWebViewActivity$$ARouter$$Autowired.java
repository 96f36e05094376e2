/*
 * Fills a JFWebViewActivity's fields from the extras of its launching Intent when inject is called
 * with that activity. A boolean extra falls back to the field's current value, so an absent key
 * keeps the default the field already holds. A String extra becomes null when its key is absent.
 */
package com.valbetor.openmodule.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JFWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a JFWebViewActivity; anything else fails this cast with ClassCastException.
    JFWebViewActivity substitute = (JFWebViewActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.isNeedHeader = substitute.getIntent().getBooleanExtra("isNeedHeader", substitute.isNeedHeader);
    substitute.isCloseBtn = substitute.getIntent().getBooleanExtra("isCloseBtn", substitute.isCloseBtn);
    substitute.backHeader = substitute.getIntent().getBooleanExtra("backHeader", substitute.backHeader);
    substitute.isFullScreen = substitute.getIntent().getBooleanExtra("isFullScreen", substitute.isFullScreen);
    substitute.hideShare = substitute.getIntent().getBooleanExtra("hideShare", substitute.hideShare);
    // The extra key here is title, not the field name webTitle.
    substitute.webTitle = substitute.getIntent().getStringExtra("title");
    substitute.isGoback = substitute.getIntent().getBooleanExtra("isGoback", substitute.isGoback);
    substitute.notBackground = substitute.getIntent().getBooleanExtra("notBackground", substitute.notBackground);
  }
}
