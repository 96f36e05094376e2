package com.braritor.litecommonlib.room.stock

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.StockUpdateBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.room.dao.StockInfoDao
import com.braritor.litecommonlib.room.dao.StockVersionDao
import com.braritor.litecommonlib.room.entity.StockInfo
import com.braritor.litecommonlib.room.entity.StockVersion
import com.braritor.litecommonlib.room.entity.name
import com.valbetor.common.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 功能：股票码表数据库管理类
 * The local stock list (asset id, code, name, type) that names and searches are looked up in, and
 * its version. autoFetchDB brings it up to date from the quote server, page by page, from the
 * version stored last.
 */
@Database(
        entities = [StockInfo::class, StockVersion::class],
        version = 1,
        exportSchema = false
)
abstract class EthStockDBManager : RoomDatabase() {

    abstract fun stockInfoDao(): StockInfoDao?
    abstract fun stockVersionDao(): StockVersionDao?

    private val updating = AtomicBoolean(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The version the local stock list was last brought up to; 0 when it was never filled. */
    fun getStockDBVersion(): Long {
        return stockVersionDao()?.getStockVersion(MODULE_STOCK)?.version ?: 0L
    }

    fun getStockName(assetId: String?): String? {
        if (assetId.isNullOrEmpty()) return null
        return stockInfoDao()?.searchByAssetid(assetId).name()
    }

    /**
     * Shows the stock's name from the local list in the view; the view is left as it is when the
     * stock is not in the list.
     */
    fun bindStockName(view: TextView?, assetId: String?) {
        if (view == null) return
        val name = getStockName(assetId)
        if (!name.isNullOrEmpty()) view.text = name
    }

    /** Drops the local stock list and its version, so the next fetch loads it whole. */
    fun clearCache() {
        scope.launch {
            stockInfoDao()?.deleteAll()
            stockVersionDao()?.saveStockInfo(StockVersion(MODULE_STOCK, 0))
        }
    }

    /**
     * Brings the local list up to date from the stored version in pages of PAGE_SIZE rows. Only
     * one run goes at a time; a call while one runs is dropped. The new version is stored after
     * the last page only, so a run that fails starts over from the old version next time.
     * callback, when given, gets whether the run succeeded, on the main thread.
     */
    fun autoFetchDB(callback: ((Boolean) -> Unit)?) {
        if (!updating.compareAndSet(false, true)) return
        scope.launch {
            val ok = try {
                fetchPages(getStockDBVersion())
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } finally {
                updating.set(false)
            }
            callback?.let { Handler(Looper.getMainLooper()).post { it(ok) } }
        }
    }

    private suspend fun fetchPages(version: Long): Boolean {
        var page = 1
        while (true) {
            val json = JSONObject()
            json["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            json["version"] = version
            json["pageSize"] = PAGE_SIZE
            json["currentPage"] = page
            val result = EthHttpUtils.getHttpService().updateStockList(json)
            if (!result.dataRight()) return false
            val bean = result.data ?: result.result ?: return false
            // 版本号为0，第一次更新的时候，需要先清空库
            if (version == 0L && page == 1) stockInfoDao()?.deleteAll()
            apply(bean)
            val total = bean.totalRows ?: 0
            val pageCount = if (total % PAGE_SIZE == 0) total / PAGE_SIZE else total / PAGE_SIZE + 1
            if (page >= pageCount) {
                stockVersionDao()?.saveStockInfo(StockVersion(MODULE_STOCK, bean.lastVersion ?: version))
                return true
            }
            page++
        }
    }

    private fun apply(bean: StockUpdateBean) {
        val dao = stockInfoDao() ?: return
        bean.added?.let { dao.insertAll(it) }
        bean.updated?.let { dao.insertAll(it) }
        bean.expired?.forEach { expired ->
            expired.assetId?.let { dao.deleteByAssetId(it) }
        }
    }

    companion object {
        const val MODULE_STOCK = "local_stock_list_version"
        const val PAGE_SIZE = 500

        @Volatile
        private var sInstance: EthStockDBManager? = null

        val instance: EthStockDBManager?
            @JvmName("instanceOrNull") get() = getInstance()

        /**
         * 获取数据库对象; built on first use. Main-thread queries are allowed (names are bound in
         * list adapters); a schema change rebuilds the database.
         */
        fun getInstance(): EthStockDBManager? {
            if (sInstance == null) {
                synchronized(EthStockDBManager::class.java) {
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(
                                BaseApplication.getInstance(), EthStockDBManager::class.java,
                                "eth_stock.db")
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .build()
                    }
                }
            }
            return sInstance
        }
    }
}
