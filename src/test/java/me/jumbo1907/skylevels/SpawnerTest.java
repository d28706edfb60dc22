/*
 * Checks that one pig spawner stacked three high counts once with no stacking plugin and three
 * times under lite or premium EpicSpawners or WildStacker.
 */
package me.jumbo1907.skylevels;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnerTest {

    /**
     * Each call starts a fresh server in its own folder, handing the given names on as the spawner
     * plugins it runs.
     */
    private static String scanStackedPigSpawner(Path dir, String... standIns) throws Exception {
        return new StandIn(dir, standIns).lines("island Alice 0 0 1", "spawner 2 70 2 PIG 3", "ready", "wait",
                "perm Alice skylevels.view", "as Alice /skylevels view Alice").stop();
    }

    @Test
    void aStackedSpawnerCountsAsOftenAsTheStackingPluginReports(@TempDir Path none, @TempDir Path lite, @TempDir Path premium,
            @TempDir Path wildStacker) throws Exception {
        String output = scanStackedPigSpawner(none);
        assertTrue(output.contains("16: MOB_SPAWNER:0 x1 'Pig spawners: 1'"), output);
        output = scanStackedPigSpawner(lite, "EpicSpawners");
        assertTrue(output.contains("EpicSpawners LITE found!") && output.contains("16: MOB_SPAWNER:0 x3 'Pig spawners: 3'"), output);
        // The premium suffix sets the plugin version to premium, which makes the lite API class
        // throw, and the plugin reports PREMIUM instead.
        output = scanStackedPigSpawner(premium, "EpicSpawners:premium");
        assertTrue(output.contains("EpicSpawners PREMIUM found!") && output.contains("16: MOB_SPAWNER:0 x3 'Pig spawners: 3'"), output);
        output = scanStackedPigSpawner(wildStacker, "WildStacker");
        assertTrue(output.contains("WildStacker found!") && output.contains("16: MOB_SPAWNER:0 x3 'Pig spawners: 3'"), output);
    }
}
