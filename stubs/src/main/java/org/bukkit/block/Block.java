// Stand-in for the Bukkit API's org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public interface Block {
    Chunk getChunk();

    BlockState getState();

    World getWorld();

    Location getLocation();
}
