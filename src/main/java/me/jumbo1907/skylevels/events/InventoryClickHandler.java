/*
 * Cancels every click in the island top inventory, found by its colour-translated title, and turns
 * a click on a player head in one of the slots inventory utils lists into the island information
 * inventory of the player ASkyBlock's cache finds for the head's name.
 */
package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.ASkyBlock;

import java.util.UUID;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Cancels clicks in the island top inventory. A click on an island's head opens that island's information inventory.
 */
public class InventoryClickHandler implements Listener {

    private Main main;

    public InventoryClickHandler(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!e.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', main.islandTopFile.getString("inventoryname")))) {
            return;
        }
        // Cancelling before the item checks keeps filler and empty slots from being taken too.
        e.setCancelled(true);
        ItemStack item = e.getCurrentItem();
        if (item == null || item.getType() != Material.SKULL_ITEM || !main.getInventoryUtils().slotList.contains(e.getRawSlot())) {
            return;
        }
        // The head's owner is the island's owner.
        UUID owner = ASkyBlock.getPlugin().getPlayers().getUUID(((SkullMeta) item.getItemMeta()).getOwner());
        // A head whose name the cache does not know gives a null UUID and opens nothing.
        if (owner != null) {
            main.getInventoryUtils().OpenIslandInformationsInventory((Player) e.getWhoClicked(), owner);
        }
    }
}
