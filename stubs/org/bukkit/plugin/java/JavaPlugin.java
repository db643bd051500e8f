// Stand-in for Bukkit's JavaPlugin: the plugin's commands from plugin.yml and its config.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Path configFile;
    private ConfigurationSection config;

    public void onEnable() {}

    // The host's part: Bukkit.loadPlugin hands over what it read from plugin.yml.
    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description) {
        configFile = Path.of("plugins", (String) description.get("name"), "config.yml");
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"))));
    }

    /**
     * Only exact command names are found here, with no aliases or case folding as in Bukkit.
     */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) return;
        try {
            Files.createDirectories(configFile.getParent());
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Keys missing from the file stay missing here, whereas Bukkit's config falls back to the
     * jar's config.yml as defaults.
     */
    public ConfigurationSection getConfig() {
        if (config != null) return config;
        try (InputStream in = Files.exists(configFile) ? Files.newInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
            config = new ConfigurationSection(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
