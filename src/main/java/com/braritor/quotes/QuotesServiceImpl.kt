/*
 * Exposes QuotesService at its ARouter path, and init ignores its context and does no setup.
 */
package com.braritor.quotes

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.server.QuotesService

@Route(path = "/ethQuotes/expose/QuotesServiceImpl")
class QuotesServiceImpl : QuotesService() {
    override fun init(context: Context?) {

    }
}
