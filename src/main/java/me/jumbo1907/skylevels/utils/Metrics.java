package me.jumbo1907.skylevels.utils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's bStats metrics.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    // The plugin's service id on bStats.
    private static final int SERVICE_ID = 0;

    public Metrics(JavaPlugin plugin) {
        super(plugin, SERVICE_ID);
    }
}
