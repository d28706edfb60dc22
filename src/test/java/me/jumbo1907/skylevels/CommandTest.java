/*
 * Runs /skylevels sub-commands from players and the console on a StandIn server with two scanned
 * islands and checks the printed replies and inventories.
 */
package me.jumbo1907.skylevels;

import static me.jumbo1907.skylevels.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    /**
     * Alice at level 120 and Bob at 300 get all the extra blocks on Alice's side, two diamonds and
     * 70 stone within 16 of her centre, then ready and wait come before the given lines.
     */
    private static String[] scanned(String... lines) {
        List<String> all = new ArrayList<>(Arrays.asList("island Alice 0 0 120", "island Bob 100 100 300",
                "block 1 70 1 DIAMOND_BLOCK", "block 2 70 2 DIAMOND_BLOCK"));
        for (int i = 0; i < 70; i++) {
            // x is i % 10 and z is i / 10, so the stones fill x 0 to 9 and z 0 to 6, one per spot.
            all.add("block " + (i % 10) + " 60 " + (i / 10) + " STONE");
        }
        all.addAll(Arrays.asList("ready", "wait"));
        all.addAll(Arrays.asList(lines));
        return all.toArray(new String[0]);
    }

    @Test
    void topNOpensTheInformationOfTheNthIsland(@TempDir Path dir) throws Exception {
        // Alice, at the lower level, is top2, so Bob sees her two diamonds; top3 finds no island,
        // and the console's top1 is refused as players only.
        String output = run(dir, scanned("as Bob /skylevels top2", "as Bob /skylevels top3", "skylevels top1"));
        assertTrue(output.contains("[Bob] opens 'SkyLevels - Island information' (27 slots)\n  0: STAINED_GLASS_PANE:15 x1 ' '"), output);
        assertTrue(output.contains("10: DIAMOND_BLOCK:0 x2 'Diamond blocks: 2'"), output);
        assertTrue(output.contains("11: EMERALD_BLOCK:0 x1 'Emerald blocks: 0'"), output);
        assertTrue(output.contains("14: STONE:0 x64 'Stone: 70'"), output);
        assertTrue(output.contains("[Bob] There is no island top #3"), output);
        assertTrue(output.contains("\nOnly for players\n"), output);
    }

    @Test
    void viewOpensThePlayersIslandInformation(@TempDir Path dir) throws Exception {
        // Bob is refused until the permission line; Nobody has never joined, while Carol joins by
        // speaking and, with no island, shows zero diamonds.
        String output = run(dir, scanned("as Bob /skylevels view Alice", "perm Bob skylevels.view", "as Bob /skylevels view Alice",
                "as Bob /skylevels view Nobody", "as Carol hi", "as Bob /skylevels view Carol"));
        assertTrue(output.contains("[Bob] No permission!"), output);
        assertTrue(output.contains("10: DIAMOND_BLOCK:0 x2 'Diamond blocks: 2'"), output);
        assertEquals(1, StandIn.count(output, "[Bob] That player has not joined before."), output);
        assertTrue(output.contains("10: DIAMOND_BLOCK:0 x1 'Diamond blocks: 0'"), output);
    }

    @Test
    void reloadConfigReadsTheEditedInventoryFile(@TempDir Path dir) throws Exception {
        StandIn server = new StandIn(dir).lines(scanned("as Bob /skylevels reloadconfig"));
        StandIn.write(dir, "inventories/islandTopGUI.yml", "inventoryname: Top", "filler: DIRT",
                "item:", "  name: 'Place %place%: %owner%'", "noislandfound:", "  type: BARRIER", "  name: none");
        // The top file is rewritten after start, so the new item name only shows once the console
        // reload runs, Bob's reload being refused.
        String output = server.lines("skylevels reloadconfig", "as Bob /is top").stop();
        assertTrue(output.contains("[Bob] No permission!"), output);
        assertTrue(output.contains("Reload complete!"), output);
        assertTrue(output.contains("4: SKULL_ITEM:3 x1 'Place 1: Bob' head of Bob"), output);
    }

    @Test
    void tabCompletesSubCommandsThenPlayerNames(@TempDir Path dir) throws Exception {
        // A partial or empty first argument lists sub-commands; after view, completion falls back
        // to the joined players Alice and Bob.
        String output = run(dir, "as Bob hello", "tab Alice /skylevels re", "tab Alice /skylevels ", "tab Alice /skylevels view ");
        assertTrue(output.contains("[Alice] completions: reloadconfig\n"), output);
        assertTrue(output.contains("[Alice] completions: reloadconfig, checkupdate, top1, top2, top3, top4, top5, top6, top7, top8, top9, top10, updateall, view\n"), output);
        assertTrue(output.contains("[Alice] completions: Alice, Bob\n"), output);
    }
}
