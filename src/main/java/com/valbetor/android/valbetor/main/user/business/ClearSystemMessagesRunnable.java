/*
 * Deletes every stored system message when run, opening the database through the manager's
 * application.
 */
package com.valbetor.android.valbetor.main.user.business;

import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

class ClearSystemMessagesRunnable implements Runnable {
	UserManager manager;
	@Override
	public void run() {
		PrivateDBHelper.getInstance(manager.app).getJFSystemMessageDao().deleteAll();
	}
}
