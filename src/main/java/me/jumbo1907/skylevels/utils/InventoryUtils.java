/*
 * Builds the chest menus for a skyblock plugin: a shared island-top menu ranked by island level or
 * worth, and a per-player island information menu whose item names and lore show block counts. The
 * constructor writes default slot positions and size into main.islandTopFile when they are
 * missing, then creates the top inventory once. updateIslandTopInventory refills that same
 * inventory in place, so openIslandTopInventory shows whatever the last refill produced. The
 * information menu is rebuilt on each call, and its stack sizes come from blockCountForAmount, a
 * field that withPlaceholders adds to while each slot's text is resolved.
 */
package me.jumbo1907.skylevels.utils;

import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.evtatra.skylevels.islandworth.IslandWorth;
import me.clip.placeholderapi.PlaceholderAPI;
import me.jumbo1907.skylevels.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryUtils {

	/**
	 * Running total of the block counts matched by withPlaceholders for the slot being built. It
	 * is reset for each slot and then used as the stack amount; as an instance field it is shared
	 * by every call on this object.
	 */
	private int blockCountForAmount = 0;
	private Main main;
	private ASkyBlockAPI api;
	/**
	 * Inventory slot indices in rank order, so the first entry holds first place; its length caps
	 * how many islands are shown.
	 */
	public ArrayList<Integer> slotList;
	private Inventory islandTopInventory;
	
	public InventoryUtils(Main main) {
		this.main = main;
		api = ASkyBlockAPI.getInstance();
		slotList = new ArrayList<Integer>();
		
		// Defaults are written only when absent; with the default size of 27, all ten default
		// positions fit inside a three-row chest.
		if(main.islandTopFile.getStringList("positions").isEmpty()) {
			main.islandTopFile.set("positions", Arrays.asList(4,12,14,19,20,21,22,23,24,25));
			main.islandTopFile.save();
		}
		
		if(main.islandTopFile.getString("size") == null) {
			main.islandTopFile.set("size", 27);
			main.islandTopFile.save();
		}
		
		// Positions are read back as strings and parsed, so each entry must be an integer or
		// parseInt throws NumberFormatException.
		for(String s : main.islandTopFile.getStringList("positions")) {
			slotList.add(Integer.parseInt(s));
		}
		
		// Created once and reused by every refill; Bukkit requires the size to be a multiple of 9,
		// and the title takes '&' color codes.
		islandTopInventory = Bukkit.createInventory(null, main.islandTopFile.getInt("size"), ChatColor.translateAlternateColorCodes('&', main.islandTopFile.getString("inventoryname")));
	}
	
	public void openIslandTopInventory(Player p) {
		p.openInventory(islandTopInventory);
	}
	
	/**
	 * Builds a new menu from main.islandInformationFile and opens it for p, with counts taken from
	 * owner's cached island data.
	 */
	public void OpenIslandInformationsInventory(Player p, UUID owner) {
		FileConfiguration config = main.islandInformationFile;
		Inventory inv = Bukkit.createInventory(null, config.getInt("size"), ChatColor.translateAlternateColorCodes('&', config.getString("inventoryname")));
		
		// Filler accepts MATERIAL or MATERIAL:data, e.g. STAINED_GLASS_PANE:7 gives data value 7;
		// the blank name and empty lore leave it with no visible text.
		if(config.getString("filler") != null) {
			for(int i = 0; i < inv.getSize(); i++) {
				String material = config.getString("filler").toUpperCase();
				ItemStack item;
				if(material.contains(":")) {
					item = new ItemStack(Material.getMaterial(material.split(":")[0]), 1, Short.parseShort(material.split(":")[1]));
				} else {
					item = new ItemStack(Material.getMaterial(material));
				}
				ItemMeta meta = item.getItemMeta();
				meta.setLore(new ArrayList<>());
				meta.setDisplayName(" ");
				item.setItemMeta(meta);
				inv.setItem(i, item);
			}
		}
		
		// Each key under slots is a slot index, and its type is MATERIAL, MATERIAL:data, or
		// skull:name for a player head.
		for(String s : config.getConfigurationSection("slots").getKeys(false)) {
			// Reset so that the stack amount reflects only this slot's placeholders.
			blockCountForAmount = 0;
			int slot = Integer.parseInt(s);
			
			ItemStack item;
			String playerName = null;
			
			if(config.getString("slots." + s + ".type").contains(":")) {
				if(config.getString("slots." + s +  ".type").split(":")[0].equalsIgnoreCase("skull")) {
					// Data value 3 selects the player-head variant of SKULL_ITEM.
					item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					playerName = config.getString("slots." + s +  ".type").split(":")[1];
				} else {
					item = new ItemStack(Material.getMaterial(config.getString("slots." + s +  ".type").split(":")[0].toUpperCase()), 1, Short.parseShort(config.getString("slots." + s +  ".type").split(":")[1]));
				}
			} else {
				item = new ItemStack(Material.getMaterial(config.getString("slots." + s +  ".type").toUpperCase()));
			}

			ItemMeta meta = item.getItemMeta();
			CachedIslandData cid = null;
			// Linear search of main.savedIslandData for owner's cached entry.
			for(UUID uuid : main.savedIslandData.keySet()) {
				if(uuid.equals(owner)) {
					cid = main.savedIslandData.get(uuid);
					break;
				}
			}
			// An island that was never scanned shows 0 for every block.
			if(cid == null) cid = new CachedIslandData(null, owner, null, new HashMap<>());
			
			
			if(playerName != null) ((SkullMeta) meta).setOwner(playerName);
			
			meta.setDisplayName(withPlaceholders(cid, config.getString("slots." + s +  ".name"), p));
			
			ArrayList<String> lore = new ArrayList<>();
			
			for(String loreList : config.getStringList("slots." + s + ".lore")) {
				lore.add(withPlaceholders(cid, loreList, p));
			}
			
			meta.setLore(lore);
			
			// Clamped to the range 1..64, e.g. a total of 150 gives a stack of 64 and a total of 0
			// gives 1.
			if(blockCountForAmount > 64) {
				blockCountForAmount = 64;
			}
			
			if(blockCountForAmount == 0) {
				blockCountForAmount = 1;
			}
			
			item.setAmount(blockCountForAmount);
			item.setItemMeta(meta);
			
			inv.setItem(slot, item);
		}
		
		p.openInventory(inv);
	}
	
	/**
	 * Resolves only the first <...> token in s. A token without ':' matches by substring: with
	 * counter keys LOG:0 and LOG_2:1, <log> adds both counts together. A token with ':' needs the
	 * exact key, else 0 is shown. Matched counts also go into blockCountForAmount. Placeholders
	 * from other plugins and '&' colors are applied last.
	 */
	private String withPlaceholders(CachedIslandData cid, String s, Player player) {
		if(s.contains("<") && s.contains(">")) {
			String mat = s.substring(s.indexOf("<") + 1, s.indexOf(">")).toUpperCase();
			String original = s.substring(s.indexOf("<") + 1, s.indexOf(">"));
			
			if(!mat.contains(":")) {
				int counter = 0;
				
				for(String key : cid.getBlockCounter().keySet()) {
					
					if(key.contains(mat)) {
						counter += cid.getBlockCounter().get(key);
						blockCountForAmount += cid.getBlockCounter().get(key);
					}
					
				}
				
				s = s.replace("<" + original + ">", counter + "");
				return ChatColor.translateAlternateColorCodes('&', otherPlaceholderPlugins(s, player));
			}
			
			if(cid.getBlockCounter().containsKey(mat)) {
				s = s.replace("<" + original + ">", cid.getBlockCounter().get(mat) + "");
				blockCountForAmount += cid.getBlockCounter().get(mat);
			} else {
				s = s.replace("<" + original +  ">", "0");
			}
			
		}
		return ChatColor.translateAlternateColorCodes('&', otherPlaceholderPlugins(s, player));
	}

	/**
	 * Each plugin's placeholders are applied only when that plugin is enabled; if both are
	 * enabled, PlaceholderAPI runs first.
	 */
	private String otherPlaceholderPlugins(String s, Player player) {
		if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			s = PlaceholderAPI.setPlaceholders(player, s);
		}
		
		if(Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
			s = be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player, s);
		}
		return s;
	}
	
	/**
	 * Repaints the shared top menu: filler in every slot, then one head per ranked island in
	 * slotList order, then the noislandfound item in any slots left over.
	 */
	public void updateIslandTopInventory() {
		FileConfiguration config = main.islandTopFile;
		int counter = 0;
		
		for(int i = 0; i < islandTopInventory.getSize(); i++) {
			// Filler must be set here, and it uses the same MATERIAL[:data] format as the
			// information menu.
			String material = config.getString("filler").toUpperCase();
			ItemStack item;
			if(material.contains(":")) {
				item = new ItemStack(Material.getMaterial(material.split(":")[0]) , 1,  Short.parseShort(material.split(":")[1]));
			} else {
				item = new ItemStack(Material.getMaterial(material));
			}
			
			ItemMeta meta = item.getItemMeta();
			meta.setLore(new ArrayList<>());
			meta.setDisplayName(" ");
			item.setItemMeta(meta);
			islandTopInventory.setItem(i, item);
		}
		
		ArrayList<UUID> sortedList = new ArrayList<>();
		
		// Ranks by IslandWorth when calculatetoponworth is true, else by island level; both sort
		// in descending order into a LinkedHashMap so the order is kept.
		if(main.getConfig().getBoolean("calculatetoponworth")) {

			for(UUID uuid : IslandWorth.getAllIslandWorths()
					.entrySet().stream()
					.sorted(Collections.reverseOrder(Map.Entry.<UUID, Double> comparingByValue()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new)).keySet()) {
				
				sortedList.add(uuid);
			}
			
		} else {

			Map<UUID, Long> sorted = getTopIslandOnLevel()
					.entrySet().stream()
					.sorted(Collections.reverseOrder(Map.Entry.<UUID, Long> comparingByValue()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new));
			
			for(UUID u : sorted.keySet()) {
				sortedList.add(u);
			}
			
		}
		
		// preCount counts the islands placed, and the loop stops when islands run out. For
		// example, 4 islands and 10 slots give 4 heads and leave preCount at 4 for the loop below.
		int preCount = 0;
		for(Integer integer : slotList) {
			if(sortedList.size() == preCount) break;
			
			UUID uuid = sortedList.get(preCount);
			preCount += 1;
			OfflinePlayer owner = Bukkit.getOfflinePlayer(uuid);
			ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta) item.getItemMeta();
			meta.setOwner(owner.getName());
			
			// counter equals the rank index, so %place% shows counter + 1.
			String name = config.getString("item.name");
			name = name.replace("%place%", counter + 1 + "");
			// If a lookup throws NullPointerException for this island, that placeholder is left
			// unreplaced and the rest of the menu is still built.
			try {
				name = name.replace("%level%", api.getLongIslandLevel(uuid) + "");
			} catch(NullPointerException e) { }
			try {
				name = name.replace("%owner%", ASkyBlock.getPlugin().getPlayers().get(uuid).getPlayerName());
			} catch(NullPointerException e) { }
			try {
				name = name.replace("%worth%", Long.toString(IslandWorth.getAllIslandWorths().get(uuid).longValue()));
			} catch(NullPointerException e) { }
			
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			
			ArrayList<String> lore = new ArrayList<>();
			
			for(String s : config.getStringList("item.lore")) {
				s = s.replace("%place%", counter + 1 + "");
				try {
					s = s.replace("%level%", api.getLongIslandLevel(uuid) + "");
				} catch(NullPointerException e) { }
				try {
					s = s.replace("%owner%", ASkyBlock.getPlugin().getPlayers().get(uuid).getPlayerName());
				} catch(NullPointerException e) { }
				try {
					s = s.replace("%worth%", Long.toString(IslandWorth.getAllIslandWorths().get(uuid).longValue()));
				} catch(NullPointerException e) { }
				// A lore line containing %members% is replaced as a whole by one line per member
				// other than the owner, each built from members-placeholder-format-per-member;
				// with no other members, the line adds nothing.
				if(s.contains("%members%")) {
					ArrayList<String> members = new ArrayList<>();
					if(api.getIslandOwnedBy(uuid) != null && api.getIslandOwnedBy(uuid).getMembers() != null) {
						for(UUID memberUUID : api.getIslandOwnedBy(uuid).getMembers()) {
							if(memberUUID.toString().equals(uuid.toString())) continue;
							String memberName = ASkyBlock.getPlugin().getPlayers().get(memberUUID).getPlayerName();
							members.add(config.getString("members-placeholder-format-per-member").replace("%member%", memberName));
						}
					}
					for(String member : members) {
						lore.add(ChatColor.translateAlternateColorCodes('&', member));
					}
				} else {
					lore.add(ChatColor.translateAlternateColorCodes('&', s));
				}
			}
			
			meta.setLore(lore);
			
			item.setItemMeta(meta);
			
			islandTopInventory.setItem(slotList.get(counter), item);
			
			counter++;
		}

		// Slots after the last ranked island get the noislandfound item, whose type is a plain
		// material name with no data value.
		for(int i = preCount; i < slotList.size(); i++) {
			ItemStack item = new ItemStack(Material.getMaterial(config.getString("noislandfound.type").toUpperCase()));
			ItemMeta meta = item.getItemMeta();
			ArrayList<String> lore = new ArrayList<>();
			for(String s : config.getStringList("noislandfound.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', s));
			}
			meta.setLore(lore);
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("noislandfound.name")));
			item.setItemMeta(meta);
			islandTopInventory.setItem(slotList.get(i), item);
		}
	
	}
	
	/**
	 * Maps each owned island's UUID key to its level, unsorted.
	 */
	public HashMap<UUID, Long> getTopIslandOnLevel(){
		HashMap<UUID, Long> levels = new HashMap<UUID, Long>();
		for(UUID uuid : api.getOwnedIslands().keySet()) {
			levels.put(uuid, api.getLongIslandLevel(uuid));
		}
		
		return levels;
	}
	
}
