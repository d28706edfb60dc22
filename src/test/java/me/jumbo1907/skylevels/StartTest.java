/*
 * Checks what a bare start and stop leave: the plugin's four YAML files, bStats' config with a
 * serverUuid, the register and shutdown lines, and help sent once per command.
 */
package me.jumbo1907.skylevels;

import static me.jumbo1907.skylevels.StandIn.count;
import static me.jumbo1907.skylevels.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void startWritesItsFilesAndStopSaysBye(@TempDir Path dir) throws Exception {
        String output = run(dir, "stop");
        for (String file : new String[] {"config.yml", "inventories/islandInformation.yml", "inventories/islandTopGUI.yml", "worth/worth.yml"}) {
            assertTrue(Files.exists(dir.resolve("plugins/SkyLevels/" + file)), file);
        }
        assertTrue(new String(Files.readAllBytes(dir.resolve("plugins/bStats/config.yml")), "UTF-8").contains("serverUuid:"));
        assertTrue(output.contains("SkyLevels - Finished registering commands (2/2)"), output);
        assertTrue(output.contains("SkyLevels - Shutting down, bye"), output);
    }

    @Test
    void helpIsPlainForTheConsoleClickableForAPlayerAndSentOnce(@TempDir Path dir) throws Exception {
        // Three help requests, the unknown sub-command foo among them, give three author lines;
        // the two console ones print reloadconfig plainly, and Bob gets a click action.
        String output = run(dir, "skylevels", "skylevels foo", "as Bob /skylevels");
        assertEquals(3, count(output, "Author: IslandCrafter"), output);
        assertEquals(2, count(output, "\n/skylevels reloadconfig\n"), output);
        assertTrue(output.contains("[Bob] /skylevels view <player> (click: /skylevels view <player>)"), output);
    }
}
