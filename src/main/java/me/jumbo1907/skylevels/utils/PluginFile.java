package me.jumbo1907.skylevels.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in a folder of the plugin's data folder, copied from the jar's default resource when it does not
 * exist yet.
 */
public class PluginFile extends YamlConfiguration {

    private JavaPlugin plugin;
    private File file;
    private String defaultResource;

    public PluginFile(JavaPlugin plugin, String fileName, String defaultResource, String folder) {
        this.plugin = plugin;
        this.defaultResource = defaultResource;
        this.file = new File(new File(plugin.getDataFolder(), folder), fileName);
        reload();
    }

    // Reads the file again, writing the default first when it is missing.
    public void reload() {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = plugin.getResource(defaultResource)) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
