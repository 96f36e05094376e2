/*
 * Room DAO contract for the OPTIONAL_GROUP table, implemented by OptionalGroupDaoImpl: two
 * equivalent full-table deletes, a sorted read, replacing inserts and a lookup by group id.
 */
package app.optional.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.braritor.quotes.optional.model.OptionalGroupInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface OptionalGroupDao {
    @Query("delete from OPTIONAL_GROUP")
    void deleteAll();

    @Query("DELETE FROM OPTIONAL_GROUP")
    void deleteAllRows();

    /**
     * The highest SORT value comes first.
     */
    @Query("SELECT * FROM OPTIONAL_GROUP ORDER BY SORT DESC")
    @Nullable
    List<OptionalGroupInfo> getAll();

    /**
     * Conflict strategy 1 is Room's REPLACE, so a conflicting existing row is overwritten instead
     * of the insert failing.
     */
    @Insert(onConflict = 1)
    void insert(@NotNull OptionalGroupInfo optionalGroupInfo);

    @Insert(onConflict = 1)
    void insertAll(@NotNull List<OptionalGroupInfo> list);

    @Query("SELECT * FROM OPTIONAL_GROUP WHERE GROUP_ID = :groupId")
    @Nullable
    OptionalGroupInfo findByGroupId(@NotNull String groupId);
}
