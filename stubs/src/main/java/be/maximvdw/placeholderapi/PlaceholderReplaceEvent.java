// Stand-in for the MVdWPlaceholderAPI plugin's be.maximvdw.placeholderapi.PlaceholderReplaceEvent.
package be.maximvdw.placeholderapi;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderReplaceEvent {
    private final OfflinePlayer player;

    public PlaceholderReplaceEvent(OfflinePlayer player) {
        this.player = player;
    }

    public boolean isOnline() {
        return player instanceof Player;
    }

    public Player getPlayer() {
        return isOnline() ? (Player) player : null;
    }
}
