package app.core.lib.common.status

/**
 * 请求结果的状态：app.pager.status.Result2 under the name the lite view models use
 */
typealias ResultState<T> = app.pager.status.Result2<T>
