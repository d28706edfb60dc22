// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.Island: an owner, members, a level and a 32-block protection area.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Island {
    private final UUID owner;
    private final Location center;
    private final List<UUID> members = new ArrayList<>();
    public long level;

    public Island(UUID owner, Location center, long level) {
        this.owner = owner;
        this.center = center;
        this.level = level;
        members.add(owner);
    }

    public UUID getOwner() {
        return owner;
    }

    public Location getCenter() {
        return center;
    }

    public List<UUID> getMembers() {
        return members;
    }

    /**
     * Fixed at 32 here; ASkyBlock takes each island's protection range from its settings.
     */
    public int getProtectionSize() {
        return 32;
    }

    public int getMinProtectedX() {
        return (int) center.getX() - getProtectionSize() / 2;
    }

    public int getMinProtectedZ() {
        return (int) center.getZ() - getProtectionSize() / 2;
    }
}
