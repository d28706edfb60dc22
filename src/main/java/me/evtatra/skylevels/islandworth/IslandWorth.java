package me.evtatra.skylevels.islandworth;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CachedIslandData;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class IslandWorth {

    /**
     * Read once when the class is first loaded, so Main.instance must already be set by then;
     * onEnable assigns it as its first step.
     */
    private static Main main = Main.instance;

    /** Get the total worth from a island.
     * @param island Island to get the worth from.
     * @return Worth as double.
     */
    @SuppressWarnings("deprecation")
    public static double getTotalWorth(Island island) {
        // For return.
        double totalWorth = 0.0;

        // Get the owner and island cached data.
        UUID owner = island.getOwner();
        // An owner with no cached data has a worth of 0.0, and none of their blocks are priced.
        CachedIslandData cachedObject = main.savedIslandData.get(owner);
        // Null check in case.
        if (cachedObject == null) return 0.0;
        // Get the block counter.
        HashMap<String, Integer> blocksOnIsland = cachedObject.getBlockCounter();

        // Keys are either "MATERIAL" or "MATERIAL:SUFFIX". The suffix is only used for spawners,
        // and anything after a second colon is ignored.
        for (String key : blocksOnIsland.keySet()) {
            double worth = 0.0;
            String materialName = null;
            String suffix = null;
            // Check if it has the split character or not.
            if(key.contains(":")) {
                materialName = key.split(":")[0];
                suffix = key.split(":")[1];
            } else {
                materialName = key;
            }

            // Parse the material, skip unknown ones.
            Material material;
            try {
                // The name must match a Material constant exactly, including case. Keys that don't
                // match add nothing to the total.
                material = Material.valueOf(materialName);
            } catch (IllegalArgumentException e) {
                continue;
            }

            // A spawner key with no suffix keeps a worth of 0, so those spawners add nothing.
            if (material.equals(Material.MOB_SPAWNER)) {
                // Spawners only have a worth when the entity type is given.
                if (suffix != null) {
                    EntityType type = EntityType.fromName(suffix);
                    // Check for the held worth.
                    worth = getWorthFromConfig("spawner-worth", type.name());
                }
            } else {
                // Check for the held worth.
                worth = getWorthFromConfig("worth", material.name());
            }

            // Multiply worth times amount.
            totalWorth += (worth * blocksOnIsland.get(key));

        }

        return totalWorth;
    }

    /** Get the worth from config.
     * @param configurationSectionName Configuration section name.
     * @param type {@link EntityType} or {@link Material} to get the worth from.
     * @return Worth as double.
     */
    public static double getWorthFromConfig(String configurationSectionName, String type) {
        // Type clean up.
        String key = type.toLowerCase().replace("_", "");

        // Check if it is set.
        if (main.worthFile.get(configurationSectionName + "." + key) == null) {
            // Set it and save it.
            main.worthFile.set(configurationSectionName + "." + key, 0);
            main.worthFile.save();
            return 0.0;
        }

        // Return it.
        return main.worthFile.getDouble(configurationSectionName + "." + key);
    }

    /** Get the worth from ALL the islands.
     * @return Map of island owners and worth.
     */
    public static Map<UUID, Double> getAllIslandWorths() {
        Map<UUID, Double> allIslandWorths = new HashMap<>();

        // Loop over every island and add them to the map.
        for (UUID uuid : ASkyBlockAPI.getInstance().getOwnedIslands().keySet()) {
            // Every owned island is included. Owners not yet cached map to 0.0.
            allIslandWorths.put(uuid, getTotalWorth(ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid)));
        }

        return allIslandWorths;
    }

}
