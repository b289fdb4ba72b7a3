// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Top-level keys; a key missing here is looked up in the defaults. */
public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public Object get(String path) {
		if (values.containsKey(path) || defaults == null) return values.get(path);
		return defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** The live list: a change to it is saved with the configuration. */
	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public abstract void save(File file) throws IOException;
}
