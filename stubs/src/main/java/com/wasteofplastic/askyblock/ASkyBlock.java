// Stand-in for ASkyBlock's plugin class com.wasteofplastic.askyblock.ASkyBlock.
package com.wasteofplastic.askyblock;

import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    private static ASkyBlock plugin;
    private final PlayerCache players = new PlayerCache();

    public ASkyBlock() {
        plugin = this;
    }

    public static ASkyBlock getPlugin() {
        return plugin;
    }

    public PlayerCache getPlayers() {
        return players;
    }
}
