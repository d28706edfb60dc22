/*
 * Registers a skylevels_worth placeholder with MVdW's placeholder API when constructed with the
 * plugin's main class. Each replacement looks up the island owned by the requesting player and
 * returns its total worth from IslandWorth as text.
 */
package me.jumbo1907.skylevels.placeholders;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.evtatra.skylevels.islandworth.IslandWorth;
import me.jumbo1907.skylevels.Main;

import org.bukkit.entity.Player;

public class MVdWPlaceHolder {
    public MVdWPlaceHolder(final Main main) {
        final ASkyBlockAPI api = ASkyBlockAPI.getInstance();

        PlaceholderAPI.registerPlaceholder(main, "skylevels_worth", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent e) {
                Player p = e.getPlayer();
                // Offline or missing players get a fixed message instead of a worth, since the
                // lookup needs an online player's UUID.
                if ((p == null) || (!e.isOnline()))
                    return "Player needed!";
                // A NullPointerException raised anywhere in the lookup, such as when the player
                // owns no island, yields the text "null" instead of an error.
                try {
                    return IslandWorth.getTotalWorth(api.getIslandOwnedBy(p.getUniqueId())) + "";
                } catch (NullPointerException ee) {
                    return "null";
                }
            }
        });
    }
}
