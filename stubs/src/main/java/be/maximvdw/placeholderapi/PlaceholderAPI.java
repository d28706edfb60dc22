// Stand-in for the MVdWPlaceholderAPI plugin's be.maximvdw.placeholderapi.PlaceholderAPI: fills {<name>} through the replacers registered.
package be.maximvdw.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPI {
    private static final Map<String, PlaceholderReplacer> replacers = new ConcurrentHashMap<>();

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        replacers.put(placeholder, replacer);
        return true;
    }

    public static String replacePlaceholders(OfflinePlayer player, String text) {
        for (Map.Entry<String, PlaceholderReplacer> entry : replacers.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            if (text.contains(placeholder)) {
                text = text.replace(placeholder, entry.getValue().onPlaceholderReplace(new PlaceholderReplaceEvent(player)));
            }
        }
        return text;
    }
}
