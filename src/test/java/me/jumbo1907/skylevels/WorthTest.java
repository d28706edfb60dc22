/*
 * Checks the worth total, that an unpriced block is written to worth.yml as 0, and the worth
 * placeholders of PlaceholderAPI and MVdWPlaceholderAPI.
 */
package me.jumbo1907.skylevels;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorthTest {

    @Test
    void worthSumsCountTimesPriceAndWritesAnUnpricedBlockAsZero(@TempDir Path dir) throws Exception {
        String output = StandIn.run(dir, "island Alice 0 0 1", "block 1 70 1 DIAMOND_BLOCK", "block 2 70 2 DIAMOND_BLOCK",
                "spawner 3 70 3 PIG 1", "block 4 70 4 OBSIDIAN", "ready", "wait", "as Alice /is top");
        // Level 1 comes from the island line, and worth 700 adds the two diamonds, the pig spawner
        // and the obsidian, which counts 0.
        assertTrue(output.contains("'#1 Alice' lore: Level: 1 | Worth: 700 |"), output);
        String worth = new String(Files.readAllBytes(dir.resolve("plugins/SkyLevels/worth/worth.yml")), "UTF-8");
        assertTrue(worth.contains("  obsidian: 0\n"), worth);
    }

    @Test
    void placeholderPluginsGiveTheWorthAndFillTheInformationInventory(@TempDir Path dir) throws Exception {
        StandIn.write(dir, "inventories/islandInformation.yml", "inventoryname: Info", "size: 9", "slots:", "  0:",
                "    type: DIAMOND_BLOCK", "    name: '<diamond_block>'", "    lore: ['%skylevels_worth%', '{skylevels_worth}']");
        String output = new StandIn(dir, "PlaceholderAPI", "MVdWPlaceholderAPI").lines("island Alice 0 0 1",
                "block 1 70 1 DIAMOND_BLOCK", "ready", "wait", "papi Alice %skylevels_worth%", "mvdw Alice {skylevels_worth}",
                "papi Alice %skylevels_other%", "papi Zed %skylevels_worth%", "mvdw Zed {skylevels_worth}",
                "perm Alice skylevels.view", "as Alice /skylevels view Alice").stop();
        // Alice gets 100.0 from both plugins, an unknown name the not-found text, and Zed, never
        // joined, null from each.
        assertTrue(output.contains("\n100.0\n100.0\nplacehold. not found\nnull\nnull\n"), output);
        // The <diamond_block> name shows Alice's one diamond block and both lore lines her worth.
        assertTrue(output.contains("0: DIAMOND_BLOCK:0 x1 '1' lore: 100.0 | 100.0"), output);
    }
}
