/*
 * Looks up a broker's short name in the local database by a substring match on the broker id,
 * optionally keeping only brokers flagged CF. It also pads broker codes to four characters. A
 * lookup miss, a non-CF result and any thrown exception all end in the string "N/A".
 */
package app.data.query;

import android.content.Context;

import com.valbetor.dblib.dbgen.BrokerEntityDao;
import com.valbetor.dblib.entity.BrokerEntity;

import java.util.List;

import app.db.DbManager;

/**
 * 券商工具类
 */
public abstract class BrokerQueryUtil {

    public static String getBrokerScName(Context context, String brokerId) {
        // Without CF filtering, the last matching row wins when several rows match.
        return queryBrokerName(context, brokerId, false);
    }

    public static String queryBrokerName(Context context, String brokerId, boolean isFilterForCF) {
        try {
            // The LIKE pattern wraps the id in wildcards, so the id "12" also matches "0123" or
            // "1200", and several rows can come back.
            final List<BrokerEntity> brokerEntityList = DbManager.getInstance(context).getBrokerEntityDao().queryBuilder()
                    .where(BrokerEntityDao.Properties.BrokerIdStr.like("%" + brokerId + "%"))
                    .list();
            if (brokerEntityList != null && brokerEntityList.size() >= 1) {
                BrokerEntity entity = null;
                if (brokerEntityList.size() > 1) {
                    if (!isFilterForCF) {
                        entity = brokerEntityList.get(brokerEntityList.size() - 1);
                    } else {
                        // The loop does not stop at the first hit, so the last CF row in list
                        // order is kept. If no row is CF, entity stays null and the method falls
                        // through to "N/A".
                        for (BrokerEntity brokerEntity : brokerEntityList) {
                            if (brokerEntity.getIsCF()) {
                                entity = brokerEntity;
                            }
                        }
                    }
                } else {
                    entity = brokerEntityList.get(brokerEntityList.size() - 1);
                }
                if (entity != null) {
                    String ret = entity.getScName();
                    if (isFilterForCF) {
                        if (entity.getIsCF() == null) {
                            ret = "N/A";
                        }
                        //不是CF券商，直接返回NA
                        if (!entity.getIsCF()) {
                            return "N/A";
                        }
                    }
                    return ret;
                }
            }
        } catch (Exception e) {
        }
        // Reached on an empty result, on a null entity, or after any exception that the empty
        // catch swallows.
        return "N/A";
    }

    //券商代码前面补零到4位
    public static String padToFourDigits(String source) {
        // A null source throws here. A string longer than four characters comes back unchanged,
        // because the loop below does not run.
        if (source.length() == 4) {
            return source;
        }
        StringBuffer sb = new StringBuffer();
        // Example: "12" has length 2, so the loop runs for 2 and 3 and appends two zeros, giving
        // "0012".
        for (int start = source.length(); start < 4; start++) {
            sb.append("0");
        }
        sb.append(source);
        return sb.toString();
    }
}
