package com.braritor.litemainmodule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.TradeParamBean

open class `TradeOrderResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The target must be a TradeOrderResultActivity. If the extra is absent the field becomes
     * null, and an extra of another type throws ClassCastException.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TradeOrderResultActivity
        substitute.tradeParam = substitute.intent.getSerializableExtra("tradeParam") as TradeParamBean?
    }
}
