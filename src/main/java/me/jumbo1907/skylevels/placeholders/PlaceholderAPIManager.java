package me.jumbo1907.skylevels.placeholders;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.evtatra.skylevels.islandworth.IslandWorth;
import me.clip.placeholderapi.external.EZPlaceholderHook;
import me.jumbo1907.skylevels.Main;

import org.bukkit.entity.Player;

/** This class represents a PlaceHolder. It is intended to contain the placeholders.
 *  To add more placeholders, go into the onPlaceholderRequest method
 */
public class PlaceholderAPIManager extends EZPlaceholderHook {

    private Main main;
    private ASkyBlockAPI api;

    public PlaceholderAPIManager(Main main) {
        super(main, "skylevels");
        this.main = main;
        api = ASkyBlockAPI.getInstance();
    }

    @Override
    public String onPlaceholderRequest(Player p, String ident){
        if(p==null)
            return "Player needed!";

        if(ident.equals("worth")){
            try {
                return IslandWorth.getTotalWorth(api.getIslandOwnedBy(p.getUniqueId())) + "";
            } catch (NullPointerException ee) {
                return "null";
            }
        }
        return "placehold. not found";
    }
}
