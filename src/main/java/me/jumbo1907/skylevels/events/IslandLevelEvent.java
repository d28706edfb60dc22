package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandPostLevelEvent;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Listener that rescans an island after its level has been calculated.
 */
public class IslandLevelEvent implements Listener {

    private Main main;

    public IslandLevelEvent(Main main) {
        this.main = main;
    }

    // An island has been leveled
    @EventHandler
    public void onEvent(IslandPostLevelEvent e) {
        Island island = e.getIsland();
        new CalculateIsland(island.getOwner(), main);
    }
}
