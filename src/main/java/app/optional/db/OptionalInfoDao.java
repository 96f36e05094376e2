/*
 * Room DAO contract for OPTIONAL_INFO rows, implemented by OptionalInfoDaoImpl: a replacing bulk
 * insert, reads of one group sorted by SORT_INDEX, deletes by group, by asset ids or by both, and
 * a full delete.
 */
package app.optional.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.braritor.quotes.optional.model.OptionalInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface OptionalInfoDao {
    @Query("delete from OPTIONAL_INFO")
    void deleteAll();

    /**
     * The list expands to one placeholder per element at run time, so three ids give in (?,?,?).
     */
    @Query("DELETE FROM OPTIONAL_INFO WHERE ASSEET_ID in (:stocks) ")
    void deleteByAssetIds(@NotNull List<String> stocks);

    @Query("DELETE FROM OPTIONAL_INFO WHERE GROUP_ID = :groupId")
    void deleteByGroupId(@NotNull String groupId);

    @Query("DELETE FROM OPTIONAL_INFO WHERE GROUP_ID = :groupId and ASSEET_ID in (:stocks) ")
    void deleteByGroupIdAndAssetIds(@NotNull String groupId, @NotNull List<String> stocks);

    @Query("SELECT * FROM OPTIONAL_INFO WHERE GROUP_ID = :groupId ORDER BY SORT_INDEX DESC")
    @Nullable
    List<OptionalInfo> getByGroupId(@NotNull String groupId);

    /**
     * Matches only rows in group 'ALL', so the list holds 'ALL' once per matching row or is empty.
     */
    @Query("SELECT GROUP_ID FROM OPTIONAL_INFO WHERE ASSEET_ID = :assetId and GROUP_ID = 'ALL'")
    @Nullable
    List<String> findGroupIdsByAssetId(@NotNull String assetId);

    @Insert(onConflict = 1)
    void insertAll(@NotNull List<OptionalInfo> list);
}
