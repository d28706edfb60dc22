// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.ASkyBlockAPI: the islands of the stand-in server.
package com.wasteofplastic.askyblock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.World;

public class ASkyBlockAPI {
    private static ASkyBlockAPI instance;
    private final HashMap<UUID, Island> islands = new LinkedHashMap<>();
    private final World world;

    public ASkyBlockAPI(World world) {
        this.world = world;
        instance = this;
    }

    public static ASkyBlockAPI getInstance() {
        return instance;
    }

    public HashMap<UUID, Island> getOwnedIslands() {
        return islands;
    }

    public Island getIslandOwnedBy(UUID owner) {
        return islands.get(owner);
    }

    public World getIslandWorld() {
        return world;
    }

    public long getLongIslandLevel(UUID owner) {
        Island island = islands.get(owner);
        return island == null ? 0 : island.level;
    }

    public Map<UUID, Long> getLongTopTen() {
        Map<UUID, Long> topTen = new LinkedHashMap<>();
        islands.values().stream().sorted((a, b) -> Long.compare(b.level, a.level)).limit(10)
                .forEach(island -> topTen.put(island.getOwner(), island.level));
        return topTen;
    }
}
