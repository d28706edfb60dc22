// Stand-in for the Bukkit API's org.bukkit.ChunkSnapshot.
package org.bukkit;

public interface ChunkSnapshot {
    int getX();

    int getZ();

    int getBlockTypeId(int x, int y, int z);

    int getBlockData(int x, int y, int z);
}
