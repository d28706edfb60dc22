// Stand-in for the lite EpicSpawners plugin's com.songoda.epicspawners.API.EpicSpawnersAPI; missing while the premium stand-in is installed.
package com.songoda.epicspawners.API;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import standin.StandInWorld;

public class EpicSpawnersAPI {
    public EpicSpawnersAPI() {
        if ("premium".equals(Bukkit.getPluginManager().getPlugin("EpicSpawners").getDescription().getVersion())) {
            throw new NoClassDefFoundError("com/songoda/epicspawners/API/EpicSpawnersAPI");
        }
    }

    public int getSpawnerMultiplier(Location location) {
        StandInWorld.StackedSpawner spawner = ((StandInWorld) location.getWorld()).getSpawner(location);
        return spawner == null ? 1 : spawner.getSpawnerDataCount();
    }
}
