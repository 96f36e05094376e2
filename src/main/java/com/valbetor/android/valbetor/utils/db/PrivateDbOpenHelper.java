/*
 * Creates and migrates the schema of the encrypted private database, currently at schema version
 * 37. onCreate builds every greenDAO table on a new file. onUpgrade walks each version after the
 * stored one up to 37 and applies upgradeToVersion once per step, so a file several versions
 * behind gets every intermediate change in order. Most steps add columns with ALTER TABLE or drop
 * and recreate a table, which discards that table's rows.
 */
package com.valbetor.android.valbetor.utils.db;

import android.content.Context;

import com.valbetor.android.valbetor.dbGenerator.AccountDao;
import com.valbetor.android.valbetor.dbGenerator.BannerDao;
import com.valbetor.android.valbetor.dbGenerator.DaoMaster;
import com.valbetor.android.valbetor.dbGenerator.NewsIndexInfoDao;
import com.valbetor.android.valbetor.dbGenerator.StockNewsDao;
import com.valbetor.android.valbetor.dbGenerator.TurboHisDao;
import com.valbetor.android.valbetor.dbGenerator.UserFriendsDao;
import com.valbetor.android.utils.logger.Logger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class PrivateDbOpenHelper extends SQLiteOpenHelper {
    private final String logTag = "ProductionDbOpenHelper";

    /**
     * @param context          The context
     * @param name             The database file name
     * @param factory          Cursor Factory
     */
    public PrivateDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // 37 is the schema version. Raising it makes the helper call onUpgrade with the stored
        // version on the next open, and each new version needs a matching case below unless it
        // changes nothing.
        super(context, name, factory, 37);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ifNotExists is true, so this does not fail on a table that already exists.
        DaoMaster.createAllTables(db, true);
        Logger.error(logTag, "version  " + db.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Starts one past the stored version. For example, going from 30 to 37 runs steps 31 to
        // 37: 32 does nothing, while 31 and 33 to 37 change the schema.
        int version = oldVersion + 1;
        while (version <= newVersion) {
            upgradeToVersion(db, version);
            version++;
        }
    }

    private void upgradeToVersion(SQLiteDatabase db, int version) {
        // Versions without a case, such as 4 to 12 or 28 to 30, reach default and change nothing.
        switch (version) {
            case 3:
                Logger.debug(logTag, "data base upgrade");
                break;
            case 13:
                // Each step wraps its statements in a try, so a failing ALTER, for instance on a
                // column that already exists, is printed and the upgrade moves on to the next
                // version.
                try {
                    db.execSQL("ALTER TABLE NEW_FRIENDS ADD COLUMN 'REQ_SRC' TEXT;");
                    db.execSQL("ALTER TABLE NEW_FRIENDS ADD COLUMN 'RCMD_USER_ID' LONG;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
            // Versions 15 and 20 both drop USER_FRIENDS and rebuild it from the current DAO
            // definition, so stored friends are lost. The next getFriendsVersion then finds the
            // table empty and resets its tag to 0.
            case 20:
                try {
                    String dropTable = "DROP TABLE IF EXISTS USER_FRIENDS";
                    db.execSQL(dropTable);
                    UserFriendsDao.createTable(db, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                //在BRK_INFO添加字段SRV_LGN，SPT_ACC_TYP
                try {
                    String alterBRKV1, alterBRKV0;
                    alterBRKV1 = "ALTER TABLE BRK_INFO ADD COLUMN 'SRV_LGN' TEXT;";
                    alterBRKV0 = "ALTER TABLE BRK_INFO ADD COLUMN 'SPT_ACC_TYP' TEXT;";
                    db.execSQL(alterBRKV1);
                    db.execSQL(alterBRKV0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                //在stocksTable添加字段t
                try {
                    String alter = "ALTER TABLE stocksTable ADD COLUMN 't' INTEGER;";
                    db.execSQL(alter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                break;

            case 24://圈子里添加用户类型的字段
                try {
                    String alterNote, alterComment;
                    alterNote = "ALTER TABLE CIRCLE_NOTE ADD COLUMN 'U_TYPE' TEXT;";
                    alterComment = "ALTER TABLE CIRCLE_COMMENT ADD COLUMN 'TO_UTYPE' INTEGER;";
                    db.execSQL(alterNote);
                    db.execSQL(alterComment);

                    alterComment = "ALTER TABLE CIRCLE_COMMENT ADD COLUMN 'FROM_UTYPE' INTEGER;";
                    db.execSQL(alterComment);

                    // The nested try lets the NEW_FRIENDS and JF_MESSAGE columns still be added if
                    // the USER_FRIENDS column fails. A failure in any of the first three
                    // statements skips the rest of this step.
                    try {
                        String alterFriend = "ALTER TABLE USER_FRIENDS ADD COLUMN 'U_TYPE' INTEGER;";
                        db.execSQL(alterFriend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String alterNewFriend = "ALTER TABLE NEW_FRIENDS ADD COLUMN 'U_TYPE' INTEGER;";
                    db.execSQL(alterNewFriend);

                    String alterJFMsg = "ALTER TABLE JF_MESSAGE ADD COLUMN 'U_TYPE' INTEGER;";
                    db.execSQL(alterJFMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                // Adds the same two columns as step 24 again, each in its own try, so a file where
                // step 24 stopped early still gets them. Where they already exist, the ALTER fails
                // and is only printed.
                try {
                    String alterNewFeiend = "ALTER TABLE NEW_FRIENDS ADD COLUMN 'U_TYPE' INTEGER;";
                    db.execSQL(alterNewFeiend);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String alterJFMsg = "ALTER TABLE JF_MESSAGE ADD COLUMN 'U_TYPE' INTEGER;";
                    db.execSQL(alterJFMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 26: //USER_FRIENDS新增STATUS、IM_ID字段
                try {
                    String alter = "ALTER TABLE USER_FRIENDS ADD COLUMN 'STATUS' INTEGER;";
                    db.execSQL(alter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String alter = "ALTER TABLE USER_FRIENDS ADD COLUMN 'IM_ID' TEXT;";
                    db.execSQL(alter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 27:
                break;
            case 31:
                // Steps 31 and 33 have no try, so an exception here leaves onUpgrade and reaches
                // whoever opened the database.
                String alter = "ALTER TABLE CIRCLE_NOTE ADD COLUMN 'LIKE_NUM' INTEGER;";
                db.execSQL(alter);

                alter = "ALTER TABLE CIRCLE_NOTE ADD COLUMN 'COMMENT_NUM' INTEGER;";
                db.execSQL(alter);

                alter = "ALTER TABLE CIRCLE_NOTE ADD COLUMN 'RELATION_TYPE' TEXT;";
                db.execSQL(alter);

                alter = "ALTER TABLE CIRCLE_NOTE ADD COLUMN 'IS_INTERACTION' INTEGER;";
                db.execSQL(alter);

                break;
            case 32:
                break;
            case 33:
                String delete = "local_im_group_version";
                // Removing the IM group version tag makes the next getImGroupVersion find no tag
                // and restart from 0, which matches the rebuilt empty table.
                db.delete("VERSION_TAG", "\"MODULE\"=?", new String[]{delete});
                String sql = "DROP TABLE IF EXISTS IM_GROUP";
                db.execSQL(sql);
                // IF NOT EXISTS has no effect right after the DROP above, so the table always
                // comes back empty.
                sql = "CREATE TABLE IF NOT EXISTS 'IM_GROUP' (" +
                        "'GROUP_ID' TEXT PRIMARY KEY NOT NULL ," +
                        "'GROUP_NAME' TEXT," +
                        "'ICON' TEXT," +
                        "'IS_NODISTURBING' INTEGER," +
                        "'MEMBER_COUNT' INTEGER," +
                        "'OWNER_ID' TEXT," +
                        "'OWNER_USER_ID' INTEGER," +
                        "'IS_CHARGE' TEXT," +
                        "'IS_FULL' TEXT," +
                        "'IS_OWNER' INTEGER" +
                        ");";
                db.execSQL(sql);
                break;
            // Steps 34 to 37 each drop one table and recreate it from its DAO, discarding its
            // rows.
            case 34:
                try {
                    String dropTable = "DROP TABLE IF EXISTS STOCK_NEWS";
                    db.execSQL(dropTable);
                    // createTable with ifNotExists false works here because the DROP just before
                    // removed the table. If the DROP failed, the create throws and the catch
                    // prints it.
                    StockNewsDao.createTable(db, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 35:
                try {
                    String dropTable = "DROP TABLE IF EXISTS NEWS_INDEX";
                    db.execSQL(dropTable);
                    NewsIndexInfoDao.createTable(db, false);
                    dropTable = "DROP TABLE IF EXISTS NEWS_BANNER";
                    db.execSQL(dropTable);
                    BannerDao.createTable(db, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 36:    //新增账号模型
                try {
                    String dropTable = "DROP TABLE IF EXISTS LOGIN_ACCOUNT";
                    db.execSQL(dropTable);
                    AccountDao.createTable(db, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 37:
                //重建TURBO_HIS表
                try {
                    String dropTable = "DROP TABLE IF EXISTS TURBO_HIS";
                    db.execSQL(dropTable);
                    TurboHisDao.createTable(db, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                Logger.debug(logTag, "do nothing for db upgrade.");
                break;
        }

    }
}
