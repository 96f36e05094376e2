/*
 * Gathers UI helpers: resource lookups through the ActivityStack top Activity or the application
 * context, text and collection checks, main-thread posting, Glide image loading and showing the
 * soft keyboard. Image loads are skipped for a null view or a finishing Activity. A placeholder id
 * of 0 or less means no placeholder or error image. The UiUtils object forwards to the top-level
 * functions.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import app.ui.ActivityStack
import app.ui.MdiMinusPaint
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valbetor.common.base.BaseApplication
import java.util.Locale

fun getColor3(colorCode: Int): Int {
    // The top Activity's resources come first. The application context is used only when there is
    // no Activity, through Context.getColor from API 23 and Resources.getColor below that.
    val activity: Activity? = ActivityStack.getInstance().getTopActivity()
    if (activity == null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return BaseApplication.getAppContext().getColor(colorCode)
        } else {
            return BaseApplication.getAppContext().getResources().getColor(colorCode)
        }
    }
    return activity.getResources().getColor(colorCode)
}

fun getStringRes(id: Int): String {
    return BaseApplication.getAppContext().getResources().getString(id)
}

fun <T> isCollectionEmpty(c: Collection<T>?): Boolean {
    return c == null || c.isEmpty()
}

fun isBlankOrNullText(text: String?): Boolean {
    // Also true for the word null in any case: "NULL" gives true, but " null " gives false because
    // the lowercase check does not trim.
    return text == null || text.length == 0 || text.trim()
        .length == 0 || text.lowercase(Locale.getDefault()) == "null"
}

fun postDelayed(runnable: Runnable, delay: Long) {
    // Always posts to the main looper, whatever thread calls it.
    Handler(Looper.getMainLooper()).postDelayed(runnable, delay)
}

fun loadImage(imgView: ImageView?, uri: String?) {
    loadImageWithPlaceholder(imgView, uri, 0)
}

fun loadImageWithPlaceholder(imgView: ImageView?, uri: String?, placeholderResId: Int) {
    if (imgView == null || imgView.getContext() == null) return
    if (imgView.getContext() is Activity && (imgView.getContext() as Activity).isFinishing()) return
    var glide =
        Glide.with(imgView.getContext()).load(uri)
    // Only a positive resource id sets the placeholder and error image; loadImage passes 0, so it
    // shows neither.
    if (placeholderResId > 0) {
        glide = glide.placeholder(placeholderResId).error(placeholderResId)
    }
    glide.into(imgView)
}

fun loadCircleImage(imgView: ImageView?, uri: String?, placeholderResId: Int) {
    if (imgView == null || imgView.getContext() == null) {
        return
    }
    if (imgView.getContext() is Activity && (imgView.getContext() as Activity).isFinishing()) return
    var glide =
        Glide.with(imgView.getContext()).load(uri)
            .apply(
                RequestOptions().circleCrop()
            )
    if (placeholderResId > 0) {
        glide = glide.placeholder(placeholderResId).error(placeholderResId)
    }
    glide.into(imgView)
}

fun showKeyboardDelayed(editText: EditText?, activity: Activity) {
    MdiMinusPaint.postDelayed(Runnable { showKeyboard(editText, activity) }, 300)
}

fun showKeyboard(editText: EditText?, activity: Activity) {
    // Focus is taken first because the input method is shown for the focused view.
    editText?.setFocusableInTouchMode(true)
    editText?.requestFocus()
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editText, 0)
}

/**
 * The same helpers as the top-level functions of this file, for callers that write
 * UiUtils.getStringRes(...) and the like.
 */
object UiUtils {

    fun getStringRes(id: Int): String = app.util.getStringRes(id)

    fun getColor2(colorCode: Int): Int = getColor3(colorCode)

    fun getColor(colorCode: Int): Int = getColor3(colorCode)

    fun postDelayed2(runnable: Runnable, delay: Long) = postDelayed(runnable, delay)

    fun loadImage(imgView: ImageView?, uri: String?) = app.util.loadImage(imgView, uri)
}
