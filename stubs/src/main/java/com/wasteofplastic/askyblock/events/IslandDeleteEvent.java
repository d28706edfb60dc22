// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.IslandDeleteEvent.
package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import org.bukkit.event.Event;

public class IslandDeleteEvent extends Event {
    private final UUID player;

    public IslandDeleteEvent(UUID player) {
        this.player = player;
    }

    public UUID getPlayerUUID() {
        return player;
    }
}
