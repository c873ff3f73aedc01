package com.pb.spectrum.smartdq.matching.common.source;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the source configurations: what every source holds besides its own settings.
 */
public abstract class SourceConfiguration {

	/**
	 * The linked map keeps insertion order; addProperty replaces any value under the same name.
	 */
	private Map<String, Object> properties = new LinkedHashMap<>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void addProperty(String name, Object value) {
		properties.put(name, value);
	}
}
