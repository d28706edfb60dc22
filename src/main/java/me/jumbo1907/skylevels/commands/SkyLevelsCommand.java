/*
 * Handles every /skylevels subcommand by argument count and the first argument's text:
 * reloadconfig, checkupdate, topN and updateall take one argument, view takes a player name as a
 * second. Any other input prints a help list, which is clickable for players and plain text for
 * the console. Subcommands with a permission node reply "No permission!" and return false, which
 * makes Bukkit also send the command's usage text. The work goes through Main's config files, its
 * InventoryUtils and ASkyBlock's API.
 */
package me.jumbo1907.skylevels.commands;

import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;
import me.jumbo1907.skylevels.utils.UpdateChecker;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkyLevelsCommand implements CommandExecutor {

    private Main main;

    /**
     * Keeps the plugin instance to reach its files, config and inventory helper.
     */
    public SkyLevelsCommand(Main main) {
        this.main = main;
    }
    
    /**
     * Returns true when a subcommand was handled, and false on a permission failure, invalid input
     * or help output.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // args.length == 1
        if (args.length == 1) {
            // Matches case-insensitively, so RELOADCONFIG works too.
            if (args[0].equalsIgnoreCase("reloadconfig")) {
                // Check for permission
                if (!sender.hasPermission("skylevels.reloadconfig")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }
                // Reload configs
                sender.sendMessage(color("&eStarted reloading all the config files."));
                // The main config is reloaded first, then the two inventory layouts, and finally
                // the top inventory is rebuilt so it uses the new layouts.
                main.reloadConfig();
                main.islandInformationFile.reload();
                main.islandTopFile.reload();
                main.getInventoryUtils().updateIslandTopInventory();
                sender.sendMessage(color("&aReload complete!"));

                return true;
            }

            if (args[0].equalsIgnoreCase("checkupdate")) {
                // Check for permission
                if (!sender.hasPermission("skylevels.checkupdate")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }

                // Check for updated
                new UpdateChecker(main, sender, false);

                return true;
            }
            // If the args starts with top
            if (args[0].toLowerCase().startsWith("top")) {
                // Get the int from the arg
                int topCount;
                try {
                    // Strips the first "top" and parses the rest: "top3" gives 3, while "top" or
                    // "topx" throws and shows the help.
                    topCount = Integer.parseInt(args[0].toLowerCase().replaceFirst("top", ""));
                } catch (NumberFormatException e) {
                    sendHelpMessage(sender);
                    return false;
                }
                // Get the island API
                ASkyBlockAPI api = ASkyBlockAPI.getInstance();
                // Get the ordered HashMap.
                Map<UUID, Long> orderedHashMap = api.getLongTopTen().entrySet().stream()
                        .sorted(Collections.reverseOrder(Map.Entry.comparingByValue())).collect(Collectors.toMap(
                                Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new));
                // Check if the island exists.
                if (topCount < 1 || orderedHashMap.size() < topCount) {
                    // The top-ten entries are sorted by level in descending order into a
                    // LinkedHashMap, so position N-1 holds rank N. Zero, negative numbers, or N
                    // above the entry count end here; with ten entries, top11 fails.
                    sender.sendMessage(ChatColor.RED + "There is no island top #" + topCount);
                    return false;
                }

                // The rank check runs first, so the console sees an out-of-range error before
                // "Only for players".
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Only for players");
                    return true;
                }

                // Get it's key.
                Object islandOwner = orderedHashMap.keySet().toArray()[topCount - 1];
                // Open the inventory
                main.getInventoryUtils().OpenIslandInformationsInventory((Player)sender, (UUID)islandOwner);

                return true;
            }

            // A prefix match, so any first argument beginning with updateall runs this.
            if (args[0].toLowerCase().startsWith("updateall")) {
                // Check for permission
                if (!sender.hasPermission("skylevels.updateall")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }

                // When true, every owned island is recalculated; otherwise only the islands in
                // ASkyBlock's top ten. All CalculateIsland objects are created in this one loop,
                // without the per-tick spreading that Main's startup scan uses.
                if (main.getConfig().getBoolean("calculatetoponworth")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eScanning &a&l"+ASkyBlockAPI.getInstance().getOwnedIslands().size()+" &r&eislands."));
                    for (UUID uuid : ASkyBlockAPI.getInstance().getOwnedIslands().keySet()) {
                        new CalculateIsland(uuid, main);
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eFinished scanning &a&l"+ASkyBlockAPI.getInstance().getOwnedIslands().size()+" &r&eislands."));
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eScanning &a&l"+ASkyBlockAPI.getInstance().getLongTopTen().size()+" &r&eislands."));
                    for (UUID uuid : ASkyBlockAPI.getInstance().getLongTopTen().keySet()) {
                        new CalculateIsland(uuid, main);
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eFinished scanning &a&l"+ASkyBlockAPI.getInstance().getLongTopTen().size()+" &r&eislands."));
                }

                return true;
            }


            // One argument that matched no subcommand ends with the help list and a false return.
            sendHelpMessage(sender);
        } else if (args.length == 2) {
            // Also a prefix match, so "viewer name" is handled as view.
            if (args[0].toLowerCase().startsWith("view")) {
                // Check for permission
                if (!sender.hasPermission("skylevels.view")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }

                if (sender instanceof Player) {
                    // A name that resolves to no UUID is a player who has never joined.
                    UUID viewed = ASkyBlock.getPlugin().getPlayers().getUUID(args[1]);
                    if (viewed != null) {
                        // Opens the looked-up player's island information in the sender's own
                        // inventory view.
                        main.getInventoryUtils().OpenIslandInformationsInventory((Player)sender, viewed);
                    } else {
                        sender.sendMessage(ChatColor.RED + "That player has not joined before.");
                    }
                } else {
                    sender.sendMessage("Only for players");
                }

                return true;
            }

            // Two arguments whose first does not start with view get the help list.
            sendHelpMessage(sender);
        } else {
            sendHelpMessage(sender);
        }

        return false;
    }

    /**
     * Prints the plugin version from its description, then the command list; players get hover
     * text and click suggestions, and other senders get plain lines.
     */
    private void sendHelpMessage(CommandSender sender) {
        // Send the help message.
        sender.sendMessage(color("&b&lSky&e&lLevels &7v") + main.getDescription().getVersion());
        sender.sendMessage(color("&bAuthor: &eIslandCrafter"));
        sender.sendMessage(" ");
        if (sender instanceof Player) {



            sender.sendMessage(color("&8Commands: (hover for more information)"));
            ((Player) sender).spigot().sendMessage(getMessage("&7/skylevels reloadconfig", "&7&nCommand information:\n\n&r&7This will reload the config file without having to\n&7restart the whole server.\n\n&7Permission: &eskylevels.reloadconfig", "/skylevels reloadconfig"));
            ((Player) sender).spigot().sendMessage(getMessage("&7/skylevels checkupdate", "&7&nCommand information:\n\n&r&7This will check if you are running the latest verion of &b&lSky&e&lLevels&7.\n&r&7If there is a new version available, I would suggest updating it.\n\n&7Permission: &eskylevels.checkupdate", "/skylevels checkupdate"));
            ((Player) sender).spigot().sendMessage(getMessage("&7/skylevels top1-top10", "&7&nCommand information:\n\n&r&7Open the information GUI of the top 1-10 island.\n\n&7Permission: &cnone", "/skylevels top1"));
            ((Player) sender).spigot().sendMessage(getMessage("&7/skylevels updateall", "&7&nCommand information:\n\n&r&7This forces &b&lSky&e&lLevels&7 to scan all the islands in the top10.\n\n&c&lWARNING: &r&cThis might create a lag spike!\n\n&7Permission: &eskylevels.updateall", "/skylevels updateall"));
            ((Player) sender).spigot().sendMessage(getMessage("&7/skylevels view <player>", "&7&nCommand information:\n\n&r&7View someones island block information.\n\n&7Permission: &eskylevels.view", "/skylevels view <player>"));

        } else {
            sender.sendMessage(color("&8Commands:"));
            sender.sendMessage(color("&7/skylevels reloadconfig"));
            sender.sendMessage(color("&7/skylevels checkupdate"));
            sender.sendMessage(color("&7/skylevels top1-top10"));
            sender.sendMessage(color("&7/skylevels updateall"));
            sender.sendMessage(color("&7/skylevels view <player>"));

        }
        sender.sendMessage(color("  "));

    }

    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Builds one chat line that shows hoverText on hover and, on click, puts the command into the
     * player's chat box without running it. For example, the top entry places "/skylevels top1"
     * there.
     */
    private TextComponent getMessage(String text, String hoverText, String command) {
        TextComponent msg = new TextComponent(color(text));
        msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(color(hoverText)).create()));
        msg.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
        return msg;
    }

}
