// Stand-in for the Bukkit API's org.bukkit.Chunk.
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();

    ChunkSnapshot getChunkSnapshot();
}
