/*
 * Tests build one, chain lines calls and end with stop, the only way to read what was printed; run
 * does all three for one batch.
 */
package me.jumbo1907.skylevels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * The plugin's classes started in the stand-in server in a folder, fed console lines; stop returns what it printed.
 */
final class StandIn {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server;

    StandIn(Path folder, String... standIns) throws Exception {
        // The names in standIns go to the server with the output stream, which flushes on every
        // println.
        server = new StandInServer(folder.toFile(), new PrintStream(output, true, "UTF-8"), Arrays.asList(standIns));
        server.start(Collections.singletonList(new File("target/classes")));
    }

    StandIn lines(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return this;
    }

    String stop() throws IOException {
        server.stop();
        // Reading after stop includes what the plugin prints on shutdown.
        return output.toString("UTF-8");
    }

    static String run(Path folder, String... lines) throws Exception {
        return new StandIn(folder).lines(lines).stop();
    }

    /** Writes a file of the plugin's data folder. */
    static void write(Path folder, String file, String... lines) throws IOException {
        Path path = folder.resolve("plugins/SkyLevels/" + file);
        Files.createDirectories(path.getParent());
        Files.write(path, Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    static int count(String output, String text) {
        // Quoting makes "[Bob]" literal, and limit -1 keeps trailing empty parts, so "x ab ab"
        // split on "ab" gives three parts and a count of 2.
        return output.split(Pattern.quote(text), -1).length - 1;
    }
}
