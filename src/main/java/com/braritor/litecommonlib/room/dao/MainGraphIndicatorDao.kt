/*
 * Room access to per-user main graph indicator rows, read or deleted by user id alone or with
 * main_graph_name, inserted with overwrite on key conflict.
 */
package com.braritor.litecommonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.braritor.litecommonlib.room.entity.MainGraphIndicator

@Dao
abstract interface MainGraphIndicatorDao {
    /**
     * LIKE on a numeric id compares text forms; with no wildcard it acts as equality, and a null
     * id matches no rows.
     */
    @Query("SELECT * FROM main_graph_indicator WHERE user_id LIKE :userId  ")
    fun findAllByUserId(userId: Long?): List<MainGraphIndicator>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllData(mainGraphIndicators: List<MainGraphIndicator>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg mainGraphIndicator: MainGraphIndicator)


    /**
     * Limit 1 yields the first matching row, or null when none exists.
     */
    @Query("SELECT * FROM main_graph_indicator WHERE user_id = :userId AND main_graph_name=:type limit 1")
    fun findAllByIdAndType(userId: Long?, type: String?): MainGraphIndicator?


    @Query("DELETE FROM main_graph_indicator WHERE user_id = :userId ")
    suspend fun deleteByUserId(userId: Long?)


    @Query("DELETE FROM main_graph_indicator WHERE user_id = :userId AND main_graph_name=:type")
    suspend fun deleteByUserIdAndType(userId: Long?, type: String?)
}
