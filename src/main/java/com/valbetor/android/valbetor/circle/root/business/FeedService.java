/*
 * IntentService that, for the write-note action with a parcelled NewFeedTask extra, calls the
 * task's send on its worker thread; any other action or a missing extra is ignored.
 */
package com.valbetor.android.valbetor.circle.root.business;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 发笔记和相关服务
 */
public class FeedService extends IntentService {

	public FeedService() {
		super("NewNoteService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null or empty action is skipped before the switch, because a switch on a null String
		// throws.
		if (!TextUtils.isEmpty(intent.getAction())) {
			switch (intent.getAction()) {
				case ACTION_WRITE_NOTE:
					if (intent.hasExtra(EXTRA_PARAMS)) {
						handleTask((NewFeedTask) intent.getParcelableExtra(EXTRA_PARAMS));
					}
					break;
			}
		}
	}
	
	private static final String EXTRA_PARAMS = "extra_params";
	private static final String ACTION_WRITE_NOTE = "com.valbetor.android.write_note";
	
	private void handleTask(NewFeedTask task) {
		if (task != null) {
			task.send(this);
		}
	}
}
