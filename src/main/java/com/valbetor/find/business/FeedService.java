/*
 * IntentService that publishes a NewFeedTask handed over in an intent; IntentService runs
 * onHandleIntent on a worker thread, one intent at a time.
 */
package com.valbetor.find.business;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

@SuppressWarnings("ALL")
public class FeedService extends IntentService {

    public FeedService() {
        super("NewNoteService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Intents without an action are ignored; only the write_note action that carries an
        // extra_params parcel starts a task.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        final String action = intent.getAction();
        switch (action) {
            case "com.valbetor.android.write_note": {
                if (intent.hasExtra("extra_params")) {
                    NewFeedTask bean = intent.getParcelableExtra("extra_params");
                    runFeedTask(bean);
                }
                break;
            }
            default:
                break;

        }

    }

    public final void runFeedTask(NewFeedTask bean) {
        // A missing parcel stops here; otherwise the task runs its own upload-then-submit chain.
        if (bean == null) {
            return;
        }
        bean.uploadOrSubmit(this);
    }

}
