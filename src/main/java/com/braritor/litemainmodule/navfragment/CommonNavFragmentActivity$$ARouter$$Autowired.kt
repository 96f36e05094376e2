/*
 * Runs when ARouter injects a CommonNavFragmentActivity and copies the fragment_type extra into
 * its fragmentType field.
 */
package com.braritor.litemainmodule.navfragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [CommonNavFragmentActivity] from its intent extras.
 */
class `CommonNavFragmentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =
        null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a CommonNavFragmentActivity.
        val substitute =
            target as CommonNavFragmentActivity
        // When the intent has no fragment_type extra, the field keeps the value it already holds.
        substitute.fragmentType =
            substitute.intent.getStringExtra("fragment_type") ?: substitute.fragmentType
    }
}
