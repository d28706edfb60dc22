// Stand-in for the premium EpicSpawners plugin's com.songoda.epicspawners.api.spawner.Spawner.
package com.songoda.epicspawners.api.spawner;

import org.bukkit.Location;
import org.bukkit.World;

public interface Spawner {
    World getWorld();

    Location getLocation();

    int getSpawnerDataCount();
}
