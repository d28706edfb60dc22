/*
 * Intercepts typed player commands before they run and catches the island-top command under the
 * alias is, island or askyblock:is. It cancels that command, rebuilds the plugin's island-top
 * inventory through the main class, and opens it for the sender. Any other command passes through
 * untouched.
 */
package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.jumbo1907.skylevels.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ProcessEvent implements Listener {

    private Main main;
    private ASkyBlockAPI api;

    public ProcessEvent(Main main) {
        this.main = main;
        this.api = ASkyBlockAPI.getInstance();
    }

    @EventHandler
    public void onCommand(final PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        // Every slash is removed, not only the leading one, so "/is top" gives ["is", "top"]; a
        // bare "/is" gives one element and leaves at the length check.
        String[] args = e.getMessage().replaceAll("/", "").split(" ");
        if (args.length < 2)
            return;
        if (args[0].equalsIgnoreCase("is") || args[0].equalsIgnoreCase("askyblock:is") || args[0].equalsIgnoreCase("island")) {
            if (args[1].equalsIgnoreCase("top")) {
                // Cancelling stops the command from being dispatched, so the player sees only the
                // inventory opened below.
                e.setCancelled(true);
                main.getInventoryUtils().updateIslandTopInventory();
                main.getInventoryUtils().openIslandTopInventory(p);
            }
        }
    }
}
