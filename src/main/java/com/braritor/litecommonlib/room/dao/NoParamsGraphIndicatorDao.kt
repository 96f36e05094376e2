/*
 * Room access to per-user rows of indicators without parameters, read or deleted by user id alone
 * or with no_params_graph_type, inserted with overwrite on key conflict.
 */
package com.braritor.litecommonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.braritor.litecommonlib.room.entity.NoParamsGraphIndicator

@Dao
abstract interface NoParamsGraphIndicatorDao {
    /**
     * Plain equality on user_id, so a null id matches no rows.
     */
    @Query("SELECT * FROM no_params_graph_indicator WHERE user_id = :userId")
    fun findAllByUserId(userId: Long?): List<NoParamsGraphIndicator>?


    @Query("SELECT * FROM no_params_graph_indicator WHERE user_id = :userId AND no_params_graph_type=:type")
    fun findAllByUserIdAndType(userId: Long?, type: String?): List<NoParamsGraphIndicator>?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg noParamsGraphIndicator: NoParamsGraphIndicator)

    /**
     * Blocking, not suspend: Room rejects it on the main thread unless main-thread queries are
     * allowed.
     */
    @Query("DELETE FROM no_params_graph_indicator WHERE user_id = :userId")
    fun deleteByUserId(userId: Long?)

    @Query("DELETE FROM no_params_graph_indicator WHERE user_id = :userId AND no_params_graph_type=:type")
    suspend fun deleteByUserIdAndType(userId: Long?, type: String?)

}
