// Stand-in for the premium EpicSpawners plugin's com.songoda.epicspawners.api.spawner.SpawnerManager.
package com.songoda.epicspawners.api.spawner;

import java.util.Collection;

public interface SpawnerManager {
    Collection<Spawner> getSpawners();
}
