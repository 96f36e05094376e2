/*
 * Turns one raw quote row, reached as bean.get(0), into lists of HandicapItemBean levels by
 * reading fixed positions of that row and blanking any value that prints as "null". The five-level
 * and ten-level builders fill every level, while the two pipe builders split one field and may
 * return an empty list. Two access checks decide whether a market counts as open by pairing a
 * market category or name with UserSession live checks. buildFieldCodes returns pipe-joined code
 * lists, and its longest lists hold as many codes as the row positions the builders read. The
 * object keeps no state, so its calls can be made in any order.
 */
package app.quote.format

import android.content.Context
import android.text.TextUtils
import app.user.UserSession
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType

/**
 * 盘口档位构建器
 * 取值为 "null" 时统一转为空字符串
 */
object HandicapLevelBuilder {

    /**
     * 构建五档盘口（索引 12-16 与 17-21）
     */
    @JvmStatic
    fun buildFiveLevelsPrimary(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // A missing value becomes the text "null" here, because Kotlin's toString on a null
        // receiver returns "null". The check then maps it to "". This covers a null bean and a
        // null entry. It also blanks a field whose actual text is "null". Level n reads index
        // 11 + n and 16 + n, so level 1 uses 12 and 17, and level 5 uses 16 and 21.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(12).toString() == "null") "" else bean?.get(0)?.get(12).toString(),
            if (bean?.get(0)?.get(17).toString() == "null") "" else bean?.get(0)?.get(17).toString(), ""))
        dataList.add(HandicapItemBean(2,
            if (bean?.get(0)?.get(13).toString() == "null") "" else bean?.get(0)?.get(13).toString(),
            if (bean?.get(0)?.get(18).toString() == "null") "" else bean?.get(0)?.get(18).toString(), ""))
        dataList.add(HandicapItemBean(3,
            if (bean?.get(0)?.get(14).toString() == "null") "" else bean?.get(0)?.get(14).toString(),
            if (bean?.get(0)?.get(19).toString() == "null") "" else bean?.get(0)?.get(19).toString(), ""))
        dataList.add(HandicapItemBean(4,
            if (bean?.get(0)?.get(15).toString() == "null") "" else bean?.get(0)?.get(15).toString(),
            if (bean?.get(0)?.get(20).toString() == "null") "" else bean?.get(0)?.get(20).toString(), ""))
        dataList.add(HandicapItemBean(5,
            if (bean?.get(0)?.get(16).toString() == "null") "" else bean?.get(0)?.get(16).toString(),
            if (bean?.get(0)?.get(21).toString() == "null") "" else bean?.get(0)?.get(21).toString(), ""))
        // When it returns, the list holds exactly five entries numbered 1 to 5, and a missing
        // value gives a blank string rather than a shorter list; the fourth constructor argument
        // stays blank because these levels carry only two columns.
        return dataList
    }

    /**
     * 构建五档盘口（索引 2-6 与 7-11）
     */
    @JvmStatic
    fun buildFiveLevelsSecondary(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Same two-column layout as buildFiveLevelsPrimary, shifted ten positions lower: level n
        // reads index 1 + n and 6 + n, so level 1 uses 2 and 7 and level 5 uses 6 and 11.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(2).toString() == "null") "" else bean?.get(0)?.get(2).toString(),
            if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString(), ""))
        dataList.add(HandicapItemBean(2,
            if (bean?.get(0)?.get(3).toString() == "null") "" else bean?.get(0)?.get(3).toString(),
            if (bean?.get(0)?.get(8).toString() == "null") "" else bean?.get(0)?.get(8).toString(), ""))
        dataList.add(HandicapItemBean(3,
            if (bean?.get(0)?.get(4).toString() == "null") "" else bean?.get(0)?.get(4).toString(),
            if (bean?.get(0)?.get(9).toString() == "null") "" else bean?.get(0)?.get(9).toString(), ""))
        dataList.add(HandicapItemBean(4,
            if (bean?.get(0)?.get(5).toString() == "null") "" else bean?.get(0)?.get(5).toString(),
            if (bean?.get(0)?.get(10).toString() == "null") "" else bean?.get(0)?.get(10).toString(), ""))
        dataList.add(HandicapItemBean(5,
            if (bean?.get(0)?.get(6).toString() == "null") "" else bean?.get(0)?.get(6).toString(),
            if (bean?.get(0)?.get(11).toString() == "null") "" else bean?.get(0)?.get(11).toString(), ""))
        return dataList
    }

    /**
     * 构建十档盘口，每档三列（索引 2 起）
     */
    @JvmStatic
    fun buildTenLevelsPrimary(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Three columns per level, each ten positions apart: level n reads 1 + n, 11 + n and 21 +
        // n, so level 1 uses 2, 12 and 22 and level 10 uses 11, 21 and 31, each passing the same
        // "null"-to-blank check.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(2).toString() == "null") "" else bean?.get(0)?.get(2).toString(),
            if (bean?.get(0)?.get(12).toString() == "null") "" else bean?.get(0)?.get(12).toString(),
            if (bean?.get(0)?.get(22).toString() == "null") "" else bean?.get(0)?.get(22).toString()))
        dataList.add(HandicapItemBean(2,
            if (bean?.get(0)?.get(3).toString() == "null") "" else bean?.get(0)?.get(3).toString(),
            if (bean?.get(0)?.get(13).toString() == "null") "" else bean?.get(0)?.get(13).toString(),
            if (bean?.get(0)?.get(23).toString() == "null") "" else bean?.get(0)?.get(23).toString()))
        dataList.add(HandicapItemBean(3,
            if (bean?.get(0)?.get(4).toString() == "null") "" else bean?.get(0)?.get(4).toString(),
            if (bean?.get(0)?.get(14).toString() == "null") "" else bean?.get(0)?.get(14).toString(),
            if (bean?.get(0)?.get(24).toString() == "null") "" else bean?.get(0)?.get(24).toString()))
        dataList.add(HandicapItemBean(4,
            if (bean?.get(0)?.get(5).toString() == "null") "" else bean?.get(0)?.get(5).toString(),
            if (bean?.get(0)?.get(15).toString() == "null") "" else bean?.get(0)?.get(15).toString(),
            if (bean?.get(0)?.get(25).toString() == "null") "" else bean?.get(0)?.get(25).toString()))
        dataList.add(HandicapItemBean(5,
            if (bean?.get(0)?.get(6).toString() == "null") "" else bean?.get(0)?.get(6).toString(),
            if (bean?.get(0)?.get(16).toString() == "null") "" else bean?.get(0)?.get(16).toString(),
            if (bean?.get(0)?.get(26).toString() == "null") "" else bean?.get(0)?.get(26).toString()))
        dataList.add(HandicapItemBean(6,
            if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString(),
            if (bean?.get(0)?.get(17).toString() == "null") "" else bean?.get(0)?.get(17).toString(),
            if (bean?.get(0)?.get(27).toString() == "null") "" else bean?.get(0)?.get(27).toString()))
        dataList.add(HandicapItemBean(7,
            if (bean?.get(0)?.get(8).toString() == "null") "" else bean?.get(0)?.get(8).toString(),
            if (bean?.get(0)?.get(18).toString() == "null") "" else bean?.get(0)?.get(18).toString(),
            if (bean?.get(0)?.get(28).toString() == "null") "" else bean?.get(0)?.get(28).toString()))
        dataList.add(HandicapItemBean(8,
            if (bean?.get(0)?.get(9).toString() == "null") "" else bean?.get(0)?.get(9).toString(),
            if (bean?.get(0)?.get(19).toString() == "null") "" else bean?.get(0)?.get(19).toString(),
            if (bean?.get(0)?.get(29).toString() == "null") "" else bean?.get(0)?.get(29).toString()))
        dataList.add(HandicapItemBean(9,
            if (bean?.get(0)?.get(10).toString() == "null") "" else bean?.get(0)?.get(10).toString(),
            if (bean?.get(0)?.get(20).toString() == "null") "" else bean?.get(0)?.get(20).toString(),
            if (bean?.get(0)?.get(30).toString() == "null") "" else bean?.get(0)?.get(30).toString()))
        dataList.add(HandicapItemBean(10,
            if (bean?.get(0)?.get(11).toString() == "null") "" else bean?.get(0)?.get(11).toString(),
            if (bean?.get(0)?.get(21).toString() == "null") "" else bean?.get(0)?.get(21).toString(),
            if (bean?.get(0)?.get(31).toString() == "null") "" else bean?.get(0)?.get(31).toString()))
        // Returns ten entries numbered 1 to 10, the level number being the constructor's first
        // argument.
        return dataList
    }

    /**
     * 构建十档盘口，每档三列（索引 32 起）
     */
    @JvmStatic
    fun buildTenLevelsSecondary(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Continues the primary layout over the next thirty positions: level n reads 31 + n, 41 +
        // n and 51 + n, so level 1 uses 32, 42 and 52 and level 10 uses 41, 51 and 61, the highest
        // row position read anywhere in this object.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(32).toString() == "null") "" else bean?.get(0)?.get(32).toString(),
            if (bean?.get(0)?.get(42).toString() == "null") "" else bean?.get(0)?.get(42).toString(),
            if (bean?.get(0)?.get(52).toString() == "null") "" else bean?.get(0)?.get(52).toString()))
        dataList.add(HandicapItemBean(2,
            if (bean?.get(0)?.get(33).toString() == "null") "" else bean?.get(0)?.get(33).toString(),
            if (bean?.get(0)?.get(43).toString() == "null") "" else bean?.get(0)?.get(43).toString(),
            if (bean?.get(0)?.get(53).toString() == "null") "" else bean?.get(0)?.get(53).toString()))
        dataList.add(HandicapItemBean(3,
            if (bean?.get(0)?.get(34).toString() == "null") "" else bean?.get(0)?.get(34).toString(),
            if (bean?.get(0)?.get(44).toString() == "null") "" else bean?.get(0)?.get(44).toString(),
            if (bean?.get(0)?.get(54).toString() == "null") "" else bean?.get(0)?.get(54).toString()))
        dataList.add(HandicapItemBean(4,
            if (bean?.get(0)?.get(35).toString() == "null") "" else bean?.get(0)?.get(35).toString(),
            if (bean?.get(0)?.get(45).toString() == "null") "" else bean?.get(0)?.get(45).toString(),
            if (bean?.get(0)?.get(55).toString() == "null") "" else bean?.get(0)?.get(55).toString()))
        dataList.add(HandicapItemBean(5,
            if (bean?.get(0)?.get(36).toString() == "null") "" else bean?.get(0)?.get(36).toString(),
            if (bean?.get(0)?.get(46).toString() == "null") "" else bean?.get(0)?.get(46).toString(),
            if (bean?.get(0)?.get(56).toString() == "null") "" else bean?.get(0)?.get(56).toString()))
        dataList.add(HandicapItemBean(6,
            if (bean?.get(0)?.get(37).toString() == "null") "" else bean?.get(0)?.get(37).toString(),
            if (bean?.get(0)?.get(47).toString() == "null") "" else bean?.get(0)?.get(47).toString(),
            if (bean?.get(0)?.get(57).toString() == "null") "" else bean?.get(0)?.get(57).toString()))
        dataList.add(HandicapItemBean(7,
            if (bean?.get(0)?.get(38).toString() == "null") "" else bean?.get(0)?.get(38).toString(),
            if (bean?.get(0)?.get(48).toString() == "null") "" else bean?.get(0)?.get(48).toString(),
            if (bean?.get(0)?.get(58).toString() == "null") "" else bean?.get(0)?.get(58).toString()))
        dataList.add(HandicapItemBean(8,
            if (bean?.get(0)?.get(39).toString() == "null") "" else bean?.get(0)?.get(39).toString(),
            if (bean?.get(0)?.get(49).toString() == "null") "" else bean?.get(0)?.get(49).toString(),
            if (bean?.get(0)?.get(59).toString() == "null") "" else bean?.get(0)?.get(59).toString()))
        dataList.add(HandicapItemBean(9,
            if (bean?.get(0)?.get(40).toString() == "null") "" else bean?.get(0)?.get(40).toString(),
            if (bean?.get(0)?.get(50).toString() == "null") "" else bean?.get(0)?.get(50).toString(),
            if (bean?.get(0)?.get(60).toString() == "null") "" else bean?.get(0)?.get(60).toString()))
        dataList.add(HandicapItemBean(10,
            if (bean?.get(0)?.get(41).toString() == "null") "" else bean?.get(0)?.get(41).toString(),
            if (bean?.get(0)?.get(51).toString() == "null") "" else bean?.get(0)?.get(51).toString(),
            if (bean?.get(0)?.get(61).toString() == "null") "" else bean?.get(0)?.get(61).toString()))
        return dataList
    }

    /**
     * 按 "|" 拆分索引 7 的字段，取第 7/8 项构建单档
     */
    @JvmStatic
    fun buildPipeLevelsFirst(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Index 7 is blanked the same way as elsewhere, and a missing, "null" or empty field
        // returns the empty list at once, so callers must handle zero entries, unlike the
        // fixed-size builders above.
        if ((if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString()) == "") return dataList
        // Kotlin's String.split with a string delimiter matches "|" literally rather than as a
        // regular expression, so each pipe is one separator and an empty part between adjacent
        // pipes is kept as "".
        val array = (if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString()).split("|").toTypedArray()
        // Part 8 exists only when there are at least nine parts: "a|b|c|d|e|f|g|h|i" gives nine
        // parts, so parts 7 and 8, "h" and "i", form level 1, while a field with eight parts
        // leaves the list empty.
        if (array.isNotEmpty() && array.size > 8) {
            // The parts are already strings, so this check only blanks a part whose text is
            // literally "null".
            dataList.add(HandicapItemBean(1,
                if (array[7].toString() == "null") "" else array[7].toString(),
                if (array[8].toString() == "null") "" else array[8].toString(), ""))
        }
        return dataList
    }

    /**
     * 按 "|" 拆分索引 7 的字段，取第 9/10 项构建单档
     */
    @JvmStatic
    fun buildPipeLevelsSecond(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Reads the same index-7 field as buildPipeLevelsFirst and returns early on a blank value
        // in the same way.
        if ((if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString()) == "") return dataList
        val array = (if (bean?.get(0)?.get(7).toString() == "null") "" else bean?.get(0)?.get(7).toString()).split("|").toTypedArray()
        // Needs at least eleven parts so that parts 9 and 10 exist; with "a|b|c|d|e|f|g|h|i|j|k"
        // they are "j" and "k", and a ten-part field yields an empty list even though
        // buildPipeLevelsFirst would still produce its level.
        if (array.isNotEmpty() && array.size > 10) {
            dataList.add(HandicapItemBean(1,
                if (array[9].toString() == "null") "" else array[9].toString(),
                if (array[10].toString() == "null") "" else array[10].toString(), ""))
        }
        // At most one entry, numbered 1.
        return dataList
    }

    /**
     * 取索引 2/3 构建单档
     */
    @JvmStatic
    fun buildTopLevel(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Pairs positions 2 and 3 in one entry, whereas buildFiveLevelsSecondary puts index 2 in
        // level 1 and index 3 in level 2.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(2).toString() == "null") "" else bean?.get(0)?.get(2).toString(),
            if (bean?.get(0)?.get(3).toString() == "null") "" else bean?.get(0)?.get(3).toString(), ""))
        return dataList
    }

    /**
     * 取索引 4/5 构建单档
     */
    @JvmStatic
    fun buildSecondLevel(bean: HandicapDataBean?): ArrayList<HandicapItemBean> {
        val dataList = ArrayList<HandicapItemBean>()
        // Same shape as buildTopLevel but reads positions 4 and 5; both return a single entry
        // numbered 1.
        dataList.add(HandicapItemBean(1,
            if (bean?.get(0)?.get(4).toString() == "null") "" else bean?.get(0)?.get(4).toString(),
            if (bean?.get(0)?.get(5).toString() == "null") "" else bean?.get(0)?.get(5).toString(), ""))
        return dataList
    }

    /**
     * 判断该市场类型对应的市场是否已解锁
     */
    @JvmStatic
    fun isMarketAccessible(mContext: Context, integer: Int?): Boolean {
        // Branches are tested top to bottom and each session check runs only after its category
        // check passes; a null type skips every branch and gives false.
        return when {
            // An option category is open only while UserSession.refreshHkLive reports true for the
            // given context; if that is false the later branches still run.
            integer != null && EthMarketUtils.isOptionCategory(integer)
                    && UserSession.refreshHkLive(mContext) -> true
            // A money market category likewise needs UserSession.isUsLive, and failing that it
            // falls through to the tradable-category check.
            integer != null && EthMarketUtils.isMoneyMarketCategory(integer)
                    && UserSession.isUsLive(mContext) -> true
            // A tradable category returns true with no session check, so a type accepted here is
            // open even when an earlier session check failed.
            integer != null && EthMarketUtils.isTradableCategory(integer) -> true
            else -> false
        }
    }

    /**
     * 判断 market 名称对应的市场是否已解锁
     */
    @JvmStatic
    fun isMarketAllowed(market: String): Boolean {
        // Same idea keyed by market name, using the application instance instead of a passed
        // context; only the two named markets depend on session state.
        return when {
            // Only the HK name reaches refreshHkLive, and when it is false no later branch accepts
            // HK, so the result is false.
            TextUtils.equals(market, EMarketType.HK.toString())
                    && UserSession.refreshHkLive(BaseApplication.getInstance()) -> true
            // The US name needs isUsLive; when it is false the third branch rejects US too, so the
            // result is false.
            TextUtils.equals(market, EMarketType.US.toString())
                    && UserSession.isUsLive(BaseApplication.getInstance()) -> true
            // Any other name, including an empty string, is treated as open without a session
            // check.
            !TextUtils.equals(market, EMarketType.HK.toString())
                    && !TextUtils.equals(market, EMarketType.US.toString()) -> true
            else -> false
        }
    }

    /**
     * 按类型返回盘口字段编码串
     */
    @JvmStatic
    fun buildFieldCodes(fieldId: Int, userType: Int): String {
        // Picks a fixed code list by fieldId; fieldIds other than 1, 2 and 3 return an empty
        // string, and userType only matters for fieldId 2.
        return when (fieldId) {
            // 62 pipe-separated codes, as many as the row positions 0 through 61 read by the
            // ten-level builders.
            1 -> "0|2|26|27|28|29|30|50|51|52|53|54|31|32|33|34|35|55|56|57|58|59|73|74|75|76|77|78|79|80|81|82|20|19|18|17|16|64|63|62|61|60|25|24|23|22|21|69|68|67|66|65|83|84|85|86|87|88|89|90|91|92"
            2 -> when (userType) {
                // userType 0 and 1 each append a different final code to the same seven-code list,
                // giving eight codes; any other userType gets the seven alone.
                0 -> "0|2|26|31|20|25|5|1003"
                1 -> "0|2|26|31|20|25|5|1004"
                else -> "0|2|26|31|20|25|5"
            }
            // 22 codes, as many as positions 0 through 21 read by the five-level builders; all of
            // them also appear, in the same relative order, within the fieldId 1 list.
            3 -> "0|2|26|27|28|29|30|31|32|33|34|35|20|19|18|17|16|25|24|23|22|21"
            else -> ""
        }
    }
}
