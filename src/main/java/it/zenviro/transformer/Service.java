/*
 * Wraps the attribute map it is given without copying it, so later changes to that map show
 * through getAttributes.
 */
package it.zenviro.transformer;

import java.io.Serializable;
import java.util.Map;

/**
 * The reply's Service element: its attributes by name.
 */
public class Service implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Map<String, String> attributes;

	public Service(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
