/*
 * Holds one saved stock in a watchlist group as a Room row. The ID, asset, code, type, group,
 * group-detail and sort-index fields are stored as columns. The @Ignore fields (quote, name, old
 * price, selection and edit flags) live only in memory. The name is not stored: each read looks it
 * up by assetId through EthStockDBManager. Identity and list item type both come from assetId.
 */
package com.braritor.quotes.optional.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.braritor.litecommonlib.room.stock.EthStockDBManager

/**
 * 自选股票
 */
@Entity(tableName = "OPTIONAL_INFO")
class OptionalInfo : MultiItemEntity {
    /**
     * Room treats an id of 0 as unset on insert and assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    var id = 0

    @ColumnInfo(name = "ASSEET_ID")
    var assetId: String = ""

    @ColumnInfo(name = "STOCK_CODE")
    var stockCode = ""

    @ColumnInfo(name = "STOCK_TYPE")
    var stockType = ""

    @ColumnInfo(name = "GROUP_ID")
    var groupId = ""

    /**
     * Quote data attached in memory. It is not saved with the row.
     */
    @Ignore
    var stock: OptionalStock? = null
    /**
     * 股票名字
     */
    @Ignore
    var name: String? = null
        get() = EthStockDBManager.getInstance()?.getStockName(assetId)

    /**
     * 分组内部详情id
     */
    @ColumnInfo(name = "GROUP_DETAIL_ID")
    var groupDetailId: String? = ""

    /**
     * 手动改动后的排序号
     */
    @ColumnInfo(name = "SORT_INDEX")
    var sortIndex = -1
    @Ignore
    var oldPrice: String? = "0"

    @Ignore
    var isChoosed = false// 是否选中

    @Ignore
    var longClick = false// 是否编辑状态

    /**
     * A sentinel assetId of "itemItem" gives view type 1. Any real asset id, such as "00700",
     * gives type 0.
     */
    override val itemType: Int
        get() = if (assetId == "itemItem") {
            1
        } else {
            0
        }

    /**
     * Only assetId counts, so two rows for the same stock in different groups, or with different
     * sort indexes, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OptionalInfo
        if (assetId != other.assetId) return false
        return true
    }


    /**
     * Hashes only assetId so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return assetId.hashCode()
    }

    override fun toString(): String {
        return "OptionalInfo(assetId='$assetId', sortIndex=$sortIndex)"
    }
}
