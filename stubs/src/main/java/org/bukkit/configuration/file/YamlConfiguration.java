// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        // A path that is not set reads as its default itself: that is the one to copy in.
        if (options.copyDefaults) defaults.forEach((path, value) -> { if (get(path) == value) set(path, value); });
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n\n";
        return header + new Yaml(dumperOptions).dump(map);
    }

    @Override
    public void loadFromString(String contents) {
        Object loaded = new Yaml().load(contents);
        // A top level that is not a map loads as empty here; Bukkit throws
        // InvalidConfigurationException.
        map = loaded instanceof Map ? withStringKeys((Map<?, ?>) loaded) : new LinkedHashMap<>();
    }

    private static Map<String, Object> withStringKeys(Map<?, ?> section) {
        Map<String, Object> result = new LinkedHashMap<>();
        section.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value));
        return result;
    }
}
