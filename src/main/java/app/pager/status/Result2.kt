package app.pager.status

/**
 * 封装的返回结果
 *
 */

sealed class Result2<out T> {
}
