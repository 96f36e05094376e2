/*
 * Lists the four states a base view can show: loading, success, error and empty.
 */
package com.braritor.litecommonlib.base.state

enum class EBaseViewStatus {
    LOADING, SUCCESS, ERROR, EMPTY
}
