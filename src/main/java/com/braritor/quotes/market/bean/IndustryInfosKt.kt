/*
 * Defines module key strings, exposed to Java under the IndustryInfosKt class name.
 */
@file:JvmName("IndustryInfosKt")

package com.braritor.quotes.market.bean

/**
 * 概念行情
 */
const val MODULE_CONCEPT = "concept"

const val MODULE_INDU = "indu"
