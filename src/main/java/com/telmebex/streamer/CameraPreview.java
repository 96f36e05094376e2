/*
 * Connects a StreamSession to this view's drawing surface and drives its camera preview from the
 * surface lifecycle. Preview starts when a session is bound and again when the surface is created,
 * restarts on size or format changes, and stops when the surface is destroyed. A view built from
 * XML attributes has no session until bindSession is called.
 */
package com.telmebex.streamer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telmebex.log.StreamLogger;
import com.telmebex.streamer.session.StreamSession;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private StreamSession session;
	private StreamerInstance streamer;
	
	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CameraPreview(Context context, StreamSession session, StreamerInstance streamer) {
		super(context);
		
		bindSession(session, streamer);
	}
	
	public void bindSession(StreamSession session, StreamerInstance streamer) {
		this.session = session;
		this.streamer = streamer;
		
		this.holder = getHolder();
		
		if (this.session != null) {
			this.session.setStreamer(streamer);
			this.session.setSurfaceHolder(holder);
			this.session.startPreview();
		}
		
		// Registered after the session setup, so later surface events reach this view and
		// re-attach the new holder to the session.
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (session != null) {
			this.session.setSurfaceHolder(holder);
			this.session.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		StreamLogger.log("StreamDebug", "CameraPreview on destroy");
		
		// Any exception from stopping the preview is discarded so teardown continues.
		try {
			this.session.stopPreview();
		} catch (Exception ignore) {
			
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (this.holder.getSurface() == null){
			// preview surface does not exist
            return;
        }
		
		StreamLogger.log("CameraPreview", "actual width: "+this.getWidth()+", actual height: "+this.getHeight());
		StreamLogger.log("CameraPreview", "width: "+width+", height: "+height);
		
		try {
			this.session.restartPreview(this.holder);
		} catch (Exception e) {
			StreamLogger.log("CameraPreview", "Error starting camera preview: " + e.getMessage());
		}
	}
}
