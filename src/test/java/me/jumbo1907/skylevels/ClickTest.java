/*
 * Checks through StandIn console lines that clicks in the plugin's inventories are cancelled and
 * that only a head opens island information.
 */
package me.jumbo1907.skylevels;

import static me.jumbo1907.skylevels.StandIn.count;
import static me.jumbo1907.skylevels.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClickTest {

    @Test
    void clicksInThePluginsInventoriesAreCancelledAndAHeadOpensItsIsland(@TempDir Path dir) throws Exception {
        // Slot 0 holds no head; slot 4 holds first-placed Bob's head and opens his information,
        // showing his one diamond block, and the click on slot 10 then lands there and is
        // cancelled too.
        String output = run(dir, "island Alice 0 0 120", "island Bob 100 100 300", "block 100 70 100 DIAMOND_BLOCK", "ready", "wait",
                "as Alice /is top", "click Alice 0", "click Alice 4", "click Alice 10");
        assertTrue(output.contains("[Alice] click 0 cancelled\n"), output);
        assertEquals(1, count(output, "opens 'SkyLevels - Island information'"), output);
        assertTrue(output.contains("10: DIAMOND_BLOCK:0 x1 'Diamond blocks: 1'"), output);
        assertTrue(output.contains("[Alice] click 4 cancelled\n"), output);
        assertTrue(output.contains("[Alice] click 10 cancelled\n"), output);
    }
}
