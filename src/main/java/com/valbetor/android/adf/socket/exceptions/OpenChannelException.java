package com.valbetor.android.adf.socket.exceptions;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;

/**
 * Chanel is opened but can not read and write from it.
 *
 */
public class OpenChannelException extends IOException{

	public OpenChannelException() {
		super();
	}

	
	public OpenChannelException(String detailMessage) {
		super(detailMessage);
	}


	/**
	 * IOException's cause-taking constructors exist only from API 9; the annotation silences lint
	 * but does not guard older devices.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public OpenChannelException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public OpenChannelException(Throwable throwable) {
		super(throwable);
	}
}
