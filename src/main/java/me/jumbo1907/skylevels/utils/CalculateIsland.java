/*
 * Counts the blocks of one player's island and stores the result in the plugin's cached island
 * data. The constructor finds the island the UUID owns, works out which chunks its protected
 * square touches, and takes a snapshot of each, loading and unloading chunks that were not loaded.
 * The snapshots are then scanned on an asynchronous task, where each block inside the protected
 * square is keyed by material and data, or by spawner type, and tallied in blockCounter. When the
 * scan ends, the tally replaces the owner's entry in savedIslandData and the island-top inventory
 * is rebuilt on the main thread.
 */
package me.jumbo1907.skylevels.utils;

import com.songoda.epicspawners.api.EpicSpawnersAPI;
import com.songoda.epicspawners.api.spawner.Spawner;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.util.Pair;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;

import xyz.wildseries.wildstacker.WildStackerAPI;

public class CalculateIsland {
    private Main main;
    private ASkyBlockAPI api;
    private World world;
    /**
     * Counts every block position visited, air included, for the console message, and is reset
     * after each scan.
     */
    private int counter = 0;
    /**
     * The same map object is passed to CachedIslandData and stored there; no copy is made.
     */
    private HashMap<String, Integer> blockCounter;

    public CalculateIsland(final UUID uuid,final Main main) {
        this.main = main;
        api = ASkyBlockAPI.getInstance();
        world = api.getIslandWorld();
        Island island = api.getIslandOwnedBy(uuid);
        Set<Pair<Integer, Integer>> chunksToScan = getChunksToScan(island);
        blockCounter = new HashMap<>();
        Set<ChunkSnapshot> chunkSnapshot = new HashSet<>();
        Iterator<Pair<Integer, Integer>> it = chunksToScan.iterator();
        // With no chunks, no task is scheduled and the owner's cached data stays as it was.
        if (!it.hasNext()) // nothing to be checked
            return;
        while (it.hasNext()) {
            Pair<Integer, Integer> pair = it.next();
            // A ChunkSnapshot is a fixed copy of block data that the async task can read off the
            // main thread. A chunk loaded only for this is unloaded again once its snapshot is
            // taken.
            if (!world.isChunkLoaded(pair.x, pair.z)) {
                // load chunk needed
                world.loadChunk(pair.x, pair.z);
                chunkSnapshot.add(world.getChunkAt(pair.x, pair.z).getChunkSnapshot());
                world.unloadChunk(pair.x, pair.z);
            } else
                chunkSnapshot.add(world.getChunkAt(pair.x, pair.z).getChunkSnapshot());
            it.remove();
        }

        checkChunksAsync(chunkSnapshot, island, uuid);
    }

    private Set<Pair<Integer, Integer>> getChunksToScan(Island island) {
        Set<Pair<Integer, Integer>> chunks = new HashSet<>();
        // The extra 16 past the protected edge reaches the last partial chunk. For minX -50 and
        // size 100, x runs -50, -34 … 62, covering chunks -4 to 3; stopping at 50 would end at x
        // 46 (chunk 2) and miss chunk 3, which holds x 48 and 49.
        for (int x = island.getMinProtectedX(); x < island.getMinProtectedX() + island.getProtectionSize() + 16; x += 16) {
            for (int z = island.getMinProtectedZ(); z < island.getMinProtectedZ() + island.getProtectionSize() + 16; z += 16) {

                // The chunk comes from an actual block, so negative coordinates map correctly;
                // block x -50 lies in chunk -4. Neighbouring x values in one chunk give equal
                // pairs, which the set keeps only once.
                Pair<Integer, Integer> pair = new Pair(world.getBlockAt(x, 0, z).getChunk().getX(), world.getBlockAt(x, 0, z).getChunk().getZ());
                chunks.add(pair);
            }
        }
        return chunks;
    }

