/*
 * Wraps a callback so that any result it receives is passed on as true.
 */
package app.optional.group

class SuccessCallback(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit{

    fun notifySuccess(result: Boolean) {
        callback?.invoke(true)
    }

    override fun invoke(result: Boolean) {
        notifySuccess(result)
    }
}
