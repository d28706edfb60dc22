// Stand-in for the island world of a Minecraft server: chunks of 16x256x16 blocks, air where nothing was set, and stacked spawners.
package standin;

import com.songoda.epicspawners.api.spawner.Spawner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;

/**
 * Keeps blocks as per-chunk id and data arrays created on first use, and spawner stacks in a map
 * keyed by "x,y,z" strings.
 */
public class StandInWorld implements World {
    private static final int HEIGHT = 256;
    private final Map<Long, StandInChunk> chunks = new ConcurrentHashMap<>();
    public final Map<String, StackedSpawner> spawners = new ConcurrentHashMap<>();

    public void setBlock(int x, int y, int z, Material type, int data) {
        StandInChunk chunk = getChunkAt(x >> 4, z >> 4);
        int index = index(x & 15, y, z & 15);
        chunk.ids[index] = (short) type.getId();
        chunk.data[index] = (byte) data;
    }

    public void setSpawner(int x, int y, int z, String creature, int stack) {
        setBlock(x, y, z, Material.MOB_SPAWNER, 0);
        spawners.put(x + "," + y + "," + z, new StackedSpawner(new Location(this, x, y, z), creature, stack));
    }

    public StackedSpawner getSpawner(Location location) {
        return spawners.get((int) location.getX() + "," + (int) location.getY() + "," + (int) location.getZ());
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    private static int index(int x, int y, int z) {
        return (y * 16 + z) * 16 + x;
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return chunks.containsKey(key(x, z));
    }

    @Override
    public void loadChunk(int x, int z) {
        getChunkAt(x, z);
    }

    @Override
    public boolean unloadChunk(int x, int z) {
        // Returns true but keeps the chunk, so isChunkLoaded stays true, whereas Bukkit would
        // unload it.
        return true;
    }

    @Override
    public StandInChunk getChunkAt(int x, int z) {
        // A chunk not seen before is made with every id zero instead of being generated as Bukkit
        // would.
        return chunks.computeIfAbsent(key(x, z), key -> new StandInChunk(x, z, new short[16 * 16 * HEIGHT], new byte[16 * 16 * HEIGHT]));
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        StandInServer.mainThread();
        return new StandInBlock(x, y, z);
    }

    @Override
    public int getMaxHeight() {
        return HEIGHT;
    }

    /** A chunk, and also its snapshot: a snapshot is a chunk over copies of the arrays. */
    private static class StandInChunk implements Chunk, ChunkSnapshot {
        private final int x, z;
        private final short[] ids;
        private final byte[] data;

        StandInChunk(int x, int z, short[] ids, byte[] data) {
            this.x = x;
            this.z = z;
            this.ids = ids;
            this.data = data;
        }

        public int getX() {
            return x;
        }

        public int getZ() {
            return z;
        }

        public ChunkSnapshot getChunkSnapshot() {
            return new StandInChunk(x, z, ids.clone(), data.clone());
        }

        public int getBlockTypeId(int x, int y, int z) {
            return ids[index(x, y, z)];
        }

        public int getBlockData(int x, int y, int z) {
            return data[index(x, y, z)];
        }
    }

    private class StandInBlock implements Block {
        private final int x, y, z;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Chunk getChunk() {
            return getChunkAt(x >> 4, z >> 4);
        }

        public BlockState getState() {
            StandInServer.mainThread();
            StackedSpawner spawner = getSpawner(getLocation());
            // A block with no spawner gets an empty state, where Bukkit gives the state for the
            // block's own type.
            return spawner != null ? spawner : new BlockState() { };
        }

        public World getWorld() {
            return StandInWorld.this;
        }

        public Location getLocation() {
            return new Location(StandInWorld.this, x, y, z);
        }
    }

    /** A mob spawner's state, stacked as many times as the spawner-stacking stand-ins report. */
    public static class StackedSpawner implements CreatureSpawner, Spawner {
        private final Location location;
        private final String creature;
        private final int stack;

        StackedSpawner(Location location, String creature, int stack) {
            this.location = location;
            this.creature = creature;
            this.stack = stack;
        }

        public String getCreatureTypeName() {
            return creature;
        }

        public World getWorld() {
            return location.getWorld();
        }

        public Location getLocation() {
            return location;
        }

        public int getSpawnerDataCount() {
            return stack;
        }
    }
}
