/*
 * Room access to per-user second graph indicator rows, read or deleted by user id alone or with
 * second_graph_name, inserted with overwrite on key conflict.
 */
package com.braritor.litecommonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.braritor.litecommonlib.room.entity.SecondGraphIndicator

@Dao
abstract interface SecondGraphIndicatorDao {
    /**
     * LIKE on a numeric id compares text forms; with no wildcard it acts as equality, and a null
     * id matches no rows.
     */
    @Query("SELECT * FROM second_graph_indicator WHERE user_id LIKE :userId  ")
    fun findAllByUserId(userId: Long?): List<SecondGraphIndicator>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllData(secondGraphIndicators: List<SecondGraphIndicator>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg secondGraphIndicator: SecondGraphIndicator)


    /**
     * Limit 1 yields one matching row, or null when none exists.
     */
    @Query("SELECT * FROM second_graph_indicator WHERE user_id = :userId AND second_graph_name=:type limit 1")
    fun findAllByIdAndType(userId: Long?, type: String?): SecondGraphIndicator?


    @Query("DELETE FROM second_graph_indicator WHERE user_id = :userId ")
    suspend fun deleteByUserId(userId: Long?)


    @Query("DELETE FROM second_graph_indicator WHERE user_id = :userId AND second_graph_name=:type")
    suspend fun deleteByUserIdAndType(userId: Long?, type: String?)
}
