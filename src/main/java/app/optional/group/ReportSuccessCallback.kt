/*
 * Adapter that ignores the Boolean it receives and always passes true to the wrapped callback.
 */
package app.optional.group

class ReportSuccessCallback(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit{

    fun notifySuccess(result: Boolean) {
        callback?.invoke(true)
    }

    override fun invoke(result: Boolean) {
        notifySuccess(result)
    }
}
