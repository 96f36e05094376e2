/*
 * Success variant of Result2 whose data is nullable, null by default.
 */
package app.pager.status

data class SuccessResult<out T>(val data: T? = null) : Result2<T>() {
    override fun toString(): String {
        return "Success(data=$data)"
    }
}
