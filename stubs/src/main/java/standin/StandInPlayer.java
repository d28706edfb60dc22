// Stand-in for a player on a Minecraft server: what the player is sent or opens is printed on standard output.
package standin;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private Inventory open;

    StandInPlayer(StandInServer server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names added to permissions count; Bukkit also grants op and default permissions.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                StandInPlayer.this.sendMessage(component.toLegacyText() + (component.getClickEvent() == null ? "" : " (click: " + component.getClickEvent().getValue() + ")"));
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        server.print("[" + name + "] opens '" + inventory.getTitle() + "' (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            server.print("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + " '" + meta.getDisplayName() + "'"
                    + (meta.getLore() == null || meta.getLore().isEmpty() ? "" : " lore: " + String.join(" | ", meta.getLore()))
                    + (meta.getOwner() == null ? "" : " head of " + meta.getOwner()));
        }
        // Gives null where Bukkit returns the opened view.
        return null;
    }

    /** Types a line: a leading / makes it a command, after PlayerCommandPreprocessEvent. */
    public void chat(String message) {
        // Plain chat fires no chat event here, unlike a server's AsyncPlayerChatEvent.
        if (!message.startsWith("/")) {
            server.print("<" + name + "> " + message);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
        server.callEvent(event);
        if (!event.isCancelled()) server.dispatchCommand(this, message.substring(1));
    }

    void click(int slot) {
        if (open == null) {
            server.print("[" + name + "] has no inventory open");
            return;
        }
        Inventory clicked = open;
        InventoryClickEvent event = new InventoryClickEvent(this, clicked, slot);
        server.callEvent(event);
        server.print("[" + name + "] click " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
        if (!event.isCancelled()) clicked.setItem(slot, null);
    }
}
