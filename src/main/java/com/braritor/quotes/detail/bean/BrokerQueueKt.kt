/*
 * Fills a BrokerQueueData entry's name and code from a broker id: flag 0 looks up and translates
 * the broker's name, while other flags build a fixed label.
 */
@file:JvmName("BrokerQueueKt")

package com.braritor.quotes.detail.bean

import android.text.TextUtils

import com.valbetor.common.base.BaseApplication

import app.ui.LanguageHelper
import app.core.quote.support.QuoteCodeUtil
import app.data.query.BrokerQueryUtil

/**
 * Any flag other than 0 takes the merged branch.
 */
fun BrokerQueueData.format(flag: Int, iStocker: String, isCfTrade: Boolean) {
    this.flag = flag
    this.iStocker = iStocker
    if (flag == 0) { //普通券商
        val brokerKey = QuoteCodeUtil.normalizeCode(iStocker)
        // The lookup uses the normalized key, but both the name and code fallbacks pad the raw
        // iStocker.
        val queryBrokerName = BrokerQueryUtil.queryBrokerName(BaseApplication.getInstance(), brokerKey, isCfTrade)
        if (!TextUtils.isEmpty(queryBrokerName)) {
            this.name = LanguageHelper.getInstance(BaseApplication.getInstance()).translate(queryBrokerName)
            this.code = BrokerQueryUtil.padToFourDigits(iStocker)
        } else {
            this.name = BrokerQueryUtil.padToFourDigits(iStocker)
            this.code = "N/A"
        }
    } else { //pl 合并券商
        // For example, iStocker "3" gives the name "-3S" and an empty code.
        this.name = "-${iStocker}S"
        this.code = ""
    }
}
