/*
 * Checks the island scan and the top inventory: ready then wait scans each island once, both top
 * commands rank islands by level with worth and members, and level, delete and updateall start
 * further scans.
 */
package me.jumbo1907.skylevels;

import static me.jumbo1907.skylevels.StandIn.count;
import static me.jumbo1907.skylevels.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScanTest {

    /**
     * Alice sits at 0,0 with level 120 and Bob at 100,100 with 300, Carol is Bob's member, and
     * each has one counted block.
     */
    private static final String[] ISLANDS = {
        "island Alice 0 0 120", "island Bob 100 100 300", "member Bob Carol",
        // Alice's protection area runs from -16 to 15: the block at x 16 lies in a scanned chunk but outside it.
        "block 1 70 1 DIAMOND_BLOCK", "block 16 70 0 DIAMOND_BLOCK", "block 100 70 100 GOLD_BLOCK",
    };

    private static String[] with(String... lines) {
        String[] all = new String[ISLANDS.length + lines.length];
        System.arraycopy(ISLANDS, 0, all, 0, ISLANDS.length);
        System.arraycopy(lines, 0, all, ISLANDS.length, lines.length);
        return all;
    }

    @Test
    void readyScansEveryIslandAndIsTopRanksThemByLevel(@TempDir Path dir, @TempDir Path stale) throws Exception {
        String output = run(dir, with("ready", "wait", "as Alice /is top", "as Bob /island top"));
        assertEquals(2, count(output, "Successfully scanned the island of"), output);
        assertFalse(output.contains("generated an exception"), output);
        // Both top commands print the same first slot, hence 2; Bob's worth of 50 is his gold
        // block and Alice's 100 her one diamond inside the area.
        assertEquals(2, count(output, "4: SKULL_ITEM:3 x1 '#1 Bob' lore: Level: 300 | Worth: 50 | Members: |  - Carol head of Bob"), output);
        assertTrue(output.contains("12: SKULL_ITEM:3 x1 '#2 Alice' lore: Level: 120 | Worth: 100 | Members: head of Alice"), output);
        // With two islands the third place, slot 14, shows the no-island item.
        assertTrue(output.contains("14: BARRIER:0 x1 'No island yet' lore: No island holds this place."), output);
        assertFalse(output.contains("Unknown command"), output);

        StandIn server = new StandIn(stale);
        // A stale owner entry with no island, first in the queue.
        ASkyBlockAPI.getInstance().getOwnedIslands().put(UUID.randomUUID(), null);
        // The scan passes over the null island and still reports both real islands.
        output = server.lines(with("ready", "wait")).stop();
        assertEquals(2, count(output, "Successfully scanned the island of"), output);
    }

    @Test
    void levelAndDeleteRescanTheIsland(@TempDir Path dir) throws Exception {
        // The second diamond lies in Alice's area, so her rescan after level 500 shows worth 200;
        // delete rescans Bob, for four scans with the two at ready.
        String output = run(dir, with("ready", "wait", "block 2 70 2 DIAMOND_BLOCK", "level Alice 500", "wait", "as Alice /is top",
                "delete Bob", "wait"));
        assertTrue(output.contains("4: SKULL_ITEM:3 x1 '#1 Alice' lore: Level: 500 | Worth: 200"), output);
        assertEquals(4, count(output, "Successfully scanned the island of"), output);
    }

    @Test
    void updateAllScansTheTopTenOrEveryIslandWhenTheTopIsOnWorth(@TempDir Path byLevel, @TempDir Path byWorth) throws Exception {
        StandIn.write(byWorth, "config.yml", "calculatetoponworth: true");
        List<String> lines = new ArrayList<>(Arrays.asList(ISLANDS));
        for (int i = 1; i <= 9; i++) {
            // Adds P1 to P9 at levels 1 to 9 along z -100, eleven islands in all.
            lines.add("island P" + i + " " + (i * 100) + " -100 " + i);
        }
        lines.addAll(Arrays.asList("ready", "wait", "as Alice /skylevels updateall", "perm Alice skylevels.updateall",
                "as Alice /skylevels updateall", "wait", "as Alice /is top"));
        String output = run(byLevel, lines.toArray(new String[0]));
        assertTrue(output.contains("[Alice] No permission!"), output);
        // Ranked by level, updateall scans only the top ten, so 11 at ready plus 10 gives 21.
        assertTrue(output.contains("[Alice] Scanning 10 islands."), output);
        assertEquals(21, count(output, "Successfully scanned the island of"), output);

        output = run(byWorth, lines.toArray(new String[0]));
        // On worth, all 11 are scanned and Alice's 100 tops Bob's 50.
        assertTrue(output.contains("[Alice] Scanning 11 islands."), output);
        assertTrue(output.contains("4: SKULL_ITEM:3 x1 '#1 Alice'"), output);
        assertTrue(output.contains("12: SKULL_ITEM:3 x1 '#2 Bob'"), output);
    }
}