    /*
    First scans the requested island, then goes to the main class to add the data to the HashMap
     */
    private void checkChunksAsync(final Set<ChunkSnapshot> chunkSnapshot,final Island island, final UUID uuid){
        main.getServer().getScheduler().runTaskAsynchronously(main, new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                for(ChunkSnapshot chunk : chunkSnapshot){
                    scanChunk(chunk, island);
                }
                // The owner's previous scan, if any, is discarded and replaced by this one.
                main.savedIslandData.remove(uuid);
                main.savedIslandData.put(uuid, new CachedIslandData(new Date().toString(), uuid, island, blockCounter));
                if (main.getConfig().getBoolean("configMessages")) {
                    main.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lSky&e&lLevels&r&7 &a- Successfully scanned the island of " + uuid.toString() + " in &e" + (System.currentTimeMillis()-startTime) + "ms. (Checked blocks: " + counter + ")"));
                }
                // The reset keeps the count from one scan out of the next scan's message.
                counter = 0;
                main.getServer().getScheduler().runTask(main, () -> main.getInventoryUtils().updateIslandTopInventory()); // Updates the islandtop inventory on the main thread
            }
        });
    }

    /*
    Scanning a chunk of the island
     */
    private void scanChunk(final ChunkSnapshot chunk,final Island island) {
        for(int x = 0; x < 16; x++){
            // Snapshots cover whole chunks, so only columns inside the protected square are
            // counted. For chunk -4 and minX -50, local x 0 and 1 (blocks -64, -63) are skipped.
            if((chunk.getX() * 16) + x >= island.getMinProtectedX() && (chunk.getX() * 16) + x < (island.getMinProtectedX() + island.getProtectionSize())) {
                for (int z = 0; z < 16; z++) {
                    if ((chunk.getZ() * 16) + z >= island.getMinProtectedZ() && (chunk.getZ() * 16) + z < (island.getMinProtectedZ() + island.getProtectionSize())) {
                        // Every height from 0 up to, but not including, the island world's maximum
                        // is read.
                        for (int y = 0; y < island.getCenter().getWorld().getMaxHeight(); y++) {

                            // The block's numeric type id from the snapshot is turned into a
                            // Material.
                            final Material blockType = Material.getMaterial(chunk.getBlockTypeId(x, y, z));
                            counter++;

                            if(blockType.equals(Material.AIR)) {
                                continue;
                            }
                            String s = "";
                            boolean dealtWith = false;
                            if (blockType.equals(Material.MOB_SPAWNER)) {
                                // The block and its state are read on the main thread, as this scan runs async.
                                final int blockX = (chunk.getX() * 16) + x, blockY = y, blockZ = (chunk.getZ() * 16) + z;
                                final Block block;
                                final CreatureSpawner creatureSpawner;
                                try {
                                    // callSyncMethod runs the lookup on the main thread and
                                    // returns a Future, and get blocks this async task until it
                                    // finishes. An interrupt or failure becomes an
                                    // IllegalStateException, which ends the scan before
                                    // savedIslandData is updated.
                                    block = main.getServer().getScheduler().callSyncMethod(main, () -> api.getIslandWorld().getBlockAt(blockX, blockY, blockZ)).get();
                                    creatureSpawner = main.getServer().getScheduler().callSyncMethod(main, () -> (CreatureSpawner) block.getState()).get();
                                } catch (InterruptedException | ExecutionException e) {
                                    throw new IllegalStateException(e);
                                }
                                // The key names the spawned creature, so spawners of different
                                // mobs are tallied apart.
                                s = blockType.name() + ":" + creatureSpawner.getCreatureTypeName();

                                if(main.epicSpawnersEnabled) {
                                    if (main.epicSpawnersPremium) {
                                        // Premium EpicSpawners: each spawner in the same world at
                                        // this exact position adds the key once per entry of its
                                        // spawner data count.
                                        for (Spawner spawner : EpicSpawnersAPI.getSpawnerManager().getSpawners()) {
                                            if (spawner.getWorld() == block.getWorld() &&
                                                    spawner.getLocation().getX() == block.getLocation().getX() &&
                                                    spawner.getLocation().getY() == block.getLocation().getY() &&
                                                    spawner.getLocation().getZ() == block.getLocation().getZ()) {
                                                for (int i = 0; i < spawner.getSpawnerDataCount(); i++) {
                                                    s = s.toUpperCase();
                                                    addBlock(s);
                                                }
                                                dealtWith = true;
                                            }
                                        }
                                    } else {
                                        // Non-premium EpicSpawners: the key is added once per
                                        // multiplier step. dealtWith is set only inside the loop,
                                        // so a multiplier of 0 falls through to the single count
                                        // below.
                                        for (int i = 0; i < new com.songoda.epicspawners.API.EpicSpawnersAPI().getSpawnerMultiplier(block.getLocation()); i++) {
                                            s = s.toUpperCase();
                                            addBlock(s);
                                            dealtWith = true;
                                        }
                                    }
                                } else if(main.wildStacker){
                                    // WildStacker: the stack size of this spawner decides how many
                                    // times the key is added. A size of 0 again leaves the single
                                    // count below.
                                    for (int i = 0; i < new WildStackerAPI().getSpawnersAmount(creatureSpawner); i++) {
                                        s = s.toUpperCase();
                                        addBlock(s);
                                        dealtWith = true;
                                    }
                                }
                            } else {
                                // A stone block with data 0 gives "STONE:0".
                                s = blockType.name() + ":" + chunk.getBlockData(x, y, z); // material name and data value
                            }
                            // Ordinary blocks, and spawners no stacking plugin counted, are added
                            // exactly once.
                            if (!dealtWith) {
                                s = s.toUpperCase();
                                addBlock(s);
                            }
                        }
                    }
                }
            }
        }
    }

    // Adds a block to the hashmap
    private void addBlock(String s) {
        // The first sighting of a key stores 1; each later one adds 1 to the stored count.
        if (blockCounter.containsKey(s)) {
            int current = blockCounter.get(s);
            blockCounter.put(s, current + 1);
        } else {
            blockCounter.put(s, 1);
        }
    }
}
