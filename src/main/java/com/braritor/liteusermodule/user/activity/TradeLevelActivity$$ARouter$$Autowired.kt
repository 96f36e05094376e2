package com.braritor.liteusermodule.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.TradePermissionBean

/**
 * Fills the @Autowired fields of [TradeLevelActivity] from its intent extras.
 */
open class `TradeLevelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TradeLevelActivity
        substitute.tradePermission = substitute.intent.getSerializableExtra("TRADE_PERMISSION") as TradePermissionBean?
    }
}
