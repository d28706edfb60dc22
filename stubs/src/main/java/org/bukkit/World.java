// Stand-in for the Bukkit API's org.bukkit.World.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    boolean isChunkLoaded(int x, int z);

    void loadChunk(int x, int z);

    boolean unloadChunk(int x, int z);

    Chunk getChunkAt(int x, int z);

    Block getBlockAt(int x, int y, int z);

    int getMaxHeight();
}
