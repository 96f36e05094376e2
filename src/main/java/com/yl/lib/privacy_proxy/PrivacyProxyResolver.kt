/*
 * Stands in for ContentResolver's delete, insert, query and update calls. Each method names the
 * call it replaces in a PrivacyMethodProxy annotation and takes the resolver as its first
 * argument. It logs a label for the target URI, then either refuses the call or forwards it
 * unchanged. A call is refused only when PrivacyManager.policy is set and isBlocked() returns
 * true. Refused delete and update calls return -1, and refused insert and query calls return null.
 */
package com.yl.lib.privacy_proxy

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.yl.lib.privacy_annotation.MethodInvokeOpcode
import com.yl.lib.privacy_annotation.PrivacyClassProxy
import com.yl.lib.privacy_annotation.PrivacyMethodProxy
import app.privacy.lib.proxy.core.PrivacyManager
import app.privacy.lib.proxy.core.log.PrivacyLogger

@Keep
open class PrivacyProxyResolver {

    @Keep
    @PrivacyClassProxy
    object Proxy {

        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "delete",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * Returns Int?, so a null resolver yields null instead of a count. A blocked call yields
         * -1, which no row count from the resolver can equal.
         */
        fun delete(contentResolver: ContentResolver?, url: Uri, where: String?, selectionArgs: Array<String>?): Int? {
            // Logging happens before the policy check, so blocked calls are recorded too.
            PrivacyLogger.logger.log("delete", "删除服务: ${uriToLog(url)}")
            // A null policy counts as not blocked, since null == true is false.
            if (PrivacyManager.policy?.isBlocked() == true) return -1
            return contentResolver?.delete(url, where, selectionArgs)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "insert",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * A blocked insert returns null, the same value a null resolver gives, so callers cannot
         * tell the two cases apart from the result.
         */
        fun insert(contentResolver: ContentResolver?, url: Uri, values: ContentValues?): Uri? {
            PrivacyLogger.logger.log("insert", "增加服务: ${uriToLog(url)}")
            if (PrivacyManager.policy?.isBlocked() == true) return null
            return contentResolver?.insert(url, values)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "query",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * A blocked query returns null rather than an empty cursor, so callers must handle a null
         * Cursor.
         */
        fun query(
            contentResolver: ContentResolver?,
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
        ): Cursor? {
            PrivacyLogger.logger.log("query", "查询服务: ${uriToLog(uri)}")
            if (PrivacyManager.policy?.isBlocked() == true) return null
            return contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "update",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * Works like delete: -1 when blocked, the resolver's updated-row count otherwise, and null
         * when the resolver is null.
         */
        fun update(
            contentResolver: ContentResolver?,
            uri: Uri,
            values: ContentValues?,
            where: String?,
            selectionArgs: Array<String>?
        ): Int? {
            PrivacyLogger.logger.log("update", "更新服务: ${uriToLog(uri)}")
            if (PrivacyManager.policy?.isBlocked() == true) return -1
            return contentResolver?.update(uri, values, where, selectionArgs)
        }


        private fun uriToLog(url: Uri?): String {
            if (url == null) return ""
            val uri = url.toString()
            return when {
                // The first matching branch wins, so a URI containing both "contact" and "calls"
                // gets the contacts label.
                uri.contains("contact") -> "联系人"
                uri.contains("calendar") -> "日历"
                uri.contains("calls") -> "通话"
                uri.contains("sms") -> "短信"
                else -> uri
            }
        }

        /**
         * Overload that forwards an extras Bundle to ContentResolver.insert(Uri, ContentValues,
         * Bundle), which exists from API 30. Blocking and null handling are the same as in the
         * two-argument insert.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "insert",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        @RequiresApi(Build.VERSION_CODES.R)
        fun insert(contentResolver: ContentResolver?, url: Uri, values: ContentValues?, extras: Bundle?): Uri? {
            PrivacyLogger.logger.log("insert", "增加服务: ${uriToLog(url)}")
            if (PrivacyManager.policy?.isBlocked() == true) return null
            return contentResolver?.insert(url, values, extras)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "query",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * Same as the six-argument query, but also passes a CancellationSignal to the forwarded
         * call. A blocked call never reaches the resolver.
         */
        fun query(
            contentResolver: ContentResolver?,
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?,
            cancellationSignal: CancellationSignal?
        ): Cursor? {
            PrivacyLogger.logger.log("query", "查询服务: ${uriToLog(uri)}")
            if (PrivacyManager.policy?.isBlocked() == true) return null
            return contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "delete",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        fun delete(contentResolver: ContentResolver?, url: Uri, extras: Bundle?): Int? {
            PrivacyLogger.logger.log("delete", "删除服务: ${uriToLog(url)}")
            if (PrivacyManager.policy?.isBlocked() == true) return -1
            return contentResolver?.delete(url, extras)
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "update",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * Bundle-based update for API 30 and up, with the same -1 and null results as the other
         * update.
         */
        fun update(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?, extras: Bundle?): Int? {
            PrivacyLogger.logger.log("update", "更新服务: ${uriToLog(uri)}")
            if (PrivacyManager.policy?.isBlocked() == true) return -1
            return contentResolver?.update(uri, values, extras)
        }


        @SuppressLint("MissingPermission")
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @PrivacyMethodProxy(
            originalClass = ContentResolver::class,
            originalMethod = "query",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL
        )
        /**
         * Bundle-based query from API 26, where queryArgs takes the place of the separate
         * selection, arguments and sort order. A blocked call returns null.
         */
        fun query(contentResolver: ContentResolver?, uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor? {
            PrivacyLogger.logger.log("query", "查询服务: ${uriToLog(uri)}")
            if (PrivacyManager.policy?.isBlocked() == true) return null
            return contentResolver?.query(uri, projection, queryArgs, cancellationSignal)
        }

    }

}
