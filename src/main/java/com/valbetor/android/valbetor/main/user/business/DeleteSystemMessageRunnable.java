/*
 * Deletes one stored system message when run; the caller must set both fields first.
 */
package com.valbetor.android.valbetor.main.user.business;

import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessageDao;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

class DeleteSystemMessageRunnable implements Runnable {
	UserManager manager;
	/**
	 * Entity whose row is removed, matched by its key.
	 */
	JFSystemMessage message;
	@Override
	public void run() {
		JFSystemMessageDao deleteDao = PrivateDBHelper.getInstance(manager.app).getJFSystemMessageDao();
		deleteDao.delete(message);//delete
	}
}
