package com.valbetor.android.adf.socket.exceptions;

/**
 * 
 * 传输数据异常
 *
 */
public class LostTcpByteException extends Exception{
	
	/**
	 * Constructs a {@code LostTcpByteException} with
	 * {@code null} as its error detail message.
	 */
	public LostTcpByteException() {
		// Checked and not an IOException, so it must be declared or caught on its own.
		super();
	}
	
	/**
	 * Constructs an {@code LostTcpByteException} with the specified detail
	 * message.
	 * 
	 * @param detailMessage
	 *            The detail message for this exception.
	 */
	public LostTcpByteException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * Construct an {@code LostTcpByteException} with the specified detail
	 * message and cause.
	 * 
	 * @param message
	 *            the detail message for this exception.
	 * @param cause
	 * 		the cause of this detail message.
	 */
	public LostTcpByteException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Construct an {@code LostTcpByteException} with the specified cause.
	 * @param cause
	 *        the cause of this exception.
	 */
	public LostTcpByteException(Throwable cause) {
		// The detail message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
