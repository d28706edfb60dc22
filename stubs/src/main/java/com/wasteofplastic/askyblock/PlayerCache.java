// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.PlayerCache: the players who have joined the stand-in server.
package com.wasteofplastic.askyblock;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerCache {
    public Players get(UUID playerUUID) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().equals(playerUUID)) return new Players(player.getName());
        }
        return null;
    }

    /**
     * Finds online players only; ASkyBlock's cache also knows offline ones.
     */
    public UUID getUUID(String string) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(string)) return player.getUniqueId();
        }
        return null;
    }
}
