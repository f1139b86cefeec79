/*
 * Keeps variable names mapped to values in a LinkedHashMap, so iteration follows insertion order;
 * a repeated name keeps its first position but takes the last value.
 */
package it.zenviro.setup;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reply's variables: name/value pairs in document order.
 */
public class SmeupVariables implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Map<String, String> variables = new LinkedHashMap<>();

	/**
	 * The live map, in document order.
	 */
	public Map<String, String> getVariables() {
		return variables;
	}

	/**
	 * Null for a name that was never put.
	 */
	public String getValue(String name) {
		return variables.get(name);
	}

	@Override
	public String toString() {
		return variables.toString();
	}
}
