/*
 * Downloads a new plugin jar as a Bukkit task. The download URL comes from the "autoupdaterurl"
 * config entry. Bytes are copied in 1024-byte blocks into a file beside the plugin's data folder,
 * and progress is printed to the console in colour-coded lines. Any IOException ends the run with
 * a printed stack trace.
 */
package me.jumbo1907.skylevels.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

/** This class represents a Runnable. It is used for downloading the updated version of Skylevels to the server
 */
public class AutoUpdater extends BukkitRunnable {

    private Main main;
    /**
     * Used only to build the saved file's name, "SkyLevels V" followed by this value and ".jar".
     */
    private String lastUpdate;

    public AutoUpdater(Main main, String lastUpdate) {
        this.main = main;
        this.lastUpdate = lastUpdate;
    }

    public void run() {
        try {
            URL url = new URL(main.getConfig().getString("autoupdaterurl"));
            HttpURLConnection http = (HttpURLConnection)url.openConnection();
            // HttpURLConnection reports -1 when the server sends no length, and the progress check
            // below relies on that to skip logging.
            double fileSize = http.getContentLengthLong();
            BufferedInputStream in = new BufferedInputStream(http.getInputStream());
            // The parent of the data folder is the folder that holds the plugin's own folder, so
            // the new jar is written next to the plugin jars.
            FileOutputStream fos = new FileOutputStream(new File(main.getDataFolder().getParent() + File.separator + "SkyLevels V" + lastUpdate+".jar"));
            log(" ");
            log(" ");
            log(" ");
            log(" ");
            log(" ");
            log("&b&lSky&e&lLevels&r&7 - &a&lSkylevels will start download the new version");
            BufferedOutputStream bout = new BufferedOutputStream(fos,1024);
            byte[] buffer = new byte[1024];
            double downloaded = 0.00;
            double lastLogged = -1;
            int read = 0;
            log("&b&lSky&e&lLevels&r&7 - &a&l========== Download started ==========");
            // read returns -1 at end of stream, which ends the loop. A single read may return
            // fewer than 1024 bytes, so only read bytes are written and counted.
            while((read = in.read(buffer,0,1024)) >= 0) {
                bout.write(buffer,0,read);
                downloaded += read;
                // Rounded to a whole percent but kept as a double, so it prints as "50.0". With
                // fileSize 2048 and a first read of 1024 bytes, this gives 50.0.
                double percentDownloaded = Math.round(downloaded*100/fileSize);
                // Each tenth is logged once, and only when the server sends the length.
                if(fileSize > 0 && percentDownloaded%10 == 0 && percentDownloaded != lastLogged){
                    lastLogged = percentDownloaded;
                    log("&b&lSky&e&lLevels&r&7 - " + percentDownloaded + "% complete!");
                    System.out.println();
                }
            }
            log("&b&lSky&e&lLevels&r&7 - &a&l========== Download completed ==========");
            log("&b&lSky&e&lLevels&r&7 - &a&lThe new version has replaced the old jar.");
            log("&b&lSky&e&lLevels&r&7 - &a&l        Please restart your server.");
            log("&b&lSky&e&lLevels&r&7 - &a&l========== Download completed ==========");
            log(" ");
            log(" ");
            log(" ");
            log(" ");
            log(" ");
            // Closing the buffered stream flushes its last partial block to the file.
            bout.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns '&' colour codes into chat colours and prints the result on the server console.
     */
    private void log(String message) {
        main.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
