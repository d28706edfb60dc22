/*
 * Holds the result of one island scan: when it ran, the owner's UUID, the scanned island and a
 * tally of blocks. CalculateIsland creates one per scan and stores it in the main class's
 * savedIslandData under the owner's UUID. The accessors return and replace the stored references
 * as they are.
 */
package me.jumbo1907.skylevels.utils;

import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.UUID;

public class CachedIslandData {

    /**
     * Filled by CalculateIsland with Date.toString() of the moment the scan finished.
     */
    private String lastScanDate;
    private UUID owner;
    private Island island;
    /**
     * Maps upper-cased keys such as "STONE:0" or "MOB_SPAWNER:PIG" to how often they were counted.
     * The constructor replaces this empty default with the map it is given.
     */
    private HashMap<String, Integer> blockCounter = new HashMap<String, Integer>();

    public CachedIslandData(String lastScanDate, UUID owner, Island island, HashMap<String, Integer> blockCounter) {
        this.lastScanDate = lastScanDate;
        this.owner = owner;
        this.island = island;
        this.blockCounter = blockCounter;
    }

    public String getLastScanDate() {
        return lastScanDate;
    }

    public void setLastScanDate(String lastScanDate) {
        this.lastScanDate = lastScanDate;
    }

    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public Island getIsland() {
        return island;
    }

    public void setIsland(Island island) {
        this.island = island;
    }

    public HashMap<String, Integer> getBlockCounter() {
        return blockCounter;
    }

    public void setBlockCounter(HashMap<String, Integer> blockCounter) {
        this.blockCounter = blockCounter;
    }
}
