/*
 * Keeps keyboard-related state for a view in its tags under fixed ids: original and visible
 * heights, an opened flag and the open and close callbacks. onKeyboardOpen and onKeyboardClose
 * first make sure one KeyboardVisibilityListener, given this view, is attached to the view's
 * ViewTreeObserver, then store their callback. Calling both therefore installs the listener only
 * once.
 */
@file:JvmName("KeyboardTagsKt")

package app.keyboard

import android.graphics.Rect
import android.view.View
import com.zackratos.kblistener.kblistener.R

fun View.setVisibleHeight(value: Int) = setTag(R.id.kbl_visible_height, value)

/**
 * Returns -1 when the tag is absent or not an Int.
 */
fun View.getVisibleHeight(): Int = getTag(R.id.kbl_visible_height) as? Int ?: -1

fun View.getCloseCallback(): ((Int) -> Unit)? =
    getTag(R.id.kbl_close_keyboard) as ((Int) -> Unit)?

fun View.getOriginVisibleHeight(): Int = getTag(R.id.kbl_origin_visible_height) as? Int ?: -1

fun View.getOriginHeight(): Int = getTag(R.id.kbl_origin_height) as? Int ?: -1

fun View.setOriginVisibleHeight(value: Int) = setTag(R.id.kbl_origin_visible_height, value)

fun View.setOriginHeight(value: Int) = setTag(R.id.kbl_origin_height, value)

fun View.setOpenCallback(listener: ((Int) -> Unit)?) = setTag(R.id.kbl_open_keyboard, listener)

fun View.setCloseCallback(listener: ((Int) -> Unit)?) = setTag(R.id.kbl_close_keyboard, listener)

fun View.getOpenCallback(): ((Int) -> Unit)? =
    getTag(R.id.kbl_open_keyboard) as ((Int) -> Unit)?

internal val View.isKeyboardOpened: Boolean get() = getTag(R.id.kbl_keyboard_opened) == true

internal fun View.setKeyboardOpenState(opened: Boolean) = setTag(R.id.kbl_keyboard_opened, opened)

// 每个 View 只注册一次布局监听，并记下初始高度
internal fun View.installLayoutListener() {
    val keyboardListenerInstalled = getTag(R.id.kbl_keyboard_listener)
    if (keyboardListenerInstalled == true) {
        return
    }
    // Before the first layout the height is 0, so the origin heights stay unset and read back as
    // -1.
    val windowHeight = height.takeIf { it > 0 }
    if (windowHeight != null) {
        setOriginHeight(windowHeight)
        setOriginVisibleHeight(windowHeight)
    }
    viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))
    // The flag is set only after registration, and the guard above makes later calls return
    // without adding a second listener.
    setTag(R.id.kbl_keyboard_listener, true)
}

fun View.onKeyboardClose(listener: ((Int) -> Unit)?) {
    installLayoutListener()
    setCloseCallback(listener)
}

fun View.onKeyboardOpen(listener: ((Int) -> Unit)?) {
    installLayoutListener()
    setOpenCallback(listener)
}

/**
 * Height of the window's visible display frame, recomputed into a new Rect on each read.
 */
internal val View.windowHeight: Int
    get() = Rect().apply(this::getWindowVisibleDisplayFrame).height()
