/*
 * Runs streamer event handlers from intents, on the IntentService worker thread, one intent at a
 * time. Each intent names an action code and a registry index. Codes 0 to 3 and 5 to 7 call the
 * matching handler on that streamer, while any other code calls nothing but is still logged.
 */
package com.telmebex.streamer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.telmebex.log.StreamLogger;

public class StreamerService extends IntentService {
	private static final String TAG = "StreamerService";
	
	public StreamerService() {
		super("StreamerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final Bundle bundle = intent.getExtras();
			// Bundle.getInt returns 0 for a missing key, so an intent without an action starts
			// streaming.
			int action = bundle.getInt("action");
			int index = bundle.getInt("streamerindex");
			
			StreamerInstance streamer = StreamerRegistry.getInstance().getStreamer(index);
			if (streamer != null) {
				switch (action) {
					case 0: {
						streamer.handleStartStreaming();
						break;
					}
				
					case 1: {
						streamer.handleEndStreaming();
						break;
					}
				
					case 2: {
						streamer.handleStartStreamingError();
						break;
					}
				
					case 3: {
						streamer.handleStreamingRuntimeError();
						break;
					}
					
					case 5: {
						streamer.handleWatching();
						break;
					}
					
					case 6: {
						streamer.handleViewerPaused();
						break;
					}
					
					case 7: {
						streamer.handleViewerResumed();
						break;
					}
				}
				
				StreamLogger.log(TAG, "onHandleIntent with scope: "+action);
			}
		}
	}
}
