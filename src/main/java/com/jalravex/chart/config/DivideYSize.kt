package com.jalravex.chart.config

/**
 * Y轴分隔数
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY,AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class DivideYSize
