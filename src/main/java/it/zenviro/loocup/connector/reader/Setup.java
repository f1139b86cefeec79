/*
 * Holds what a setup element yields: a context string, attribute maps keyed by SetupKey, and the
 * copied XML text of each component. Both maps are created on first use. A null SetupKey is a
 * valid key, used for attributes that belong to no component.
 */
package it.zenviro.loocup.connector.reader;

import it.zenviro.setup.SetupKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Setup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String						context;
	private Map<SetupKey, Map<String, String>>	attributesByComponent;

	private Map<SetupKey, String>		setupAsXML;

	/**
	 * Creates and stores an empty map for a key not seen before, so even a read adds an entry. The
	 * returned map is the stored one, and changes to it persist.
	 */
	public Map<String, String> getAttributes(SetupKey component) {
		if (null == attributesByComponent) {
			attributesByComponent = new HashMap<SetupKey, Map<String,String>>();
		}
		if (null == attributesByComponent.get(component)) {
			attributesByComponent.put(component, new HashMap<String, String>());
		}
		return attributesByComponent.get(component);
	}
	public void setAttributes(SetupKey component, Map<String, String> attributes) {
		// Merges rather than replaces: keys already present are overwritten, and the others stay.
		getAttributes(component).putAll(attributes);
	}
	public void setAttributes(Map<String, String> attributes) {
		setAttributes(null, attributes);
	}
	/**
	 * Reports empty when no component holds an attribute.
	 */
	public boolean isEmpty() {
		return null == attributesByComponent 		||
				attributesByComponent.isEmpty() 	||
				isEmpty(attributesByComponent);
	}
	/**
	 * Stops at the first non-empty inner map; with no entries the loop never runs and the result
	 * stays true.
	 */
	private static boolean isEmpty(Map<SetupKey, Map<String, String>> attrs) {
		boolean empty = true;
		for (Map<String, String> value: attrs.values()) {
			empty = null == value || value.isEmpty();
			if (!empty) break;
		}
		return empty;
	}
	public void setSetupAsXML(final SetupKey setupKey, final String xml) {
		getSetupAsXML().put(setupKey, xml);
	}
	public String getSetupAsXML(final SetupKey setupKey) {
		return getSetupAsXML().get(setupKey);
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	@Override
	public String toString() {
		return "{\"context\":\"" + context + "\",\"attributesByComponent\":\"" + attributesByComponent + "\"}";
	}
	Map<SetupKey, String> getSetupAsXML() {
		if (null == setupAsXML) {
			setupAsXML = new HashMap<SetupKey, String>();
		}
		return setupAsXML;
	}
	void setSetupAsXML(Map<SetupKey, String> setupAsXML) {
		this.setupAsXML = setupAsXML;
	}
}
