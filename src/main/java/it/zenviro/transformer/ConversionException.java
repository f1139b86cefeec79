/*
 * Unchecked, so transform methods throw it without declaring it; it carries only a message and no
 * cause.
 */
package it.zenviro.transformer;

/**
 * A reply that could not be turned into its structure.
 */
public class ConversionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ConversionException(String message) {
		super(message);
	}
}
