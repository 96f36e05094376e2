package com.valbetor.android.adf.socket.exceptions;

import java.io.IOException;

/**
 * An IOException, so any catch of IOException also catches this; a handler meant only for it must
 * come before such a catch.
 */
public class ConnectionFailedException extends IOException{
	
	/**
	 * Constructs a {@code ConnectionFailedException} with
	 * {@code null} as its error detail message.
	 */
	public ConnectionFailedException() {
		super();
	}
	
	/**
	 * Constructs an {@code ConnectionFailedException} with the specified
	 * detail message.
	 *
	 * @param detailMessage
	 *            The detail message for this exception.
	 */
	public ConnectionFailedException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * Construct an {@code ConnectionFailedException} with the specified
	 * detail message and cause.
	 *
	 * @param message
	 *            the detail message for this exception.
	 * @param cause
	 * 		the cause of this detail message.
	 */
	public ConnectionFailedException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Construct an {@code ConnectionFailedException} with the specified cause.
	 * @param cause
	 *        the cause of this exception.
	 */
	public ConnectionFailedException(Throwable cause) {
		// The detail message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
