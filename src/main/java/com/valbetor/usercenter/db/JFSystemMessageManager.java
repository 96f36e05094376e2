/*
 * Static helpers over the system-message greenDAO table, reached through the DBManager singleton.
 * They cover batch upserts, batch deletes in one transaction, and a count of unread rows.
 */
package com.valbetor.usercenter.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class JFSystemMessageManager {

	public static void insert(Context context, List<JFSystemMessage> userDatas) {
		 // insertOrReplaceInTx writes the whole list in one transaction, so a row whose key
		 // already exists is overwritten instead of added again.
		 DBManager.getInstance(context).getJfSystemMessageDao().insertOrReplaceInTx(userDatas);
	}

	public static void deleteInTx(Context context, List<JFSystemMessage> datas) {
		 DBManager.getInstance(context).getJfSystemMessageDao().deleteInTx(datas);
	}
	

	public static int  getUnReadCount(Context context) {
		AbstractDao<JFSystemMessage, Long> userDataDao = DBManager.getInstance(context).getJfSystemMessageDao();

		// Unread means IsRead equals 0. The count comes from loading every matching row and taking
		// the list size, so an empty table yields 0.
		List<JFSystemMessage> list =  userDataDao.queryBuilder().where(JFSystemMessageDao.Properties.IsRead.eq(0)).list();

		userDataDao.queryBuilder().list();

		return list != null ? list.size() : 0;
	}



}
