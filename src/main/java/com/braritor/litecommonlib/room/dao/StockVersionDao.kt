/*
 * Room lookup and upsert of a per-module StockVersion row in VERSION_TAG.
 */
package com.braritor.litecommonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.braritor.litecommonlib.room.entity.StockVersion

@Dao
interface StockVersionDao {
    /**
     * LIKE ignores ASCII case and treats % or _ in module as wildcards; null when nothing matches.
     */
    @Query("SELECT * FROM VERSION_TAG WHERE MODULE LIKE :module  ")
    fun getStockVersion(module: String): StockVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStockInfo(version: StockVersion)
}
