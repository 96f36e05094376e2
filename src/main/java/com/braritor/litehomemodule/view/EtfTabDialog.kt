/*
 * Declares an abstract ETF data dialog whose nested enum lists its tab periods.
 */
package com.braritor.litehomemodule.view

/**
 * etf数据弹窗
 */
abstract class EtfTabDialog() {

    companion object {}


    enum class EtfTab {
        /**
         * 最新
         */
        LATEST,

        WEEK,

        MONTH,

        YEAR,
    }


}
