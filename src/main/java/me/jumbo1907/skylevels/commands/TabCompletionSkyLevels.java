/*
 * Offers completions for the first /skylevels argument by filtering one fixed list of sub-command
 * names on the typed prefix.
 */
package me.jumbo1907.skylevels.commands;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the sub-commands of /skylevels. Later arguments return null, so the server offers player names.
 */
public class TabCompletionSkyLevels implements TabCompleter {

    private static final List<String> SUB_COMMANDS = Arrays.asList("reloadconfig", "checkupdate", "top1", "top2", "top3",
            "top4", "top5", "top6", "top7", "top8", "top9", "top10", "updateall", "view");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) {
            return null;
        }
        // Lowercasing the typed text lets "RE" match reloadconfig, and an empty first argument
        // matches every name in list order.
        return SUB_COMMANDS.stream().filter(s -> s.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
    }
}
