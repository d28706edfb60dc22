// Stand-in for the WildStacker plugin's xyz.wildseries.wildstacker.WildStackerAPI.
package xyz.wildseries.wildstacker;

import org.bukkit.block.CreatureSpawner;

import standin.StandInWorld;

public class WildStackerAPI {
    public int getSpawnersAmount(CreatureSpawner spawner) {
        // Only this stub's spawners work; others throw ClassCastException.
        return ((StandInWorld.StackedSpawner) spawner).getSpawnerDataCount();
    }
}
