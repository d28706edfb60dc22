// Stand-in for the premium EpicSpawners plugin's com.songoda.epicspawners.api.EpicSpawnersAPI.
package com.songoda.epicspawners.api;

import com.songoda.epicspawners.api.spawner.SpawnerManager;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.ArrayList;

import standin.StandInWorld;

public class EpicSpawnersAPI {
    public static SpawnerManager getSpawnerManager() {
        return () -> new ArrayList<>(((StandInWorld) ASkyBlockAPI.getInstance().getIslandWorld()).spawners.values());
    }
}
