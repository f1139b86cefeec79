/*
 * Stand-in for the application server connector's exception, which can't be had here.
 */
package it.zenviro.loocup.connector;

/**
 * Unchecked: the connector's failure, such as a FUN that has no reply.
 */
public class SmeUpException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SmeUpException(String message) {
		super(message);
	}
}
