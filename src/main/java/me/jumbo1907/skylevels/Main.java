/*
 * Bukkit plugin entry point that sets the shared static instance, loads its YAML files and
 * inventory helper, registers listeners and the /skylevels command, and records which spawner or
 * stacker plugin is present. Island data lives in savedIslandData, keyed by island owner UUID, and
 * is read by other classes through Main.instance. When ASkyBlock fires its ReadyEvent, a repeating
 * main-thread task hands one owned island per run to CalculateIsland, then refreshes the
 * island-top inventory and cancels itself. onEnable's order matters: instance first, then files
 * and helpers, then anything that reads them.
 */
package me.jumbo1907.skylevels;

import com.songoda.epicspawners.API.EpicSpawnersAPI;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.events.ReadyEvent;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.jumbo1907.skylevels.commands.SkyLevelsCommand;
import me.jumbo1907.skylevels.commands.TabCompletionSkyLevels;
import me.jumbo1907.skylevels.events.DeleteIsland;
import me.jumbo1907.skylevels.events.DisableControlPanelClick;
import me.jumbo1907.skylevels.events.InventoryClickHandler;
import me.jumbo1907.skylevels.events.IslandLevelEvent;
import me.jumbo1907.skylevels.events.ProcessEvent;
import me.jumbo1907.skylevels.placeholders.MVdWPlaceHolder;
import me.jumbo1907.skylevels.placeholders.PlaceholderAPIManager;
import me.jumbo1907.skylevels.utils.CachedIslandData;
import me.jumbo1907.skylevels.utils.CalculateIsland;
import me.jumbo1907.skylevels.utils.InventoryUtils;
import me.jumbo1907.skylevels.utils.Metrics;
import me.jumbo1907.skylevels.utils.PluginFile;
import me.jumbo1907.skylevels.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Implements Listener so that registering this plugin in registerEvents delivers ReadyEvent to
 * onReady.
 */
public class Main extends JavaPlugin implements Listener {
    // Instance
    public static Main instance;
    // File manager
    public PluginFile islandInformationFile, islandTopFile, worthFile;
    // Saved island data
    public ConcurrentHashMap<UUID, CachedIslandData> savedIslandData = new ConcurrentHashMap<>();
    // Currently in progress
    public ArrayList<UUID> currentlyInProgress = new ArrayList<>();
    // Check for EpicSpawners
    public boolean epicSpawnersEnabled;
    /**
     * Stays false unless EpicSpawners is installed and the EpicSpawnersAPI class cannot be loaded.
     */
    public boolean epicSpawnersPremium;
    // Checker for WildStacker
    public boolean wildStacker;

    // Util
    private InventoryUtils invUtils;
    
    /**
     * Holds the id returned by scheduleSyncRepeatingTask; the runnable reads it to cancel itself,
     * and it is assigned before the first run because that run starts two ticks later on the same
     * thread.
     */
    private int scanTaskId;
    
    /**
     * Returns the helper built in init, so it is null until onEnable has run init.
     */
    public InventoryUtils getInventoryUtils() {
		return invUtils;
    }
    
    @Override
    public void onEnable() {
    	
    	// IslandWorth copies Main.instance into a static field when that class is first
    	// initialized, so this must be set before any code touches it.
    	instance = this;

        // Must come before registerCommands and updateConfigs, which use invUtils and
        // islandTopFile.
        init();

        registerEvents();

        // Writes the bundled config.yml only when none exists; updateConfigs then adds any keys
        // still missing.
        saveDefaultConfig();

        registerCommands();

        // Start metrics.
        new Metrics(this);

        // Check for EpicSpawners and WildStacker
        checkDependencies();

        updateConfigs();

        loadPlaceHolders();

    }
    @EventHandler
    public void onReady(ReadyEvent e) {
    	checkAllIslands();		
    }
    
    /**
     * The owner UUID last handed to CalculateIsland by the startup scan.
     */
    public UUID currentlyWorkingOn;
    
