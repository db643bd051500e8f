// Stand-in for Bukkit's ConfigurationSection: reads loaded YAML by dotted paths.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Objects;

public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        Object value = values;
        // A nested map comes back here as a raw Map, whereas Bukkit returns a ConfigurationSection
        // for it.
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}
