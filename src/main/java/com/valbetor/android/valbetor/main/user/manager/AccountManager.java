/*
 * Keeps a small local history of signed-in accounts in the private database through the greenDAO
 * account DAO. saveAccount is the write path. It removes any row with the same userCode, inserts
 * the new row, then trims the table so only the three rows with the latest time values remain.
 * getRecentAccounts and getAllAccounts read the rows back, newest first. Every method is static
 * and fetches the database helper from the application on each call, so the class holds no state
 * of its own.
 */
package com.valbetor.android.valbetor.main.user.manager;

import android.text.TextUtils;

import com.valbetor.android.valbetor.dbGenerator.AccountDao;
import com.valbetor.android.valbetor.main.user.vo.AccountVO;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AccountManager {


    /**
     * 获取最近登录的用户，最多3个
     */
    public static List<AccountVO> getRecentAccounts() {

        PrivateDBHelper privateDBHelper = PrivateDBHelper.getInstanceFromApp();

        QueryBuilder<AccountVO> builder = privateDBHelper.getAccountDao().queryBuilder();
        // Rows without a userCode are left out here, unlike in getAllAccounts, and at most three
        // rows come back.
        builder.where(AccountDao.Properties.userCode.isNotNull())
                .orderDesc(AccountDao.Properties.time)
                .limit(3);
        return builder.list();
    }

    /**获取保存过的所有的用户信息，按时间倒序*/
    public static List<AccountVO> getAllAccounts() {
        PrivateDBHelper privateDBHelper = PrivateDBHelper.getInstanceFromApp();
        QueryBuilder<AccountVO> builder = privateDBHelper.getAccountDao().queryBuilder();
        builder.orderDesc(AccountDao.Properties.time);
        return builder.list();
    }

    /**
     * synchronized so that two saves cannot interleave their delete, insert and trim steps; a
     * direct call to deleteAccount is not covered by this lock. A userCode equal to the literal
     * text "null" is rejected along with null and empty values.
     */
    public static synchronized void saveAccount(AccountVO account) {
        if (null != account && !TextUtils.isEmpty(account.getUserCode()) && !TextUtils.isEmpty(account.getTelPhone()) && !"null".equals(account.getUserCode())) {
            //如果已经保存过，先删除再保存
            deleteAccount(account);
            insertAccount(account);

            //删除多於3个的余量
            List<AccountVO> list = getAllAccounts();
            // Example: five rows sorted newest first leave indices 3 and 4, the two oldest, and
            // each is deleted by its userCode.
            if (list.size() > 3) {
                for (int i = 3; i < list.size(); i++) {
                    deleteAccount(list.get(i));
                }
            }
        }
    }

    private static void insertAccount(AccountVO account) {
        try {
            PrivateDBHelper privateDBHelper = PrivateDBHelper.getInstanceFromApp();
            privateDBHelper.getAccountDao().insertOrReplace(account);
        } catch (Exception e) {
            // Failures are only printed, so saveAccount goes on to the trim step even if this
            // insert did not happen.
            e.printStackTrace();
        }
    }


    public static void deleteAccount(AccountVO account) {
        try {
            PrivateDBHelper privateDBHelper = PrivateDBHelper.getInstanceFromApp();
            DeleteQuery<AccountVO> dq = privateDBHelper.getAccountDao().queryBuilder()
                    .where(AccountDao.Properties.userCode.eq(account.getUserCode()))
                    .buildDelete();
            // Deletes directly in SQL and leaves any entity objects already loaded in the DAO
            // session attached.
            dq.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
