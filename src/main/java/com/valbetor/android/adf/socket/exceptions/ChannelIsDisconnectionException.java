package com.valbetor.android.adf.socket.exceptions;

/**
 * 通道断开异常
 */
public class ChannelIsDisconnectionException extends Exception{

	/**
	 * Constructs a {@code ChannelIsDisconnectionException} with
	 * {@code null} as its error detail message.
	 */
	public ChannelIsDisconnectionException() {
		// Checked and not an IOException, so a catch of IOException never catches it; WriteThread
		// wraps write IOExceptions in this type to stop the thread.
		super();
	}
	
	/**
	 * Constructs an {@code ChannelIsDisconnectionException} with the specified
	 * detail message.
	 *
	 * @param detailMessage
	 *            The detail message for this exception.
	 */
	public ChannelIsDisconnectionException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * Construct an {@code ChannelIsDisconnectionException} with the specified
	 * detail message and cause.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 * @param cause
	 * 		the cause of this detail message.
	 */
	public ChannelIsDisconnectionException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

	/**
	 * Construct an {@code ChannelIsDisconnectionException} with the specified cause.
	 * @param cause
	 *        the cause of this exception.
	 */
	public ChannelIsDisconnectionException(Throwable cause) {
		// The detail message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
