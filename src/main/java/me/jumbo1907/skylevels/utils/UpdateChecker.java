/*
 * Compares the plugin's version with the first line served at the configured updatecheckurl, off
 * the main thread, and reports the result to the console and to a command sender if one is given.
 * The fetched line is stored in the static lastVersion. If the versions differ and autoUpdater is
 * set, an AutoUpdater is started for the fetched version.
 */
package me.jumbo1907.skylevels.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import me.jumbo1907.skylevels.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class UpdateChecker {

	private Main main;
	/**
	 * Stays "Error" until a fetch succeeds, and other classes can read it.
	 */
	public static String lastVersion = "Error";
	
	public UpdateChecker(final Main main, final CommandSender s, boolean autoUpdater) {
		this.main = main;
		Bukkit.getServer().getScheduler().runTaskAsynchronously(main, new Runnable() {
			
			@Override
			public void run() {
				URL url = null;
				// Each failure (a bad URL, a failed connection, or a failed read) prints its stack
				// trace and returns early, so lastVersion is left unchanged and s gets no message.
				try {
					url = new URL(main.getConfig().getString("updatecheckurl"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return;
				}
				BufferedReader in = null;
				try {
					in = new BufferedReader(
					        new InputStreamReader(url.openStream()));
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			    String latestVersion = null;
				try {
					latestVersion = in.readLine();
				} catch (IOException e1) {
					e1.printStackTrace();
					return;
				}
			    
			    UpdateChecker.lastVersion = latestVersion;
			    // This is an exact string match, so any difference, even a newer local version,
			    // counts as outdated.
			    if(main.getDescription().getVersion().equals(latestVersion)) {
			    	logMessageInfo(ChatColor.translateAlternateColorCodes('&', "&b&lSky&e&lLevels&r&7 &a- It seems like you are using the latest version of &b&lSky&e&lLevels&r&7"));
			    	if(s != null) {
			    		s.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aIt seems like you are using the latest version of &b&lSky&e&lLevels&r&7"));
			    	}
			    } else {
			    	logMessageError(ChatColor.translateAlternateColorCodes('&', "&b&lSky&e&lLevels&r&7 &c- You are NOT using the latest version of &b&lSky&e&lLevels&r&c. You will get NO SUPPORT while using this version."));
			    	if(s != null) {
			    		s.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou are NOT using the latest version of &b&lSky&e&lLevels&r&c. You will get NO SUPPORT while using this version."));
			    	}
			    	if(autoUpdater) {
			    		new AutoUpdater(main, latestVersion).runTaskAsynchronously(main);
			    	}
			    }

				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void logMessageInfo(String s) {
		main.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + s);
	}
	
	private void logMessageError(String s) {
		main.getServer().getConsoleSender().sendMessage(ChatColor.RED + s);
	}
	
}
