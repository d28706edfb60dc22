/*
 * Checks checkupdate and the start-up update check against a local HTTP server whose /version and
 * /download answers the config points at.
 */
package me.jumbo1907.skylevels;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateTest {

    private static final byte[] NEW_JAR = "the served jar".getBytes(StandardCharsets.UTF_8);
    /**
     * Served at /version; tests change it between commands to flip the reply.
     */
    private final AtomicReference<String> servedVersion = new AtomicReference<>("2.0");
    private HttpServer http;

    @BeforeEach
    void serve() throws Exception {
        // Port 0 takes any free port on loopback, which configure reads back into the URLs.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/version", exchange -> reply(exchange, servedVersion.get().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/download", exchange -> reply(exchange, NEW_JAR));
        http.start();
    }

    /**
     * Sends status 200 with the exact body length, then closes the body to end the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @AfterEach
    void stop() {
        http.stop(0);
    }

    /**
     * Written before the StandIn server is built, so the plugin starts with these switches and
     * URLs.
     */
    private void configure(Path dir, boolean checkAtStart, boolean autoUpdater) throws Exception {
        String address = "http://127.0.0.1:" + http.getAddress().getPort();
        StandIn.write(dir, "config.yml", "checkforupdates: " + checkAtStart, "autoupdater: " + autoUpdater,
                "updatecheckurl: " + address + "/version", "autoupdaterurl: " + address + "/download");
    }

    @Test
    void checkUpdateTellsWhetherTheServedVersionIsThePlugins(@TempDir Path dir) throws Exception {
        configure(dir, false, false);
        StandIn server = new StandIn(dir).lines("as Bob /skylevels checkupdate", "perm Bob skylevels.checkupdate",
                "as Bob /skylevels checkupdate", "wait");
        servedVersion.set("1.0");
        // Served 1.0 gets the latest-version reply.
        server.lines("as Bob /skylevels checkupdate", "wait");
        // With the HTTP server stopped the check cannot connect, and the test asks only that no
        // exception shows in the output.
        http.stop(0);
        String output = server.lines("as Bob /skylevels checkupdate", "wait").stop();
        assertFalse(output.contains("generated an exception"), output);
        assertTrue(output.contains("[Bob] No permission!"), output);
        assertTrue(output.contains("[Bob] You are NOT using the latest version of SkyLevels. You will get NO SUPPORT"), output);
        assertTrue(output.contains("[Bob] It seems like you are using the latest version of SkyLevels"), output);
    }

    @Test
    void anOutdatedStartDownloadsTheServedJarOnlyWithTheAutoUpdater(@TempDir Path on, @TempDir Path off) throws Exception {
        configure(on, true, true);
        configure(off, true, false);
        // Both starts check at start; only the autoupdater one saves the served bytes as SkyLevels
        // V2.0.jar, named after the served version.
        assertTrue(StandIn.run(on, "wait").contains("Download completed"));
        assertArrayEquals(NEW_JAR, Files.readAllBytes(on.resolve("plugins/SkyLevels V2.0.jar")));
        // Without the autoupdater an outdated start only warns.
        assertTrue(StandIn.run(off, "wait").contains("You are NOT using the latest version"));
        assertFalse(Files.exists(off.resolve("plugins/SkyLevels V2.0.jar")));
    }
}
