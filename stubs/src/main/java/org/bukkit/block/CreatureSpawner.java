// Stand-in for the Bukkit API's org.bukkit.block.CreatureSpawner.
package org.bukkit.block;

public interface CreatureSpawner extends BlockState {
    String getCreatureTypeName();
}
