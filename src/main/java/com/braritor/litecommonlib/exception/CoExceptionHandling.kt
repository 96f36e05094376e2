/*
 * Runs a BaseGenericHolder callback inside a fixed list of catch clauses and logs any listed
 * exception through LiteLog with a type prefix instead of letting it reach the caller. The three
 * entry points differ only in which holder method they call and what they return: nothing, the
 * result or null, or a result that must be non-null. Each caught exception goes to
 * exceptionHandling, which picks the prefix by type. Exceptions and errors outside the list, such
 * as IllegalStateException or OutOfMemoryError, propagate unchanged.
 */
package com.braritor.litecommonlib.exception

import android.database.SQLException
import f.g.a.base.BaseGenericHolder
import app.quote.format.LiteLog
import java.io.IOException

/**
 * CO_EX is the only constant, so callers reach these methods as CoExceptionHandling.CO_EX.
 */
enum class CoExceptionHandling {
    CO_EX;

    private val TAG = "CoExceptionHandling:>>"

    /**
     * Logs a type prefix followed by the message. errorType is local to each call and is set only
     * on a matching branch. A null message is appended as the text "null".
     */
    private fun exceptionHandling(e: Throwable) {
        var errorType: String? = null
        // Branches are tried top to bottom, so a subclass must come before its parent:
        // NumberFormatException extends IllegalArgumentException and, listed first, gets its own
        // prefix; moved below, it would be logged as IllegalArgumentException.
        when (e) {
            is NullPointerException -> {
                errorType = "NullPointerException :>> "
            }

            is IndexOutOfBoundsException -> {
                errorType = "IndexOutOfBoundsException :>> "
            }

            is NumberFormatException -> {
                errorType = "NumberFormatException :>> "
            }

            is ClassNotFoundException -> {
                errorType = "ClassNotFoundException :>> "
            }

            is IllegalArgumentException -> {
                errorType = "IllegalArgumentException :>> "
            }

            is ClassCastException -> {
                errorType = "ClassCastException :>> "
            }

            is NoClassDefFoundError -> {
                errorType = "NoClassDefFoundError :>> "
            }

            is SQLException -> {
                errorType = "SQLException :>> "
            }

            is NoSuchMethodException -> {
                errorType = "NoSuchMethodException :>> "
            }

            is InstantiationException -> {
                errorType = "InstantiationException :>> "
            }

            is IOException -> {
                errorType = "IOException :>> "
            }

            is InterruptedException -> {
                errorType = "InterruptedException :>> "
                // The interrupt status is cleared when InterruptedException is thrown, so it is
                // set again here for later blocking calls on this thread to see.
                Thread.currentThread().interrupt()
            }
        }
        errorType = errorType + e.message
        // The concatenation above always yields a non-null string, so !! cannot throw; a
        // NumberFormatException with message "bad" is logged as "NumberFormatException :>> bad".
        LiteLog.logError(TAG, errorType!!, e)
    }

    /**
     * Calls dataUnExecuteNull and ignores anything it returns; a listed exception ends the call
     * after logging.
     */
    fun runWithCatch(listener: BaseGenericHolder<Any?>) {
        try {
            listener.dataUnExecuteNull()
        } catch (e: NullPointerException) {
            exceptionHandling(e)
        } catch (e: IndexOutOfBoundsException) {
            exceptionHandling(e)
        } catch (e: NumberFormatException) {
            exceptionHandling(e)
        } catch (e: ClassNotFoundException) {
            exceptionHandling(e)
        } catch (e: IllegalArgumentException) {
            exceptionHandling(e)
        } catch (e: ClassCastException) {
            exceptionHandling(e)
        } catch (e: NoClassDefFoundError) {
            exceptionHandling(e)
        } catch (e: SQLException) {
            exceptionHandling(e)
        } catch (e: NoSuchMethodException) {
            exceptionHandling(e)
        } catch (e: InstantiationException) {
            exceptionHandling(e)
        } catch (e: IOException) {
            exceptionHandling(e)
        } catch (e: InterruptedException) {
            exceptionHandling(e)
        }
    }

    fun <T> runWithCatchAny(listener: BaseGenericHolder<T?>): T? {
        // t stays null unless dataExecuteNull returns normally, so a caught exception and a null
        // result both reach the caller as null.
        var t: T? = null
        try {
            t = listener.dataExecuteNull()
        } catch (e: NullPointerException) {
            exceptionHandling(e)
        } catch (e: IndexOutOfBoundsException) {
            exceptionHandling(e)
        } catch (e: NumberFormatException) {
            exceptionHandling(e)
        } catch (e: ClassNotFoundException) {
            exceptionHandling(e)
        } catch (e: IllegalArgumentException) {
            exceptionHandling(e)
        } catch (e: ClassCastException) {
            exceptionHandling(e)
        } catch (e: NoClassDefFoundError) {
            exceptionHandling(e)
        } catch (e: SQLException) {
            exceptionHandling(e)
        } catch (e: NoSuchMethodException) {
            exceptionHandling(e)
        } catch (e: InstantiationException) {
            exceptionHandling(e)
        } catch (e: IOException) {
            exceptionHandling(e)
        } catch (e: InterruptedException) {
            exceptionHandling(e)
        }
        return t
    }

    fun <T> runWithCatchAnyNotNull(listener: BaseGenericHolder<T?>): T {
        var t: T? = null
        try {
            t = listener.dataExecuteNull()
        } catch (e: NullPointerException) {
            exceptionHandling(e)
        } catch (e: IndexOutOfBoundsException) {
            exceptionHandling(e)
        } catch (e: NumberFormatException) {
            exceptionHandling(e)
        } catch (e: ClassNotFoundException) {
            exceptionHandling(e)
        } catch (e: IllegalArgumentException) {
            exceptionHandling(e)
        } catch (e: ClassCastException) {
            exceptionHandling(e)
        } catch (e: NoClassDefFoundError) {
            exceptionHandling(e)
        } catch (e: SQLException) {
            exceptionHandling(e)
        } catch (e: NoSuchMethodException) {
            exceptionHandling(e)
        } catch (e: InstantiationException) {
            exceptionHandling(e)
        } catch (e: IOException) {
            exceptionHandling(e)
        } catch (e: InterruptedException) {
            exceptionHandling(e)
        }
        // If the holder returned null or a listed exception was caught, t is still null here and
        // !! throws NullPointerException from this method, outside the try block, so it is not
        // logged.
        return t!!
    }

}
