/*
 * An unchecked exception carrying neither a message nor a cause.
 */
package it.zenviro.transformer;

/**
 * More than one row where only one was expected.
 */
public class NotUniqueObjectException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
