/*
 * Listens for island deletions and starts a new CalculateIsland scan for the player UUID carried
 * by the event, which refreshes that player's entry in the plugin's cached island data.
 */
package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.events.IslandDeleteEvent;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class DeleteIsland implements Listener {

    private Main main;

    public DeleteIsland(Main main) {
        this.main = main;
    }

    // Rescans the island of the player whose island was deleted
    @EventHandler
    public void onDelete(final IslandDeleteEvent e) {
        new CalculateIsland(e.getPlayerUUID(), main);
    }
}
