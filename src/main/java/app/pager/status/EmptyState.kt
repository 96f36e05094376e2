package app.pager.status

/**
 * Empty case of Result: the request succeeded with nothing to show. An object, as its callers use
 * it (EmptyState.java held the same object in Java form, but Java cannot extend a sealed class).
 */
object EmptyState : Result2<Nothing>()
