package com.braritor.litecommonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braritor.litecommonlib.room.entity.StockInfo

/**
 * Look-ups of the local stock list. Keys are bound as parameters; where a key is matched with
 * LIKE, % and _ in it act as wildcards.
 */
@Dao
interface StockInfoDao {

    @Query("SELECT * FROM STOCK_INFO WHERE ID = :assetId LIMIT 1")
    fun searchByAssetid(assetId: String?): StockInfo?

    /** The caller passes the key already wrapped in %. */
    @Query("SELECT * FROM STOCK_INFO WHERE ZH LIKE :key")
    fun searchLocalByZN(key: String): List<StockInfo>?

    @Query("SELECT * FROM STOCK_INFO WHERE C = :code")
    fun searchByCode(code: String?): List<StockInfo>?

    @Query("SELECT * FROM STOCK_INFO WHERE C LIKE '%' || :code || '%'")
    fun searchByLikeCode(code: String): List<StockInfo>?

    @Query("SELECT * FROM STOCK_INFO WHERE KWS = :key COLLATE NOCASE")
    fun searchLocalByENG_NAME(key: String): List<StockInfo>?

    @Query("SELECT * FROM STOCK_INFO WHERE KWS LIKE '%' || :key || '%'")
    fun searchLocalLikeENG_NAME(key: String): List<StockInfo>?

    @Query("SELECT * FROM STOCK_INFO WHERE ZH = :key")
    fun searchLocalByFullName(key: String): List<StockInfo>?

    /** A whole short spelling: ss holds them as "#A#B#". */
    @Query("SELECT * FROM STOCK_INFO WHERE SS LIKE '%#' || :key || '#%'")
    fun searchLocalBySC(key: String): List<StockInfo>?

    /** A short spelling that starts with the key. */
    @Query("SELECT * FROM STOCK_INFO WHERE SS LIKE '%#' || :key || '%'")
    fun searchLocalBySCTypeLike(key: String): List<StockInfo>?

    /** The caller passes the key already wrapped in #. */
    @Query("SELECT * FROM STOCK_INFO WHERE SS LIKE '%' || :key || '%'")
    fun searchLocalByHotSs(key: String): List<StockInfo>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<StockInfo>)

    @Query("DELETE FROM STOCK_INFO WHERE ID = :assetId")
    fun deleteByAssetId(assetId: String)

    @Query("DELETE FROM STOCK_INFO")
    fun deleteAll()
}
