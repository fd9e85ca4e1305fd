package com.alvivex.cm.cfg.xml.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One environment of ps.xml: {@code <env name="..."><property key="..." value="..."/></env>}.
 * An env without a name is the default environment "".
 */
@Root(name = "env")
public class Env {

	@Attribute(required = false)
	private String name = "";

	@ElementList(inline = true, entry = "property", required = false)
	private List<Property> properties = new ArrayList<Property>();

	/** Not written to ps.xml: only annotated fields are. */
	private Env defaultEnv;

	public String getName() {
		return name;
	}

	/**
	 * Key to value, in the order of the file.
	 */
	public Map<String, String> getMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Property p : properties) {
			map.put(p.key, p.value);
		}
		return map;
	}

	/**
	 * This env's value, else the default env's own value. Null when neither has the key.
	 */
	public String getValue(String key) {
		String value = getMap().get(key);
		if (value == null && defaultEnv != null && defaultEnv != this) {
			value = defaultEnv.getMap().get(key);
		}
		return value;
	}

	/**
	 * The value split at commas and trimmed; null when absent.
	 */
	public Collection<String> getValues(String key) {
		String value = getValue(key);
		if (value == null) return null;
		List<String> values = new ArrayList<String>();
		for (String v : value.split(",")) {
			values.add(v.trim());
		}
		return values;
	}

	public void setDefault(Env defaultEnv) {
		this.defaultEnv = defaultEnv;
	}

	@Root(name = "property")
	public static class Property {
		@Attribute
		private String key;

		@Attribute(required = false)
		private String value;
	}
}
