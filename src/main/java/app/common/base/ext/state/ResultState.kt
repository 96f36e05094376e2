package app.common.base.ext.state

/**
 * 请求结果的状态：app.pager.status.Result2 under the name the quotes screens use
 */
typealias ResultState<T> = app.pager.status.Result2<T>