    private void checkAllIslands() {
    	ASkyBlockAPI api = ASkyBlockAPI.getInstance();
    	// Schedule runnable
    	// Processes one island per run, every 2 ticks, starting after a 2-tick delay. This spreads
    	// the scanning over many ticks on the main thread. The returned task id is kept so the
    	// task can cancel itself.
    	scanTaskId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
    		
    		// Starts empty so the first run fills it; reFilled keeps that fill to a single time,
    		// so a drained queue leads to the finishing branch instead of a refill.
    		ArrayList<UUID> toScan = new ArrayList<UUID>();
    		boolean reFilled = false;
    		boolean finished = false;
    		// Set only once an island reaches CalculateIsland; the top-inventory refresh and
    		// cancellation depend on it.
    		boolean started = false;
			@Override
			public void run() {
				// Fill the queue with all owned islands once
				if (toScan.isEmpty() && !reFilled) {
					reFilled = true;
					// A copy of the owner keys, so later changes to ASkyBlock's map do not change
					// this queue.
					toScan = new ArrayList<>(api.getOwnedIslands().keySet());
					log("&b&lSky&e&lLevels&r&7 - &a&lScanning all the islands");
				}
				if (!toScan.isEmpty()) {
					// Handles at most one island per run. With three islands, runs at ticks 2, 4
					// and 6 scan them, and the run at tick 8 finds the queue empty and finishes.
					UUID uuid = toScan.get(0);
		        	try {
		        		// Probes whether the island can be resolved. If the lookup throws, the
		        		// owner has no island (e.g. a stale entry) and is dropped from the queue,
		        		// so the islands after it are still scanned.
		        		api.getIslandOwnedBy(uuid).getMinProtectedX();
		        	} catch (NullPointerException e) {
		        		toScan.remove(0);
		        		return;
		        	}
		        	new CalculateIsland(uuid, Main.this);
		        	toScan.remove(0);
		        	currentlyWorkingOn = uuid;
		        	started = true;
				} else {
					if (started) {
						// All queued islands are done, so the top inventory is rebuilt once and
						// this task stops repeating.
						invUtils.updateIslandTopInventory();
						finished = true;
		        		getServer().getScheduler().cancelTask(scanTaskId);
					}
				}
			}
		}, 2, 2);
    }
    
    /**
     * EpicSpawners is checked first, so when both plugins are present wildStacker keeps its
     * default of false.
     */
    private void checkDependencies() {
        // Check for EpicSpawners.
        if (getServer().getPluginManager().getPlugin("EpicSpawners") != null) {
            // Set enabled true.
            epicSpawnersEnabled = true;
            epicSpawnersPremium = false;
            try {
            	// Only the lite version provides this class.
            	new EpicSpawnersAPI();
            } catch (NoClassDefFoundError e) {
            	// Loading the class failed, which is taken as the premium edition being installed.
            	epicSpawnersPremium = true;
            	log("&b&lSky&e&lLevels&r&7 - &a&lEpicSpawners PREMIUM found!");
            }

            if (!epicSpawnersPremium) log("&b&lSky&e&lLevels&r&7 - &a&lEpicSpawners LITE found!");
            
        } else if (getServer().getPluginManager().getPlugin("WildStacker") != null) {
        	log("&b&lSky&e&lLevels&r&7 - &a&lWildStacker found!");
        	
        	wildStacker = true;
        	
        } else {
        	wildStacker = false;
        }
    }

    private void init() {

        islandInformationFile = new PluginFile(this, "islandInformation.yml", "islandInformation.yml", "inventories");
        islandTopFile = new PluginFile(this, "islandTopGUI.yml", "islandTopGUI.yml", "inventories");
        // worthFile backs the worth.yml lookups made by IslandWorth.getWorthFromConfig.
        worthFile = new PluginFile(this, "worth.yml", "worth.yml", "worth");

        invUtils = new InventoryUtils(this);

    }

    private void registerEvents() {
        log("&b&lSky&e&lLevels&r&7 - &6Registering events (1/2)");
        // Registering this plugin itself is what routes ReadyEvent to onReady.
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new IslandLevelEvent(this), this);
        getServer().getPluginManager().registerEvents(new DeleteIsland(this), this);
        getServer().getPluginManager().registerEvents(new ProcessEvent(this), this);
        getServer().getPluginManager().registerEvents(new InventoryClickHandler(this), this);
        getServer().getPluginManager().registerEvents(new DisableControlPanelClick(this), this);
        log("&b&lSky&e&lLevels&r&7 - &aFinished registering events (2/2)");
    }

    private void registerCommands() {
        log("&b&lSky&e&lLevels&r&7 - &6Registering commands (1/2)");
        // One executor handles every subcommand; tab completion is a separate object.
        getCommand("skylevels").setExecutor(new SkyLevelsCommand(this));
        getCommand("skylevels").setTabCompleter(new TabCompletionSkyLevels());
        log("&b&lSky&e&lLevels&r&7 - &aFinished registering commands (2/2)");

    }

    @Override
    public void onDisable() {
        log("&b&lSky&e&lLevels&r&7 - &cShutting down, bye");
    }

    /**
     * Turns & colour codes into Minecraft colour codes before sending to the console.
     */
    private void log(String message) {
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    // Updates configs automatically.
    private void updateConfigs() {
        // Auto updater check.
        if (getConfig().getString("autoupdater") == null) {
            // A null read means the key is absent, so an existing value, including false, is never
            // overwritten.
            getConfig().set("autoupdater", true);
            saveConfig();
        }
        
        // The checker runs only when checkforupdates resolves to true; the null sender and the
        // autoupdater flag are passed straight to it.
        if (getConfig().getBoolean("checkforupdates"))
        new UpdateChecker(this ,null, getConfig().getBoolean("autoupdater"));

        if (islandTopFile.getString("members-placeholder-format-per-member") == null) {
            // Added only when the key is absent, keeping any layout the server owner already set.
            islandTopFile.set("members-placeholder-format-per-member", " &f- &7%member%");
        }

        // Calculate top on worth.
        if (getConfig().getString("calculatetoponworth") == null) {
            getConfig().set("calculatetoponworth", "false");
            saveConfig();
        }

        // Send message on island scan config
        if (getConfig().getString("configMessages") == null) {
            getConfig().set("configMessages", true);
            saveConfig();
        }

        // Use material inside of chests for island worth
        if (getConfig().getString("useMaterialFromChestForIslandWorth") == null) {
            getConfig().set("useMaterialFromChestForIslandWorth", false);
            saveConfig();
        }
    }

    /**
     * Hooks only placeholder plugins that are already enabled when this runs.
     */
    private void loadPlaceHolders() {
        // Add placeholderAPI
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new PlaceholderAPIManager(this).hook();
        }

        // Add MVdWPlaceHolder
        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            new MVdWPlaceHolder(this);
        }
    }
}
