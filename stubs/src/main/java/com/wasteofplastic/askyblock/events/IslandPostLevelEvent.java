// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.IslandPostLevelEvent.
package com.wasteofplastic.askyblock.events;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.event.Event;

public class IslandPostLevelEvent extends Event {
    private final Island island;

    public IslandPostLevelEvent(Island island) {
        this.island = island;
    }

    public Island getIsland() {
        return island;
    }
}
